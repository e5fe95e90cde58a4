/*
 * Base activity that shows a vertical list in the view with id recycler, using an adapter supplied
 * by the subclass. Cursor changes, page selection and destruction reach the adapter only when it
 * implements the matching interface. On return from another activity with shared element
 * transitions, the enter transition waits until the list is about to draw. Content loads at
 * creation unless loading is deferred and not yet allowed.
 */
package com.mivorio.dev468896.app476465;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

public abstract class MivorioRecyclerActivity extends MivorioActivity {

    private RecyclerView.Adapter<BindingViewHolder> adapter;
    private RecyclerView.LayoutManager layoutManager;

    protected RecyclerView recyclerView;

    protected abstract RecyclerView.Adapter<BindingViewHolder> createAdapter();

    protected final void setCursor(Cursor value) {
        // instanceof is false for a null adapter, so calls before onCreate do nothing.
        if (adapter instanceof CursorAdapterSupport) {
            ((CursorAdapterSupport) adapter).changeCursor(value);
        }
    }

    @Override
    protected final void notifyPageSelected(int position) {
        if (adapter != null && (adapter instanceof PageSelectionListener)) {
            ((PageSelectionListener) adapter).onPageSelected(position);
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (sharedElementTransitionsEnabled) {
            supportPostponeEnterTransition();
            // Waits for the next pre-draw so the list has been laid out before the transition
            // starts; the listener removes itself so it runs only once.
            recyclerView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                            supportStartPostponedEnterTransition();
                            // Returning true lets the frame draw.
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        if (recyclerView != null) {
            // Any scroll in progress is stopped before the screen is left.
            recyclerView.stopScroll();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout set up by the parent onCreate must contain a view with id recycler, or the
        // next call throws.
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Fixed size tells the list that changes to adapter contents do not change its own size.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // Loads now unless needsDeferredLoad asks to wait and loading has not yet been allowed.
        if (!needsDeferredLoad(this) || loadAllowed) {
            loadContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's execute runs only after the parent's onDestroy has finished.
        if (adapter instanceof Callback) {
            ((Callback) adapter).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
