/*
 * Shows each payment option as a row with its icon, its name, and a balance label that reads "余额："
 * followed by the balance value. The label view is made invisible when the balance equals zero.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.PayWayEntity;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PayWaysAdapter extends BaseQuickAdapter<PayWayEntity, BaseViewHolder> {
    public PayWaysAdapter(int layoutResId, @Nullable List<PayWayEntity> data) {
        super(layoutResId, data);
    }

    public PayWaysAdapter(@Nullable List<PayWayEntity> data) {
        super(data);
    }

    public PayWaysAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayEntity item) {
        GlideUtils glideUtils =new GlideUtils(mContext);
        glideUtils.showImageView(mContext,item.getIcon(),(ImageView)helper.getView(R.id.image));
        helper.setText(R.id.name,item.getName());
        // Exact double comparison: 0.00 is the same value as 0.0, so only a balance of exactly
        // zero takes this branch, and 0.01 still shows the label.
        if (item.getBalance()==0.00){
            helper.setVisible(R.id.price,false);
        }
        helper.setText(R.id.price, "余额："+item.getBalance());
    }
}
