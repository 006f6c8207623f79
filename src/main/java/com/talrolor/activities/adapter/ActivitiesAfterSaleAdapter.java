/*
 * Binds one refund reason per row, with its name and a checkbox. The checked state lives on each
 * ReasonsBean, so whoever owns the data reads the chosen reasons straight from the items.
 */
package com.talrolor.activities.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.ActivitiesOrdersAfterSaleEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Refund reasons of an activity order; each checkbox writes back into its reason.
 */
public class ActivitiesAfterSaleAdapter extends BaseQuickAdapter<ActivitiesOrdersAfterSaleEntity.ReasonsBean, BaseViewHolder> {

    public ActivitiesAfterSaleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivitiesOrdersAfterSaleEntity.ReasonsBean item) {
        helper.setText(R.id.text, item.getName());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The old listener is cleared first; otherwise setChecked on a recycled row would fire it
        // and write this row's state into the item that row showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is stored on the item, so it survives rows being recycled.
                item.setChecked(isChecked);
            }
        });
    }
}
