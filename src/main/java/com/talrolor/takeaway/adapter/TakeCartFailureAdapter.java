/*
 * Renders cart dishes that are no longer orderable. convert loads the dish image with Picasso,
 * then shows the name, the joined taste names, the current and original prices, and the invalid
 * reason.
 */
package com.talrolor.takeaway.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeCartFailureAdapter extends BaseQuickAdapter<RestaurantFoodEntity, BaseViewHolder> {
    public TakeCartFailureAdapter(int layoutResId, List<RestaurantFoodEntity> data) {
        super(layoutResId, data);
    }

    public TakeCartFailureAdapter(List<RestaurantFoodEntity> data) {
        super(data);
    }

    public TakeCartFailureAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantFoodEntity item) {
        ImageUtils.loadImgByPicasso(mContext,item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name,item.getName());
        // Taste names are concatenated with no separator, so "A" and "B" give "AB". Null or empty
        // tastes set an empty text so that a recycled row shows nothing stale.
        if (item.getTastes()!=null && item.getTastes().size()!=0){
            String s="";
            for (int i=0;i<item.getTastes().size();i++){
                s+=item.getTastes().get(i).getName();
            }
            helper.setText(R.id.tastes,s);
        } else {
            helper.setText(R.id.tastes,"");
        }
        // Both prices are prefixed with the R.string.yuan text and concatenated with whatever the
        // getters return.
        helper.setText(R.id.price,mContext.getString(R.string.yuan) + item.getPrice());
        helper.setText(R.id.oldprice,mContext.getString(R.string.yuan) + item.getOriginal_price());
        helper.setText(R.id.reason,item.getInvalid_reason());
    }
}
