// Stand-in for the support library's LinearLayoutManager, written from its callers in this app.
package android.support.v7.widget;

import android.content.Context;

/**
 * Lays the items out in one vertical column.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }

    @Override
    int spanCount() {
        return 1;
    }
}
