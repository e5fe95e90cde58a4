/*
 * Configures a YouTube list activity on top of YouTubeActivityBase. It supplies the layout, feed
 * URL, title, options menu and a list adapter built with a 16:9 aspect string, and it connects two
 * swipe containers to the feed loading methods. A swipe at the top calls refreshFeed and a swipe
 * at the bottom calls loadFeed(true, true). onRefreshStarted and onRefreshFinished turn the
 * spinners on and off.
 */
package com.mivorio.dev468896.app476465;

import android.os.Bundle;
import android.support.v4.widget.BottomSwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * Class for youtube list activity
 */
public class Youtube175645 extends YouTubeActivityBase {
	private SwipeRefreshLayout swipeContainer;
	private BottomSwipeRefreshLayout bottomSwipeContainer;
	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.youtube_list_options_menu, menu);
		// Inflates this activity's items first, then lets the superclass add its own and decide
		// whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}

	// Layout
	@Override
	protected final void setContentLayout() {
		setContentView(R.layout.youtube_main);
	}

	@Override
	protected final boolean isOptionEnabled() {
		// Delegates to the helper shared by all instances, passing the literal "none".
		return sharedHelper.isEnabled(this, "none");
	}

	// Shared activity helper
	private static MivorioActivity.ActivityHelper sharedHelper = new MivorioActivity.ActivityHelper();
	// Lazily created view binding resolver, shared by all instances
	private static DefaultViewBindingResolver sharedResolver;

	/**
	 * Get the ViewBindingResolver instance for data binding.
	 *
	 * @return the ViewBindingResolver implementation
	 */
	@Override
	public final ViewBindingResolver getViewBindingResolver() {
		// Created on the first call and reused by every later instance of the activity.
		if (sharedResolver == null) {
			sharedResolver = new DefaultViewBindingResolver();
		}
		return sharedResolver;
	}

	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Youtube175645_youtube_feed_url);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActivityTitle(R.string.Youtube175645_activity_title);

		// Both containers are looked up after super.onCreate and are optional: when the layout
		// lacks one, its listener is not attached.
		swipeContainer = (SwipeRefreshLayout)findViewById(R.id.swipe_container);
		if (swipeContainer != null) {
			swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					refreshFeed();
				}
			});
		}

		bottomSwipeContainer = (BottomSwipeRefreshLayout)findViewById(R.id.bottom_swipe_container);
		if (bottomSwipeContainer != null) {
			bottomSwipeContainer.setOnBottomRefreshListener(new BottomSwipeRefreshLayout.a() {
				@Override
				public final void a() {
					loadFeed(true, true);
				}
			});
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Always call the superclass so it can restore the view hierarchy
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
	}

	@Override
	protected final RecyclerView.Adapter createAdapter() {
		return new YouTubeListAdapter(this, "16:9");
	}

	@Override
	protected final String getActivityType() { return "YouTube"; }

	@Override
	protected final void onRefreshFinished() {
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(false);
		}
		// The bottom spinner is cleared only when its container's b field is set and the list
		// exists. After a 350 ms delay it stops, and the list scrolls down by 64 dp.
		if (bottomSwipeContainer != null && bottomSwipeContainer.b && recyclerView != null) {
			recyclerView.postDelayed(new Runnable() {
				@Override
				public final void run() {
					bottomSwipeContainer.setRefreshing(false);
					recyclerView.smoothScrollBy(0, DisplayUtils.dpToPx(Youtube175645.this, 64.0F));
				}
			}, 350L);
		}
	}

	@Override
	protected final void onRefreshStarted() {
		if (swipeContainer != null) {
			swipeContainer.setRefreshing(true);
		}
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Youtube175645_activity_title);
	}
}
