/*
 * Shows one dish passed in through the intent, lets the user change how much of it is in the cart,
 * and keeps a bottom price bar, a drop-down cart list and the checkout controls in step with the
 * cart list it shares with MerchantActivity. initData reads the restaurant id, address and dish
 * from the intent and asks the presenter for the restaurant details. restaurantsDetails stores
 * them and then requests the cart, and getCarts fills the price bar and picks between the checkout
 * button, a related-dish prompt and a minimum-price gap. Quantity taps are handed to a
 * FoodsChangeInterface. A RefreshDishDetailEvent then makes the screen re-read the shared list and
 * the totals held in MyStaticDatas. Checkout packs the shared list into a ReviewOrderBody and
 * opens RestaurantsVerifyInformationActivity.
 */
package com.talrolor.takeaway.ui.detail.restaurantsdetail;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeCartAdapter;
import com.talrolor.takeaway.bean.RefreshDishDetailEvent;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.ReviewOrderBody;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.datas.MyStaticDatas;
import com.talrolor.takeaway.interfaces.DishInterfaceManager;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.ui.BaseCartActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.verify.RestaurantsVerifyInformationActivity;
import com.talrolor.takeaway.weight.AppBarStateChangeListener;
import com.talrolor.takeaway.weight.Counter;
import com.talrolor.takeaway.weight.SpecificationDialog;
import com.talrolor.takeaway.weight.UnderstockDialog;
import com.talrolor.takeaway.weight.VendibilityDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the cart adapter's row callback, so a tap on a cart row ends
 * up in handleCartFood.
 */
public class DishDetailActivity extends BaseCartActivity<DishDetailPresenter, DishDetailModel> implements DishDetailContract.View, TakeCartAdapter.HandleCartFoodListener {

    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsing;
    private AppBarLayout mAppbar;
    private ImageView mMerchantImage;
    private TextView mName;
    private TextView mDesc;
    private TextView mSoldnum;
    private TextView mRepertory;
    private TextView mTopPrice;
    private TextView mTopOldPrice;
    private Counter mCounter;
    private TextView mTitle;
    private TextView mDescTitle;
    private ImageView mShoppingcart;
    private LinearLayout mShoppingcartLayout;
    private TextView cartNum;
    private TextView mPrice;
    private TextView mOldPrice;
    private TextView mShippingFee;
    private TextView mSettlement;
    private RelativeLayout mBottomLayout;
    private RelativeLayout mParentLayout;
    private RelativeLayout mBack;
    private ImageView mIvBack;
    private VendibilityDialog vendibilityDialog;
    private RecyclerView cart_recycler;
    private TakeCartAdapter mTakeCartAdapter;
    private LinearLayout cartincludeLayout;
    private LinearLayout cartLayout;
    /**
     * Starts as the same list object as the static field in MerchantActivity, so any change made
     * here also changes the list that screen holds; operationCarts copies the static reference
     * again.
     */
    private List<RestaurantFoodEntity> localCartDatas = MerchantActivity.localCartDatas;
    private TextView price_difference;
    /**
     * Restaurant id from the "recreation_id" extra; it is passed to Integer.parseInt for each
     * cart, clear and order request, so a value that is not a number throws NumberFormatException
     * there.
     */
    private String recreation_id;
    private TextView settlement;
    private TextView will_choose_goods;
    /**
     * The dish on screen; a refresh event replaces it, and its count and current_adds decide the
     * counter mode in initCountType.
     */
    private RestaurantFoodEntity child;
    private FoodsChangeInterface mFoodsChangeInterface;
    private SpecificationDialog dialog;
    private RelativeLayout numChoiceViewlayout;
    private TextView redDot;
    //电话
    private String mPhone;
    private LinearLayout phoneLayout;
    private TextView sellout;
    /**
     * Set only in restaurantsDetails; the phone, checkout and changeSettlemType paths dereference
     * it, so they depend on the details response having arrived.
     */
    RestaurantDetailsEntity mRestaurantDetailsEntity;
    AddressItemBean addressItemBean;
    String delivery_address_id;
    /**
     * The "type" extra; it goes into the details request and is passed unchanged as "type" to the
     * order screen.
     */
    String status;
    UnderstockDialog understockDialog;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.phoneLayout) {
            // Dials the service phone from the restaurant details, not the number kept in mPhone.
            IntentUtils.callPhone(this, mRestaurantDetailsEntity.getService_phone());
        } else if (viewId == R.id.back) {
            // Sets RESULT_CANCELED before finishing.
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.shoppingcartLayout) {
            // With no lines in the cart a toast is shown and the list is not toggled.
            if (localCartDatas == null || localCartDatas.size() == 0) {
                ToastUtils.showToast("您还没有选购商品");
            } else {
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                } else {
                    cartLayout.setVisibility(View.VISIBLE);
                }
                // Rebinding the adapter on each toggle makes the list show the current shared
                // list, which refresh events may have changed since the last bind.
                mTakeCartAdapter.setNewData(localCartDatas);
            }
        } else if (viewId == R.id.will_choose_goods) {
            // Each cart line that has a related tag is checked against the type_id of every other
            // line; each line without a match gives its own toast naming the tag, so several
            // toasts can appear. Example: a single line tagged "7" gets a toast, and adding any
            // dish whose type_id is 7 removes it.
            for (int i = 0; i < localCartDatas.size(); i++) {
                if (!localCartDatas.get(i).getRelate_food_tag_id().equals("")) {
                    boolean isOrder = false;
                    for (int j = 0; j < localCartDatas.size(); j++) {
                        // Skipping i == j means a line never meets its own requirement, even when
                        // its own type_id equals its tag.
                        if (i != j) {
                            if (localCartDatas.get(i).getRelate_food_tag_id().equals(String.valueOf(localCartDatas.get(j).getType_id()))) {
                                isOrder = true;
                            }
                        }
                    }
                    if (!isOrder) {
                        ToastUtils.showShort("需添加【" + localCartDatas.get(i).getRelate_food_tag_name() + "】的商品才能下单~");
                    }
                }
            }
        } else if (viewId == R.id.settlement) {
            // Any online status other than 1 blocks checkout with a dialog that is built once on
            // first use; the counter's noAvailable and notSell callbacks reuse the same instance.
            if (mRestaurantDetailsEntity.getRestaurant_online_status() != 1) {
                if (vendibilityDialog == null) {
                    vendibilityDialog = new VendibilityDialog.Builder(this)
                            .setTitle("商家" + mRestaurantDetailsEntity.getRestaurant_online_status_content())
                            .create();
                }
                vendibilityDialog.show();
                return;
            }
            //显示订单确认页面
            ReviewOrderBody mReviewOrderBody = new ReviewOrderBody();
            mReviewOrderBody.setProject_source("talrolor_app");
            mReviewOrderBody.setRestaurant_id(Integer.parseInt(recreation_id));
            for (int i = 0; i < localCartDatas.size(); i++) {
                // Copies id into food_id on each shared entity, and those are the same objects
                // MerchantActivity holds.
                localCartDatas.get(i).setFood_id(localCartDatas.get(i).getId());
            }
            // the lines as the order body lists them: each dish's id, count and picked tastes
            List<com.talrolor.takeaway.bean.FoodBean> foods = new java.util.ArrayList<>();
            // Each cart line becomes one FoodBean holding its id as a string and its count. Each
            // picked taste becomes a (group_id, tastes_id) string pair, and a line with no
            // tastes_list gets an empty list rather than null.
            for (RestaurantFoodEntity line : localCartDatas) {
                com.talrolor.takeaway.bean.FoodBean food = new com.talrolor.takeaway.bean.FoodBean(line.getId() + "", line.getCount());
                List<com.talrolor.takeaway.bean.FoodBean.Tastes> tastes = new java.util.ArrayList<>();
                for (int j = 0; line.getTastes_list() != null && j < line.getTastes_list().size(); j++) {
                    tastes.add(new com.talrolor.takeaway.bean.FoodBean.Tastes(line.getTastes_list().get(j).getGroup_id() + "", line.getTastes_list().get(j).getTastes_id() + ""));
                }
                food.setTastes_list(tastes);
                foods.add(food);
            }
            mReviewOrderBody.setFood_list(foods);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mReviewOrderBody);
            bundle.putString("RESTAURANTS_ID", recreation_id);
            bundle.putString("RESTAURANTS_NAME", mRestaurantDetailsEntity.getRestaurant_name());
            // The address and the restaurant's allowed delivery address ids go to the order screen
            // only when an address came in through the intent.
            if (addressItemBean != null) {
                bundle.putSerializable("ADDRESS", addressItemBean);
                bundle.putIntegerArrayList("address_id", mRestaurantDetailsEntity.getDelivery_address_ids());
            }
            bundle.putString("type", status);
            IntentUtils.showIntent(this, RestaurantsVerifyInformationActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dish_detail;
    }

    @Override
    public void initView() {
        cartincludeLayout = (LinearLayout) findViewById(R.id.cartincludeLayout);
        cartLayout = (LinearLayout) findViewById(R.id.cartLayout);
        // Registration here pairs with the unregister in onDestroy, so both Event subscribers run
        // only while this activity is alive.
        EventBus.getDefault().register(this);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
        will_choose_goods = (TextView) findViewById(R.id.will_choose_goods);
        settlement = (TextView) findViewById(R.id.settlement);
        price_difference = (TextView) findViewById(R.id.price_difference);
        redDot = (TextView) findViewById(R.id.redDot);
        numChoiceViewlayout = (RelativeLayout) findViewById(R.id.numChoiceViewlayout);
        mMerchantImage = (ImageView) findViewById(R.id.merchant_image);
        sellout = (TextView) findViewById(R.id.sellout);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mCollapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        mName = (TextView) findViewById(R.id.name);
        mDesc = (TextView) findViewById(R.id.desc);
        mSoldnum = (TextView) findViewById(R.id.soldnum);
        mRepertory = (TextView) findViewById(R.id.repertory);
        mTopPrice = (TextView) findViewById(R.id.top_price);
        mTopOldPrice = (TextView) findViewById(R.id.top_oldPrice);
        mCounter = (Counter) findViewById(R.id.counter);
        mTitle = (TextView) findViewById(R.id.title);
        mDescTitle = (TextView) findViewById(R.id.desc_title);
        mShoppingcart = (ImageView) findViewById(R.id.shoppingcart);
        mShoppingcartLayout = (LinearLayout) findViewById(R.id.shoppingcartLayout);
        cartNum = (TextView) findViewById(R.id.num);
        mPrice = (TextView) findViewById(R.id.price);
        mOldPrice = (TextView) findViewById(R.id.oldprice);
        mShippingFee = (TextView) findViewById(R.id.shippingFee);
        mSettlement = (TextView) findViewById(R.id.settlement);
        mBottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        mParentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        TextView clear = (TextView) findViewById(R.id.clear);
        // Collects the cart_id of every line, in list order, and asks the presenter to clear them;
        // an empty cart sends an empty array. The local views are reset later, in the
        // clearAllCarts callback.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] cart_ids = new int[localCartDatas.size()];
                for (int i = 0; i < localCartDatas.size(); i++) {
                    cart_ids[i] = localCartDatas.get(i).getCart_id();
                }
                mPresenter.clearAllCarts(Integer.parseInt(recreation_id), cart_ids);
            }
        });
    }

    @Override
    public void initData() {
        // The intent supplies the restaurant id, address id, address and type; the dish itself is
        // read further down.
        recreation_id = getIntent().getStringExtra("recreation_id");
        delivery_address_id = getIntent().getStringExtra("address_id");
        addressItemBean = (AddressItemBean) getIntent().getSerializableExtra("ADDRESS");
        status = getIntent().getStringExtra("type");
        // Only the details request is sent here; the cart request is chained from
        // restaurantsDetails so that the details are stored first.
        mPresenter.restaurantsDetails(recreation_id, delivery_address_id, status);
        mPhone = getIntent().getStringExtra("PHONE");
        DishInterfaceManager mDishInterfaceManager = new DishInterfaceManager(this);
        // The listener comes from the DishInterfaceManager instance; every counter and cart-row
        // change is routed through it.
        mFoodsChangeInterface = DishInterfaceManager.getInstance(this).getmFoodsChangeInterface();
        if (mFoodsChangeInterface == null) {
            mDishInterfaceManager.setFoodsChangeInterface(mFoodsChangeInterface);
            mFoodsChangeInterface = DishInterfaceManager.getInstance(this).getmFoodsChangeInterface();
        }
        // The "data" extra is cast to RestaurantFoodEntity and dereferenced straight away, so it
        // is required.
        child = (RestaurantFoodEntity) getIntent().getSerializableExtra("data");
        ImageUtils.loadImgByGlide(this, child.getDetail_img(), mMerchantImage);
        mName.setText(child.getName());
        mDesc.setText(child.getSub_title());
        mTitle.setText(child.getStory_title());
        mDescTitle.setText(child.getStory_content());
        mSoldnum.setText(child.getMonth_sale());
        mRepertory.setText(child.getStockContext());
        mTopPrice.setText(getResources().getString(R.string.yuan) + child.getPrice());
        // The struck-through old price is filled in only when it differs from the price and is not
        // empty.
        if (!child.getPrice().equals(child.getOriginal_price()) && child.getOriginal_price() != null && !child.getOriginal_price().equals("")) {
            mTopOldPrice.setText(getResources().getString(R.string.yuan) + child.getOriginal_price());
            mTopOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // Sets the counter mode before the click listener is attached, so the first tap already
        // sees the right mode.
        initCountType();
        mCounter.setNumChoiceClick(new Counter.CounterClickListenr() {
            @Override
            public void doIncrease(View view) {
                // Increase and expand both send operation 1 and decrease sends operation 2, each
                // with the counter's current number. The -1, -1 and false arguments set these
                // calls apart from cart-row calls, which pass true.
                mFoodsChangeInterface.foodsChangeInterface(mCounter, mCounter.getCounterNum(), 1, child, -1, -1, false);
            }

            @Override
            public void doDecrease() {
                mFoodsChangeInterface.foodsChangeInterface(mCounter, mCounter.getCounterNum(), 2, child, -1, -1, false);
            }

            @Override
            public void expand() {
                mFoodsChangeInterface.foodsChangeInterface(mCounter, mCounter.getCounterNum(), 1, child, -1, -1, false);
            }

            @Override
            public void specifications() {
                // isFastDoubleClick drops rapid repeat taps, so one tap opens one dialog. A new
                // dialog is built each time and kept in the field so that refresh events can
                // update it while it is showing.
                if (!PreventQuickClicksUtils.isFastDoubleClick()) {
                    dialog = new SpecificationDialog.Builder(DishDetailActivity.this)
                            .setDatas(child)
                            .setListener(new SpecificationDialog.SpecificationChangeListener() {
                                @Override
                                public void SpecificationChangeListener(int counterNum, int i, RestaurantFoodEntity mChangeChildBeanList) {
                                    // Forwards the count, operation and chosen variant entity
                                    // picked in the dialog, with this page's counter as the view.
                                    mFoodsChangeInterface.foodsChangeInterface(mCounter, counterNum, i, mChangeChildBeanList, -1, -1, false);
                                }
                            }).create();
                    dialog.show();
                }
            }

            @Override
            public void noAvailable() {
                // Shows the dish's daily sale window as "start - end".
                if (vendibilityDialog == null) {
                    vendibilityDialog = new VendibilityDialog.Builder(DishDetailActivity.this)
                            .setTitle("每日可售时间")
                            .setMessage(child.getStart_time() + " - " + child.getEnd_time())
                            .create();
                }
                vendibilityDialog.show();
            }

            @Override
            public void soldOut() {

            }

            @Override
            public void notSell(String not_sell_wenan) {
                if (vendibilityDialog == null) {
                    vendibilityDialog = new VendibilityDialog.Builder(DishDetailActivity.this)
                            .setTitle(not_sell_wenan)
                            .create();
                }
                vendibilityDialog.show();
            }
        });
        cart_recycler = (RecyclerView) findViewById(R.id.cart_recycler);
        cart_recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the same list reference, so later changes to the shared list show
        // after notifyDataSetChanged.
        mTakeCartAdapter = new TakeCartAdapter(R.layout.takeaway_cart_item, localCartDatas);
        mTakeCartAdapter.setHandleCartFood(this);
        cart_recycler.setAdapter(mTakeCartAdapter);
    }

    /**
     * Picks the counter mode in this order: not bookable gives NOT_SELL with the dish's text;
     * outside the sale window gives OUTTIME; stock null or "0" gives sold out; no tastes gives a
     * quantity mode; tastes give SPECIFICATION with a red-dot total. Runs at start-up, on each
     * refresh event and after the cart is cleared.
     */
    private void initCountType() {
        if (child.getBooking_status()) {
            // 根据时间判断是否可以售卖
            if (child.getStart_time() != null && child.getEnd_time() != null &&
                    !child.getStart_time().equals("") && !child.getEnd_time().equals("")
                    && !DataUtil.isInDate(System.currentTimeMillis(), child.getStart_time() + ":00", child.getEnd_time() + ":00")) {
                // The window is checked only when both times are non-empty. ":00" is appended
                // first, so "10:30" becomes "10:30:00" before DataUtil.isInDate compares it with
                // the current time.
                mCounter.changeCounterType(Counter.OUTTIME_TYPE);
                numChoiceViewlayout.setVisibility(View.VISIBLE);
                mRepertory.setVisibility(View.GONE);
            } else {
                // A dish without tastes uses its own count. A dish with tastes sums count over
                // current_adds, so two variants with counts 2 and 3 give 5. This path needs
                // current_adds to be non-null whenever tastes exist.
                int count = 0;
                if (child.getTastes_list() == null || child.getTastes_list().size() == 0) {
                    count = child.getCount();
                } else {
                    for (int i = 0; i < child.getCurrent_adds().size(); i++) {
                        count += child.getCurrent_adds().get(i).getCount();
                    }
                }
                // 判断是否售罄
                if (child.getStock() == null || child.getStock().equals("0")) {//没库存
                    sellout.setVisibility(View.VISIBLE);
                    sellout.setText("已售罄");
                    mCounter.changeCounterType(Counter.SOLEOUT_TYPE);
                    mRepertory.setVisibility(View.GONE);
                } else {
                    numChoiceViewlayout.setVisibility(View.VISIBLE);
                    if (child.getTastes_list() == null || child.getTastes_list().size() == 0) {//无规格
                        // With a minimum order count and nothing in the cart, the counter shows
                        // that minimum as text, such as "3", in MIN_NUM_TYPE. Once the count is
                        // above 0 it switches to the normal counter holding that count.
                        if (child.getOrder_min_count() != 0) {//最小起购量
                            if (count > 0) {
                                redDot.setText(count + "");
                                redDot.setVisibility(View.GONE);
                                mCounter.changeCounterType(Counter.NORMAL_TYPE);
                                mCounter.setCounterNum(count);
                            } else {
                                redDot.setVisibility(View.GONE);
                                mCounter.setCounterStr(String.valueOf(child.getOrder_min_count()));
                                mCounter.changeCounterType(Counter.MIN_NUM_TYPE);
                            }
                        } else {
                            redDot.setVisibility(View.GONE);
                            if (count > 0) {
                                mCounter.changeCounterType(Counter.NORMAL_TYPE);
                                mCounter.setCounterNum(count);
                            } else {
                                mCounter.changeCounterType(Counter.DEFAULT_TYPE);
                            }
                        }
                    } else {
                        // A dish with tastes always uses the specification mode; its in-cart total
                        // is shown only on the red dot, and only when it is above 0.
                        mCounter.changeCounterType(Counter.SPECIFICATION_TYPE);
                        if (count > 0) {
                            redDot.setText(count + "");
                            redDot.setVisibility(View.VISIBLE);
                        } else {
                            redDot.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // A dish that is not bookable skips all stock and window checks.
            mCounter.changeCounterType(Counter.NOT_SELL, child.getNot_sell_wenan());
            numChoiceViewlayout.setVisibility(View.VISIBLE);
            mRepertory.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolsbar() {
        // 默认透明
        StatusBarUtil.setStatusBar(this, false);
        StatusBarUtil.setTitleMarginTop(this, mToolbar);
        // mutate() gives this toolbar its own copy of the drawable state, so setting alpha 0
        // leaves other users of the same background drawable unchanged.
        mToolbar.getBackground().mutate().setAlpha(0);
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Fully expanded or collapsed only swaps the back icon; every state in between
                // fades the toolbar through resetToolBar.
                if (state == State.EXPANDED) {
                    mIvBack.setImageResource(R.drawable.ic_back_white);
                } else if (state == State.COLLAPSED) {
                    mIvBack.setImageResource(R.drawable.ic_back_gray);
                } else {
                    resetToolBar(appBarLayout, verticalOffset);
                }
            }
        });
    }

    /**
     * Fades the toolbar out over the first half of the scroll range and back in over the second
     * half. With a range of 400 the half is 200: an offset of -50 gives (200 - 50) / 200 = 0.75,
     * and -300 gives (300 - 200) / 200 = 0.5. At exactly half, the alpha is left as it was. The
     * half uses integer division, so a range of 401 also gives 200.
     */
    private void resetToolBar(AppBarLayout appBarLayout, int verticalOffset) {
        int abs = Math.abs(verticalOffset);
        if (abs < appBarLayout.getTotalScrollRange() / 2) {
            float v = (appBarLayout.getTotalScrollRange() / 2 - abs * 1.0f) / (appBarLayout.getTotalScrollRange() / 2);
            mToolbar.setAlpha(v);
        } else if (abs > appBarLayout.getTotalScrollRange() / 2) {
            float v = (abs - appBarLayout.getTotalScrollRange() / 2) * 1.0f / (appBarLayout.getTotalScrollRange() / 2);
            mToolbar.setAlpha(v);
        }
    }

    @Override
    public void setListener() {
        mShoppingcartLayout.setOnClickListener(this);
        mBack.setOnClickListener(this);
        settlement.setOnClickListener(this);
        will_choose_goods.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        // A touch anywhere on the expanded cart layer hides it, and returning true consumes every
        // touch on that layer.
        cartLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    private void operationCarts() {
        // Copies the static reference again, so a replaced list in MerchantActivity is picked up;
        // a null or empty list hides the cart layer.
        localCartDatas = MerchantActivity.localCartDatas;
        if (localCartDatas == null || localCartDatas.size() == 0) {
            if (cartLayout.getVisibility() == View.VISIBLE) {
                cartLayout.setVisibility(View.GONE);
            }
        }
    }

    private void resetCartType() {
        // The badge shows the total number of units, not the number of lines, and is hidden at
        // zero.
        int num = getCartsNum();
        if (num > 0) {
            cartNum.setVisibility(View.VISIBLE);
        } else {
            cartNum.setVisibility(View.GONE);
        }
        cartNum.setText(String.valueOf(num));
    }

    private int getCartsNum() {
        // Adds up count over every line, so lines with counts 2 and 1 give 3; a null list gives 0.
        int num = 0;
        if (localCartDatas != null) {
            for (int i = 0; i < localCartDatas.size(); i++) {
                num += localCartDatas.get(i).getCount();
            }
        }
        return num;
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    // 支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        // Any payment result event closes this screen.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshDishDetailEvent refreshDishDetailEvent) {
        // Only SHOPPINGCART_DETAIL refreshes the screen. The updated dish replaces child, then the
        // counter, list reference, badge and checkout state are rebuilt, and the price texts are
        // read from MyStaticDatas.
        if (refreshDishDetailEvent.getCode() == EventCode.SHOPPINGCART_DETAIL) {
            child = refreshDishDetailEvent.getChangeFoodEntity();
            initCountType();
            operationCarts();
            resetCartType();
            // The checkout decision uses the original total before discount, the same figure
            // getCarts passes.
            changeSettlemType(MyStaticDatas.origin_total_price);
            mPrice.setText(getResources().getString(R.string.yuan) + MyStaticDatas.total_price);
            mOldPrice.setText(getResources().getString(R.string.yuan) + MyStaticDatas.origin_total_price);
            mShippingFee.setText("另需配送费" + getResources().getString(R.string.yuan) + MyStaticDatas.delivery_price);
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // A specification dialog that is still open is refreshed so that it shows the new
            // counts.
            if (dialog != null && dialog.isShowing()) {
                dialog.refresh(child);
            }
            mTakeCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The minimum price falls back to "0" when missing or empty. Checkout is possible only when
     * the total is non-null, not zero and not below the minimum. Example: minimum "20" and total
     * "15.5" gives 15.5 - 20 = -4.5, so the gap text is shown. Totals or minimums that are not
     * numbers throw NumberFormatException.
     */
    private void changeSettlemType(String total) {
        String min = "0";
        if (mRestaurantDetailsEntity.getOrder_min_price() != null && !"".equals(mRestaurantDetailsEntity.getOrder_min_price())) {
            min = mRestaurantDetailsEntity.getOrder_min_price();
        }
        // A total of "0" always takes the gap branch, even when the minimum is also 0.
        if (total != null && Double.parseDouble(total) != 0 && !(Double.parseDouble(total) < Double.parseDouble(min))) {
            boolean isSettl = true;
            // 0需要配套商品里面 没有配套商品  就 希望再选购一份商品
            for (int i = 0; i < localCartDatas.size(); i++) {
                // Same related-tag test as the will_choose_goods tap. The flag is reset for each
                // tagged line, and the first line without a match stops the loop, which leaves the
                // prompt visible in place of checkout.
                if (!localCartDatas.get(i).getRelate_food_tag_id().equals("")) {
                    isSettl = false;
                    for (int j = 0; j < localCartDatas.size(); j++) {
                        if (i != j) {
                            if (localCartDatas.get(i).getRelate_food_tag_id().equals(String.valueOf(localCartDatas.get(j).getType_id()))) {
                                isSettl = true;
                            }
                        }
                    }
                    if (!isSettl) {
                        will_choose_goods.setVisibility(View.VISIBLE);
                        settlement.setVisibility(View.GONE);
                        break;
                    }
                }
            }
            if (isSettl) {
                // 0需要配套商品里面 有配套商品  就判断是否 包含关联商品
                settlement.setVisibility(View.VISIBLE);
                will_choose_goods.setVisibility(View.GONE);
            }
            // The price gap text is hidden whenever the total reaches the minimum, whichever
            // button ends up visible.
            price_difference.setVisibility(View.GONE);
        } else {
            price_difference.setVisibility(View.VISIBLE);
            settlement.setVisibility(View.GONE);
            // The absolute value is taken because the difference is zero or negative on this path
            // whenever the total is not above the minimum. A null total counts as 0 here.
            double difference = (total == null ? 0.0 : Double.parseDouble(total)) - Double.parseDouble(min);
            price_difference.setText("差" + getResources().getString(R.string.yuan) + Math.abs(DoubleUtils.bigDecimal(difference)) + "起送");
        }
    }
    /**
     * The stock limit is checked against this page's dish, whatever line was tapped: its total is
     * compared with Integer.parseInt of its stock. Example: stock "5" with 5 already in the cart
     * and operation 1 shows the understock dialog and does not add anything.
     */
    @Override
    public void handleCartFood(View view, int Opreation, RestaurantFoodEntity values, int position) {
        //判断是否有限购
        int num = 0;
        if (child.getTastes_list() == null || child.getTastes_list().size() == 0) {
            num = child.getCount();
        } else {
            for (int i = 0; i < child.getCurrent_adds().size(); i++) {
                num += child.getCurrent_adds().get(i).getCount();
            }
        }
        // 1 添加商品
        if (Opreation == 1 && num == Integer.parseInt(child.getStock())) {
            if (understockDialog == null) {
                understockDialog = new UnderstockDialog.Builder(this)
                        .create();
            }
            understockDialog.show();
        } else {
            // Cart-row calls pass the row position as the second argument and true as the last,
            // unlike the counter calls.
            mFoodsChangeInterface.foodsChangeInterface(view, position, Opreation, values, -1, -1, true);
        }
    }

    @Override
    public void restaurantsDetails(RestaurantDetailsEntity mRestaurantDetailsEntity) {
        this.mRestaurantDetailsEntity = mRestaurantDetailsEntity;
        // Requesting the cart only after the details are stored makes sure getCarts, through
        // changeSettlemType, has the minimum order price available.
        mPresenter.getCarts(addressItemBean, Integer.parseInt(recreation_id));
    }

    @Override
    public void getCarts(TakeCartsEntity mTakeCartsEntity) {
        // The old price is hidden when the two total strings are equal.
        if (mTakeCartsEntity.getTotal_price().equals(mTakeCartsEntity.getOrigin_total_price())) {
            mOldPrice.setVisibility(View.GONE);
        } else {
            mOldPrice.setVisibility(View.VISIBLE);
        }
        mPrice.setText(getResources().getString(R.string.yuan) + mTakeCartsEntity.getTotal_price());
        mOldPrice.setText(getResources().getString(R.string.yuan) + mTakeCartsEntity.getOrigin_total_price());
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mShippingFee.setText("另需配送费" + getResources().getString(R.string.yuan) + mTakeCartsEntity.getDelivery_price());
        resetCartType();
        // Runs after resetCartType, so the badge is up to date before the checkout controls are
        // chosen.
        changeSettlemType(mTakeCartsEntity.getOrigin_total_price());
    }

    @Override
    public void clearAllCarts() {
        // Clearing both references empties each list even if the static field was replaced after
        // the last operationCarts.
        localCartDatas.clear();
        MerchantActivity.localCartDatas.clear();
        mTakeCartAdapter.notifyDataSetChanged();
        if (cartLayout.getVisibility() == View.VISIBLE) {
            cartLayout.setVisibility(View.GONE);
        }
        // Resetting the dish's counts makes initCountType return the counter to its empty mode.
        // The carts are then fetched again for fresh totals, and REFRESH_DISH is posted so that
        // other screens update.
        child.setCount(0);
        child.setCurrent_adds(null);
        initCountType();
        mPresenter.getCarts(addressItemBean, Integer.parseInt(recreation_id));
        EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_DISH));// 更新购物车
    }

    @Override
    public void visible(boolean refreshing, View recyclerview) {

    }

    @Override
    public void gone(boolean refreshing, View recyclerview) {

    }

    @Override
    public void inVisible(View layout) {

    }

    @Override
    public void clearInvalidCarts() {
    }

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The flag is reset for each line that has a tag, so the result reflects the last such line,
     * and it is false when no line has a tag.
     */
    private boolean checkHasAssociatedGoods() {
        boolean associated = false;
        //判断是是否拥有关联商品
        for (int i = 0; i < localCartDatas.size(); i++) {
            if (!localCartDatas.get(i).getRelate_food_tag_id().equals("")) {
                associated = false;
                for (int j = 0; j < localCartDatas.size(); j++) {
                    if (i != j) {
                        if (localCartDatas.get(i).getRelate_food_tag_id().equals(String.valueOf(localCartDatas.get(j).getType_id()))) {
                            associated = true;
                        }
                    }
                }
            }
        }
        return associated;
    }
}
