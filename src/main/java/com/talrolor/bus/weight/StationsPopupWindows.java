/*
 * Shows a full-width popup listing stations, with an arrow that setPosition moves under a chosen
 * x. setList gives the list a new adapter, and a row tap reports the row's position to the
 * listener, if one is set, and then closes the popup. The position indexes the list last passed to
 * setList.
 */
package com.talrolor.bus.weight;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.StationBean;
import com.talrolor.bus.ui.station.StationsListAdapter;

import java.util.List;

/**
 * Drop-down list of stations; its arrow points at the tapped label and a tap on a row reports the
 * row's position and closes the list.
 */
public class StationsPopupWindows extends PopupWindow {
    /**
     * Kept to build the list adapter in setList.
     */
    private final Activity context;
    private final ListView listView;
    private final ImageView arrow;
    /**
     * Optional; a row tap still closes the popup without one.
     */
    private onItemClick onItemClick;

    public StationsPopupWindows(Activity context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.bus_popup_stations, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // No background drawable, so only the inflated layout is visible.
        setBackgroundDrawable(null);
        // Focusable and outside-touchable, so the popup takes input and can react to touches
        // outside it.
        setFocusable(true);
        setOutsideTouchable(true);
        listView = view.findViewById(R.id.bus_popup_list);
        arrow = view.findViewById(R.id.bus_popup_arrow);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The listener runs before dismiss, with the index into the list given to setList.
                if (onItemClick != null) {
                    onItemClick.onItemClickListener(position);
                }
                dismiss();
            }
        });
    }

    /** x: the window x the arrow should point at. */
    public void setPosition(int x) {
        // Centres the arrow on x by shifting it half its layout width to the left, e.g. x 300 and
        // width 40 give a translation of 280.
        arrow.setTranslationX(x - arrow.getLayoutParams().width / 2f);
    }

    public void setList(List<StationBean> stations) {
        // Each call makes a new adapter, replacing the previous list completely.
        listView.setAdapter(new StationsListAdapter(context, stations));
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface onItemClick {
        void onItemClickListener(int position);
    }
}
