/*
 * Lists an order's extra-info rows, putting each item's title into R.id.name and its right-hand
 * title into R.id.desc. After binding, a posted check left-aligns the description when it wraps
 * onto more than one line.
 */
package com.talrolor.hotel.ui.ordertetail.adapter;

import android.view.Gravity;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.hotel.ui.order.old.bean.OldOrderDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderDetailArrAdapter extends BaseQuickAdapter<OldOrderDetailBean.OtherInfoBean, BaseViewHolder> {

    public OrderDetailArrAdapter(int layoutResId, List<OldOrderDetailBean.OtherInfoBean> data) {
        super(layoutResId, data);
    }

    public OrderDetailArrAdapter(List<OldOrderDetailBean.OtherInfoBean> data) {
        super(data);
    }

    public OrderDetailArrAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldOrderDetailBean.OtherInfoBean item) {
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.desc, item.getRight_title());
        TextView desc = helper.getView(R.id.desc);
        // getLineCount is only meaningful once the TextView has been laid out, so the check is
        // posted to run after layout instead of being made here.
        desc.post(new Runnable() {
            @Override
            public void run() {
                // 在这里能够获取到尺寸
                if(desc.getText()!=null){
                    if (desc.getLineCount() > 1) {  // 多于1行左对齐
                        // Single-line descriptions keep whatever gravity the item layout sets.
                        desc.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                }

            }
        });
    }
}
