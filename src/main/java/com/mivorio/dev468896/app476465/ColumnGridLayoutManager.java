/*
 * A grid layout manager that adjusts its column count to the width of the RecyclerView it is
 * attached to. On attach it keeps a weak reference to the view and recomputes the span count from
 * the current one. If the view has no width yet, a one-shot global layout listener retries after
 * layout. The setSpanCount override keeps currentSpanCount equal to the last value applied, so
 * each recompute starts from it.
 */
package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    protected int currentSpanCount;
    /**
     * Held weakly so the manager does not keep a view alive; reset to empty on detach, after which
     * computeSpanCount returns its input.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Picks the span count whose column width is closest to the default column width.
    protected final int computeSpanCount(int baseSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView != null) {
            // A width of 0 means the view is not laid out yet, so the base count is returned now
            // and the listener recomputes later.
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (ScreenUtils.shouldAdjustColumns(context)) {
                    int availableWidth = recyclerView.getWidth();

                    int displayWidth = ScreenUtils.getScreenWidth(context);
                    // baseSpanCount must be positive, since it divides both widths here. Example:
                    // a 1080 px screen with base 3 gives a default column width of 360.
                    int defaultColumnWidth = displayWidth / baseSpanCount;

                    int bestSpans = baseSpanCount;
                    int bestWidthDelta = Integer.MAX_VALUE;
                    int previousWidthDelta = Integer.MAX_VALUE;

                    // Tries at most nine counts upward from the base and stops once the gap grows.
                    // Example: width 1600 and default 360 give gaps 173, 40, 40 and 94 for 3, 4, 5
                    // and 6, so it returns 4.
                    for (int i = 0; i < 9; i++) {
                        int spanCount = baseSpanCount + i;

                        int spanWidth = availableWidth / spanCount;
                        int widthDelta = Math.abs(spanWidth - defaultColumnWidth);

                        // Only a strictly smaller gap replaces the best, so on a tie the smaller
                        // span count is kept.
                        if (widthDelta < bestWidthDelta) {
                            bestSpans = spanCount;
                            bestWidthDelta = widthDelta;
                        } else if (widthDelta > previousWidthDelta) {
                            return bestSpans;
                        }
                        previousWidthDelta = widthDelta;
                    }
                    return bestSpans;
                }
            }

        }

        return baseSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
        // Recomputes from the last span count set, as soon as the view is known.
        setSpanCount(computeSpanCount(currentSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        currentSpanCount = spanCount;
    }

    protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public GlobalLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // The listener removes itself first so it runs only once; older platform versions have
            // only the older method name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Goes through the view's current layout manager but starts from this manager's
            // currentSpanCount.
            gridLayoutManager.setSpanCount(computeSpanCount(currentSpanCount));
        }
    }
}
