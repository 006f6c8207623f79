/*
 * Binds each activity in the calendar's result list to its image, title, date and address; data
 * arrives later because only the layout id is passed.
 */
package com.talrolor.activities.adapter;

import android.widget.ImageView;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesEntity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The activities held on the day picked in the calendar.
 */
public class CalendarFilterAdapter extends BaseQuickAdapter<ActivitiesEntity, BaseViewHolder> {

    public CalendarFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesEntity item) {
        // This uses the Glide helper, while the all-activities list uses the Picasso one, so the
        // two lists load images through different helpers.
        ImageUtils.loadImgByGlide(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.date, item.getDate());
        helper.setText(R.id.address, item.getAddress());
    }
}
