/*
 * Supplies the text tags of a FlowLayout from a list of strings, building one padded, tinted
 * TextView per position. The list can be replaced with setNewData or extended with addData. Each
 * of these changes calls notifyChange so the layout redraws, and so does a change of the checked
 * position.
 */
package com.talrolor.venue.activity.search.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchFlowLayoutAdapter extends FlowLayoutAdapter {

    private            List<String> dataList;
    /**
     * -1 means no tag is checked. setCheckedPosition toggles, so picking the checked position
     * again clears it: calling it with 2 and then 2 again leaves -1.
     */
    private            int          mCheckedPosition = -1;

    public SearchFlowLayoutAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setCheckedPosition(int position) {
        if (mCheckedPosition == position) {
            mCheckedPosition = -1;
        } else {
            mCheckedPosition = position;
        }
        notifyChange();
    }


    /**
     * Copies the given items into dataList rather than swapping lists. A null argument changes
     * nothing and sends no notification.
     */
    public void setNewData(List<String> lList) {
        if (lList != null) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            } else {
                dataList.clear();
            }
            dataList.addAll(lList);
            notifyChange();
        }
    }  public void addData(List<String> lList) {
        // Appends only when dataList already exists, so addData before any list is set is ignored.
        if (lList != null) {
            if (dataList != null) {
                dataList.addAll(lList);
                notifyChange();
            }
        }
    }

    @Override
    protected View createView(Context mContext, FlowLayout parent, int position) {
        View       view = LayoutInflater.from(mContext).inflate(R.layout.venue_item_text, null);
        TextView   textTv     = view.findViewById(R.id.text);
        // Padding is 12dp left and right and 3dp top and bottom, converted to pixels for the
        // device density.
        textTv.setPadding(UnitUtils.dip2px(mContext, 12), UnitUtils.dip2px(mContext, 3), UnitUtils.dip2px(mContext, 12), UnitUtils.dip2px(mContext, 3));
        textTv.setBackgroundColor(mContext.getColor(R.color.Color_f7f8f8));
        textTv.setText(dataList.get(position));
        return textTv;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
}
