/*
 * Shows order and delivery info rows as title and description pairs. Only rows whose title
 * contains "订单编号" show the copy button. Tapping that button puts the row's description on the
 * system clipboard as plain text and shows a short toast.
 */
package com.talrolor.takeaway.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.ToastUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.TakeAwayOrdersDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * <p>
 *     订单配送信息适配器
 * </p>
 */
public class TakeAwayOrderDetailShippingInformationAdapter  extends BaseQuickAdapter<TakeAwayOrdersDetailEntity.DistributionInfoBean, BaseViewHolder> {
    public TakeAwayOrderDetailShippingInformationAdapter(int layoutResId, List<TakeAwayOrdersDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public TakeAwayOrderDetailShippingInformationAdapter(List<TakeAwayOrdersDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public TakeAwayOrderDetailShippingInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TakeAwayOrdersDetailEntity.DistributionInfoBean item) {
        helper.setText(R.id.shipping_information_title,item.getTitle());
        helper.setText(R.id.shipping_information_subtitle,item.getDesc());
        TextView textView = helper.getView(R.id.tvCopy);
        // The title must not be null, since contains is called on it. Visibility is set in both
        // branches so a recycled row does not keep another row's button state.
        if (item.getTitle().contains("订单编号")){
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }

        // The listener is attached on every bind and captures the current item, so a recycled view
        // copies the text of the row it now shows.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is the clip's label; the text that is copied is the item's
                // description.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", item.getDesc()));
                ToastUtils.showShort("复制成功");
            }
        });
    }
}
