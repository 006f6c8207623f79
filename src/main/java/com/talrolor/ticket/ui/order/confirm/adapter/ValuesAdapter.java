/*
 * Shows each option value of a partner field as a text item, using only the option's title, over a
 * selector background.
 */
package com.talrolor.ticket.ui.order.confirm.adapter;

import android.widget.TextView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.book.bean.ConfirmPartnersInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ValuesAdapter extends BaseQuickAdapter<ConfirmPartnersInfoBean.Values, BaseViewHolder> {
    public ValuesAdapter(int layoutResId) {
        super(layoutResId);
    }

    public ValuesAdapter(int layoutResId, List<ConfirmPartnersInfoBean.Values> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmPartnersInfoBean.Values item) {
        TextView textView = helper.getView(R.id.text);
        // The selector drawable is applied on every bind, so the item's look follows the
        // drawable's view states rather than any code here.
        textView.setBackgroundResource(R.drawable.selector_values);
        textView.setText(item.getTitle());
    }
}
