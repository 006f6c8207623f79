package com.talrolor.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * What a DropDownMenu shows: one tab per menu and the view that opens under it.
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    View getView(int position, FrameLayout parentContainer);
}
