// Stand-in for the support preference library's PreferenceViewHolder, written from its callers in this app.
package android.support.v7.preference;

import android.view.View;

/** Holds the row view of one preference and finds its parts. */
public class PreferenceViewHolder {

    public final View itemView;

    public PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
