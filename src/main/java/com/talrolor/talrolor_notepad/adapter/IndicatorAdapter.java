/*
 * Draws one dot CheckBox per Boolean in the list, and each entry's value decides whether its dot
 * is enabled.
 */
package com.talrolor.talrolor_notepad.adapter;

import android.widget.CheckBox;

import com.talrolor.talrolor_notepad.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndicatorAdapter extends BaseQuickAdapter<Boolean,BaseViewHolder> {
    public IndicatorAdapter(int layoutResId) {
        super(layoutResId);
    }
    public IndicatorAdapter(List<Boolean> data) {
        super(data);
    }

    public IndicatorAdapter(int layoutResId, List<Boolean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Boolean item) {
        CheckBox dot=helper.getView(R.id.dot);
        // The flag drives the enabled state, not the checked state. True enables the dot and false
        // disables it, and either state is reapplied on each bind.
        dot.setEnabled(item);
    }
}
