/*
 * Shows each BaseItemBean as a title and value pair in one list row.
 */
package com.talrolor.coupon.ui.range.adapter;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.BaseItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VerificationsAdapter extends BaseQuickAdapter<BaseItemBean, BaseViewHolder> {

    public VerificationsAdapter(int layoutResId, List<BaseItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseItemBean item) {
        // The title gets a full-width colon appended here; the value is shown as given.
        helper.setText(R.id.tvTitle,item.getTitle()+"：");
        helper.setText(R.id.tvValue,item.getValue());
    }
}
