/*
 * Lists delivery details as title and subtitle rows. An empty desc marks the subtitle as a phone
 * number, shown in the theme color and forwarded to CallPhone on tap. Other rows are grey, not
 * clickable, and show the subtitle, or desc when the subtitle is empty.
 */
package com.talrolor.restaurant.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantDetailShippingInformationAdapter extends BaseQuickAdapter<RestaurantOrdersDetailEntity.DistributionInfoBean, BaseViewHolder> {

    /**
     * Set only by the (layoutResId, callPhone) constructor, so a phone row needs that constructor
     * or the tap would fail.
     */
    CallPhone mCallPhone;

    public RestaurantDetailShippingInformationAdapter(int layoutResId, @Nullable List<RestaurantOrdersDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public RestaurantDetailShippingInformationAdapter(@Nullable List<RestaurantOrdersDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public RestaurantDetailShippingInformationAdapter(int layoutResId, CallPhone callPhone) {
        super(layoutResId);
        mCallPhone = callPhone;
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantOrdersDetailEntity.DistributionInfoBean item) {
        helper.setText(R.id.shipping_information_title, item.getTitle());
        // desc must not be null, because equals is called on it. Only an exact empty string
        // selects the phone case.
        if (item.getDesc().equals("")) {
            helper.setText(R.id.shipping_information_subtitle, item.getSubtitle());
            helper.setTextColor(R.id.shipping_information_subtitle, mContext.getResources().getColor(R.color.theme_color));
            helper.setOnClickListener(R.id.shipping_information_subtitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subtitle is read when tapped and passed as the phone number.
                    mCallPhone.Call(item.getSubtitle());
                }
            });
        } else {
            // Clearing the listener and resetting the color matter because rows are recycled;
            // without this, a former phone row would stay clickable and colored.
            helper.setOnClickListener(R.id.shipping_information_subtitle, null);
            helper.setTextColor(R.id.shipping_information_subtitle, mContext.getResources().getColor(R.color.Color_999999));
            // subtitle must be non-null here too. For example, desc "Arriving soon" with subtitle
            // "" shows the desc, while a non-empty subtitle wins.
            if (item.getSubtitle().equals("")) {
                helper.setText(R.id.shipping_information_subtitle, item.getDesc());
            } else {
                helper.setText(R.id.shipping_information_subtitle, item.getSubtitle());
            }
        }
    }

    public interface CallPhone {
        void Call(String phone);
    }
}
