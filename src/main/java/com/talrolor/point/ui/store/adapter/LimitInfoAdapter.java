/*
 * Innermost level of the limits list: binds each LimitInfoBean to one text row showing only its
 * title. LimitAdapter creates one of these for each LimitBean, over that bean's child list.
 */
package com.talrolor.point.ui.store.adapter;

import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.point.bean.StoreLimitsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LimitInfoAdapter extends BaseQuickAdapter<StoreLimitsBean.LimitBean.LimitInfoBean, BaseViewHolder> {
    public LimitInfoAdapter(int layoutResId, List<StoreLimitsBean.LimitBean.LimitInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreLimitsBean.LimitBean.LimitInfoBean item) {
        TextView textView = helper.getView(R.id.text);
        textView.setText(item.getTitle());
    }
}
