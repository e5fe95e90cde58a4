// Stand-in for the support library's SwipeRefreshLayout, written from its callers in this app.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull down at the top of the content to refresh: the listener's onRefresh runs and the indicator
 * shows until setRefreshing(false).
 */
public class SwipeRefreshLayout extends PullRefreshLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    void onPulled() {
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
