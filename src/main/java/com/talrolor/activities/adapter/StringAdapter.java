/*
 * Shows each string of the list as the text of one row.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 文本列表
 */
public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public StringAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public StringAdapter(List<String> data) {
        super(data);
    }


    public StringAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        // The string is written as given, with no formatting.
        holder.setText(R.id.text, s);


    }

}
