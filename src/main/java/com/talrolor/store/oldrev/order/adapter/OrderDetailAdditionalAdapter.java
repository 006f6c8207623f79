/*
 * Shows an order's extra information as title and description rows, with a copy button on the
 * order-number row. A row gets a visible copy button only when its title contains "订单编号" (order
 * number). Tapping the button puts that row's description on the system clipboard and shows a
 * short "copied" toast.
 */
package com.talrolor.store.oldrev.order.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.ToastUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.DistributionInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderDetailAdditionalAdapter extends BaseQuickAdapter<DistributionInfoBean, BaseViewHolder> {

    public OrderDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DistributionInfoBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.value, item.getDesc());
        TextView tvCopy = helper.getView(R.id.tvCopy);

        // The check uses contains rather than equals, so any title that includes the phrase gets
        // the button, including titles with extra text around it.
        if (item.getTitle().contains("订单编号")) {
            tvCopy.setVisibility(View.VISIBLE);
        } else {
            tvCopy.setVisibility(View.GONE);
        }

        // The listener is set on every bind, even when the button is hidden. A recycled view
        // therefore always carries a listener that captures the current row's item, not one left
        // over from an earlier row.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // "Label" is only the clip's description; the text pasted later is the row's desc
                // value.
                ClipData mClipData = ClipData.newPlainText("Label", item.getDesc());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
            }
        });
    }
}
