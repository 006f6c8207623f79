/*
 * Adapter that writes each string item into the card_tvName text view of the row layout passed to
 * the constructor.
 */
package com.talrolor.card.ui.bind.adapter;

import com.talrolor.card.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddCadListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AddCadListAdapter(int layout, List<String> data) {
        super(layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.card_tvName, item);
    }
}
