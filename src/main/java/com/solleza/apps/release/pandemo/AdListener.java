/*
 * Reacts to calls from the ad view that PAN360TRIAL.createAdView registers it on, switching
 * between the ad view and the house banner, scheduling retries, posting a click message or exiting
 * the app.
 */
package com.solleza.apps.release.pandemo;

import android.widget.Toast;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.e_2;

class AdListener implements c_2 {
	final PAN360TRIAL owner;
	private final PAN360TRIAL context;
	private long clickTimeMillis = 0, noAdsStartMillis = 0;
	
	AdListener( PAN360TRIAL owner, PAN360TRIAL ctx )
	{
		this.owner = owner;
		this.context = ctx;
	}

	@Override
	public void a(a_2 ad) {
		 if (context.adsEnabled)
		 {
		   owner.setBannerVisibility(true,false);
		 }
		 owner.adPending = false;
	}

	@Override
	public void a(a_2 ad, e_2 error) {
	    owner.adPending = true;
	    owner.adsUnlockMillis = System.currentTimeMillis()+20000; // advance time to active ads on that time
		owner.setBannerVisibility(true, true);
	}

	@Override
	public void b(a_2 ad) {
	}

	@Override
	public void c(a_2 ad) {
		Toast.makeText(context,"Please restart app when done.",Toast.LENGTH_LONG).show();
		owner.destroyAds();
		MPGLGE.nativeDispatch(13,0,0,0,0);
		owner.exitApp(true);
	}

	@Override
	public void d(a_2 ad) {
		clickTimeMillis = noAdsStartMillis = System.currentTimeMillis();
		// TS is the click time in seconds plus 3600, e.g. a click at 1,000,000,000,000 ms gives TS
		// 1,000,003,600.
		MPGLGE.postMessage( MPGLGE.param("MSG","ADS.CLICK")+
				  MPGLGE.param("TS",(1*60*60)+clickTimeMillis/1000));
		Toast.makeText(context,"Restart application, it will have no ads for 60 minutes. Thanks.",Toast.LENGTH_LONG).show();
	}
};
