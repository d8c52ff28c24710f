/*
 * Runs the viewer screen and passes work between Android and the MPGLGE engine. Intents, menu
 * picks and URLs become command strings built with MPGLGE.formatParam and sent through
 * MPGLGE.sendCommand. Tagged engine events arrive in onAppEvent, where they open dialogs or change
 * the gallery list. onQueryIntent routes shared or viewed content through resolveFilePath,
 * openUriOrError and openLinkOrDialog, which either send OPENFILE/OPENURL or show a dialog whose
 * buttons carry the choice on. setAppName, called from the constructor, sets imageDir, where
 * content streams are copied before opening. lastFilePath is read in onCreate and saved in onPause
 * through the PREFS_NAME preferences.
 */
package com.solleza.apps.viewer;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solleza.AR1.MPGLGE.MPGLGE;
import com.solleza.AR1.app.MainActivity;
import com.solleza.AR1.config.AppConfig;
import com.solleza.AR1.system.SystemInfo;
import com.solleza.share.adapter.EmailAdapter;
import com.solleza.share.adapter.ShareteamAdapterXmlPPV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class ViewerActivity extends MainActivity {
	public final String xmlppvTag 	= "xmlppv";
	public final String PREFS_NAME 	= "PAN.GLOBAL.CONFIG";

	/**
	 * Set only by setAppName and used as the per-app folder inside imageDir.
	 */
	String appName2;
	/**
	 * Package ids for store links: openBuyProPage and the sharing text use PRO_PACKAGE, and
	 * DEMO_PACKAGE is used only by getStoreUrl(false).
	 */
	public static String PRO_PACKAGE		= "com.solleza.apps.release.panpro";
	public static String DEMO_PACKAGE		= "com.solleza.apps.release.pandemo";

	public static String PUBLIC_LIBRARY_URL	= "https://panoviewer.example/panopubliclibrary";
	public static String VIRTUAL_TOUR_URL		= "https://panoviewer.example/home/virtualtourapp";

	/**
	 * Set from the FILE.OPEN settings in onAppEvent and cleared to null by FILE.NEW.
	 */
	FileEntry openFile; 
	/**
	 * Stays null until a GALLERY.CLEAR event creates it, so GALLERY.ADD and GALLERY.SHOW expect
	 * that event to have come first.
	 */
	ArrayList galleryItems;
	/**
	 * GALLERY.SHOW sets this with a default of 0, while GALLERY.CLEAR keeps the current value when
	 * TYPE is absent.
	 */
	long galleryType		= 0;

	/**
	 * Each id is also passed as the item's order in onCreateOptionsMenu.
	 */
	private int MENU_LOAD	= 1;
	private int MENU_HELP	= 2;
	private int MENU_SETTINGS	= 3;
	private int MENU_EXIT	= 4;
	private int MENU_BUY_PRO	= 5;
	private int MENU_RATE	= 6;
	boolean loadingFlag		= false;
	
	/**
	 * Returns the first row's DISPLAY_NAME, or null when the query gives no cursor, no row or the
	 * column is absent. The cursor is closed.
	 */
	public static String getDisplayName(ContentResolver resolver, Uri uri) 
	{
		Cursor cursor = resolver.query(uri, new String[] { OpenableColumns.DISPLAY_NAME }, null, null, null);
		if (cursor != null) 
		{
			try
			{
				if (!cursor.moveToFirst()) return null;
				// The projection asks for one column only, so the first returned column name is
				// the DISPLAY_NAME column.
				int colIndex = cursor.getColumnIndex(cursor.getColumnNames()[0]);
				if (colIndex >= 0) 
				{
					return cursor.getString(colIndex);
				}
			}
			finally
			{
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Keeps only the last path segment of a provider-supplied name, for example "a/b/pano.jpg"
	 * becomes "pano.jpg", while "." and ".." become an empty string and null stays null.
	 */
	private static String baseFileName(String name)
	{
		if (name == null) return null;
		String base = new File(name).getName();
		if (base.equals(".") || base.equals("..")) return "";
		return base;
	}

	/**
	 * Describes the URL to the engine part by part. PORT is -1 when the URL has no explicit port,
	 * and FRAGM carries getRef(), which is null when there is no fragment.
	 */
	void logOpenUrl(URL url, String source, int fileType)
	{
		MPGLGE.sendCommand
		(
			MPGLGE.formatParam("MSG", 			"OPENURL")
			+ MPGLGE.formatParam("HOST", 			url.getHost())
			+ MPGLGE.formatParam("PORT", 			url.getPort() + "")
			+ MPGLGE.formatParam("PATH", 			url.getPath())
			+ MPGLGE.formatParam("VALUE", 		url.toExternalForm())
			+ MPGLGE.formatParam("FRAGM", 		url.getRef())
			+ MPGLGE.formatNumberParam("FILETYPE",		fileType)
			+ MPGLGE.formatParam("MODE", 			source)
		);
	}	
	
	/**
	 * opened is true once something was opened or handed off, so NOOPEN is sent only when no
	 * branch took the intent.
	 */
	@Override
	public void onQueryIntent()
	{
		super.onQueryIntent();
		Intent intent 	= getIntent();
		String action 	= intent.getAction();
		String type 	= intent.getType();
		Bundle bundle 	= intent.getExtras();
		String scheme 	= intent.getScheme();
		
		String sendPlainUri 	= intent.getStringExtra(Intent.EXTRA_TEXT);
		// A launch intent without an action returns here, before any NOOPEN can be sent.
		if (intent == null || action == null) return;
		// set when a file or URL has been opened
		boolean opened			= false;

		// A shared image stream is tried first, and only if it yields no path is a text/plain
		// share read as a URI from EXTRA_TEXT.
		if (action.equals(Intent.ACTION_SEND))
		{			
			try 
			{
				// A missing type or missing extras throws inside this try, is logged by the catch
				// and leaves opened false, so NOOPEN follows.
				if (type.startsWith("image/") && bundle.containsKey(Intent.EXTRA_STREAM))
				{
					Uri uriObject 		= (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
					if (uriObject != null)
					{
						String path 		= resolveFilePath(uriObject);
						// An empty path counts as a failure, the same as null.
						if ((path != null) && (path.length() > 0))
						{
							MPGLGE.sendCommand
							(
								MPGLGE.formatParam("MSG", 		"OPENFILE")
								+ MPGLGE.formatParam("FILE", 		path)
							);
							opened			= true;
						}
					}
				} 		
				if (!opened && (type.equalsIgnoreCase("text/plain")))
				{
					// openUriOrError returns null on success, so only a null result marks the
					// intent as taken.
					if (openUriOrError(Uri.parse(sendPlainUri)) == null)
					{
						opened		= true;
					}
				}
			}
			catch (Exception ex)
			{
				MPGLGE.logError(Intent.ACTION_SEND, ex, false);
			}
		}
		
		// The scheme checks are separate ifs, and a given scheme matches at most one of them.
		if (action.equals(Intent.ACTION_VIEW))
		{
			Uri intentUri = intent.getData();
			if (scheme.equals("file"))
			{
				if (openUriOrError(intentUri) == null)
				{
					opened		= true;
				}
			}
			
			if (scheme.equalsIgnoreCase("content")) 
			{
				// When the provider gives no file path, the stream is copied into imageDir under
				// its display name and that copy is opened, for example display name
				// "tour/pano.jpg" gives imageDir + "/pano.jpg".
				String path = resolveFilePath(intent.getData());
				if (path == null) 
				{
					Uri data 	= getIntent().getData();
					String name = getDisplayName(getContentResolver(), data);
					path 		= imageDir + "/" + baseFileName(name);
					try (InputStream iStream = getContentResolver().openInputStream(getIntent().getData()))
					{
						// A failure inside copyStreamToFile does not reach the catch below, so
						// path keeps the imageDir target and OPENFILE is still sent for it.
						copyStreamToFile(path, iStream);
					}
					catch (Exception ex) 
					{
						// copyStreamToFile reports its own errors and does not rethrow, so this
						// catch only sees failures from opening or closing the stream.
						reportHang("Unable to file '" + name + "'", false);
						MPGLGE.logError("Unable to open file", null, false);
						// Falls back to the bare display name as the file to open.
						path = name;
					}
				} 
				// At this point path is null only when opening the stream threw and the provider
				// also gave no display name.
				if (path != null)
				{
					MPGLGE.sendCommand
					(
						MPGLGE.formatParam("MSG", 		"OPENFILE")
						+ MPGLGE.formatParam("FILE", 		path)
						+ MPGLGE.formatParam("MODE", 		"ONSTARTUP")
					);
					opened		= true;
				}
				else
				{
					reportHang("Unable to open content", false);
					MPGLGE.logError("Unable to open content", null, false);
				}
			}
			
			// Both http and https go through openUriOrError, which shows its own notice for https.
			if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))
			{
				if (openUriOrError(intent.getData()) == null)
				{
					opened		= true;
				}
			}
		} 
		
		if (!opened)
		{
			MPGLGE.sendCommand
			(
				MPGLGE.formatParam("MSG", "NOOPEN")
			);
		}
	}

	@Override
	public TextView getStatusView()
	{
		// Returns null when the overlay layout is not in the current view tree, and otherwise the
		// status line inside it.
		RelativeLayout layout	= (RelativeLayout)findViewById(ViewIds.idOverlay);
		return layout == null ? null : (TextView)layout.findViewById(ViewIds.idStatusLine);
	}
	
	/**
	 * Logs USER_PUSH_RATEAPP, then posts a store intent in msg.obj; openVirtualTour and
	 * openBuyProPage use the same what value 6.
	 */
	public void openRateApp()
	{
		sendCasText("USER_PUSH_RATEAPP");
		// onOptionsItemSelected calls this only when packageName is non-empty, so the market link
		// always has an id from that path.
		Intent httpIntent 	= new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getConfig().packageName));
		Message msg 		= Message.obtain();
    	msg.what 			= 6;
    	msg.obj 			= httpIntent;
    	postMessage(msg);
	}

	public void openVirtualTour()
	{
		// Builds the same message as openRateApp, with the virtual tour web page as the intent
		// data.
		sendCasText("USER_PUSH_VT");
		Intent httpIntent 	= new Intent(Intent.ACTION_VIEW, Uri.parse(VIRTUAL_TOUR_URL));
		Message msg 		= Message.obtain();
    	msg.what 			= 6;
    	msg.obj 			= httpIntent;
    	postMessage(msg);
	}

	public void openBuyProPage()
	{
		// Reached both from the Buy PRO menu item and from the OPEN.BUY.PRO engine event.
		sendCasText("USER_PUSH_BUYPRO");
		Intent httpIntent 	= new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PRO_PACKAGE));
		Message msg 		= Message.obtain();
    	msg.what 			= 6;
    	msg.obj 			= httpIntent;
    	postMessage(msg);
	}
	
	/**
	 * Decides whether onCreateOptionsMenu adds the Buy PRO item, and here it always does.
	 */
	protected boolean addOverlayView()	{ return true; }

	/**
	 * Receives the public and private gallery sizes read from a PHOTO.SELECT.SOURCE event.
	 */
	public void showSizeSelector(long pubSize,  long priSize)
	{
		SourceChooserDialog sourceChooser 	= new SourceChooserDialog(pubSize,  priSize);
		sourceChooser.attach(this);
	}


	public ViewerActivity(AppConfig config) 
	{
		super(config);
		// All three icon slots use the same drawable.
		iconIds[0]	= DrawableIds.icon;
		iconIds[1]	= DrawableIds.icon;
		iconIds[2]	= DrawableIds.icon;
		appTitle	= "Panoramic Viewer 360";
		supportEmail = "support@panoviewer.example";
		// setAppName derives imageDir and galleryDir from the configured name, and onQueryIntent's
		// content copy writes into imageDir.
		setAppName(config.appName);
	}
	
    @Override
    public void onMessageTag(Message msg, String tag)
    {
    	super.onMessageTag(msg, tag);
    	// A nonzero SHARING value means msg.obj holds a file path, which is passed to shareFile
    	// together with the tag for its fields.
    	long sharing 		= MPGLGE.readLong(tag, "SHARING", 			0);
    	if (sharing != 0)
    	{
    		shareFile((String)msg.obj, tag);
    	}
    }

	/**
	 * Copies the whole stream into fileName in 10000-byte chunks, creating or truncating the file;
	 * iStream is not closed here and stays with the caller.
	 */
	void copyStreamToFile(String fileName, InputStream iStream)
	{		
		OutputStream output 	= null;
		int len;

		try
		{
			output = new FileOutputStream(fileName);
			 byte[] buffer = new byte[10000];
			 // read returns -1 only at end of stream, and each pass writes exactly the len bytes
			 // just read.
			 while ((len = iStream.read(buffer)) != -1) 
			 {
				output.write(buffer, 0, len);
			 }
			output.flush();
			output.close();
		}
		catch (Exception ex) 
		{
			reportHang("Unable to open content of file " + fileName, false);
			MPGLGE.logError("Unable to open content", ex, false);
		}
		finally
		{
			// Closes the file on the error path too; a second close after the normal one has no
			// further effect on a FileOutputStream.
			if (output != null)
			{
				try
				{
					output.close();
				}
				catch (Exception ex)
				{}
			}
		}	
	}

    public void showNotice(String caption, String text, String detail)
    {
    	// The gallery's Edit gives its PRO notice as (caption, text, ""): a plain alert with OK.
    	showAlert(this, DrawableIds.icon, caption, text, "OK", "");
    }
	
	/**
	 * Decides from protocol and file type whether the engine may fetch the URL itself. It returns
	 * false only when it sent OPENURL directly, and returns true whenever a dialog is shown,
	 * leaving the next step to the button listeners.
	 */
	public boolean openLinkOrDialog(URL url, String method) 
	{
		boolean openNormally = true;
		boolean isHttp		= url.getProtocol().equalsIgnoreCase("http");
		boolean isHttps		= url.getProtocol().equalsIgnoreCase("https");
		int urlType			= isHttp ? 1 : 0; 		// 1 means ok; 0 means not/not ok
		if (isHttps) 
		{
			urlType = 2; // ATTENZIONE: not ok.
		}
		int fileType		= 0;		// 0=unknown (not valid), 1=jpeg allowed, 2=xml allowed
		try
		{
			String path		= url.getPath();
			// The match ignores case, so a path such as "/p/tour.XMLPPV" gives type 2.
			if (isXmlppvPath(path))
			{
				fileType	= 2;
			}
			else if (isJpegPath(path))
			{
				fileType	= 1;
			}
			
			// Without a known extension the content type is guessed from the name, for example
			// "/x/pic.png" gives "image/png" and so type 1.
			if (fileType == 0)
			{
				// guess the content type from the file name
				String suggestedFileName= url.getFile();
				String fType			= URLConnection.guessContentTypeFromName(suggestedFileName);
				if (fType != null)
				{
					if (fType.startsWith("image"))
					{
						fileType	= 1;
					}
					else if (fType.startsWith("plain"))
					{
						fileType	= 2;
					}
				}
			}
		}
		catch (Exception ex)
		{
			reportFullError("Error opening file\n"  + url.toExternalForm(), ex, true, true, false, false);
		}

		// urlType == 1 means valid http; any other value means not-valid or not-handled.
		// fileType == 0 means not-valid or not-handled
		if (fileType ==0)
		{
			// Type 0 is checked before the protocol, so any URL without a recognized type gets
			// this dialog whatever its protocol.
			String urlText		= url.toString();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Unsupported Link Format");
			builder.setMessage
			(
				"The URL (\"" + urlText + "\")" +
				" doesn't refer directly to an image or xmlppv file." +
				"\n" +
				"PPV360HD will only accept .jpg/.jpeg/.xmlppv" +
				" URL." +
				"\n\nWould you like to open the link in the internal PPV360HD browser?" +
				"\n\nTap over a jpeg image to load it on PPV360HD."
			);
			builder.setIcon(getIconResource());

			// Both listeners get the URL text; DownloadHintClickListener opens the in-app web
			// viewer on it.
			builder.setNegativeButton("Use PPV360HD Browser", new DownloadHintClickListener(this, urlText));
			builder.setPositiveButton("Device Browser", new ShowMessageClickListener(this, urlText));
			builder.create().show();
		}
		else if (urlType ==1)
		{
			// Only plain http with a recognized type is sent straight to the engine.
			logOpenUrl(url, method, fileType);
			openNormally	= false;
		}
		else
		{
			// https and other protocols with a recognized type end here.
			String urlText		= url.toExternalForm();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Unsupported File Transfer Protocol");
			builder.setMessage
			(
				"PPV360HD cannot download directly the file refer by this URL (\"" + url.toExternalForm() + "\").\n" +
				"Only http protocol is actually supported, and this file requires '" + url.getProtocol()+ "' protocol" +
				" in order to be downloaded." +
				" However PPV360HD can try to load using http protocol, but may fail.\n" +
				"Use your web browser to download and save the file in your local storage" +
				" (sd card, USB, etc.), than open it from there using PPV360HD."
			);
			builder.setIcon(getIconResource());

			// The Try button receives the same url, method and fileType that a direct OPENURL
			// would have carried.
			builder.setNegativeButton("Try (may fail)", new OpenUrlClickListener(this, url, method, fileType));
			builder.setPositiveButton("Use Browser", new UseBrowserClickListener(this, urlText));
			builder.create().show();			
		}
		return openNormally;
	}

	public String resolveFilePath(Uri uriObject)
	{
		String pathName = null;
		if (uriObject == null) return pathName;
		
		try 
		{
			// A URI with no scheme throws here, is logged, and falls through to the MediaStore
			// lookup.
			if (uriObject.getScheme().equalsIgnoreCase("file")) 
			{
				File file	= new File(new URI(uriObject.toString()));
				pathName 	= file.getAbsolutePath();
				if (pathName != null) return pathName;
			}
		} 
		catch (Exception ex)
		{
			MPGLGE.logError("getRealPathFromURI(1)", ex, false);
		}
	
		try
		{
			String[] proj 	= { MediaStore.Images.Media.DATA };
			// The activity manages this cursor's lifecycle, so it is not closed here.
			Cursor cursor 	= managedQuery(uriObject, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// On an empty or null cursor the following calls throw, and the catch returns null.
			cursor.moveToFirst();
			pathName 		= cursor.getString(column_index);			
		}
		catch (Exception ex)
		{
			MPGLGE.logError("getRealPathFromURI(2)", ex, false);
			pathName		= null;
		}
		
		return pathName;
	}
	
	@Override
	public void onTextEvent(String title, String jpgFilePath)
	{
		// Stores the path for the save in onPause, while FILE carries title; a title ending in
		// ".xmlppv" in any case, such as "Tour.XMLPPV", is sent as XML and every other title as
		// JPG.
		lastFilePath		= jpgFilePath;
		String type			= title.toLowerCase().endsWith(".xmlppv") ? "XML" : "JPG";
		MPGLGE.sendCommand
		(
			MPGLGE.formatParam("MSG", 			"OPENFILE")
			+ MPGLGE.formatParam("FILE", 			title)
			+ MPGLGE.formatParam("TYPE", 			type)
		);
	}

	// returns null when the URI has been handled, an error text otherwise
	String openUriOrError(Uri uriObject)
	{
		String errorReason	= null;
		String scheme		= uriObject.getScheme();
		if (scheme.equalsIgnoreCase("file")) 
		{
			// A file URI whose path cannot be resolved falls through to the final error text.
			String pathName		= resolveFilePath(uriObject);
			if (pathName != null)
			{
				MPGLGE.sendCommand
				(
					MPGLGE.formatParam("MSG", 			"OPENFILE")
					+ MPGLGE.formatParam("FILE", 			pathName)
				);
				return errorReason;
			}
		}
		
		if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) 
		{
			try 
			{
				URL url 	= new URL(uriObject.toString());
				// The comparison is case-sensitive, so "HTTPS" passes the outer test but goes to
				// openLinkOrDialog, which shows one of its dialogs instead.
				if (scheme.equals("https") )
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Https protocol not supported");
					builder.setMessage
					(
						"The URL use https protocol, but it's not supported."
						+ " PPV360HD will try to access the URL using the http protocol instead"
						+ " (Note that most sharing services use both protocols to access the same resource)."
					);
					builder.setIcon(getIconResource());
					
					// The OK listener receives the URL so the open can continue; showing the
					// notice counts as handled, so null is returned.
					builder.setPositiveButton("Ok", new StartupUrlClickListener(this, url));
					builder.create().show();
					return errorReason;
				}
				else
				{
					// The result of openLinkOrDialog is ignored, because sending OPENURL and
					// showing a dialog both count as handled.
					openLinkOrDialog(url, "ONSTARTUP");
					return errorReason;
				}
			}
			catch (Exception ex) 
			{
				// A malformed URL is reported and logged here, then falls through to the error
				// text.
				reportHang("Unable to openURL", true);
				MPGLGE.logError("Unable to open URL", ex, false);
			}
		}
		
		// errorReason is never set earlier, so every path that reaches this point returns the
		// fixed text.
		if (errorReason == null)
			errorReason = new String("Unable to restrive file information");
		
		return errorReason;
	}

	@Override
	public void onAppEvent(String tag, String settings)
	{
		// The tags down to PHOTO.SELECT.SOURCE are tested by separate ifs, and from GALLERY.SHOW
		// on an if/else chain runs. That chain's last else passes every tag it does not match to
		// super.onAppEvent, so FILE.SHARE, TAG.EDIT and SHOW.HELP.AIB reach the base class too.
		if (tag.equalsIgnoreCase("OPEN.DLG.ADVSETT1"))
		{
			AdvancedSettingsDialog advancedSettingsDlg = new AdvancedSettingsDialog();
			advancedSettingsDlg.parseOptions(settings);
			advancedSettingsDlg.attach(this);
		}
		if (tag.equalsIgnoreCase("FILE.SHARE"))
		{
			String fullPath		= MPGLGE.readString(settings, "FILE", "");
			// An absent FILE gives "", which is not an .xmlppv path, so shareFileWith sends it as
			// an image intent.
			shareFileWith(fullPath);
		}
		if (tag.equalsIgnoreCase("SHOW.ABOUT.ONE"))
		{
			long extended		= MPGLGE.readLong(settings, "EX", 0);
			String info1		= MPGLGE.readString(settings, "PROTXT", "");
			String img1			= MPGLGE.readString(settings, "PROTL", "");
			AboutDialog dlg		= new AboutDialog(extended > 0, img1, info1);
			dlg.attach(this);
		}
		if (tag.equalsIgnoreCase("TAG.EDIT"))
		{
			TagEditDialog dlg 	= new TagEditDialog();
			dlg.tagType			= MPGLGE.readLong(settings, "OBJTYPE", 0);
			dlg.title			= MPGLGE.readString(settings, "TITLE", "");
			dlg.description		= MPGLGE.readString(settings, "DESCR", "");
			dlg.attach(this);			
		}
		if (tag.equalsIgnoreCase("FILE.OPEN"))
		{
			// Kept as the current file until a FILE.NEW event clears it.
			openFile =  new FileEntry(settings);
		}
		if (tag.equalsIgnoreCase("PHOTO.SET.PARAMS"))
		{
			PanoramaSettings properties 	= new PanoramaSettings();
			properties.loadFrom(settings);
			ManualSettingsDialog manualDlg 	= new ManualSettingsDialog(properties);
			manualDlg.radioEnabled			= true;
			manualDlg.attach(this);
		}
		if (tag.equalsIgnoreCase("FILE.NEW"))
		{
			openFile = null;
		}
		if (tag.equalsIgnoreCase("PHOTO.SELECT.SOURCE"))
		{
			long publicGallerySize	= MPGLGE.readLong(settings, "PUBSIZE", 0);
			long privateGallerySize	= MPGLGE.readLong(settings, "PRISIZE", 0);
			showSizeSelector(publicGallerySize, privateGallerySize);
		}
		if (tag.equalsIgnoreCase("QUERY.JPGFILE"))
		{
			String dir				= MPGLGE.readString(settings, "DIR", "");
			openFileChooser(dir, -1);
		}
		if (tag.equalsIgnoreCase("GALLERY.SHOW"))
		{
			// Needs a prior GALLERY.CLEAR to have created the list; an empty list shows the alert
			// and sends GALLERY.ABORT to the engine instead of opening the gallery.
			if (galleryItems.size() == 0)
			{
				showAlert
				(
					this, 
					DrawableIds.icon, 
					"Private Gallery empty", 
					"Your private gallery is empty." + 
                    "\n\nAll your images you have previously viewed (from the Internet or from your sd-card)" +
                    " are collected in your private gallery, so that when you want to review their reopening" +
                    " will take a very short time (a few seconds)." +
                    "\n\nTry to load images from your sd-card (local storage) or from the Internet."
					,"OK", "" 
				);
				MPGLGE.sendCommand(MPGLGE.formatParam("MSG", "GALLERY.ABORT"));
			}
			else
			{
				galleryType					= MPGLGE.readLong(settings, "TYPE", 0);
				// The long TYPE is narrowed to int for the dialog.
				PhotoGalleryDialog dlg 		= new PhotoGalleryDialog(galleryItems, "Galleria Privata", (int)galleryType);
				dlg.attach(this);
			}
		}
		else if (tag.equalsIgnoreCase("DLG.FAST.IMG.SETUP"))
		{
			FileEntry entry 				= new FileEntry(settings);
			FastImageDialog  dlg 			= new FastImageDialog(entry);
			dlg.attach(this);					
		}
		else if (tag.equalsIgnoreCase("OPEN.BUY.PRO"))
		{
			openBuyProPage();
		}
		else
		{
			if (tag.equalsIgnoreCase("SHOW.HELP.AIB"))
			{
				HelpDialog dlg 				= new HelpDialog();
				dlg.attach(this);
			}
			if (tag.equalsIgnoreCase("ABOUT.SHOW"))
			{
				AboutInfoDialog dlg			= new AboutInfoDialog();
				dlg.softwareInfo			= MPGLGE.readString(settings, "SW", "");
				dlg.phoneInfo				= MPGLGE.readString(settings, "PH", "");
				String ownTxt				= MPGLGE.readString(settings, "DV", "");
				String bmpTxt				= MPGLGE.readString(settings, "BITMAPS", "");
				String eglTxt				= MPGLGE.readString(settings, "EGL", "");
				dlg.deviceInfo				= ownTxt + bmpTxt + eglTxt;
				dlg.memoryInfo				= MPGLGE.readString(settings, "MP", "");
				dlg.homePage				= MPGLGE.readString(settings, "HP", "");
				dlg.homeSite				= MPGLGE.readString(settings, "HS", "");
				dlg.extraInfo				= "";
				dlg.homeUrl					= MPGLGE.readString(settings, "HURL", "");
				// The memory text from the engine is extended with the device's own memory status.
				dlg.memoryInfo				= dlg.memoryInfo + SystemInfo.memoryStatus(this);
				dlg.attach(this);
			}
			else if (tag.equalsIgnoreCase("TAG.LIST"))
			{
				// N is how many tags to list. The loop reads at most the keys TITLE0 to TITLE19,
				// stops once N slots are filled, and tagIds maps each slot back to its TITLE
				// index.
				int n						= (int)MPGLGE.readLong(settings, "N", 0);
				if (n > 0)
				{
					TagListDialog dlg 			= new TagListDialog(n);
					int j 						= 0;
					for (int i = 0; (i < 20) && (j < n); i++)
					{
						String title			= MPGLGE.readString(settings, "TITLE" + i, "no-found");
						if (title != "no-found")
						{
							dlg.labels[j] 	= (j + 1) + ": " + title;
							dlg.tagIds[j]	= i;
							j++;
						}
					}
					dlg.attach(this);
				}
			}
			else if (tag.equalsIgnoreCase("GALLERY.CLEAR"))
			{
				// Replaces the list with an empty one, keeping the previous gallery type unless
				// TYPE is given.
				galleryType					= MPGLGE.readLong(settings, "TYPE", galleryType);
				galleryItems					= new ArrayList();
			}
			else if (tag.equalsIgnoreCase("GALLERY.ADD"))
			{
				FileEntry entry 			= new FileEntry();
				entry.parse(settings);
				// Appends to the list made by the last GALLERY.CLEAR.
				galleryItems.add(entry);
			}
			else super.onAppEvent(tag, settings);
		}
	}

	/**
	 * Chooses which package id goes into the Play Store web link; shareFileWith always asks for
	 * the pro one.
	 */
	public String getStoreUrl(boolean isPro)
	{
		if (isPro)
		{
			return "https://play.google.com/store/apps/details?id=" + PRO_PACKAGE;
		}
		else
		{
			return "https://play.google.com/store/apps/details?id=" + DEMO_PACKAGE;
		}
	}
	
    /**
     * Shares fPath through shareFileWith and returns false in every case.
     */
    public boolean shareFile(String fPath, String tag)
    {
       Uri uri						= Uri.fromFile(new File(fPath)); 
    	
    	String text 				= MPGLGE.readString(tag, "TEXT", "");
    	String frag 				= MPGLGE.readString(tag, "FRAG", "");
    	String link 				= MPGLGE.readString(tag, "LINK", "");
    	String dwnLink 				= MPGLGE.readString(tag, "DWNLINK", "");
    	
    	if (frag != null && link != null)
    	{
    		frag 			= (frag.length() > 0) ? "#" + frag : "";
    		String dwnPath 	= dwnLink + frag;
    	}
    	shareFileWith(fPath);

		return false;
    }
    
    public void setLogoAndStatus(String logo, String status)
    {
    	// Each view may be absent, and each is set only when it is found.
    	TextView view			= (TextView)findViewById(ViewIds.idLogoView);
    	if (view != null)
    	{
    		view.setText(logo);
    	}
    	view					= (TextView)findViewById(ViewIds.idStatusLine);
    	if (view != null)
    	{
    		view.setText(status);
    	}    	
    }
    
	@Override
	public boolean handleMessage(Message msg)
	{
		return super.handleMessage(msg);
	}
	
	/**
	 * imageDir depends on the app name while galleryDir uses a fixed folder, for example appName
	 * "Pan" gives imageDir getDataRoot() + "/MPGLGE/Pan/pictures"; both are computed only here.
	 */
	public void setAppName(String appName)
	{
		appName2 		= appName;
		imageDir		= getDataRoot() + "/MPGLGE/" + appName2 + "/pictures";
		galleryDir		= getDataRoot() + "/MPGLGE/" + "PPV360IMGS";
	}
	
	public boolean isXmlppvPath(String urlPath)
	{
		// Matches the suffix in any letter case, and since URL.getPath excludes the query,
		// "/a/B.JPG?x=1" still counts as JPEG in openLinkOrDialog.
		String lowerPath			= urlPath.toLowerCase();
		return lowerPath.endsWith(".xmlppv");
	}
	
	public boolean isJpegPath(String urlPath)
	{
		String lowerPath			= urlPath.toLowerCase();
		return (lowerPath.endsWith(".jpeg") || lowerPath.endsWith(".jpg"));
	}
	
	public void openUrlString(String urlString)
	{
		try
		{
			// A malformed string throws here and is reported, so openLinkOrDialog never sees it.
			URL url 			= new URL(urlString);
			openLinkOrDialog(url, "");
		}
		catch (Exception ex)
		{
			reportFullError("Unable to parse URL\n" + urlString, ex, true, true, false, false);
		}
	}

	public void shareFileWith(String fullPath)
	{
		EmailAdapter 	mailToSend;
		String text		= "\n-------------------------------------------------"
						+ "\nUse PPV360HD App to view this Panorama on your device" 
						+ "\nDownload it from:\n " + getStoreUrl(true)
						+ "\n"
						;
		if (isXmlppvPath(fullPath))
		{
			text		= text + "" +
						"If you have any trouble, open PPV360HD and" +
			            " use its internal File Open to select the file.\n" 
						;
			
			File file = new File(fullPath);
			Uri uri = Uri.fromFile(file); 
			mailToSend		= new ShareteamAdapterXmlPPV(uri, "", text);
		}
		else
		{
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "View this panorama with PPV360HD");
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fullPath));
			emailIntent.putExtra(Intent.EXTRA_TEXT, text); 
			
			emailIntent.setType("image/png");
			mailToSend		= new EmailAdapter(emailIntent);
		}
		// setFlags replaces any flags already on the adapter's intent with these three.
		mailToSend.getIntent().setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT|
				Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP|
				Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		
		ShareChooser chooser = new ShareChooser(this, mailToSend);
		chooser.title = "Select image sharing destination";
		chooser.show();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    	// Restores the last opened path, which is "" on first run; onPause writes it back under
    	// the same key.
    	lastFilePath 					= settings.getString("default_pan_path", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Dispatch code 1201 goes to the engine before the menu is built, and onOptionsMenuClosed
        // sends 1202.
        MPGLGE.nativeDispatch(1201, 0, 0, 0, 0);
        // Items sort by their order values, so they show as Load Image, Help, Settings, Exit, Buy
        // PRO!, RATE rather than in the order they are added.
        menu.add(0, MENU_LOAD, 		MENU_LOAD, 		"Load Image");
        menu.add(0, MENU_HELP, 		MENU_HELP, 		"Help");
        menu.add(0, MENU_SETTINGS, 	MENU_SETTINGS, 	"Settings");
        menu.add(0, MENU_RATE, 		MENU_RATE, 		"RATE");
        if (addOverlayView())
        {
        	menu.add(0, MENU_BUY_PRO, 	MENU_BUY_PRO, 	"Buy PRO!");
        }
        menu.add(0, MENU_EXIT, 		MENU_EXIT, 		"Exit");
        super.onCreateOptionsMenu(menu);
        return true;
    } 

    // HANDLES THE OPTION MENU
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	// Load, Settings, Help and Exit go to the engine and count as handled. Buy PRO and Rate
    	// act here and still pass to the base class, whose result is returned.
    	boolean isHandled = true;
        if (item.getItemId() == MENU_LOAD)
        {
        	MPGLGE.nativeDispatch(4150, 0, 0, 0, 0);
        } 
        else if (item.getItemId() == MENU_SETTINGS)
        {
        	MPGLGE.nativeDispatch(4026, 0, 0, 0, 0);
        } 
        else if (item.getItemId() == MENU_HELP)
        {
        	MPGLGE.nativeDispatch(24001, 0, 0, 0, 0);
        } 
        else if (item.getItemId() == MENU_EXIT) 
        {
        	MPGLGE.sendCommand(MPGLGE.formatParam("MSG", "USER.EXIT.REQUEST"));
        }
		else
		{
			if (item.getItemId() == MENU_BUY_PRO)
			{
				openBuyProPage();
			}
			if (item.getItemId() == MENU_RATE)
			{
				// With no package name, Rate does nothing, since the market link would have no id.
				if (getConfig().packageName != null && getConfig().packageName.length() != 0)
				{
					openRateApp();
				}
			}
			isHandled 		= super.onOptionsItemSelected(item); 
       }
       return isHandled;
   }    
    
    @Override
    public void onOptionsMenuClosed(Menu menu) 
    {
        MPGLGE.nativeDispatch(1202, 0, 0, 0, 0);
    } 
    
    @Override
    protected void onPause()
    {
    	// Save user preferences. We need an Editor object to
        // make changes.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("default_pan_path", lastFilePath);

        // Commit the edits!
        editor.commit();
        
    	super.onPause();
    }
    
	@Override
	protected void onStart()
	{	
		super.onStart();
		// A null data root means no writable storage was found, so a full error is reported after
		// the base start; the message shows usedPath, which is always null in this branch.
		String usedPath = getDataRoot();
        if (usedPath == null)
        {
        	reportFullError
        	(
        		"Unrecoverable error: " +
        		"unable to find storage usable to write app data." + 
        		"\nPlease insert a working sdcard and restart application (" +
        		"ext storage: " + usedPath + ")",  
        		null,
        		true,
        		true,
         		true,
        		true
           	);
        	
        }
	}
}
