/*
 * Binds each RecordBean in the list to one row built from the layout resource passed to the
 * constructor.
 */
package com.talrolor.card.ui.record.adapter;

import com.talrolor.card.R;
import com.talrolor.card.bean.RecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public RecordListAdapter(int layoutResId, List<RecordBean> data) {
        super(layoutResId, data);
    }

    /**
     * Copies the record's title, amount and created_at text into the row's three text views, for
     * each row the adapter binds.
     */
    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        helper.setText(R.id.card_payType, item.getTitle());
        helper.setText(R.id.card_payCount, item.getAmount());
        helper.setText(R.id.card_date, item.getCreated_at());
    }
}
