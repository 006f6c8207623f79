/*
 * Fills each record row with its remark, amount, creation time and pay type, and colors the amount
 * by pay status.
 */
package com.talrolor.identity.ui.record;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.RecordBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RecordListAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    public RecordListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordBean item) {
        // Pay status 1 uses Color_58595B and every other status uses Color_1DB4A3. The color is
        // set on each bind so that a recycled row never keeps the previous item's color.
        if(item.getPayStatus()==1){
            helper.setTextColor(R.id.payCount,mContext.getResources().getColor(R.color.Color_58595B));
        }else{
            helper.setTextColor(R.id.payCount,mContext.getResources().getColor(R.color.Color_1DB4A3));
        }
        helper.setText(R.id.payTitle,item.getRemark());
        helper.setText(R.id.payCount,item.getAmount());
        helper.setText(R.id.payDate,item.getCreatedAt());
        helper.setText(R.id.payType,item.getPayType());
    }
}
