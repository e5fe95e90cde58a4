// Stand-in for the support preference library's CheckBoxPreference (shrunk names), written from its callers in this app.
package android.support.v7.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A preference holding a boolean, shown as a row with a checkbox; a click flips it, asks the
 * change listeners and stores the new value under the key.
 */
public class CheckBoxPreference extends Preference {

    private boolean defaultValue;
    private boolean checked;

    public CheckBoxPreference(Context context) {
        super(context);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.defaultValue}, defStyleAttr, defStyleRes);
        defaultValue = a.getBoolean(0, false);
        a.recycle();
    }

    /** Stores the XML default when nothing is stored yet, then shows the stored value. */
    @Override
    protected void onAttached() {
        if (!getSharedPreferences().contains(key)) {
            getSharedPreferences().edit().putBoolean(key, defaultValue).apply();
        }
        i();
    }

    /** Shows the value stored under the key again. */
    public void i() {
        checked = getSharedPreferences().getBoolean(key, defaultValue);
        notifyChanged();
    }

    @Override
    protected void onClick() {
        boolean newValue = !checked;
        if (callChangeListener(newValue)) {
            checked = newValue;
            getSharedPreferences().edit().putBoolean(key, newValue).apply();
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        CheckBox box = (CheckBox) holder.findViewById(android.R.id.checkbox);
        box.setChecked(checked);
        box.setEnabled(enabled);
    }
}
