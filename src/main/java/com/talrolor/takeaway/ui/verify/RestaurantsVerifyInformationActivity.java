/*
 * Confirms a restaurant order before payment. It shows the cart items, lets the user choose
 * delivery or pick-up, and collects an address or pick-up contact, a time slot and a note. Each
 * change is written into the one reviewOrderBody request object and sent back to the presenter.
 * The reply arrives in reviewOrderBody(ReviewOrderEntity), which rebuilds the mode chips, prices
 * and time labels. screenType decides which of two date/time pairs is read or written, and isClick
 * decides whether a time-list reply opens a picker or quietly takes the first slot. Commit
 * validates the input, may show a confirm dialog, then builds the create-order body; on success it
 * opens native or web payment and closes.
 */
package com.talrolor.takeaway.ui.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SharedPreferencesUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.RestaurantsVerifyInformationAdapter;
import com.talrolor.takeaway.adapter.TakeDeliveryTypeAdapter;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBody;
import com.talrolor.takeaway.bean.RestaurantCreatOrderBodyEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.ReviewOrderBody;
import com.talrolor.takeaway.bean.ReviewOrderEntity;
import com.talrolor.takeaway.bean.SetAddressBody;
import com.talrolor.takeaway.bean.TakeTypeBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.detail.DishDetailActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.search.detail.FoodSearchActivity;
import com.talrolor.takeaway.ui.takefoodfordetails.TakeFoodForDetailsActivity;
import com.talrolor.takeaway.weight.LoseEfficacyFoodDialog;
import com.talrolor.takeaway.weight.TimePopupWindow;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 核实订单
 */
public class RestaurantsVerifyInformationActivity extends BaseFrameActivity<RestaurantsVerifyInformationPresenter, RestaurantsVerifyInformationModel> implements RestaurantsVerifyInformationContract.View {

    /**
     * Request codes that onActivityResult matches: 3 for the pick-up contact screen, 1 for the
     * address list.
     */
    private final int REQUEST_PICK = 3;
    private final int REQUEST_ADDRESS =1;

    private RelativeLayout phoneLayout;
    private TextView mResturantName, mTime,tvUser, mAddress, mName, mPhone;
    private LinearLayout mTimeUserLayout,mAddressUserLayout;
    private ImageView mLocationArrow;
    private LinearLayout mAddAddress, mChoiceTableware;
    private RecyclerView mRecyclerView, mTakeDeliveryTypeRecycler;
    private TextView mServicePrice, mTotalPrice, mBottomAllPrice;
    TextView packing_price;
    private EditText mNote;
    private RelativeLayout mCommit;
    RelativeLayout mShippingFreeLayout;
    private RestaurantsVerifyInformationAdapter mRestaurantsVerifyInformationAdapter;
    private TakeDeliveryTypeAdapter mTakeDeliveryTypeAdapter;

    private LoseEfficacyFoodDialog mLoseEfficacyFoodDialog;
    private String addressStr,userName,userPhone,userPhonePick;
    private String userNamePick;
    /**
     * Sent to the pick-up details screen and replaced by the value that screen returns.
     */
    private String takeFoodTime = "自取时间";
    AddressItemBean addressItemBean;

    /**
     * Upper bound for tableware options: initTableware adds 1 to 49 portions plus a leading
     * no-tableware entry, so 50 entries.
     */
    private int maxNum = 50;

    private double tableware_unit_price = 0.0; // 餐具价格
    private double food_delivery_price = 0.0; // 配送费
    private double packing_box_price = 0.0; // 打包费
    private double totalPrice = 0.0; // 总价
    private String mPhoneNumber;
    private String pick_by_self_address;

    private int order_id;

    int screenType = -1;  //screen_type外卖类型1外卖2自取

    /**
     * Address ids of the chosen address; passed to the pick-up details screen.
     */
    List<Integer> addressId;

    /**
     * 选择配送时间
     */
    String select_date_take;
    String select_time_take;
    /**
     * 选择自提时间
     */
    String select_date_pick;
    /**
     * Keeping a separate pair per mode means switching away and back restores the earlier choice
     * without asking the server again.
     */
    String select_time_pick;
    /**
     * Time labels copied from the latest review reply for each mode; the confirm dialog prints
     * them.
     */
    String time_expect_takeout;
    String time_expect_pick;
    /**
     * Comes from the intent. It is also the key that ties the saved note in SharedPreferences to
     * this restaurant.
     */
    String restaurants_id;
    /**
     * Resolved in initData: first the address's area, then the intent extra, then
     * AppNetConfig.AREA_ID. It is forwarded to the address list.
     */
    String takeout_area_id;

    /**
     * Order id extra. When it is non-empty, commit shows a confirm dialog before the order is
     * created.
     */
    String order_id_more;

    CustomDialog customDialog;

    /**
     * 是否是点击事件
     */
    boolean isClick = false;

    /**
     * Allowed address ids from the intent. initAddressData uses them to drop a passed address
     * whose first id is not among them, and they are forwarded to the address list.
     */
    ArrayList<Integer> address_ids;

    /**
     * Handles the address row, the service phone, commit and the time field. The tableware row is
     * registered too but has no branch here, so a tap on it does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addAddress) {
            Bundle extras = new Bundle();
            extras.putIntegerArrayList("address_id", address_ids);
            extras.putString("RESTAURANTS_ID",String.valueOf(restaurants_id));
            extras.putString("id",takeout_area_id);
            extras.putSerializable("ADDRESS", addressItemBean);
            IntentUtils.showIntentForResult(this, AddressListActivity.class, extras,REQUEST_ADDRESS);
        } else if (id == R.id.phoneLayout) {
            IntentUtils.callPhone(this, mPhoneNumber);
        } else if (id == R.id.commit) {
            // The button is disabled before validation so repeated taps cannot start two orders.
            // Each later path re-enables it or closes the screen.
            mCommit.setEnabled(false);
            if (chekInput()) {
                if (!TextUtils.isEmpty(order_id_more)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    String sureMessage = "";
                    // For delivery, chekInput has already ensured addressItemBean is non-null, so
                    // these getters run on a chosen address.
                    if (screenType == 1) {
                        stringBuffer.append(time_expect_takeout)
                                .append("\n")
                                .append(addressItemBean.getFull_name())
                                .append("\n")
                                .append(addressItemBean.getRealname())
                                .append(addressItemBean.getPhone());
                        sureMessage = "请确认您的配送信息：";
                    } else {
                        stringBuffer.append(time_expect_pick)
                                .append("\n")
                                .append(pick_by_self_address)
                                .append("\n")
                                .append(userNamePick)
                                .append(userPhonePick);

                        sureMessage = "请确认您的自取信息：";
                    }
                    customDialog = new CustomDialog.Builder(this)
                            .setTitle(sureMessage)
                            .setMessage(stringBuffer.toString())
                            .setPositiveButton("提交订单", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    customDialog.dismiss();
                                    mCommit.setEnabled(false);
                                    pushData();
                                }
                            }).create();
                    // The button is re-enabled while the dialog is up, so dismissing it leaves
                    // commit usable. The positive button disables it again before pushData.
                    mCommit.setEnabled(true);
                    customDialog.show();
                } else {
                    // Without a confirm step the button stays disabled.
                    // restaurantCreateFailureOrder re-enables it; on success the screen finishes.
                    pushData();
                }
            } else {
                // 校验未通过时恢复提交按钮
                mCommit.setEnabled(true);
            }
        } else if (id == R.id.tvTime) {
            // Setting isClick makes the getDeliveryTime reply open the picker instead of
            // auto-selecting a slot.
            isClick = true;
            //选择时间
            mPresenter.getDeliveryTime(String.valueOf(screenType),restaurants_id);
        }
    }


    /**
     * Builds the create-order body from the food list already in reviewOrderBody, the note text,
     * and the contact and date/time pair of the current mode. Delivery sends the full address bean
     * fields; pick-up sends only name and phone.
     */
    private void pushData(){
        RestaurantCreatOrderBody restaurantCreatOrderBody = new RestaurantCreatOrderBody(restaurants_id, screenType);
        restaurantCreatOrderBody.setFood_list(reviewOrderBody.getFood_list());
        restaurantCreatOrderBody.setNote(mNote.getText().toString());
        if (screenType == 1) {
            //配送
            SetAddressBody setAddressBody = new SetAddressBody(addressItemBean.getId(),addressItemBean.getTakeout_area_id(),addressItemBean.getAddress_ids(),addressItemBean.getFull_name(),addressItemBean.getRealname(),addressItemBean.getPhone());
            restaurantCreatOrderBody.setTakeout_user_info(setAddressBody);
            restaurantCreatOrderBody.setSelect_date(select_date_take);
            restaurantCreatOrderBody.setSelect_time(select_time_take);
        } else {
            SetAddressBody setAddressBody = new SetAddressBody(userNamePick, userPhonePick);
            restaurantCreatOrderBody.setTakeout_user_info(setAddressBody);
            //自取
            restaurantCreatOrderBody.setSelect_date(select_date_pick);
            restaurantCreatOrderBody.setSelect_time(select_time_pick);
        }
        mPresenter.restaurantCreateOrder(restaurantCreatOrderBody);
    }

    /**
     * Returns true whenever screenType is neither 1 nor 2, for example -1 before any review reply.
     * For pick-up, the label check and the date/time check each show their own toast.
     */
    private boolean chekInput() {
        if (screenType == 1) {
            if (addressItemBean == null) {
                ToastUtils.showShort("请选择外卖地址");
                return false;
            }
            if (TextUtils.isEmpty(select_date_take) || TextUtils.isEmpty(select_time_take)) {
                ToastUtils.showShort("选择您的配送时间");
                return false;
            }
        } else if (screenType == 2) {
            if (mTime.getText().toString().equals("自取时间")) {
                ToastUtils.showShort("请选择自取时间");
                return false;
            }
            if (TextUtils.isEmpty(select_date_pick) || TextUtils.isEmpty(select_time_pick)) {
                ToastUtils.showShort("选择您的自取时间");
                return false;
            }
        }

        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_restaurants_verifyi_nformation_takeaway;
    }

    /**
     * The cart list shares MerchantActivity.localCartDatas directly as its adapter data. EventBus
     * registration here is balanced by unregister in onDestroy. The RESTAURANTS_NAME extra is read
     * through getExtras(), so the intent must carry a bundle.
     */
    @Override
    public void initView() {
        phoneLayout = findViewById(R.id.phoneLayout);
        mResturantName = findViewById(R.id.resturant_name);
        mTakeDeliveryTypeRecycler = findViewById(R.id.takeDeliveryTypeRecycler);
        mTime = findViewById(R.id.tvTime);
        tvUser= findViewById(R.id.tvUser);
        mTimeUserLayout= findViewById(R.id.timeUserLayout);
        mAddress = findViewById(R.id.address);
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mAddressUserLayout= findViewById(R.id.addressUserLayout);
        mLocationArrow = findViewById(R.id.location_arrow);
        mAddAddress = findViewById(R.id.addAddress);
        mRecyclerView = findViewById(R.id.recyclerView);
        mChoiceTableware = findViewById(R.id.choice_tableware);
        mServicePrice = findViewById(R.id.service_price);
        mShippingFreeLayout= findViewById(R.id.shippingFreeLayout);
        packing_price = findViewById(R.id.packing_price);
        mTotalPrice = findViewById(R.id.total_price);
        mNote = findViewById(R.id.note);
        mBottomAllPrice = findViewById( R.id.bottom_all_price);
        mCommit = findViewById(R.id.commit);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The delivery/pick-up chips scroll horizontally; the item list uses the shared
        // initRecyclerView setup.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTakeDeliveryTypeRecycler.setLayoutManager(layoutManager);
        initRecyclerView(this, mRecyclerView);
        mTakeDeliveryTypeAdapter = new TakeDeliveryTypeAdapter(R.layout.take_away_fetch_type);
        mTakeDeliveryTypeRecycler.setAdapter(mTakeDeliveryTypeAdapter);

        mRestaurantsVerifyInformationAdapter = new RestaurantsVerifyInformationAdapter(R.layout.restaurants_verify_information_adapter, MerchantActivity.localCartDatas);
        mRecyclerView.setAdapter(mRestaurantsVerifyInformationAdapter);

        mResturantName.setText(getIntent().getExtras().getString("RESTAURANTS_NAME"));
        EventBus.getDefault().register(this);
        initLoadingStatusViewIfNeed(findViewById(R.id.parentLayout));
    }

    /**
     * Runs at the end of every review reply, so reviewOrderEntity is set when it reads from it. A
     * screenType of -1 matches neither case and only refreshes the totals. The time field shows
     * the server's time_expect label only once both date and time for the mode are known;
     * otherwise it shows a prompt.
     */
    private void initTakeMealTime() {
        switch (screenType) {
            case 1: //外卖配送
                mLocationArrow.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(addressStr)) {
                    mAddressUserLayout.setVisibility(View.VISIBLE);
                }else {
                    mAddressUserLayout.setVisibility(View.GONE);
                }
                mAddAddress.setEnabled(true);
                mTimeUserLayout.setVisibility(View.GONE);
                initAddress();

                // The delivery fee comes from the reply only in delivery mode. Pick-up forces it
                // to 0, which also hides the fee row and makes the service price show zero.
                food_delivery_price = reviewOrderEntity.getFood_delivery_price();
                mShippingFreeLayout.setVisibility(View.VISIBLE);
                mAddress.setTextColor(getResources().getColor(R.color.Color_1DB4A3));


                time_expect_takeout = reviewOrderEntity.getTime_expect();
                if (!TextUtils.isEmpty(select_date_take) && !TextUtils.isEmpty(select_time_take)) {
                    mTime.setText(time_expect_takeout);
                } else {
                    mTime.setText("选择您的配送时间");
                }
                break;
            case 2: //自取
                food_delivery_price = 0;
                mShippingFreeLayout.setVisibility(View.GONE);
                mLocationArrow.setVisibility(View.GONE);
                mAddressUserLayout.setVisibility(View.GONE);
                mAddress.setText(pick_by_self_address);
                mAddAddress.setEnabled(false);
                mAddress.setTextColor(getResources().getColor(R.color.Color_58595B));
                mTimeUserLayout.setVisibility(View.VISIBLE);
                time_expect_pick = reviewOrderEntity.getTime_expect();
                // Pick-up contact falls back to the logged-in user's phone and nickname only while
                // no value came from the intent or the details screen.
                if (TextUtils.isEmpty(userPhonePick)) {
                    userPhonePick = AppConfig.INSTANCE.getUserInfoEntity().getPhone();
                }

                if (TextUtils.isEmpty(userNamePick)) {
                    userNamePick = AppConfig.INSTANCE.getUserInfoEntity().getNick_name();
                }

                tvUser.setText(userNamePick+" "+userPhonePick);
                // A new listener replaces the old one on each reply, so it always sends the
                // current name, phone and time.
                mTimeUserLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle extras = new Bundle();
                        extras.putString(IntentBean.NAME, userNamePick);
                        extras.putString("PHONE", userPhonePick);
                        extras.putString(IntentBean.TIME, takeFoodTime);
                        extras.putIntegerArrayList("ADDRESS", (ArrayList<Integer>) addressId);
                        IntentUtils.showIntentForResult(RestaurantsVerifyInformationActivity.this, TakeFoodForDetailsActivity.class, extras, REQUEST_PICK);
                    }
                });
                if (!TextUtils.isEmpty(select_date_pick) && !TextUtils.isEmpty(select_time_pick)) {
                    mTime.setText(time_expect_pick);
                } else {
                    mTime.setText("选择您的自取时间");
                }
                break;
        }

        // initPrice runs after food_delivery_price is set for the mode, so the total includes the
        // right fee.
        initPrice();

        mServicePrice.setText(getResources().getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(food_delivery_price)));

    }

    /**
     * 计算费用
     */
    private void initPrice() {
        // Total is the parsed foods_price plus delivery fee plus packing fee, passed through
        // DoubleUtils.bigDecimal. For example, "25.5" + 3 + 1 gives 29.5 before that call. Both
        // branches use the same sum; pick-up differs only because its fee is already 0. A
        // non-numeric foods_price makes parseDouble throw NumberFormatException.
        if (reviewOrderEntity!=null) {
            if (screenType==2){

                totalPrice = DoubleUtils.bigDecimal(Double.parseDouble(reviewOrderEntity.getFoods_price()) + food_delivery_price + packing_box_price);

                mTotalPrice.setText(getResources().getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(totalPrice)));
                mBottomAllPrice.setText("总计："+getResources().getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(totalPrice)));
            }else {

                totalPrice = DoubleUtils.bigDecimal(Double.parseDouble(reviewOrderEntity.getFoods_price()) + food_delivery_price + packing_box_price);

                mTotalPrice.setText(getResources().getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(totalPrice)));
                mBottomAllPrice.setText("总计："+getResources().getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(totalPrice)));
            }

        }

    }

    /**
     * An empty addressStr means no address is chosen. The row then shows the add-address prompt
     * and hides the name and phone block.
     */
    private void initAddress(){
        if (!TextUtils.isEmpty(addressStr)) {
            mAddress.setText(addressStr);
            mName.setText(userName);
            mPhone.setText(userPhone);
            mAddressUserLayout.setVisibility(View.VISIBLE);
        } else {
            mAddress.setText(getResources().getString(R.string.add_send_address)); //添加配送地址
            mName.setText("");
            mPhone.setText("");
            mAddressUserLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Reads the intent and sends the first review request. The "data" extra must be present
     * because its date and time are copied at once. A missing "type" leaves screenType at -1, so
     * the date and time go into the pick-up pair.
     */
    @Override
    public void initData() {
        order_id_more = getIntent().getStringExtra(IntentBean.ORDER_ID);
        restaurants_id = getIntent().getExtras().getString("RESTAURANTS_ID");
        String type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            screenType = Integer.parseInt(type);
        }
        address_ids = getIntent().getIntegerArrayListExtra("address_id");

        addressItemBean = (AddressItemBean) getIntent().getSerializableExtra("ADDRESS");

        reviewOrderBody = (ReviewOrderBody) getIntent().getSerializableExtra("data");
        if (screenType==1){
            select_date_take = reviewOrderBody.getSelect_date();
            select_time_take = reviewOrderBody.getSelect_time();
        }else {
            select_date_pick = reviewOrderBody.getSelect_date();
            select_time_pick = reviewOrderBody.getSelect_time();
        }
        // Attaches the passed address, which may be null, so the first review already prices
        // against it.
        reviewOrderBody.setTakeout_user_info(addressItemBean);

        mPresenter.reviewOrderBody(reviewOrderBody);

        userPhonePick = getIntent().getStringExtra("userPhonePick");
        userNamePick = getIntent().getStringExtra("userNamePick");
        if (addressItemBean!=null&&!TextUtils.isEmpty(addressItemBean.getTakeout_area_id())){
            takeout_area_id = addressItemBean.getTakeout_area_id();
        }else {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("takeout_area_id"))){
                takeout_area_id = getIntent().getStringExtra("takeout_area_id");
            }else {
                takeout_area_id = AppNetConfig.AREA_ID;
            }

        }
        initAddressData();

        String restaurant_note_desc = String.valueOf(SharedPreferencesUtils.getParam(this,"restaurant_note_desc",""));
        String restaurant_not_id = String.valueOf(SharedPreferencesUtils.getParam(this,"restaurant_not_id",""));
        // A saved note is restored only when it was typed for this same restaurant. Otherwise the
        // stored text is cleared so it cannot carry over.
        if (!TextUtils.isEmpty(restaurant_not_id)&&restaurant_not_id.equals(restaurants_id)){
            mNote.setText(restaurant_note_desc);
        }else {
            SharedPreferencesUtils.setParam(this,"restaurant_note_desc","");
        }

    }

    /**
     * Called from initData and again from the review reply when the server supplies a default
     * address. With a non-empty allow list, the bean's first address id must be in it. For
     * example, allowed [4, 7] with a bean whose ids start with 9 drops the bean. The bean's id
     * list must be non-empty for that check. The address row is redrawn only in delivery mode.
     */
    public void initAddressData(){
        if (addressItemBean!=null){
            if (address_ids!=null&&address_ids.size()>0){
                if (!address_ids.contains(addressItemBean.getAddress_ids().get(0))){
                    addressItemBean = null;
                }else {
                    addressId = addressItemBean.getAddress_ids();
                    addressStr = addressItemBean.getFull_name();
                    userName = addressItemBean.getRealname();
                    userPhone = addressItemBean.getPhone();
                }
            }else {
                addressId = addressItemBean.getAddress_ids();
                addressStr = addressItemBean.getFull_name();
                userName = addressItemBean.getRealname();
                userPhone = addressItemBean.getPhone();
            }

            if (screenType==1) {
                initAddress();
            }
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("核实订单");
    }

    @Override
    public void setListener() {
        mTime.setOnClickListener(this);
        mChoiceTableware.setOnClickListener(this);
        mAddAddress.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        // Switching mode marks only the tapped chip and sends the new out_type. If the mode has no
        // date and no time yet, it asks for delivery times with isClick false, and that reply
        // picks the first slot and sends the review itself. Otherwise the mode's stored pair is
        // sent at once.
        mTakeDeliveryTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                for (int j = 0; j < mTakeDeliveryTypeAdapter.getData().size(); j++) {
                    mTakeDeliveryTypeAdapter.getData().get(j).setCheck(false);
                }

                mTakeDeliveryTypeAdapter.getData().get(position).setCheck(true);
                screenType = mTakeDeliveryTypeAdapter.getData().get(position).getType();
                mTakeDeliveryTypeAdapter.notifyDataSetChanged();

                reviewOrderBody.setOut_type(String.valueOf(screenType));

                if (screenType==1){

                    // Only the case where both values are empty triggers a fetch.
                    if (TextUtils.isEmpty(select_date_take)&&TextUtils.isEmpty(select_time_take)){
                        isClick = false;
                        mPresenter.getDeliveryTime(String.valueOf(screenType),restaurants_id);
                        return;
                    }

                    reviewOrderBody.setSelect_date(select_date_take);
                    reviewOrderBody.setSelect_time(select_time_take);
                }else {


                    if (TextUtils.isEmpty(select_time_pick)&&TextUtils.isEmpty(select_date_pick)){
                        isClick = false;
                        mPresenter.getDeliveryTime(String.valueOf(screenType),restaurants_id);
                        return;
                    }

                    reviewOrderBody.setSelect_date(select_date_pick);
                    reviewOrderBody.setSelect_time(select_time_pick);

                }
                mPresenter.reviewOrderBody(reviewOrderBody);

            }
        });

        // Every keystroke saves the note together with the restaurant id; initData reads them back
        // the next time this screen opens.
        mNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SharedPreferencesUtils.setParam(RestaurantsVerifyInformationActivity.this,"restaurant_note_desc",String.valueOf(s));
                SharedPreferencesUtils.setParam(RestaurantsVerifyInformationActivity.this,"restaurant_not_id",restaurants_id);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Switches the status view to its failed state before showing the message.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
        ToastUtils.showShort(msg);
    }

    /**
     * Shows the hint when it is non-empty. Unless the user tapped the time field, it fills any
     * empty date or time of the current mode from reviewOrderBody and sends the review again. An
     * ASAP label from the other mode is swapped for this mode's own, and null becomes it too:
     * "尽快自取" becomes "尽快送达" for delivery and the reverse for pick-up.
     */
    @Override
    public void toastLong(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            ToastUtils.showToast(hint);
        }

        if (!isClick) {
            if (screenType == 1) {
                if (TextUtils.isEmpty(select_date_take)) {
                    select_date_take = reviewOrderBody.getSelect_date();
                }
                if (TextUtils.isEmpty(select_time_take)) {
                    select_time_take = reviewOrderBody.getSelect_time();
                }
                if (select_time_take == null || select_time_take.equals("尽快自取")) {
                    select_time_take = "尽快送达";
                }
                reviewOrderBody.setSelect_date(select_date_take);
                reviewOrderBody.setSelect_time(select_time_take);
            } else {
                if (TextUtils.isEmpty(select_date_pick)) {
                    select_date_pick = reviewOrderBody.getSelect_date();
                }
                if (TextUtils.isEmpty(select_time_pick)) {
                    select_time_pick = reviewOrderBody.getSelect_time();
                }
                if (select_time_pick == null || select_time_pick.equals("尽快送达")) {
                    select_time_pick = "尽快自取";
                }

                reviewOrderBody.setSelect_date(select_date_pick);
                reviewOrderBody.setSelect_time(select_time_pick);
            }
            mPresenter.reviewOrderBody(reviewOrderBody);
        }
    }
    ReviewOrderEntity reviewOrderEntity;
    private ReviewOrderBody reviewOrderBody;
    /**
     * Receives each review reply. It stores the entity, service phone and pick-up address, then
     * rebuilds the chips and prices and ends in initTakeMealTime.
     */
    @Override
    public void reviewOrderBody(ReviewOrderEntity entity) {
        showLoadSuccess();
        reviewOrderEntity = entity;
        mPhoneNumber = entity.getService_phone();
        pick_by_self_address = entity.getPick_by_self_address();
        // The server's default address is taken only while the user has none, so a chosen address
        // is never replaced.
        if (addressItemBean == null) {
            addressItemBean = entity.getDefault_address();
            initAddressData();
        }
        List<TakeTypeBean> takeTypeBeanList = new ArrayList<>();

        // out_type 1 offers delivery only, 2 pick-up only, and 3 both. A mode that is still unset
        // (-1) or not offered takes the first offered option. A mode already chosen by the user is
        // kept when it is offered.
        switch (entity.getOut_type()) {
            case 1: //仅外卖配送
                takeTypeBeanList.add(new TakeTypeBean("外卖配送",1,false));
                if (screenType!=1){
                    screenType = 1;
                }
                break;
            case 2: //仅自取
                takeTypeBeanList.add(new TakeTypeBean("自取",2,false));
                if (screenType!=2){
                    screenType = 2;
                }
                break;
            case 3: //外卖和自取都有
                takeTypeBeanList.add(new TakeTypeBean("外卖配送",1,false));
                takeTypeBeanList.add(new TakeTypeBean("自取",2,false));
                if (screenType==-1){
                    screenType = 1;
                }
                break;
        }

        // indexOf looks up the entry by equals on a bean built from the label alone. Cases 1 and 2
        // force screenType to their single offered mode, so the looked-up label is in the list for
        // those.
        if (screenType == 1) {
            takeTypeBeanList.get(takeTypeBeanList.indexOf(new TakeTypeBean("外卖配送"))).setCheck(true);

        } else {
            takeTypeBeanList.get(takeTypeBeanList.indexOf(new TakeTypeBean("自取"))).setCheck(true);
        }
        tableware_unit_price = entity.getTableware_unit_price();

        if (!TextUtils.isEmpty(entity.getRemark_content())) {
            mNote.setHint(entity.getRemark_content());
        }

        // The packing fee is stored before initTakeMealTime so initPrice adds the new value.
        mTakeDeliveryTypeAdapter.setNewData(takeTypeBeanList);
        packing_box_price = entity.getPacking_box_price();
        packing_price.setText(getResources().getString(R.string.yuan)+StringUtils.subZeroAndDot(String.valueOf(packing_box_price)));
        initTakeMealTime();
    }

    /**
     * Success clears the saved note. payType 0 opens the native pay screen with the computed
     * totalPrice; any other value opens the returned H5 page. The activity finishes in both cases.
     */
    @Override
    public void restaurantCreateOrder(RestaurantCreatOrderBodyEntity entity) {
        SharedPreferencesUtils.setParam(this,"restaurant_note_desc","");
        order_id = entity.getOrder_id();
        if (entity.getPayType() == 0) {
            //0原生支付，否则H5支付
            PayIntentBean payIntentBean = new PayIntentBean("restaurant_id", String.valueOf(restaurants_id), order_id, "/api/bussfun/api/fun/getRestPayPattern", "/api/takeout/api/takeouts/orders/pay", DoubleUtils.bigDecimal(totalPrice), true);
            payIntentBean.setType(PayUtils.PAY_TYPE_TAKEAWAY);
            PayUtils.startPayActivity(this, payIntentBean);

        } else {
            PayUtils.startPayWebActivity(this,true,entity.getPayH5(),String.valueOf(order_id), PayUtils.PAY_TYPE_TAKEAWAY);
        }
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the only way out is its button. That posts
     * REFRESH_INVALID_CARTS, closes this screen, and also closes any DishDetailActivity or
     * FoodSearchActivity still on the stack.
     */
    @Override
    public void restaurantCreateFailureOrder(List<RestaurantFoodEntity> list) {

        hideLoadDialog();
        mLoseEfficacyFoodDialog = new LoseEfficacyFoodDialog.Builder(this)
                .setCancelable(false)
                .setTitle("以下商品失效，自动从购物车清除，即将返回商家列表。")
                .setDatas(list)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_INVALID_CARTS));
                        finish();
                        if (ActivityUtils.isActivityExistsInStack(DishDetailActivity.class)) {
                            ActivityUtils.finishActivity(DishDetailActivity.class);
                        }
                        if (ActivityUtils.isActivityExistsInStack(FoodSearchActivity.class)) {
                            ActivityUtils.finishActivity(FoodSearchActivity.class);
                        }
                        mLoseEfficacyFoodDialog.dismiss();
                        mCommit.setEnabled(true);

                    }
                })
                .create();
        mLoseEfficacyFoodDialog.show();
    }

    /**
     * Re-enables commit so the user can retry; code 301 gets a long toast, other codes the default
     * toast.
     */
    @Override
    public void restaurantCreateFailureOrder(int code, String msg) {
        mCommit.setEnabled(true);
        hideLoadDialog();
        if (code == 301) {
            ToastUtils.showLong(msg);
        } else {
            ToastUtils.showToast(msg);
        }

    }

    /**
     * Reply to a time-list request, from a tap on the time field or from a mode switch.
     */
    @Override
    public void getDeliveryTime(List<DateTimeBean> dateTimeBeans) {

        // A tap on the time field (isClick true) opens the picker with the current choice
        // preselected. Any other call picks the first slot of the first date by itself. That path
        // reads index 0 of both lists; with no date or no slot for the first date it does nothing.
        if (isClick) {
            // The picker starts on the stored pair of the current mode and writes the chosen slot
            // back into that same pair.
            String select_date = screenType == 1 ? select_date_take : select_date_pick;
            String select_time = screenType == 1 ? select_time_take : select_time_pick;

            String title = screenType == 1 ? "选择送达时间" : "选择自取时间";

            new TimePopupWindow.Builder(this)
                    .setParent(findViewById(R.id.parentLayout))
                    .setSelectDate(select_date, select_time)
                    .setTitle(title)
                    .setTimeSelectListener(new TimePopupWindow.SelectTimeListener() {
                        @Override
                        public void onTimeSelect(String date, String date_txt, String time) {


                            if (screenType == 1) {
                                select_date_take = date;
                                select_time_take = time;
                            } else {
                                select_date_pick = date;
                                select_time_pick = time;
                            }
                            // out_type is set again so the review request matches the mode the
                            // slot was picked for.
                            reviewOrderBody.setOut_type(String.valueOf(screenType));
                            reviewOrderBody.setSelect_date(date);
                            reviewOrderBody.setSelect_time(time);
                            mPresenter.reviewOrderBody(reviewOrderBody);
                        }
                    }).setData(dateTimeBeans)
                    .createShow();
        } else {

            if (dateTimeBeans == null || dateTimeBeans.isEmpty() || dateTimeBeans.get(0).getList() == null || dateTimeBeans.get(0).getList().isEmpty()) {
                return;
            }
            if (screenType == 1) {
                this.select_date_take = dateTimeBeans.get(0).getDate();
                this.select_time_take = dateTimeBeans.get(0).getList().get(0).getTime();
                reviewOrderBody.setSelect_date(this.select_date_take);
                reviewOrderBody.setSelect_time(this.select_time_take);
            } else {
                this.select_date_pick = dateTimeBeans.get(0).getDate();
                this.select_time_pick = dateTimeBeans.get(0).getList().get(0).getTime();
                reviewOrderBody.setSelect_date(this.select_date_pick);
                reviewOrderBody.setSelect_time(this.select_time_pick);
            }

            mPresenter.reviewOrderBody(reviewOrderBody);

        }
    }

    /**
     * Builds option labels as count and price: unit price 2.0 gives "3份/6.0" for three portions.
     * Inserting at index 0 after the loop puts the no-tableware entry first.
     */
    private List<String> initTableware(double unit_price) {
        List<String> stringList = new ArrayList<>();
        for (int i = 1; i < maxNum; i++) {
            stringList.add(i + "份/" + i * unit_price);
        }
        stringList.add(0, "无需餐具");
        return stringList;
    }

    /**
     * Pick-up details count only with result code 1 and non-null data. Any return from the address
     * list is handled regardless of result code: data carrying "data" selects that address and
     * asks for a new review. Otherwise the address is cleared. Either way UPDATE_TAKEAWAY_ADDRESS
     * is posted, possibly with a null object.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == 1) {
            if (data != null) {
                mTimeUserLayout.setVisibility(View.VISIBLE);
                userNamePick = data.getExtras().getString(IntentBean.NAME);
                userPhonePick = data.getExtras().getString("PHONE");
                takeFoodTime = data.getExtras().getString(IntentBean.TIME);
                tvUser.setText(userNamePick+" "+userPhonePick);
                mTimeUserLayout.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == REQUEST_ADDRESS){

            if (data != null && data.getSerializableExtra("data") != null) {

                addressItemBean = (AddressItemBean) data.getSerializableExtra("data");
                addressId = addressItemBean.getAddress_ids();
                addressStr = addressItemBean.getFull_name();
                userName = addressItemBean.getRealname();
                userPhone = addressItemBean.getPhone();

                reviewOrderBody.setTakeout_user_info(addressItemBean);

                mPresenter.reviewOrderBody(reviewOrderBody);

            } else {
                addressItemBean= null;
                addressId = null;
                addressStr = null;
                userName = null;
                userPhone = null;

            }
            initAddress();

            MessageEvent messageEvent = new MessageEvent(EventCode.UPDATE_TAKEAWAY_ADDRESS);
            messageEvent.setObject(addressItemBean);
            EventBus.getDefault().post(messageEvent);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A pay-finish event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {

        switch (event.getCode()) {
            case EventCode.EVENT_CODE_PAY_FINISH:
                finish();
                break;
        }
    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}
