/*
 * Binds package entries from ArtsItemsBean into list rows through BaseQuickAdapter, which calls
 * convert once per row with that row's bean. Each row gets the name, package type name, current
 * and original price, and expiry text, plus a type label whose visibility follows the item's
 * refund flag.
 */
package com.talrolor.arts.ui.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.talrolor.arts.R;
import com.talrolor.arts.bean.ArtsItemsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PackageAdapter extends BaseQuickAdapter<ArtsItemsBean.PackageItemsBean, BaseViewHolder> {
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    public PackageAdapter(int layoutResId, List<ArtsItemsBean.PackageItemsBean> data) {
        super(layoutResId, data);
    }

    public PackageAdapter(List<ArtsItemsBean.PackageItemsBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArtsItemsBean.PackageItemsBean item) {
        helper.setText(R.id.arts_tvTitle, item.getName());
        helper.setText(R.id.arts_tvDesc, item.getPackage_types_name());
        helper.setText(R.id.arts_tvPrice, item.getPrice());
        helper.setText(R.id.arts_tvPriceNormal, item.getOriginal_price());
        // Forces software rendering for this single view, so what it draws is rasterized on the
        // CPU instead of by the hardware pipeline.
        helper.getView(R.id.arts_dash).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        helper.setText(R.id.expire_name, item.getExpire_name());
        // The label is hidden for items that allow refunds and shown for those that don't. Both
        // branches set visibility explicitly because row views are recycled and would otherwise
        // keep the previous item's state.
        if (item.is_allow_refund()) {
            helper.setVisible(R.id.arts_tvType, false);
        } else {
            helper.setVisible(R.id.arts_tvType, true);
        }
        helper.getView(R.id.arts_tvType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
