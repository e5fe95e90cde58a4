/*
 * Shows photos bundled as app assets in a swipeable pager, with titles and captions taken from
 * parallel string arrays, and offers caption toggling, sharing and setting a photo as wallpaper,
 * each gated by its own flag. PhotoPagerAdapter builds one PhotoViewerFragment per position and
 * keeps weak references to the fragments it has handed out, so a caption toggle can reach pages
 * that already exist. A wallpaper request runs from requestWallpaperPermission to
 * setWallpaperFromAssets. That method either streams the asset straight into WallpaperManager, or
 * goes through setPictureAs, which copies the asset into the public Pictures directory, resolves
 * the copy to a MediaStore URI and offers an ACTION_ATTACH_DATA chooser. Sharing copies the asset
 * into the app's files directory and hands it out through a FileProviderWrapper URI. The caption
 * flag survives recreation through the "CaptionState" key of the saved state bundle.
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
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail-view activity that also acts as the pager's listener through the a and b methods below.
 * The adapter and pager fields are set in onCreate, and every menu and page handler depends on
 * them being non-null.
 */
public class Gallery60340 extends MivorioActivity implements ViewPager.e
{
    PhotoPagerAdapter adapter;
    PhotoViewPager pager;

    /**
     * Static, so one helper is shared by every instance of this activity; in this class it is read
     * only by isOptionEnabled.
     */
    private static MivorioActivity.ActivityHelper sharedHelper = new MivorioActivity.ActivityHelper();

    /**
     * Represents a wallpaper receiver.
     */
    final class WallpaperReceiver extends BroadcastReceiver
    {
        /**
         * Runs for every ACTION_WALLPAPER_CHANGED broadcast, including changes made by other apps.
         * The awaitingWallpaperResult flag limits the toast to changes this activity started, and
         * clearing it makes the toast appear once per request.
         */
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            //
            // Notify the user of the wallpaper status, but only if we
            // are waiting for the result of setting the wallpaper...
            //
            if (awaitingWallpaperResult)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                awaitingWallpaperResult = false;
            }
        }
    }

    /**
     * Creates a page for each entry of the photo_files array; the weak-reference map below lets
     * the activity reach fragments the pager currently holds without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            // The base class detaches the fragment first; the weak reference is then cleared
            // rather than removed, so later lookups find the key but get a null fragment back.
            super.destroyItem(container, position, object);

            //
            // Remove the cached object for the specified position...
            //
            WeakReference<Fragment> cachedRef = cachedFragments.get(position);
            if (cachedRef != null)
            {
                cachedRef.clear();
            }
        }

        @Override
        public final int getCount()
        {
            // The array is re-read on every call, so the page count always equals the length of
            // photo_files. The titles and captions arrays must be at least this long, or getItem
            // fails for the higher positions.
            return getResources().getStringArray(R.array.Gallery60340_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position)
        {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null)
            {
                String[] photo_files = resources.getStringArray(R.array.Gallery60340_photo_files);
                String[] photo_titles = resources.getStringArray(R.array.Gallery60340_photo_titles);
                String[] photo_captions = resources.getStringArray(R.array.Gallery60340_photo_captions);
                if (photo_files != null && photo_titles != null && photo_captions != null)
                {
                    // Builds the same asset path as getPhotoPath, e.g. "Gallery60340/gallery_4/"
                    // plus the file entry. Passes the current captionsVisible so a newly created
                    // page starts in the current caption state, and shares the single imageLoader
                    // created in onCreate.
                    fragment = PhotoViewerFragment.newInstance("Gallery60340" + '/' + "gallery_4" + '/' + photo_files[position], photo_titles[position], photo_captions[position], captionsVisible, imageLoader);
                }
            }
            // Null is returned only when resources or one of the arrays is unavailable.
            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // The base class returns the fragment already attached at this position, or creates
            // one through getItem. applyCaptionState also calls this, so it can run many times for
            // the same position.
            Object item = super.instantiateItem(container, position);
            if (item != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;

                //
                // Remove any previously existing cached reference for position...
                //
                WeakReference<Fragment> cachedRef = cachedFragments.get(position);
                // Clearing the old reference before replacing it keeps at most one live reference
                // per position in the map.
                if (cachedRef != null)
                {
                    cachedRef.clear();
                }

                //
                // Create the new cache reference...
                //
                cachedFragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }

        /**
         * Keyed by pager position. Entries are never removed, only cleared in destroyItem, so the
         * map holds at most one entry per position ever shown.
         */
        Map<Integer, WeakReference<Fragment>> cachedFragments = new HashMap<>();
    }

    //
    // Private methods...
    //

    //
    // Use this method to copy the image file from assets to the phone's
    // external storage system.
    //
    // NB We get called from setPictureAs.
    //
    private Uri copyToPictures(int media_index, boolean as_wallpaper)
    {
        // Stays null when getPhotoPath returns "" for this index, so callers get no URI for an
        // unknown photo.
        Uri file_uri = null;

        String media_file = getPhotoPath(media_index);
        if (media_file != "")
        {
            file_uri = Uri.parse(media_file);
            if (file_uri != null)
            {
                File mediaStorageDir;
                String file_name = file_uri.getLastPathSegment();
                // Takes everything from the last dot onward, e.g. "sunset.png" gives ".png". The
                // asset file name is expected to contain a dot.
                String file_ext = file_name.substring(file_name.lastIndexOf("."));
                // For a wallpaper copy only the stem is replaced and the extension is kept, e.g.
                // "sunset.png" becomes "wallpaper" plus ".png". Otherwise the asset's own name is
                // kept, with "image.jpg" used when there is no name.
                if (as_wallpaper)
                {
                    if (file_name != null && !"".equals(file_name))
                    {
                        file_ext = file_name.substring(file_name.lastIndexOf("."));
                        file_name = "wallpaper";
                    }
                    else
                    {
                        file_name = "wallpaper";
                        file_ext = ".jpg";
                    }
                }
                else 
                {
                    if (file_name == null || "".equals(file_name))
                    {
                        file_name = "image";
                        file_ext = ".jpg";
                    }
                }
                // From API level 8 the platform call supplies the public Pictures directory. Below
                // that, the same place is built by hand from the external storage root, so both
                // branches give the same subfolder under Pictures.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buku Iqra 1-6 Lengkap");
                } 
                else 
                {
                    mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Buku Iqra 1-6 Lengkap");
                }
                if (!mediaStorageDir.exists())
                {
                    // The result of mkdirs is not checked; if the folder cannot be created, the
                    // copy below fails with an IOException and is only logged.
                    mediaStorageDir.mkdirs();
                }

                File target_file = null;
                String pathname = mediaStorageDir.getAbsolutePath();
                if (pathname != null)
                {
                    pathname = uniqueFileName(pathname, file_name, file_ext);
                }
                if (pathname != null)
                {
                    file_uri = Uri.parse(pathname);
                    if (file_uri != null)
                    {
                        target_file = new File(file_uri.getPath());
                    }
                }
                else
                {
                    file_uri = null;
                }
                if (target_file != null)
                {
                    try 
                    {
                        // AssetManager.openFd works only on assets stored uncompressed in the
                        // package and throws an IOException subclass otherwise. Any IOException
                        // here is logged, and the target URI is still returned.
                        AssetFileDescriptor asset_descriptor = getResources().getAssets().openFd(media_file);
                        // After the copy, the media scanner broadcast asks the system to index the
                        // new file so it can appear in the media store.
                        copyAssetToFile(asset_descriptor, target_file);

                        //
                        // Add the file (including the file path) to the
                        // device's search index.
                        //
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, file_uri));
                    } 
                    catch (IOException e) 
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return file_uri;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI with "/42" appended. When no
     * row matches but the file exists, it inserts a row holding only the path. It returns null
     * when neither applies.
     */
    private static Uri findMediaUri(Context context, File imageFile)
    {
        //
        // Get the path name...
        //
        String filePath = imageFile.getAbsolutePath();

        //
        // Search the media index for the specified file...
        //
        final String[] imageColumns = { MediaStore.Images.Media._ID };
        // Selects only the _ID column and binds the path as a query argument instead of building
        // it into the selection string.
        Cursor cursor = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                            imageColumns,
                                                            MediaStore.Images.Media.DATA + "=? ",
                                                            new String[] {filePath},
                                                            null);

        //
        // If we have any suitable matches...
        //
        if (cursor != null && cursor.moveToFirst())
        {
            //
            // Select the first match...
            //
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed on both branches before returning, so no path leaves it open.
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id) );
        }
        else
        {
            if (cursor != null)
            {
                cursor.close();
            }
            //
            // If we weren't able to find the image file in the media index
            // and the image file actually exists...
            //
            if (imageFile.exists())
            {
                //
                // Add the image to the media index and get the URI which
                // it's been allocated...
                //
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // The result of insert is returned as is, so it can also be null.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        //
        // NB We reach here if we cannot find the file in the media
        //    index and the image file itself does not exist.
        //
        return null;
    }

    private static String uniqueFileName(String pathname, String stem, String ext)
    {
        String new_filename = stem + ext;
        File file = new File(pathname, new_filename);
        for (int n = 1; file.exists(); n++)
        {
            new_filename = stem + n + ext;
            file = new File(pathname, new_filename);
        }
        return ("file://" + pathname + File.separator + new_filename);
    }

    /**
     * The bounds check lets callers pass position + 1 on the last page without effect. Going
     * through instantiateItem may create the fragment if the pager does not hold one, and it
     * refreshes the adapter's cache entry.
     */
    private void applyCaptionState(int pos, boolean active, boolean with_anim)
    {
        if (pos >= 0 && pos < adapter.getCount())
        {
            PhotoViewerFragment target = (PhotoViewerFragment) adapter.instantiateItem(pager, pos);
            if (target != null)
            {
                target.setCaptionVisible(active, with_anim);
            }
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. I/O errors are logged and rethrown so the
     * caller decides what to do, and both streams are closed in finally, the input stream first.
     */
    private static void copyAssetToFile(AssetFileDescriptor asset_descriptor, File dest_file) throws IOException
    {
        BufferedInputStream input_stream = null;
        BufferedOutputStream output_stream = null;
        try 
        {
            byte[] buffer = new byte[8192];
            input_stream = new BufferedInputStream(asset_descriptor.createInputStream());
            output_stream = new BufferedOutputStream(new FileOutputStream(dest_file));
            for (int n; ((n = input_stream.read(buffer)) != -1);) 
            {
                output_stream.write(buffer, 0, n);
            }
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
            throw e;
        } 
        finally 
        {
            try 
            {
                if (input_stream != null) 
                {
                    input_stream.close();
                }
                if (output_stream != null) 
                {
                    output_stream.close();
                }
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Used by requestWallpaperPermission for the storage rationale prompt; that handler acts only
     * on the positive button.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener click_handler)
    {
        //
        // Show a message dialog with the same handler for both buttons.
        //
        new android.support.v7.app.c.a(this)
            .b(message)
            .a(click_handler)
            .b(click_handler)
            .a()
            .show();
    }

    /**
     * Copies the asset into the app's private files directory under a name made of the current
     * time in milliseconds plus the original extension, e.g. "12345.jpg". The copy is exposed
     * through a FileProviderWrapper URI with the authority "<package>.provider". Each call writes
     * a new file.
     */
    private Intent createShareIntent(int photo_index)
    {
        if (shareEnabled)
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String image_path = getPhotoPath(photo_index);
            // An empty path means the index had no photo, and the method returns null.
            if (image_path != "")
            {
                String file_extension = image_path.substring(image_path.lastIndexOf("."));
                String file_name = (System.currentTimeMillis()) + file_extension;
                File image_file = new File(getFilesDir(), file_name);
                try
                {
                    InputStream in = getAssets().open(image_path);
                    byte[] buffer = new byte[1024];
                    int length;
                    FileOutputStream out = new FileOutputStream(image_file);
                    // Reads up to 1024 bytes at a time; the loop ends when read returns -1 at end
                    // of stream.
                    while ((length = in.read(buffer, 0, 1024)) > 0)
                    {
                        out.write(buffer, 0, length);
                    }
                    out.close();
                    in.close();
                    // The authority string must match the provider configured for this package, or
                    // getUriForFile cannot map the file.
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", image_file);
                    // The read grant lets the receiving app open the content URI without its own
                    // storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                }
                catch (Exception e)
                {
                }
            }
        }
        // Also reached through the empty catch, so any failure during the copy or the URI lookup
        // makes the share do nothing.
        return null;
    }

    private Intent createShareChooser(int photo_index)
    {
        if (shareEnabled)
        {
            Intent intent = createShareIntent(photo_index);
            if (intent != null)
            {
                // Wrapped in a chooser so the user picks the target app each time; null results
                // are checked by both callers.
                return Intent.createChooser(intent, getString(R.string.share_using));
            }
        }
        return null;
    }

    private String getPhotoPath(int photo_index)
    {
        String photo_path = "";
        Resources resources = getResources();
        String[] photo_files = resources.getStringArray(R.array.Gallery60340_photo_files);
        // Returns "" for an index outside the array or an empty entry. For example, index 3 with
        // three files gives "", which callers test for before using the path.
        if (photo_index >= 0 && photo_index < photo_files.length && !photo_files[photo_index].equals(""))
        {
            photo_path = "Gallery60340" + '/' + "gallery_4" + '/' + photo_files[photo_index];
        }
        return photo_path;
    }

    private void setWallpaperFromAssets(int photo_index)
    {
        // Every step below is skipped unless wallpaperEnabled is true.
        if (wallpaperEnabled)
        {
            //
            // If we're running below API level 9 and the "set as"
            // chooser isn't preferred, set the wallpaper directly...
            //
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCapabilities.prefersSetAsChooser())
            {
                String asset_path = getPhotoPath(photo_index);
                if (asset_path != "")
                {
                    try 
                    {
                        // The flag is raised before setStream so the wallpaper-changed broadcast
                        // that follows can be matched to this request by WallpaperReceiver.
                        awaitingWallpaperResult = true;
                        InputStream is = getResources().getAssets().open(asset_path);
                        WallpaperManager mgr = WallpaperManager.getInstance(this);
                        mgr.setStream(is);
                        is.close();

                        //
                        // Update the analytics...
                        //
                        getString(R.string.Gallery60340_activity_title);
                        // Logs two events: one labelled with the asset path and one without a
                        // label.
                        Analytics.trackEvent("Photo", "Set as wallpaper", asset_path);
                        Analytics.trackEvent("Photo", "Set as wallpaper");
                    } 
                    catch (IOException e) 
                    {
                        // The flag is reset on failure so a later wallpaper change made elsewhere
                        // does not show the success toast.
                        awaitingWallpaperResult = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                //
                // Create a copy of the image in the Pictures directory
                // and offer it through the "set as" chooser...
                //
                setPictureAs(photo_index);
            }
        }
    }

    /**
     * Copies the photo into Pictures, maps the copy to a MediaStore URI and offers it to apps that
     * accept ACTION_ATTACH_DATA. If no such app exists, it falls back to a device wallpaper picker
     * or to setting the wallpaper directly from the asset.
     */
    private void setPictureAs(int photo_index)
    {
        if (wallpaperEnabled)
        {
            String media_file = getPhotoPath(photo_index);
            if (media_file != "")
            {
                //
                // Copy the file to the Pictures directory...
                //
                Uri file_uri = copyToPictures(photo_index, wallpaperEnabled);

                //
                // Locate the media...
                //
                Uri media_uri = findMediaUri(this, new File(file_uri.getPath()));
                // Without a media URI nothing is offered, so no chooser appears when the copy is
                // neither indexed nor present on disk.
                if (media_uri != null)
                {
                    //
                    // Offer the image to the applications that accept
                    // ACTION_ATTACH_DATA...
                    //
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(media_uri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants go with the content URI so the chosen app can use it
                    // directly.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent share_intent_chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser in its own task.
                    share_intent_chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    //
                    // Update the analytics...
                    //
                    getString(R.string.Gallery60340_activity_title);
                    Analytics.trackEvent("Photo", "Set picture as", media_file);
                    Analytics.trackEvent("Photo", "Set picture as");

                    try
                    {
                        startActivity(share_intent_chooser);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        //
                        // No application to handle the intent was found...
                        //
                        if (DeviceCapabilities.hasCustomWallpaperPicker())
                        {
                            DeviceCapabilities.openWallpaperPicker(this);
                        }
                        else
                        {
                            //
                            // Fall back to setting the wallpaper directly...
                            //
                            try
                            {
                                String asset_path = media_file;
                                if (asset_path != "")
                                {
                                    try
                                    {
                                        // Same flag handling as in setWallpaperFromAssets, so the
                                        // receiver toasts only for this request.
                                        awaitingWallpaperResult = true;
                                        InputStream is = getResources().getAssets().open(asset_path);
                                        WallpaperManager mgr = WallpaperManager.getInstance(this);
                                        mgr.setStream(is);
                                        is.close();

                                        //
                                        // Update the analytics...
                                        //
                                        getString(R.string.Gallery60340_activity_title);
                                        Analytics.trackEvent("Photo", "Set as wallpaper", asset_path);
                                        Analytics.trackEvent("Photo", "Set as wallpaper");
                                    }
                                    catch (IOException ioe)
                                    {
                                        awaitingWallpaperResult = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            catch (NullPointerException npe)
                            {
                            }
                        }
                    }
                }
            }
        }
    }

    private void requestWallpaperPermission()
    {
        // Code 2 pairs this request with case 2 in onRequestPermissionsResult, which continues the
        // wallpaper flow once the user grants access.
        storageRequestCode = 2;

        // WRITE_EXTERNAL_STORAGE is needed because setPictureAs writes the copy into the public
        // Pictures directory.
        if ((android.support.v4.content.c.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                showMessageDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener()
                {
                    @Override
                    public final void onClick(DialogInterface dialog, int button)
                    {
                        switch (button)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                // The permission is requested only from the positive button; the
                                // negative button dismisses the dialog without asking.
                                ActivityCompat.requestPermissions(Gallery60340.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, storageRequestCode);
                                break;
                        }
                    }
                });
            }
            else
            {
                //
                // No explanation needed; request the permission...
                //
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        }
        else
        {
            //
            // The permission is available so set the wallpaper...
            //
            setWallpaperFromAssets(pager.getCurrentItem());
        }
    }

    //
    // Overrides of the base class MivorioActivity...
    //
    @Override
    protected final boolean isDetailView()
    {
        return true;
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType()
    {
        return ("Photo");
    }

    @Override
    protected final String getActivityTitle()
    {
        return (getString(R.string.Gallery60340_activity_title));
    }

    @Override
    protected final boolean isOptionEnabled()
    {
        return (sharedHelper.isEnabled(this, "none"));
    }

    @Override
    protected final void setContentLayout()
    {
        setContentView(R.layout.photo_main);
    }

    /**
     * Maps the two unpinned detail themes to their pinned counterparts; any other theme from the
     * base class is returned unchanged.
     */
    @Override
    protected final int getThemeStyle()
    {
        int theme;
        theme = super.getThemeStyle();

        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (theme == R.style.DetailOverrides_UnpinnedNoImage)
        {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }

        return (theme);
    }

    @Override
    public final void refreshAds()
    {
        super.refreshAds();
        // Reloads the ad in the content ad layout after the base class has refreshed its own ads.
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.UP);
    }

    //
    // Implementation of all abstract/virtual methods from interface ViewPager.e...
    //
    @Override
    public final void a(int state)
    {
        //
        // Do nothing...
        //
    }

    /**
     * Applies the current caption state without animation to this page and the next one, so a page
     * sliding into view already matches. The bounds check in applyCaptionState absorbs position +
     * 1 on the last page.
     */
    @Override
    public final void a(int position, float positionOffset)
    {
        //
        // Apply caption state to current and next view (if any)...
        //
        applyCaptionState(position, captionsVisible, false);
        applyCaptionState(position + 1, captionsVisible, false);
    }

    /**
     * Clears the pager's pendingItem, then re-applies the caption state to the page at this
     * position.
     */
    @Override
    public final void b(int position)
    {
        //
        // Apply caption state to current view...
        //
        pager.pendingItem = null;
        applyCaptionState(position, captionsVisible, false);
    }

    int selectedIndex = -1;
    private boolean startAtIndex = false;

    private boolean wallpaperEnabled = false;
    private boolean shareEnabled = false;
    private boolean captionsEnabledByDefault = false;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private boolean awaitingWallpaperResult = false;

    /**
     * Field initializers run in declaration order, so this copies captionsEnabledByDefault's value
     * at construction; onCreate overwrites it in every case.
     */
    private boolean captionsVisible = captionsEnabledByDefault; // By default, captions default state
    private ImageLoader imageLoader = null;

    /**
     * Set in requestWallpaperPermission and read inside the rationale dialog's click handler.
     */
    private int storageRequestCode;

    //
    // Overrides
    //
    @Override
    public void onBackPressed() 
    {
        super.onBackPressed();
    }

    /**
     * Dispatches on the group ids set in onCreateContextMenu: 1 is wallpaper and 3 is share. Group
     * 2 is consumed with no action, and other groups go to the base class.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) 
    {
        int photo_index = pager.getCurrentItem();
        if (photo_index != -1)
        {
            switch (item.getGroupId())
            {
                case 1: // Wallpaper
                    //
                    // Set the currently selected asset as the wallpaper...
                    //
                    if (wallpaperEnabled) requestWallpaperPermission();
                    //
                    return (true);
                case 2:
                    return (true);
                case 3: // Share
                    if (shareEnabled)
                    {
                        //
                        // Share the currently selected asset...
                        //
                        Intent intent = createShareChooser(photo_index);
                        if (intent != null)
                        {
                            startActivity(intent);
                        }
                    }
                    //
                    return (true);
            }
        }
        return (super.onContextItemSelected(item));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Order matters below: captionsVisible and imageLoader must be set before the adapter is
        // attached, because getItem passes both to every new fragment.
        super.onCreate(savedInstanceState);

        //
        // Set the screen title...
        //
        setActivityTitle(R.string.Gallery60340_activity_title);

        //
        // Restore state...
        //
        captionsVisible = ((savedInstanceState != null ) ?
            savedInstanceState.getBoolean("CaptionState", true) : captionsEnabledByDefault);

        //
        // Instantiate the image loader...
        //
        imageLoader = ImageLoader.create(this);

        //
        // Register a broadcast receiver for the wallpaper
        // change handler...
        //
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, filter);

        //
        // Create the adapter instance...
        //
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());

        //
        // Locate the pager within the layout we've set as the content...
        //
        pager = (PhotoViewPager) findViewById(R.id.pager);

        // Add space (margin) between photos
        int pageMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        // 16 dp is converted to pixels for the current density, e.g. 48 px at density 3.0.
        pager.setPageMargin(pageMargin);
        pager.setAdapter(adapter);
        // Registers this activity for page changes, so the caption methods a and b run while the
        // user swipes.
        pager.setOnPageChangeListener(this);
        //
        // If we are to start the pager at an index (other than 0, which
        // is the default position)...
        //
        if (startAtIndex)
        {
            // The jump runs only when startAtIndex is true and the launch intent carries an
            // "index_position" extra other than -1.
            int index_pos = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                index_pos = extras.getInt("index_position", -1);
            }
            if (index_pos != -1)
            {
                //
                // Jump to the index...
                //
                pager.setCurrentItem(index_pos, false);
            }
        }

        //
        // Initialise ads in the content ad layout...
        //
        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.UP);
    }

    /**
     * All items use id 0 and are told apart only by group id, which onContextItemSelected switches
     * on.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) 
    {
        super.onCreateContextMenu(menu, view, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        //
        // Populate the menu...
        //
        if (wallpaperEnabled)
        {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //
        // Inflate the menu from XML...
        //
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        //
        // If captions are disabled in the settings, remove the caption
        // menu item...
        //
        if (menu != null)
        {
            // The captions toggle stays in the menu only when captions are enabled by default; the
            // wallpaper item is removed when wallpaper is off.
            if (!captionsEnabledByDefault)
            {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled)
        {
            // Added under id R.id.share so onOptionsItemSelected handles the tap in its share
            // case.
            MenuItem mnuShare = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            //
            // Always show the share item as an action button...
            //
            if (mnuShare != null)
            {
                mnuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (mnuShare != null)
                {
                    mnuShare.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    mnuShare.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        //
        // Deregister the broadcast receiver for the wallpaper
        // change handler...
        //
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) 
        {
            case R.id.captions:
                //
                // Toggle captions visibility...
                //
                captionsVisible = !captionsVisible;

                //
                // Apply caption state to current view...
                //
                int photo_index = pager.getCurrentItem();
                // Only the visible page animates its caption change.
                applyCaptionState(photo_index, captionsVisible, true);

                //
                // Update the caption state of all cached views...
                //
                PhotoViewerFragment fragment;
                // Visits every position, but only fragments still reachable through uncleared weak
                // references are updated; pages created later pick up the new flag from getItem.
                for (int n = 0; n < adapter.getCount(); n++) 
                {
                    Fragment cached = null;
                    WeakReference<Fragment> cachedRef = adapter.cachedFragments.get(n);
                    if (cachedRef != null)
                    {
                        cached = cachedRef.get();
                    }
                    fragment = (PhotoViewerFragment) cached;
                    //
                    // NB We don't animate captions for non-visible items...
                    //
                    if (n != photo_index && fragment != null)
                    {
                        fragment.setCaptionVisible(captionsVisible, false);
                    }
                }

                //
                break;

            case R.id.set_as_wallpaper:
                //
                // Set the currently selected asset as the wallpaper...
                //
                requestWallpaperPermission();
                //
                break;

            case R.id.share:
                //
                // Share the currently selected asset...
                //
                Intent share_chooser = createShareChooser(pager.getCurrentItem());
                if (share_chooser != null)
                {
                    startActivity(share_chooser);
                }
                break;

            default:
                return (super.onOptionsItemSelected(item));
        }

        return (true);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Matches the code set in requestWallpaperPermission. A cancelled request gives an
            // empty grantResults, and a denial does nothing.
            case 2:
                //
                // If request was cancelled, the resultant grantResults array will be empty...
                //
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    //
                    // Permission was granted so set the wallpaper...
                    //
                    setWallpaperFromAssets(pager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Uses the same key and default as onCreate, so both paths restore the same value.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Stores the current caption flag under "CaptionState", the key both restore paths
            // read back.
            outState.putBoolean("CaptionState", captionsVisible);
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
}
