/*
 * Adapts a list of strings for a FlowLayout, drawing each string as a padded, background-colored
 * text chip. The list given to the constructor is kept by reference, so addData appends to the
 * caller's list. Every change to the data or the checked position calls notifyChange to redraw.
 */
package com.talrolor.point.ui.store.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFlowLayoutAdapter extends FlowLayoutAdapter {
    private List<String> dataList;
    private int mCheckedPosition = -1;

    public SearchFlowLayoutAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * Choosing the already checked position clears the selection back to -1. Any other position
     * replaces it.
     */
    public void setCheckedPosition(int checkedPosition) {
        if (mCheckedPosition == checkedPosition) {
            mCheckedPosition = -1;
        } else {
            mCheckedPosition = checkedPosition;
        }
        notifyChange();
    }

    public void setNewData(List<String> datas) {
        if(datas != null) {
            // The input is copied before clearing, so passing the adapter's own list does not
            // empty it. A null input is ignored.
            List<String> newData = new ArrayList<>(datas);
            if(this.dataList == null)
                this.dataList = new ArrayList<>();
            else
                this.dataList.clear();
            this.dataList.addAll(newData);
            notifyChange();
        }
    }

    public void addData(List<String> datas){
        if (datas != null){
            // Appending is skipped when the adapter has no list, for example when it was built
            // with null and setNewData was never called.
            if (this.dataList != null){
                this.dataList.addAll(datas);
                notifyChange();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    protected View createView(Context context, FlowLayout parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The item is inflated without a parent, and the inner TextView is returned instead of the
        // inflated root. Padding is 12dp horizontally and 3dp vertically.
        View convertView = inflater.inflate(R.layout.point_item_text, null);
        TextView textView = convertView.findViewById(R.id.text);
        textView.setPadding(UnitUtils.dip2px(context,12), UnitUtils.dip2px(context,3), UnitUtils.dip2px(context,12), UnitUtils.dip2px(context,3));
        textView.setBackgroundColor(context.getColor(R.color.Color_f7f8f8));
        textView.setText(dataList.get(position));
        return textView;
    }
}
