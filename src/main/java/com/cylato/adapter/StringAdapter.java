/*
 * Shows each string of its list in the row view with id text, so any layout passed in must contain
 * that view.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StringAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public StringAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public StringAdapter(@Nullable List<String> data) {
        super(data);
    }

    public StringAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Reused rows get the new string on every bind, replacing the old text.
        helper.setText(R.id.text, item);
    }
}
