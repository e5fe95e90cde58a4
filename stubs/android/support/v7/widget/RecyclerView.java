// Stand-in for the support library's RecyclerView, written from its callers in this app.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertically scrolling list: for every adapter position it makes (or reuses) a view holder,
 * binds it and places its view in rows of the layout manager's span count. Any change the adapter
 * reports rebuilds the rows.
 */
public class RecyclerView extends ScrollView {
    private final ItemContainer container;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        container = new ItemContainer(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layoutManager != null && isAttachedToWindow()) {
            layoutManager.onDetachedFromWindow(this, new Recycler());
        }
        layoutManager = manager;
        if (manager != null) {
            manager.recyclerView = this;
            if (isAttachedToWindow()) {
                manager.onAttachedToWindow(this);
            }
        }
        container.requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter newAdapter) {
        swapAdapter(newAdapter, true);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Replaces the adapter; the old holders are recycled, and not reused when asked to remove them. */
    public void swapAdapter(Adapter newAdapter, boolean removeAndRecycleExistingViews) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        recycleAll();
        if (removeAndRecycleExistingViews || newAdapter == null) {
            holders.clear();
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        rebuild();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Stops a fling or smooth scroll where it is. */
    public void stopScroll() {
        fling(0);
    }

    /** The holder shown at this adapter position, or null. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        for (ViewHolder holder : holders) {
            if (holder.position == position) {
                return holder;
            }
        }
        return null;
    }

    private void recycleAll() {
        container.removeAllViews();
        for (ViewHolder holder : holders) {
            holder.position = ViewHolder.NO_POSITION;
        }
    }

    /** Makes and binds one holder per item, reusing the previous holders of the same type. */
    @SuppressWarnings("unchecked")
    private void rebuild() {
        List<ViewHolder> spare = new ArrayList<>(holders);
        recycleAll();
        holders.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < spare.size(); i++) {
                if (spare.get(i).itemViewType == type) {
                    holder = spare.remove(i);
                    break;
                }
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(container, type);
                holder.itemViewType = type;
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            container.addView(holder.itemView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutManager != null) {
            layoutManager.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (layoutManager != null) {
            layoutManager.onDetachedFromWindow(this, new Recycler());
        }
    }

    /** Lays the item views out in rows of the layout manager's span count, each column equally wide. */
    private final class ItemContainer extends ViewGroup {
        ItemContainer(Context context) {
            super(context);
        }

        private int spans() {
            return layoutManager != null ? Math.max(1, layoutManager.spanCount()) : 1;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int spans = spans();
            int height = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = width / spans;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int heightSpec = lp != null && lp.height >= 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), heightSpec);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                if (i % spans == spans - 1 || i == getChildCount() - 1) {
                    height += rowHeight;
                    rowHeight = 0;
                }
            }
            setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int spans = spans();
            int columnWidth = (r - l) / spans;
            int top = 0;
            int rowHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int left = (i % spans) * columnWidth;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                if (i % spans == spans - 1) {
                    top += rowHeight;
                    rowHeight = 0;
                }
            }
        }
    }

    /** Makes and binds view holders for the items of a data set, and reports its changes. */
    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }
    }

    /** Hears of adapter changes. */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    /** Holds an item view and the position it is bound to. */
    public abstract static class ViewHolder {
        public static final int NO_POSITION = -1;

        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    /** Places the items; the span count says how many share a row. */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;

        abstract int spanCount();

        public void onAttachedToWindow(RecyclerView view) {
        }

        public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        }

        public void requestLayout() {
            if (recyclerView != null) {
                recyclerView.container.requestLayout();
            }
        }
    }

    /** Handed to the layout manager on detach; the views are kept by the RecyclerView itself. */
    public static final class Recycler {
    }
}
