/*
 * Displays HTML pages bundled in the app's asset folder inside a WebView, with a refresh menu
 * item, Back-key history navigation, and hand-off of non-web links and downloads to other apps.
 * onCreate configures the WebView and attaches ArchiveChromeClient, which handles database quota
 * and geolocation prompts, and ArchiveWebViewClient, which handles page lifecycle, load errors and
 * URL routing. It then picks the first page from an intent extra, from saved state, or from a
 * default string resource. The activity and its inner clients share lastUrl, loading, resumed,
 * refreshItem and the pending geoOrigin/geoCallback pair: the page callbacks write them, and the
 * menu, error dialog and permission result read them. A geolocation request goes from
 * onGeolocationPermissionsShowPrompt, through an optional explanation dialog, to
 * requestPermissions with code 1, and is answered in onRequestPermissionsResult.
 */
package com.mivorio.dev468896.app476465;

import android.Manifest;
import android.annotation.SuppressLint;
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

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Htmlarchive_1614394764_18ae560dad extends MivorioActivity {

    /**
     * Both permissions are requested together under request code 1, and onRequestPermissionsResult
     * allows geolocation only if every entry in the result is granted.
     */
    private final static String[] locationPermissions = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Static, so all instances of this activity share it; it is read only by isOptionEnabled.
     */
    private static MivorioActivity.ActivityHelper adManager = new MivorioActivity.ActivityHelper();
    /**
     * Set by onPageStarted for every page except about:blank. After a failed load is replaced by
     * the blank page, it therefore still holds the failed URL, which refresh and Retry reload and
     * showOfflineDialog compares against.
     */
    private String lastUrl;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Refresh prefers lastUrl over reload(): after an error the WebView shows about:blank, so
        // reload() would only reload the blank page. The item counts as handled even when the
        // WebView has been dropped.
        switch (item.getItemId()) {
            case R.id.refresh:
                if (this.webView != null) {
                    if (this.lastUrl != null) {
                        this.webView.loadUrl(this.lastUrl);
                    } else {
                        this.webView.reload();
                    }
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The menu can be created after a page has already started loading, when onPageStarted
        // found refreshItem null. So the item is captured here and the loading indicator is
        // applied late if loading is still true.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            startLoadingIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }


    // Updates the refresh menu item while a page is loading
    protected final void startLoadingIndicator() {

        // refreshItem stays null until onCreateOptionsMenu runs, and that method calls this again
        // to catch up.
        if (refreshItem != null) {
            android.support.v4.view.g.b(this.refreshItem);
        }
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final boolean isHomeActivity() {

        return false;
    }

    @Override
    protected final String getActivityType() {
        return "HTML Archive";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Htmlarchive_1614394764_18ae560dad_activity_title);
    }

    @Override
    protected final boolean isOptionEnabled() {

        // Unlike isHomeActivity, which always returns false, this asks the shared helper with the key
        // "none".
        return adManager.isEnabled(this, "none");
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
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the WebView by name through reflection; see
        // invokeWebViewMethod.
        invokeWebViewMethod("onResume");
        // Cookie syncing runs only between onResume and onPause; onPageFinished also forces a sync
        // after each page.
        CookieSyncManager.getInstance().startSync();
        // The offline dialog is shown only while this is true, so no dialog appears for errors
        // that arrive while the activity is paused.
        this.resumed = true;
    }


    /**
     * Looks up a public no-argument WebView method by name and calls it. Any lookup or invocation
     * failure is swallowed, so an absent method is a no-op, and nothing runs when the WebView was
     * dropped after its renderer died.
     */
    private void invokeWebViewMethod(String methodName) {
        WebView webView = this.webView;
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(methodName);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.resumed = false;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key navigates back inside the WebView when possible
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        // When there is no WebView history, Back falls through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the WebView's back/forward history in the bundle so onCreate can call
        // restoreState. Nothing is stored when the WebView has been dropped.
        WebView webView = this.webView;
        if (webView != null) {
            webView.saveState(outState);
        }
    }


    /**
     * -1 means not resolved yet; onCreate fills it once from ConfigLoader.
     */
    int themeId = -1;
    MenuItem refreshItem;
    /**
     * True from onPageStarted until onPageFinished; onCreateOptionsMenu reads it.
     */
    private boolean loading = false;

    WebView webView;
    /**
     * Fixed as false, so the geolocation prompt handler always denies and the WebView setting is
     * never turned on.
     */
    private boolean geolocationEnabled = false;
    /**
     * Drives the five zoom and viewport settings in onCreate.
     */
    private boolean zoomEnabled = true;
    /**
     * False here, so handleUrl routes sms/smsto links itself and never enters its external-handler
     * branch.
     */
    private boolean useExternalHandler = false;

    @Override
    protected final void setContentLayout() {

        // This layout must contain webView1 and contentAdLayout, which onCreate and refreshAds look
        // up by id.
        setContentView(R.layout.webview_main);

    }

    @Override
    public final void refreshAds() {

        super.refreshAds();
        AdLoader.loadAd(this,
                (LinearLayout)findViewById(R.id.contentAdLayout),
                com.mivorio.dev468896.app476465.ads.AdPlacement.NONE);
    }

    /**
     * Written only by onResume and onPause; read by showOfflineDialog.
     */
    private boolean resumed;

    @Override
    @SuppressLint({"NewApi", "MissingPermission"})
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Resolved only once; a value set before onCreate is kept.
        if (themeId == -1) {
            themeId = ConfigLoader.getThemeId(this);
        }

        setActivityTitle(R.string.Htmlarchive_1614394764_18ae560dad_activity_title);

        // Creates the sync manager instance before the getInstance() calls in onResume, onPause
        // and onPageFinished use it.
        CookieSyncManager.createInstance(this);

        // The content view holding webView1 must already be set here; otherwise the lookup returns
        // null and the calls below throw.
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ArchiveChromeClient());

        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new ArchiveWebViewClient());
        // Pages can run scripts, open windows from script, and use DOM and database storage, with
        // databases kept under the app's own data directory.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        // Mixed-content mode and third-party cookies exist only from API 21, so they are set only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled switches pinch zoom, overview mode and wide viewport together, while the
        // on-screen zoom buttons stay hidden either way.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);


        // Downloads are never saved by the WebView. The URL is offered to another app as
        // ACTION_VIEW with the server's MIME type, and if no app accepts that typed intent,
        // IntentUtils.openUrl gets the bare URL instead.
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent,
                                              String contentDisposition, String mimetype,
                                              long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    IntentUtils.openUrl(Htmlarchive_1614394764_18ae560dad.this.webView.getContext(), url);
                }
            }
        });

        String startPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            startPage = intent.getStringExtra("com.mivorio.dev468896.app476465.NAVIGATION_PAGE");
        }

        // A valid extra takes priority over saved state. An extra that is empty, missing, or
        // contains a ".." segment, such as "/../x.html", is ignored, and the saved state or the
        // default content is loaded instead.
        if (startPage != null && !startPage.equals("")
                && staysInArchive("file:///android_asset/Htmlarchive_1614394764_18ae560dad" + startPage)) {
            this.webView.loadUrl("file:///android_asset/Htmlarchive_1614394764_18ae560dad" + startPage);
        } else if (savedInstanceState != null) {
            // Restore the WebView state, including its back/forward history
            this.webView.restoreState(savedInstanceState);
        } else {
            // Load the default content
            this.webView.loadUrl(getString(R.string.Htmlarchive_1614394764_18ae560dad_webview_content));
        }

        // Ads are requested with placement NONE, the same call refreshAds makes.
        AdLoader.loadAd(this,
                (LinearLayout)findViewById(R.id.contentAdLayout),
                com.mivorio.dev468896.app476465.ads.AdPlacement.NONE);

    }

    /**
     * getPathSegments returns decoded segments, so an escaped separator such as "%2F" reappears
     * inside a segment; each segment is therefore split again on '/' and '\'. For example,
     * "/a%2F..%2Fb" gives the segment "a/../b", whose parts a, .., b include ".." and so return
     * false.
     */
    private static boolean staysInArchive(String url) {
        for (String segment : Uri.parse(url).getPathSegments()) {
            for (String part : segment.split("[\\\\/]")) {
                if (part.equals("..")) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hold one pending geolocation request while a permission dialog is open;
     * onRequestPermissionsResult answers it and clears both.
     */
    private String geoOrigin = null;
    private GeolocationPermissions.Callback geoCallback = null;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 1 matches the requestPermissions calls in ArchiveChromeClient. With no pending
        // callback, the result is passed to the superclass.
        switch (requestCode) {
            case 1: {
                if (this.geoCallback != null && this.geoOrigin != null) {
                    // If request is cancelled, the result arrays are empty.
                    boolean allPermissionsGranted = grantResults.length > 0;
                    // One denial makes the whole answer false. For example, fine granted and
                    // coarse denied gives false.
                    for (int currentResult : grantResults) {
                        if (currentResult != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }
                    // The last argument, false, asks the WebView not to remember the decision, so
                    // later requests from the origin prompt again.
                    this.geoCallback.invoke(this.geoOrigin, allPermissionsGranted, false);
                    // Cleared so that a later result with code 1 and no new prompt goes to the
                    // superclass instead of a stale callback.
                    this.geoCallback = null;
                    this.geoOrigin = null;
                    break;
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    final class ArchiveChromeClient extends WebChromeClient {

        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page estimates it needs; an estimate of 5 MB yields a 10
            // MB quota.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // Every branch below either answers the callback at once or stores it for the dialog
            // or the permission result to answer.
            if (geolocationEnabled) {

                // First, checks if the location permissions aren't already approved
                if (android.support.v4.content.c.checkSelfPermission(Htmlarchive_1614394764_18ae560dad.this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || android.support.v4.content.c.checkSelfPermission(Htmlarchive_1614394764_18ae560dad.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    // Stored before any dialog or system request so that whichever path finishes
                    // can answer the same origin.
                    geoCallback = callback;
                    geoOrigin = origin;
                    // If the user denied location permissions before, we display an explanation for the request
                    // If the user denied AND selected "Don't ask again", we don't display the explanation anymore
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                        Htmlarchive_1614394764_18ae560dad.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        ActivityCompat.shouldShowRequestPermissionRationale(
                                Htmlarchive_1614394764_18ae560dad.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {

                        String message = Htmlarchive_1614394764_18ae560dad.this.getString(R.string.location_permission_request);

                        // One listener serves both the positive and the negative button and tells
                        // them apart by the button id passed as which.
                        DialogInterface.OnClickListener buttonClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    // Decline leaves the system permission untouched and only
                                    // denies this origin for now.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // If the user declines, geolocation is denied
                                        Htmlarchive_1614394764_18ae560dad.this.geoCallback.invoke(Htmlarchive_1614394764_18ae560dad.this.geoOrigin, false, false);
                                        break;
                                    // Agree leads to the system permission request, and its
                                    // outcome arrives in onRequestPermissionsResult.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // If user agrees, the geolocation permission is prompted to the user
                                        ActivityCompat.requestPermissions(
                                                Htmlarchive_1614394764_18ae560dad.this,
                                                locationPermissions,
                                                1);
                                        break;
                                }
                            }
                        };
                        // Used when the dialog is dismissed without a button, for example by Back.
                        DialogInterface.OnCancelListener cancelClick = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                // If the user cancels the prompt, geolocation is denied
                                Htmlarchive_1614394764_18ae560dad.this.geoCallback.invoke(Htmlarchive_1614394764_18ae560dad.this.geoOrigin, false, false);
                            }
                        };

                        // Asks the user to give the geolocation permission
                        (new android.support.v7.app.c.a(Htmlarchive_1614394764_18ae560dad.this))
                                .b(message)
                                .a(buttonClick)
                                .b(buttonClick)
                                .a(cancelClick)
                                .a()
                                .show();

                    } else {
                        // Otherwise prompt for the permission directly
                        ActivityCompat.requestPermissions(
                                Htmlarchive_1614394764_18ae560dad.this,
                                locationPermissions,
                                1);
                    }
                } else {
                    // Geolocation permissions already approved
                    callback.invoke(origin, true, false);
                }
            } else {
                // Geolocation not enabled
                callback.invoke(origin, false, false);
            }
        }

     }

    final class ArchiveWebViewClient extends WebViewClient {

        /**
         * Last URL routed by handleUrl, including ones handed to other apps; when about:blank is
         * requested, it decides whether to relaunch that app or reload in the WebView. Starts as
         * "".
         */
        String currentUrl = "";

        @Override
        public final void onPageFinished(WebView view, String url) {

            // Reverses the call that startLoadingIndicator makes on refreshItem, once the page is
            // done.
            Htmlarchive_1614394764_18ae560dad.this.loading = false;
            if (Htmlarchive_1614394764_18ae560dad.this.refreshItem != null) {
                android.support.v4.view.g.a(Htmlarchive_1614394764_18ae560dad.this.refreshItem);
            }
            CookieSyncManager.getInstance().sync();

            // about:blank is loaded only to replace a failed page. Clearing history there stops
            // Back from returning to the failed URL, so canGoBack turns false.
            if (url.equals("about:blank")) {
                view.clearHistory();
            }
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Keeping the blank page out of lastUrl lets Retry and refresh target the page that
            // actually failed.
            if (!url.equals("about:blank")) {
                Htmlarchive_1614394764_18ae560dad.this.lastUrl = url;
            }
            Htmlarchive_1614394764_18ae560dad.this.loading = true;
            Htmlarchive_1614394764_18ae560dad.this.startLoadingIndicator();
        }

        /**
         * Records the URI as currentUrl before launching, so it is recorded even when the launch
         * fails. Any exception shows the given toast unless errorMessage is 0, and the method
         * returns whether an activity started; callers ignore that result.
         */
        private boolean startActivityForUri(String action, Uri uri, int errorMessage) {

            this.currentUrl = uri.toString();
            try {
                startActivity(new Intent(action, uri));
                return true;

            } catch (Exception ex) {
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            return false;
        }

        /**
         * Same pattern as startActivityForUri, but the intent is built by IntentUtils.createIntent
         * from the scheme, and a failure always shows the generic toast.
         */
        private boolean launchExternalIntent(Uri uri, String scheme) {

            this.currentUrl = uri.toString();
            try {
                startActivity(IntentUtils.createIntent(uri, scheme));
                return true;

            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url,
                        Toast.LENGTH_SHORT).show();
            }

            return false;
        }

        @Override
        public final void onLoadResource(WebView view, String url) {

        }

        /**
         * Older error callback signature; both overloads pass the failing URL to
         * showOfflineDialog.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            showOfflineDialog(view, failingUrl);
        }

        @Override
        @TargetApi(android.os.Build.VERSION_CODES.N)
        public final void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            error.getErrorCode();
            showOfflineDialog(view, request.getUrl().toString());
        }

        /**
         * Reacts only when the failing URL equals lastUrl, the page recorded by onPageStarted. A
         * failing subresource, such as an image whose URL differs, is ignored, while a failed page
         * is swapped for about:blank and may get the dialog.
         */
        private void showOfflineDialog(final WebView view, String url) {
            if (Htmlarchive_1614394764_18ae560dad.this.lastUrl != null
                    && Htmlarchive_1614394764_18ae560dad.this.lastUrl.equals(url)) {
                // Replace the failed page with a blank one
                view.loadUrl("about:blank");

                // Only show the alert if the Activity is still running
                if (Htmlarchive_1614394764_18ae560dad.this.resumed && !Htmlarchive_1614394764_18ae560dad.this.isFinishing()) {

                    android.support.v7.app.c.a builder = new android.support.v7.app.c.a(Htmlarchive_1614394764_18ae560dad.this);
                    builder.a("No Internet connection");
                    builder.b("Please check your connection and try again.");
                    // Retry reads lastUrl when clicked, so it loads whatever page started most
                    // recently, normally the failed one.
                    builder.a("Retry", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            if (Htmlarchive_1614394764_18ae560dad.this.lastUrl != null) {
                                view.loadUrl(Htmlarchive_1614394764_18ae560dad.this.lastUrl);
                            }
                        }
                    });
                    builder.b("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.a().show();
                }
            }
        }


        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Returning true tells the system the app has handled the renderer's death, so the app
         * process is not killed. Nulling the field makes the null checks elsewhere skip the
         * destroyed WebView.
         */
        @Override
        public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {

            // The render process is gone, so the WebView is destroyed and dropped
            if (Htmlarchive_1614394764_18ae560dad.this.webView != null) {
                Htmlarchive_1614394764_18ae560dad.this.webView.destroy();
                Htmlarchive_1614394764_18ae560dad.this.webView = null;
            }

            return true;
        }

        @Override
        @TargetApi(android.os.Build.VERSION_CODES.N)
        public final boolean shouldOverrideUrlLoading(WebView webview, WebResourceRequest request) {

            // API 24+ variant; both overloads reach the same routing in handleUrl.
            return this.handleUrl(webview, request.getUrl());
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView webview, String url) {

            // A null or empty URL is recorded and its load cancelled.
            if (url != null && !url.equals("")) {
                return this.handleUrl(webview, Uri.parse(url));
            } else {
                this.currentUrl = url;
                return true;
            }
        }


        /**
         * Returns true when the WebView must not load the URI itself, because it was handed off or
         * refused, and false when the WebView should load it. Checks run in order: app URIs, then
         * fixed schemes, then the external-handler branch, then special URLs, then normal loading.
         */
        private boolean handleUrl(WebView webview, Uri uri) {

            String scheme = uri.getScheme();
            String url = uri.toString();

            // App URIs are always kept out of the WebView; a failed hand-off only shows a toast.
            if (UriUtils.isInternalLink(uri)) {
                if (!IntentUtils.openInternalLink(Htmlarchive_1614394764_18ae560dad.this, uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                }

                this.currentUrl = uri.toString();
                return true;

            } else if ("tel".equals(scheme)) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                startActivityForUri(Intent.ACTION_DIAL,
                        UriIntentUtils.prepareUri(UriUtils.normalize(uri), 5432),
                        R.string.dialer_not_available);
                return true;

            } else if (!useExternalHandler && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                Uri actionUri = UriIntentUtils.prepareUri(uri, 5432);
                launchExternalIntent(actionUri, scheme);
                return true;

            } else if ("mailto".equals(scheme)) {
                // Each fixed scheme below is opened with ACTION_VIEW and its own failure toast.
                // All of them return true even when no app opens, so the WebView never tries to
                // load these schemes.
                Uri actionUri = UriIntentUtils.prepareUri(uri, 5418);
                startActivityForUri(Intent.ACTION_VIEW,
                        actionUri,
                        R.string.no_email_clients_configured);
                return true;

            } else if ("geo".equals(scheme)) {
                Uri actionUri = UriIntentUtils.prepareUri(uri, 5418);
                startActivityForUri(Intent.ACTION_VIEW,
                        actionUri,
                        R.string.no_app_found_to_open_map_location);
                return true;

            } else if ("market".equals(scheme)) {
                Uri actionUri = UriIntentUtils.prepareUri(uri, 5432);
                startActivityForUri(Intent.ACTION_VIEW,
                        actionUri,
                        R.string.no_app_found_to_open_market_link);
                return true;

            } else if ("vnd.youtube".equals(scheme)) {
                Uri actionUri = UriIntentUtils.prepareUri(uri, 5383);
                startActivityForUri(Intent.ACTION_VIEW,
                        actionUri,
                        R.string.no_app_found_to_open_url);
                return true;

            } else if (useExternalHandler) {

                // Internal URIs stay in the WebView; everything else is converted to an external
                // URI and opened outside. Either way the WebView does not load it.
                Uri actionUri = null;
                String actionUrl = null;
                try {
                    if (UriUtils.isLocalUri(uri)) {
                        this.currentUrl = url;
                        return false;
                    }
                    actionUri = UriIntentUtils.toExternalUri(uri);
                    actionUrl = actionUri.toString();
                    // Only a missing handler is caught here. Any other exception, including one
                    // from the conversion, reaches the outer catch and the toasts below.
                    try {
                        IntentUtils.openUrl(webview.getContext(), actionUrl);
                    } catch (ActivityNotFoundException e) {
                        // No application can handle this Uri
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }
                    this.currentUrl = actionUrl;
                    return true;
                } catch (Exception e) {
                    // Fall back to reporting the failure below
                }

                // The toast wording depends on how far the conversion got: the original URI when
                // none was produced, the converted URI when it was.
                if (UriUtils.isLocalUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                            UriUtils.formatDisplayString(UriUtils.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                } else {
                    if (actionUri != null) {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriUtils.toDisplayString(actionUri)), Toast.LENGTH_SHORT).show();
                        this.currentUrl = actionUrl;
                        return true;

                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url,
                                UriUtils.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    }
                }

                this.currentUrl = url;
                return true;
            }

            // This asset URL is always left to the WebView to load.
            if ("file:///android_asset/webkit/".equals(url)) {
                return false;

            } else if ("about:blank".equalsIgnoreCase(url)) {
                // On about:blank, hand the last URL to its handler again if it was an external scheme,
                // otherwise reload it in the WebView
                boolean isAppHandledScheme = false;
                // The listed schemes match the ones routed to other apps above, plus one further
                // literal scheme.
                Uri parsedUri = Uri.parse(this.currentUrl);
                if (parsedUri != null) {
                    String lastScheme = parsedUri.getScheme();

                    if ("mivorio".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    } else if ("tel".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    } else if ("mailto".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    } else if ("geo".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    } else if ("market".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    } else if ("vnd.youtube".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    } else if ("sms".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    } else if ("smsto".equals(lastScheme)) {
                        isAppHandledScheme = true;
                    }
                }

                if (isAppHandledScheme) {
                    // For an external scheme, the last hand-off is repeated through handleUrl; for
                    // example, after a geo: link, the map app is launched again.
                    handleUrl(webview, parsedUri);
                } else {
                    // Otherwise the WebView loads the last routed URL in place of the blank page.
                    webview.loadUrl(this.currentUrl);
                }

                return true;
            }

            // Ordinary URLs are recorded and loaded by the WebView.
            this.currentUrl = url;
            return false;
        }
    }
}
