/*
 * Binds each title to one row and takes the value from the parallel array at that row's position,
 * so the title list and the values array must stay in the same order.
 */
package com.talrolor.zxing;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Rows of a scan result: the items are the titles, each shown with the value at its position.
 */
public class ZxingResultAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final String[] values;

    public ZxingResultAdapter(int layoutResId, String[] values) {
        super(layoutResId);
        this.values = values;
    }

    @Override
    protected void convert(BaseViewHolder helper, String title) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tvKey, title);
        // A row whose position lies past the end of the array shows an empty value instead of
        // throwing.
        helper.setText(R.id.tvValue, position < values.length ? values[position] : "");
    }
}
