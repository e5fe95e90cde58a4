// Shared part of the SwipeRefreshLayout and BottomSwipeRefreshLayout stand-ins, written from their callers in this app.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A frame around a scrolling view that takes over a vertical drag once the content cannot scroll
 * further that way (pulling down at the top, or up at the bottom). Released beyond 64 dp, it
 * shows its progress indicator and calls onPulled.
 */
abstract class PullRefreshLayout extends FrameLayout {
    private final boolean fromBottom;
    private final int touchSlop;
    private final float threshold;
    private ProgressBar indicator;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    PullRefreshLayout(Context context, AttributeSet attrs, boolean fromBottom) {
        super(context, attrs);
        this.fromBottom = fromBottom;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * context.getResources().getDisplayMetrics().density;
    }

    /** Called when a pull was released past the threshold; the indicator already shows. */
    abstract void onPulled();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        indicator = new ProgressBar(getContext());
        indicator.setIndeterminate(true);
        indicator.setVisibility(refreshing ? VISIBLE : GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | (fromBottom ? Gravity.BOTTOM : Gravity.TOP)));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (indicator != null) {
            indicator.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    /** Distance pulled in the direction that refreshes (down for the top, up for the bottom). */
    private float pulled(MotionEvent ev) {
        return fromBottom ? downY - ev.getY() : ev.getY() - downY;
    }

    private boolean contentCanScroll() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != indicator && canScroll(getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean canScroll(View view) {
        if (view.canScrollVertically(fromBottom ? 1 : -1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && pulled(ev) > touchSlop && !contentCanScroll()) {
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!refreshing && pulled(ev) > touchSlop && !contentCanScroll()) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging && pulled(ev) > threshold) {
                    setRefreshing(true);
                    onPulled();
                }
                dragging = false;
                return true;
            default:
                dragging = false;
                return true;
        }
    }
}
