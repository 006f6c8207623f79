/*
 * Implements the filter library's MenuAdapter. The menu count and titles come from the header
 * list, and getView builds a vertical list of clickable option texts for one header. All option
 * clicks share one map from header key to chosen value, so every click reports the latest pick of
 * each filter together through OnFilterDoneListener. The map lives as long as the adapter, so
 * earlier picks persist across menu openings.
 */
package com.talrolor.activities.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.activities.bean.ActivitiesConditionsEntity;
import com.talrolor.filter.adapter.MenuAdapter;
import com.talrolor.filter.interfaces.OnFilterDoneListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The filters of the activity list (menu, date, price): each opens its options, and a picked
 * option is kept under its filter's key and reported with the other filters' values.
 */
public class DropMenuAdapter implements MenuAdapter {

    private final Context mContext;
    private final List<ActivitiesConditionsEntity> headers;
    private final OnFilterDoneListener listener;
    /**
     * Keyed by header key; a later pick under the same key replaces the earlier one.
     */
    private final Map<String, String> selected = new HashMap<>();

    public DropMenuAdapter(Context context, List<ActivitiesConditionsEntity> headers, OnFilterDoneListener listener) {
        this.mContext = context;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public int getMenuCount() {
        // A null header list yields zero menus, so callers must ask getMenuTitle and getView only
        // for positions below this count.
        return headers == null ? 0 : headers.size();
    }

    @Override
    public String getMenuTitle(int position) {
        return headers.get(position).getName();
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        final ActivitiesConditionsEntity header = headers.get(position);
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        // Converts 12dp to pixels; at a density of 3.0 this gives 36 px on each side.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        // A header with null options yields an empty list view.
        if (header.getOptions() != null) {
            for (final ActivitiesConditionsEntity.OptionsBean option : header.getOptions()) {
                TextView text = new TextView(mContext);
                text.setText(option.getName());
                text.setPadding(padding, padding, padding, padding);
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The option's value is stored under its header's key before reporting, so
                        // the report already includes this pick.
                        selected.put(header.getKey(), option.getValue());
                        // search_menu goes through String.valueOf, so an unpicked menu arrives as
                        // the text "null", while an unpicked date or price arrives as null. The
                        // last argument is the display name of the clicked option.
                        listener.onFilterDone(String.valueOf(selected.get("search_menu")), selected.get("search_date"),
                                selected.get("search_price"), option.getName());
                    }
                });
                list.addView(text);
            }
        }
        return list;
    }
}
