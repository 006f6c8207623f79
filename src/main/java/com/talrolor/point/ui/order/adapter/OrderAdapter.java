/*
 * Binds each point order to a row showing its icon, name, score and order time, plus a button that
 * opens the coupon list.
 */
package com.talrolor.point.ui.order.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.ui.list.CouponListActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.point.bean.PointStoreOrderBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<PointStoreOrderBean, BaseViewHolder> {
    public OrderAdapter(int layoutResId, List<PointStoreOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PointStoreOrderBean item) {
        // The icon is loaded with rounded corners whose radius is 4dp converted to pixels.
        ImageUtils.loadImgByGlideWithRound(mContext, item.getIcon(), (ImageView) helper.getView(R.id.imageView), UnitUtils.dip2px(mContext,4));
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvScore, item.getScore());
        // The order time is shown after a fixed label prefix.
        helper.setText(R.id.tvTime, "下单时间："+item.getOrderTime());
        // The listener is set again on every bind, so a recycled row never keeps a stale one. The
        // cast needs mContext to be an Activity.
        helper.setOnClickListener(R.id.tvButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showIntent((Activity) mContext, CouponListActivity.class);
            }
        });

    }
}
