/*
 * Shows one restaurant order, fetched by the id passed in the intent, and offers payment while it
 * is unpaid. initView registers with EventBus and sets up the two lists, and initData asks the
 * presenter for the detail. restaurantOrderDetail then fills the header, the food and distribution
 * lists, the food total, the dining code block and the pay button from the response. The pay
 * button hands the restaurant id and order id to the pay-ways screen, and a refresh event reloads
 * the detail and, unless cancelled, opens the payment result screen.
 */
package com.cylato.ui.activity.restaurant.order;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.RestaurantDetailShippingInformationAdapter;
import com.cylato.adapter.RestaurantOrderDetailFoodsAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantOrdersDetailEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.cylato.ui.activity.orders.result.OrderPayResultActivity;
import com.cylato.ui.activity.takeaway.payway.RestaurantPayWaysActivity;
import com.cylato.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RestaurantOrderDetailActivity extends BaseFrameActivity<RestaurantOrderDetailPresenter, RestaurantOrderDetailModel> implements RestaurantOrderDetailContract.View {

    @BindView(R.id.button)
    Button button;
    @BindView(R.id.restanurants_name)
    TextView restanurants_name;
    @BindView(R.id.total_layout)
    RelativeLayout total_layout;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.seats)
    TextView seats;
    @BindView(R.id.order_number)
    TextView order_number;
    @BindView(R.id.failure)
    ImageView failure;
    @BindView(R.id.zxingImage)
    ImageView zxingImage;
    @BindView(R.id.zxingTitle)
    TextView zxingTitle;
    @BindView(R.id.zxinglayout)
    LinearLayout zxinglayout;
    @BindView(R.id.foodsRecycler)
    RecyclerView foodsRecycler;
    @BindView(R.id.shippingInformationRecycler)
    RecyclerView shippingInformationRecycler;
    @BindView(R.id.total_price)
    TextView total_price;
    /**
     * Taken from the intent extra ORDER_ID; it stays 0 when the extra is absent, and it is reused
     * for every reload and for both screens opened from here.
     */
    private int order_id;

    /**
     * Stays 0 until the first detail response sets it.
     */
    private int restaurants_id;
    /**
     * Running total of price times count over the food list, recomputed on each response;
     * foodsTastePrice is added to it but is only ever set to 0 here.
     */
    private double foodsPrice = 0;
    private double foodsTastePrice = 0;

    RestaurantOrderDetailFoodsAdapter mRestaurantOrderDetailFoodsAdapter;
    RestaurantDetailShippingInformationAdapter mRestaurantDetailShippingInformationAdapter;
    static final private int REQUESTCODE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_order_detail;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; the subscriber method Event needs this
        // registration to receive refresh events.
        EventBus.getDefault().register(RestaurantOrderDetailActivity.this);
        button.setText("前去支付");
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        initRecyclerView(RestaurantOrderDetailActivity.this, foodsRecycler);
        initRecyclerViewNoLine(RestaurantOrderDetailActivity.this, shippingInformationRecycler);
        mRestaurantOrderDetailFoodsAdapter = new RestaurantOrderDetailFoodsAdapter(R.layout.item_take_away_order_detail_foods_adapter);
        foodsRecycler.setAdapter(mRestaurantOrderDetailFoodsAdapter);
        mRestaurantDetailShippingInformationAdapter = new RestaurantDetailShippingInformationAdapter(R.layout.item_take_away_order_detail_shippingi_nformation_adapter);
        shippingInformationRecycler.setAdapter(mRestaurantDetailShippingInformationAdapter);
    }


    @Override
    public void initData() {
        // The response arrives through the view callback restaurantOrderDetail below.
        mPresenter.restaurantOrderDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("核实信息");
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // The pay-ways screen receives the restaurant and order ids plus the RESTAURANT
                // order type.
                Bundle bundle = new Bundle();
                bundle.putInt("RESTAURANTS_ID", restaurants_id);
                bundle.putInt(IntentBean.ORDER_ID, order_id);
                bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.RESTAURANT);
                IntentUtils.showIntent(this, RestaurantPayWaysActivity.class, bundle);
                break;

        }
    }

    @Override
    public void gone(boolean isLoading, View View) {

    }


    @Override
    public void inVisible(View View) {

    }

    @Override
    public void visible(boolean isLoading, View View) {

    }

    /**
     * Loading and toast calls from the presenter go to the view delegate and ToastUtils; toastLong
     * and the gone, inVisible and visible callbacks are empty, so they do nothing here.
     */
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
    public void restaurantOrderDetail(RestaurantOrdersDetailEntity restaurantOrdersDetailEntity) {
        // Kept for the pay button, which needs the restaurant id.
        restaurants_id = restaurantOrdersDetailEntity.getRestaurant_id();
        // Seat type 2 counts tables (桌), any other value counts seats (位); for example a seat
        // count of 4 with type 2 shows the date time followed by " 4桌".
        time.setText(restaurantOrdersDetailEntity.getDate_time() + " " + restaurantOrdersDetailEntity.getSeat_count() + (restaurantOrdersDetailEntity.getSeat_type() == 2 ? "桌" : "位"));
        new GlideUtils(RestaurantOrderDetailActivity.this).showImageView(RestaurantOrderDetailActivity.this, restaurantOrdersDetailEntity.getImage(), image);
        restanurants_name.setText(restaurantOrdersDetailEntity.getRestaurant_name());
        mRestaurantOrderDetailFoodsAdapter.setNewData(restaurantOrdersDetailEntity.getFood_list());
        mRestaurantDetailShippingInformationAdapter.setNewData(restaurantOrdersDetailEntity.getDistribution_info());

        // Reset before summing because this method also runs on every reload from Event; without
        // it a refresh would add the new sum to the old one.
        foodsPrice = 0;
        foodsTastePrice = 0;

        // An empty food list hides the total row instead of showing 0.
        if (restaurantOrdersDetailEntity.getFood_list().size() == 0) {
            total_layout.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < restaurantOrdersDetailEntity.getFood_list().size(); i++) {

                // Each line's total_price is multiplied by its count; for example 12.5 × 2 plus 8
                // × 1 gives 33.0, displayed after the yuan string as "33.0" because the double is
                // concatenated as is.
                foodsPrice = foodsPrice + restaurantOrdersDetailEntity.getFood_list().get(i).getTotal_price() * restaurantOrdersDetailEntity.getFood_list().get(i).getCount();
            }

            total_price.setText(getResources().getString(R.string.yuan) + (foodsPrice + foodsTastePrice));

        }

        // State 2 shows the dining code title, the QR code of the order's qrcode_url, the seat
        // count and the order number.
        if (restaurantOrdersDetailEntity.getOrder_state() == 2) {
            zxingTitle.setText("扫码就餐");
            zxinglayout.setVisibility(View.VISIBLE);
            // A fixed 200dp square: on the first load the code block is still unmeasured, so the
            // view's own size would be 0.
            Bitmap bitmap = ZXingUtils.createQRImage(restaurantOrdersDetailEntity.getQrcode_url(), UnitUtils.dip2px(this, 200), UnitUtils.dip2px(this, 200));
            zxingImage.setImageBitmap(bitmap);
            seats.setText(restaurantOrdersDetailEntity.getSeat_count() + "位");
            order_number.setText(restaurantOrdersDetailEntity.getOrder_no());
        } else if (restaurantOrdersDetailEntity.getOrder_state() == 3 || restaurantOrdersDetailEntity.getOrder_state() == 4) {
            zxingTitle.setText("已确认");
            Bitmap bitmap = ZXingUtils.createQRImage(restaurantOrdersDetailEntity.getQrcode_url(), UnitUtils.dip2px(this, 200), UnitUtils.dip2px(this, 200));
            zxingImage.setImageBitmap(bitmap);
            seats.setText(restaurantOrdersDetailEntity.getSeat_count() + "位");
            order_number.setText(restaurantOrdersDetailEntity.getOrder_no());
            order_number.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            zxinglayout.setVisibility(View.VISIBLE);
            failure.setVisibility(View.VISIBLE);

        } else {
            // Every other state hides the whole code block.
            zxinglayout.setVisibility(View.GONE);
        }

        // The pay button is shown only for the TOBEPAID state, whose value is defined in Constans.
        if (restaurantOrdersDetailEntity.getOrder_state() == Constans.TOBEPAID) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the finished activity and keep calling
        // Event on it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the reload and the new screen start from the UI thread;
     * other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.TAKEAWAYORDERREFRESH) {
            // Reloads the detail so the state, code block and button reflect the payment outcome.
            mPresenter.restaurantOrderDetail(order_id);

            // a status of -1 means the payment was cancelled
            if (messageEvent.getStatus() != -1) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, order_id);
                // The event status is forwarded as the pay status to the result screen.
                bundle.putInt(IntentBean.PAYSTATUS, messageEvent.getStatus());
                bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.RESTAURANT);
                IntentUtils.showIntent(RestaurantOrderDetailActivity.this, OrderPayResultActivity.class, bundle);
            }


        }

    }
}
