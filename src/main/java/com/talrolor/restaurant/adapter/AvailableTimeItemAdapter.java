/*
 * Binds each time slot string straight into the R.id.time text of its cell. It is used as the
 * inner grid adapter for one period's list of times.
 */
package com.talrolor.restaurant.adapter;

import android.support.annotation.Nullable;

import com.talrolor.restaurant.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AvailableTimeItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AvailableTimeItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public AvailableTimeItemAdapter(@Nullable List<String> data) {
        super(data);
    }

    public AvailableTimeItemAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string is shown as given, with no formatting.
        helper.setText(R.id.time, item);
    }

}
