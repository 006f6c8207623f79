/*
 * Binds the label and value pairs of an order's distribution info into rows. Rows flagged as
 * copyable show a copy button that puts the value on the system clipboard.
 */
package com.talrolor.point.ui.order.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.point.bean.PointStoreOrderDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailAdapter  extends BaseQuickAdapter<PointStoreOrderDetailBean.DistributionInfo, BaseViewHolder> {
    public OrderDetailAdapter(int layoutResId, List<PointStoreOrderDetailBean.DistributionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PointStoreOrderDetailBean.DistributionInfo item) {
        // A full-width colon is appended to separate the label from its value.
        helper.setText(R.id.tvTitle, item.getTitle()+"：");
        helper.setText(R.id.tvDesc, item.getRightTitle());
        TextView textViewCopy = helper.getView(R.id.tvCopy);
        // Both branches set visibility because rows are recycled; without the else branch a row
        // would keep the copy button of the earlier item it showed.
        if (item.getIsCopy()==true){
            textViewCopy.setVisibility(View.VISIBLE);
        }else {
            textViewCopy.setVisibility(View.GONE);
        }

        // item is final and the listener is re-set on each bind, so a click copies the value of
        // the item currently shown in the row.
        textViewCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clipboard gets a plain-text clip whose content is the row's value, under the
                // fixed label "Label".
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                ClipData clip =ClipData.newPlainText("Label",item.getRightTitle());
                cmb.setPrimaryClip(clip);
                ToastUtils.showShort("复制成功");
            }
        });
    }
}
