/*
 * Shows the gallery's asset photos in a swipeable pager, one PhotoViewerFragment per page, built
 * from three parallel string arrays of file names, titles and captions. One caption flag,
 * captionState, is shared by all pages. It is pushed into new pages when they are created, and
 * into existing pages on scroll, on page selection and when the captions menu item is toggled. It
 * is also kept across instance-state saves under "CaptionState". Setting a wallpaper goes through
 * a storage permission check, then either an "attach data" chooser on an exported copy or a direct
 * WallpaperManager stream. Sharing copies the asset into private storage and sends a file-provider
 * URI; the wallpaper broadcast receiver lives from onCreate to onDestroy.
 */
package com.mivorio.dev468896.app476465;

import android.Manifest;
import android.app.WallpaperManager;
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
 * Модуль "Галерея"
 */
public class Gallery60344 extends MivorioActivity implements ViewPager.e { 
	
	/**
	 * Created in onCreate; applyCaptionState and the menu handlers read its count and fragment
	 * cache, so they must not run before onCreate.
	 */
	PhotoPagerAdapter pagerAdapter;
	
	/**
	 * Looked up from the inflated layout in onCreate; every action that reads the current page
	 * goes through it.
	 */
	PhotoViewPager pager;
	
	/**
	 * Static, so one helper is shared by every instance of this activity; isOptionEnabled queries
	 * it with the key "none".
	 */
	private static MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper(); 
	
	/**
	 * Maps the two unpinned detail styles to their pinned counterparts, for example
	 * UnpinnedNoImage to PinnedNoImage; any other style is returned unchanged.
	 */
	@Override
	protected int getThemeStyle() {
		int res = super.getThemeStyle();
		if (res == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
			return R.style.DetailOverrides_PinnedWithBackgroundImage;
		if (res == R.style.DetailOverrides_UnpinnedNoImage)
			return R.style.DetailOverrides_PinnedNoImage;
		return res;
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
	protected boolean isOptionEnabled() {
		return activityHelper.isEnabled(this, "none");
	} 	
	
	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery60344_activity_title);
	}
	
	int currentPosition = -1;
	
	/**
	 * When true, onCreate jumps straight to the page given by the "index_position" intent extra.
	 */
	private boolean useStartIndex = false;

	private boolean wallpaperEnabled = false;
	
	private boolean shareEnabled = false;

	/**
	 * Caption visibility used when there is no saved state; it also decides whether the captions
	 * menu item is kept.
	 */
	private boolean defaultCaptionState = false;
	
	/**
	 * Final, so the same instance that is registered in onCreate is the one unregistered in
	 * onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Set just before a direct WallpaperManager write, so that the next wallpaper-changed
	 * broadcast shows the success toast; wallpaper changes made while it is false show nothing.
	 */
	private boolean wallpaperPending = false;
	
	/**
	 * Shows the success toast at most once per pending write, because it clears the flag after
	 * showing it.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context ctx, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Current caption visibility for all pages; getItem passes it to new fragments and
	 * applyCaptionState pushes it to existing ones.
	 */
	private boolean captionState = defaultCaptionState;
	
    private com.mivorio.dev468896.app476465.ImageLoader imageLoader = null;
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.photo_main);		
	}
	
	@Override
	protected boolean isDetailView() {
		return true;
	}
	
	/**
	 * Returns the asset path for a page, or "" when the index is out of range or the array entry
	 * is blank; for example, index 2 with entry "c.jpg" gives "Gallery60344/gallery_8/c.jpg".
	 */
	private String getPhotoPath(int index) {
		String[] fileNames = getResources().getStringArray(R.array.Gallery60344_photo_files);		
		if ((index < 0) || (index >= fileNames.length) || (fileNames[index].equals(""))) return "";
		return "Gallery60344/gallery_8" + "/" + fileNames[index];
	}
	
	private void setWallpaper(int position) {
		if (!wallpaperEnabled) return;
		// On Gingerbread and later, or when the device prefers a chooser, control passes to
		// setPictureAs; otherwise the asset is streamed into the wallpaper here.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (DeviceCapabilities.prefersSetAsChooser())) {
			setPictureAs(position);
		} else {  
			String path = getPhotoPath(position);
			if (path == "") return;
			try {
				// Raised before setStream so that the broadcast triggered by the change is
				// recognised as ours.
				wallpaperPending = true;
				final InputStream stream = getResources().getAssets().open(path);
				final WallpaperManager manager = WallpaperManager.getInstance(this);
				manager.setStream(stream);
				stream.close();
				String module = getString(R.string.Gallery60344_activity_title);
				Analytics.trackEvent("Photo", "Set as wallpaper", path);
				Analytics.trackEvent("Photo", "Set as wallpaper");
			} catch (IOException ex) {
				// Cleared on failure so that a later, unrelated wallpaper change does not show a
				// success toast.
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	private void setPictureAs(int position) {
		if (!wallpaperEnabled) return;
		String path = getPhotoPath(position);
		if (path == "") return;
		// Copies the asset to public storage, because other apps need a real file; the returned
		// file: URI is turned back into a File to look up its media URI.
		Uri photoUri = exportPhoto(position, wallpaperEnabled);
		File imageFile = new File(photoUri.getPath());		
		Uri contentUri = getMediaUri(this, imageFile);
		// A null result means the file is neither indexed nor present on disk, so no chooser is
		// shown.
		if (contentUri == null) return;
	    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);        
	    intent.setDataAndType(contentUri, "image/*");
	    intent.putExtra("mimeType", "image/*");
	    // The grant flags let the chosen app open the content URI without holding storage
	    // permission itself.
	    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String module = getString(R.string.Gallery60344_activity_title);
		Analytics.trackEvent("Photo", "Set picture as", path);
		Analytics.trackEvent("Photo", "Set picture as");
	    try {
	    	startActivity(chooser);
	    	return;
	    } catch (android.content.ActivityNotFoundException e) {
	    	if (DeviceCapabilities.hasCustomWallpaperPicker()) {
	    		DeviceCapabilities.openWallpaperPicker(this);
	    		return;
	    	}
	        try {
				if (path == "") return;
				wallpaperPending = true;
				final InputStream stream = getResources().getAssets().open(path);
				final WallpaperManager manager = WallpaperManager.getInstance(this);
				manager.setStream(stream);
				stream.close();
				String _module = getString(R.string.Gallery60344_activity_title);
				Analytics.trackEvent("Photo", "Set as wallpaper", path);
				Analytics.trackEvent("Photo", "Set as wallpaper");
			} catch (IOException ex) {
				wallpaperPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			} catch (java.lang.NullPointerException ex) {
			}
	    }
	}
	
	/**
	 * Получение медиа-URI файла (content: //)
	 * @param ctx - активность, в контексте которой запрашивается медиа-URI
	 * @param file - файл, для которого запрашивается медиа-URI
	 * @return - медиа-URI, если файл найден или удалось добавить в MediaStore, иначе null
	 */
	private static Uri getMediaUri(Context ctx, File file) {
	    // Looks up the file by its DATA path; if there is no row, a new row holding only the path
	    // is inserted when the file exists.
	    final String path = file.getAbsolutePath();
	    final ContentResolver resolver = ctx.getContentResolver();
	    // Проверка наличия файла в MediaStore
	    final Cursor cursor = resolver.query(
	    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	    		new String[] { MediaStore.Images.Media._ID },
	    		MediaStore.Images.Media.DATA + "=? ",
	    		new String[] { path }, 
	    		null);
	    if ((cursor != null) && (cursor.moveToFirst())) {
	        // The first match's id is appended to the images URI, so id 42 gives
	        // EXTERNAL_CONTENT_URI followed by "/42".
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        cursor.close();
	        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	    } 
	    // Closes a cursor that came back empty, so it is closed on both paths.
	    if (cursor != null) cursor.close();
	    // Попытка добавить в MediaStore
	    if (file.exists()) {
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.DATA, path);
	        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    }
	    // Файл не найден
	    return null;
	}

	/**
	 * Подготовка файла для последующего сохранения
	 * @param path имя каталога, относительно которого выбирается имя файла
	 * @param name желаемое имя файла
	 * @param ext расширение имени файла
	 * @return подготовленный путь, готовый к записи файла
	 */
	private static String uniqueFileUri(String path, String name, String ext) {
		String resultPath = path + File.separator;
		String resultName = name + ext;
	    File file = new File(resultPath, resultName);
	    for (int i = 1; file.exists(); i++) {
	        resultName = name + i + ext;
	        file = new File(resultPath, resultName);
	    }
	    return "file://" + resultPath + resultName;
	}

	private void applyCaptionState(int position, boolean displayed, boolean animated) {
		// The range check absorbs position+1 from the scroll callback on the last page, and -1.
		if ((position < 0) || (position >= pagerAdapter.getCount())) return;
		// instantiateItem returns the fragment already attached at that position or creates one,
		// and also records it in the adapter's weak cache.
		PhotoViewerFragment fragment = (PhotoViewerFragment)(pagerAdapter.instantiateItem(pager, position));
		if (fragment != null) fragment.setCaptionVisible(displayed, animated);
	}
	
	private void showConfirmDialog(String message, DialogInterface.OnClickListener clickListener) {
		// The same listener is passed twice; it acts only when which is BUTTON_POSITIVE, so any
		// other button just closes the dialog.
		new android.support.v7.app.c.a(this)
			.b(message)
			.a(clickListener)
			.b(clickListener)
			.a()
		.show();		
	}
	
	/**
	 * Holds 2; onRequestPermissionsResult compares against the literal 2, so the two values must
	 * stay equal.
	 */
	private int permissionRequestCode;

    /**
     * With storage permission granted, the current page is set at once; otherwise a rationale
     * dialog or a direct request is shown, and the work resumes in onRequestPermissionsResult.
     */
    private void setWallpaperWithPermission() {
        permissionRequestCode = 2;
        if (android.support.v4.content.c.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            setWallpaper(pager.getCurrentItem());
        } else {
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
		        public final void onClick(DialogInterface dialog, int which) {
		            if (which == DialogInterface.BUTTON_POSITIVE) {
		                ActivityCompat.requestPermissions(Gallery60344.this,
		                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
		                        permissionRequestCode);
		            }
		        }
		    };
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            	showConfirmDialog(getString(R.string.file_save_permission_request), clickListener);
            } else {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                					permissionRequestCode);
            }
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.Gallery60344_activity_title);
		
		// A saved bundle without the key restores captions as visible (true); a fresh start uses
		// defaultCaptionState.
		captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean("CaptionState", true) : defaultCaptionState;
		
        // Created before the adapter, because getItem hands this loader to every new fragment.
        imageLoader = ImageLoader.create(this);
		
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; the two must stay balanced.
		registerReceiver(wallpaperReceiver, intentFilter);
		
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		
		pager = (PhotoViewPager) this.findViewById(R.id.pager);
		// Converts 16dp to pixels; at a density of 2.0 this gives 32 px between pages.
		int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(margin);		
		pager.setAdapter(pagerAdapter);
		// The activity itself receives the page callbacks a and b defined below.
		pager.setOnPageChangeListener(this);
		
		if (useStartIndex) {
			Bundle extras = this.getIntent().getExtras();
			// -1 stands for "no start page", both when there are no extras and when the key is
			// missing.
			int index_position = (extras != null) ? extras.getInt("index_position", -1) : -1;
			if (index_position != -1) pager.setCurrentItem(index_position, false);
		}
		
		// refreshAds repeats this same call so the ad slot can be reloaded later.
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), com.mivorio.dev468896.app476465.ads.AdPlacement.UP);
	}
	
	@Override
	public void refreshAds() {
		super.refreshAds();
		AdLoader.loadAd(this, (LinearLayout)findViewById(R.id.contentAdLayout), com.mivorio.dev468896.app476465.ads.AdPlacement.UP);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) { 
		if (savedInstanceState != null) {
			captionState = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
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
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) { 
		super.onCreateContextMenu(menu, v, menuInfo);
		
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		
		// Items are told apart by group id (1 for wallpaper, 3 for share) because every item id is
		// 0; onContextItemSelected switches on the group.
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		
		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written after super so the caption flag sits beside the pager and fragment state in the
		// bundle.
		super.onSaveInstanceState(outState);	
		if (outState != null) {
			outState.putBoolean("CaptionState", captionState);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 2 is handled here; on a grant, the page current at that moment is
		// used, and a denial does nothing.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			setWallpaper(pager.getCurrentItem());
		}
	}

	// =========================================================================================================
	// ================= События View Pager                                         ============================
	// =========================================================================================================

	@Override
	public void a(int state) {}

	/**
	 * While scrolling, both visible pages (position and position+1) get the shared caption state,
	 * without animation.
	 */
	@Override
	public void a(int position, float positionOffset) {
		applyCaptionState(position, captionState, false);
		applyCaptionState(position+1, captionState, false);
	}

	/**
	 * Clears the pager's pendingItem, then syncs the newly selected page's caption without
	 * animation.
	 */
	@Override
	public void b(int position) {
		if (pager.pendingItem != null) pager.pendingItem = null;
		applyCaptionState(position, captionState, false);
	}
	
	/**
	 * Builds pages from the three resource arrays by position, and keeps weak references to live
	 * fragments so the captions toggle can reach them without creating new ones.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		
	   /**
	    * Keyed by page position; the references are weak so the cache does not keep destroyed
	    * fragments alive.
	    */
	   Map<Integer, WeakReference<Fragment>> fragments;

	   public PhotoPagerAdapter(FragmentManager fm) {
	      super(fm);
	      fragments = new HashMap<Integer, WeakReference<Fragment>>();
	   }
	   
	   @Override
	   public final Fragment getItem(int position) {
		   Resources res = getResources();
		   if (res == null) return null;		   	   
		   String[] fileNames = res.getStringArray(R.array.Gallery60344_photo_files);
		   String[] photoTitles = res.getStringArray(R.array.Gallery60344_photo_titles);
		   String[] photoDescriptions = res.getStringArray(R.array.Gallery60344_photo_captions);
		   if ((fileNames == null) || (photoTitles == null) || (photoDescriptions == null)) return null;
		   return PhotoViewerFragment.newInstance("Gallery60344/gallery_8" + "/" + fileNames[position], photoTitles[position], photoDescriptions[position], captionState, imageLoader);
	   }

	   @Override
	   public final int getCount() {
		   return getResources().getStringArray(R.array.Gallery60344_photo_files).length;
	   }
	   
	   @Override
	   public final void destroyItem(ViewGroup container, int position, Object object) {
	      // Clears the weak reference but keeps the map entry, so later lookups for that position
	      // return null.
	      super.destroyItem(container, position, object);
	      WeakReference<Fragment> fragment = fragments.get(position);
	      if (fragment != null) fragment.clear();
	   }

	   @Override
	   public final Object instantiateItem(ViewGroup container, int position) {
		   // The result is cast to PhotoViewerFragment because getItem only creates that type; any
		   // stale reference for the slot is cleared before the new one is stored.
		   Object result = super.instantiateItem(container, position);
		   if (result != null) {
			   PhotoViewerFragment fragment = (PhotoViewerFragment) result;
			   WeakReference<Fragment> oldFragment = fragments.get(position);
			   if (oldFragment != null) oldFragment.clear();
			   fragments.put(Integer.valueOf(position), new WeakReference<Fragment>(fragment));
		   }
		   return result;
	   }
	}	
	
	// =========================================================================================================
	// ================= Разнообразная хрень                                        ============================
	// =========================================================================================================
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if (menu != null) {
			// The captions item stays only when defaultCaptionState is true, and the wallpaper
			// item only when wallpaper is enabled.
			if (!defaultCaptionState) {
				menu.removeItem(R.id.captions);
			}
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		if (shareEnabled) {
			// The share item is added at run time under R.id.share and always shown in the bar, so
			// onOptionsItemSelected handles it by that id.
			MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.captions: {
			// Flips the flag; the current page animates, other cached pages switch at once, and
			// pages not yet created pick up the new value in getItem.
			captionState = captionState ? false : true;
			int currentItem = pager.getCurrentItem();
			applyCaptionState(currentItem, captionState, true);
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				// Только уже созданные фрагменты, новые не создаются
				Fragment cached = null;
				// Reads only the weak cache, so no page is instantiated just to change its
				// caption.
				WeakReference<Fragment> reference = pagerAdapter.fragments.get(i);
				if (reference != null) cached = reference.get();
				PhotoViewerFragment fragment = (PhotoViewerFragment) cached;
				if ((i != currentItem) && (fragment != null)) {
					fragment.setCaptionVisible(captionState, false);
				}
			}
			return true;
		}
		case R.id.set_as_wallpaper: {
			setWallpaperWithPermission();
			return true;
		}
		case R.id.share: {
			Intent shareIntent = createShareChooser(pager.getCurrentItem());
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			return true;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Dispatch uses the group id set in onCreateContextMenu; a current item of -1 falls
		// through to super.
		int currentItem = pager.getCurrentItem();
		if (currentItem != -1) {
			switch (item.getGroupId()) {
			case 1: {
				if (wallpaperEnabled) setWallpaperWithPermission();
				return true;
			}
			case 2: {
				return true;
			}
			case 3: {
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(currentItem);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			}
			default:
				return super.onContextItemSelected(item);
			}
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Wraps the send intent in a titled chooser; returns null when sharing is off or the copy
	 * failed, and callers then start nothing.
	 */
	private Intent createShareChooser(int position) {
		if (!shareEnabled) return null;
		Intent intent = createShareIntent(position);
		if (intent != null) return Intent.createChooser(intent, getString(R.string.share_using));
		return null;
	}
	
	/**
	 * Copies the asset into private files storage, named with the current millisecond count plus
	 * the asset's extension, so repeated shares get distinct files, and sends it through a
	 * provider URI with the authority packageName+".provider"; any exception gives null.
	 */
	private Intent createShareIntent(int position) {
		if (!shareEnabled) return null;
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	    shareIntent.setType("image/*");
		String path = getPhotoPath(position);
		if (path == "") return null;
		InputStream input;
		FileOutputStream output;
		// The extension is taken from the last dot, so ".../c.jpg" gives ".jpg".
		String ext = path.substring(path.lastIndexOf("."));
		String filename = System.currentTimeMillis() + ext;
		File file = new File(getFilesDir(), filename);
		byte[] buffer = new byte[1024];
		int read;
		try {
			input = getAssets().open(path);
			output = new FileOutputStream(file);
			// Stops once read returns -1 at the end of the stream.
			while ((read = input.read(buffer, 0, 1024)) > 0) {
				output.write(buffer, 0, read);
			}
			output.close();
			input.close();
			Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
	        return shareIntent;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Copies a page's asset into a public pictures subfolder under a unique name and asks the
	 * media scanner to index it; the returned value is the file: URI.
	 */
	private Uri exportPhoto(int position, boolean wallpaper) {
		String path = getPhotoPath(position);
		if (path == "") return null;
		Uri uri = Uri.parse(path);
		if (uri == null) return null;
		String prefix, ext;
		String name = uri.getLastPathSegment();
		ext = name.substring(name.lastIndexOf("."));
	    // For wallpapers the prefix is "wallpaper"; otherwise it is the whole last segment, so
	    // "c.jpg" becomes "c.jpg" plus ".jpg", i.e. "c.jpg.jpg".
	    if (wallpaper) {
	        if ((name != null) && !"".equals(name)) {
	            ext = name.substring(name.lastIndexOf("."));
	            prefix = "wallpaper";
	        } else {
	        	prefix = "wallpaper";
	        	ext = ".jpg";
	        }
	    } else {
	    	if ((name != null) && !"".equals(name)) {
	            ext = name.substring(name.lastIndexOf("."));
	            prefix = name;
	        } else {
	        	prefix = "image";
	        	ext = ".jpg";
	        }
	    }
	    File exportDir;
	    // Froyo and later use the public Pictures directory; older versions build "Pictures" under
	    // the external storage root, with the same subfolder in both cases.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	    	exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
	    			File.separator + "Buku Iqra 1-6 Lengkap");	                 
	    } else {
	        exportDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + 
	        		File.separator + "Buku Iqra 1-6 Lengkap");	                 
	    }
	    if (!exportDir.exists()) exportDir.mkdirs();
	    Uri fileUri = null;
	    File file = null;
	    String exportPath = exportDir.getAbsolutePath();
	    if (exportPath != null) exportPath = uniqueFileUri(exportPath, prefix, ext);
	    if (exportPath != null) {
	    	fileUri = Uri.parse(exportPath);
	    	if (fileUri != null) file = new File(fileUri.getPath());
	    }	    
	    if (file != null) {
	        try {
	        	// On an IOException the trace is printed and the URI is still returned, even
	        	// though the copy may be incomplete.
	        	copyAsset(getResources().getAssets().openFd(path), file);
	           	// The scan broadcast makes the media provider index the new file, which
	           	// getMediaUri then relies on.
	           	Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
	           	mediaScanIntent.setData(fileUri);
	           	sendBroadcast(mediaScanIntent);	    		    	    	
	        } catch (IOException e) {
	           	e.printStackTrace();	
	        }
	    }	    
	    return fileUri;
	}	
	
	/**
	 * Copies the asset through 8 KB buffered streams until read returns -1; errors are printed and
	 * rethrown, and both streams are closed in finally.
	 */
	private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File destination) throws IOException {
	    InputStream in = null;
	    OutputStream out = null;
	    try {
	        in = new BufferedInputStream(assetFileDescriptor.createInputStream());
	        out = new BufferedOutputStream(new FileOutputStream(destination));
	    	int size = 1024 * 8; // 8 KB
	        byte[] buffer = new byte[size];
	        int read;
	        while ((read = in.read(buffer)) != -1) {
	        	out.write(buffer, 0, read);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	        throw e;
	    } finally {
	    	try {
	    		if (in != null) in.close();
	    		if (out != null) out.close();	            
	        } catch (IOException e) {
	        	e.printStackTrace();
	        	throw e;
	        }
	    }
	}
}
