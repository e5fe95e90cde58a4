/*
 * Shows a swipeable gallery of photos bundled as app assets and lets the user share the current
 * photo or set it as wallpaper. The file, title and caption lists come from parallel string-array
 * resources. PhotoPagerAdapter builds one PhotoViewerFragment per index, and the activity keeps a
 * single captionsShown flag that it pushes to live fragments through weak references. Wallpaper
 * requests first pass a storage permission check. They then either copy the asset into the public
 * Pictures folder and offer its media-store URI in a chooser, or stream the asset straight to
 * WallpaperManager. A registered receiver reports success only while wallpaperPending is set.
 */
package com.mivorio.dev468896.app476465;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivorio.dev468896.app476465.ads.AdPlacement;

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

public class Gallery60341 extends MivorioActivity implements ViewPager.e {
    int lastIndex = -1;
    /**
     * Both are created in onCreate, so every method that reads pager or pagerAdapter assumes
     * onCreate has already run.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 before each storage permission request; onRequestPermissionsResult matches the same
     * value in its case 2.
     */
    private int permissionRequestCode;
    /**
     * Checked in onCreate: when true, the pager opens at the index_position intent extra instead
     * of page 0.
     */
    private boolean openAtIndex = false;
    /**
     * Feature switches: each one gates both the menu entries added in onCreateOptionsMenu and
     * onCreateContextMenu and the action methods themselves, which check the flag again.
     */
    private boolean wallpaperEnabled = false;
    private boolean shareEnabled = false;
    private boolean captionsEnabled = false;
    /**
     * Static, so one helper is shared by every instance of this activity; isOptionEnabled
     * queries it with the key "none".
     */
    private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();
    /**
     * Registered in onCreate and unregistered in onDestroy; being final guarantees both calls use
     * the same instance.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
    /**
     * Set to true just before a wallpaper stream is applied, and cleared on IOException or once
     * the receiver shows its toast. This keeps a wallpaper change made elsewhere from producing a
     * success message here.
     */
    private boolean wallpaperPending = false;
    /**
     * Its field initializer value is overwritten in onCreate, either from the saved bundle or from
     * captionsEnabled.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Created in onCreate and handed to every fragment built by getItem.
     */
    private ImageLoader imageLoader = null;


    private Uri saveToPictures(final int index, final boolean isWallpaper) {

        String filePath = getPhotoAssetPath(index);
        File outputFile = null;
        String fileName="";
        String fileExtension = "";

        Uri inputFileUri = null;
        // getPhotoAssetPath returns an empty string for an index outside the file array, so that
        // case ends here with null.
        if (filePath != "") {
            inputFileUri = Uri.parse(filePath);
        }
        else{
            return null;
        }
        if (inputFileUri != null) {
            fileName = inputFileUri.getLastPathSegment();
            // The extension keeps its leading dot: "cat.png" gives ".png".
            fileExtension = fileName.substring(fileName.lastIndexOf("."));
            if (isWallpaper) {
                if (fileName == null || "".equals(fileName)) {
                    fileName = "wallpaper";
                    fileExtension = ".jpg";
                } else {
                    // Wallpaper mode keeps only the extension and replaces the name, so repeated
                    // wallpaper saves share the base name and are numbered by uniqueFileUrl.
                    fileExtension = fileName.substring(fileName.lastIndexOf("."));
                    fileName = "wallpaper";
                }
                }
            else{
                if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    fileExtension = ".jpg";
                }
            }

            File storeDirectory = null;
            // From API 8 the public Pictures directory is used; older builds assemble the same
            // Pictures subfolder by hand from the storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                storeDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buku Iqra 1-6 Lengkap");

            } else {
                storeDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Buku Iqra 1-6 Lengkap");
            }

            if (!storeDirectory.exists())
            {
                // mkdirs also creates any missing parent folders.
                storeDirectory.mkdirs();
            }

            String parentPathString = storeDirectory.getAbsolutePath();
            String fileUri = null;
            if (parentPathString != null){
                fileUri = uniqueFileUrl(parentPathString,fileName,fileExtension);
            }

            Uri outputFileUri = null;
            if (fileUri != null) {
                outputFileUri = Uri.parse(fileUri);

                if (outputFileUri != null) {
                    // The path of that URI is the parent folder plus the chosen name, so this File
                    // points at the copy to be written.
                    outputFile = new File(outputFileUri.getPath());
                }


            } else {
                return null;
            }

            if (outputFile != null) {
                AssetFileDescriptor afd = null;
                try {
                    // The same string that gave the output name is used here as the asset path
                    // inside the APK.
                    afd = getResources().getAssets().openFd(filePath);
                    copyAsset(afd, outputFile);
                    // The scan broadcast lets gallery apps see the copy and adds it to MediaStore,
                    // which getMediaStoreUri queries next.
                    Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputFileUri);
                    sendBroadcast(mediaScannerIntent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return outputFileUri;
        }
        return null;
    }

    /**
     * Resolves a file to a MediaStore content URI by searching for a row whose DATA column equals
     * the file's absolute path. A found row with _ID 42 gives EXTERNAL_CONTENT_URI + "/42". With
     * no row but an existing file, a row holding only the path is inserted and its URI returned.
     * With neither, the result is null.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {

        String fullFileName = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                new String[] { fullFileName }, null);
        Uri outputUri = null;

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            outputUri = Uri.withAppendedPath(baseUri, "" + id);
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, fullFileName);
            outputUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        return outputUri;
    }

    private static String uniqueFileUrl(String path, String fileName, String extension) {
        String outputFileName = fileName+extension;
        File file = new File(path,outputFileName);
        int i = 0;
        while(file.exists()) {
            i++;
            outputFileName = fileName+i+extension;
            file = new File(path,outputFileName);
        }
        return "file://" + path + File.separator + outputFileName;
    }

    private void updateCaptionState(int position, boolean visible, boolean animate){
        // The range check makes calls for position -1 or one past the last page harmless, which
        // a(int, float) relies on when it passes position+1.
        if(position >= 0 && position < pagerAdapter.getCount()) {
            // FragmentStatePagerAdapter's instantiateItem returns the fragment already held for
            // that position or builds one through getItem. The override below also records it in
            // fragmentRefs.
            PhotoViewerFragment pageFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (pageFragment != null) {
                pageFragment.setCaptionVisible(visible,animate);
            }
        }
    }

    @Override
    public final void a(int position, float positionOffset) {
        // Applies the current caption state, without animation, to the page at position and to the
        // one after it.
        updateCaptionState(position,captionsShown,false);
        updateCaptionState(position+1,captionsShown,false);
    }

    @Override
    public final void b(int position) {
        // Clears pager.pendingItem before syncing captions on the page at position.
        pager.pendingItem = null;
        updateCaptionState(position,captionsShown,false);
    }

    @Override
    public final void a(int state) {
    }

    /**
     * Supplies one PhotoViewerFragment per entry of the photo files array, building each on demand
     * in getItem. fragmentRefs maps a position to a weak reference of its fragment, so the caption
     * toggle can reach pages still alive without keeping destroyed ones in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer,WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            Resources res = getResources();
            // The page count follows the files array alone; the titles and captions arrays need at
            // least as many entries, or getItem throws an index error.
            return res.getStringArray(R.array.Gallery60341_photo_files).length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);
            // Only the reference is cleared and the map entry stays, so a later get() for this
            // position returns null until instantiateItem stores a new one.
            WeakReference<Fragment>ref = fragmentRefs.get(position);
            if(ref != null){
                ref.clear();
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment frag = null;
            Resources res = getResources();
            if (res != null) {
                String[] photoFiles = res.getStringArray(R.array.Gallery60341_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery60341_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery60341_photo_captions);
                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // This prefix must match the one in getPhotoAssetPath so the shown image and
                    // the shared or saved file are the same asset. The caption state is fixed at
                    // creation, which is how pages built after a toggle pick up the new value.
                    frag = PhotoViewerFragment.newInstance("Gallery60341/gallery_5/" + photoFiles[position],photoTitles[position],photoCaptions[position],captionsShown, imageLoader);
                }
            }
            return frag;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container,position);
            if(object != null){
                PhotoViewerFragment frag = ((PhotoViewerFragment)object);
                WeakReference<Fragment>ref = fragmentRefs.get(position);
                // The stale reference for this position is cleared before being replaced.
                if(ref != null){
                    ref.clear();
                }
                fragmentRefs.put(position,new WeakReference<Fragment>(frag));
            }
            return object;
        }

    }

    /**
     * Streams the asset described by sourceAfd into outputFile in 8 KB chunks, overwriting any
     * existing file. A read or write IOException is printed and rethrown to the caller after the
     * finally block closes both streams.
     */
    private static void copyAsset(AssetFileDescriptor sourceAfd, File outputFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(sourceAfd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outputFile));

            byte[] buf = new byte[8192];
            int len;
            // read returns -1 only at end of stream; any other count, including a short final
            // chunk, is written as is.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showMessageDialog(final String message, final DialogInterface.OnClickListener onClickListener) {
        // The same listener is passed to two of the builder calls, so callers must check the which
        // argument themselves, as requestStorageAndSetWallpaper does.
        new android.support.v7.app.c.a(this).b(message).a(onClickListener).b(onClickListener).a().show();
    }

    @Override
    protected final boolean isDetailView() {
        return true;
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return(getString(R.string.Gallery60341_activity_title));
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean isOptionEnabled() {
        return activityHelper.isEnabled(this, "none");
    }

    @Override
    protected final int getThemeStyle(){
        int baseStyleResource = super.getThemeStyle();
        // Unpinned detail styles are swapped for their pinned versions; any other style from the
        // base class passes through unchanged.
        if(baseStyleResource == R.style.DetailOverrides_UnpinnedWithBackgroundImage){
            baseStyleResource = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }else if(baseStyleResource == R.style.DetailOverrides_UnpinnedNoImage){
            baseStyleResource = R.style.DetailOverrides_PinnedNoImage;
        }
        return baseStyleResource;
    }

    @Override
    public final String[] getActivityClasses() {
        Resources res = getResources();
        return res.getStringArray(R.array.activity_000_classes);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Loads an ad into the same contentAdLayout that onCreate also fills.
        AdLoader.loadAd(this, adLayout, AdPlacement.UP);
    }

    /**
     * Builds an ACTION_SEND intent for the photo at index, or returns null when sharing is off,
     * the index has no asset, or any exception occurs while copying. The asset is copied into the
     * app's private files folder under the current time in milliseconds plus the original
     * extension, such as "<millis>.jpg", so each share writes a new file.
     */
    private Intent createShareIntent(int index){
        if(shareEnabled) {

            Intent share_intent = new Intent(Intent.ACTION_SEND);
            share_intent.setType("image/*");

            String filePath = getPhotoAssetPath(index);
            if(filePath != "") {
                String fileExtension = filePath.substring(filePath.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + fileExtension;

                File f = new File(getFilesDir(), fileName);

                InputStream is = null;
                try {
                    is = getAssets().open(filePath);
                    byte[] buffer = new byte[1024];
                    int size;

                    FileOutputStream fos = new FileOutputStream(f);

                    do {
                        size = is.read(buffer, 0, buffer.length);

                        // A read of -1 at end of stream, or 0, ends the copy loop.
                        if (size <= 0) {
                            break;
                        }

                        fos.write(buffer, 0, size);
                    } while (true);

                    fos.close();
                    is.close();

                    // The private copy is exposed through a content URI from FileProviderWrapper,
                    // and the read-grant flag lets the receiving app open it.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", f);
                    share_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return share_intent;
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; returns null whenever
     * createShareIntent does.
     */
    private Intent createShareChooser(int index){
        if(shareEnabled) {
            Intent share_intent = createShareIntent(index);
            if(share_intent != null) {
                return Intent.createChooser(share_intent,getString(R.string.share_using));
            }
        }
        return null;
    }

    /**
     * Saves a copy of the photo, looks up its MediaStore URI and offers it through an
     * ACTION_ATTACH_DATA chooser. If no activity can take the chooser, it opens the device's
     * custom wallpaper picker when DeviceCapabilities reports one, or else streams the asset
     * directly to WallpaperManager.
     */
    private void setAsPicture(final int index) {
        if(wallpaperEnabled) {
            String photoFilePath = getPhotoAssetPath(index);
            if (photoFilePath != "") {
                // wallpaperEnabled is always true at this point, so the copy is saved under the
                // "wallpaper" base name.
                Uri outputFileUri = saveToPictures(index,wallpaperEnabled);
                Uri imageUri = getMediaStoreUri(this, new File(outputFileUri.getPath()));
                if (imageUri != null) {
                    // Create Intent object with ATTACH_DATA action.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    // Set the image uri and its mime type.
                    intent.setDataAndType(imageUri, "image/*");
                    // The MIME type is also sent as a plain "mimeType" extra alongside the typed
                    // data.
                    intent.putExtra("mimeType", "image/*");
                    // Grant read and write permission to the intent receiver, because the receiver may
                    // need to access the image uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Display a chooser with title
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // The chooser is started with the new-task flag.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String message = getString(R.string.Gallery60341_activity_title);
                    String event = "Set picture as";
                    String label = photoFilePath;
                    // Each action is tracked twice: once labelled with the asset path and once
                    // without a label.
                    Analytics.trackEvent("Photo",event,label);
                    Analytics.trackEvent("Photo",event);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if(DeviceCapabilities.hasCustomWallpaperPicker()) {
                            DeviceCapabilities.openWallpaperPicker(this);
                        }else{
                            // No activity handles the chooser: set the wallpaper directly.
                            try {
                                if (photoFilePath != "") {
                                    try {
                                        // The flag is raised before setStream so the receiver,
                                        // which can run as soon as the wallpaper changes, already
                                        // sees it.
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(photoFilePath);
                                        WallpaperManager.getInstance(this).setStream(is);
                                        is.close();

                                        String wallpaperMessage = getString(R.string.Gallery60341_activity_title);
                                        String wallpaperEvent = "Set as wallpaper";
                                        Analytics.trackEvent("Photo", wallpaperEvent, photoFilePath);
                                        Analytics.trackEvent("Photo", wallpaperEvent);
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // do nothing
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * On API 9 and above, or when DeviceCapabilities.prefersSetAsChooser() is true, the chooser route in
     * setAsPicture is used. Otherwise the asset stream is applied straight to WallpaperManager
     * with the same pending flag and tracking.
     */
    private void setAsWallpaper(final int index){
        if(wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || DeviceCapabilities.prefersSetAsChooser()) {
                setAsPicture(index);
            } else {
                String photoFilePath = getPhotoAssetPath(index);
                if (photoFilePath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(photoFilePath);
                        WallpaperManager.getInstance(this).setStream(is);
                        is.close();

                        String message = getString(R.string.Gallery60341_activity_title);
                        String event = "Set as wallpaper";
                        String label = photoFilePath;
                        Analytics.trackEvent("Photo", event, label);
                        Analytics.trackEvent("Photo", event);
                    } catch (IOException e) {
                        // The flag is reset on failure so a later unrelated wallpaper change does
                        // not report success.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Shows the success toast only for a change this activity started, then clears the flag so a
     * single change produces one toast.
     */
    final class WallpaperChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
                toast.show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Runs setAsWallpaper for the current page at once when WRITE_EXTERNAL_STORAGE is granted.
     * Otherwise it requests the permission, first showing the rationale dialog when the system
     * asks for one. A grant arrives later in onRequestPermissionsResult.
     */
    private void requestStorageAndSetWallpaper(){
        permissionRequestCode = 2;
        if(android.support.v4.content.c.checkSelfPermission(Gallery60341.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button leads to a request; any other choice closes the
                        // dialog without asking.
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery60341.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                        }
                    }
                });
            }else
            {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }else{
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // On a grant, the page current when the result arrives is used. A denial or an
                // empty result does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperEnabled) {
            // Context items are told apart by group id, 1 for wallpaper and 3 for share, because
            // every item id is 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if(shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int currentItem = pager.getCurrentItem();
        // -1 means the pager has no current page, so the event is left to the base class.
        if(currentItem == -1){
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if(wallpaperEnabled) {
                    requestStorageAndSetWallpaper();
                }
                break;
            // Group 2 is handled as a no-op; none of the items added in onCreateContextMenu use
            // it.
            case 2:
                // do nothing
                break;
            case 3:
                if(shareEnabled) {
                    Intent shareIntent = createShareChooser(currentItem);
                    if(shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        if(menu != null){
            if(!captionsEnabled){
                // Entries for disabled features are removed from the inflated menu instead of
                // being hidden.
                menu.removeItem(R.id.captions);
            }
            if(!wallpaperEnabled){
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(shareEnabled) {
            MenuItem share = menu.add(0, R.id.share, Menu.NONE, R.string.options_menu_share);

            if (share != null) {
                // The share entry is added in code rather than from the menu resource, so it
                // exists only when shareEnabled is set and always sits in the action bar.
                share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                share.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                requestStorageAndSetWallpaper();
                return true;
            case R.id.share:
                Intent shareChooser = createShareChooser(pager.getCurrentItem());
                if (shareChooser != null) {
                    startActivity(shareChooser);
                }
                return true;
            case R.id.captions:
                // The current page animates its change, and other pages still referenced in
                // fragmentRefs switch at once. Pages not alive now get the new value when getItem
                // rebuilds them.
                captionsShown = !captionsShown;
                int currentItem = pager.getCurrentItem();
                updateCaptionState(currentItem,captionsShown,true);
                for(int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Only update fragments the adapter still holds.
                    Fragment fragment = null;
                    WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment pageFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && pageFragment != null) {
                        pageFragment.setCaptionVisible(captionsShown,false);
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.Gallery60341_activity_title);
        // After recreation the saved caption state wins, defaulting to true if the key is missing;
        // a fresh start uses captionsEnabled.
        captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState",true) : captionsEnabled;
        imageLoader = ImageLoader.create(this);
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver stays active while the
        // activity is paused or stopped.
        registerReceiver(wallpaperChangedReceiver,wallpaperFilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the current screen: at density 2.0 the margin is 32 px.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        pager.setAdapter(pagerAdapter);
        // This activity receives the pager's page-change callbacks, so captions stay in sync as
        // pages move.
        pager.setOnPageChangeListener(this);
        if(openAtIndex) {
            Bundle bundle = getIntent().getExtras();
            int index = -1;
            if (bundle != null) {
                index = bundle.getInt("index_position", -1);
            }
            // A missing extra or bundle leaves index at -1, and the pager stays on page 0.
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout, AdPlacement.UP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperChangedReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Maps a page index to its asset path inside the APK. For example, index 0 with files[0] =
     * "a.jpg" gives "Gallery60341/gallery_5/a.jpg". An index outside the array gives "", which
     * callers treat as having no photo.
     */
    private String getPhotoAssetPath(int index){
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery60341_photo_files);
        if(index >= 0 && index < photoFiles.length) {
            if (!photoFiles[index].equals("")) {
                return "Gallery60341/gallery_5/" + photoFiles[index];
            }
        }
        return "";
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // Stored under "CaptionState", the same key that onCreate and onRestoreInstanceState
            // read back.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
           // Set before super.onRestoreInstanceState so the flag is already current when the base
           // class restores its state.
           captionsShown = savedInstanceState.getBoolean("CaptionState",true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
