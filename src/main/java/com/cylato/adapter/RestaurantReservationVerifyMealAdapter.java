/*
 * Lists the foods chosen on a reservation confirmation screen, each with image, name, price and a
 * NumSelector for its quantity. A quantity change writes the new amount back into the item,
 * redraws the whole list, and then calls UiResfreshListener.refresh so the host can update its own
 * views.
 */
package com.cylato.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.cylato.R;
import com.cylato.entity.RestaurantsReserveVerifyEntity;
import com.cylato.tools.GlideUtils;
import com.cylato.widget.NumSelector;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RestaurantReservationVerifyMealAdapter extends BaseQuickAdapter<RestaurantsReserveVerifyEntity.FoodsBean, BaseViewHolder> {
    /**
     * Assigned only by the first constructor; the quantity handler in convert calls it on every
     * change.
     */
    private UiResfreshListener listener;

    public RestaurantReservationVerifyMealAdapter(int layoutResId, @Nullable List<RestaurantsReserveVerifyEntity.FoodsBean> data,UiResfreshListener uiResfreshListener) {
        super(layoutResId, data);
        this.listener = uiResfreshListener;
    }

    public RestaurantReservationVerifyMealAdapter(@Nullable List<RestaurantsReserveVerifyEntity.FoodsBean> data) {
        super(data);
    }

    public RestaurantReservationVerifyMealAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantsReserveVerifyEntity.FoodsBean item) {
        GlideUtils glideUtils = new GlideUtils(mContext);
        // getImage() is turned into a string with toString() before being passed to Glide as the
        // image address.
        glideUtils.showImageView(mContext, item.getImage().toString(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name,item.getName());
        helper.setText(R.id.price,mContext.getResources().getString(R.string.yuan)+item.getPrice());
        final NumSelector numece = helper.getView(R.id.numChoiceView);
        // Gives the selector the item's current amount together with its stock.
        numece.setAccount(item.getAccount(), item.getStock());
        numece.setOnAmountChangeListener(new NumSelector.OnAmountChangeListener() {
            @Override
            public void onAmountChange(int amount) {
                // The item is updated before notifyDataSetChanged so the rebind reads the new
                // amount. The listener runs last, once the list already holds the change.
                item.setAccount(amount);
                notifyDataSetChanged();
                listener.refresh();
            }
        });
    }
    public  interface UiResfreshListener{
        void refresh();
    }
}
