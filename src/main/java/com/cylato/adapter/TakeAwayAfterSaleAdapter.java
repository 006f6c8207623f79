/*
 * Binds after-sale reason rows, each showing a reason name with a checkbox that reads from and
 * writes back to the reason's own checked flag. Several reasons can be checked at once, and the
 * host reads the selected reasons from the list's flags rather than from the views.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cylato.R;
import com.cylato.entity.TakeAwayAfterSaleReasonEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeAwayAfterSaleAdapter extends BaseQuickAdapter<TakeAwayAfterSaleReasonEntity.ReasonsBean, BaseViewHolder> {
    public TakeAwayAfterSaleAdapter(int layoutResId, @Nullable List<TakeAwayAfterSaleReasonEntity.ReasonsBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayAfterSaleAdapter(@Nullable List<TakeAwayAfterSaleReasonEntity.ReasonsBean> data) {
        super(data);
    }

    public TakeAwayAfterSaleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TakeAwayAfterSaleReasonEntity.ReasonsBean item) {
        helper.setText(R.id.text, item.getName());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // Detach a recycled view's old listener first, so this change does not write this item's
        // own value into the item it was last bound to.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes straight to the bean without notifying the adapter, because the checkbox
                // already shows the new state.
                item.setChecked(isChecked);
            }
        });
    }
}
