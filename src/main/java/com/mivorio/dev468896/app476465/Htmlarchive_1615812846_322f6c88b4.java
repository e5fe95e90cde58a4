/*
 * Hosts a WebView that shows bundled HTML pages or a configured start page, and sends links the
 * WebView should not load itself to the dialer, mail, map or store apps, to internal screens or to
 * other apps. onCreate configures the WebView and installs ArchiveChromeClient for database quota
 * and location prompts, and ArchiveWebViewClient for page lifecycle, errors and link routing. Both
 * inner classes share the activity's fields. Page callbacks write currentUrl and loading, which
 * the refresh menu and retry dialog read; resumed gates the retry dialog. geoCallback and
 * geoOrigin carry a pending location prompt across the runtime permission request, which uses
 * request code 1.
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

import java.lang.reflect.InvocationTargetException;

public class Htmlarchive_1615812846_322f6c88b4 extends MivorioActivity {

    /**
     * Both location permissions are requested together, and onRequestPermissionsResult allows the
     * page's location only when every entry in this array comes back granted.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };

    WebView webView;
    MenuItem refreshItem;
    int lastIndex = -1;
    private int lastValue = -1;
    /**
     * Address of the page most recently started in the WebView, excluding about:blank. The retry
     * dialog and refresh menu reload it, and the error callbacks compare against it to ignore
     * failures of other requests.
     */
    private String currentUrl;
    /**
     * When false, ordinary web links load inside the WebView and sms/smsto links go to
     * openExternalApp. When true, non-local links are handed to other apps.
     */
    private boolean useExternalHandlers = false;
    /**
     * True between onPageStarted and onPageFinished, so a menu created mid-load can still show the
     * loading indicator.
     */
    private boolean loading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Pending location prompt, held while the rationale dialog or runtime permission request is
     * open, and cleared once onRequestPermissionsResult answers it.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;
    /**
     * Set in onResume and cleared in onPause; the retry dialog is only shown while this is true.
     */
    private boolean resumed;

    final class ArchiveChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page asks for, so a database with an estimated 5 MB gets a
            // 10 MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {

            // With location turned off for this screen the page is refused at once, and the second
            // false means the refusal is not retained.
            if (!geolocationEnabled) {
                callback.invoke(origin, false, false);
                return;
            }

            // If both permissions are already held there is nothing to ask the user, so the page
            // is allowed straight away.
            if(android.support.v4.content.c.checkSelfPermission(Htmlarchive_1615812846_322f6c88b4.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    android.support.v4.content.c.checkSelfPermission(Htmlarchive_1615812846_322f6c88b4.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                callback.invoke(origin, true, false);
                return;
            }

            // Stored before any asynchronous step because the answer arrives later, either from
            // the dialog listeners below or from onRequestPermissionsResult.
            geoCallback = callback;
            geoOrigin = origin;
            // If a rationale should be shown for either permission, an explanation dialog comes
            // first, and only its positive button leads to the real permission request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Htmlarchive_1615812846_322f6c88b4.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Htmlarchive_1615812846_322f6c88b4.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                String message = getString(R.string.location_permission_request);
                DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // Request code 1 must match the check in
                                // onRequestPermissionsResult, otherwise the stored callback is
                                // never answered.
                                ActivityCompat.requestPermissions(Htmlarchive_1615812846_322f6c88b4.this, locationPermissions, 1);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                // Declining answers the page with a refusal instead of leaving its
                                // location request unanswered.
                                geoCallback.invoke(geoOrigin, false, false);
                                break;
                            default:
                                break;
                        }
                    }
                };

                android.support.v7.app.c.a builder = new android.support.v7.app.c.a(Htmlarchive_1615812846_322f6c88b4.this);
                // The cancel listener refuses the page when the dialog is cancelled rather than
                // answered with a button.
                builder.b(message).a(permissionListener).b(permissionListener).a(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        geoCallback.invoke(geoOrigin, false, false);
                    }
                });
                builder.a().show();
            } else {
                // With no rationale needed, the system permission request is made directly with
                // the same request code.
                ActivityCompat.requestPermissions(Htmlarchive_1615812846_322f6c88b4.this, locationPermissions, 1);
            }
        }
    }

    /**
     * Tracks the page loading state for the menu and retry dialog, and decides for each navigation
     * whether the WebView loads it or another handler takes it.
     */
    final class ArchiveWebViewClient extends WebViewClient {

        /**
         * Last address routed through this client; when the WebView is sent to about:blank,
         * handleUrl reopens or reloads this address.
         */
        String lastUrl = "";

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // refreshItem stays null until onCreateOptionsMenu runs, hence the check before
            // touching it.
            loading = false;
            if (refreshItem != null)
                android.support.v4.view.g.a(refreshItem);
            // Pushes cookies set by the finished page to persistent storage.
            CookieSyncManager.getInstance().sync();
            // The retry path loads about:blank to hide an error page, and clearing history here
            // keeps the back key from stepping back through that blank page.
            if (url.equals("about:blank"))
                view.clearHistory();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so that currentUrl still names the failed page when Retry or
            // refresh reloads it.
            if (!url.equals("about:blank"))
                currentUrl = url;
            loading = true;
            showLoadingIndicator();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Both error overloads funnel into showRetryDialog with the failing address.
            showRetryDialog(view, failingUrl);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            showRetryDialog(view, request.getUrl().toString());
        }

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Once the renderer is gone this WebView can no longer be used, so it is destroyed and
            // the field nulled. The menu, key, lifecycle and save-state code all check for null
            // afterwards.
            if (webView != null) {
                webView.destroy();
                webView = null;
            }

            // Returning true tells the system the crash was handled, so the app process is not
            // terminated along with the renderer.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An empty or missing address is swallowed: returning true stops the WebView from
            // loading anything.
            if (url == null || url.equals(""))
            {
                lastUrl = url;
                return true;
            }

            return handleUrl(view, Uri.parse(url));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Routes the request's Uri through the same handleUrl logic as the string overload.
            return handleUrl(view, request.getUrl());
        }

        /**
         * Returns true when the navigation is handled elsewhere or dropped, and false when the
         * WebView should load it itself. The checks run in order: internal links, then tel, then
         * mailto, geo, market and vnd.youtube, then the external-handler or in-WebView branch. sms
         * links with external handlers off skip the middle checks and fall through to
         * openExternalApp at the end. Most branches record the address in lastUrl for the
         * about:blank recovery below.
         */
        private boolean handleUrl(WebView view, Uri uri) {

            String urlScheme = uri.getScheme();
            String url = uri.toString();

            // Internal links open other screens of the app. The WebView never loads them, even
            // when opening fails and only a toast is shown.
            if (UriUtils.isInternalLink(uri)) {
                if (!IntentUtils.openInternalLink(Htmlarchive_1615812846_322f6c88b4.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
                return true;
            }

            if ("tel".equals(urlScheme)) {
                // tel links only open the dialer with ACTION_DIAL, so no call starts until the
                // user confirms it there.
                launchIntent(Intent.ACTION_DIAL, UriIntentUtils.prepareUri(UriUtils.normalize(uri), 5432), R.string.dialer_not_available);
                return true;
            }

            final boolean smsUrl = "sms".equals(urlScheme) || "smsto".equals(urlScheme);
            // Entered for every scheme except sms/smsto, and for those too once external handlers
            // are on.
            if (!smsUrl || useExternalHandlers) {

                if ("mailto".equals(urlScheme)) {
                    launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5418), R.string.no_email_clients_configured);
                    return true;
                }
                if ("geo".equals(urlScheme)) {
                    launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
                    return true;
                }
                if ("market".equals(urlScheme)) {
                    launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
                    return true;
                }
                if ("vnd.youtube".equals(urlScheme)) {
                    launchIntent(Intent.ACTION_VIEW, UriIntentUtils.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
                    return true;
                }

                // With external handlers on, any non-local address leaves the WebView and local
                // ones stay in it.
                if (useExternalHandlers) {
                    String outUrl = null;
                    Uri outUri = null;
                    try {
                        if (!UriUtils.isLocalUri(uri)) {
                            outUri = UriIntentUtils.toExternalUri(uri);
                            outUrl = outUri.toString();
                            try {
                                IntentUtils.openUrl(view.getContext(), outUrl);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                            }
                            lastUrl = outUrl;
                            return true;
                        } else {
                            lastUrl = url;
                            return false;
                        }
                    } catch (Exception e) {
                        // If conversion or opening throws, a toast names the address that failed.
                        // It shows the original address for local URIs or when conversion failed
                        // before outUri was set, and the converted one otherwise. Every path here
                        // returns true, so the WebView loads nothing.
                        if (UriUtils.isLocalUri(uri))
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.formatDisplayString(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                        else {
                            if (outUri != null) {
                                Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(outUri)), Toast.LENGTH_SHORT).show();
                                lastUrl = outUrl;
                                return true;
                            }
                            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = url;
                        return true;
                    }
                } else {
                    // Reaching this point, this exact asset folder address is let through for the
                    // WebView to load.
                    if ("file:///android_asset/webkit/".equals(url))
                        return false;

                    // A blank page after an external link: retry the previous URL
                    if ("about:blank".equalsIgnoreCase(url)) {
                        // The schemes here mirror those handled above, plus "mivorio"; such a
                        // lastUrl is routed through handleUrl again instead of being loaded into
                        // the WebView.
                        boolean usesCustomScheme = false;
                        // Example: after a mailto link, lastUrl holds the prepared mailto address,
                        // so the WebView's about:blank runs handleUrl on it again and reopens the
                        // mail app. An http lastUrl is simply loaded into the WebView again.
                        Uri lastUri = Uri.parse(lastUrl);
                        if (lastUri != null) {
                            String scheme = lastUri.getScheme();
                            usesCustomScheme = "mivorio".equals(scheme) || "tel".equals(scheme) || "mailto".equals(scheme) || "geo".equals(scheme) || "market".equals(scheme) || "vnd.youtube".equals(scheme) || "sms".equals(scheme) || "smsto".equals(scheme);
                        }
                        if (usesCustomScheme)
                            handleUrl(view, lastUri);
                        else
                            view.loadUrl(lastUrl);
                        // Returning true keeps the WebView from actually showing the blank page.
                        return true;
                    } else {
                        // Any other address loads in the WebView and becomes the new lastUrl.
                        lastUrl = url;
                        return false;
                    }
                }
            }

            // Reached for sms and smsto links when external handlers are off.
            openExternalApp(UriIntentUtils.prepareUri(uri, 5432), urlScheme);
            return true;
        }

        /**
         * Records the address in lastUrl before starting the activity, so the record is kept even
         * if no app accepts the intent. An errorMessage of 0 suppresses the toast.
         */
        private boolean launchIntent(String action, Uri uri, int errorMessage) {
            lastUrl = uri.toString();

            try {
                startActivity(new Intent(action, uri));
            } catch (Exception ex) {
                if (errorMessage != 0)
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        /**
         * Follows the same pattern as launchIntent, but builds the intent from the scheme through
         * IntentUtils and shows the generic no-app toast on failure.
         */
        private boolean openExternalApp(Uri uri, String scheme) {
            lastUrl = uri.toString();

            try {
                startActivity(IntentUtils.createIntent(uri, scheme));
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }

        /**
         * Only errors for the page being shown matter: a failing image or script has an address
         * other than currentUrl and is ignored. The page is then replaced by about:blank, which
         * onPageStarted does not store in currentUrl, so Retry reloads the page that failed.
         */
        private void showRetryDialog(final WebView view, String failingUrl) {

            if (currentUrl == null || !currentUrl.equals(failingUrl))
                return;

            view.loadUrl("about:blank");

            // The blank page is loaded even when the activity is paused or finishing, but the
            // dialog is skipped then because no visible activity is there to attach it to.
            if (!resumed || Htmlarchive_1615812846_322f6c88b4.this.isFinishing())
            {
                return;
            }

            android.support.v7.app.c.a builder = new android.support.v7.app.c.a(Htmlarchive_1615812846_322f6c88b4.this);
            builder.a("No Internet connection")
                    .b("Please check your connection and try again.")
                    .a("Retry", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (currentUrl != null)
                                view.loadUrl(currentUrl);
                        }
                    })
                    .b("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
            builder.a().show();
        }
    }

    /**
     * Shared by all instances, and used only to read whether the "none" option is enabled.
     */
    private static MivorioActivity.ActivityHelper appHelper = new MivorioActivity.ActivityHelper();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The WebView is configured before anything loads. CookieSyncManager is created here
        // because onResume, onPause and onPageFinished all call getInstance on it.
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.Htmlarchive_1615812846_322f6c88b4_activity_title);
        CookieSyncManager.createInstance(this);
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ArchiveChromeClient());
        if (geolocationEnabled)
            webView.getSettings().setGeolocationEnabled(true);
        webView.setWebViewClient(new ArchiveWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Database files go under the app's private data folder, whose path is built from the
        // package name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // The mixed content and third-party cookie settings are only available from Lollipop
        // onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1)
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // zoomEnabled drives zoom and the wide viewport together, and the on-screen zoom buttons
        // stay hidden while pinch zoom remains available.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new DownloadListener() {
                                            @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Hand the download to an app that can view this type
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    Htmlarchive_1615812846_322f6c88b4.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No viewer available - fall back to opening in the browser
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });

        // The start page is chosen in priority order: a NAVIGATION_PAGE extra appended to the
        // bundled asset folder, then saved WebView state after recreation, then the default page
        // from resources. The extra is appended without a separator, so a value like /index.html
        // needs its leading slash.
        String pageUrl = "";
        Intent intent = getIntent();
        if (intent != null)
            pageUrl = intent.getStringExtra("com.mivorio.dev468896.app476465.NAVIGATION_PAGE");
        if (pageUrl != null && !pageUrl.equals("")) {
            webView.loadUrl("file:///android_asset/Htmlarchive_1615812846_322f6c88b4" + pageUrl);
        } else if (savedInstanceState != null)
            webView.restoreState(savedInstanceState);
        else
            webView.loadUrl(getString(R.string.Htmlarchive_1615812846_322f6c88b4_webview_content));
        // The content ad is requested with no placement once the page load has been started.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), com.mivorio.dev468896.app476465.ads.AdPlacement.NONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        // Loading may have begun before the menu existed, so the indicator is applied again once
        // refreshItem is available.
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
        // Back steps through WebView history first and only leaves the activity when there is
        // nothing to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh) {
            // Refresh prefers currentUrl, which after an error still names the failed page rather
            // than about:blank. reload() is used only when no page has started yet.
            if (webView != null)
                if (currentUrl != null)
                    webView.loadUrl(currentUrl);
                else
                    webView.reload();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView's pause and resume methods are called by name through callWebViewMethod.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a stored prompt is handled here; any other result goes to the
        // superclass.
        if (requestCode == 1 && geoCallback != null && geoOrigin != null) {
            boolean granted = false;
            // An empty result array counts as denied. Otherwise every entry must be granted, so
            // one denied permission refuses location to the page.
            if (grantResults.length > 0) {
                granted = true;
                for (int grantResult: grantResults)
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
            }
            geoCallback.invoke(geoOrigin, granted, false);

            // Cleared so a later result cannot answer the same prompt a second time.
            geoCallback = null;
            geoOrigin = null;
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the WebView's back/forward state, which onCreate restores when no NAVIGATION_PAGE
        // extra is given.
        if (webView != null)
            webView.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Looks up a public no-argument WebView method by name through reflection and calls it. If the
     * lookup or the call throws, the exception is dropped and nothing happens. Also does nothing
     * once a renderer crash has nulled webView.
     */
    private void callWebViewMethod(String methodName) {
        if (webView != null)
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException ex) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
    }

    @Override
    protected final String getActivityType() {
        return "HTML Archive";
    }

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    protected final boolean isOptionEnabled() {
        return appHelper.isEnabled(this, "none");
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Htmlarchive_1615812846_322f6c88b4_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.webview_main);
    }

    /**
     * Does nothing until the options menu has set refreshItem.
     */
    protected final void showLoadingIndicator() {
        if (refreshItem != null)
            android.support.v4.view.g.b(refreshItem);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Requests the content ad again after the superclass refresh.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), com.mivorio.dev468896.app476465.ads.AdPlacement.NONE);
    }
}
