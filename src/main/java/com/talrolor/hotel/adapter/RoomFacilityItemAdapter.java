/*
 * Renders one facility item inside a group's two-column grid, showing its name and marking whether
 * the room has it.
 */
package com.talrolor.hotel.adapter;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelRoomInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RoomFacilityItemAdapter extends BaseQuickAdapter<HotelRoomInfoBean.Facilities.Data, BaseViewHolder> {


    public RoomFacilityItemAdapter(int layoutResId, List<HotelRoomInfoBean.Facilities.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelRoomInfoBean.Facilities.Data item) {
        helper.setText(R.id.tvName, item.getName());

        // Only an is_exist of exactly 0 counts as absent: the check icon is hidden and the name is
        // greyed with Color_999999. Any other value, such as 1, shows the check and uses
        // Color_58595B. Both branches set both properties, so a recycled row never keeps the
        // previous item's state.
        if (item.getIs_exist() == 0) {
            helper.setVisible(R.id.ivCheck, false);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_999999));
        } else {
            helper.setVisible(R.id.ivCheck, true);
            helper.setTextColor(R.id.tvName, mContext.getResources().getColor(R.color.Color_58595B));
        }
    }
}
