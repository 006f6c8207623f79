/*
 * Binds each product line of a mall order confirmation list to a row view: the product image
 * through GlideUtils, the name, a joined attribute string, the price after the currency string
 * resource, and the quantity after "x". The adapter framework calls convert once per visible item,
 * and each call reads only the item it is given, so rows share no state.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.MallVefifyBodyEntity;
import com.cylato.tools.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

//商品确认订单
public class MallVerifyOrderAdapter extends BaseQuickAdapter<MallVefifyBodyEntity.ProductsBean, BaseViewHolder> {
    public MallVerifyOrderAdapter(int layoutResId, @Nullable List<MallVefifyBodyEntity.ProductsBean> data) {
        super(layoutResId, data);
    }

    public MallVerifyOrderAdapter(@Nullable List<MallVefifyBodyEntity.ProductsBean> data) {
        super(data);
    }

    public MallVerifyOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallVefifyBodyEntity.ProductsBean item) {
        GlideUtils glideUtils = new GlideUtils(mContext);
        glideUtils.showImageView(mContext, item.getProduct_image(), (ImageView) helper.getView(R.id.goods_image));
        helper.setText(R.id.goods_name,item.getProduct_name());
        String  mAttrs="";
        // Appends "name:value," for every SKU entry; for example, entries color/red and size/L
        // give "color:red,size:L," before trimming.
        for (int i = 0 ; i < item.getSku().size();i++){
            String  mAttrName = item.getSku().get(i).getAttrs_name();
            String attrsValueName = item.getSku().get(i).getAttr_values_name();
            mAttrs =  mAttrs+mAttrName +":"+attrsValueName+",";
        }
        // Runs only when at least one SKU entry was appended. It drops the trailing comma, so the
        // example becomes "color:red,size:L". With no SKU entries the attribute view is not set
        // here.
        if (mAttrs.length()!=0){
            mAttrs = mAttrs.substring(0,mAttrs.length() -1);
            helper.setText(R.id.goods_attrs,mAttrs);
        }

        helper.setText(R.id.goods_price, mContext.getResources().getString(R.string.yuan)+item.getPrice());
        helper.setText(R.id.goods_num,"x"+item.getNum());
    }
}
