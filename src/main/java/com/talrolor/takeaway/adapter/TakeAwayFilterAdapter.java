/*
 * Lists food categories for filtering. Each row shows the category type and the number of dishes
 * it contains.
 */
package com.talrolor.takeaway.adapter;

import com.talrolor.takeaway.R;
import com.cylato.entity.RestaurantsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeAwayFilterAdapter extends BaseQuickAdapter<RestaurantsEntity.FoodBean.ListBeanX, BaseViewHolder> {


    public TakeAwayFilterAdapter(int layoutResId, List<RestaurantsEntity.FoodBean.ListBeanX> data) {
        super(layoutResId, data);
    }

    public TakeAwayFilterAdapter(List<RestaurantsEntity.FoodBean.ListBeanX> data) {
        super(data);
    }

    public TakeAwayFilterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RestaurantsEntity.FoodBean.ListBeanX item) {
        helper.setText(R.id.name,item.getType());
        // The count is the size of the nested list, so an empty list shows "0". getList() must not
        // return null.
        helper.setText(R.id.num,String.valueOf(item.getList().size()));
    }
}
