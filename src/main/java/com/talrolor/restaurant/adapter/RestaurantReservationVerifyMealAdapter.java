/*
 * Binds each offered meal with its price and chosen count. The minus and add buttons change that
 * count on the FoodsBean itself, keeping it between 0 and the meal's stock. After each change the
 * adapter redraws all rows and calls the listener, so the screen can recompute totals from the
 * same objects. The list passed to the constructor is the one being changed.
 */
package com.talrolor.restaurant.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyEntity;

import java.util.List;

/**
 * Meals offered with a reservation; minus/add change a meal's count within its stock and tell the
 * screen to recount.
 */
public class RestaurantReservationVerifyMealAdapter extends BaseQuickAdapter<RestaurantsReserveVerifyEntity.FoodsBean, BaseViewHolder> {
    /**
     * Called after every count change without a null check, so it must be non-null.
     */
    private UiResfreshListener listener;

    public RestaurantReservationVerifyMealAdapter(int layoutResId, @Nullable List<RestaurantsReserveVerifyEntity.FoodsBean> data, UiResfreshListener uiResfreshListener) {
        super(layoutResId, data);
        this.listener = uiResfreshListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantsReserveVerifyEntity.FoodsBean item) {
        ImageUtils.loadImgByGlide(mContext, item.getImage(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getPrice());
        helper.setText(R.id.mealNum, String.valueOf(item.getAccount()));
        helper.setOnClickListener(R.id.mealMinus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count from going below 0; a tap at 0 is ignored.
                if (item.getAccount() > 0) {
                    changeAccount(item, item.getAccount() - 1);
                }
            }
        });
        helper.setOnClickListener(R.id.mealAdd, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with stock 3 and a count of 3, the tap is ignored. With stock 0, add
                // never does anything.
                if (item.getAccount() < item.getStock()) {
                    changeAccount(item, item.getAccount() + 1);
                }
            }
        });
    }

    private void changeAccount(RestaurantsReserveVerifyEntity.FoodsBean item, int account) {
        // The count is written before refresh runs, so the listener already sees the new value.
        item.setAccount(account);
        // Redraws every row, not just this one, before the screen is told to recount.
        notifyDataSetChanged();
        listener.refresh();
    }

    public interface UiResfreshListener {
        void refresh();
    }
}
