/*
 * Shows HTML content in a WebView and sends links to other apps by intent, chosen by the link's
 * scheme. onCreate sets up the WebView and attaches two clients: a chrome client for database
 * quota and geolocation prompts, and a view client for URL routing, load state, network errors and
 * loss of the render process. It then loads, in order of preference, a page named by the launching
 * intent, the saved state, or a default URL from resources. Callbacks share state through fields:
 * currentUrl and lastUrl drive refresh and retry, loading and refreshItem keep the refresh menu
 * item in step, and pendingGeoCallback with pendingGeoOrigin hold a geolocation prompt until
 * request code 1 is answered.
 */
package com.mivorio.dev468896.app476465;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev468896.app476465.ads.AdPlacement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html104092 extends MivorioActivity {

	/**
	 * Both location permissions are requested together under request code 1, and
	 * onRequestPermissionsResult allows the prompt only if every result comes back granted.
	 */
	private static String[] locationPermissions = new String[]{
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
	};

	/**
	 * Assigned in onCreate, and set back to null by onRenderProcessGone, so every later use must
	 * check for null first.
	 */
	WebView webView;
	MenuItem refreshItem;
	/**
	 * Holds the last URL that started loading, excluding about:blank. The refresh item and the
	 * offline dialog's Retry reload it, and showOfflineDialog compares it to the failing URL.
	 */
	private String currentUrl;

    /**
     * Calls a no-argument public WebView method by name through reflection. Nothing happens when
     * webView is null, and a missing method, an access failure or an exception thrown inside the
     * method is ignored.
     */
    private void invokeWebViewMethod(String methodName)
    { if (webView != null) {
        try {
            Method method = WebView.class.getMethod(methodName);
            method.invoke(webView);
        } catch (NoSuchMethodException e) {
            // Rely on default behavior
        } catch (IllegalAccessException e) {
            // Rely on default behavior
        } catch (InvocationTargetException e) {
            // Rely on default behavior
        }
    }
    }

	@Override
	protected final boolean isHomeActivity()
	{ return false;
	}

    @Override
    public final String[] getActivityClasses()
    { return getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected final String getActivityType() {
		return "HTML Archive";
	}

	@Override
	protected final String getActivityTitle()
	{ return getString(R.string.Html104092_activity_title);
	}

	/**
	 * Static, so every instance of this activity shares one helper.
	 */
	private static ActivityHelper helper = new ActivityHelper();

    @Override
    protected final boolean isOptionEnabled()
    { return helper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout()
    { setContentView(R.layout.webview_main);
    }

    @Override
    public final void refreshAds()
    { super.refreshAds();
      // Reloads the ad into contentAdLayout after the superclass refresh; onCreate ends with the
      // same call.
      AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.NONE);
    }

	/**
	 * Does nothing until the menu exists. onCreateOptionsMenu calls this again if a page is
	 * already loading when the menu is built.
	 */
	protected final void updateRefreshItem()
	{ if (refreshItem != null) {
		  android.support.v4.view.g.b(refreshItem);
      }
	}

	@Override
	public void onBackPressed()
	{ super.onBackPressed();
	}

	final class AppWebChromeClient extends WebChromeClient {
      // Doubles the estimated size as the new database quota
      @Override
      public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
      { quotaUpdater.updateQuota(estimatedSize * 2);
      }

		/**
		 * If geolocation is off, the origin is denied at once. If both permissions are already
		 * granted, it is allowed at once. Otherwise the callback is stored and permission is
		 * requested, behind a rationale dialog when the system asks for one. The third invoke
		 * argument is false in every call, so no decision is retained.
		 */
		@Override
		public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback)
		{ if (geolocationEnabled) {
			// Check if permission has already been granted
			if (android.support.v4.content.c.checkSelfPermission(Html104092.this,
					Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED &&
					android.support.v4.content.c.checkSelfPermission(Html104092.this,
							Manifest.permission.ACCESS_COARSE_LOCATION)
							== PackageManager.PERMISSION_GRANTED) {
				callback.invoke(origin, true, false);
			} else {
				// Stored so the dialog handlers or onRequestPermissionsResult can answer later; a
				// second prompt before the answer overwrites the first.
				pendingGeoCallback = callback;
				pendingGeoOrigin = origin;
				// Check if the user has previously denied this and if we need to show them an explanation
				if (ActivityCompat.shouldShowRequestPermissionRationale(Html104092.this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						|| ActivityCompat.shouldShowRequestPermissionRationale(Html104092.this,
								Manifest.permission.ACCESS_COARSE_LOCATION))
				{
					String content = getString(R.string.location_permission_request);
					DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(final DialogInterface dialogInterface, final int which) {
							// Positive starts the system request, whose answer arrives in
							// onRequestPermissionsResult; negative denies the origin at once. Any
							// other button does nothing.
							switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									// Request the permission
									ActivityCompat.requestPermissions(Html104092.this, locationPermissions, 1);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
									break;
							}
						}
					};

					// Cancelling the dialog also denies the origin, so the page does not wait
					// forever for an answer.
					android.support.v7.app.c.a dialogBuilder = new android.support.v7.app.c.a(Html104092.this)
							.b(content)
							.a(clickListener)
							.b(clickListener)
							.a(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(final DialogInterface dialog) {
									pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
								}
							});
					dialogBuilder.a().show();
				} else {
					// Request the permission
					ActivityCompat.requestPermissions(Html104092.this, locationPermissions, 1);
				}
			} }
      else {
        // Geolocation is disabled
			  callback.invoke(origin, false, false);
      }
		}
	}

	
  /**
   * Routes navigations by scheme and tracks load state and errors; lastUrl belongs to this client
   * instance.
   */
  final class AppWebViewClient extends WebViewClient {
  	/**
  	 * The last URL that was routed or dispatched. It starts empty, and the about:blank case
  	 * retries it.
  	 */
  	String lastUrl = "";
  	
  	/**
  	 * The request-based overload for newer API levels; it goes through the same handleUrl as the
  	 * string overload.
  	 */
  	@TargetApi(Build.VERSION_CODES.N)
  	@Override
  	public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
  	{ return handleUrl(view, request.getUrl());
  	}

	  /**
	   * Returns true when the app dealt with the URI itself and false to let the WebView load it.
	   * Checks run in order: internal links, the fixed schemes, openExternally, the asset root,
	   * the about:blank retry, and finally a plain in-place load.
	   */
	  private boolean handleUrl(WebView view, Uri uri)
	  {
		  String scheme = uri.getScheme();
		  final String urlStr = uri.toString();

		  // Internal links are always consumed, even when opening them fails; the failure only
		  // shows a toast.
		  if (UriUtils.isInternalLink(uri))
		  {
			  if (!IntentUtils.openInternalLink(Html104092.this, uri))
			  {
				  Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
			  }
			  lastUrl = uri.toString();
			  return true;
		  }

		  // tel is checked before openExternally and always opens the dialer. sms and smsto get
		  // special handling only while openExternally is false; otherwise they reach the external
		  // branch.
		  if ("tel".equals(scheme))
		  {
			  launchIntent(Intent.ACTION_DIAL, UriIntentUtils.prepareUri(UriUtils.normalize(uri), 5432), R.string.dialer_not_available);
			  return true;
		  }
		  else if (!openExternally && ("sms".equals(scheme) || "smsto".equals(scheme)))
		  {
			  launchIntentForUri(UriIntentUtils.prepareUri(uri, 5432), scheme);
			  return true;
		  }
		  else if ("mailto".equals(scheme))
		  {
			  launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5418), R.string.no_email_clients_configured);
			  return true;
		  }
		  else if ("geo".equals(scheme))
		  {
			  launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
			  return true;
		  }
		  else if ("market".equals(scheme))
		  {
			  launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
			  return true;
		  }
		  else if ("vnd.youtube".equals(scheme))
		  {
			  launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
			  return true;
		  }

		  // With openExternally set, local URIs still load in the WebView and every other URI is
		  // converted and handed to another app. ActivityNotFoundException gives its own toast,
		  // and any other exception lands in the catch below.
		  if (openExternally)
		  {
			  Uri externalUri = null;
			  try {
				  if (UriUtils.isLocalUri(uri))
				  {
				  	lastUrl = urlStr;
				  	return false;
				  }

				  externalUri = UriIntentUtils.toExternalUri(uri);
			  	final String externalUrl = externalUri.toString();

				  try {
					  IntentUtils.openUrl(view.getContext(), externalUrl);
				  } catch (ActivityNotFoundException e) {
					  Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				  }
				  lastUrl = externalUrl;
				  return true;
			  }
			  catch (Exception e)
			  {
				  // The error toast names the most specific URI it can: the formatted original for
				  // local URIs, the converted URI when conversion succeeded, and the original
				  // otherwise.
				  if (UriUtils.isLocalUri(uri))
				  {
				  	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayString(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
				  }
				  else if (externalUri != null)
			      {
				  	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
					  lastUrl = externalUri.toString();
				  	return true;
			      }
				  else
			      {
				  	Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
			      }

				  lastUrl = urlStr;
				  return true;
			  }
		  }


		  // The asset root loads in place, and lastUrl stays as it was.
		  if ("file:///android_asset/webkit/".equals(urlStr))
		  {
			  return false;
		  }

		  // A navigation to about:blank becomes a retry of lastUrl. An app-handled scheme is
		  // dispatched again through handleUrl, so a lastUrl of "tel:123" reopens the dialer;
		  // anything else is reloaded in the WebView.
		  if ("about:blank".equalsIgnoreCase(urlStr))
		  {
			  // Retry the last URL, dispatching app-handled schemes again
			  Uri lastUrlUri = Uri.parse(lastUrl);
			  boolean isAppHandledScheme = false;
			  if (lastUrlUri != null)
			  {
				  String lastUrlScheme = lastUrlUri.getScheme();
				  isAppHandledScheme = "mivorio".equals(lastUrlScheme) || "tel".equals(lastUrlScheme) || "mailto".equals(lastUrlScheme) ||
						  "geo".equals(lastUrlScheme) || "market".equals(lastUrlScheme) || "vnd.youtube".equals(lastUrlScheme) ||
						  "sms".equals(lastUrlScheme) || "smsto".equals(lastUrlScheme);
			  }

			  if (isAppHandledScheme)
			  {
				  handleUrl(view, lastUrlUri);
			  }
			  else
			  {
				  view.loadUrl(lastUrl);
			  }

			  return true;
		  }

		  // An ordinary URL is remembered and loaded by the WebView itself.
		  lastUrl = urlStr;
		  return false;
	  }

	  /**
	   * Writes lastUrl before the attempt, so a retry targets this URI even if the launch fails.
	   * The toast appears only when errorMessage is nonzero. handleUrl ignores the return value
	   * and reports the URL as handled either way.
	   */
	  private boolean launchIntent(String action, Uri uri, int errorMessage)
	  {
		  lastUrl = uri.toString();
		  try
		  {
			  startActivity(new Intent(action, uri));
			  return true;
		  }
		  catch (Exception e)
		  {
			  if (errorMessage != 0)
			  {
				  Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
			  }
		  }

		  return false;
	  }

  	/**
  	 * Like launchIntent, but IntentUtils.createIntent builds the intent from the URI and scheme,
  	 * and every failure shows the generic message.
  	 */
  	private boolean launchIntentForUri(Uri uri, String scheme)
  	{
  		lastUrl = uri.toString();
  		try
  		{
  			startActivity(IntentUtils.createIntent(uri, scheme));
  			return true;
  		}
  		catch (Exception e)
  		{
  			Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
  		}

  		return false;
  	}

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url)
    {
      return super.shouldInterceptRequest(view, url);
    }

    @Override
    public final void onLoadResource(WebView view, String url)
    {  }

    /**
     * The string overload consumes a null or empty URL without loading it and stores that value in
     * lastUrl.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    { if (url == null || url.equals(""))
        { lastUrl = url;
          return true;
      }

        return handleUrl(view, Uri.parse(url));
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // about:blank is skipped so currentUrl keeps the page that failed, which is what Retry and
        // refresh reload.
        if (!url.equals("about:blank"))
      {
      	currentUrl = url;
      }
	    
	    // onCreateOptionsMenu reads this flag when the menu is built after loading has started.
	    Html104092.this.loading = true;
	  	updateRefreshItem();
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
	    Html104092.this.loading = false;
	  	if (refreshItem != null) {
			android.support.v4.view.g.a(refreshItem);
	    }
  	
        // Flushes cookies after every finished page.
        CookieSyncManager.getInstance().sync();
        
        // Clearing history after the blank page makes canGoBack false, so the back key in
        // onKeyDown falls through to the activity.
        if (url.equals("about:blank"))
        { view.clearHistory();
        }
    }

    /**
     * Reacts only when the failing URL equals currentUrl, so errors for other resources are
     * ignored. The page is replaced with about:blank, and the dialog appears only while the
     * activity is resumed and not finishing.
     */
    private void showOfflineDialog(final WebView view, final String failingUrl)
    {
        if (currentUrl != null && currentUrl.equals(failingUrl))
        {
            view.loadUrl("about:blank");
            if (resumed && !isFinishing())
            {
                android.support.v7.app.c.a dialogBuilder = new android.support.v7.app.c.a(Html104092.this);

                dialogBuilder.a("No Internet connection");
                dialogBuilder.b("Please check your connection and try again.");
                dialogBuilder.a("Retry", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    { if (currentUrl != null) {
                        view.loadUrl(currentUrl);
                    }
                    }
                });
                dialogBuilder.b("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });
                dialogBuilder.a().show();
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    { showOfflineDialog(view, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
    { error.getErrorCode();
        // Both onReceivedError overloads pass the failing URL to the same dialog logic.
        showOfflineDialog(view, request.getUrl().toString());
    }

	  @Override
	  public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
		  // The crashed WebView is destroyed and the field is nulled. Returning true keeps the app
		  // process alive. Code that uses webView afterwards must check for null, as the refresh
		  // handler, invokeWebViewMethod and onKeyDown do.
		  if (webView != null)
		  { webView.destroy();
			  webView = null;
		  }

		  return true;
	  }
  }

	public void onDestroy()
	{
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back moves through the WebView's history first and reaches the default handling only
		// when there is nowhere left to go back.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// Kept for updateRefreshItem and onPageFinished, which both skip their work while it is
		// null.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading)
		{ updateRefreshItem();
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// Loading currentUrl instead of calling reload restores the failed page after an
		// about:blank swap; reload runs only when no page has started yet. The item counts as
		// handled even when webView is null.
		case R.id.refresh:
			if (webView != null)
			{ if (currentUrl != null)
			  { webView.loadUrl(currentUrl);
			  }
			  else
				{ webView.reload();
				}
			}

			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		// The WebView is paused after the superclass. Stopping cookie sync here pairs with
		// startSync in onResume, and clearing resumed stops the offline dialog from showing while
		// the activity is in the background.
		invokeWebViewMethod("onPause");

		CookieSyncManager.getInstance().stopSync();

		resumed = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{ case 1: {
			// Answers only when a prompt is pending; otherwise the result goes to the superclass.
			// An empty grantResults array counts as denied. For example, [GRANTED, DENIED] sets
			// allGranted to false at the second entry.
			if (pendingGeoCallback != null && pendingGeoOrigin != null)
			{ boolean allGranted = grantResults.length > 0;
				if (grantResults.length > 0)
				{
					for (int result : grantResults)
					{ if (result != PackageManager.PERMISSION_GRANTED)
					  { allGranted = false;
					  	break;
					  }
					}
				}

				// The pending pair is cleared after the answer, so each stored prompt is answered
				// once.
				pendingGeoCallback.invoke(pendingGeoOrigin, allGranted, false);
				pendingGeoCallback = null;
				pendingGeoOrigin = null;
			}
			else
			{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
			return;

			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				return;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

    invokeWebViewMethod("onResume");

    CookieSyncManager.getInstance().startSync();

	  // Read by showOfflineDialog; it stays true from here until onPause.
	  resumed = true;
	}

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
      // Saves the WebView's back/forward state, which onCreate restores only when the intent names
      // no page.
      if (webView != null)
      { webView.saveState(outState);
      }
  }

  @Override
  public void onStart()
  {
      super.onStart();
  }

  @Override
  public void onStop()
  {
      super.onStop();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);

      // -1 marks the theme as not yet loaded, so the lookup runs only once.
      if (themeId == -1) {
      themeId = ConfigLoader.getThemeId(this);
      }

      setActivityTitle(R.string.Html104092_activity_title);

    // The instance must exist before getInstance is called in onResume, onPause and
    // onPageFinished.
    CookieSyncManager.createInstance(this);

    webView = (WebView) findViewById(R.id.webView1);

    webView.setWebChromeClient(new AppWebChromeClient());
	  // The WebView setting follows the same flag the chrome client checks before it prompts for
	  // location.
	  if (geolocationEnabled) {
		  webView.getSettings().setGeolocationEnabled(true);
	  }
    webView.setWebViewClient(new AppWebViewClient());
    webView.getSettings().setJavaScriptEnabled(true);

    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.getSettings().setLightTouchEnabled(true);

    webView.getSettings().setDatabaseEnabled(true);
    // Points the WebView's database path at the app's own data directory.
    webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");

    webView.getSettings().setDomStorageEnabled(true);
    CookieManager.getInstance().setAcceptCookie(true);

	  CookieManager.getInstance().setAcceptFileSchemeCookies(true);
	  // Mixed-content mode and third-party cookies are set only from Lollipop on.
	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		  CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
	  }

    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
    {
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    }

    // One flag controls built-in zoom, zoom support, overview mode and the wide viewport; the
    // on-screen zoom buttons stay hidden.
    webView.getSettings().setBuiltInZoomControls(Html104092.this.zoomEnabled);
    webView.getSettings().setDisplayZoomControls(false);

    webView.getSettings().setSupportZoom(Html104092.this.zoomEnabled);
    webView.getSettings().setLoadWithOverviewMode(Html104092.this.zoomEnabled);
    webView.getSettings().setUseWideViewPort(Html104092.this.zoomEnabled);

    // A download hands its URL and MIME type to a viewer app. If no app accepts the intent, the
    // URL goes to IntentUtils.openUrl instead.
    webView.setDownloadListener(new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String type, long size) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), type);
            try
            {
              startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
              IntentUtils.openUrl(webView.getContext(), url);
            }
        }
    });

    String relPage = "";
    Intent navIntent = getIntent();
    if (navIntent != null) {
      relPage = navIntent.getStringExtra("com.mivorio.dev468896.app476465.NAVIGATION_PAGE");
    }

    if (relPage != null && !relPage.equals("")) {
          webView.loadUrl("file:///android_asset/Html104092" + relPage);
    } else {
      // A page named by the intent takes priority over saved state, which takes priority over the
      // default URL resource.
      if (savedInstanceState != null)
    {
          webView.restoreState(savedInstanceState);
      }
    else
    {
      webView.loadUrl(getString(R.string.Html104092_webview_content));
    }
    }

    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.NONE);
  }

	/**
	 * When true, non-local links go to other apps and sms/smsto lose their special handling.
	 */
	private boolean openExternally = false;
	private boolean resumed;
	/**
	 * Set by onPageStarted and cleared by onPageFinished.
	 */
	private boolean loading = false;

	private int pendingCode = -1;
	int themeId = -1;

	/**
	 * Read by onCreate for the WebView setting and by the chrome client before any location
	 * prompt.
	 */
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	/**
	 * Hold a geolocation prompt between the request and its answer; both are null when no prompt
	 * is pending.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;
}
