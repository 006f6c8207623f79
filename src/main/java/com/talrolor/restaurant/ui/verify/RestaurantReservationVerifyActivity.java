/*
 * Confirms a restaurant reservation and turns it into an order. initData reads the reservation
 * request from the intent and asks the presenter to verify it. The verify callback stores the seat
 * type, the refund-policy link and the food-choice mode, then fills the header. In food modes 2
 * and 3 it also shows a horizontal meal list whose adapter calls refresh() on this activity.
 * refresh() rebuilds the chosen foods, their total count and the price. toPay() checks those
 * choices against the seat type and mode before asking for an order. The create-order callback
 * then opens either the pay-status screen or the order detail screen, and this activity finishes.
 */
package com.talrolor.restaurant.ui.verify;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.paytype.bean.PayStatusBean;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.adapter.ConclusionAdapter;
import com.talrolor.restaurant.adapter.RestaurantReservationVerifyMealAdapter;
import com.talrolor.restaurant.bean.RestaurantCreateOrderBody;
import com.talrolor.restaurant.bean.RestaurantCreateOrderEntity;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyBody;
import com.talrolor.restaurant.bean.RestaurantsReserveVerifyEntity;
import com.talrolor.restaurant.ui.orders.detail.RestaurantOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class RestaurantReservationVerifyActivity extends BaseFrameActivity<RestaurantReservationVerifyPresenter, RestaurantReservationVerifyModel> implements RestaurantReservationVerifyContract.View, RestaurantReservationVerifyMealAdapter.UiResfreshListener, View.OnClickListener {
    /**
     * Public result code. This screen never passes it to setResult.
     */
    public static final int RESULTCODE = 1;
    /**
     * Food-choice modes compared against CURRENTTYPE: 1 means no food is chosen, 2 means a minimum
     * number of dishes, 3 means dishes are optional.
     */
    public static int CHOOSE_FOOD_TYPE_NORMAL = 1;
    public static int CHOOSE_FOOD_TYPE_RESERVATION_LIMT = 2;
    public static int CHOOSE_FOOD_TYPE_RESERVATION_FREE = 3;

    RestaurantsReserveVerifyBody body;

    private ImageView mImage;
    private TextView mRestaurantName;
    private TextView mContext;
    private TextView mTips;
    private RecyclerView mMealsRecyclerView;
    RestaurantReservationVerifyMealAdapter mRestaurantReservationVerifyMealAdapter;
    private TextView mConclusionName;
    private TextView mConclusionPrice;
    private RecyclerView mConclusion;
    ConclusionAdapter mConclusionAdapter;
    private EditText mNote;
    private Button mButton;
    private RelativeLayout mUnsubscribePolicy;
    private NestedScrollView mScrollview;
    private LinearLayout mConclusionLayout;
    private LinearLayout mTypeLayout;
    /**
     * Total price of the chosen foods as of the last refresh(). It stays 0.0 when nothing was
     * picked or no meal list is shown. restaurantCreateOrder uses it to choose the next screen,
     * and showResultDialog passes it on.
     */
    private double amount;
    String order_no;
    private int order_id;
    private String unsubscribePolicyUrl;
    /**
     * Seat type from the verify response. The value 2 makes at least one dish mandatory, whatever
     * the food-choice mode.
     */
    private int seatType;
    /**
     * Food-choice mode. It starts at 1 and is replaced by the server value in initChooseFoodType.
     */
    private int CURRENTTYPE=1;
    /**
     * Total number of dishes chosen, summed from the item counts in refresh().
     */
    private int choiceNum=0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.unsubscribePolicy) {
            WebViewActivity.lunch(this, unsubscribePolicyUrl, "退订政策", false);
        } else if (id == R.id.button) {
            toPay();
        }
    }

    /**
     * Builds the create-order body from the verified request and the typed note. Then it checks
     * the food rules and sends the request only if they pass. A failed check shows a toast and
     * sends nothing.
     */
    private void toPay() {
        RestaurantCreateOrderBody createOrderBody = new RestaurantCreateOrderBody();
        createOrderBody.setVenue_id(body.getVenue_id());
        createOrderBody.setRestaurant_id(body.getRestaurant_id());
        RestaurantCreateOrderBody.TimeBean timeBean = new RestaurantCreateOrderBody.TimeBean();
        timeBean.setSelect_date(body.getDate());
        timeBean.setTime_id(body.getTime());
        timeBean.setBooking_time(body.getBooking_time());
        createOrderBody.setTime(timeBean);
        createOrderBody.setPeople_count(body.getPeople_count());
        createOrderBody.setNote(mNote.getText().toString());

        // Seat type 2 is checked before the mode switch, so this rule overrides CURRENTTYPE.
        if (seatType==2){
            // choiceNum only rises above 0 inside refresh(), which also fills foodsBeans. That
            // list is therefore set by the time the loop below reads it.
            if (choiceNum<1){
                ToastUtils.showShort("请至少选择一份餐点");
                return;
            }else {
                List<RestaurantCreateOrderBody.FoodListBean> food_list = new ArrayList<>();
                for (int i = 0; i < foodsBeans.size(); i++) {
                    RestaurantCreateOrderBody.FoodListBean foodListBean = new RestaurantCreateOrderBody.FoodListBean();
                    foodListBean.setCount(foodsBeans.get(i).getAccount());
                    foodListBean.setFood_id(foodsBeans.get(i).getId());
                    food_list.add(foodListBean);
                }
                createOrderBody.setFood_list(food_list);
                mPresenter.restaurantCreateOrder(createOrderBody);
            }
        }else {
            // Modes other than 1, 2 and 3 fall to default and behave like mode 1: the order is
            // sent with no food list.
            switch (CURRENTTYPE){
                case 1:
                    createOrderBody.setFood_list(null);
                    mPresenter.restaurantCreateOrder(createOrderBody);
                    break;
                case 2:

                    // The dish count must reach the party size. For example, with 3 people, 2
                    // dishes shows the toast and sends nothing, while 3 or more dishes sends the
                    // order.
                    if (choiceNum<body.getPeople_count()){
                        ToastUtils.showShort("选择的食物必须大于就餐人数");
                    }else {
                        List<RestaurantCreateOrderBody.FoodListBean> food_list = new ArrayList<>();
                        for (int i = 0; i < foodsBeans.size(); i++) {
                            RestaurantCreateOrderBody.FoodListBean foodListBean = new RestaurantCreateOrderBody.FoodListBean();
                            foodListBean.setCount(foodsBeans.get(i).getAccount());
                            foodListBean.setFood_id(foodsBeans.get(i).getId());
                            food_list.add(foodListBean);
                        }
                        createOrderBody.setFood_list(food_list);
                        mPresenter.restaurantCreateOrder(createOrderBody);
                    }
                    break;
                case 3:
                      // In mode 3, food is optional. A null or empty selection leaves the food
                      // list unset, and the order is still sent.
                      if (foodsBeans!=null&&foodsBeans.size()>0){
                          List<RestaurantCreateOrderBody.FoodListBean> food_list = new ArrayList<>();
                          for (int i = 0; i < foodsBeans.size(); i++) {
                              RestaurantCreateOrderBody.FoodListBean foodListBean = new RestaurantCreateOrderBody.FoodListBean();
                              foodListBean.setCount(foodsBeans.get(i).getAccount());
                              foodListBean.setFood_id(foodsBeans.get(i).getId());
                              food_list.add(foodListBean);
                          }
                          createOrderBody.setFood_list(food_list);
                      }
                    mPresenter.restaurantCreateOrder(createOrderBody);
                    break;
                default:
                    createOrderBody.setFood_list(null);
                    mPresenter.restaurantCreateOrder(createOrderBody);
                    break;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_reservation_verify;
    }

    @Override
    public void initView() {
        mScrollview = findViewById(R.id.scrollView);
        mScrollview.setVerticalScrollBarEnabled(false);
        mImage = findViewById(R.id.image);
        mRestaurantName = findViewById(R.id.restaurant_name);
        mContext = findViewById(R.id.context);
        mTips = findViewById(R.id.tips);
        mMealsRecyclerView = findViewById(R.id.mealsRecyclerView);
        mConclusionName = findViewById(R.id.conclusionName);
        mConclusionPrice = findViewById(R.id.conclusionPrice);
        mConclusion = findViewById(R.id.conclusion);
        mConclusionLayout = findViewById(R.id.conclusionLayout);
        mTypeLayout = findViewById(R.id.type_layout);
        mUnsubscribePolicy = findViewById(R.id.unsubscribePolicy);
        mNote = findViewById(R.id.note);
        mButton = findViewById(R.id.button);
        mButton.setText("提交订单");
        initRecyclerView(this, mConclusion);
        mConclusionAdapter = new ConclusionAdapter(R.layout.item_conclusion);
        mConclusion.setAdapter(mConclusionAdapter);
    }

    @Override
    public void initData() {
        // The request arrives as a Serializable extra. It is kept in body, which setBase and toPay
        // read later.
        body = (RestaurantsReserveVerifyBody) getIntent().getSerializableExtra("RESTAURANTS_DT");
        mPresenter.restaurantsReserveVerify(body);
    }

    @Override
    public void initToolsbar() {
        setTitle("核实订单");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
        mUnsubscribePolicy.setOnClickListener(this);
    }

    @Override
    public void restaurantsReserveVerify(RestaurantsReserveVerifyEntity data) {
        // The fields stored here are read later by toPay() and by the refund-policy click. They
        // must be set before the meal list becomes usable.
        seatType = data.getSeat_type();
        unsubscribePolicyUrl = data.getUnsubscribe_policy_url();
        mTips.setText(data.getChoose_type_desc());
        setBase(data);
        initChooseFoodType(data);
    }

    @Override
    public void restaurantCreateOrder(RestaurantCreateOrderEntity data) {
        // Kept in fields because showResultDialog reads order_id, not the callback's data.
        order_id = data.getOrder_id();
        order_no = data.getOrder_no();
        // Modes 2 and 3 with a non-zero total go to the order detail screen. Modes 2 and 3 with a
        // zero total, mode 1 and mode 0 all go straight to the "支付成功" pay-status screen.
        if(CURRENTTYPE != CHOOSE_FOOD_TYPE_NORMAL && CURRENTTYPE != 0){
            if(amount == 0){
                showResultDialog(PingppConstant.RESULT_PAY_SUCCESS);
            }else {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ORDER_ID, data.getOrder_id());
                IntentUtils.showIntent(this, RestaurantOrderDetailActivity.class, bundle);
                finish();
            }
        }else {
            showResultDialog(PingppConstant.RESULT_PAY_SUCCESS);
        }
    }

    public void showResultDialog(int type){
        Bundle bundle = new Bundle();
        // The pay-status screen gets the result type, order id, amount and its button labels in
        // one Serializable bean.
        bundle.putSerializable("data", new PayStatusBean(type, order_id, "支付成功", amount, "查看订单", "返回详情"));
        IntentUtils.showIntent(this, PayStatusActivity.class, bundle);
        // Finishing removes this screen, so going back from the next screen does not return to the
        // form that was already submitted.
        finish();
    }

    /**
     * Saves the server's food-choice mode. Only modes 2 and 3 get the meal list; in any other mode
     * the list has no adapter and the meal adapter field stays null.
     */
    private void initChooseFoodType(RestaurantsReserveVerifyEntity data) {
        int food_type = data.getChoose_food_type();
        CURRENTTYPE = food_type;
        if(food_type==CHOOSE_FOOD_TYPE_RESERVATION_LIMT||food_type == CHOOSE_FOOD_TYPE_RESERVATION_FREE){
            mTypeLayout.setVisibility(View.VISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
            mMealsRecyclerView.addItemDecoration(new RecycleViewDivider(
                    this, 0, 16, getResources().getColor(R.color.background_color)));
            mMealsRecyclerView.setLayoutManager(linearLayoutManager);
            // The activity is passed as the adapter's UiResfreshListener, so changing a dish count
            // calls refresh() here.
            mRestaurantReservationVerifyMealAdapter = new RestaurantReservationVerifyMealAdapter(R.layout.item_restaurant_reservation_verify_meal_adapter, data.getFoods(), this);
            mMealsRecyclerView.setAdapter(mRestaurantReservationVerifyMealAdapter);
        }

    }

    /**
     * The header mixes server data (image and name) with the date, time and party size from the
     * original request in body.
     */
    private void setBase(RestaurantsReserveVerifyEntity data) {
        ImageUtils.loadImgByGlide(this, data.getImage(), mImage);
        mRestaurantName.setText(data.getName());
        mContext.setText(body.getDateString() + "  " + body.getBooking_time() + "  " + body.getPeople_count() + " 位");
    }

    @Override
    public void gone(boolean needLoadGif, View view) {

    }

    @Override
    public void visible(boolean needLoadGif, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void subscribeFail() {

    }
    /**
     * Foods with a non-zero count, rebuilt on every refresh(). It is null until the first refresh,
     * which is why mode 3 checks it for null.
     */
    List<RestaurantsReserveVerifyEntity.FoodsBean> foodsBeans;
    @Override
    public void refresh() {
        choiceNum=0;
        foodsBeans = new ArrayList<>();
        double price = 0;
        // For example, counts of 2 and 1 with item totals of 30 and 12.5 give a price of 42.5 and
        // a choiceNum of 3. Items with a count of 0 are skipped.
        for (int i = 0; i < mRestaurantReservationVerifyMealAdapter.getData().size(); i++) {
            if (mRestaurantReservationVerifyMealAdapter.getData().get(i).getAccount() != 0) {
                foodsBeans.add(mRestaurantReservationVerifyMealAdapter.getData().get(i));
                price += mRestaurantReservationVerifyMealAdapter.getData().get(i).getAllPrice();
                choiceNum += mRestaurantReservationVerifyMealAdapter.getData().get(i).getAccount();
            }
        }
        // The raw sum goes through DoubleUtils.bigDecimal. The result is both shown and stored as
        // the order amount.
        amount = DoubleUtils.bigDecimal(price);
        mConclusionPrice.setText(getResources().getString(R.string.yuan) + amount);
        // The summary block appears only while at least one dish is chosen.
        if (foodsBeans.size() != 0) {
            mConclusionLayout.setVisibility(View.VISIBLE);
            mConclusionAdapter.setNewData(foodsBeans);
        } else {
            mConclusionLayout.setVisibility(View.GONE);
        }
    }
}
