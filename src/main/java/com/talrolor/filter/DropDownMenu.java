/*
 * Builds itself from two children: a horizontal row of equal-width tab labels and a hidden frame
 * below it. The tab count, titles and views come from a MenuAdapter. current holds the open tab's
 * index, or -1 when none is open. open replaces the frame's content with the adapter's view for
 * that tab, and close empties and hides the frame. setMenuAdapter must be called before any tab
 * exists, and each call rebuilds the tabs from scratch.
 */
package com.talrolor.filter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.filter.adapter.MenuAdapter;

/**
 * A row of filter tabs; a tap on a tab opens that tab's view under the row, a second tap or
 * close() hides it.
 */
public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabs;
    private final FrameLayout container;
    private MenuAdapter adapter;
    /**
     * Equals -1 whenever nothing is open; close always resets it.
     */
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        container.setVisibility(GONE);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        this.adapter = adapter;
        tabs.removeAllViews();
        // Closing first removes any view from the previous adapter that might still be showing.
        close();
        // This is 12dp in pixels, e.g. 36px at density 3, used as the vertical padding of each
        // tab.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open tab closes it; tapping any other tab switches straight to
                    // that tab's view.
                    if (current == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            // A width of 0 with weight 1 shares the row equally among all tabs.
            tabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void open(int position) {
        current = position;
        container.removeAllViews();
        // The adapter builds a new view on every open; nothing is cached between opens.
        container.addView(adapter.getView(position, container));
        container.setVisibility(VISIBLE);
    }

    /**
     * Shows the text of the value picked on the tab that is open.
     */
    public void setCurrentIndicatorText(String text) {
        // Ignored while no tab is open, since current is -1 then.
        if (current >= 0 && current < tabs.getChildCount()) {
            ((TextView) tabs.getChildAt(current)).setText(text);
        }
    }

    public boolean isShowing() {
        return container.getVisibility() == VISIBLE;
    }

    public void close() {
        current = -1;
        container.removeAllViews();
        container.setVisibility(GONE);
    }
}
