/*
 * Shows each OtherInfoBean of an order's details as a title and a right-hand text, with a copy
 * control on the order-number row. The constructors only pass the layout and list through to
 * BaseQuickAdapter.
 */
package com.talrolor.hotel.ui.order.detail.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.OrderDetailBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailBean.OtherInfoBean, BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId, List<OrderDetailBean.OtherInfoBean>data) {
        super(layoutResId, data);
    }
    public OrderDetailAdapter(List<OrderDetailBean.OtherInfoBean>data) {
        super(data);
    }
    public OrderDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.OtherInfoBean item) {
        helper.setText(R.id.name,item.getTitle());
        helper.setText(R.id.desc,item.getRight_title());
        TextView tvDesc = helper.getView(R.id.desc);
        // Line count is only known after layout, so the check is posted to run once the view has
        // been measured. Text that wraps onto more than one line is then left-aligned and
        // vertically centred.
        tvDesc.post(new Runnable() {
            @Override
            public void run() {
                if(tvDesc.getText()!=null&&tvDesc.getLineCount()>1){
                    tvDesc.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                }
            }
        });
        TextView tvCopy = helper.getView(R.id.tvCopy);
        // Only a title containing "订单编号" shows the copy control. Other rows hide it, so its click
        // listener cannot be reached there.
        if (item.getTitle().contains("订单编号")){
            tvCopy.setVisibility(View.VISIBLE);

        }else{
            tvCopy.setVisibility(View.GONE);
        }
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the row's right_title as plain text to the system clipboard, then shows a
                // short toast.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", item.getRight_title());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功",new Object[]{});

            }
        });

    }
}
