/*
 * Supplies a grade list whose rows each show one rating entry's name and its score count. The
 * quick-adapter base class inflates and recycles the row layout passed to the constructor.
 */
package com.talrolor.hotel.adapter;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelGradeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 酒店评价列表
 */

public class HotelGradeAdapter extends BaseQuickAdapter<HotelGradeBean.Start, BaseViewHolder> {


    public HotelGradeAdapter(int layoutResId, List<HotelGradeBean.Start> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelGradeBean.Start item) {
        // Only these two text views of the row are written, with the name first and the score
        // count second.
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvStart, item.getScore_count());
    }
}
