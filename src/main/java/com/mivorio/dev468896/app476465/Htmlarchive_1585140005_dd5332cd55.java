/*
 * Hosts a WebView that shows bundled HTML content and decides, link by link, whether a URL loads
 * in place or goes to another app. PageClient routes each navigation through handleUrl. Non-web
 * schemes become intents, and everything else loads in the WebView or is sent out when external
 * handling is on. ChromeClient answers geolocation prompts, parking the callback in activity
 * fields until the permission dialog or request result settles it. Load errors swap the page for
 * about:blank and offer a retry of lastUrl, while the lifecycle methods pause and resume the
 * WebView and cookie syncing.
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

/**
 * Activity that owns the single WebView; both nested clients read and write its fields (webView,
 * lastUrl, loading, pending geolocation state).
 */
public class Htmlarchive_1585140005_dd5332cd55 extends MivorioActivity {
	/**
	 * Handles storage quota and geolocation requests coming from page scripts.
	 */
	private class ChromeClient extends WebChromeClient {
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
	        // Grants twice the size the page estimates, so a 5 MB estimate yields a 10 MB quota;
	        // the current quota is ignored.
	        quotaUpdater.updateQuota(estimatedSize * 2);
	    }
		
		@SuppressWarnings("deprecation")
		@Override
	    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// With geolocation off, the origin is denied at once; the final false means the answer
			// is not remembered, so the page is asked again on its next request.
			if (!geolocationEnabled) {
				callback.invoke(origin, false, false);
				return;
			}
			
			// Missing either location permission starts the deferred path; the origin is allowed
			// below only when both are already granted.
			if (android.support.v4.content.c.checkSelfPermission(Htmlarchive_1585140005_dd5332cd55.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
					android.support.v4.content.c.checkSelfPermission(Htmlarchive_1585140005_dd5332cd55.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				
				// Stored so the dialog handlers and onRequestPermissionsResult can answer later; a
				// second prompt before the first is settled overwrites these and the first
				// callback gets no answer.
				pendingGeoCallback = callback;
				pendingGeoOrigin = origin;
				
				// When no rationale is needed for either permission, the system request is made
				// directly; request code 1 must match the check in onRequestPermissionsResult.
				if (!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Htmlarchive_1585140005_dd5332cd55.this, Manifest.permission.ACCESS_FINE_LOCATION) && 
						!android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(Htmlarchive_1585140005_dd5332cd55.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					
					android.support.v4.app.ActivityCompat.requestPermissions(Htmlarchive_1585140005_dd5332cd55.this, locationPermissions, 1);
					return;
				}
				
				String message = getString(R.string.location_permission_request);
				
				DialogInterface.OnClickListener buttonClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch(which) {
						case DialogInterface.BUTTON_NEGATIVE:
							// Declining the explanation denies the pending origin without asking
							// the system.
							pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
							break;
						case DialogInterface.BUTTON_POSITIVE:
							android.support.v4.app.ActivityCompat.requestPermissions(Htmlarchive_1585140005_dd5332cd55.this, locationPermissions, 1);
							break;
						}
					}
				};
				
				// Dismissing the dialog also denies, so the page's geolocation request still gets
				// an answer.
				DialogInterface.OnCancelListener cancelClickListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
					}
				};
				
				new android.support.v7.app.c.a(Htmlarchive_1585140005_dd5332cd55.this)
					.b(message)
					.a(buttonClickListener)
					.b(buttonClickListener)
					.a(cancelClickListener)
					.a()
					.show();
				return;
			}
			
			// Both permissions held: allow, again without retaining the decision.
			callback.invoke(origin, true, false);
		}
	}
	
	
	/**
	 * Routes page navigation, tracks load state and turns main-frame errors into the retry dialog.
	 */
	private class PageClient extends WebViewClient {
		/**
		 * Last URL this client handled or launched; the about:blank branch of handleUrl replays
		 * it.
		 */
		String currentUrl = "";
		
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		
		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        	// Destroys the crashed WebView and clears the field; every later use of webView in the
        	// activity checks for null. Returning true tells the system the crash was handled
        	// here.
        	if (webView != null) {
        		webView.destroy();
        		webView = null;
        	}
			
			return true;
		}
		
		@Override
	    public void onPageFinished(WebView view, String url) {
			// Clears the flag that onCreateOptionsMenu reads to decide whether to show the loading
			// indicator.
			loading = false;
			if (refreshItem != null)
				android.support.v4.view.g.a(refreshItem);

			CookieSyncManager.getInstance().sync();
			// about:blank is what showErrorDialog loads, so clearing history here keeps Back from
			// returning to that blank page.
			if (url.equals("about:blank"))
				view.clearHistory();
	    }

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// lastUrl skips about:blank so Retry and Refresh target the real page rather than the
			// blank error placeholder.
			if (!url.equals("about:blank"))
				lastUrl = url;
			
			loading = true;
			showLoadingIndicator();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Pre-N callback; both overloads funnel into the same dialog logic.
			showErrorDialog(view, failingUrl);
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			error.getErrorCode();
			showErrorDialog(view, request.getUrl().toString());
		}

		/**
		 * Records the URI before launching; on any failure it shows a toast and returns false,
		 * though the callers in handleUrl ignore the result.
		 */
		private boolean launchExternalUri(Uri current, String originalScheme) {
			currentUrl = current.toString();
			try {
				startActivity(IntentUtils.createIntent(current, originalScheme));
				return true;
			} catch (Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
			
		}
		
		/**
		 * An errorMessage of 0 suppresses the toast, leaving only the false result.
		 */
		private boolean launchIntent(String action, Uri current, int errorMessage) {
			currentUrl = current.toString();
			try {
				startActivity(new Intent(action, current));
				return true;
			} catch (Exception ex) {
				if (errorMessage != 0)
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				
				return false;
			}
		}
		
		/**
		 * Returns true when the URL was handled here (WebView must not load it) and false to let
		 * the WebView load it. Branch order matters: internal links win over every scheme test,
		 * and the scheme checks run before the externalHandling branch.
		 */
		private boolean handleUrl(WebView view, Uri current) {
			String scheme = current.getScheme();
			String originalScheme = scheme;
			String url = current.toString();
			
			if (UriUtils.isInternalLink(current)) {
				if (!IntentUtils.openInternalLink(Htmlarchive_1585140005_dd5332cd55.this, current)) {
					Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(current)), Toast.LENGTH_SHORT).show();
				}
				
				currentUrl = current.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				launchIntent(Intent.ACTION_DIAL, UriIntentUtils.prepareUri(UriUtils.normalize(current), 5432), R.string.dialer_not_available);
				return true;
			} else if (!externalHandling && ("sms".equals(scheme) || "smsto".equals(scheme))) {
				current = UriIntentUtils.prepareUri(current, 5432);
				launchExternalUri(current, originalScheme);
				return true;
			} else if ("mailto".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(current, 5418), R.string.no_email_clients_configured);
				return true;
			} else if ("geo".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(current, 5418), R.string.no_app_found_to_open_map_location);
				return true;
			} else if ("market".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(current, 5432), R.string.no_app_found_to_open_market_link);
				return true;
			} else if ("vnd.youtube".equals(scheme)) {
				launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(current, 5383), R.string.no_app_found_to_open_url);
				return true;
			}
			else if (externalHandling) {
				Uri externalUri = null;
				String externalUrl = null;
				try {
					// Local URIs still load inside the WebView even in external mode.
					if (UriUtils.isLocalUri(current)) {
						currentUrl = url;
						return false;
					}
					
					externalUri = UriIntentUtils.toExternalUri(current);
					externalUrl = externalUri.toString();
					
					try {
						IntentUtils.openUrl(view.getContext(), externalUrl);
					} catch(ActivityNotFoundException ex) {
						Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
					}
					
					currentUrl = externalUrl;
					return true;
				} catch (Exception ex) {
					// Reported to the user below
				}
				
				// Failure path; a URI already converted reports its external form and returns
				// true, while local and unconverted URIs report the original and fall through to
				// return true.
				int messageId = R.string.failed_to_open_url;
				if (UriUtils.isLocalUri(current)) {
					Toast.makeText(getApplicationContext(), getString(messageId, UriUtils.formatDisplayString(UriUtils.toDisplayString(current))), Toast.LENGTH_SHORT).show();
				} else if (externalUri != null) {
					Toast.makeText(getApplicationContext(), getString(messageId, UriUtils.toDisplayString(externalUri)), Toast.LENGTH_SHORT).show();
					currentUrl = externalUrl;
					return true;
				} else {
					Toast.makeText(getApplicationContext(), getString(messageId, UriUtils.toDisplayString(current)), Toast.LENGTH_SHORT).show();
				}
				
				currentUrl = url;
				return true;
			} else if ("file:///android_asset/webkit/".equals(url)) {
				return false;
			} else if ("about:blank".equalsIgnoreCase(url)) {
				// Return to the last page
				current = Uri.parse(currentUrl);
				boolean isIntent = false;
				if (current != null) {
					scheme = current.getScheme();
					// The scheme list mirrors the intent branches above (including sms and smsto)
					// plus one further scheme.
					isIntent = "mivorio".equals(scheme) || 
							"tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || 
							"vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
				}
				
				if (isIntent)
					handleUrl(view, current);
				else
					view.loadUrl(currentUrl);
				
				return true;
			} else {
				// Let the WebView load it
				currentUrl = url;
				return false;
			}
		}
		
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
	        return handleUrl(view, request.getUrl());
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Null or empty URLs are swallowed: nothing loads, and currentUrl takes the same
			// value.
			if (url == null || url.equals("")) {
				currentUrl = url;
				return true;
			}
			
	        return handleUrl(view, Uri.parse(url));
		}
		
		/**
		 * Acts only when the failing URL equals lastUrl, so failures of other URLs (such as page
		 * resources) are ignored.
		 */
		private void showErrorDialog(WebView view, String url) {
			if (lastUrl == null || !lastUrl.equals(url))
				return;
			
			// The failed page is replaced even when no dialog can be shown.
			view.loadUrl("about:blank");
			// The dialog appears only while the activity is resumed and not finishing; otherwise
			// the blank page stays until the user refreshes.
			if (!resumed || isFinishing())
				return;
			
			android.support.v7.app.c.a builder = new android.support.v7.app.c.a(Htmlarchive_1585140005_dd5332cd55.this);
			builder.a("No Internet connection");
			
			builder.b("Please check your connection and try again.");
			
			builder.a("Retry", new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					// Retry reloads the remembered main page rather than the blank placeholder now
					// showing.
					if (lastUrl != null)
						view.loadUrl(lastUrl);
				}
			});
			
			builder.b("Cancel", new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			builder.a().show();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
	}
	
	
	/**
	 * -1 means not yet loaded; onCreate fills it from ConfigLoader only in that case.
	 */
	int themeId = -1;
	
	/**
	 * Shared by both permission requests so onRequestPermissionsResult sees the same pair.
	 */
	private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	
	private int unusedState = -1;
	private boolean externalHandling = false;
	/**
	 * True between onPageStarted and onPageFinished.
	 */
	private boolean loading = false;
	/**
	 * Set by onResume and cleared by onPause; it gates the error dialog.
	 */
	private boolean resumed;
	/**
	 * Last real page URL (never about:blank) seen by onPageStarted, used by Retry and Refresh.
	 */
	private String lastUrl;
	private boolean geolocationEnabled = false;
	private boolean zoomEnabled = true;
	WebView webView;
	/**
	 * Non-null only while a geolocation prompt awaits a permission answer; reset after the result
	 * is delivered.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	MenuItem refreshItem;

	/**
	 * Static, so one helper instance is shared by every instance of this activity.
	 */
	private static MivorioActivity.ActivityHelper adHelper = new MivorioActivity.ActivityHelper();

	/**
	 * Calls a no-argument WebView method by name through reflection; a missing method or a failing
	 * call is silently skipped, and nothing happens after webView has been cleared by a render
	 * crash.
	 */
	private void invokeWebViewMethod(String methodName) {
    	if (webView == null)
    		return;
    	
    	Method m;
		try {
			m = WebView.class.getMethod(methodName);
			try {
				m.invoke(webView);
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		} catch (NoSuchMethodException e) {
		}
    }

	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "HTML Archive";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Htmlarchive_1585140005_dd5332cd55_activity_title);
	}

	@Override
	protected final boolean isOptionEnabled() {
		// The option flag comes from the helper using the key "none".
		return adHelper.isEnabled(this, "none");
	}

	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.webview_main);
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.NONE);
	}

	final protected void showLoadingIndicator() {
		if (refreshItem != null)
			android.support.v4.view.g.b(refreshItem);
	}

	@Override
    public void onBackPressed() {
		super.onBackPressed();
    }

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A theme already set on this instance is kept.
		if (this.themeId == -1)
			this.themeId = ConfigLoader.getThemeId(this);
		
		setActivityTitle(R.string.Htmlarchive_1585140005_dd5332cd55_activity_title);

        // The CookieSyncManager instance must exist before getInstance is used in onPageFinished,
        // onPause and onResume.
        CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
		// geolocationEnabled starts false and is not assigned anywhere in this class, so this
		// branch runs only if that initial value changes.
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);

		webView.setWebViewClient(new PageClient());
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		webView.getSettings().setDomStorageEnabled(true);
		
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptFileSchemeCookies(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		}
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setDisplayZoomControls(false); 
		
		// One flag drives zoom support, pinch controls, overview mode and wide viewport together;
		// the on-screen zoom buttons stay hidden by the previous line.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);

		// Downloads are handed to an app that views the MIME type; if none exists, the URL itself
		// is opened instead.
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
					IntentUtils.openUrl(webView.getContext(), url);
				}
			}
		});

		String startUrl = "";
        Intent intent = getIntent();
        if (intent != null) {
        	startUrl = intent.getStringExtra("com.mivorio.dev468896.app476465.NAVIGATION_PAGE");
        }

		if (startUrl != null && !startUrl.equals("")) {
			webView.loadUrl("file:///android_asset/" + "Htmlarchive_1585140005_dd5332cd55" + startUrl);
		}
		else if (savedInstanceState == null)
			webView.loadUrl(getString(R.string.Htmlarchive_1585140005_dd5332cd55_webview_content));
		else
			webView.restoreState(savedInstanceState);

		AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.NONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		// The menu can be built after loading began, so the indicator is shown here if a page is
		// already in flight.
		refreshItem = menu.findItem(R.id.refresh);
		if (loading)
			showLoadingIndicator();
		
		return super.onCreateOptionsMenu(menu);
	}

    @Override
	public void onDestroy() {		
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and reaches the activity only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
	        case R.id.refresh: {
	        	// Prefers lastUrl, because after an error the WebView shows about:blank and a
	        	// plain reload would only reload that.
	        	if (webView != null) {
		        	if (lastUrl != null)
		        		webView.loadUrl(lastUrl);
		        	else				
		        		webView.reload();
	        	}
	        	
	        	return true;
	        }
	        default: {
	        	return super.onOptionsItemSelected(item);
	        }
        }
    }
	
	@Override
	@SuppressWarnings("deprecation")
	public void onPause() {
    	super.onPause();

        // Pauses the WebView through reflection, then stops cookie syncing and clears resumed so
        // no error dialog opens while in the background.
        invokeWebViewMethod("onPause");		
    	CookieSyncManager.getInstance().stopSync();
    	resumed = false;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 1 with a pending callback and origin is handled here; everything else
		// goes to the superclass.
		if (requestCode != 1 || pendingGeoCallback == null || pendingGeoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		
		boolean granted = false;
		// An empty result array (interrupted request) counts as denied; otherwise every entry must
		// be granted, so [GRANTED, DENIED] yields false.
		if (grantResults.length > 0) {
			granted = true;
			for (int result: grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
					break;
				}
			}
		}
		
		pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
		// Cleared so a later result cannot answer the same callback twice.
		pendingGeoCallback = null;
		pendingGeoOrigin = null;
		return;
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onResume() {
		super.onResume();
        // Mirrors onPause: the WebView resumes, cookie syncing restarts, and error dialogs are
        // allowed again.
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// WebView history and state go into the bundle that onCreate restores when no start URL is
		// passed.
		if (webView != null) {
			webView.saveState(outState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
