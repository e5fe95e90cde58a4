// Stand-in for the BottomSwipeRefreshLayout library widget, written from its callers in this app.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pull up at the bottom of the content to load more: the listener's a() runs, and the field b
 * (refreshing) is true with the indicator showing until setRefreshing(false).
 */
public class BottomSwipeRefreshLayout extends PullRefreshLayout {

    /** Bottom refresh listener: a() runs when a pull-up is released. */
    public interface a {
        void a();
    }

    /** True while the bottom refresh runs. */
    public boolean b;

    private a listener;

    public BottomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }

    public void setOnBottomRefreshListener(a listener) {
        this.listener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        b = refreshing;
    }

    @Override
    void onPulled() {
        if (listener != null) {
            listener.a();
        }
    }
}
