/*
 * Binds products awaiting order confirmation into rows, joining each product's SKU attribute pairs
 * into one line of text that sits beside its image, name, price and quantity.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.cylato.entity.MallVefifyBodyEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallVerifyOrderAdapter extends BaseQuickAdapter<MallVefifyBodyEntity.ProductsBean, BaseViewHolder> {

    public MallVerifyOrderAdapter(int layoutResId, List<MallVefifyBodyEntity.ProductsBean> data) {
        super(layoutResId, data);
    }

    public MallVerifyOrderAdapter(List<MallVefifyBodyEntity.ProductsBean> data) {
        super(data);
    }

    public MallVerifyOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallVefifyBodyEntity.ProductsBean item) {
        ImageUtils.loadImgByGlide(mContext,item.getProduct_image(), (ImageView) helper.getView(R.id.goods_image));
        helper.setText(R.id.goods_name,item.getProduct_name());
        // Each attribute appends "name:value,"; for the pairs Color/Red and Size/M the loop builds
        // "Color:Red,Size:M," before trimming.
        String str="";
        for (int i=0;i<item.getSku().size();i++){
            str += item.getSku().get(i).getAttrs_name() + ":" + item.getSku().get(i).getAttr_values_name() + ",";
        }
        // The trailing comma is dropped. With no attributes the text is cleared, so a recycled row
        // does not keep the previous item's text.
        if (str.length() != 0){
            helper.setText(R.id.goods_attrs,str.substring(0, str.length() - 1));
        } else {
            helper.setText(R.id.goods_attrs, "");
        }
        // The price is prefixed with the currency string resource, and the quantity with "x", so a
        // count of 2 shows "x2".
        helper.setText(R.id.goods_price, mContext.getResources().getString(R.string.cny) +item.getPrice());
        helper.setText(R.id.goods_num,"x"+item.getNum());
    }
}
