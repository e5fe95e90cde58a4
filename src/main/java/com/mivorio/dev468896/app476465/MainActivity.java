package com.mivorio.dev468896.app476465;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorio.dev468896.app476465.databinding.ItemBinding;

/**
 * The home screen the launcher opens: lists the sections of activity_000_classes by their
 * "<Name>_activity_title" strings. Tapping a screen section starts it behind the interstitial;
 * the store link section (Market57957) runs its intent.
 */
public class MainActivity extends DashboardActivity implements ItemClickListener {

    /** Class names of the listed sections, in list order. */
    private String[] sections = new String[0];

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.home_main);
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean isHomeActivity() {
        return true;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean showContentAd() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter<BindingViewHolder> createAdapter() {
        return new SectionAdapter();
    }

    @Override
    protected void loadContent() {
        sections = getActivityClasses();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, BindingViewHolder holder) {
        openSection(sections[holder.getAdapterPosition()]);
    }

    /** The section's title string, or its class name when it has none. */
    String sectionTitle(String name) {
        int id = getResources().getIdentifier(name + "_activity_title", "string", getPackageName());
        return id != 0 ? getString(id) : name;
    }

    /**
     * A section that is an Activity starts through the interstitial helper; the store link runs
     * its intent. An unknown name does nothing.
     */
    void openSection(String name) {
        Class<?> type;
        try {
            type = getClassLoader().loadClass(getPackageName() + "." + name);
        } catch (ClassNotFoundException e) {
            return;
        }
        if (Activity.class.isAssignableFrom(type)) {
            AdLoader.showInterstitial(this, new StartActivityRunnable(this, new Intent(this, type)));
        } else if (type == Market57957.class) {
            new Market57957().runIntent(this);
        }
    }

    /** One row per section: its title; a tap goes to onItemClick. */
    final class SectionAdapter extends RecyclerView.Adapter<BindingViewHolder> {
        @Override
        public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_row, parent, false);
            final BindingViewHolder holder = new BindingViewHolder(new ItemBinding(row, row));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view, holder);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(BindingViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(sectionTitle(sections[position]));
        }

        @Override
        public int getItemCount() {
            return sections.length;
        }
    }
}
