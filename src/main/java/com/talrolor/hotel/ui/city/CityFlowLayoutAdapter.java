/*
 * Builds the chip views for a flow layout of cities, one TextView per SortCondition, styled in
 * code. A chip is drawn selected when its id equals the id of the city passed in as the current
 * choice. The list given to the constructor is kept by reference, so setNewData and addData change
 * the caller's list and then call notifyChange to redraw.
 */
package com.talrolor.hotel.ui.city;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelIndexBean;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.FlowLayout.FlowLayout;
import com.talrolor.library.weight.FlowLayout.FlowLayoutAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityFlowLayoutAdapter extends FlowLayoutAdapter {
    private List<HotelIndexBean.SortCondition> dataList;
    HotelIndexBean.SortCondition selectHotelCity;

    public CityFlowLayoutAdapter(List<HotelIndexBean.SortCondition> dataList, HotelIndexBean.SortCondition selectHotelCity) {
        this.dataList = dataList;
        this.selectHotelCity = selectHotelCity;
    }

    /**
     * A null argument is ignored and the old items stay. Otherwise the kept list is emptied and
     * refilled, so a list that was shared with a caller sees the same change.
     */
    public void setNewData(List<HotelIndexBean.SortCondition> data) {
        if (null != data) {
            if (dataList == null) {
                dataList = new ArrayList<>();
            } else {
                dataList.clear();
            }
            dataList.addAll(data);
            notifyChange();
        }
    }

    /**
     * Appends to the current items and redraws. Nothing happens if either list is null.
     */
    public void addData(List<HotelIndexBean.SortCondition> data) {
        if (null != data && null != dataList) {
            dataList.addAll(data);
            notifyChange();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }
    @Override
    protected View createView(Context context, FlowLayout parent, int position) {
        final TextView tv = new TextView(context);
        tv.setPadding(UnitUtils.dip2px(context, 12), UnitUtils.dip2px(context, 8), UnitUtils.dip2px(context, 12), UnitUtils.dip2px(context, 8));
        tv.setText(dataList.get(position).getName());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(context.getColor(R.color.Color_58595B));
        tv.setBackgroundResource(R.drawable.hotel_selector_citybg);
        // Ids are compared with equals, so selectHotelCity and every item id must be non-null
        // here.
        if (dataList.get(position).getId().equals(selectHotelCity.getId())) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        return tv;
    }
}
