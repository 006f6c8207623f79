package com.talrolor.ticket.ui.refund.adapter;

import android.view.View;
import android.widget.ImageView;

import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.BaseValueBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * List of refund reasons with a check icon; selection is kept only on the view and passed to the
 * listener, with no list of ticked rows held here.
 */
public class RefundReasonAdapter extends BaseQuickAdapter<BaseValueBean, BaseViewHolder> {

    public RefundReasonAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseValueBean item) {
        helper.setText(R.id.tvDesc, item.getValue());
        final ImageView imageView = helper.getView(R.id.ivCheck);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle first so the listener receives the state after the tap, together with the
                // row's current layout position.
                imageView.setSelected(!imageView.isSelected());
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
