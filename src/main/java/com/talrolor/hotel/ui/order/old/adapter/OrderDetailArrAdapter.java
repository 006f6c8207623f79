/*
 * Binds each OtherInfoBean of an order to a row showing a label and a value, through
 * BaseQuickAdapter's convert, which runs once per bound row. A row whose title contains "订单编号"
 * shows a copy button that puts the row's value on the clipboard and confirms with a toast. Once
 * the value text wraps past one line, it is aligned left and centred vertically.
 */
package com.talrolor.hotel.ui.order.old.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailArrAdapter extends BaseQuickAdapter<OldOrderDetailBean.OtherInfoBean, BaseViewHolder> {

    public OrderDetailArrAdapter(int layoutResId, @Nullable List<OldOrderDetailBean.OtherInfoBean> data) {
        super(layoutResId, data);
    }

    public OrderDetailArrAdapter(@Nullable List<OldOrderDetailBean.OtherInfoBean> data) {
        super(data);
    }

    public OrderDetailArrAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OldOrderDetailBean.OtherInfoBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.desc, item.getRight_title());
        final TextView desc = helper.getView(R.id.desc);
        // getLineCount is only meaningful after layout and returns 0 before it, so the check is
        // posted to run once the TextView has been laid out with its new text.
        desc.post(new Runnable() {
            @Override
            public void run() {
                if (desc.getText() != null && desc.getLineCount() > 1) {
                    desc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }
        });
        final TextView tvCopy = helper.getView(R.id.tvCopy);
        // This is a substring match on the title. Both branches set visibility because row views
        // are recycled; without the else, a reused row could keep a visible copy button.
        if (item.getTitle().contains("订单编号")) {
            tvCopy.setVisibility(View.VISIBLE);
        } else {
            tvCopy.setVisibility(View.GONE);
        }
        // The listener is set on every bind and captures this item, so a recycled row copies the
        // value of the row it currently shows.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the value text is copied, not the title; "Label" is just the clip's
                // description.
                ClipData mClipData = ClipData.newPlainText("Label", item.getRight_title());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
            }
        });
    }
}
