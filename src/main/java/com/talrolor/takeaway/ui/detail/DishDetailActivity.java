/*
 * Shows one dish in detail and lets the user change its quantity in the takeaway cart and go on to
 * checkout. initData reads the dish and order context from the launching Intent, fills the header
 * and asks the presenter for restaurant details. restaurantsDetails then requests the cart, and
 * getCarts rebuilds localCartDatas, the badge and the bottom checkout bar. Quantity changes go out
 * through mFoodsChangeInterface and come back as RefreshDishDetailEvent, which redraws the
 * counter, badge and checkout state from MerchantActivity's static cart list and the MyStaticDatas
 * totals. The HTML description is shown in a WebView whose page can call the "Android" bridge to
 * ask for a font size that matches the stored font scale.
 */
package com.talrolor.takeaway.ui.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PreventQuickClicksUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeCartAdapter;
import com.talrolor.takeaway.bean.CartRequestBean;
import com.talrolor.takeaway.bean.ChoiceAssociatedGoodsEvent;
import com.talrolor.takeaway.bean.DateTimeBean;
import com.talrolor.takeaway.bean.DishesEntity;
import com.talrolor.takeaway.bean.FoodBean;
import com.talrolor.takeaway.bean.RefreshDishDetailEvent;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;
import com.talrolor.takeaway.bean.ReviewOrderBody;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.TastesListBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.datas.MyStaticDatas;
import com.talrolor.takeaway.interfaces.DishInterfaceManager;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.ui.BaseCartActivity;
import com.talrolor.takeaway.ui.main.MerchantActivity;
import com.talrolor.takeaway.ui.verify.RestaurantsVerifyInformationActivity;
import com.talrolor.takeaway.weight.AppBarStateChangeListener;
import com.talrolor.takeaway.weight.Counter;
import com.talrolor.takeaway.weight.LoseEfficacyFoodDialog;
import com.talrolor.takeaway.weight.SpecificationDialog;
import com.talrolor.takeaway.weight.UnderstockDialog;
import com.talrolor.takeaway.weight.VendibilityDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the cart adapter's listener. onClick handles every click
 * registered in setListener.
 */
public class DishDetailActivity extends BaseCartActivity<DishDetailPresenter, DishDetailModel> implements DishDetailContract.View, TakeCartAdapter.HandleCartFoodListener {
    private RelativeLayout numChoiceViewlayout;
    private String mPhone;
    private LinearLayout phoneLayout;
    private TextView not_sell_info;
    private TextView redDot;
    private TextView will_choose_goods;
    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout mCollapsing;
    private ImageView mIvBack;
    private RelativeLayout mBack;
    private RelativeLayout mBottomLayout;
    private Toolbar mToolbar;
    private ImageView mMerchantImage;
    private TextView mName;
    private TextView mDesc;
    private TextView mSoldnum;
    private TextView mRepertory;
    private TextView mTopPrice;
    private TextView mTopOldPrice;
    private Counter mCounter;
    private WebView mWebView;
    private LinearLayout mShoppingcartLayout;
    private TextView cartNum;
    private TextView mPrice;
    private TextView mOldPrice;
    private TextView mShippingFee;
    private TextView mSettlement;
    private TextView settlement;
    private TextView price_difference;
    /**
     * The dish on display. It is read from the Intent in initData and replaced by each
     * SHOPPINGCART_DETAIL refresh event, so counter and stock checks always use the latest copy.
     */
    private RestaurantFoodEntity child;
    WebSettings settings;
    private TextView sellout;
    private RecyclerView cart_recycler;
    private LinearLayout cartLayout;
    private TakeCartAdapter mTakeCartAdapter;
    /**
     * Points at MerchantActivity.localCartDatas after initData and operationCarts, but getCarts
     * replaces it with a new LinkedList. Whether an edit here reaches the shared list therefore
     * depends on which method assigned it last.
     */
    private List<RestaurantFoodEntity> localCartDatas;
    private RelativeLayout mParentLayout;
    /**
     * Taken from the DishInterfaceManager singleton. Every quantity change from the counter, the
     * spec dialog and the cart list goes through it.
     */
    private FoodsChangeInterface mFoodsChangeInterface;
    /**
     * Built once and then reused, so its title stays whichever text it was first created with:
     * either the booking status from checkout or the not-sell text from the counter.
     */
    private VendibilityDialog vendibilityDialog;//未营业dialog
    /**
     * Rebuilt on each spec tap and kept so that refresh events can update it while it is showing.
     */
    private SpecificationDialog dialog;
    /**
     * Created lazily and shared by the counter's increase button and the cart list.
     */
    UnderstockDialog understockDialog;//库存不足
    LoseEfficacyFoodDialog mLoseEfficacyFoodDialog;
    RestaurantDetailsEntity mRestaurantDetailsEntity;
    /**
     * relate_food_tag_id and getRelate_food_tag_name are set by changeSettlemType and read by the
     * will_choose_goods click. status "1" shows the delivery fee. select_date and select_time come
     * from the Intent and can be replaced by UPDATE_TAKEAWAY_DATE events.
     */
    String relate_food_tag_id, status, select_date, select_time, orderId, getRelate_food_tag_name;
    private String recreation_id;
    AddressItemBean addressItemBean;
    String delivery_address_id;
    /**
     * Sent to restaurantsDetails as a string. It is 1 by default and set to 2 in initData when an
     * order id is present.
     */
    int call_source = 1;
    ImageView ivPlayer;
    /**
     * 根据字体缩放设置H5字号
     */
    Handler handler = new Handler() {
        // The Handler was created on the main thread while the activity was being built, so this
        // runs on the UI thread even though get_font is called from the WebView's JavaScript
        // thread. evaluateJavascript must run on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The size code stays 0 unless the stored "fontScale" is exactly 1.2f, in which case
            // it becomes 4. The stored object must be a Float, or the cast fails.
            int i = 0;
            if (SPUtils.getObjectFromShare(DishDetailActivity.this, "fontScale") != null && (float) SPUtils.getObjectFromShare(DishDetailActivity.this, "fontScale") == 1.2F) {
                i = 4;
            }
            // Calls the page's set_font with the code as a quoted string, for example
            // set_font('4'). The returned value is ignored.
            mWebView.evaluateJavascript("javascript:set_font('" + i + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    };
    /**
     * Recomputed by calNeedAddedList on every changeSettlemType call. It holds the categories from
     * MerchantActivity.listBeanXList that have no dish in the cart yet.
     */
    List<DishesEntity.ListBeanX> requiredList;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.phoneLayout) {
            // Uses the restaurant details, which exist only after restaurantsDetails has returned.
            IntentUtils.callPhone(this, mRestaurantDetailsEntity.getService_phone());
        } else if (id == R.id.back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.shoppingcartLayout) {
            // A null or empty cart shows a toast instead of opening the cart panel.
            if (localCartDatas == null || localCartDatas.size() == 0) {
                ToastUtils.showToast("您还没有选购商品");
            } else {
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                } else {
                    cartLayout.setVisibility(View.VISIBLE);
                }
                // Hands the adapter the current localCartDatas, which may be a different list
                // object from the one the adapter was built with.
                mTakeCartAdapter.setNewData(localCartDatas);
            }
        } else if (id == R.id.will_choose_goods) {
            // Missing required categories take priority over a missing partner tag. Only the first
            // missing one is named and sent in the posted events.
            if (requiredList.size() > 0) {
                ToastUtils.showShort("需添加【" + requiredList.get(0).getType() + "】的商品才能下单~");
                EventBus.getDefault().post(new ChoiceAssociatedGoodsEvent(EventCode.HASASSOCIATEDGOODS, requiredList.get(0).getType_id() + ""));
                EventBus.getDefault().post(new MessageEvent(EventCode.SHOPPINGCART_DETAIL_BAR));
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(relate_food_tag_id)) {
                ToastUtils.showShort("需添加【" + getRelate_food_tag_name + "】的商品才能下单~");
                EventBus.getDefault().post(new ChoiceAssociatedGoodsEvent(EventCode.HASASSOCIATEDGOODS, relate_food_tag_id));
                EventBus.getDefault().post(new MessageEvent(EventCode.SHOPPINGCART_DETAIL_BAR));
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.settlement) {
            // Checkout is blocked with a dialog when the booking status is anything other than 1.
            if (mRestaurantDetailsEntity.getBooking_status() != 1) {
                if (vendibilityDialog == null) {
                    vendibilityDialog = new VendibilityDialog.Builder(this)
                            .setTitle("商家" + mRestaurantDetailsEntity.getBooking_status_zh()).create();
                }
                vendibilityDialog.show();
                return;
            }
            // Each cart entry becomes a FoodBean holding its id as a string, its count and one
            // (group id, taste id) pair per taste group. For example, dish 12 with count 2 and
            // group 3 set to taste 7 gives FoodBean("12", 2) with [Tastes("3", "7")].
            ReviewOrderBody body = new ReviewOrderBody(recreation_id, status);
            body.setSelect_date(select_date);
            body.setSelect_time(select_time);
            List<FoodBean> listFoodBeans = new ArrayList<>();
            for (int i = 0; i < localCartDatas.size(); i++) {
                RestaurantFoodEntity localCartData = localCartDatas.get(i);
                FoodBean foodBean = new FoodBean(localCartData.getId() + "", localCartData.getCount());
                List<FoodBean.Tastes> mapBeans = new ArrayList<>();
                // Every cart entry must have a non-null tastes list here.
                for (int j = 0; j < localCartData.getTastes_list().size(); j++) {
                    TastesListBean tasteBean = localCartData.getTastes_list().get(j);
                    FoodBean.Tastes tastes = new FoodBean.Tastes(tasteBean.getGroup_id() + "", tasteBean.getTastes_id() + "");
                    mapBeans.add(tastes);
                }
                foodBean.setTastes_list(mapBeans);
                listFoodBeans.add(foodBean);
            }
            body.setFood_list(listFoodBeans);
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("data", body);
            mBundle.putString("RESTAURANTS_ID", recreation_id);
            mBundle.putString("RESTAURANTS_NAME", mRestaurantDetailsEntity.getRestaurant_name());
            // The address and the restaurant's allowed delivery address ids are added only when an
            // address came in the Intent.
            if (addressItemBean != null) {
                mBundle.putSerializable("ADDRESS", addressItemBean);
                mBundle.putIntegerArrayList("address_id", mRestaurantDetailsEntity.getDelivery_address_ids());
            }
            mBundle.putString("type", status);
            mBundle.putString(IntentBean.ORDER_ID, orderId);
            IntentUtils.showIntent(this, RestaurantsVerifyInformationActivity.class, mBundle);
        }else if (id == R.id.ivPlayer) {
            Bundle bundle = new Bundle();
            //传递参数
            bundle.putString("videoUrl",child.getDetail_video());
            bundle.putString("imageUrl",child.getImage());
            ARouter.getInstance().build("/video/main").greenChannel().with(bundle).navigation();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dish_detail;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy. All three Event subscribers run on the
        // main thread.
        EventBus.getDefault().register(this);
        cartLayout = findViewById(R.id.cartLayout);
        phoneLayout = findViewById(R.id.phoneLayout);
        will_choose_goods = findViewById(R.id.will_choose_goods);
        settlement = findViewById(R.id.settlement);
        price_difference = findViewById(R.id.price_difference);
        redDot = findViewById(R.id.redDot);
        numChoiceViewlayout = findViewById(R.id.numChoiceViewlayout);
        mMerchantImage = findViewById(R.id.merchant_image);
        sellout = findViewById(R.id.sellout);
        not_sell_info = findViewById(R.id.not_sell_info);
        mIvBack = findViewById(R.id.iv_back);
        mBack = findViewById(R.id.back);
        mToolbar = findViewById(R.id.toolbar);
        mCollapsing = findViewById(R.id.collapsing);
        mAppbar = findViewById(R.id.appbar);
        mName = findViewById(R.id.name);
        mDesc = findViewById(R.id.desc);
        mSoldnum = findViewById(R.id.soldnum);
        mRepertory = findViewById(R.id.repertory);
        mTopPrice = findViewById(R.id.top_price);
        mTopOldPrice = findViewById(R.id.top_oldPrice);
        mCounter = findViewById(R.id.counter);
        mWebView = findViewById(R.id.itemDesc);
        mShoppingcartLayout = findViewById(R.id.shoppingcartLayout);
        cartNum = findViewById(R.id.num);
        mPrice = findViewById(R.id.price);
        mOldPrice = findViewById(R.id.oldprice);
        mShippingFee = findViewById(R.id.shippingFee);
        // Refers to the same view as settlement.
        mSettlement = findViewById(R.id.settlement);
        mBottomLayout = findViewById(R.id.bottomLayout);
        mParentLayout = findViewById(R.id.parentLayout);
        ivPlayer = findViewById(R.id.ivPlayer);
        TextView clear = findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the presenter to empty the cart. The local reset happens later in the
                // clearAllCarts() callback.
                mPresenter.clearAllCarts(recreation_id);
            }
        });
    }

    @Override
    public void initData() {
        // Starts from the shared cart list so the badge and panel work before the server cart
        // arrives.
        localCartDatas = MerchantActivity.localCartDatas;
        recreation_id = getIntent().getStringExtra("RESTAURANTS_ID");
        delivery_address_id = getIntent().getStringExtra("address_id");
        addressItemBean = (AddressItemBean) getIntent().getSerializableExtra("ADDRESS");
        status = getIntent().getStringExtra("type");
        select_date = getIntent().getStringExtra("date");
        select_time = getIntent().getStringExtra("time");
        orderId = getIntent().getStringExtra("id");
        // A non-empty order id switches call_source to 2.
        if (!TextUtils.isEmpty(orderId)) {
            call_source = 2;
        }
        // First step of the load chain: the result arrives in restaurantsDetails, which then
        // requests the cart.
        mPresenter.restaurantsDetails(orderId, String.valueOf(call_source), recreation_id, delivery_address_id, status, select_date, select_time);
        mPhone = getIntent().getStringExtra("PHONE");
        DishInterfaceManager mDishInterfaceManager = new DishInterfaceManager(this);
        // All later quantity changes call the handler read from the singleton here.
        mFoodsChangeInterface = DishInterfaceManager.getInstance(this).getmFoodsChangeInterface();
        if (mFoodsChangeInterface == null) {
            mDishInterfaceManager.setFoodsChangeInterface(mFoodsChangeInterface);
            mFoodsChangeInterface = DishInterfaceManager.getInstance(this).getmFoodsChangeInterface();
        }
        // The dish must be present under "data", because it is used straight away.
        child = (RestaurantFoodEntity) getIntent().getSerializableExtra("data");
        ImageUtils.loadImgByGlide(this, child.getDetail_img(), mMerchantImage);
        mName.setText(child.getName());
        mDesc.setText(child.getSub_title());
        mSoldnum.setText(child.getMonth_sale());
        mRepertory.setText(child.getStockContext());
        mTopPrice.setText(this.getResources().getString(R.string.yuan) + child.getPrice());
        // The original price is hidden when it is empty, not positive, or equal to the current
        // price as a string. Otherwise it is shown struck through. For example, price "18" with
        // original "25" shows a struck "25", original "0" hides it, and "18" against "18.0" still
        // counts as different.
        if (TextUtils.isEmpty(child.getOriginal_price()) || !(Double.parseDouble(child.getOriginal_price()) > 0.0)) {
            mTopOldPrice.setVisibility(View.INVISIBLE);
        } else if (!child.getPrice().equals(child.getOriginal_price())) {
            mTopOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTopOldPrice.setText(this.getResources().getString(R.string.yuan) + child.getOriginal_price());
            mTopOldPrice.setVisibility(View.VISIBLE);
        } else {
            mTopOldPrice.setVisibility(View.INVISIBLE);
        }
        // Sets the counter mode before the click listener is attached.
        initCountType();
        mCounter.setNumChoiceClick(new Counter.CounterClickListenr() {
            @Override
            public void doIncrease(View view) {
                // Increasing stops at stock, which must be a numeric string. With stock "5" and
                // the counter at 5, the under-stock dialog appears instead.
                if (mCounter.getCounterNum() >= Integer.parseInt(child.getStock())) {
                    if (understockDialog == null) {
                        understockDialog = new UnderstockDialog.Builder(DishDetailActivity.this).create();
                    }
                    understockDialog.show();
                } else {
                    // Type 1 adds and type 2 removes. The cart list makes the same call with a
                    // last argument of true, while the counter passes false.
                    mFoodsChangeInterface.foodsChangeInterface(mCounter, mCounter.getCounterNum(), 1, child,-1,-1,false);
                }
            }

            @Override
            public void doDecrease() {
                mFoodsChangeInterface.foodsChangeInterface(mCounter, mCounter.getCounterNum(), 2, child,-1,-1,false);
            }

            @Override
            public void expand() {
                // Sends an add like doIncrease, but without the stock check.
                mFoodsChangeInterface.foodsChangeInterface(mCounter, mCounter.getCounterNum(), 1, child,-1,-1,false);
            }

            @Override
            public void specifications() {
                // The fast-double-click guard stops a second dialog from opening. The dialog
                // reports a total, a type and the chosen variant, which are forwarded unchanged.
                if (!PreventQuickClicksUtils.isFastDoubleClick()) {
                    dialog = new SpecificationDialog.Builder(DishDetailActivity.this)
                            .setDatas(child)
                            .setListener(new SpecificationDialog.SpecificationChangeListener() {
                                @Override
                                public void SpecificationChangeListener(int total, int type, RestaurantFoodEntity selectedFood) {
                                    mFoodsChangeInterface.foodsChangeInterface(mCounter, total, type, selectedFood,-1,-1,false);
                                }
                            }).create();
                    dialog.show();
                }
            }

            @Override
            public void notSell(String not_sell_info) {
                if (vendibilityDialog == null) {
                    vendibilityDialog = new VendibilityDialog.Builder(DishDetailActivity.this)
                            .setTitle(not_sell_info).create();
                }
                vendibilityDialog.show();
            }

            @Override
            public void soldOut() {
            }
        });

        // The adapter holds whichever list localCartDatas points to at this moment.
        cart_recycler = findViewById(R.id.cart_recycler);
        cart_recycler.setLayoutManager(new LinearLayoutManager(this));
        mTakeCartAdapter = new TakeCartAdapter(R.layout.takeaway_cart_item, localCartDatas);
        mTakeCartAdapter.setHandleCartFood(this);
        cart_recycler.setAdapter(mTakeCartAdapter);
        // The dish's content_h5 value is loaded as the page URL.
        initWebView(child.getContent_h5());
        if (!TextUtils.isEmpty(child.getDetail_video())) {
            ivPlayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the counter mode from the sale status, the stock, whether the dish has specs, and
     * the minimum order count.
     */
    @SuppressLint("SetTextI18n")
    private void initCountType() {
        if (child.getFood_status()) {
            //正常
            int count = 0;
            // For dishes with specs, the quantity is the sum over current_adds, which must then be
            // non-null; for example, adds of 1 and 2 give 3. Otherwise the dish's own count is
            // used.
            if (child.getTastes_list() != null && child.getTastes_list().size() != 0) {
                for (int j = 0; j < child.getCurrent_adds().size(); j++) {
                    count += child.getCurrent_adds().get(j).getCount();
                }
            } else {
                count = child.getCount();
            }
            // Only a null stock or the exact string "0" counts as sold out.
            if (child.getStock() == null || child.getStock().equals("0")) {
                //已售罄
                sellout.setVisibility(View.VISIBLE);
                sellout.setText("已售罄");
                mCounter.changeCounterType(Counter.SOLEOUT_TYPE);
                mRepertory.setVisibility(View.GONE);
                mTopPrice.setTextColor(getResources().getColor(R.color.Color_999999));
            } else {
                //有库存
                mTopPrice.setTextColor(getResources().getColor(R.color.Color_1DB4A3));
                numChoiceViewlayout.setVisibility(View.VISIBLE);
                if (child.getTastes_list() == null || child.getTastes_list().size() == 0) {
                    //无规格
                    if (child.getOrder_min_count() > 1) {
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
                    //有规格
                    mCounter.changeCounterType(Counter.SPECIFICATION_TYPE);
                    if (count > 0) {
                        redDot.setText(count + "");
                        redDot.setVisibility(View.VISIBLE);
                    } else {
                        redDot.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            //停售
            mTopPrice.setTextColor(getResources().getColor(R.color.Color_999999));
            mCounter.changeCounterType(Counter.NOT_SELL, child.getNot_sell_info());
            numChoiceViewlayout.setVisibility(View.VISIBLE);
            mRepertory.setVisibility(View.GONE);
            not_sell_info.setVisibility(View.VISIBLE);
            not_sell_info.setText(child.getNot_sell_wenan());
        }
    }

    @Override
    public void initToolsbar() {
        StatusBarUtil.setTitleMarginTop(this, mToolbar);
        // Fully expanded shows the white back icon and collapsed shows the grey one. In between,
        // resetToolBar fades the toolbar.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                if (state == State.EXPANDED) {
                    mIvBack.setImageResource(R.drawable.ic_back_white);
                } else if (state == State.COLLAPSED) {
                    mIvBack.setImageResource(R.drawable.ic_back_gray);
                } else {
                    resetToolBar(appBarLayout, i);
                }
            }
        });
    }

    /**
     * 修改全屏透明状态栏
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the transparent status bar and a fully transparent toolbar background on
        // every focus change. mutate keeps the alpha change from reaching other users of the same
        // drawable.
        StatusBarUtil.setStatusBar(DishDetailActivity.this, false);
        mToolbar.getBackground().mutate().setAlpha(0);
    }

    /**
     * Alpha falls from 1 to 0 as the bar scrolls to the midpoint, then rises again. With a range
     * of 400 (half is 200 by integer division), offset 50 gives 0.75, offset 300 gives 0.5, and
     * offset exactly 200 leaves the alpha unchanged.
     */
    private void resetToolBar(AppBarLayout appBarLayout, int i) {
        int offset = Math.abs(i);
        if (offset < appBarLayout.getTotalScrollRange() / 2) {
            mToolbar.setAlpha((appBarLayout.getTotalScrollRange() / 2 - offset * 1.0f) / (appBarLayout.getTotalScrollRange() / 2));
        } else if (offset > appBarLayout.getTotalScrollRange() / 2) {
            float mAlpha = (offset - appBarLayout.getTotalScrollRange() / 2) * 1.0f / (appBarLayout.getTotalScrollRange() / 2);
            mToolbar.setAlpha(mAlpha);
        }
    }

    @Override
    public void setListener() {
        mShoppingcartLayout.setOnClickListener(this);
        mBack.setOnClickListener(this);
        settlement.setOnClickListener(this);
        will_choose_goods.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        // While the cart overlay is visible, any touch on it hides it. Returning true consumes the
        // touch so nothing behind it reacts.
        cartLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });
        ivPlayer.setOnClickListener(this);
    }

    /**
     * Points back at the shared cart list and closes the panel if that list is null or empty.
     */
    private void operationCarts() {
        localCartDatas = MerchantActivity.localCartDatas;
        if (localCartDatas == null || localCartDatas.size() == 0) {
            if (cartLayout.getVisibility() == View.VISIBLE) {
                cartLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The badge shows the total quantity and is hidden when the total is 0.
     */
    private void resetCartType() {
        int total = getCartsNum();
        if (total > 0) {
            cartNum.setVisibility(View.VISIBLE);
        } else {
            cartNum.setVisibility(View.GONE);
        }
        cartNum.setText(String.valueOf(total));
    }

    /**
     * Sums counts rather than entries: two entries with counts 1 and 3 give 4. A null list gives
     * 0.
     */
    private int getCartsNum() {
        int total = 0;
        if (localCartDatas != null) {
            for (int i = 0; i < localCartDatas.size(); i++) {
                total += localCartDatas.get(i).getCount();
            }
        }
        return total;
    }

    /**
     * Any payment event closes this screen, whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData event) {
        finish();
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshDishDetailEvent event) {
        // Only SHOPPINGCART_DETAIL is handled. The dish is replaced first so initCountType sees
        // it, and operationCarts runs before resetCartType so the badge counts the shared list.
        // Prices come from the MyStaticDatas totals, not from a new server call.
        if (event.getCode() == EventCode.SHOPPINGCART_DETAIL) {
            child = event.getChangeFoodEntity();
            initCountType();
            operationCarts();
            resetCartType();
            changeSettlemType(MyStaticDatas.origin_total_price);
            mPrice.setText(this.getResources().getString(R.string.yuan) + MyStaticDatas.total_price);
            mOldPrice.setText(this.getResources().getString(R.string.yuan) + MyStaticDatas.origin_total_price);
            // status must be non-null here. Only "1" shows the delivery fee.
            if (status.equals("1")) {
                mShippingFee.setText("另需配送费" + this.getResources().getString(R.string.yuan) + MyStaticDatas.delivery_price);
            } else {
                mShippingFee.setVisibility(View.GONE);
            }
            mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Keeps an open spec dialog in step with the updated dish.
            if (dialog != null && dialog.isShowing()) {
                dialog.refresh(child);
            }
            mTakeCartAdapter.notifyDataSetChanged();
        }
    }

    private void changeSettlemType(String origin_total_price) {
        //购物车非空且全部商品都不能单点时为0
        int once_book = 1;
        // The result is 1 if any entry's once_book is 0 and 0 only when every entry is non-zero.
        // An empty cart leaves 1. For example, [1, 1] gives 0, while [1, 0] breaks out with 1.
        for (int k = 0; k < localCartDatas.size(); k++) {
            if (localCartDatas.get(k).getOnce_book() == 0) {
                once_book = 1;
                break;
            }
            once_book = 0;
        }
        // Must run before the requiredList check below, which reads the list it builds.
        calNeedAddedList();
        price_difference.setVisibility(View.GONE);
        if (once_book == 0) {
            //不可单点
            will_choose_goods.setVisibility(View.GONE);
            settlement.setVisibility(View.GONE);
            price_difference.setVisibility(View.VISIBLE);
            price_difference.setText("单点不可订");
        } else {
            // A missing required category shows the "must add" button in place of checkout.
            if (localCartDatas.size() > 0 && requiredList.size() > 0) {
                //已点数量大于0&&必选项
                will_choose_goods.setVisibility(View.VISIBLE);
                settlement.setVisibility(View.GONE);
                price_difference.setVisibility(View.GONE);
            } else {
                // The minimum order price must parse as a number. The string "0" (passed by
                // getCarts when invalid items exist) lands here, so checkout stays hidden.
                if (origin_total_price == null || Double.parseDouble(origin_total_price) == 0.0 || Double.parseDouble(origin_total_price) < Double.parseDouble(mRestaurantDetailsEntity.getOrder_min_price())) {
                    //为空、为0或小于最小起送价
                    price_difference.setVisibility(View.VISIBLE);
                    will_choose_goods.setVisibility(View.GONE);
                    settlement.setVisibility(View.GONE);
                    // A null total counts as 0 here. For example, 30 against a minimum of 50 shows
                    // "差¥20".
                    double diff_value = (origin_total_price == null ? 0.0 : Double.parseDouble(origin_total_price)) - Double.parseDouble(mRestaurantDetailsEntity.getOrder_min_price());
                    // An empty cart shows the full gap to the minimum without the "差" prefix. For
                    // example, a minimum of 20 shows 20 followed by the item__min_price text.
                    if (getCartsNum() == 0) {
                        if (diff_value == 0) {
                            price_difference.setText(this.getResources().getString(R.string.yuan) + "0" + getResources().getString(R.string.item__min_price));
                        } else {
                            price_difference.setText(this.getResources().getString(R.string.yuan) + Math.abs(DoubleUtils.bigDecimal(diff_value)) + getResources().getString(R.string.item__min_price));
                        }
                    } else if (diff_value == 0) {
                        price_difference.setVisibility(View.GONE);
                        settlement.setVisibility(View.VISIBLE);
                    } else {
                        price_difference.setText("差" + this.getResources().getString(R.string.yuan) + Math.abs(DoubleUtils.bigDecimal(diff_value)) + getResources().getString(R.string.item__min_price));
                    }
                } else {
                    //大于≥最小起送价,可以结算
                    List<RestaurantFoodEntity> needAddedList = new ArrayList<>();
                    // Collects the cart entries that name a partner tag. An entry drops out when
                    // some cart entry's type id matches its tag, or when its tag is not in
                    // MerchantActivity.typeIdList. For example, dish A with tag "8" is cleared by
                    // any cart dish of type 8. Without one, and with "8" in typeIdList, tag 8
                    // becomes the missing category.
                    for (int j = 0; j < localCartDatas.size(); j++) {
                        if (!TextUtils.isEmpty(localCartDatas.get(j).getRelate_food_tag_id())) {
                            needAddedList.add(localCartDatas.get(j));
                        }
                    }
                    List<RestaurantFoodEntity> addedList = new ArrayList<>();
                    addedList.addAll(needAddedList);
                    for (RestaurantFoodEntity needAdded : needAddedList) {
                        for (RestaurantFoodEntity cartData : localCartDatas) {
                            if (needAdded.getRelate_food_tag_id().equals(cartData.getType_id() + "")) {
                                // Removal is by object, so removing an entry that is already gone
                                // changes nothing.
                                addedList.remove(needAdded);
                            }
                            if (!MerchantActivity.typeIdList.contains(needAdded.getRelate_food_tag_id())){
                                addedList.remove(needAdded);
                            }
                        }
                    }
                    if (addedList.size() > 0) {
                        // relate_food_tag_id is cleared below once no partner category is
                        // missing.
                        relate_food_tag_id = addedList.get(0).getRelate_food_tag_id();
                        getRelate_food_tag_name = addedList.get(0).getRelate_food_tag_name();
                    } else {
                        relate_food_tag_id = null;
                        getRelate_food_tag_name = null;
                    }
                    if (TextUtils.isEmpty(relate_food_tag_id)) {
                        settlement.setVisibility(View.VISIBLE);
                        will_choose_goods.setVisibility(View.GONE);
                    } else {
                        //显示需要添加商品
                        will_choose_goods.setVisibility(View.VISIBLE);
                        settlement.setVisibility(View.GONE);
                    }
                }
            }
        }

    }


    /**
     * Starts from all categories and drops each one that contains a dish whose id matches a cart
     * entry's id. For example, categories X (dishes 1, 2) and Y (dish 3) with dish 2 in the cart
     * leave [Y]. MerchantActivity.listBeanXList must be non-null.
     */
    private void calNeedAddedList() {
        //可选必选判断
        List<DishesEntity.ListBeanX> listBeanXList = MerchantActivity.listBeanXList;
        //需要添加的分类数量
        requiredList = new ArrayList<>();
        requiredList.addAll(listBeanXList);
        for (DishesEntity.ListBeanX listBeanX : listBeanXList) {
            for (RestaurantFoodEntity foodEntityCart : localCartDatas) {
                for (RestaurantFoodEntity foodEntity : listBeanX.getList()) {
                    if (foodEntity.getId() == foodEntityCart.getId()) {
                        requiredList.remove(listBeanX);
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void handleCartFood(View view, int type, RestaurantFoodEntity selectedFood, int total) {
        int count = 0;
        if (child.getTastes_list() != null && child.getTastes_list().size() != 0) {
            for (int j = 0; j < child.getCurrent_adds().size(); j++) {
                count += child.getCurrent_adds().get(j).getCount();
            }
        } else {
            count = child.getCount();
        }
        boolean isFull = type == 1 && (count == Integer.parseInt(child.getStock()));
        if (isFull) {
            if (understockDialog == null) {
                understockDialog = new UnderstockDialog.Builder(this).create();
            }
            understockDialog.show();
        } else {
            mFoodsChangeInterface.foodsChangeInterface(view, total, type, selectedFood,-1,-1,true);
        }
    }


    @Override
    public void restaurantsDetails(RestaurantDetailsEntity restaurantDetailsEntity) {
        // Stores the details before requesting the cart, so changeSettlemType can read the minimum
        // order price when getCarts returns.
        mRestaurantDetailsEntity = restaurantDetailsEntity;
        mPresenter.getCarts(addressItemBean, recreation_id, status, select_date, select_time);
    }

    /**
     * 获取购物车数据
     *
     * @param mTakeCartsEntity
     */
    @Override
    public void getCarts(TakeCartsEntity mTakeCartsEntity) {
        // Compares the two totals as strings. The struck-through original total is shown only when
        // they differ.
        if (mTakeCartsEntity.getTotal_price().equals(mTakeCartsEntity.getOrigin_total_price())) {
            mOldPrice.setVisibility(View.GONE);
        } else {
            mOldPrice.setVisibility(View.VISIBLE);
        }
        mPrice.setText(this.getResources().getString(R.string.yuan) + mTakeCartsEntity.getTotal_price());
        mOldPrice.setText(this.getResources().getString(R.string.yuan) + mTakeCartsEntity.getOrigin_total_price());
        if (status.equals("1")) {
            mShippingFee.setText("另需配送费" + this.getResources().getString(R.string.yuan) + mTakeCartsEntity.getDelivery_price());
        } else {
            mShippingFee.setVisibility(View.GONE);
        }
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Builds a new list, so MerchantActivity's shared list is not changed by this method.
        localCartDatas = new LinkedList<>();
        for (int i = 0; i < mTakeCartsEntity.getValid_foods().size(); i++) {
            String selectTasteName = "";
            double selectTastePrice = 0.0;
            // Marks every taste in each group as selected and sets the group's tastes_id to its
            // last taste. Names are joined without a separator and prices are summed across all
            // groups. For example, groups with tastes "A" at "1" and "B" at "3" give "AB" and 4.0.
            // Prices must parse as doubles.
            for (int j = 0; j < mTakeCartsEntity.getValid_foods().get(i).getTastes_list().size(); j++) {
                for (int k = 0; k < mTakeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().size(); k++) {
                    mTakeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(k).setSelected(true);
                    mTakeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).setTastes_id(mTakeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(k).getId());
                    selectTasteName = selectTasteName + mTakeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(k).getName();
                    selectTastePrice = selectTastePrice + Double.parseDouble(mTakeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(k).getPrice());
                }
                mTakeCartsEntity.getValid_foods().get(i).setSelectTasteName(selectTasteName);
                mTakeCartsEntity.getValid_foods().get(i).setSelectTastePrice(selectTastePrice);
            }
        }
        localCartDatas.addAll(mTakeCartsEntity.getValid_foods());
        resetCartType();
        // When invalid items exist, a dialog lists them and the checkout bar is computed with a
        // total of "0". Checkout therefore stays hidden until the user confirms and the items are
        // cleared.
        if (mTakeCartsEntity.getInvalid_foods() != null && mTakeCartsEntity.getInvalid_foods().size() != 0) {
            mLoseEfficacyFoodDialog = new LoseEfficacyFoodDialog.Builder(this)
                    .setTitle("以下商品失效，自动从购物车清除。")
                    .setDatas(mTakeCartsEntity.getInvalid_foods())
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clear request carries the current restaurant, status, date and
                            // time.
                            CartRequestBean bean = new CartRequestBean(recreation_id, status);
                            bean.setSelect_date(select_date);
                            bean.setSelect_time(select_time);
                            mLoseEfficacyFoodDialog.dismiss();
                            mPresenter.clearInvalidCarts(bean);
                        }
                    }).create();
            mLoseEfficacyFoodDialog.show();
            changeSettlemType("0");
        } else {
            changeSettlemType(mTakeCartsEntity.getOrigin_total_price());
        }
    }

    /**
     * 清空购物车
     */
    @Override
    public void clearAllCarts() {
        // Presenter callback after the cart is emptied. Both the local and the shared lists are
        // cleared, and the dish's count and adds are reset so initCountType draws an empty
        // counter. The cart is then fetched again and REFRESH_DISH is posted for other
        // subscribers.
        mShoppingcartLayout.setEnabled(true);
        localCartDatas.clear();
        MerchantActivity.localCartDatas.clear();
        mTakeCartAdapter.notifyDataSetChanged();
        if (cartLayout.getVisibility() == View.VISIBLE) {
            cartLayout.setVisibility(View.GONE);
        }
        child.setCount(0);
        child.setCurrent_adds(null);
        initCountType();
        mPresenter.getCarts(addressItemBean, recreation_id, status, select_date, select_time);
        EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_DISH));
    }

    /**
     * 失效商品清除完成
     */
    @Override
    public void clearInvalidCarts() {
        // Only re-enables the cart button. The bar is not refreshed until a later getCarts or
        // refresh event.
        mShoppingcartLayout.setEnabled(true);
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The loading dialog is driven by the LOADING_SHOW and LOADING_HIND events in
     * Event(MessageEvent), not by these view callbacks.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean isVisible, View mView) {

    }

    @Override
    public void gone(boolean isGone, View mView) {

    }

    @Override
    public void inVisible(View mView) {

    }

    //校验是否包含有嵌套逻辑
    private boolean checkHasAssociatedGoods() {
        // hasNest is reset for each entry that has a tag, so the result reflects only the last
        // such entry: true if another entry's type id matches its tag. Every entry's tag must be
        // non-null for the equals call.
        boolean hasNest = false;
        for (int i = 0; i < localCartDatas.size(); i++) {
            if (!localCartDatas.get(i).getRelate_food_tag_id().equals("")) {
                hasNest = false;
                for (int j = 0; j < localCartDatas.size(); j++) {
                    if (i != j && localCartDatas.get(i).getRelate_food_tag_id().equals(String.valueOf(localCartDatas.get(j).getType_id()))) {
                        hasNest = true;
                    }
                }
            }
        }
        return hasNest;
    }

    @Override
    protected boolean defaultToolBar() {
        // Returns false. This screen's toolbar is set up by initToolsbar and onWindowFocusChanged.
        return false;
    }

    /**
     * 初始化web
     *
     * @param url
     */
    private void initWebView(String url) {
        // JavaScript must be enabled for the set_font call and the "Android" bridge to work.
        // SINGLE_COLUMN and overview mode fit the content to the screen width.
        settings = mWebView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);  //支持H5 local storage
        settings.setDatabaseEnabled(true); //支持数据库
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        // The page reaches get_font as Android.get_font().
        mWebView.addJavascriptInterface(new AndroidTOJs(), "Android");
        mWebView.loadUrl(url);
    }

    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Both overrides just defer to the default behaviour.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links go to the system through ACTION_VIEW, and every other URL loads in this
            // WebView. Returning true tells the WebView that the app has handled the URL itself.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page is never shown over a failed SSL
            // check.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    //供H5调用，请求设置字号
    public class AndroidTOJs {
        @JavascriptInterface
        public void get_font() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Updates the date and takes the time of the first slot, so the list must be non-empty.
        // Nothing reloads here; later cart and checkout requests use the new values.
        if (messageEvent.getCode() == EventCode.UPDATE_TAKEAWAY_DATE) {
            DateTimeBean dateTimeBean = (DateTimeBean) messageEvent.getObject();
            select_date = dateTimeBean.getDate();
            select_time = dateTimeBean.getList().get(0).getTime();
        } else if (messageEvent.getCode() == EventCode.LOADING_SHOW) {
            showLoadDialog();
        } else if (messageEvent.getCode() == EventCode.LOADING_HIND) {
            hideLoadDialog();
        }
    }

}
