/*
 * Shows refund reasons as rows, each with text and a checkbox. A tick is written back into the
 * Reason item and then reported to the listener, so the items always hold the current selection
 * state.
 */
package com.talrolor.hotel.ui.order.refund.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.RefundDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReasonAdapter extends BaseQuickAdapter<RefundDetailBean.Reason, BaseViewHolder> {

    /**
     * May be null; in that case changes are still stored on the item but not reported.
     */
    onCheckBoxListener onCheckBoxListener;

    public ReasonAdapter(int layoutResId, onCheckBoxListener onCheckBoxListener) {
        super(layoutResId);
        this.onCheckBoxListener = onCheckBoxListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundDetailBean.Reason item) {
        helper.setText(R.id.text, item.getValue());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // Removes the old listener before setChecked. Otherwise a recycled row would fire the
        // previous row's listener and write this item's state into the wrong Reason.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
                if (onCheckBoxListener != null) {
                    // The position is read when the event fires, so it reflects where the row is
                    // at that moment.
                    onCheckBoxListener.onReasonSelect(item.isCheck(), helper.getLayoutPosition(), item);
                }
            }
        });

    }

    public interface onCheckBoxListener {
        void onReasonSelect(boolean check, int position, RefundDetailBean.Reason reason);
    }

}
