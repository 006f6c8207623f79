/*
 * Lists the available payment methods, showing each one's icon, its name, and its balance behind a
 * balance prefix.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;

import com.cylato.R;
import com.cylato.entity.PayWayEntity;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallPayWaysAdapter extends BaseQuickAdapter<PayWayEntity, BaseViewHolder> {

    public MallPayWaysAdapter(int layoutResId, @Nullable List<PayWayEntity> data) {
        super(layoutResId, data);
    }

    public MallPayWaysAdapter(@Nullable List<PayWayEntity> data) {
        super(data);
    }

    public MallPayWaysAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayEntity item) {

        new GlideUtils(mContext).showImageView(mContext, item.getIcon(), helper.getView(R.id.image));
        helper.setText(R.id.name, item.getName());
        // Only a balance of exactly 0.0 hides the price view. setVisible(false) keeps the view's
        // space in the layout.
        if (item.getBalance() == 0.0){
            helper.setVisible(R.id.price,false);
        }
        // The balance is concatenated directly, so 12.5 shows as 余额：12.5 in Java's default double
        // format. The text is set even when the view is hidden.
        helper.setText(R.id.price,"余额："+item.getBalance());
    }
}
