/*
 * Binds refundable members to rows with a checkbox whose state is stored back on the member bean.
 * After every change the optional ChoiceListener is called, so the screen can recompute its total
 * from the beans. If no listener is set, only the beans change.
 */
package com.talrolor.activities.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.talrolor.activities.R;
import com.talrolor.activities.bean.MembersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Members of an activity order that may be refunded; ticking one tells the listener to sum again.
 */
public class AfteSalerMemberAdapter extends BaseQuickAdapter<MembersBean, BaseViewHolder> {

    /**
     * May be null, in which case ticks update the beans without any callback.
     */
    private ChoiceListener listener;

    public AfteSalerMemberAdapter(int layoutResId, List<MembersBean> data) {
        super(layoutResId, data);
    }

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MembersBean item) {
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getRefund_price());
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // Detaching the old listener before setChecked stops a recycled checkbox from writing its
        // new state into the previous row's member and firing a spurious recount.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean holds the state, so rebinding the row restores the tick.
                item.setCheck(isChecked);
                if (listener != null) {
                    listener.choiceListener();
                }
            }
        });
    }

    /**
     * Takes no arguments; the receiver must read the check flags off the members itself.
     */
    public interface ChoiceListener {
        void choiceListener();
    }
}
