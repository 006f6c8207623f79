/*
 * Confirms a restaurant reservation and submits it as an order. initData reads the RESTAURANTS_DT
 * body from the intent and asks the presenter to verify it. The restaurantsReserveVerify callback
 * stores the seat type and policy text, fills the header and, for food-choice types 2 and 3, shows
 * the meal list. The meal adapter calls refresh when counts change, rebuilding the chosen meals,
 * portion count and total. The submit button checks these against seatType and CURRENTTYPE before
 * asking the presenter to create the order, and restaurantCreateOrder then opens the next screen
 * and closes this one.
 */
package com.cylato.ui.activity.restaurant.verify;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ConclusionAdapter;
import com.cylato.adapter.RestaurantReservationVerifyMealAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantCreateOrderBody;
import com.cylato.entity.RestaurantCreateOrderEntity;
import com.cylato.entity.RestaurantsReserveVerifyBody;
import com.cylato.entity.RestaurantsReserveVerifyEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.DoubleUtils;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.orders.result.OrderPayResultActivity;
import com.cylato.ui.activity.restaurant.order.RestaurantOrderDetailActivity;
import com.cylato.ui.activity.restaurant.unsubscribepolicy.UnsubscribePolicyActivity;
import com.cylato.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述:<p>  餐厅核实订单 </p>
 */
public class RestaurantReservationVerifyActivity extends BaseFrameActivity<RestaurantReservationVerifyPresenter, RestaurantReservationVerifyModel> implements RestaurantReservationVerifyContract.View, RestaurantReservationVerifyMealAdapter.UiResfreshListener {
    /**
     * Verification request from the intent; setBase and the order built in onClick reuse its
     * restaurant, date, time and party size, so initData must have run before either.
     */
    RestaurantsReserveVerifyBody body;
    @BindView(R.id.image)
    ImageView restaurantImage;
    @BindView(R.id.restaurant_name)
    TextView restaurantName;
    @BindView(R.id.conclusionPrice)
    TextView conclusionPrice;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.note)
    EditText note;
    @BindView(R.id.mealsRecyclerView)
    RecyclerView mealsRecyclerView;
    @BindView(R.id.conclusion)
    RecyclerView conclusionRecyclerView;
    @BindView(R.id.type_layout)
    LinearLayout typeLayout;
    @BindView(R.id.conclusionLayout)
    LinearLayout conclusionLayout;
    @BindView(R.id.unsubscribePolicy)
    RelativeLayout unsubscribePolicy;
    @BindView(R.id.button)
    Button button;
    /**
     * Same values 1 to 3 as the literal cases on CURRENTTYPE in onClick, initChooseFoodType and
     * restaurantCreateOrder.
     */
    public static int CHOOSE_FOOD_TYPE_NORMAL = 0x01;
    public static int CHOOSE_FOOD_TYPE_RESERVATION_LIMT = 0x02;
    public static int CHOOSE_FOOD_TYPE_RESERVATION_FREE = 0x03;
    public final static int RESULTCODE = 1;
    RestaurantReservationVerifyMealAdapter mRestaurantReservationVerifyMealAdapter;
    ConclusionAdapter mConclusionAdapter;
    /**
     * Food-choice type from the verify response, set in initChooseFoodType. It is 0 until that
     * response arrives, and 0 matches no case in onClick, so a submit before then sends nothing.
     */
    private int CURRENTTYPE;
    /**
     * Meals with a non-zero count; each refresh rebuilds it as a new list, and it is null until
     * the first refresh.
     */
    List<RestaurantsReserveVerifyEntity.FoodsBean> foodsBeans;
    /**
     * Seat type from the verify response; the value 2 makes onClick require at least one portion,
     * whatever the food-choice type.
     */
    private int seatType;
    /**
     * Passed on as the CONTEXT extra when the policy row is tapped.
     */
    private String unsubscribePolicyUrl;
    /**
     * Total portions across all chosen meals, summed in refresh.
     */
    private int choiceNum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurant_reservation_verify;
    }

    @Override
    public void initView() {
        button.setText("提交订单");
        // Summary list of chosen meals, which refresh fills through setNewData.
        initRecyclerView(this, conclusionRecyclerView);
        mConclusionAdapter = new ConclusionAdapter(R.layout.item_conclusion);
        conclusionRecyclerView.setAdapter(mConclusionAdapter);
    }

    @Override
    public void initData() {
        // The extra must be a RestaurantsReserveVerifyBody; any other type makes the cast throw
        // ClassCastException.
        body = (RestaurantsReserveVerifyBody) getIntent().getSerializableExtra("RESTAURANTS_DT");
        mPresenter.restaurantsReserveVerify(body);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("核实订单");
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
        unsubscribePolicy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // This local order body shadows the field, so the request data is read through
                // this.body.
                RestaurantCreateOrderBody body = new RestaurantCreateOrderBody();
                body.setRestaurant_id(this.body.getRestaurant_id());
                RestaurantCreateOrderBody.TimeBean dt = new RestaurantCreateOrderBody.TimeBean();
                dt.setSelect_date(this.body.getDate());
                dt.setTime_id(this.body.getTime());
                body.setTime(dt);
                body.setPeople_count(this.body.getPeople_count());
                body.setNote(note.getText().toString());
                // Seat type 2 needs at least one portion chosen; each chosen meal is sent as its
                // id and count.
                if (seatType == 2) {
                    if (choiceNum < 1) {
                        ToastUtils.showShort(this, "请至少选择一份餐点");
                        return;
                    } else {
                        List<RestaurantCreateOrderBody.FoodListBean> foodListBeans = new ArrayList<>();
                        for (int i = 0; i < foodsBeans.size(); i++) {
                            RestaurantCreateOrderBody.FoodListBean bean = new RestaurantCreateOrderBody.FoodListBean();
                            bean.setCount(foodsBeans.get(i).getAccount());
                            bean.setFood_id(foodsBeans.get(i).getId());
                            foodListBeans.add(bean);
                        }
                        body.setFood_list(foodListBeans);
                        mPresenter.restaurantCreateOrder(body);
                    }
                } else {
                    // Other seat types follow the food-choice type. Type 1 sends no food list,
                    // type 2 needs choiceNum to reach the party size, and type 3 attaches meals
                    // only if any were chosen. Any other value sends nothing.
                    switch (CURRENTTYPE) {
                        case 1:
                            body.setFood_list(null);
                            mPresenter.restaurantCreateOrder(body);
                            break;
                        case 2:
                            // Equal counts pass: 3 diners with 3 portions is accepted, while 3
                            // diners with 2 portions is refused with a toast.
                            if (choiceNum < this.body.getPeople_count()) {
                                ToastUtils.showShort(this, "选择的食物必须大于就餐人数");
                                return;
                            } else {
                                List<RestaurantCreateOrderBody.FoodListBean> foodListBeans = new ArrayList<>();
                                for (int i = 0; i < foodsBeans.size(); i++) {
                                    RestaurantCreateOrderBody.FoodListBean bean = new RestaurantCreateOrderBody.FoodListBean();
                                    bean.setCount(foodsBeans.get(i).getAccount());
                                    bean.setFood_id(foodsBeans.get(i).getId());
                                    foodListBeans.add(bean);
                                }
                                body.setFood_list(foodListBeans);
                                mPresenter.restaurantCreateOrder(body);
                            }

                            break;
                        case 3:
                            // Food is optional here, so an order with no chosen meals goes out
                            // with the food list left unset.
                            if (foodsBeans != null && foodsBeans.size() > 0) {
                                List<RestaurantCreateOrderBody.FoodListBean> foodListBeans = new ArrayList<>();
                                for (int i = 0; i < foodsBeans.size(); i++) {
                                    RestaurantCreateOrderBody.FoodListBean bean = new RestaurantCreateOrderBody.FoodListBean();
                                    bean.setCount(foodsBeans.get(i).getAccount());
                                    bean.setFood_id(foodsBeans.get(i).getId());
                                    foodListBeans.add(bean);
                                }
                                body.setFood_list(foodListBeans);
                            }
                            mPresenter.restaurantCreateOrder(body);
                            break;
                    }
                }


                break;
            case R.id.unsubscribePolicy:
                Bundle bundle = new Bundle();
                // Hands the policy text to UnsubscribePolicyActivity, which renders it as HTML.
                bundle.putString(IntentBean.CONTEXT, unsubscribePolicyUrl);
                bundle.putString(IntentBean.TITLE, "退订政策");
                IntentUtils.showIntent(this, UnsubscribePolicyActivity.class, bundle);
                break;
        }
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
    public void toastShort(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean useMultiState, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean useMultiState, View view) {

    }

    @Override
    public void restaurantsReserveVerify(RestaurantsReserveVerifyEntity entity) {
        // Stored before the views are filled, because onClick and the policy row read these fields
        // later.
        seatType = entity.getSeat_type();
        unsubscribePolicyUrl = entity.getUnsubscribe_policy_url();
        setBase(entity);
        initChooseFoodType(entity);
    }

    @Override
    public void restaurantCreateOrder(RestaurantCreateOrderEntity entity) {
        // Type 1 orders go straight to the payment result screen, marked PAY_SUCCESS with the
        // restaurant order type; other types open the order detail screen with the order id.
        // Either way this screen finishes, so going back does not return to the submitted form.
        if (CURRENTTYPE == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.ORDER_ID, entity.getOrder_id());
            bundle.putInt(IntentBean.PAYSTATUS, Constans.PAY_SUCCESS);
            bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.RESTAURANT);
            IntentUtils.showIntent(RestaurantReservationVerifyActivity.this, OrderPayResultActivity.class, bundle);
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.ORDER_ID, entity.getOrder_id());
            bundle.putInt(IntentBean.ORDER_ID, entity.getOrder_id());
            IntentUtils.showIntent(RestaurantReservationVerifyActivity.this, RestaurantOrderDetailActivity.class, bundle);
            finish();
        }
    }


    private void initChooseFoodType(RestaurantsReserveVerifyEntity entity) {
        // Stored first so that onClick and restaurantCreateOrder see the same type the view was
        // built for.
        CURRENTTYPE = entity.getChoose_food_type();
        switch (entity.getChoose_food_type()) {
            case 1:
                // Type 1 needs no meal choice, so the meal section is left as laid out.
                break;
            case 2:
            case 3:
                typeLayout.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mealsRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 16, getResources().getColor(R.color.background_color)));
                mealsRecyclerView.setLayoutManager(linearLayoutManager);
                // The adapter gets this activity as its refresh listener, which is how count
                // changes reach refresh.
                mRestaurantReservationVerifyMealAdapter = new RestaurantReservationVerifyMealAdapter(R.layout.item_restaurant_reservation_verify_meal_adapter, entity.getFoods(), this);
                mealsRecyclerView.setAdapter(mRestaurantReservationVerifyMealAdapter);
                break;
            default:
                break;
        }

    }

    private void setBase(RestaurantsReserveVerifyEntity entity) {
        new GlideUtils(this).showImageView(this, entity.getImage(), restaurantImage);
        restaurantName.setText(entity.getName());
        // Date text, time text and party size come from the request body, not the response; for
        // example, a party of 4 ends the line with "4 位".
        context.setText(body.getDateString() + "  " + body.getTimeString() + "  " + body.getPeople_count() + " 位");

    }

    /**
     * Reads the meal adapter, which initChooseFoodType creates only for types 2 and 3.
     */
    @Override
    public void refresh() {
        choiceNum = 0;
        foodsBeans = new ArrayList<>();
        double mTotal = 0;
        // Example: two meals with counts 2 and 1 and all-prices 30 and 12, plus a third meal at
        // count 0, give two kept meals, choiceNum 3 and a total of 42. The zero-count meal is
        // dropped.
        for (int i = 0; i < mRestaurantReservationVerifyMealAdapter.getData().size(); i++) {
            if (mRestaurantReservationVerifyMealAdapter.getData().get(i).getAccount() != 0) {
                foodsBeans.add(mRestaurantReservationVerifyMealAdapter.getData().get(i));
                mTotal += mRestaurantReservationVerifyMealAdapter.getData().get(i).getAllPrice();
                choiceNum += mRestaurantReservationVerifyMealAdapter.getData().get(i).getAccount();
            }
        }
        // The total is formatted by DoubleUtils.bigDecimal and prefixed with the yuan string.
        conclusionPrice.setText(getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(mTotal));
        // The summary block is hidden once every count is back at zero.
        if (foodsBeans.size() != 0) {
            conclusionLayout.setVisibility(View.VISIBLE);
            mConclusionAdapter.setNewData(foodsBeans);
        } else {
            conclusionLayout.setVisibility(View.GONE);
        }

    }
}
