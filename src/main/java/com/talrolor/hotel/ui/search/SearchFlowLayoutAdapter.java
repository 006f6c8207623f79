/*
 * Turns a list of search words into one plain, single-line label each for a FlowLayout, which asks
 * for the count, the items and one view per position.
 */
package com.talrolor.hotel.ui.search;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.List;

/**
 * The stored hotel search words, one label each.
 */
public class SearchFlowLayoutAdapter extends FlowLayoutAdapter {
    private List<String> dataList;

    public SearchFlowLayoutAdapter(List<String> dataList) {
        // The list is kept, not copied, so later changes by the caller are what createView and
        // getItem read.
        this.dataList = dataList;
    }

    @Override
    protected View createView(Context context, FlowLayout parent, int position) {
        // A new TextView is built on every call, with 12sp text, 8dp side padding and 4dp top and
        // bottom padding, and colours from resources.
        TextView tvItem = new TextView(context);
        tvItem.setText(dataList.get(position));
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvItem.setSingleLine(true);
        tvItem.setPadding(UnitUtils.dip2px(context, 8), UnitUtils.dip2px(context, 4), UnitUtils.dip2px(context, 8), UnitUtils.dip2px(context, 4));
        tvItem.setTextColor(context.getResources().getColor(R.color.Color_58595b));
        tvItem.setBackgroundColor(context.getResources().getColor(R.color.Color_f7f8f8));
        return tvItem;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no views are asked for. getItem and createView have no
        // such check and need a position below the size.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
}
