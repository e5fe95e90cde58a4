// Stand-in for the support preference library's PreferenceFragmentCompat (shrunk names), written from its callers in this app.
package android.support.v7.preference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment showing preferences as a scrolling list of rows. Subclasses add preference XML in
 * {@link #a()}, which runs when the fragment is created.
 */
public abstract class PreferenceFragmentCompat extends Fragment {

    private final List<Preference> preferences = new ArrayList<>();

    /** Adds the screen's preferences. */
    public abstract void a();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
    }

    /** Adds the preferences of an XML resource, storing their defaults. */
    public void a(int xmlRes) {
        for (Preference preference : new PreferenceManager(getActivity()).inflate(xmlRes)) {
            preferences.add(preference);
            preference.onAttached();
        }
    }

    /** The preference with this key, or null. */
    public Preference a(CharSequence key) {
        for (Preference preference : preferences) {
            if (key.equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        for (final Preference preference : preferences) {
            View row = createRow();
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preference.performClick();
                }
            });
            list.addView(row);
            preference.onBindViewHolder(new PreferenceViewHolder(row));
        }
        return scroll;
    }

    /** A row: title over summary, with a checkbox at the end that follows the row's clicks. */
    private View createRow() {
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(getActivity());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setMinimumHeight(pad * 4);
        LinearLayout texts = new LinearLayout(getActivity());
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(getActivity());
        title.setId(android.R.id.title);
        title.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
        texts.addView(title);
        TextView summary = new TextView(getActivity());
        summary.setId(android.R.id.summary);
        summary.setTextAppearance(android.R.style.TextAppearance_Material_Body1);
        texts.addView(summary);
        CheckBox box = new CheckBox(getActivity());
        box.setId(android.R.id.checkbox);
        box.setClickable(false);
        box.setFocusable(false);
        row.addView(box);
        return row;
    }
}
