/*
 * Shows delivery-type options as radio buttons, each taking its text and checked state straight
 * from its TakeTypeBean. The adapter adds no click handling. The checked state is set again from
 * the bean on every bind, so a choice not written back to the beans is lost when the row is bound
 * again.
 */
package com.talrolor.takeaway.adapter;

import android.widget.RadioButton;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.TakeTypeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * <p>
 *     选择配送 适配器
 * </p>
 */
public class TakeDeliveryTypeAdapter extends BaseQuickAdapter<TakeTypeBean, BaseViewHolder> {
    public TakeDeliveryTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeTypeBean item) {
        RadioButton radioButton = helper.getView(R.id.radiobutton);
        radioButton.setText(item.getName());
        radioButton.setChecked(item.isCheck());
    }
}
