/*
 * Binds one food of a dish group into a grid cell. It sets the name over a translucent background
 * and loads the food's picture from its URL into the image view.
 */
package com.talrolor.restaurant.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsDishesEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DishesRecyclerItemAdapter extends BaseQuickAdapter<RestaurantsDishesEntity.FoodsBean, BaseViewHolder> {

    private GridLayoutManager glm;

    public DishesRecyclerItemAdapter(int layoutResId, List<RestaurantsDishesEntity.FoodsBean> data, GridLayoutManager layoutManager) {
        super(layoutResId, data);
        glm=layoutManager;

    }

    public DishesRecyclerItemAdapter(List<RestaurantsDishesEntity.FoodsBean> data) {
        super(data);
    }

    public DishesRecyclerItemAdapter(int layoutResId,GridLayoutManager manager) {
        super(layoutResId);

    }
    @Override
    protected void convert(BaseViewHolder helper, RestaurantsDishesEntity.FoodsBean item) {
        TextView name = helper.getView(R.id.name);
        // mutate() gives this view its own drawable state, so the alpha change does not spread to
        // other views loaded from the same resource. An alpha of 100 out of 255 leaves the
        // background about 39% opaque.
        name.getBackground().mutate().setAlpha(100);
        name.setText(item.getName());
        ImageView image = helper.getView(R.id.image);
        ImageUtils.loadImgByPicasso(mContext, item.getImg_url(), image);
    }


}
