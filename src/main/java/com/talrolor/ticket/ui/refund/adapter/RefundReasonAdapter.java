/*
 * Shows each refund reason's value text with a check icon whose state comes from checkedItems, one
 * set shared by all rows. A tap flips the icon, adds or removes the reason from the set and then
 * reports the new state, row position and reason to the listener.
 */
package com.talrolor.ticket.ui.refund.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.BaseValueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List of refund reasons with a check icon; the ticked items are remembered here so each bound row
 * shows its own state, and every change is passed to the listener.
 */
public class RefundReasonAdapter extends BaseQuickAdapter<BaseValueBean, BaseViewHolder> {

    /**
     * Membership follows BaseValueBean's equals and hashCode, so equal reasons share one checked
     * state.
     */
    private final Set<BaseValueBean> checkedItems = new HashSet<>();

    public RefundReasonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseValueBean item) {
        helper.setText(R.id.tvDesc, item.getValue());
        final ImageView imageView = helper.getView(R.id.ivCheck);
        // Restored on every bind because a recycled icon may still show the state of the reason it
        // held before.
        imageView.setSelected(checkedItems.contains(item));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setSelected(!imageView.isSelected());
                if (imageView.isSelected()) {
                    checkedItems.add(item);
                } else {
                    checkedItems.remove(item);
                }
                // With no listener set, a tap only changes the icon and the set.
                if (onItemClickListener != null) {
                    onItemClickListener.onCheck(imageView.isSelected(),
                            helper.getLayoutPosition(), item);
                }
            }
        });

    }

    public interface onItemClickListener {
        void onCheck(boolean isSelected, int position, BaseValueBean data);
    }

    onItemClickListener onItemClickListener;

    public void setOnItemClickListener(RefundReasonAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
