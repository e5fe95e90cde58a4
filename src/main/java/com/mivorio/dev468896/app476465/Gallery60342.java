/*
 * Shows bundled asset images in a swipeable pager, one fragment per entry of the photo file string
 * array, with titles and captions from parallel arrays. Caption visibility is shared state: it is
 * saved in the instance bundle, handed to new fragments by the adapter, and pushed to live
 * fragments on page changes and menu toggles. Menu actions lead to sharing, which copies the asset
 * into internal storage and shares a provider URI, or to setting the wallpaper, which first checks
 * write-storage permission. The wallpaper path either streams the asset straight to
 * WallpaperManager or exports it to public pictures storage, registers it in MediaStore and opens
 * an attach-data chooser.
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
import android.provider.MediaStore.Images;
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

public class Gallery60342 extends MivorioActivity
		implements ViewPager.e {

	/**
	 * Shared by every instance of this activity; isOptionEnabled asks it about the key "none".
	 */
	private static MivorioActivity.ActivityHelper helper = new ActivityHelper();

	/**
	 * Both are created in onCreate, so the menu, context menu and page callbacks rely on onCreate
	 * having run first.
	 */
	PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;

	int pendingIndex = -1;

	private boolean hasIndexExtra = false;

	/**
	 * These flags start false and gate menu items, context menu entries and the share and
	 * wallpaper actions; each action checks its flag again, so the menu alone is not the only
	 * guard.
	 */
	private boolean wallpaperEnabled = false;
	private boolean shareEnabled = false;
	private boolean captionsEnabled = false;

	/**
	 * Set to 2 before any request, matching the case handled in onRequestPermissionsResult.
	 */
	private int permissionRequestCode;

	@SuppressWarnings("deprecation")
	private class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The flag limits the toast to wallpaper changes started by this activity; changes
			// made elsewhere broadcast too but show nothing. Resetting it means one toast per
			// request.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Set to true just before WallpaperManager.setStream and back to false on IOException, so a
	 * failed set never shows the success toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Starts from captionsEnabled, which is false at this point in field initialization; onCreate
	 * and onRestoreInstanceState overwrite it from the saved bundle.
	 */
	private boolean captionsVisible = captionsEnabled;

	private ImageLoader imageLoader = null;

	private Uri exportPhoto(int index, boolean forWallpaper) {
		String path = getPhotoAssetPath(index);
		if (path == "") {
			return null;
		}
		Uri uri = Uri.parse(path);
		if (uri == null) {
			return null;
		}
		String fileName = uri.getLastPathSegment();
		String fileExtension = fileName.substring(fileName.lastIndexOf("."));
		String baseName = fileName;
		if (forWallpaper) {
			if (fileName == null || "".equals(fileName)) {
				baseName = "wallpaper";
				fileExtension = ".jpg";
			} else {
				baseName = "wallpaper";
				fileExtension = fileName.substring(fileName.lastIndexOf("."));
			}
		} else {
			if (fileName == null || "".equals(fileName)) {
				baseName = "image";
				fileExtension = ".jpg";
			}
		}
		File dir = null;
		// Uses the public pictures directory API where available, and otherwise builds the same
		// Pictures subfolder path by hand under external storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Buku Iqra 1-6 Lengkap");
		} else {
			dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Buku Iqra 1-6 Lengkap");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String tempFilePath = dir.getAbsolutePath();
		if (tempFilePath != null) {
			tempFilePath = uniqueFilePath(tempFilePath, baseName, fileExtension);
		}
		Uri exportUri = tempFilePath != null ? Uri.parse(tempFilePath) : null;
		File exportedFile = exportUri != null ? new File(exportUri.getPath()) : null;
		if (exportedFile != null) {
			try {
				AssetFileDescriptor inputAfd = getResources().getAssets().openFd(path);
				copyStream(inputAfd, exportedFile);
				// The media scanner broadcast asks the system to index the new file so other apps
				// can see it.
				Intent notifyIntent = new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
				sendBroadcast(notifyIntent);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		return exportUri;
	}

	/**
	 * Finds the MediaStore row whose DATA column equals the file's absolute path and returns a
	 * content URI ending in its id. If there is no row but the file exists, a row is inserted and
	 * its URI returned; otherwise null. The cursor is closed on each branch.
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		ContentResolver cr = context.getContentResolver();
		Cursor c = cr.query(Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{Images.Media._ID},
				Images.Media.DATA + "=? ",
				new String[]{filePath}, null);
		if (c != null && c.moveToFirst()) {
			int id = c.getInt(c.getColumnIndex(Images.Media._ID));
			c.close();
			return Uri.withAppendedPath(Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			if (c != null) c.close();
			ContentValues values = new ContentValues();
			values.put(Images.Media.DATA, filePath);
			return cr.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		} else {
			if (c != null) c.close();
			return null;
		}
	}

	private static String uniqueFilePath(String path, String baseName, String fileExtension) {
		int suffix = 0;
		String fileName = baseName + fileExtension;
		File file = new File(path, fileName);
		while (file.exists()) {
			suffix++;
			fileName = baseName + suffix + fileExtension;
			file = new File(path, fileName);
		}
		return "file://" + path + File.separator + fileName;
	}

	/**
	 * Out-of-range positions are ignored, which lets callers pass position + 1 on the last page
	 * without a check.
	 */
	private void updateFragmentState(int position, boolean visible, boolean allowAnimate) {
		if (position < 0 || position >= pagerAdapter.getCount()) {
			return;
		}
		// For a page the adapter already holds, FragmentStatePagerAdapter returns the existing
		// fragment instead of building a new one.
		PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, position);
		if (fragment != null) {
			fragment.setCaptionVisible(visible, allowAnimate);
		}
	}

	/**
	 * Streams the asset through an 8 KiB buffer into the output file. Errors are logged and
	 * rethrown to the caller. Input is closed before output, and a close failure is also rethrown.
	 */
	private static void copyStream(AssetFileDescriptor inputAfd, File outputFile) throws IOException {
		InputStream input = null;
		OutputStream output = null;
		try {
			byte[] buffer = new byte[8 * 1024];
			input = new BufferedInputStream(inputAfd.createInputStream());
			output = new BufferedOutputStream(new FileOutputStream(outputFile));
			int count;
			while ((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	/**
	 * Pages are built from three parallel string arrays (files, titles, captions) that must have
	 * the same length and order, since getItem indexes all three with the same position.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Weak references keyed by page position let the caption toggle reach fragments still held
		 * by the pager without keeping destroyed ones alive.
		 */
		Map<Integer, WeakReference<Fragment>> fragmentRefs;
		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
			fragmentRefs = new HashMap<>();
		}

		@Override
		public Fragment getItem(int position) {
			// The asset path is built as "Gallery60342/gallery_6/" plus the file entry, the same
			// prefix getPhotoAssetPath uses. For example, "p1.jpg" becomes
			// "Gallery60342/gallery_6/p1.jpg".
			Resources resources = getResources();
			if (resources != null) {
				String[] photoFiles = resources.getStringArray(R.array.Gallery60342_photo_files);
				String[] photoTitles = resources.getStringArray(R.array.Gallery60342_photo_titles);
				String[] photoCaptions = resources.getStringArray(R.array.Gallery60342_photo_captions);
				if (photoFiles != null && photoTitles != null && photoCaptions != null) {
					// New fragments take the current captionsVisible, so pages created after a
					// toggle already match it.
					return PhotoViewerFragment.newInstance("Gallery60342" + "/gallery_" + "6" + "/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, imageLoader);
				}
			}
			return null;
		}

		@Override
		public int getCount() {
			Resources resources = getResources();
			// Page count is the length of the files array alone, so the titles and captions arrays
			// must be at least that long.
			return resources.getStringArray(R.array.Gallery60342_photo_files).length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if (obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
				// Any earlier reference for this position is cleared before the new fragment is
				// stored, so each position maps to one live fragment.
				WeakReference<Fragment> reference = fragmentRefs.get(position);
				if (reference != null) {
					reference.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}
			return obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			WeakReference<Fragment> reference = fragmentRefs.get(position);
			if (reference != null) {
				reference.clear();
			}
		}
	}

	private void showMessageDialog(String message, DialogInterface.OnClickListener clickListener) {
		// The same listener is passed to two builder calls, so every button press reaches one
		// handler, which filters on the button in checkPermissionThenSetWallpaper.
		android.support.v7.app.c.a builder = new android.support.v7.app.c.a(this);
		builder.b(message)
				.a(clickListener)
				.b(clickListener);
		builder.a().show();
	}

	/**
	 * Copies the asset into the app's internal files directory under the current millisecond count
	 * plus the asset's extension, for example "<millis>.png". It then shares a content URI from
	 * the "<package>.provider" authority with read permission granted. Any exception during the
	 * copy or URI lookup yields null.
	 */
	private Intent createShareIntent(int index) {
		if (shareEnabled) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("image/*");
			String path = getPhotoAssetPath(index);
			if (path == "") {
				return null;
			}
			String extension = path.substring(path.lastIndexOf("."));
			String fileName = System.currentTimeMillis() + extension;
			File file = new File(this.getFilesDir(), fileName);
			try {
				InputStream inputStream = this.getAssets().open(path);
				byte[] buffer = new byte[1024];
				FileOutputStream outputStream = new FileOutputStream(file);
				int read = 0;
				while ((read = inputStream.read(buffer, 0, buffer.length)) > 0) {
					outputStream.write(buffer, 0, read);
				}
				outputStream.close();
				inputStream.close();
				Context appContext = this.getApplicationContext();
				Uri uri = FileProviderWrapper.getUriForFile(appContext, getPackageName() + ".provider", file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			} catch (Exception e) {
				return null;
			}
			return intent;
		}
		return null;
	}

	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent sharingIntent = createShareIntent(index);
			if (sharingIntent != null) {
				// The chooser title comes from the share_using string.
				return Intent.createChooser(sharingIntent, getString(R.string.share_using));
			}
		}
		return null;
	}

	/**
	 * Returns "" when the index is outside the array or the entry is empty; callers treat "" as
	 * "no photo here".
	 */
	private String getPhotoAssetPath(int index) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery60342_photo_files);
		if (index >= 0 && index < photoFiles.length) {
			if (!photoFiles[index].equals("")) {
				return "Gallery60342" + "/gallery_" + "6" + "/" + photoFiles[index];
			}
		}
		return "";
	}

	@SuppressWarnings("deprecation")
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			// Below Gingerbread, unless the device prefers a chooser, the asset is streamed
			// straight to WallpaperManager. Every other case goes through setPictureAs.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !DeviceCapabilities.prefersSetAsChooser()) {
				String path = getPhotoAssetPath(index);
				if (path == "") {
					return;
				}
				try {
					wallpaperPending = true;
					InputStream photoStream = getResources().getAssets().open(path);
					WallpaperManager.getInstance(this).setStream(photoStream);
					photoStream.close();
					String gaLabel = getString(R.string.Gallery60342_activity_title);
					Analytics.trackEvent("Photo", "Set as wallpaper", path);
					Analytics.trackEvent("Photo", "Set as wallpaper");
				} catch (IOException ex) {
					wallpaperPending = false;
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			} else {
				setPictureAs(index);
			}
		}
	}

	/**
	 * Passes wallpaperEnabled as forWallpaper, which is true here because of the check above, so
	 * the export is named wallpaper plus the extension. The exported file is then mapped to a
	 * MediaStore URI for the attach-data chooser.
	 */
	private void setPictureAs(int index) {
		if (wallpaperEnabled) {
			String path = getPhotoAssetPath(index);
			if (path == "") {
				return;
			}
			Uri wallpaperUri = exportPhoto(index, wallpaperEnabled);
			Uri mediaStoreUri = getMediaStoreUri(this, new File(wallpaperUri.getPath()));
			if (mediaStoreUri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(mediaStoreUri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				// The chooser is started in a new task.
				chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String gaLabel = getString(R.string.Gallery60342_activity_title);
				Analytics.trackEvent("Photo", "Set picture as", path);
				Analytics.trackEvent("Photo", "Set picture as");
				try {
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					if (DeviceCapabilities.hasCustomWallpaperPicker()) {
						DeviceCapabilities.openWallpaperPicker(this);
					} else {
						// No chooser target: set the wallpaper directly
						try {
							if (path != "") {
								try {
									wallpaperPending = true;
									InputStream photoStream = getResources().getAssets().open(path);
									WallpaperManager.getInstance(this).setStream(photoStream);
									photoStream.close();
									getString(R.string.Gallery60342_activity_title);
									Analytics.trackEvent("Photo", "Set as wallpaper", path);
									Analytics.trackEvent("Photo", "Set as wallpaper");
								} catch (IOException ioEx) {
									wallpaperPending = false;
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

	// This function requests external storage permission
	// before calling setAsWallpaper if needed.
	private void checkPermissionThenSetWallpaper() {
		// The rationale dialog's listener reads this field, so it must be set before the dialog
		// can be answered.
		permissionRequestCode = 2;
		int permissionCheck = android.support.v4.content.c.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				String message = getString(R.string.file_save_permission_request);
				showMessageDialog(message, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Only the positive button triggers the request; other answers leave the
						// wallpaper unchanged.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery60342.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
						}
					}
				});
			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// With permission already granted, the current page is used directly. Otherwise
			// onRequestPermissionsResult picks the page later, which may differ if the user swiped
			// meanwhile.
			setAsWallpaper(pager.getCurrentItem());
		}
	}

	@Override
	protected boolean isDetailView() {
		return true;
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityType() {
		return "Photo";
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery60342_activity_title);
	}

	@Override
	protected boolean isOptionEnabled() {
		return helper.isEnabled(this, "none");
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.photo_main);
	}

	@Override
	protected int getThemeStyle() {
		// Maps each unpinned detail style to its pinned version, with and without a background
		// image; any other style passes through unchanged.
		int style = super.getThemeStyle();
		if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			style = R.style.DetailOverrides_PinnedWithBackgroundImage;
		}
		else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
			style = R.style.DetailOverrides_PinnedNoImage;
		}
		return style;
	}

	@Override
	public void refreshAds() {
		super.refreshAds();
		// Reloads the ad into the same container and placement that onCreate uses.
		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, com.mivorio.dev468896.app476465.ads.AdPlacement.UP);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.Gallery60342_activity_title);
		// Restores the caption state before the adapter is created, because getItem reads
		// captionsVisible when building pages. A bundle missing the key defaults to visible.
		captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

		imageLoader = ImageLoader.create(this);

		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);

		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);
		// The page margin is 16 dp converted to pixels for the current screen density.
		pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

		int defaultPosition = -1;
		// The starting page from the "index_position" extra is read only when hasIndexExtra is
		// set; -1 leaves the pager on its first page.
		if (hasIndexExtra) {
			Bundle intentExtras = getIntent().getExtras();
			defaultPosition = intentExtras != null ? intentExtras.getInt("index_position", -1) : -1;
		}
		if (defaultPosition != -1) {
			pager.setCurrentItem(defaultPosition, false);
		}
		
		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, contentAdLayout, com.mivorio.dev468896.app476465.ads.AdPlacement.UP);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState != null) {
			// Saved under "CaptionState", the key that onCreate and onRestoreInstanceState read
			// back.
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Set before calling super, with the same key and default as onCreate.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void a(int position, float positionOffset) {
		// Applies the current caption state to this page and the next one without animation.
		// updateFragmentState skips the next page when it is past the end.
		updateFragmentState(position, captionsVisible, false);
		updateFragmentState(position + 1, captionsVisible, false);
	}

	@Override
	public void b(int position) {
		// Clears the pager's pendingItem and then brings the selected page's captions in line with
		// captionsVisible.
		pager.pendingItem = null;
		updateFragmentState(position, captionsVisible, false);
	}

	@Override
	public void a(int state) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here balances the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// Items for disabled features are removed from the inflated menu. Share is not in the
			// inflated menu; it is added only when enabled, as an always-visible action with an
			// icon.
			if (!captionsEnabled) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			MenuItem menuItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (menuItem != null) {
				menuItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
				if (menuItem != null) {
					menuItem.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
					menuItem.setIcon(R.drawable.ic_share_black_24dp);
				}
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
			case R.id.captions:
				// The current page is updated with animation. Every other page the adapter still
				// holds is switched without animation through its weak reference, and the target
				// index is skipped because it was already done.
				captionsVisible = !captionsVisible;
				int targetIndex = pager.getCurrentItem();
				updateFragmentState(targetIndex, captionsVisible, true);
				for (int index = 0; index < pagerAdapter.getCount(); ++index)
				{
					Fragment cached = null;
					WeakReference<Fragment> reference = pagerAdapter.fragmentRefs.get(index);
					if (reference != null) {
						cached = reference.get();
					}
					PhotoViewerFragment fragment = (PhotoViewerFragment)cached;
					if (index != targetIndex && fragment != null) {
						fragment.setCaptionVisible(captionsVisible, false);
					}
				}
				return true;
			case R.id.share:
				// The chooser can be null when sharing is disabled or the copy fails, and then
				// nothing is started.
				Intent shareIntent = createShareChooser(pager.getCurrentItem());
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
				return true;
			case R.id.set_as_wallpaper:
				checkPermissionThenSetWallpaper();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		// Group ids carry the action: 1 is wallpaper and 3 is share. onContextItemSelected
		// switches on the group, not on the item id, which is 0 for both.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int selectedIndex = pager.getCurrentItem();
		// The current page index is checked before any group is handled.
		if (selectedIndex == -1) {
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
			case 1:
				if (wallpaperEnabled) {
					checkPermissionThenSetWallpaper();
				}
				return true;
			// Group 2 is consumed with no action.
			case 2:
				return true;
			case 3:
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(selectedIndex);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;

			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2:
				// An empty result array, for example from a cancelled request, is treated as a
				// denial, and nothing happens on denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pager.getCurrentItem());
				}
				return;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
