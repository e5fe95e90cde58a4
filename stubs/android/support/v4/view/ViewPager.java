// Stand-in for the support library's ViewPager, written from its callers in this app.
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows the pages of a PagerAdapter side by side, one screen wide each; the current page and its
 * neighbours exist, the others are given back to the adapter. A horizontal drag moves the pages,
 * and on release past a third of the width (or a fling) the pager settles on the next or previous
 * page. setCurrentItem changes page from code. The listener hears of scrolling, selection and
 * scroll state changes; the current page is kept in the saved state.
 */
public class ViewPager extends ViewGroup {

    /** Page change listener: a(state) state changed, a(position, offset) scrolled, b(position) selected. */
    public interface e {
        void a(int state);

        void a(int position, float positionOffset);

        void b(int position);
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    private PagerAdapter adapter;
    private final SparseArray<Object> items = new SparseArray<>();
    private int curItem;
    private int pageMargin;
    private e listener;
    private int scrollState = SCROLL_STATE_IDLE;
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private float lastX;
    private long downTime;
    private boolean dragging;
    private Parcelable restoredAdapterState;
    private int restoredCurItem = -1;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            items.clear();
            removeAllViews();
        }
        adapter = newAdapter;
        curItem = 0;
        if (adapter != null) {
            if (restoredCurItem >= 0) {
                adapter.restoreState(restoredAdapterState, getClass().getClassLoader());
                curItem = clamp(restoredCurItem);
                restoredCurItem = -1;
                restoredAdapterState = null;
            }
            populate();
            scrollTo(curItem * pageWidth(), 0);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(e listener) {
        this.listener = listener;
    }

    public void setPageMargin(int marginPixels) {
        // Only a new layout follows here; the library also moves the scroll offset to the new
        // margin, while this stub keeps the old offset until the size changes or the page is set.
        pageMargin = marginPixels;
        requestLayout();
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = clamp(item);
        boolean changed = item != curItem;
        curItem = item;
        populate();
        if (changed && listener != null) {
            listener.b(item);
        }
        int target = item * pageWidth();
        if (smoothScroll && getWidth() > 0) {
            setScrollState(SCROLL_STATE_SETTLING);
            // The settle always takes 250 ms here, unlike the library, which scales the duration
            // with distance and speed.
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
            postInvalidateOnAnimation();
        } else {
            scroller.abortAnimation();
            scrollTo(target, 0);
            pageScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private int clamp(int item) {
        return Math.max(0, Math.min(item, adapter.getCount() - 1));
    }

    private int pageWidth() {
        return getWidth() + pageMargin;
    }

    /** Makes the current page and its neighbours and gives the others back to the adapter. */
    private void populate() {
        // Unlike the library, no startUpdate, finishUpdate or setPrimaryItem calls reach the
        // adapter around these changes.
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (position < curItem - 1 || position > curItem + 1 || position >= count) {
                Object object = items.valueAt(i);
                items.removeAt(i);
                adapter.destroyItem(this, position, object);
            }
        }
        for (int position = Math.max(0, curItem - 1); position <= Math.min(count - 1, curItem + 1); position++) {
            if (items.get(position) == null) {
                Object object = adapter.instantiateItem(this, position);
                if (object != null) {
                    items.put(position, object);
                }
            }
        }
        requestLayout();
    }

    /** The page a child view belongs to, asking the adapter; -1 if none of the live pages. */
    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = adapter != null ? positionOf(child) : -1;
            // A page made by the adapter outside populate has no place yet; it stays hidden.
            if (position < 0) {
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = position * (width + pageMargin) + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scroller.abortAnimation();
        scrollTo(curItem * (w + pageMargin), 0);
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            pageScrolled();
            postInvalidateOnAnimation();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            scrollTo(curItem * pageWidth(), 0);
            pageScrolled();
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void pageScrolled() {
        if (listener != null && getWidth() > 0) {
            int x = getScrollX();
            int position = x / pageWidth();
            listener.a(position, (x - position * pageWidth()) / (float) pageWidth());
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.a(state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Any move past the slop that is more sideways than vertical is taken here; the
                // library asks for the horizontal move to be over twice the vertical one.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    startDrag();
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageWidth();
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    // Past the first or last page the drag just stops; the library can also show
                    // an overscroll glow there.
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                    pageScrolled();
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float dx = ev.getX() - downX;
                    long time = Math.max(1, ev.getEventTime() - downTime);
                    // The speed is the average since touch-down, and the fling only has to pass
                    // the touch slop, unlike the library, which uses a velocity tracker and a
                    // minimum fling distance of its own.
                    boolean fling = Math.abs(dx) * 1000 / time > minFlingVelocity && Math.abs(dx) > touchSlop;
                    int next = curItem;
                    if (dx < 0 && (fling || -dx > getWidth() / 3f)) {
                        next = curItem + 1;
                    } else if (dx > 0 && (fling || dx > getWidth() / 3f)) {
                        next = curItem - 1;
                    }
                    dragging = false;
                    setCurrentItem(next, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setCurrentItem(curItem, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        downTime = ev.getEventTime();
        dragging = false;
    }

    private void startDrag() {
        if (!dragging) {
            dragging = true;
            scroller.abortAnimation();
            setScrollState(SCROLL_STATE_DRAGGING);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("position", curItem);
        if (adapter != null) {
            state.putParcelable("adapterState", adapter.saveState());
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle throws ClassCastException here; the library hands such a
        // state to the superclass and returns.
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(getClass().getClassLoader());
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        if (adapter != null) {
            adapter.restoreState(bundle.getParcelable("adapterState"), getClass().getClassLoader());
            setCurrentItem(bundle.getInt("position"), false);
        } else {
            restoredCurItem = bundle.getInt("position");
            restoredAdapterState = bundle.getParcelable("adapterState");
        }
    }
}
