/*
 * Lists rating categories, each with its name and a star bar. Rating changes are written straight
 * back into the bound StarBean's count. The adapter's own data list therefore holds the user's
 * scores, and callers read the results from those same objects.
 */
package com.talrolor.restaurant.adapter;

import android.support.annotation.Nullable;

import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantCommentConditionsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantCommentAdapter extends BaseQuickAdapter<RestaurantCommentConditionsEntity.StarBean, BaseViewHolder> {

    public RestaurantCommentAdapter(int layoutResId, @Nullable List<RestaurantCommentConditionsEntity.StarBean> data) {
        super(layoutResId, data);
    }

    public RestaurantCommentAdapter(@Nullable List<RestaurantCommentConditionsEntity.StarBean> data) {
        super(data);
    }

    public RestaurantCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantCommentConditionsEntity.StarBean item) {
        helper.setText(R.id.text, item.getName());
        MyRatingBar myRatingBar = helper.getView(R.id.ratingBar);
        // A new listener is attached on every bind, so a recycled row writes only to the item it
        // is now showing.
        myRatingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast drops the fraction toward zero: 3.5 stars are stored as 3, and 0.5 as
                // 0.
                item.setCount((int) RatingCount);
            }
        });
    }
}
