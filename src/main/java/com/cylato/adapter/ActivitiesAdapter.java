/*
 * Fills each row of the other-activities list with the activity's image, its title, and its price
 * prefixed by the currency string.
 */
package com.cylato.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylato.R;
import com.cylato.entity.ActivitiesDetailEntity;
import com.cylato.tools.GlideUtils;

/**
 * The other activities listed under an activity's detail.
 */
public class ActivitiesAdapter extends BaseQuickAdapter<ActivitiesDetailEntity.ActivityRecentListBean, BaseViewHolder> {

    /**
     * Takes only a layout id; rows arrive later through BaseQuickAdapter's data methods.
     */
    public ActivitiesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivitiesDetailEntity.ActivityRecentListBean item) {
        new GlideUtils(mContext).showImageView(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getTitle());
        // The currency string is joined to the raw price with no separator or formatting, so a
        // price of 99 shows as that string followed by 99.
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getPrice());
    }
}
