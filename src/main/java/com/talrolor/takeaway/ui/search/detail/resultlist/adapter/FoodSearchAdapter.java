/*
 * Binds each searched dish to the takeaway row layout and turns counter taps into cart changes.
 * convert fills name, subtitle, sales, stock hint, price, struck-through old price, image and
 * label, then picks the counter mode from sale status, stock, tastes and minimum order count.
 * Counter callbacks check stock before calling FoodsChangeInterface, or open the specification or
 * not-for-sale dialog, and tapping a row opens DishDetailActivity with the fragment's query
 * parameters. A specification dialog that is open is refreshed when its row is bound again.
 */
package com.talrolor.takeaway.ui.search.detail.resultlist.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.ui.detail.DishDetailActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.weight.Counter;
import com.talrolor.takeaway.weight.SpecificationDialog;
import com.talrolor.takeaway.weight.UnderstockDialog;
import com.talrolor.takeaway.weight.VendibilityDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * create an instance of this class,render a view by data
 */
public class FoodSearchAdapter extends BaseQuickAdapter<RestaurantFoodEntity, BaseViewHolder> {

    /**
     * A copy of the cart lines taken at construction; row binding reads counts from each entity
     * instead.
     */
    private List<RestaurantFoodEntity> foodEntityList = new ArrayList<>();
    /**
     * At most one specification dialog at a time; it is set to null on dismiss.
     */
    private SpecificationDialog dialog;
    /**
     * Layout position of the row that last asked for the specification dialog; -1 before any.
     */
    private int positionSelect = -1;
    private String restaurant_id;
    private String delivery_address_id;
    int status;
    private FoodsChangeInterface mFoodsChangeInterface;
    /**
     * Created on the first stock overflow and reused after that.
     */
    UnderstockDialog understockDialog;
    VendibilityDialog vendibilityDialog;
    AddressItemBean addressItemBean;
    String select_date;
    String select_time;

    public FoodSearchAdapter(int layoutResId, List<RestaurantFoodEntity> data, FoodsChangeInterface foodsChangeInterface,
                             String restaurant_id, String delivery_address_id, int status, AddressItemBean addressItemBean, String mSelect_date, String mSelect_time) {
        super(layoutResId, data);
        this.restaurant_id = restaurant_id;
        this.delivery_address_id = delivery_address_id;
        this.status = status;
        this.mFoodsChangeInterface = foodsChangeInterface;
        this.addressItemBean=addressItemBean;
        this.select_date = mSelect_date;
        this.select_time = mSelect_time;
        foodEntityList.clear();
        if (MerchantActivity.localCartDatas != null) {
            foodEntityList.addAll(MerchantActivity.localCartDatas);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final RestaurantFoodEntity child) {
        Counter numChoiceView = helper.getView(R.id.numChoiceView);
        TextView oldPrice = helper.getView(R.id.oldprice);
        helper.setText(R.id.name, child.getName());
        TextView desc = helper.getView(R.id.desc);
        // The subtitle is hidden when it is null or empty.
        if (child.getSub_title() == null || child.getSub_title().equals("")) {
            desc.setVisibility(android.view.View.GONE);
        } else {
            desc.setVisibility(android.view.View.VISIBLE);
            desc.setText(child.getSub_title());
        }
        helper.setText(R.id.soldnum, child.getMonth_sale());
        // Stock above 10 hides the hint: "11" hides it, "10" shows getStockContext. A non-numeric
        // stock throws NumberFormatException.
        if (Integer.parseInt(child.getStock()) > 10) {
            helper.setVisible(R.id.inventory, false);
        } else {
            helper.setVisible(R.id.inventory, true);
            helper.setText(R.id.inventory, child.getStockContext());
        }

        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + child.getPrice());

        TextView num = helper.getView(R.id.num);
        // Reset on every bind because rows are recycled; only the tastes branch shows it again.
        num.setVisibility(android.view.View.GONE);
        if (child.getImage() != null) {
            ImageUtils.loadImgByGlideWithRound(mContext, child.getImage(), helper.getView(R.id.pic), UnitUtils.dip2px(mContext, 4));
        } else {
            ImageUtils.loadImgByGlide(mContext, R.mipmap.icon_image_loading, helper.getView(R.id.pic));
        }

        if (!TextUtils.isEmpty(child.getLabel())) {
            helper.getView(R.id.label_name).setVisibility(android.view.View.VISIBLE);
            helper.setText(R.id.label_name, child.getLabel());
        } else {
            helper.getView(R.id.label_name).setVisibility(android.view.View.GONE);
        }
        // The old price is struck through only when it is positive and differs as text from the
        // price, so "12.0" against "12" counts as different.
        if (!TextUtils.isEmpty(child.getOriginal_price()) && Double.parseDouble(child.getOriginal_price()) > 0) {
            if (!child.getPrice().equals(child.getOriginal_price())) {
                oldPrice.setText(mContext.getResources().getString(R.string.yuan) + child.getOriginal_price());
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                oldPrice.setVisibility(View.GONE);
            }
        } else {
            oldPrice.setVisibility(View.GONE);
        }

        // Reset first, since a recycled row may still carry the grey sold-out colour.
        helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.Color_58595B));

        // True means on sale: stock "0" gives the sold-out row, other stock gives a counter, and
        // the else branch gives the not-for-sale row.
        if (child.getFood_status()) {
            if (child.getStock().equals("0") || child.getStock() == null) {
                helper.setTextColor(R.id.name, mContext.getResources().getColor(R.color.Color_999999));
                helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.Color_999999));
                helper.getView(R.id.soldout).setVisibility(android.view.View.VISIBLE);
                helper.setText(R.id.soldout, child.getSold_out_wenan());
                numChoiceView.changeCounterType(Counter.SOLEOUT_TYPE);
                helper.setText(R.id.inventory,"");
                helper.getView(R.id.inventory).setVisibility(android.view.View.GONE);
            } else {
                helper.setTextColor(R.id.price, Color.parseColor("#FF1DB4A3"));
                helper.getView(R.id.soldout).setVisibility(android.view.View.GONE);
                // Without tastes the plain counter is used; if the minimum order is above 1 and
                // the count is 0, it shows the minimum, so minimum 3 and count 0 shows "3" in
                // MIN_NUM_TYPE, while any count above 0 shows that count.
                if (null == child.getTastes_list() || child.getTastes_list().size() == 0) {
                    int count = child.getCount();
                    if (child.getOrder_min_count() > 1) {
                        if (count > 0) {
                            numChoiceView.changeCounterType(Counter.NORMAL_TYPE);
                            numChoiceView.setCounterNum(count);
                        } else {
                            numChoiceView.setCounterStr(String.valueOf(child.getOrder_min_count()));
                            numChoiceView.changeCounterType(Counter.MIN_NUM_TYPE);
                        }
                    } else {
                        if (count > 0) {
                            numChoiceView.changeCounterType(Counter.NORMAL_TYPE);
                            numChoiceView.setCounterNum(count);
                        } else {
                            numChoiceView.changeCounterType(Counter.DEFAULT_TYPE);
                        }
                    }


                } else {
                    // Dishes with tastes are chosen through the dialog; the badge sums the counts
                    // in current_adds, so cart lines of 2 and 1 show 3.
                    numChoiceView.changeCounterType(Counter.SPECIFICATION_TYPE);
                    int foodsNum = 0;
                    for (int i = 0; i < child.getCurrent_adds().size(); i++) {
                        foodsNum = foodsNum + ((RestaurantFoodEntity) child.getCurrent_adds().get(i)).getCount();
                    }
                    if (foodsNum > 0) {
                        num.setVisibility(android.view.View.VISIBLE);
                        num.setText(foodsNum + "");
                    } else {
                        num.setVisibility(android.view.View.GONE);
                    }
                }
            }
        } else {
            helper.setTextColor(R.id.price, mContext.getResources().getColor(R.color.Color_999999));

            helper.setText(R.id.inventory,"");

            helper.setText(R.id.soldout,  child.getNot_sell_wenan());
            helper.getView(R.id.soldout).setVisibility(android.view.View.VISIBLE);
            // The reason passed here comes back through notSell when the counter is tapped.
            numChoiceView.changeCounterType(Counter.NOT_SELL, child.getNot_sell_info());
            helper.getView(R.id.inventory).setVisibility(android.view.View.GONE);

        }


        // A new listener is set on every bind, so callbacks always see this row's child and
        // counter.
        numChoiceView.setNumChoiceClick(new Counter.CounterClickListenr() {
            @Override
            public void doIncrease(android.view.View view) {
                int number = numChoiceView.getCounterNum();
                // A counter at or above stock opens the understock dialog instead of adding: with
                // stock "5" and 5 in the counter, the sixth is blocked.
                if (number >= Integer.parseInt(child.getStock())) {
                    if (understockDialog == null) {
                        understockDialog = new UnderstockDialog.Builder(mContext).create();
                    }
                    understockDialog.show();
                } else {
                    // Type 1 means increase and 2 decrease; each call in this adapter passes -1,
                    // -1 and false unchanged.
                    mFoodsChangeInterface.foodsChangeInterface(numChoiceView, number, 1, child, -1, -1,false);
                }
            }

            @Override
            public void doDecrease() {
                mFoodsChangeInterface.foodsChangeInterface(numChoiceView, numChoiceView.getCounterNum(), 2, child, -1, -1,false);
            }

            @Override
            public void specifications() {
                // Recorded even when the click is then dropped as a fast double click.
                positionSelect = helper.getLayoutPosition();
                if (!PreventQuickClicksUtils.isFastDoubleClick()) {

                    dialog = new SpecificationDialog.Builder(mContext).setDatas(child)
                            .setListener(new SpecificationDialog.SpecificationChangeListener() {
                                @Override
                                public void SpecificationChangeListener(int foodsNum, int type, RestaurantFoodEntity gm) {
                                    mFoodsChangeInterface.foodsChangeInterface(numChoiceView, foodsNum, type, child, -1, -1,false);
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    // Cleared so convert stops refreshing a dialog that has
                                    // closed.
                                    dialog = null;
                                }
                            })
                            .create();
                    dialog.show();

                }
            }

            @Override
            public void soldOut() {

            }

            @Override
            public void expand() {
                int number = numChoiceView.getCounterNum();
                // Same stock check as doIncrease.
                if (number >= Integer.parseInt(child.getStock())) {
                    if (understockDialog == null) {
                        understockDialog = new UnderstockDialog.Builder(mContext).create();
                    }
                    understockDialog.show();
                } else {
                    mFoodsChangeInterface.foodsChangeInterface(numChoiceView, number, 1, child, -1, -1,false);
                }

            }

            @Override
            public void notSell(String notSellStr) {
                // Built again on each call, so the dialog shows this dish's reason.
                vendibilityDialog = new VendibilityDialog.Builder(mContext).setTitle(notSellStr).create();
                vendibilityDialog.show();
            }
        });

        // When a rebind reaches the row whose dialog is open, the dialog gets that row's updated
        // entity; other rows leave it alone.
        if (dialog != null) {
            if (positionSelect == helper.getLayoutPosition()) {
                dialog.refresh(child);
            }

        }

        helper.getView(R.id.llContent).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Keys match the fragment's arguments, except that the restaurant id goes under
                // "RESTAURANTS_ID" and the dish under "data"; status goes back as a string.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", child);
                bundle.putString("RESTAURANTS_ID", restaurant_id);
                bundle.putString("type", String.valueOf(status));
                bundle.putString("address_id", delivery_address_id);
                bundle.putSerializable("ADDRESS", addressItemBean);
                bundle.putString("date", select_date);
                bundle.putString("time", select_time);
                // The cast needs the adapter's context to be an Activity.
                IntentUtils.showIntent((Activity) mContext, DishDetailActivity.class, bundle);
            }
        });
    }


}
