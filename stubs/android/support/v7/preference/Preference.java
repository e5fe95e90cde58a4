// Stand-in for the support preference library's Preference (shrunk names), written from its callers in this app.
package android.support.v7.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One settings entry: key, title and summary read from the preference XML, its value kept in the
 * default SharedPreferences, shown as a row that the owning fragment creates and binds.
 */
public class Preference {

    /** Change listener set through the field {@link #m}; returning false refuses the new value. */
    public interface c {
        boolean a(Preference preference, Object newValue);
    }

    /** Change listener that sees only the new value; returning false refuses it. */
    public interface b {
        boolean a(Object newValue);
    }

    private static final int[] ATTRS = {android.R.attr.title, android.R.attr.key, android.R.attr.summary};

    protected final Context context;
    public c m;
    public b valueListener;
    String key;
    CharSequence title;
    CharSequence summary;
    boolean enabled = true;
    private PreferenceViewHolder holder;

    public Preference(Context context) {
        this.context = context;
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        title = a.getText(0);
        key = a.getString(1);
        summary = a.getText(2);
        a.recycle();
    }

    public String getKey() {
        return key;
    }

    protected SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Called once the preference belongs to a screen; subclasses store their XML default here. */
    protected void onAttached() {
    }

    /** Turns the row off: it is shown greyed out and ignores clicks. */
    public void g() {
        enabled = false;
        notifyChanged();
    }

    /** Asks both listeners about a new value; the value is kept only when neither refuses it. */
    protected boolean callChangeListener(Object newValue) {
        return (m == null || m.a(this, newValue)) && (valueListener == null || valueListener.a(newValue));
    }

    protected void onClick() {
    }

    /** A click on the row. */
    public void performClick() {
        if (enabled) {
            onClick();
        }
    }

    /** Shows the title (one line unless a subclass lets it wrap), summary and enabled state. */
    public void onBindViewHolder(PreferenceViewHolder holder) {
        this.holder = holder;
        TextView titleView = (TextView) holder.findViewById(android.R.id.title);
        titleView.setText(title);
        titleView.setSingleLine(true);
        TextView summaryView = (TextView) holder.findViewById(android.R.id.summary);
        summaryView.setText(summary);
        summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
        titleView.setEnabled(enabled);
        summaryView.setEnabled(enabled);
        holder.itemView.setEnabled(enabled);
    }

    /** Binds the shown row again after the state changed. */
    protected void notifyChanged() {
        if (holder != null) {
            onBindViewHolder(holder);
        }
    }
}
