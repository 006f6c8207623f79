/*
 * Lists an order's distribution entries as title and description rows. Only rows whose title
 * contains the order-number label get a copy button, and tapping it puts that row's description on
 * the system clipboard and confirms with a short toast.
 */
package com.talrolor.bus.ui.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrolor.bus.R;
import com.talrolor.bus.bean.OrderDetailsBean;
import com.talrolor.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderDetailsBean.Distribution, BaseViewHolder> {

    public OrderAdapter(int layoutResId, List<OrderDetailsBean.Distribution> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderDetailsBean.Distribution item) {
        // A full-width colon is appended to the title, so the row reads as "title：description".
        helper.setText(R.id.tvTitle, item.getTitle() + "：");

        helper.setText(R.id.tvDesc, item.getDesc());

        TextView tvCopy = helper.getView(R.id.tvCopy);

        // Visibility is set in both branches because rows are recycled; without the GONE branch a
        // reused row could keep a copy button from an order-number row.
        if(item.getTitle().contains("订单编号")){
            tvCopy.setVisibility(View.VISIBLE);
        }else{
            tvCopy.setVisibility(View.GONE);
        }

        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("Label", item.getDesc()));
                ToastUtils.showShort("复制成功");
            }
        });
    }
}
