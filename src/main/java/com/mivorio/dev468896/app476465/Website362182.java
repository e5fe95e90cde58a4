/*
 * Shows web content in a WebView, starting from a bundled asset page named by an intent extra,
 * from saved state, or from a configured start URL. PageWebViewClient decides which link clicks
 * the WebView loads itself and which go to other apps by scheme. It also records the last started
 * page in reloadUrl, so the refresh item and a retry dialog can recover after a failed load. The
 * loading flag ties page start and finish to the refresh menu item. ChromeEventClient turns web
 * geolocation prompts into runtime permission requests, with the pending callback held in fields
 * until onRequestPermissionsResult answers it.
 */
package com.mivorio.dev468896.app476465;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Screen that hosts the WebView; the lifecycle methods pause and resume the WebView and cookie
 * sync, and the nested clients share the fields below.
 */
public class Website362182 extends MivorioActivity {

    WebView webView;
    /**
     * -1 marks the theme id as not yet loaded; onCreate fills it from ConfigLoader only while it
     * still holds this value.
     */
    int configId = -1;

    /**
     * Static, so a single helper is shared by every instance of this screen.
     */
    private static ActivityHelper activityHelper = new ActivityHelper();

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        Resources res = getResources();
        return res
                .getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Website";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Website362182_activity_title);
    }

    @Override
    protected final boolean isOptionEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.webview_main);
    }

    @Override
    public final void refreshAds() {
        // Reloads the ad into the same container that onCreate fills, after the base class has
        // done its own refresh.
        super.refreshAds();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, com.mivorio.dev468896.app476465.ads.AdPlacement.NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (configId == -1) {
            configId = ConfigLoader.getThemeId(this);
        }
        setActivityTitle(R.string.Website362182_activity_title);
        // Creates the CookieSyncManager singleton before onPause, onResume and onPageFinished call
        // getInstance on it; getInstance throws if createInstance was never called.
        CookieSyncManager.createInstance(this);

        this.webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeEventClient());
        // Geolocation in the WebView follows the same flag that ChromeEventClient checks before it
        // answers a location prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Web database files go under the app's private data folder, built from the package name.
        webView.getSettings().setDatabasePath(
                "/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance();
        CookieManager.setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies exist only from API 21, so they are set only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives all of the zoom and viewport settings together; the on-screen zoom
        // buttons stay hidden, so only pinch zoom is offered when zoom is on.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Downloads are handed to another app with ACTION_VIEW and the server's mime type; if no
        // app accepts that type, the URL is opened through IntentUtils instead.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse(url);
                intent.setDataAndType(data, mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(webView.getContext(), url);
                }
            }
        });

        // getStringExtra returns null when the extra is absent, so the value may be null as well
        // as empty.
        String navigationPageExtra = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPageExtra = intent
                    .getStringExtra("com.mivorio.dev468896.app476465.NAVIGATION_PAGE");
        }
        String navigationPageUrl = null;
        if ((navigationPageExtra != null) && !navigationPageExtra.equals("")) {
            navigationPageUrl = "file:///android_asset/Website362182" + navigationPageExtra;
            if (hasParentSegment(navigationPageUrl)) {
                navigationPageUrl = null;
            }
        }
        if (navigationPageUrl != null) {
            webView.loadUrl(navigationPageUrl);
        } else {
            // A navigation page takes priority over saved state; saved WebView history is restored
            // only when no valid extra was given.
            if (savedInstanceState != null) {
                webView.restoreState(savedInstanceState);
            } else {
                webView.loadUrl(getString(R.string.Website362182_webview_content));
            }
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, com.mivorio.dev468896.app476465.ads.AdPlacement.NONE);
    }

    /**
     * Null until the options menu is inflated; startRefreshing and onPageFinished both check it
     * before touching it.
     */
    MenuItem refreshItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        refreshItem = menu.findItem(R.id.refresh);
        // A page load may start before the menu exists; this brings the new item in line with the
        // current loading state.
        if (loading) {
            startRefreshing();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true if any path segment, split on slash or backslash and trimmed, is exactly "..";
     * a URL without a path counts as unsafe too. Example: ".../Website362182/a/../b" and ".../a\
     * ..\b" both return true.
     */
    private static boolean hasParentSegment(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return true;
        }
        for (String segment : path.split("[/\\\\]")) {
            if (segment.trim().equals("..")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls a public no-argument WebView method by name through reflection. A missing or failing
     * method is ignored, so the call quietly does nothing when it cannot run.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                // ignore
            } catch (IllegalAccessException e) {
                // ignore
            } catch (InvocationTargetException e) {
                // ignore
            }
        }
    }
    
    /**
     * Does nothing until onCreateOptionsMenu has stored refreshItem.
     */
    protected final void startRefreshing() {
        if (refreshItem != null) {
            android.support.v4.view.g.b(refreshItem);
        }
    }

    /**
     * True between onResume and onPause; the error dialog is shown only while it is set.
     */
    private boolean resumed;
    /**
     * Last non-blank URL seen in onPageStarted; refresh and the retry dialog reload it.
     */
    private String reloadUrl;
    /**
     * When set, links that isLocalUri does not accept are sent to an external browser instead of
     * loading in place.
     */
    private boolean openExternally = false;
    /**
     * Set in onPageStarted and cleared in onPageFinished; read when the menu is created.
     */
    private boolean loading = false;
    private boolean zoomEnabled = true;
    private boolean geolocationEnabled = false;
    /**
     * Holds the WebView geolocation callback and origin while a permission request or rationale
     * dialog is open.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;
    /**
     * Both location permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] locationPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Loads reloadUrl rather than calling reload() when it is known, because after a failed
        // load the WebView shows about:blank, and reloading that would show nothing.
        if (itemId == R.id.refresh) {
            if (webView != null) {
                if (reloadUrl != null) {
                    webView.loadUrl(reloadUrl);
                } else {
                    webView.reload();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; webView is null after the renderer has died,
        // so the null check lets the activity handle the key then.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Pauses the WebView and stops cookie syncing, and clears resumed so no error dialog opens
        // while the screen is hidden.
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes WebView history into the bundle that onCreate restores when no navigation page
        // extra is given.
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    /**
     * Routes navigations by scheme and reacts to page events. lastLoadedUrl records the last URL
     * handled, so a jump to about:blank can go back to it.
     */
    final class PageWebViewClient extends WebViewClient {

        String lastLoadedUrl = "";

        /**
         * Records the URL, then starts a plain intent with the given action. Any exception shows
         * the given message, unless the resource id is 0, and returns false; callers here ignore
         * the result.
         */
        private boolean launchIntent(String action, Uri data, int onErrorResId) {
            lastLoadedUrl = data.toString();
            try {
                Intent intent = new Intent(action, data);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                if (onErrorResId != 0) {
                    Toast.makeText(getApplicationContext(), onErrorResId,
                            Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }

        /**
         * Like launchIntent, but the intent is built by IntentUtils from the URI and its scheme,
         * and a failure always shows the generic no-app message.
         */
        private boolean openWithIntent(Uri data, String uriScheme) {
            lastLoadedUrl = data.toString();
            try {
                Intent intent = IntentUtils.createIntent(data, uriScheme);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
        }

        /**
         * Request-based overload from API 23; both overloads pass the failing URL to
         * showNoInternetDialog.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            error.getErrorCode();
            showNoInternetDialog(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedError(final WebView view, int errorCode,
                String description, final String failingUrl) {
            showNoInternetDialog(view, failingUrl);
        }

        private void showNoInternetDialog(final WebView view,
                final String failingUrl) {
            // Acts only when the failing URL is the page that onPageStarted recorded, so errors
            // for other URLs, such as sub-resources, are ignored. The page is swapped for
            // about:blank, which onPageFinished then clears from history.
            if ((reloadUrl != null) && reloadUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                // The dialog opens only while the activity is resumed and not finishing; showing a
                // window for a finishing activity can fail.
                if (resumed && !isFinishing()) {
                    android.support.v7.app.c.a builder = new android.support.v7.app.c.a(
                            Website362182.this);
                    builder.a("No Internet connection");
                    builder.b("Please check your connection and try again.");
                    builder.a("Retry",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // reloadUrl still holds the failed page, because onPageStarted
                                    // skips about:blank, so Retry loads that page again.
                                    if (reloadUrl != null) {
                                        view.loadUrl(reloadUrl);
                                    }
                                }
                            });
                    builder.b("Cancel",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.a().show();
                }
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the loading state that onPageStarted began, and flushes cookies so they survive
            // a process restart.
            loading = false;
            if (refreshItem != null) {
                android.support.v4.view.g.a(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
            // Clearing history here removes the about:blank page placed after an error, together
            // with the earlier back entries, so Back does not land on a blank page.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is skipped so reloadUrl keeps the real page for refresh and retry.
            if (!url.equals("about:blank")) {
                reloadUrl = url;
            }
            loading = true;
            startRefreshing();
        }

        /**
         * Returns true when the WebView must not load the URL itself. Checks run in order:
         * internal links, then each special scheme, then external mode, then the plain WebView
         * cases.
         */
        private boolean handleUrl(WebView view, Uri data) {

            String uriScheme = data.getScheme();
            String url = data.toString();

            // Internal links are always consumed, even when opening them fails; the failure only
            // shows a toast with the display form of the URI.
            if (UriUtils.isInternalLink(data)) {
                if (!IntentUtils.openInternalLink(Website362182.this, data)) {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.failed_to_open_url,
                                    UriUtils.toDisplayString(data)), Toast.LENGTH_SHORT)
                                    .show();
                }
                lastLoadedUrl = data.toString();
                return true;
            } else if ("tel".equals(uriScheme)) {
                // Phone links open the dialer, not a call, using a normalized URI.
                launchIntent("android.intent.action.DIAL",
                        UriIntentUtils.prepareUri(UriUtils.normalize(data), 5432), R.string.dialer_not_available);
                return true;

            } else if ((!openExternally)
                    && ("sms".equals(uriScheme) || "smsto".equals(uriScheme))) {
                openWithIntent(UriIntentUtils.prepareUri(data, 5432), uriScheme);
                return true;

            } else if ("mailto".equals(uriScheme)) {
                launchIntent("android.intent.action.VIEW",
                        UriIntentUtils.prepareUri(data, 5418),
                        R.string.no_email_clients_configured);

                return true;
            } else if ("geo".equals(uriScheme)) {
                launchIntent("android.intent.action.VIEW",
                        UriIntentUtils.prepareUri(data, 5418),
                        R.string.no_app_found_to_open_map_location);

                return true;
            } else if ("market".equals(uriScheme)) {
                launchIntent("android.intent.action.VIEW",
                        UriIntentUtils.prepareUri(data, 5432),
                        R.string.no_app_found_to_open_market_link);

                return true;
            } else if ("vnd.youtube".equals(uriScheme)) {
                launchIntent("android.intent.action.VIEW",
                        UriIntentUtils.prepareUri(data, 5383),
                        R.string.no_app_found_to_open_url);

                return true;
            } else {
                // In external mode, URLs that isLocalUri accepts are left to the WebView.
                // Everything else goes to the browser at the target URI, and true is returned even
                // when opening fails, so the WebView never loads it itself.
                if (openExternally) {
                    Uri fallbackUri = null;
                    String newUrl = null;
                    try {
                        // Local URIs stay in the WebView even in external mode; they are only
                        // recorded here.
                        if (UriUtils.isLocalUri(data)) {
                            lastLoadedUrl = url;
                            return false;
                        }
                        fallbackUri = UriIntentUtils.toExternalUri(data);
                        newUrl = fallbackUri.toString();
                        try {
                            IntentUtils.openUrl(view.getContext(), newUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastLoadedUrl = newUrl;
                        return true;
                    } catch (Exception e) {
                        String cleanUrl;
                        if (UriUtils.isLocalUri(data)) {
                            cleanUrl = UriUtils.formatDisplayString(UriUtils.toDisplayString(data));
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.failed_to_open_url, cleanUrl), Toast.LENGTH_SHORT)
                                    .show();
                        } else if (fallbackUri != null) {
                            cleanUrl = UriUtils.toDisplayString(fallbackUri);
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.failed_to_open_url,
                                            cleanUrl), Toast.LENGTH_SHORT)
                                    .show();
                            lastLoadedUrl = newUrl;
                            return true;
                        } else {
                            cleanUrl = UriUtils.toDisplayString(data);
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.failed_to_open_url,
                                            cleanUrl), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                    lastLoadedUrl = url;
                    return true;
                }
                // This exact asset folder URL is left to the WebView and is not recorded in
                // lastLoadedUrl.
                if ("file:///android_asset/webkit/".equals(url)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(url)) {
                    Uri uri = Uri.parse(lastLoadedUrl);
                    boolean redirect = false;
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        if (("mivorio".equals(scheme)) ||
                             ("tel".equals(scheme)) ||
                             ("mailto".equals(scheme)) ||
                             ("geo".equals(scheme)) ||
                             ("market".equals(scheme)) ||
                             ("vnd.youtube".equals(scheme)) ||
                             ("sms".equals(scheme)) ||
                             ("smsto".equals(scheme))) {
                            redirect = true;
                        }
                    }
                    if (redirect) {
                        handleUrl(view, uri);
                        return true;
                    }
                    view.loadUrl(lastLoadedUrl);
                    return true;
                } else {
                    // Ordinary URLs are recorded and returned as false, so the WebView loads them
                    // itself.
                    lastLoadedUrl = url;
                }

                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Null or empty URLs are consumed, so the WebView loads nothing.
            if ((url == null) || url.equals("")) {
                lastLoadedUrl = url;
                return true;
            }

            Uri data = Uri.parse(url);
            return handleUrl(view, data);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            return handleUrl(view, uri);
        }

        /**
         * Returning true keeps the app process alive after the renderer dies. The WebView cannot
         * be reused after that, so it is destroyed and the field set to null. Code that uses
         * webView afterwards, such as onKeyDown, checks it for null.
         */
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            if (webView != null) {
                // The WebView is dead, destroy it.
                webView.destroy();
                webView = null;
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }
    
    /**
     * Answers web database quota requests and geolocation prompts from pages.
     */
    final class ChromeEventClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url,
                String databaseIdentifier, long currentQuota,
                long estimatedSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // The new quota is twice the page's estimate; for example, an estimate of 5 MB allows
            // 10 MB. currentQuota and totalQuota are not used.
            long newQuota = 2 * estimatedSize;
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // With geolocation off, every origin is denied at once in the else branch below.
            if (geolocationEnabled) {
                if ((android.support.v4.content.c.checkSelfPermission(Website362182.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (android.support.v4.content.c.checkSelfPermission(Website362182.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // Both permissions are already granted, so the origin is allowed without
                    // storing the choice; the prompt comes back on later requests.
                    callback.invoke(origin, true, false);
                    return;
                }
                // The answer arrives later, from the dialog or from onRequestPermissionsResult, so
                // the callback and origin are kept in fields until then.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                // When the system says a rationale should be shown, a dialog explains first: the
                // positive button requests the permissions, while the negative button or
                // cancelling denies the origin.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Website362182.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Website362182.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    String message = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Website362182.this,
                                            locationPermissions,
                                            1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                        
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                        }
                    };
                    new android.support.v7.app.c.a(Website362182.this)
                            .b(message)
                            .a(listener)
                            .b(listener)
                            .a(cancelListener)
                            .a()
                            .show();
                } else {
                    // No rationale is needed, so the permission request is made right away under
                    // code 1.
                    ActivityCompat.requestPermissions(Website362182.this,
                            locationPermissions,
                            1);
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Code 1 answers the pending geolocation prompt. Access is granted only if the result array is
     * non-empty and every entry is granted: [GRANTED, DENIED] gives false, and an empty array
     * gives false. The pending fields are cleared afterwards, so the same callback is answered
     * only once. Other codes, or results that arrive with nothing pending, go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (pendingGeoCallback == null || pendingGeoOrigin == null) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    return;
                }
                boolean granted = (grantResults.length > 0);
                if (granted) {
                    for (int result : grantResults) {
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                }
                pendingGeoCallback.invoke(pendingGeoOrigin, granted, false);
                pendingGeoCallback = null;
                pendingGeoOrigin = null;
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            break;
        }
    }
}
