/*
 * Shows each string of the list as one row, setting it on the text view R.id.text.
 */
package com.talrolor.activities.adapter;

import com.talrolor.activities.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivitiesTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ActivitiesTypeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public ActivitiesTypeAdapter(List<String> data) {
        super(data);
    }

    public ActivitiesTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The text is set on every bind, so recycled rows show only the current string.
     */
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text,item);
    }
}
