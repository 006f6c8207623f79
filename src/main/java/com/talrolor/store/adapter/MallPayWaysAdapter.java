/*
 * Binds payment-method entities into list rows through BaseQuickAdapter, which calls convert for
 * each row to bind. convert loads the method's icon with Picasso, writes its name, and shows its
 * balance behind the "余额：" prefix.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.cylato.entity.PayWayEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallPayWaysAdapter extends BaseQuickAdapter<PayWayEntity, BaseViewHolder> {
    /**
     * All three constructors pass straight to BaseQuickAdapter, with or without a row layout id
     * and an initial data list.
     */
    public MallPayWaysAdapter(int layoutResId, List<PayWayEntity> data) {
        super(layoutResId, data);
    }

    public MallPayWaysAdapter(List<PayWayEntity> data) {
        super(data);
    }

    public MallPayWaysAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayEntity item) {
        ImageUtils.loadImgByPicasso(mContext, item.getIcon(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getName());
        // A zero balance hides the price view. The label is still written on the next line, so it
        // is filled in but not shown.
        if (item.getBalance() == 0) {
            helper.setVisible(R.id.price, false);
        }
        helper.setText(R.id.price, "余额：" + item.getBalance());
    }
}
