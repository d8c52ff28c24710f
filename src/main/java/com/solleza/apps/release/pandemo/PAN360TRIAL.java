/*
 * Runs the demo viewer with a bottom strip that shows either a random house banner or a
 * third-party ad view inside main_layout_content. onActivation reads the trial end time from
 * MPGLGE and sets inTrial and bannerEnabled; onUpdate ends the trial once that time passes and,
 * after adsUnlockMillis, creates the ad view or resends a failed request. hideOverlayView builds
 * the house banner, AdListener flips between banner and ad view through setBannerVisibility and
 * adPending, and onAppEvent handles INITAPP and BUY.PRO.
 */
package com.solleza.apps.release.pandemo;

import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.config.AppConfig;
import com.solleza.apps.viewer.ViewerActivity;
import com.google.ads.d_2;

import java.util.Random;
import java.util.Set;

public class PAN360TRIAL extends ViewerActivity {
	
	private com.google.ads.h adView = null;
	private final String publisherId = "YOUR_ADMOB_PUBLISHER_ID";
	private final Set keywords = null;
	public d_2 adRequest = null;
	/**
	 * Set by onActivation while the trial end lies ahead and cleared by onUpdate once it passes;
	 * while true, onUpdate neither creates the ad view nor resends requests.
	 */
	boolean inTrial;
	/**
	 * Set by AdListener after a failed load and cleared when an ad loads or onUpdate resends the
	 * request.
	 */
	boolean adPending = false;
	private ImageView bannerView = null;
	int intrinsicBannerWidth, intrinsicBannerHeight;
	int bannerWidth = 490, bannerHeight = 70;
	/**
	 * onCreate switches this to g.e when the display's longer side exceeds 6 inches; createAdView
	 * reads it, so it must be set first.
	 */
	com.google.ads.g adSize = com.google.ads.g.b;
	/**
	 * Paired by index with bannerUrls: bannerIndex picks both the image and the link, so the two
	 * arrays must stay the same length.
	 */
	int[] bannerImages = new int[]{ R.drawable.banner_pro_ads, R.drawable.banner_vt_ads };
	Uri[] bannerUrls = new Uri[]{ buildMarketUri(ViewerActivity.PRO_PACKAGE), 
			                      Uri.parse("https://apps.example/virtualtour") };
	
    View savedOverlay = null;
    boolean adsEnabled = true;
    boolean bannerEnabled = true;
    int bannerIndex = 0, lastBannerIndex = 0;
    /**
     * adsUnlockMillis is -1 until INITAPP or a failed load pushes it 20 seconds ahead, and
     * onUpdate acts only when it is positive and past. trialEndSeconds is in epoch seconds, 0 when
     * the native value is not a number.
     */
    long adsUnlockMillis = -1, trialEndSeconds = 0;

	public PAN360TRIAL()
	{
		super(new AppConfig(1, "PPV360-D", "PPV360HD-D6", "Panoramic Photo Viewer 360 HD Demo", 6, "1.1.2", 0,
				"PPV360HD-D4", "com.solleza.apps.release.pandemo"));
	}

	private d_2 createAdRequest() {
		d_2 request = new d_2();
		if (keywords != null)
			request.a(keywords);
		return request;
	}

	private void createAdView() {
		adView = new com.google.ads.h(this, adSize, publisherId);
		adView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout_content);
		RelativeLayout.LayoutParams params =
		    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
		    						        RelativeLayout.LayoutParams.FILL_PARENT
		    								);
		layout.addView(adView, params);

		adRequest = createAdRequest();

		if (adRequest != null) {
			adView.a(adRequest);
		}
		adView.setAdListener(new AdListener(this,this));
	}
	
	/**
	 * When enabled, exactly one of the two views is visible: showHouseBanner true shows the house
	 * banner and hides the ad view, false does the reverse. When disabled, both are hidden and the
	 * ad view is also disabled.
	 */
	void setBannerVisibility(boolean enabled, boolean showHouseBanner)
	{
		if (!enabled)
		{
			bannerView.setVisibility(View.INVISIBLE);
			if (adView!=null)
			{
				adView.setVisibility(View.INVISIBLE);
				adView.setEnabled(false);
			}
			
		}
		else
		{
			if (adView!=null)
				adView.setVisibility(showHouseBanner ? View.INVISIBLE : View.VISIBLE);
			if (bannerView!=null)
				bannerView.setVisibility(showHouseBanner ? View.VISIBLE : View.INVISIBLE);			
			
			// Re-applies the onCreate size, which undoes the 15%/50% screen size INITAPP writes
			// into the layout params whenever the house banner is shown again.
			if (showHouseBanner && bannerView!=null)
			{
				bannerView.getLayoutParams().height = bannerHeight;
				bannerView.getLayoutParams().width = bannerWidth;
			}
			
		}				
	}
	
	final void openBannerLink( int nbanner )
	{
		// Clamps the index into range, e.g. with two URLs 5 becomes 1 and -3 becomes 0.
		if (nbanner<0)
			nbanner = 0;
		
		if (nbanner>=bannerUrls.length)
			nbanner = bannerUrls.length-1;
		
		openUri(bannerUrls[nbanner]);
	}
	
	@Override
	public void onUpdate()
	{
		// test for inTrial
		super.onUpdate();
		if (inTrial)
		{
		  long now = System.currentTimeMillis();
		  // Only inTrial changes when the trial runs out; bannerEnabled stays false from
		  // onActivation, so failed requests are not resent until onActivation runs again.
		  if ((now/1000) > trialEndSeconds)
		  {
			  inTrial = false;
		  }
		}
		else
		{
		  // Creates the ad view at most once while adView is null, e.g. INITAPP at time T sets the
		  // unlock to T+20000 ms and the first call after that builds it.
		  if (adsEnabled && adView==null && (adsUnlockMillis>0 && System.currentTimeMillis()>adsUnlockMillis))
		  {
			createAdView();
		  }
		  // Each failure sets adPending and a new unlock 20 seconds ahead, so at most one resend
		  // follows each failure.
		  if (adPending && bannerEnabled && adsEnabled && (adsUnlockMillis>0 && System.currentTimeMillis()>adsUnlockMillis))
		  {
		    adPending = false;
		    adRequest = createAdRequest();
			if (adView!=null)
				adView.a(adRequest);		
		  }
		}
	}
	
	@Override
	public synchronized View getOverlayView()
	{
		return (findViewById(R.id.overlay));
	}
	
	@Override
	protected void hideOverlayView()
	{
		View v = getOverlayView();
		if (v!=null)
		{
			// remove the overlay..
			v.setVisibility(View.INVISIBLE);
			((RelativeLayout) findViewById(R.id.main_layout_content)).removeView(v);
			savedOverlay = v;
		}
		createBanner();
	}
	
	int randomBannerIndex()
	{		
		Random rand = new Random(System.currentTimeMillis());
		int i = (int)(rand.nextFloat()*bannerImages.length);
		if (i<0)
			i = 0;
		if (i>=bannerImages.length)
			i = bannerImages.length-1;
		return i;
	}
	
	void createBanner()
	{
		 if (bannerEnabled)
		 {
		   // Width and height are written through getLayoutParams after addView, overriding the
		   // FILL_PARENT values; setBannerVisibility then shows the banner and hides any ad view.
		   bannerView = new ImageView(this);
		   // choose a random banner
		   bannerIndex = randomBannerIndex();
		   bannerView.setImageResource(bannerImages[bannerIndex]);
		   intrinsicBannerHeight = bannerView.getDrawable().getIntrinsicHeight();
		   intrinsicBannerWidth = bannerView.getDrawable().getIntrinsicWidth();
		   bannerView.setOnClickListener( new ImageClickListener(this) );
		   RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout_content);
		   RelativeLayout.LayoutParams params =
		    new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT,
			    						 RelativeLayout.LayoutParams.FILL_PARENT);
		   params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		   params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		   layout.addView(bannerView, params);
		   bannerView.getLayoutParams().height = bannerHeight;
		   bannerView.getLayoutParams().width = bannerWidth;
		   bannerView.setAdjustViewBounds(true);
		   setBannerVisibility(true,true);
		   layout.recomputeViewAttributes(bannerView);
		 }
	}

	public void destroyAds()
	{
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout_content);		
	
		if (bannerView!=null)
		{
			bannerView.setVisibility(View.INVISIBLE);
			layout.removeView(bannerView);
			bannerView = null;
		}			
		
		if (adView!=null)
		{
			adView.setVisibility(View.INVISIBLE);
			adView.setEnabled(false);
			layout.removeView(adView);
			adView.a();
			adView = null;
		}
    }

    public void onAdsDeclined()
    {
    	
    }

    @Override
	public void setGlView(GLSurfaceView v)
	{
	  super.setGlView(v);
	}

	@Override 
	public void showBuyPro(String title, String msg, String link)
	{
		new BuyProDialog(title, msg, link).attach(this);
	}	
	
	@Override
	public void onAppEvent(String e, String params)
	{
		if (e.equalsIgnoreCase("APP.EVENT.INITAPP")) 
		{
			adsUnlockMillis = System.currentTimeMillis()+20000; // advance time to active ads on that time
			// Both keys default to 1, so the dialog needs bit 0 of ADOPT set and OGLTEST
			// explicitly 0; e.g. ADOPT=3 shows it, ADOPT=2 goes to onAdsDeclined.
			long adopt = MPGLGE.getLong(params, "ADOPT", 1);
			long oglTest = MPGLGE.getLong(params, "OGLTEST", 1);
			
			if (bannerEnabled)
			{
				if ((adopt&0x1)!=0 && oglTest==0)
				  (new NoAdsDialog()).attach(this);
				else
				  this.onAdsDeclined();
			}
			
			if (bannerView!=null)
			{
				// screenHeight and screenWidth are inherited; e.g. 1080 and 1920 give a banner 162
				// high and 960 wide.
				bannerView.getLayoutParams().height = (int)(screenHeight*0.15);
				bannerView.getLayoutParams().width = (int)(screenWidth*0.5);
			}
		}
		
		if (e.equalsIgnoreCase("BUY.PRO"))
		{
			// Missing keys default to empty strings, so a BUY.PRO event without LK yields a dialog
			// without link views.
			String title = MPGLGE.getString(params, "TL", "");
			String message = MPGLGE.getString(params, "TX", "");
			String link = MPGLGE.getString(params, "LK", "");
			showBuyPro(title, message, link); 
		}
		super.onAppEvent(e, params);
	}
	
	@Override
	protected void showOverlayView(boolean now)
	{
		if (savedOverlay!=null)
		{
			((RelativeLayout) findViewById(R.id.main_layout_content)).addView(savedOverlay);
	    	savedOverlay.setVisibility(View.VISIBLE);
			((TextView)savedOverlay.findViewById(R.id.idStatusLine)).setText("Closing.. please wait..");
			savedOverlay = null;
		}
		View v = getOverlayView();
		if (v!=null)
			v.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// E.g. a 400×2000 display gives height 400 and width 280, which are swapped so the banner
		// is wider than tall: 400 wide, 280 high.
		bannerHeight = (int)(0.2*getWindowManager().getDefaultDisplay().getHeight());
		bannerWidth = (int)(0.7*getWindowManager().getDefaultDisplay().getWidth());
		if (bannerWidth<bannerHeight)
		{
			int v = bannerWidth;
			bannerWidth = bannerHeight;
			bannerHeight = v;
		}
	    // Physical size from pixels and dpi, e.g. 1200 pixels at 160 dpi is 7.5 inches, which
	    // selects g.e.
	    float heightInches = display.getHeight()/dm.ydpi;
	    float widthInches = display.getWidth()/dm.xdpi;
	    float maxSideInches = heightInches>widthInches ? heightInches : widthInches;
		if (maxSideInches>6)
		 adSize = com.google.ads.g.e;
		setContentView(R.layout.activity_pan360_trial);
        setLogoAndStatus("PPV360HD DEMO", "Professional Panoramic photo Viewer HD");
	}
	
	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			adView.a();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public synchronized void setContentView(View view) {
		// Only the renderer's view goes to index 0 of main_layout_content, beneath every other
		// child; main_layout_content must already exist, so the layout set in onCreate has to come
		// first.
		if (view == renderer.getView()) {
			// the progress overlay goes below the other content instead of replacing it
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.main_layout_content);
			layout.addView(view,0);
		} else {
			super.setContentView(view);
		}
	}
	
	@Override
	public void onActivation()
	{
		super.onActivation();
		try
		{
			int where = 2;
			String sv = MPGLGE.nativeActivateRoutine(where, "");				
			try
			{
				// A value that Integer.parseInt rejects, including one outside int range, leaves
				// trialEndSeconds at 0, which counts as an ended trial.
				trialEndSeconds = Integer.parseInt(sv);
			}
			catch(Exception e)
			{
					trialEndSeconds = 0;
			}
				long nowSeconds = System.currentTimeMillis()/1000;					
				if (nowSeconds>=trialEndSeconds)
				{
					inTrial = false;
					bannerEnabled = true;
					adsEnabled = true;
				}
				else
				{
					bannerEnabled = false;
					inTrial = true;
				}
			}
			catch(Exception e)
			{
				// Any exception here, such as from the native routine, is reported and leaves the
				// flags at their previous values.
				reportError("ERROR_INIT_ADMOB", e);
			}			
 
	}

};
