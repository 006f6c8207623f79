/*
 * Lists the delivery-info entries of an order detail as title/value rows. Only rows whose title
 * contains the order-number label get a copy button, and tapping it puts that row's value on the
 * system clipboard and shows a confirmation toast.
 */
package com.talrolor.store.adapter;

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

/**
 * 商城--订单详情--配送信息
 */
public class MallOrderDetailAdditionalAdapter extends BaseQuickAdapter<DistributionInfoBean, BaseViewHolder> {


    public MallOrderDetailAdditionalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DistributionInfoBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.value, item.getDesc());

        TextView tvCopy = helper.getView(R.id.tvCopy);
        // Every row sets the button's visibility explicitly, so a recycled row never keeps a stale
        // copy button.
        if (item.getTitle().contains("订单编号")) {
            tvCopy.setVisibility(View.VISIBLE);
        } else {
            tvCopy.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and reads the item from this call, so a recycled
        // row copies its current value and not a previous one.
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", item.getDesc());
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort("复制成功");
            }
        });
    }
}
