/*
 * Shows a swipeable pager of photos that are stored as app assets, with a title and caption for
 * each page taken from string-array resources. The user can toggle captions, share the current
 * photo or set it as wallpaper. PhotoPagerAdapter builds a PhotoViewerFragment for each page and
 * keeps weak references to them, so a caption toggle can reach pages that already exist. Setting a
 * wallpaper first checks the write-storage permission. Once it is granted, the code either exports
 * the asset to the public Pictures folder and offers a "set as" chooser through a MediaStore URI,
 * or streams the asset to WallpaperManager. Sharing copies the asset into internal storage and
 * sends it through a FileProvider URI, and the caption state is carried across recreation in the
 * saved-instance bundle.
 */
package com.mivorio.dev468896.app476465;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The class implements the listener interface that onCreate passes to setOnPageChangeListener. The
 * a and b overrides below are that interface's methods and keep the caption state of the visible
 * pages in step.
 */
public class Gallery60338 extends MivorioActivity implements ViewPager.e {
    /**
     * Static, so one helper is shared by every instance of this activity. It is used only by
     * isOptionEnabled.
     */
    private static MivorioActivity.ActivityHelper sharedHelper =
            new MivorioActivity.ActivityHelper();

    /**
     * Reacts to ACTION_WALLPAPER_CHANGED, which onCreate registers and onDestroy unregisters. It
     * shows the success toast only when wallpaperPending was raised by a direct WallpaperManager
     * set, then lowers the flag so a later change made elsewhere does not toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override public final void onReceive(Context context, Intent intent) {
            if(Gallery60338.this.wallpaperPending) {
                Toast.makeText(context,  R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery60338.this.wallpaperPending = false;
            }
        }
    }

    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps a page position to a weak reference to its fragment. Entries are replaced on
         * instantiateItem and cleared, but not removed, on destroyItem, so a lookup can give a
         * reference whose get() returns null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The reference is cleared but left in the map. The caption loop in
            // onOptionsItemSelected skips it because get() then yields null.
            WeakReference cachedRef = this.fragmentCache.get(position);
            if(cachedRef != null) {
                cachedRef.clear();
            }
        }

        @Override public final int getCount() {
            // The page count is the length of the photo file array, read fresh on each call.
            return Gallery60338.this.getResources().getStringArray(R.array.Gallery60338_photo_files).length;
        }

        @Override public final Fragment getItem(int position) {
            Resources resources = Gallery60338.this.getResources();
            if(resources != null) {
                // The three arrays are indexed in parallel, so titles and captions need at least
                // as many entries as files, or a page past their end throws
                // ArrayIndexOutOfBoundsException.
                String[] photoFiles = resources.getStringArray(R.array.Gallery60338_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery60338_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery60338_photo_captions);
                if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
                    // Each fragment gets the asset path under the gallery folder, the current
                    // caption state and the shared imageLoader. This is why onCreate creates the
                    // loader before it attaches the adapter.
                    return PhotoViewerFragment.newInstance("Gallery60338/gallery_3/" + photoFiles[position], photoTitles[position], photoCaptions[position], Gallery60338.this.captionsShown, Gallery60338.this.imageLoader);
                }
            }
            // Reached only when resources or an array is null; the pager then has no fragment for
            // that position.
            return null;
        }

        @Override public final Object instantiateItem(ViewGroup container, int position) {
            // For a FragmentStatePagerAdapter this returns the fragment already held for the
            // position, or creates one through getItem. The cache below therefore always points at
            // the live instance.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference cachedRef = this.fragmentCache.get(position);
                if (cachedRef != null) {
                    cachedRef.clear();
                }
                // Storing a weak reference lets the fragment manager reclaim pages; the map never
                // keeps a fragment alive on its own.
                this.fragmentCache.put(position, new WeakReference(fragment));
            }
            return item;
        }
    }

    PhotoPagerAdapter adapter;

    PhotoViewPager pager;

    /**
     * Starts at -1.
     */
    int initialIndex = -1;
    /**
     * When true, onCreate opens the pager at the "index_position" extra; it starts false.
     */
    private boolean openAtIndex = false;

    /**
     * Gates the wallpaper menu items and every wallpaper action; it starts false.
     */
    private boolean wallpaperEnabled = false;
    /**
     * Gates the share menu items and the share intents; it starts false.
     */
    private boolean shareEnabled = false;

    /**
     * Decides whether the captions menu item stays, and gives the starting caption state when
     * there is no saved state.
     */
    private boolean captionsAvailable = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Raised just before a direct WallpaperManager set and lowered on failure or by
     * WallpaperReceiver once the change arrives.
     */
    private boolean wallpaperPending = false;

    /**
     * Initialised from captionsAvailable, which is false at this point. onCreate then overwrites
     * it from the saved bundle or from captionsAvailable again.
     */
    private boolean captionsShown = captionsAvailable;

    /**
     * Null until onCreate creates it; getItem hands it to every fragment.
     */
    private ImageLoader imageLoader = null;

    /**
     * Set to 2 by checkStoragePermission, matching the case that onRequestPermissionsResult
     * handles.
     */
    private int permissionRequestCode;

    @Override
    public final void a(int state) {
    }

    @Override
    public final void a(int position, float positionOffset) {
        // While the user drags, the current page and the one to its right are both on screen, so
        // both get the caption state. With 5 photos and position 4, page 5 fails the bounds check
        // in updateFragment and is skipped.
        updateFragment(position, this.captionsShown, false);
        updateFragment(position + 1, this.captionsShown, false);
    }

    @Override
    protected final boolean isDetailView() {
        return true;
    }

    @Override
    public final void b(int position) {
        // Clears the pager's pendingItem before the settled page is updated.
        this.pager.pendingItem = null;
        updateFragment(position, this.captionsShown, false);
    }

    @Override public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery60338_activity_title);
    }

    @Override protected final boolean isOptionEnabled() {
        // The result comes from the shared helper for the key "none".
        return sharedHelper.isEnabled(this, "none");
    }

    @Override protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override protected final int getThemeStyle() {
        // Maps each unpinned detail theme to its pinned counterpart; any other theme from the base
        // class is returned unchanged.
        int theme = super.getThemeStyle();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        else if (theme == R.style.DetailOverrides_UnpinnedNoImage) theme = R.style.DetailOverrides_PinnedNoImage;

        return theme;
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Reloads the content ad slot after the base refresh, with the same placement that
        // onCreate uses.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
                com.mivorio.dev468896.app476465.ads.AdPlacement.UP);
    }

    private Uri exportPhoto(int index, boolean isWallpaper) {
        String filename = getPhotoPath(index);
        File file = null;
        if(filename != "") {
            Uri contentUri = Uri.parse(filename);
            if(contentUri != null) {
                String name = contentUri.getLastPathSegment();
                String type = name.substring(name.lastIndexOf("."));
                if(isWallpaper) {
                    if(name != null && !"".equals(name)) {
                        type = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    } else {
                        name = "wallpaper";
                        type = ".jpg";
                    }
                } else {
                    if(name == null || "".equals(name)) {
                        name = "image";
                        type = ".jpg";
                    }
                }

                File directory;

                // From Froyo the public Pictures directory is used; older releases build the same
                // path from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {

                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buku Iqra 1-6 Lengkap");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Buku Iqra 1-6 Lengkap");
                }
                if(!directory.exists()) {
                    directory.mkdirs();
                }
                String destinationPath = directory.getAbsolutePath();
                if(destinationPath != null) {
                    destinationPath = uniqueFileName(destinationPath, name, type);
                }
                Uri destinationUri;
                if(destinationPath != null) {
                    destinationUri = Uri.parse(destinationPath);
                    if(destinationUri != null) {
                        file = new File(destinationUri.getPath());
                    }
                } else {
                    destinationUri = null;
                }

                if(file != null) {
                    try {
                        AssetFileDescriptor descriptor = getResources().getAssets().openFd(filename);

                        copyAssetToFile(descriptor, file);

                        // Asks the media scanner to index the new file, so galleries and the
                        // MediaStore lookup in setPictureAs can find it.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return destinationUri;
            }
        }
        return null;
    }

    /**
     * Turns a file path into a MediaStore content URI. It reuses the row whose _data column equals
     * the path, inserts a new row when the file exists but is not indexed, and returns null when
     * the file is missing. For example, a row with _id 42 yields EXTERNAL_CONTENT_URI with "/42"
     * appended.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        int id = -1;

        String path = file.getAbsolutePath();
        ContentResolver resolver = context.getContentResolver();

        Cursor fileCursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" },  "_data=? ", new String[] {path}, null);
        if (fileCursor != null && fileCursor.moveToFirst()) {
            id = fileCursor.getInt(fileCursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Each branch closes the cursor before it returns.
            fileCursor.close();

            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else {
            if (fileCursor != null) {
                fileCursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);

                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            else {
                return null;
            }
        }
    }

    private static String uniqueFileName(String destination, String filename, String type) {
        int i = 0;
        File destinationFile;
        String newFileName = filename + type;
        destinationFile = new File(destination, newFileName);
        while (destinationFile.exists()) {
            i++;
            newFileName = filename + i + type;
            destinationFile = new File(destination, newFileName);
        }

        return "file://"+destination + File.separator + newFileName;
    }

    /**
     * Applies the caption state to the fragment at index, if the index is inside the page range.
     * The refresh flag is passed through to setCaptionVisible, and only the caption menu action
     * sets it.
     */
    private void updateFragment(int index, boolean showCaptions, boolean refresh) {
        if(index >= 0 && index < adapter.getCount()) {
            // instantiateItem returns the existing fragment for the page or builds one, so this
            // can create a page that is not yet on screen.
            PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.instantiateItem(pager, index);
            if(fragment != null) {
                fragment.setCaptionVisible(showCaptions, refresh);
            }
        }
    }

    /**
     * Streams the asset into dest with an 8 KB buffer. Errors are printed and rethrown to the
     * caller. Closing the BufferedOutputStream flushes its last partial buffer, so the finally
     * block is what completes the file.
     */
    private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(src.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(dest));
            int read;
            byte[] buffer = new byte[8192];
            while((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if(is != null) {
                    is.close();
                }
                if(os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showDialog(String message, DialogInterface.OnClickListener listener) {
        // The one listener is given to both builder calls, so it must tell the buttons apart by
        // its which argument, as the listener in checkStoragePermission does.
        new android.support.v7.app.c.a(this)
                .b(message)
                .a(listener)
                .b(listener)
                .a()
                .show();
    }

    /**
     * Builds an ACTION_SEND intent for the photo at pageId, or returns null when sharing is off,
     * the page has no file or any step of the copy throws.
     */
    private Intent createShareIntent(int pageId) {
        if(shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");

            String filename = getPhotoPath(pageId);
            if(filename != "") {
                String type = filename.substring(filename.lastIndexOf("."));
                // The copy is named after the current time in milliseconds plus the asset's
                // extension, so each share writes a new file in internal storage, for example a
                // timestamp followed by ".jpg".
                String name = System.currentTimeMillis() + type;

                File file = new File(getFilesDir(), name);
                try {
                    InputStream is = getAssets().open(filename);

                    byte[] buffer = new byte[1024];
                    int count;
                    FileOutputStream fos = new FileOutputStream(file);
                    while ((count = is.read(buffer, 0, buffer.length)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                    is.close();

                    // The FileProvider authority is the package name plus ".provider" and must
                    // match the provider declared for the app. The read grant lets the receiving
                    // app open the URI.
                    Uri u = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, u);
                } catch (Exception e) {
                    intent = null;
                }
            } else {
                intent = null;
            }
            return intent;
        }
        return null;
    }

    private Intent createShareChooser(int pageId) {
        if (shareEnabled) {
            Intent intent = createShareIntent(pageId);
            if (intent != null) {
                // Wrapping the intent in a chooser lets the user pick the target app each time. A
                // null intent is passed through unchanged.
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
            return intent;
        }
        return null;
    }

    /**
     * Maps a page index to its asset path, or to the empty string when the index is out of range
     * or the entry is empty. For example, index 0 with files[0] = "a.jpg" gives
     * "Gallery60338/gallery_3/a.jpg". Callers test the result against "" before using it.
     */
    private String getPhotoPath(int pageId) {
        String[] files = getResources().getStringArray(R.array.Gallery60338_photo_files);
        String filename = "";
        if(pageId >= 0 && pageId < files.length && !files[pageId].equals("")) {
            filename = "Gallery60338/gallery_3/" + files[pageId];
        }
        return filename;
    }

    /**
     * On API 9 and above, or when DeviceCapabilities.prefersSetAsChooser() is true, this hands
     * off to a "set as" chooser. Otherwise it writes the asset straight to WallpaperManager.
     */
    private void setAsWallpaper(int pageId) {
        if(wallpaperEnabled) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceCapabilities.prefersSetAsChooser()) {
                setPictureAs(pageId);
            } else {
                String filename = getPhotoPath(pageId);
                if(filename != "") {
                    try {
                        // Raised before the stream is handed over so that WallpaperReceiver, which
                        // fires on the resulting broadcast, shows the success toast.
                        this.wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(filename);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                        wpm.setStream(is);
                        is.close();

                        // Two events are logged, one labelled with the asset path and one without.
                        Analytics.trackEvent("Photo", "Set as wallpaper", filename);

                        Analytics.trackEvent("Photo", "Set as wallpaper");
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Exports the photo, looks up its MediaStore URI and offers an ACTION_ATTACH_DATA chooser.
     * wallpaperEnabled is true inside this branch, so the exported copy is named as a wallpaper.
     */
    private void setPictureAs(int pageId) {
        if(wallpaperEnabled) {
            String path = getPhotoPath(pageId);
            if(path != "") {
                Uri bitmapUri = exportPhoto(pageId, wallpaperEnabled);

                Uri contentUri = getMediaStoreUri(this, new File(bitmapUri.getPath()));

                if(contentUri != null) {
                    Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setIntent.setDataAndType(contentUri, "image/*");
                    setIntent.putExtra("mimeType", "image/*");
                    setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));

                    // NEW_TASK lets the chooser start as its own task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    Analytics.trackEvent("Photo", "Set picture as", path);

                    Analytics.trackEvent("Photo", "Set picture as");

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if(DeviceCapabilities.hasCustomWallpaperPicker()) {
                            DeviceCapabilities.openWallpaperPicker(this);
                        } else {
                            // No app handles "set as": set the wallpaper directly
                            try {
                                if(path != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(path);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);
                                        wpm.setStream(is);
                                        is.close();

                                        Analytics.trackEvent("Photo", "Set as wallpaper", path);

                                        Analytics.trackEvent("Photo", "Set as wallpaper");
                                    } catch (IOException ioe) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Continues straight to setAsWallpaper on the current page when write-storage access is
     * granted. Otherwise it asks for the permission, through a rationale dialog when the platform
     * says one should be shown. The result returns in onRequestPermissionsResult under request
     * code 2, which then resumes the same action.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.c.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                showDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any other button just dismisses the dialog without asking.
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery60338.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    permissionRequestCode);
                        }
                    }
                });

            } else {
                // Uses the literal 2, the same value just stored in permissionRequestCode.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Actions always apply to the page currently shown.
        int position = this.pager.getCurrentItem();
        if(position != -1) {
            // Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share.
            // Group 2 is consumed without any action, and any other group goes to the superclass.
            switch (item.getGroupId()) {
                case 2:
                    break;
                case 1:
                    if(wallpaperEnabled) {
                        checkStoragePermission();
                    }
                    break;
                case 3:
                    if(shareEnabled) {
                        Intent shareChooser = createShareChooser(position);
                        if(shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActivityTitle(R.string.Gallery60338_activity_title);

        // A saved bundle without "CaptionState" defaults to captions shown.
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsAvailable;
        }

        // Created before the adapter, because getItem passes it to each fragment.
        this.imageLoader = ImageLoader.create(this);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver stays registered for the whole
        // life of the activity.
        registerReceiver(this.wallpaperReceiver, intentFilter);

        this.adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        this.pager = (PhotoViewPager) findViewById(R.id.pager);
        // 16 dp converted to pixels for the current screen, for example 32 px at density 2.0.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        this.pager.setPageMargin(margin);
        this.pager.setAdapter(this.adapter);
        // Makes this activity receive the page callbacks implemented above.
        this.pager.setOnPageChangeListener(this);

        if(this.openAtIndex) {
            Bundle extras = getIntent().getExtras();
            int indexPosition = -1;
            if (extras != null) {
                indexPosition = extras.getInt("index_position", -1);
            }
            if (indexPosition != -1) {
                // The jump to the extra's index is not animated; -1 or a missing extra keeps the
                // first page.
                this.pager.setCurrentItem(indexPosition, false);
            }
        }

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout),
                com.mivorio.dev468896.app476465.ads.AdPlacement.UP);

    }

    @Override public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperEnabled) {
            // Group ids 1 and 3 are what onContextItemSelected switches on, so the two must change
            // together.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem shareItem;
        if(menu != null) {
            // The inflated menu is trimmed by removing items whose feature is off.
            if(!this.captionsAvailable) {
                menu.removeItem(R.id.captions);
            }
            if (!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (this.shareEnabled) {
            // The share item is added in code rather than inflated, and uses the R.id.share id
            // that onOptionsItemSelected handles.
            shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                return true;
            case R.id.captions:
                // Toggles the shared state, then pushes it to the current page with a refresh and
                // to every other cached page without one. Pages whose weak reference has been
                // cleared are skipped, and getItem passes the new state to any page created later.
                this.captionsShown = !this.captionsShown;
                int current = this.pager.getCurrentItem();
                updateFragment(current, this.captionsShown, true);
                for (int j = 0; j < this.adapter.getCount(); j++) {
                    Fragment cachedFragment = null;
                    WeakReference<Fragment> cachedRef = this.adapter.fragmentCache.get(j);
                    if (cachedRef != null) {
                        cachedFragment = cachedRef.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment) cachedFragment;
                    if ((j != current) && (fragment != null)) {
                        fragment.setCaptionVisible(this.captionsShown, false);
                    }
                }
                return true;
            case R.id.share:
                // createShareChooser can return null, for example when sharing is disabled or the
                // copy fails, and then nothing is started.
                Intent shareChooser = createShareChooser(this.pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Resumes the wallpaper flow on the page shown now, which may differ from the
                    // page shown when the request began.
                    setAsWallpaper(pager.getCurrentItem());
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Reads the same "CaptionState" key that onSaveInstanceState writes, with captions
            // shown as the default.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Persists the caption toggle so that onCreate and onRestoreInstanceState can restore
            // it after recreation.
            outState.putBoolean("CaptionState", this.captionsShown);
        }
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }
}
