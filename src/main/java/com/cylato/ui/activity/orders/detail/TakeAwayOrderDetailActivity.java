/*
 * Shows one takeaway order: restaurant name, delivery address, contact, delivery time, dishes,
 * extras, delivery details and total. A button is shown only when order_state is 1. initView reads
 * the order id, attaches three adapters and registers with EventBus. initData asks the presenter
 * for the detail, and the presenter's callback fills the views and records the restaurant id. A
 * MessageEvent with code TAKEAWAYORDERREFRESH fetches the detail again, onDestroy unregisters from
 * the bus, and the button opens the payment-method screen with the order and restaurant ids.
 */
package com.cylato.ui.activity.orders.detail;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayOrderDetailAdditionalAdapter;
import com.cylato.adapter.TakeAwayOrderDetailFoodsAdapter;
import com.cylato.adapter.TakeAwayOrderDetailShippingInformationAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.TakeAwayOrdersDetailEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.takeaway.payway.RestaurantPayWaysActivity;
import com.cylato.widget.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeAwayOrderDetailActivity extends BaseFrameActivity<TakeAwayOrderDetailPresenter, TakeAwayOrderDetailModel> implements TakeAwayOrderDetailContract.View {

    @BindView(R.id.restanurants_name)
    TextView restanurants_name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.foodsRecycler)
    RecyclerView foodsRecycler;
    @BindView(R.id.additionalRecycler)
    RecyclerView additionalRecycler;
    @BindView(R.id.shippingInformationRecycler)
    RecyclerView shippingInformationRecycler;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.button)
    Button button;

    /**
     * Read from the intent in initView; 0 if the extra is missing.
     */
    private int order_id;
    /**
     * Set only from the detail response, so it stays 0 until the first response arrives and is
     * updated on each reload.
     */
    private int restaurant_id;

    TakeAwayOrderDetailAdditionalAdapter mTakeAwayOrderDetailAdditionalAdapter;
    TakeAwayOrderDetailFoodsAdapter mTakeAwayOrderDetailFoodsAdapter;
    TakeAwayOrderDetailShippingInformationAdapter mTakeAwayOrderDetailShippingInformationAdapter;

    private double foodsPrice = 0.00, foodsTastePrice = 0.00;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_order_detail;
    }

    @Override
    public void onClick(View view) {
        // Passes the order id, the restaurant id from the last detail response and the TAKEAWAY
        // order type, then starts the payment screen for a result with request code 0.
        if (view.getId() == R.id.button) {
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.ORDER_ID, order_id);
            bundle.putInt("RESTAURANTS_ID", restaurant_id);
            bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.TAKEAWAY);
            IntentUtils.showIntentForResult(this, RestaurantPayWaysActivity.class, bundle,0);
        }
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so refresh events reach this screen for
        // its whole life; EventBus requires the class to keep at least one @Subscribe method, or
        // register throws.
        EventBus.getDefault().register(this);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        initRecyclerView(this, foodsRecycler);
        initRecyclerView(this, additionalRecycler);
        initRecyclerViewNoLine(this, shippingInformationRecycler);
        // The foods and additional adapters share one row layout.
        mTakeAwayOrderDetailFoodsAdapter = new TakeAwayOrderDetailFoodsAdapter(R.layout.item_take_away_order_detail_foods_adapter);
        foodsRecycler.setAdapter(mTakeAwayOrderDetailFoodsAdapter);
        mTakeAwayOrderDetailAdditionalAdapter = new TakeAwayOrderDetailAdditionalAdapter(R.layout.item_take_away_order_detail_foods_adapter);
        additionalRecycler.setAdapter(mTakeAwayOrderDetailAdditionalAdapter);
        mTakeAwayOrderDetailShippingInformationAdapter = new TakeAwayOrderDetailShippingInformationAdapter(R.layout.item_take_away_order_detail_shippingi_nformation_adapter);
        shippingInformationRecycler.setAdapter(mTakeAwayOrderDetailShippingInformationAdapter);
    }

    @Override
    public void initData() {
        mPresenter.takeAwayOrderDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("订单详情");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean visibility, View view) {

    }

    @Override
    public void gone(boolean visibility, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void takeAwayOrderDetail(TakeAwayOrdersDetailEntity result) {
        // order_state 1 is the only value that shows the button; any other value sets it to GONE
        // so it takes no space in the layout.
        if (result.getOrder_state() == 1) {
            button.setVisibility(View.VISIBLE);
            button.setText("前去支付");
        } else {
            button.setVisibility(View.GONE);
        }
        restaurant_id = result.getRestaurant_id();
        restanurants_name.setText(result.getRestaurant_name());
        address.setText(result.getAddress());
        // Joins name and phone with one space; for example, name A and phone 555 give "A 555".
        // getUser_info must be non-null.
        message.setText(result.getUser_info().getName() + " " + result.getUser_info().getPhone());
        time.setText(result.getOut_time().getSelect_date());
        // food_list must hold at least two entries: index 0 fills the dishes list and index 1 the
        // extras list, and fewer entries throw IndexOutOfBoundsException. The raw List casts pass
        // each entry to its adapter without a typed check.
        mTakeAwayOrderDetailFoodsAdapter.setNewData((List) result.getFood_list().get(0));
        mTakeAwayOrderDetailAdditionalAdapter.setNewData((List) result.getFood_list().get(1));
        mTakeAwayOrderDetailShippingInformationAdapter.setNewData(result.getDistribution_info());
        // Prefixes the total with the currency string resource; the total is concatenated as is,
        // with no number formatting.
        total_price.setText(getResources().getString(R.string.yuan) + result.getTotal_price());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.TAKEAWAYORDERREFRESH) {
            mPresenter.takeAwayOrderDetail(order_id);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
