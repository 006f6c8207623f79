/*
 * Shows one restaurant's page: a collapsing header with its image, name and delivery time, three
 * tabbed fragments (dishes, comments, merchant info), and a bottom bar with the cart badge, prices
 * and a drop-down cart list. On start it reads the intent extras, may fetch delivery time slots
 * first, and then asks the presenter for restaurant details. The restaurantsDetails callback then
 * loads the cart through getCarts, which builds the fragments once and works out which checkout
 * control to show. Cart contents live in the static localCartDatas list, which the adapter and
 * fragments share. Presenter callbacks, ShoppingCartsEvent merges and EventBus refresh or payment
 * events all change it. A call_source of 2 marks a repeat-order flow started with an order id.
 */
package com.talrolor.takeaway.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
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
import com.talrolor.takeaway.bean.ShoppingCartsEvent;
import com.talrolor.takeaway.bean.TakeCartsEntity;
import com.talrolor.takeaway.bean.TastesListBean;
import com.talrolor.takeaway.bean.address.AddressItemBean;
import com.talrolor.takeaway.datas.MyStaticDatas;
import com.talrolor.takeaway.interfaces.DishInterfaceManager;
import com.talrolor.takeaway.interfaces.FoodsChangeInterface;
import com.talrolor.takeaway.ui.BaseCartActivity;
import com.talrolor.takeaway.ui.address.list.AddressListActivity;
import com.talrolor.takeaway.ui.comment.list.CommentListFragment;
import com.talrolor.takeaway.ui.detail.DishDetailActivity;
import com.talrolor.takeaway.ui.main.dishes.DishesFragment;
import com.talrolor.takeaway.ui.main.info.MerchantInfoFragment;
import com.talrolor.takeaway.ui.main.manager.FragmentAdapter;
import com.talrolor.takeaway.ui.orders.detail.TakeAwayOrderDetailActivity;
import com.talrolor.takeaway.ui.search.detail.FoodSearchActivity;
import com.talrolor.takeaway.ui.verify.RestaurantsVerifyInformationActivity;
import com.talrolor.takeaway.weight.AppBarStateChangeListener;
import com.talrolor.takeaway.weight.LoseEfficacyFoodDialog;
import com.talrolor.activities.weight.MaxHeightRecyclerView;
import com.talrolor.takeaway.weight.TimePopupWindow;
import com.talrolor.takeaway.weight.VendibilityDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the presenter's view and as the cart list adapter's item listener. Every view
 * registered in setListener sends its clicks to onClick.
 */
public class MerchantActivity extends BaseCartActivity<MerchantPresenter, MerchantModel> implements MerchantContract.View, TakeCartAdapter.HandleCartFoodListener {
    /**
     * Set only when the user taps a time label. getDeliveryTime opens the picker only when this is
     * true, so the automatic slot fetches from initData and getCarts stay silent.
     */
    boolean isClickTime = false;
    /**
     * Marks that the clear request came from the clear button. In repeat-order mode, clearAllCarts
     * uses it to reload the details instead of just refetching the carts, then resets it.
     */
    boolean isClickClear = false;
    private RelativeLayout mSearch;
    private ImageView mMerchantImage;
    private ImageView mIvImage;
    private ImageView mIvRight;
    private TextView mName;
    private LinearLayout shoppingcartLayout;
    private TextView mTime;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsing;
    private AppBarLayout mAppbar;
    /**
     * The order must match the fragments added in initViewPager. Index 0 is the dishes page, the
     * only page where the bottom cart bar is shown.
     */
    private String[] TAB_TITLE = {"商品", "评价", "商家"};
    private SlidingTabLayout mTablayout;
    private ViewPager mViewPager;
    private List<Fragment> fragments;
    private FragmentAdapter adapter;
    private TextView mType, price, oldprice;
    private TextView tvTime, tvTimeTop;
    private View typeLine;
    private RelativeLayout bottomLayout;
    RelativeLayout rlChangeAddress;
    private DishesFragment dishesFragment;
    CommentListFragment commentListFragment;
    private MerchantInfoFragment mMerchantInfoFragment;
    private RestaurantDetailsEntity mRestaurantDetailsEntity;
    private LinearLayout phoneLayout;
    /**
     * Static and public, so it outlives this instance. initView and getCarts replace it with a new
     * list, and onDestroy sets it to null. Because getCarts swaps the list, the adapter is handed
     * the current one through setNewData before it is displayed.
     */
    public static LinkedList<RestaurantFoodEntity> localCartDatas = new LinkedList<>();
    private MaxHeightRecyclerView cart_recycler;
    private TakeCartAdapter mTakeCartAdapter;
    private TextView cartNum, shippingFee, price_difference, will_choose_goods, settlement;
    /**
     * True while the toolbar search box is full width. The transition listener reads it at the end
     * of each animation to hide or show iv_right_img.
     */
    private boolean expand = true;
    /**
     * The intent's "type" int. 0 leaves status and delivery_address_id null; 1 selects the
     * delivery-time picker title, and any other value selects the pickup-time title.
     */
    int screenType;
    TimePopupWindow timePopupWindow;
    AddressItemBean addressItemBean;
    String  orderId;
    private String restaurant_id;
    String delivery_address_id;
    String status,food_id;
    /**
     * Defaults to 1 and becomes 2 when the intent carries an order id. It is sent with every
     * detail request and switches the cart handling in restaurantsDetails, getCarts,
     * clearAllCarts, clearInvalidCarts and the page-change listener.
     */
    int call_source = 1;
    /**
     * Makes sure the repeat-order flow opens the cart list by itself at most once.
     */
    boolean show_more_success = false;
    /**
     * Set by again_order_success. Later detail loads in repeat-order mode then fetch the carts
     * instead of sending the again_order request again.
     */
    boolean create_more = false;
    private LinearLayout cartLayout;
    VendibilityDialog vendibilityDialog;
    private LoseEfficacyFoodDialog mLoseEfficacyFoodDialog;
    private FoodsChangeInterface mFoodsChangeInterface;
    private DishInterfaceManager manager;
    TextView tvChangeAddress;
    RestaurantFoodEntity foodEntityDetail;
    TakeCartsEntity takeCartsEntity;
    String select_date;
    String select_time;
    /**
     * Filled by changeSettlemType with the first cart item whose related tag group is still
     * missing, and reset to an empty id on each run. The will_choose_goods click uses both values
     * for its hint and jump.
     */
    String relate_food_tag_id,getRelate_food_tag_name;
    /**
     * Copied from dishesFragment on every changeSettlemType run. The related-tag check uses it to
     * ignore tags that are not among this shop's type ids.
     */
    public static List<String> typeIdList;
    public static List<DishesEntity.ListBeanX> listBeanXList;
    /**
     * The required dish groups that have none of their foods in the cart. A non-empty list blocks
     * checkout.
     */
    List<DishesEntity.ListBeanX> requiredList;
    boolean isRefreshDishes=false;
    /**
     * Overwritten with the service phone on every details response.
     */
    public static String mPhoneNumber="";
    /**
     * The last MessageEvent received. After the detail reload, restaurantsDetails checks it: for
     * comment-deleted and code 800 events it refreshes the comment list, then it clears the field.
     */
    MessageEvent event;

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant;
    }


    /**
     * Registers for EventBus before anything else and unregisters in onDestroy. It then binds the
     * views and builds the cart adapter over the freshly created static list.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        manager = DishInterfaceManager.getInstance(this);//单例模式接口管理
        // Each instance starts with an empty static cart, so entries left by an earlier instance
        // do not show here. The adapter built below wraps this same list object.
        localCartDatas = new LinkedList<>();
        price_difference = (TextView) findViewById(R.id.price_difference);
        will_choose_goods = (TextView) findViewById(R.id.will_choose_goods);
        settlement = (TextView) findViewById(R.id.settlement);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        mMerchantImage = (ImageView) findViewById(R.id.merchant_image);
        mSearch = (RelativeLayout) findViewById(R.id.search);
        mIvImage = (ImageView) findViewById(R.id.iv_back);
        mName = (TextView) findViewById(R.id.name);
        mTime = (TextView) findViewById(R.id.time);
        typeLine = (View) findViewById(R.id.typeLine);
        mType = (TextView) findViewById(R.id.type);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvTimeTop = (TextView) findViewById(R.id.tvTimeTop);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mCollapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        initCustomTab();
        price = (TextView) findViewById(R.id.price);
        oldprice = (TextView) findViewById(R.id.oldprice);
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        shippingFee = (TextView) findViewById(R.id.shippingFee);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);
        phoneLayout = (LinearLayout) findViewById(R.id.phoneLayout);
        shoppingcartLayout = (LinearLayout) findViewById(R.id.shoppingcartLayout);
        cartNum = (TextView) findViewById(R.id.num);
        rlChangeAddress = (RelativeLayout) findViewById(R.id.rlChangeAddress);
        tvChangeAddress = (TextView) findViewById(R.id.tvChangeAddress);

        StatusBarUtil.setTitleMarginTop(this, mToolbar);
        cartLayout = (LinearLayout) findViewById(R.id.cartLayout);

        TextView clear = (TextView) findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickClear = true;
                settlement.setEnabled(false);
                // The restaurant id comes from the intent extra; Integer.parseInt throws if it is
                // missing or not numeric. Settlement stays disabled until a SHOPPINGCART_STATE or
                // code 23 event enables it again, and the presenter's clearAllCarts callback
                // resets the UI.
                mPresenter.clearAllCarts(Integer.parseInt(getIntent().getStringExtra("RESTAURANTS_ID")));
            }
        });

        cart_recycler = (MaxHeightRecyclerView) findViewById(R.id.cart_recycler);
        cart_recycler.setLayoutManager(new LinearLayoutManager(this));
        mTakeCartAdapter = new TakeCartAdapter(R.layout.takeaway_cart_item, localCartDatas);
        mTakeCartAdapter.setHandleCartFood(this);
        cart_recycler.setAdapter(mTakeCartAdapter);

        initLoadingStatusViewIfNeed(findViewById(R.id.parentLayout));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMerchantImage.getLayoutParams();
        // The header image height is 60% of the screen width, for example 1080 px wide gives 648
        // px.
        layoutParams.height = (int) (screenWidth * 0.6);
        mMerchantImage.setLayoutParams(layoutParams);
        // Only when the saved font scale is exactly 1.2 is the count badge resized to a fixed 20
        // dp square. Any other value, or no saved value, keeps the layout size.
        if(SPUtils.getObjectFromShare(this, "fontScale")!=null&&((Float)SPUtils.getObjectFromShare(this, "fontScale")).floatValue()==1.2F){
            RelativeLayout.LayoutParams paramsShop = (RelativeLayout.LayoutParams)cartNum.getLayoutParams();
            paramsShop.height = UnitUtils.dip2px(this, 20.0F);
            paramsShop.width = UnitUtils.dip2px(this, 20.0F);
            cartNum.setLayoutParams(paramsShop);
        }
    }

    /**
     * The badge shows the summed item count and is hidden at zero. Its text is set in both cases.
     */
    private void resetCartType() {
        int cartsNum = getCartsNum();
        if (cartsNum > 0) {
            cartNum.setVisibility(View.VISIBLE);
        } else {
            cartNum.setVisibility(View.GONE);
        }
        cartNum.setText(String.valueOf(cartsNum));
    }

    /**
     * Adds up the counts, not the entries. Two entries with counts 2 and 3 give 5.
     */
    private int getCartsNum() {
        int num = 0;
        for (int i = 0; i < localCartDatas.size(); i++) {
            num += localCartDatas.get(i).getCount();
        }
        return num;
    }

    private void initCustomTab() {
        mTablayout = (SlidingTabLayout) findViewById(R.id.tablayout);

    }

    /**
     * Runs only while fragments is null, called from getCarts or toastLong. By then
     * mRestaurantDetailsEntity and the date, time and address are known and can go into the
     * fragment bundles.
     */
    private void initViewPager() {

        fragments = new ArrayList<>();

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        // The load-status overlay sits on the pager, and its reload action asks for the details
        // again.
        mBaseLoadService = LoadSir.getDefault().register(mViewPager, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                getDetail();
            }
        });
        dishesFragment = new DishesFragment();
        Bundle bundle = getBundle();
        // When a food entity came in the intent, it is read again and passed to the dishes and
        // comments pages, and the header collapses.
        if (foodEntityDetail != null) {
            foodEntityDetail = (RestaurantFoodEntity) getIntent().getSerializableExtra("RESTAURANTS_DT");
            bundle.putSerializable("RESTAURANTS_DT", foodEntityDetail);
            mAppbar.setExpanded(false);
        }
        // An id-only food target builds an entity holding just that id. parseInt throws if food_id
        // is not numeric.
        if (!TextUtils.isEmpty(food_id)) {
            RestaurantFoodEntity foodEntityDetail =new RestaurantFoodEntity();
            foodEntityDetail.setFood_id(Integer.parseInt(food_id));
            bundle.putSerializable("RESTAURANTS_DT", foodEntityDetail);
            bundle.putString("RESTAURANTS_ID_FOOD", food_id);
            mAppbar.setExpanded(false);
        }
        String restaurants_id_type = getIntent().getStringExtra("RESTAURANTS_ID_TYPE");
        String restaurants_type = getIntent().getStringExtra("RESTAURANTS_TYPE");
        // Both type extras must be present before the type target is passed on and the header
        // collapses.
        if (!TextUtils.isEmpty(restaurants_id_type) && !TextUtils.isEmpty(restaurants_type)) {
            bundle.putString("RESTAURANTS_ID_TYPE", restaurants_id_type);
            bundle.putString("RESTAURANTS_TYPE", restaurants_type);
            mAppbar.setExpanded(false);
        }
        bundle.putString("date", select_date);
        bundle.putString("time", select_time);
        bundle.putString("id", orderId);
        bundle.putSerializable("data", mRestaurantDetailsEntity);
        dishesFragment.setArguments(bundle);
        fragments.add(dishesFragment);
        commentListFragment = new CommentListFragment();
        // The comments page shares the dishes page's bundle, food and type keys included. The
        // merchant info page gets a fresh bundle without them.
        commentListFragment.setArguments(bundle);
        fragments.add(commentListFragment);
        mMerchantInfoFragment = new MerchantInfoFragment();
        mMerchantInfoFragment.setArguments(getBundle());
        fragments.add(mMerchantInfoFragment);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bottom cart bar shows only on the dishes page. In the repeat-order flow the
                // change-address row comes back only for booking status 6. This reads
                // mRestaurantDetailsEntity, which is already set because the pager is built after
                // the details arrive.
                if (position != 0) {
                    bottomLayout.setVisibility(View.GONE);
                    rlChangeAddress.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    if (call_source == 2) {
                        if (mRestaurantDetailsEntity.getBooking_status() == 6) {
                            rlChangeAddress.setVisibility(View.VISIBLE);
                        } else {
                            rlChangeAddress.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTablayout.setTextAllCaps(false);
        adapter = new FragmentAdapter(this, getSupportFragmentManager(), fragments, TAB_TITLE);
        mViewPager.setAdapter(adapter);
        mTablayout.setViewPager(mViewPager, TAB_TITLE);
    }

    /**
     * Builds a new Bundle of the shared arguments on each call. The values are copied at call
     * time, so later date, time or address changes reach the fragments through getDishes and
     * changeDate, not through these arguments.
     */
    Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("RESTAURANTS_ID", restaurant_id);
        bundle.putString("type", status);
        bundle.putString("address_id", delivery_address_id);
        bundle.putSerializable("ADDRESS", addressItemBean);
        bundle.putString("date", select_date);
        bundle.putString("time", select_time);
        bundle.putString("id", orderId);
        bundle.putSerializable("data", mRestaurantDetailsEntity);
        return bundle;
    }

    /**
     * Dispatches clicks from every view registered in setListener.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.shoppingcartLayout) {
            // With an empty cart it only shows a toast. Otherwise it toggles the list, and when
            // opening it hands the adapter the current list, since getCarts may have replaced it.
            if (localCartDatas == null || localCartDatas.size() == 0) {
                ToastUtils.showToast("您还没有选购商品");
            } else {
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                } else {
                    cartLayout.setVisibility(View.VISIBLE);
                    mTakeCartAdapter.setNewData(localCartDatas);
                }
            }
        } else if (id == R.id.iv_right || id == R.id.search) {
            // The search screen gets the restaurant id under "id", not "RESTAURANTS_ID".
            Bundle bundle = new Bundle();
            bundle.putString("id", restaurant_id);
            bundle.putString("type", status);
            bundle.putString("address_id", delivery_address_id);
            bundle.putSerializable("ADDRESS", addressItemBean);
            bundle.putString("date", select_date);
            bundle.putString("time", select_time);
            IntentUtils.showIntent(this, FoodSearchActivity.class, bundle);
        } else if (id == R.id.phoneLayout) {
            // The call is skipped until the details have arrived with a service phone.
            if (mRestaurantDetailsEntity != null && mRestaurantDetailsEntity.getService_phone() != null) {
                IntentUtils.callPhone(this, mRestaurantDetailsEntity.getService_phone());
            }
        } else if (id == R.id.settlement) {
            toSettlement();
        } else if (id == R.id.will_choose_goods) {
            // Required groups take priority over related tags, and only the first missing one is
            // named. The posted event carries its type id so the dishes list can move to it; the
            // header collapses and the cart list closes. requiredList is set by changeSettlemType,
            // which ran before this button was made visible.
            if (requiredList.size() > 0) {
                mAppbar.setExpanded(false);
                ToastUtils.showShort("需添加【" + requiredList.get(0).getType() + "】的商品才能下单~");
                EventBus.getDefault().post(new ChoiceAssociatedGoodsEvent(EventCode.HASASSOCIATEDGOODS, requiredList.get(0).getType_id() + ""));
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(relate_food_tag_id)) {
                mAppbar.setExpanded(false);
                ToastUtils.showShort("需添加【" +getRelate_food_tag_name + "】的商品才能下单~");
                EventBus.getDefault().post(new ChoiceAssociatedGoodsEvent(EventCode.HASASSOCIATEDGOODS, relate_food_tag_id));
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.tvTimeTop || id == R.id.tvTime) {
            // A user tap: the flag makes the coming getDeliveryTime callback open the picker.
            isClickTime = true;
            mPresenter.getDeliveryTime(status, restaurant_id);
        } else if (id == R.id.tvChangeAddress) {
            Bundle bundle1 = new Bundle();
            // The address area id is used when present, otherwise the global area id. Request code
            // 2000 is handled in onActivityResult.
            if (addressItemBean != null && !TextUtils.isEmpty(addressItemBean.getTakeout_area_id())) {
                bundle1.putString("id", addressItemBean.getTakeout_area_id());
            } else {
                bundle1.putString("id", AppNetConfig.AREA_ID);
            }
            bundle1.putIntegerArrayList("address_id", mRestaurantDetailsEntity.getDelivery_address_ids());
            bundle1.putString("RESTAURANTS_ID", String.valueOf(mRestaurantDetailsEntity.getRestaurant_id()));
            bundle1.putSerializable("ADDRESS", addressItemBean);
            IntentUtils.showIntentForResult(this, AddressListActivity.class, bundle1, 2000);
        }
    }

    /**
     * Checkout goes ahead only when the booking status is 1. For any other status a dialog titled
     * with the status text is built once and reused on later taps.
     */
    private void toSettlement() {
        if (mRestaurantDetailsEntity.getBooking_status() != 1) {
            if (vendibilityDialog == null) {
                vendibilityDialog = new VendibilityDialog.Builder(this)
                        .setTitle(mRestaurantDetailsEntity.getBooking_status_zh())
                        .create();
            }
            vendibilityDialog.show();
        } else {
            if (cartLayout.getVisibility() == View.VISIBLE) {
                cartLayout.setVisibility(View.GONE);
            }
            ReviewOrderBody reviewOrderBody = new ReviewOrderBody(restaurant_id, status);
            reviewOrderBody.setSelect_time(select_time);
            reviewOrderBody.setSelect_date(select_date);
            List<FoodBean> foodBeans = new ArrayList<>();
            // Each cart entry becomes a FoodBean of id and count, plus the group and taste id of
            // every chosen taste. For example, id 12, count 2, taste group 3 choice 7 gives
            // FoodBean("12", 2) with Tastes("3", "7").
            for (int i = 0; i < localCartDatas.size(); i++) {
                RestaurantFoodEntity restaurantFoodEntity = localCartDatas.get(i);
                FoodBean foodBean = new FoodBean(restaurantFoodEntity.getId() + "", restaurantFoodEntity.getCount());
                List<FoodBean.Tastes> tastesBeans = new ArrayList<>();
                for (int j = 0; j < restaurantFoodEntity.getTastes_list().size(); j++) {
                    TastesListBean tastesListBean = restaurantFoodEntity.getTastes_list().get(j);
                    FoodBean.Tastes tastes = new FoodBean.Tastes(tastesListBean.getGroup_id() + "", tastesListBean.getTastes_id() + "");
                    tastesBeans.add(tastes);
                }
                foodBean.setTastes_list(tastesBeans);
                foodBeans.add(foodBean);
            }
            reviewOrderBody.setFood_list(foodBeans);

            Bundle bundle = new Bundle();
            bundle.putSerializable("data", reviewOrderBody);
            bundle.putString("RESTAURANTS_ID", String.valueOf(restaurant_id));
            bundle.putString("RESTAURANTS_NAME", mName.getText().toString());
            bundle.putString("type", status);
            // An address object is passed when one is chosen; otherwise the intent's takeout area
            // id is forwarded.
            if (addressItemBean != null) {
                bundle.putSerializable("ADDRESS", addressItemBean);
            } else {
                bundle.putString("takeout_area_id", getIntent().getStringExtra("takeout_area_id"));
            }
            bundle.putIntegerArrayList("address_id", mRestaurantDetailsEntity.getDelivery_address_ids());
            bundle.putString(IntentBean.ORDER_ID, orderId);
            bundle.putString("userPhonePick", getIntent().getStringExtra("userPhonePick"));
            bundle.putString("userNamePick", getIntent().getStringExtra("userNamePick"));
            IntentUtils.showIntent(this, RestaurantsVerifyInformationActivity.class, bundle);
        }
    }

    /**
     * Reads the start arguments from the intent, reports the optional source name to analytics,
     * and starts the first load.
     */
    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            String takeaway_detail_display = getIntent().getExtras().getString("um_name");
            if (!TextUtils.isEmpty(takeaway_detail_display)) {
                UMClickAgentUtils.onEvent(this, "takeaway_detail_display", UMClickAgentUtils.BY_SOURCE, takeaway_detail_display);
            }
        }
        orderId = getIntent().getStringExtra("id");
        food_id = getIntent().getStringExtra("RESTAURANTS_ID_FOOD");
        foodEntityDetail = (RestaurantFoodEntity) getIntent().getSerializableExtra("RESTAURANTS_DT");
        restaurant_id = getIntent().getStringExtra("RESTAURANTS_ID");
        select_date = getIntent().getStringExtra("date");
        select_time = getIntent().getStringExtra("time");
        addressItemBean = (AddressItemBean) getIntent().getSerializableExtra("data");
        // A type of 0 means no mode was given, so status and address stay null. Any other value
        // becomes the status string.
        screenType = getIntent().getIntExtra("type", 0);//1外卖，2自取
        if (screenType == 0) {
            status = null;
            delivery_address_id = null;
        } else {
            status = String.valueOf(screenType);
            if (addressItemBean != null && addressItemBean.getAddress_ids() != null) {
                // Only the first id of the address's list is used for delivery.
                delivery_address_id = addressItemBean.getAddress_ids().get(0).toString();
            }
        }

        // A repeat order fetches the time slots first. getDeliveryTime then requests the details
        // because mRestaurantDetailsEntity is still null.
        if (!TextUtils.isEmpty(orderId)) {
            call_source = 2;
            mPresenter.getDeliveryTime(status, restaurant_id);

        } else {
            getDetail();
        }

    }

    /**
     * The shared reload entry point. It always sends the current fields, so a change of date,
     * time, address or status takes effect on the next call.
     */
    void getDetail() {
        mPresenter.restaurantsDetails(orderId, String.valueOf(call_source), restaurant_id, delivery_address_id, status, select_date, select_time);
    }

    @Override
    public void initToolsbar() {
        // On API 30 and later the toolbar is given the action bar height plus 24 dp, with 16 dp of
        // top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mToolbar.getLayoutParams().height = UnitUtils.dip2px(this,24.0F)+getActionBarHeight();
            mToolbar.setPadding(0, UnitUtils.dip2px(this,16.0F),0,0);
        }
        StatusBarUtil.setStatusBar(this,false);
        StatusBarUtil.setTitleMarginTop(this, mToolbar);
        // mutate gives this toolbar its own drawable state, so setting the alpha to 0 does not
        // change other views using the same background.
        mToolbar.getBackground().mutate().setAlpha(0);
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int i) {
                // Expanded: white back icon, top time label hidden, search box shrunk. Collapsed:
                // the reverse. Any state in between fades the toolbar by scroll offset.
                if (state == State.EXPANDED) {
                    //展开状态
                    mIvImage.setImageResource(R.drawable.ic_back_white);
                    tvTimeTop.setVisibility(View.GONE);
                    reduce();
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mIvImage.setImageResource(R.drawable.ic_back_gray);
                    tvTimeTop.setVisibility(View.VISIBLE);
                    expand();
                } else {

                    //中间状态
                    resetToolBar(appBarLayout, i);
                }
            }
        });
    }

    /**
     * Converts the theme's action bar size to pixels, or returns 0 if the theme does not define
     * it.
     */
    public int getActionBarHeight(){
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            return  TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //设置状态栏透明
        StatusBarUtil.setStatusBar(this,false);
        StatusBarUtil.setTitleMarginTop(this, mToolbar);
        mToolbar.getBackground().mutate().setAlpha(0);
    }

    @Override
    public void setListener() {
        phoneLayout.setOnClickListener(this);
        shoppingcartLayout.setOnClickListener(this);
        mIvImage.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        settlement.setOnClickListener(this);
        will_choose_goods.setOnClickListener(this);
        // Touches on the cart overlay close the list. Returning true consumes them, so they do not
        // reach the views below.
        cartLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (cartLayout.getVisibility() == View.VISIBLE) {
                    cartLayout.setVisibility(View.GONE);
                }
                return true;
            }
        });

        tvTime.setOnClickListener(this);
        tvTimeTop.setOnClickListener(this);
        tvChangeAddress.setOnClickListener(this);

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    /**
     * This override does nothing.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {
        hideLoadDialog();
        ToastUtils.showToast(msg);
        if (fragments == null) {
            initViewPager();
        }
    }

    /**
     * Fades the toolbar out over the first half of the scroll range and in over the second half.
     * With a range of 400, the half is 200: an offset of -50 gives alpha 1 - 50/200 = 0.75, and
     * -300 gives (300 - 200) / 200 = 0.5. At exactly the half the alpha is left unchanged.
     */
    private void resetToolBar(AppBarLayout appBarLayout, int offset) {
        int abOffset = Math.abs(offset);
        if (abOffset < appBarLayout.getTotalScrollRange() / 2) {
            //越来越透明
            mToolbar.setAlpha(1f - 1f * abOffset / (appBarLayout.getTotalScrollRange() / 2));
        } else if (abOffset > appBarLayout.getTotalScrollRange() / 2) {
            //越来越清晰
            mToolbar.setAlpha(1f * (abOffset - appBarLayout.getTotalScrollRange() / 2) / (appBarLayout.getTotalScrollRange() / 2));
        }
    }

    /**
     * Fills the header from the response. status is overwritten by the server's value, which later
     * cart and shipping logic compares with "1".
     */
    @Override
    public void restaurantsDetails(RestaurantDetailsEntity restaurantDetailsEntity) {
        showLoadSuccess();
        mRestaurantDetailsEntity = restaurantDetailsEntity;
        status = restaurantDetailsEntity.getStatus();
        mPhoneNumber = mRestaurantDetailsEntity.getService_phone();
        ImageUtils.loadImgByGlide(this, restaurantDetailsEntity.getImage_url(), mMerchantImage);

        mName.setText(restaurantDetailsEntity.getRestaurant_name());
        mTime.setText(restaurantDetailsEntity.getDelivery_time_zh());
        if (restaurantDetailsEntity.getRestaurant_type() != null && !restaurantDetailsEntity.getRestaurant_type().equals("")) {
            mType.setText(restaurantDetailsEntity.getRestaurant_type());
        } else {
            typeLine.setVisibility(View.GONE);
        }
        price_difference.setText(getResources().getString(R.string.yuan) + mRestaurantDetailsEntity.getOrder_min_price() + "元起订");
        String deliveryTime = mRestaurantDetailsEntity.getTime_expect();
        tvTime.setText(deliveryTime);
        tvTimeTop.setText(deliveryTime);
        // After the first load the dishes page reloads with the current address and time.
        // Settlement is disabled until a later event enables it again.
        if (dishesFragment != null) {
            settlement.setEnabled(false);
            dishesFragment.getDishes(delivery_address_id, select_date, select_time);
        }
        if (call_source == 2) {
            // In repeat-order mode, statuses 3 to 6 clear the cart. Any other status either sends
            // again_order the first time or, once create_more is set, fetches the carts.
            if (mRestaurantDetailsEntity.getBooking_status() == 3 || mRestaurantDetailsEntity.getBooking_status() == 4 || mRestaurantDetailsEntity.getBooking_status() == 5 || mRestaurantDetailsEntity.getBooking_status() == 6) {
                mPresenter.clearAllCarts(mRestaurantDetailsEntity.getRestaurant_id());
            } else {
                if (create_more) {
                    mPresenter.getCarts(addressItemBean, restaurant_id, status, select_date, select_time);
                } else {
                    mPresenter.again_order(orderId);

                }
            }
            rlChangeAddress.setVisibility(View.GONE);
            // Statuses 3 to 5 show the reusable status dialog, 6 shows the change-address row, and
            // any other status except 1 shows its text as a toast.
            if (mRestaurantDetailsEntity.getBooking_status() == 3 || mRestaurantDetailsEntity.getBooking_status() == 4 || mRestaurantDetailsEntity.getBooking_status() == 5) {
                if (vendibilityDialog == null) {
                    vendibilityDialog = new VendibilityDialog.Builder(this)
                            .setTitle(mRestaurantDetailsEntity.getBooking_status_zh())
                            .create();
                }
                vendibilityDialog.show();
            } else if (mRestaurantDetailsEntity.getBooking_status() == 6) {
                rlChangeAddress.setVisibility(View.VISIBLE);
            } else {
                if (mRestaurantDetailsEntity.getBooking_status() != 1) {
                    ToastUtils.showToast(mRestaurantDetailsEntity.getBooking_status_zh());
                }
            }
        } else {
            if (mRestaurantDetailsEntity.getBooking_status() != 1) {//非正常营业
                ToastUtils.showToast(mRestaurantDetailsEntity.getBooking_status_zh());

            }
            // The normal flow loads the carts directly, even when the shop is not taking orders.
            mPresenter.getCarts(addressItemBean, restaurant_id, status, select_date, select_time);
        }

        if (event != null) {
            if (event.getCode() == EventCode.COMMENT_DELETE_SUCCESS || event.getCode() == 800) {
                if (commentListFragment != null) {
                    commentListFragment.refreshData(mRestaurantDetailsEntity);
                }
            }
            event = null;
        }

    }

    public String getSelect_time() {
        return select_time;
    }

    public String getSelect_date() {
        return select_date;
    }

    /**
     * Called when the header collapses. The search box widens to full width with an animation.
     */
    private void expand() {
        expand = true;
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mSearch.getLayoutParams();
        layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
        mSearch.setLayoutParams(layoutParams);
        beginDelayedTransition(mSearch);
    }

    /**
     * Called when the header expands. The search box shrinks to zero width with an animation.
     */
    private void reduce() {
        expand = false;
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mSearch.getLayoutParams();
        layoutParams.width = 0;
        mSearch.setLayoutParams(layoutParams);
        beginDelayedTransition(mSearch);
    }

    /**
     * Animates the next layout change of view over 300 ms. At the end it shows iv_right_img only
     * when the search box is shrunk.
     */
    void beginDelayedTransition(ViewGroup view) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(300);
        TransitionManager.beginDelayedTransition(view, autoTransition);
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (expand) {
                    iv_right_img.setVisibility(View.GONE);
                } else {
                    iv_right_img.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }

    /**
     * These three overrides do nothing here.
     */
    @Override
    public void gone(boolean isWipe, View view) {

    }

    @Override
    public void visible(boolean isComplete, View view) {

    }

    @Override
    public void inVisible(View view) {

    }


    /**
     * Stores the response for SHOPPINGCART_STATE events and copies the totals into MyStaticDatas.
     * The struck-through old price is hidden when the two total strings are equal.
     */
    @Override
    public void getCarts(TakeCartsEntity takeCartsEntity) {
        this.takeCartsEntity = takeCartsEntity;
        MyStaticDatas.total_price = takeCartsEntity.getTotal_price();
        MyStaticDatas.origin_total_price = takeCartsEntity.getOrigin_total_price();
        MyStaticDatas.delivery_price = takeCartsEntity.getDelivery_price();
        price.setText(getResources().getString(R.string.yuan) + takeCartsEntity.getTotal_price());
        oldprice.setText(getResources().getString(R.string.yuan) + takeCartsEntity.getOrigin_total_price());
        if (takeCartsEntity.getTotal_price().equals(takeCartsEntity.getOrigin_total_price())) {
            oldprice.setVisibility(View.GONE);
        } else {
            oldprice.setVisibility(View.VISIBLE);
        }
        // The shipping fee line shows only when status is "1"; for any other status it is hidden.
        if (status.equals("1")) {
            shippingFee.setText("另需配送费" + getResources().getString(R.string.yuan) + takeCartsEntity.getDelivery_price());
        } else {
            shippingFee.setVisibility(View.GONE);
        }

        // A new list replaces the shared one, so the adapter gets it through setNewData below.
        localCartDatas = new LinkedList<>();
        for (int i = 0; i < takeCartsEntity.getValid_foods().size(); i++) {

            String selectTasteName = "";
            double selectTastePrice = 0;
            // Every taste in each group is marked selected, and the group's tastes_id ends as its
            // last taste. Names join with no separator and string prices are summed. For groups
            // with tastes A at 1.0 and B at 0.5, the entry gets name "AB" and price 1.5. Both
            // values build up across groups, so the final values cover all groups.
            for (int j = 0; j < takeCartsEntity.getValid_foods().get(i).getTastes_list().size(); j++) {


                for (int g = 0; g < takeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().size(); g++) {

                    takeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(g).setSelected(true);
                    int tastes_id = takeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(g).getId();
                    takeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).setTastes_id(tastes_id);
                    selectTasteName += takeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(g).getName();
                    selectTastePrice += Double.parseDouble(takeCartsEntity.getValid_foods().get(i).getTastes_list().get(j).getTastes().get(g).getPrice());

                }
                takeCartsEntity.getValid_foods().get(i).setSelectTasteName(selectTasteName);
                takeCartsEntity.getValid_foods().get(i).setSelectTastePrice(selectTastePrice);

            }
        }


        localCartDatas.addAll(takeCartsEntity.getValid_foods());
        mTakeCartAdapter.setNewData(localCartDatas);
        resetCartType();
        // The first successful cart load builds the tabs.
        if (fragments == null) {
            initViewPager();
        }
        // Invalid foods show a dialog whose button asks the server to remove them. The checkout
        // controls are recomputed only on the other branch, which waits for that cleanup.
        if (takeCartsEntity.getInvalid_foods() != null && takeCartsEntity.getInvalid_foods().size() != 0) {
            mLoseEfficacyFoodDialog = new LoseEfficacyFoodDialog.Builder(this)
                    .setTitle("以下商品失效，自动从购物车清除。")
                    .setDatas(takeCartsEntity.getInvalid_foods())
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CartRequestBean cartRequestBean = new CartRequestBean(restaurant_id, status);
                            cartRequestBean.setSelect_date(select_date);
                            cartRequestBean.setSelect_time(select_time);
                            mLoseEfficacyFoodDialog.dismiss();
                            mPresenter.clearInvalidCarts(cartRequestBean);
                        }
                    }).create();
            mLoseEfficacyFoodDialog.show();
        } else {
            //更新购物车按钮状态
            changeSettlemType(takeCartsEntity.getOrigin_total_price());
            // A repeat order that can book opens the cart list by itself once, when it has
            // entries.
            if (call_source == 2 && mRestaurantDetailsEntity.getBooking_status() == 1 && !show_more_success) {
                if (cartLayout.getVisibility() == View.GONE) {
                    if (localCartDatas != null && localCartDatas.size() > 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        cartLayout.setVisibility(View.VISIBLE);
                        mTakeCartAdapter.setNewData(localCartDatas);
                        show_more_success = true;
                    }

                }
            }
        }
        // With no date or time chosen yet, the slots are fetched silently, and getDeliveryTime
        // picks the first one.
        if (TextUtils.isEmpty(select_date) && TextUtils.isEmpty(select_time)) {
            isClickTime = false;
            mPresenter.getDeliveryTime(status, restaurant_id);
        }
    }

    /**
     * Chooses which bottom control shows: the price-difference text, the "choose goods" button or
     * settlement. Checks run in order: only items that can't be ordered on their own, then missing
     * required groups, then the minimum price, then missing related tags.
     */
    private void changeSettlemType(String total) {
        relate_food_tag_id="";
        boolean allNotOnce = true;
        // Stays true only if every entry has a non-zero once_book. It is also true for an empty
        // cart, so the check below also tests the size.
        for (int j = 0; j < localCartDatas.size(); j++) {
            if (localCartDatas.get(j).getOnce_book() != 0) {
                continue;
            } else {
                allNotOnce = false;
                break;
            }
        }

        // Needs dishesFragment to exist, which is the case once getCarts or toastLong has built
        // the tabs.
        typeIdList = dishesFragment.getTypeIdList();
        listBeanXList = dishesFragment.getRequiredList();
        requiredList=new ArrayList<>();
        requiredList.addAll(listBeanXList);
        // Drops each required group that has at least one of its foods, matched by id, in the
        // cart.
        for (DishesEntity.ListBeanX listBeanX:listBeanXList) {
            for (RestaurantFoodEntity restaurantFoodEntity:localCartDatas){
                for (RestaurantFoodEntity listBean:listBeanX.getList()){
                    if (listBean.getId()==restaurantFoodEntity.getId()){
                        requiredList.remove(listBeanX);
                    }
                }
            }
        }
        price_difference.setVisibility(View.GONE);
        // only items that can't be ordered on their own are in the cart
        if (localCartDatas.size() > 0 && allNotOnce) {
            will_choose_goods.setVisibility(View.GONE);
            settlement.setVisibility(View.GONE);
            price_difference.setVisibility(View.VISIBLE);
            price_difference.setText("单点不可订");
        } else {
            if (localCartDatas.size() > 0 && requiredList.size() > 0) {//购物车有商品，且关联商品不在此范围内
                will_choose_goods.setVisibility(View.VISIBLE);
                settlement.setVisibility(View.GONE);
                price_difference.setVisibility(View.GONE);
            } else {
                double origin_total_price = 0;
                if (total != null) {
                    origin_total_price = Double.parseDouble(total);
                }
                // A zero total always shows the price-difference text, even when the minimum is
                // also 0.
                if (origin_total_price == 0 || origin_total_price < Double.parseDouble(mRestaurantDetailsEntity.getOrder_min_price())) {
                    price_difference.setVisibility(View.VISIBLE);
                    settlement.setVisibility(View.GONE);
                    will_choose_goods.setVisibility(View.GONE);
                    // A null total counts as 0, as the guard above defaulted it. For a 20.0
                    // minimum and 12.5 total, the difference is -7.5 and the text shows "差" plus
                    // 7.5.
                    double difference = origin_total_price - Double.parseDouble(mRestaurantDetailsEntity.getOrder_min_price());
                    // With an empty cart the text shows the full minimum without the leading "差".
                    // With items, a difference of exactly 0 happens only when the total and the
                    // minimum are both 0, and then settlement is shown.
                    if (getCartsNum() == 0) {
                        if (difference == 0) {
                            price_difference.setText(getResources().getString(R.string.yuan) + "0" + getResources().getString(R.string.item__min_price));
                        } else {
                            price_difference.setText(getResources().getString(R.string.yuan) + Math.abs(DoubleUtils.bigDecimal(difference)) + getResources().getString(R.string.item__min_price));
                        }
                    } else {
                        if (difference == 0) {
                            price_difference.setVisibility(View.GONE);
                            settlement.setVisibility(View.VISIBLE);
                        } else {
                            price_difference.setText("差" + getResources().getString(R.string.yuan) + Math.abs(DoubleUtils.bigDecimal(difference)) + getResources().getString(R.string.item__min_price));
                        }
                    }
                } else {
                    // Collects the cart entries that name a related food tag.
                    List<RestaurantFoodEntity> relatedTagList = new ArrayList<>();
                    for (int i=0;i<localCartDatas.size();i++){
                        if (!TextUtils.isEmpty(localCartDatas.get(i).getRelate_food_tag_id())){
                            relatedTagList.add(localCartDatas.get(i));
                        }
                    }
                    List<RestaurantFoodEntity> requiredRelatedTagList = new ArrayList<>();
                    requiredRelatedTagList.addAll(relatedTagList);
                    // An entry counts as satisfied, and is removed, when any cart item's type id
                    // equals its tag, or when the tag is not among the shop's type ids. For
                    // example, a tag of "5" with a type 5 item in the cart is satisfied.
                    for (RestaurantFoodEntity relatedTag:relatedTagList) {
                        for (RestaurantFoodEntity restaurantFoodEntity:localCartDatas){
                            if (relatedTag.getRelate_food_tag_id().equals(""+restaurantFoodEntity.getType_id())){
                                requiredRelatedTagList.remove(relatedTag);
                            }
                            if (!typeIdList.contains(relatedTag.getRelate_food_tag_id())){
                                requiredRelatedTagList.remove(relatedTag);
                            }
                        }
                    }
                    // Only the first unsatisfied entry is remembered for the hint.
                    if (requiredRelatedTagList.size()>0){
                        relate_food_tag_id=requiredRelatedTagList.get(0).getRelate_food_tag_id();
                        getRelate_food_tag_name=requiredRelatedTagList.get(0).getRelate_food_tag_name();
                    }
                    if (!TextUtils.isEmpty(relate_food_tag_id)) {//购物车有商品，关联商品不在此范围内
                        will_choose_goods.setVisibility(View.VISIBLE);
                        settlement.setVisibility(View.GONE);
                    } else {
                        settlement.setVisibility(View.VISIBLE);
                        will_choose_goods.setVisibility(View.GONE);

                    }

                }
            }
        }
    }

    /**
     * Tells the dishes page which entries to reset before emptying the shared list. It then shows
     * the full minimum price and zero totals.
     */
    @Override
    public void clearAllCarts() {

        if (dishesFragment != null) {
            dishesFragment.clearAllCarts(localCartDatas);
        }
        if (localCartDatas != null) {
            localCartDatas.clear();
        }
        resetCartType();
        price_difference.setVisibility(View.VISIBLE);
        settlement.setVisibility(View.GONE);
        will_choose_goods.setVisibility(View.GONE);
        double min_price = Double.parseDouble(mRestaurantDetailsEntity.getOrder_min_price());
        if (min_price == 0) {
            price_difference.setText(getResources().getString(R.string.yuan) + "0" + getResources().getString(R.string.item__min_price));
        } else {
            price_difference.setText(getResources().getString(R.string.yuan) + Math.abs(DoubleUtils.bigDecimal(min_price)) + getResources().getString(R.string.item__min_price));
        }
        mTakeCartAdapter.notifyDataSetChanged();
        if (cartLayout.getVisibility() == View.VISIBLE) {
            cartLayout.setVisibility(View.GONE);
        }
        price.setText(getResources().getString(R.string.yuan) + "0");
        oldprice.setText(getResources().getString(R.string.yuan) + "0");
        // The normal flow reloads the details, which reload the carts. In repeat-order mode, a
        // button clear reloads the details. An automatic clear from restaurantsDetails only
        // refetches the carts; reloading the details while the status is still 3 to 6 would clear
        // the cart again.
        if (call_source == 1) {
            getDetail();
        } else {
            if (isClickClear) {
                isClickClear = false;
                getDetail();
            } else {
                mPresenter.getCarts(addressItemBean, restaurant_id, status, select_date, select_time);
            }
        }
        hideLoadDialog();
    }

    /**
     * Reloads the details. In repeat-order mode it also reopens the cart list when it still has
     * entries.
     */
    @Override
    public void clearInvalidCarts() {
        getDetail();
        if (call_source == 2) {
            if (cartLayout.getVisibility() == View.GONE) {
                if (localCartDatas !=null&& localCartDatas.size()>0){
                    cartLayout.setVisibility(View.VISIBLE);
                    mTakeCartAdapter.setNewData(localCartDatas);
                }
            }
        }
    }

    @Override
    public void getDeliveryTime(List<DateTimeBean> dateTimeBeanList) {
        // When no date or time is chosen yet, the first slot of the first date is used and pushed
        // to the dishes page. The details are requested only if they have not arrived yet.
        if (dateTimeBeanList != null && dateTimeBeanList.size() > 0) {
            if (select_date == null && select_time == null) {
                select_date = dateTimeBeanList.get(0).getDate();
                select_time = dateTimeBeanList.get(0).getList().get(0).getTime();
                if (mRestaurantDetailsEntity == null) {
                    getDetail();
                }
                if (dishesFragment != null) {
                    dishesFragment.changeDate(select_date, select_time);
                }
            } else {
                if (mRestaurantDetailsEntity == null) {
                    getDetail();
                }

            }
        } else {
            if (mRestaurantDetailsEntity == null) {
                getDetail();
            }
        }
        // The picker opens only after a tap. A selection updates both labels, stores selectDate
        // rather than the displayed date, and reloads the details.
        if (isClickTime) {
            String title = "";
            if (screenType == 1) {
                title = "选择送达时间";
            } else {
                title = "选择自取时间";
            }
            timePopupWindow = new TimePopupWindow.Builder(this)
                    .setTitle(title)
                    .setSelectDate(select_date, select_time)
                    .setParent(findViewById(R.id.parentLayout))
                    .setTimeSelectListener(new TimePopupWindow.SelectTimeListener() {
                        @Override
                        public void onTimeSelect(String selectDate, String date, String time) {
                            tvTime.setText(date + " " + time);
                            tvTimeTop.setText(date + " " + time);
                            select_date = selectDate;
                            select_time = time;
                            getDetail();
                        }
                    }).setData(dateTimeBeanList).createShow();
        }
    }

    @Override
    public void again_order_success() {
        // From now on, detail loads in this flow fetch the carts instead of sending again_order
        // again.
        create_more = true;
        mPresenter.getCarts(addressItemBean, restaurant_id, status, select_date, select_time);
    }

    @Override
    public void again_order_fail(String msg) {
        // Shows the failure message; the cart is not reloaded.
        ToastUtils.showToast(msg);
    }

    ///////////////////添加购物车功能///////////////////////

    public List<RestaurantFoodEntity> getCartDatas() {
        // Re-creates the shared list if onDestroy had set it to null, so callers never get null.
        if (localCartDatas == null) {
            localCartDatas = new LinkedList<>();
        }
        return localCartDatas;
    }

    /**
     * Merges one changed food into the shared list. Foods without tastes match by id: the count is
     * copied, and an unknown id is appended. Foods with tastes carry variants in current_adds. The
     * one flagged current replaces the cart entry equal to it, and if no entry with that id exists
     * it is appended. With no current variant, entries with that id are removed.
     */
    private void operationCarts(boolean isFromCart, RestaurantFoodEntity restaurantFoodEntity) {
        if (restaurantFoodEntity.getTastes_list() == null || restaurantFoodEntity.getTastes_list().size() == 0) {
            if (localCartDatas == null || localCartDatas.size() == 0) {
                localCartDatas.add(restaurantFoodEntity);
            } else {
                boolean isHaveFood = false;
                for (int i = 0; i < localCartDatas.size(); i++) {
                    if (localCartDatas.get(i).getId() == restaurantFoodEntity.getId()) {
                        isHaveFood = true;
                        localCartDatas.get(i).setCount(restaurantFoodEntity.getCount());
                    }
                }
                if (!isHaveFood) {
                    localCartDatas.add(restaurantFoodEntity);
                }
            }
        } else {
            if (localCartDatas == null || localCartDatas.size() == 0) {
                // An empty cart takes all of the food's variants at once.
                localCartDatas.addAll(restaurantFoodEntity.getCurrent_adds());
            } else {
                boolean isHaveFood = false;
                RestaurantFoodEntity isCurrentData = null;
                if (restaurantFoodEntity.getCurrent_adds() != null && restaurantFoodEntity.getCurrent_adds().size() != 0) {
                    for (int i = 0; i < restaurantFoodEntity.getCurrent_adds().size(); i++) {
                        if (restaurantFoodEntity.getCurrent_adds().get(i).isCurrent()) {
                            isCurrentData = restaurantFoodEntity.getCurrent_adds().get(i);
                        }
                    }
                }
                for (int i = 0; i < localCartDatas.size(); i++) {
                    if (localCartDatas.get(i).getId() == restaurantFoodEntity.getId()) {
                        if (isCurrentData != null) {
                            if (!isCurrentData.equals(localCartDatas.get(i))) {
                                continue;
                            } else {
                                localCartDatas.set(i, isCurrentData);
                            }

                        } else {
                            localCartDatas.remove(i);
                        }
                        isHaveFood = true;
                    }
                }
                if (!isHaveFood) {
                    if (isCurrentData != null) {
                        localCartDatas.add(isCurrentData);
                    }
                }
            }
        }

        // Entries whose count reached zero are removed before the adapter refreshes, and an
        // emptied cart closes the list.
        for (int i = 0; i < localCartDatas.size(); i++) {
            if (localCartDatas.get(i).getCount() == 0) {
                localCartDatas.remove(i);
            }
        }
        mTakeCartAdapter.notifyDataSetChanged();
        if (localCartDatas == null || localCartDatas.size() == 0) {
            if (cartLayout.getVisibility() == View.VISIBLE) {
                cartLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes a +/- tap in the cart list to the dishes interface held by the singleton manager. It
     * sends -1 for the two further positions and true as the last argument.
     */
    @Override
    public void handleCartFood(View view, int itemPosition, RestaurantFoodEntity restaurantFoodEntity, int notifyPosition) {
        mFoodsChangeInterface = manager.getmFoodsChangeInterface();
        mFoodsChangeInterface.foodsChangeInterface(view, notifyPosition, itemPosition, restaurantFoodEntity, -1, -1, true);
    }

    /**
     * Unregisters from EventBus and drops the static cart, so getCartDatas must re-create the list
     * if it is read later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        localCartDatas = null;
        mFoodsChangeInterface = null;
    }

    /**
     * Saves each event for restaurantsDetails to check, then routes it by code. Most refresh codes
     * simply reload the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        event = messageEvent;
        if (messageEvent.getCode() == EventCode.REFRESH_INVALID_CARTS) {
            CartRequestBean cartRequestBean = new CartRequestBean(restaurant_id, status);
            cartRequestBean.setSelect_date(select_date);
            cartRequestBean.setSelect_time(select_time);
            mPresenter.clearInvalidCarts(cartRequestBean);
        } else if (messageEvent.getCode() == EventCode.REFRESH_MERCHANT) {
            getDetail();
        } else if (messageEvent.getCode() == EventCode.REFRESH_DISH) {
            getDetail();
        } else if (messageEvent.getCode() == EventCode.SHOWLOAD) {
            showLoadSir();
        } else if (messageEvent.getCode() == EventCode.HIDELOAD) {
            showLoadSuccess();
        } else if (messageEvent.getCode() == EventCode.COMMENT_DELETE_SUCCESS) {
            getDetail();
        } else if (messageEvent.getCode() == 800) {
            getDetail();
        } else if (messageEvent.getCode() == EventCode.SHOPPINGCART_STATE) {
            settlement.setEnabled(true);
            bottomLayout.setVisibility(View.VISIBLE);
            if (takeCartsEntity.getInvalid_foods() == null || takeCartsEntity.getInvalid_foods().size() == 0) {
                changeSettlemType(takeCartsEntity.getOrigin_total_price());
            }
        } else if (messageEvent.getCode() == EventCode.UPDATE_TAKEAWAY_ADDRESS) {
            // Address updates apply only in delivery mode (status 1). A null object clears the
            // address before the reload.
            if (Integer.parseInt(status) == 1) {
                if (messageEvent.getObject() != null) {
                    addressItemBean = (AddressItemBean) messageEvent.getObject();
                    delivery_address_id = String.valueOf(addressItemBean.getAddress_ids().get(0));
                } else {
                    addressItemBean = null;
                    delivery_address_id = null;
                }
                getDetail();
            }
        } else if (messageEvent.getCode() == EventCode.SHOPPINGCART_DETAIL_BAR) {
            mAppbar.setExpanded(false);
        } else if (messageEvent.getCode() == 23) {
            settlement.setEnabled(true);
        }
    }

    /**
     * After a payment: closes any open dish detail screen, drops the preselected food, empties the
     * cart on the dishes page and locally, and reloads. An "order" operation also opens that
     * order's detail screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        if (AppManager.getAppManager().isAddActivity(DishDetailActivity.class)) {
            AppManager.getAppManager().finishActivity(DishDetailActivity.class);
        }
        foodEntityDetail = null;
        food_id = null;
        isRefreshDishes = true;
        if (dishesFragment != null) {
            if (localCartDatas != null) {
                dishesFragment.clearAllCarts(localCartDatas);
                localCartDatas.clear();
            }
            dishesFragment.changeFood(null);
        }
        getDetail();
        if ("order".equals(payEventData.getOperation())) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, String.valueOf(payEventData.getOrder_id()));
            IntentUtils.showIntent(this, TakeAwayOrderDetailActivity.class, bundle);
        }
    }

    /**
     * Merges the changed food, then refreshes the badge, prices, shipping text and checkout
     * controls from the event's totals. The dish detail screen is told of the change last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ShoppingCartsEvent event) {
        if (event.getCode() == EventCode.SHOPPINGCART) {
            operationCarts(event.isFromCart(), event.getRestaurantFoodEntity());

            resetCartType();
            price.setText(getResources().getString(R.string.yuan) + event.getData().getTotal_price());
            oldprice.setText(getResources().getString(R.string.yuan) + event.getData().getOrigin_total_price());

            if (event.getData().getTotal_price().equals(event.getData().getOrigin_total_price())) {
                oldprice.setVisibility(View.GONE);
            } else {
                oldprice.setVisibility(View.VISIBLE);
            }
            if (status.equals("1")) {
                shippingFee.setText("另需配送费" + getResources().getString(R.string.yuan) + event.getData().getDelivery_price());
            } else {
                shippingFee.setVisibility(View.GONE);
            }
            changeSettlemType(event.getData().getOrigin_total_price());
            EventBus.getDefault().post(new RefreshDishDetailEvent(event.getChangeFoodEntity(), EventCode.SHOPPINGCART_DETAIL));
        }
    }

    /**
     * Handles the address picker started with request code 2000. The first address id becomes the
     * delivery address, then the details reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                addressItemBean = (AddressItemBean) data.getSerializableExtra("data");
                if (addressItemBean != null) {
                    delivery_address_id = addressItemBean.getAddress_ids().get(0).toString();
                    getDetail();
                }
            }
        }
    }

    /**
     * Returns false; this screen sets up its own toolbar in initToolsbar.
     */
    @Override
    protected boolean defaultToolBar() {
        return false;
    }
}
