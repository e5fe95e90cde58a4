/*
 * A checkbox preference whose title may wrap onto several lines. After the standard binding, it
 * looks up the title view in the holder and turns off single-line mode. Its four constructors pass
 * their arguments straight to the matching parent constructors.
 */
package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomCheckboxPreference extends CheckBoxPreference {

    public CustomCheckboxPreference(Context context) {
        super(context);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomCheckboxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView title = (TextView)holder.findViewById(android.R.id.title);
        // Layouts that have no title view are left exactly as the parent bound them.
        if (title != null) {
            title.setSingleLine(false);
        }
    }
}
