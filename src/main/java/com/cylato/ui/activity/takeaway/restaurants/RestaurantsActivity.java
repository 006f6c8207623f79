/*
 * Shows one restaurant's menu, split by meal period into tabs, and keeps a local shopping cart
 * that the bottom bar sums into an item count and a total price. initView registers for EventBus,
 * reads the restaurant id and attaches an empty section adapter. initData asks the presenter for
 * data, and the answer arrives in restaurants(bean), which fills the header, builds the tabs and
 * loads the first period's rows. After that, cart changes come from the section adapter (upDataUi,
 * showTips, jump), the cart popup (shoppingCartCallBack), other screens (onActivityResult) and
 * EventBus refreshes, and each path ends in initBottomPrice. The static Constans.FOOD_TYPE is
 * shared state that records which meal period the current cart belongs to.
 */
package com.cylato.ui.activity.takeaway.restaurants;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.RestaurantsSectionAdapter;
import com.cylato.adapter.TakeAwayShoppingCartAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.interfaces.IActivityUpData;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.cylato.tools.DataServer;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.DoubleUtils;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ListUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.takeaway.tools.TabLayoutUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.takeaway.comment.CommentDetailActivity;
import com.cylato.ui.activity.takeaway.detail.RestaurantsDetailActivity;
import com.cylato.ui.activity.takeaway.payway.RestaurantPayWaysActivity;
import com.cylato.ui.activity.takeaway.search.RestaurantsSearchActivity;
import com.cylato.ui.activity.takeaway.verify.RestaurantsVerifyInformationActivity;
import com.cylato.ui.activity.webview.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.TakeAwayShoppingCartPopu;
import com.cylato.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the contract view that receives restaurant data, as the IActivityUpData listener that
 * lets the section adapter report quantity changes, and as the callback that carries edits made in
 * the cart popup back to this screen.
 */
public class RestaurantsActivity extends BaseFrameActivity<RestaurantsPresenter, RestaurantsModel>
        implements RestaurantsContract.View, IActivityUpData, TakeAwayShoppingCartAdapter.ShoppingCartCallBack {

    @BindView(R.id.rule)
    TextView mRule;//规则
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;//评分
    @BindView(R.id.starNum)
    TextView starNum;//星数数量
    @BindView(R.id.restaurants_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.restaurant_type)
    TextView restaurant_type;//餐厅类型
    @BindView(R.id.time)
    TextView time;//送达时间
    @BindView(R.id.restaurants_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.restaurantsname)
    TextView restaurantsname;//名字
    @BindView(R.id.restanurants_pic)
    ImageView mRestaurantsPic;//餐厅照片
    @BindView(R.id.ratinglayout)
    LinearLayout ratinglayout;//评分布局
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.openhours)
    TextView mOpenHours;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.view_transparent)
    View view_transparent;//透明背景
    @BindView(R.id.shoppingLayout)
    LinearLayout mShoppingLayout;
    @BindView(R.id.settlement)
    TextView settlement;//结算
    @BindView(R.id.shoppingcart)
    LinearLayout shoppingcart;//购物车
    @BindView(R.id.goods_num)
    TextView goodsNum;//购买的商品数量
    @BindView(R.id.goods_price)
    TextView goodsPrice;//购买的商品价格

    /**
     * Holds the rows of the selected tab, headers and dishes mixed. It is replaced as a whole on
     * the first load, on each tab switch and on a search result, and it reaches the adapter
     * through setNewData.
     */
    List<RestaurantsSection> mData = new ArrayList<>();

    /**
     * Cart entries are non-header sections, and an entry is identified by dish id, type and taste
     * list. The list is created as an ArrayList in initView, which is what lets the Serializable
     * casts below hold, and it is later replaced by lists returned from other screens.
     */
    private List<RestaurantsSection> shoppingCartList; //购物车列表

    private RestaurantsSectionAdapter mRestaurantsSectionAdapter;
    /**
     * Built anew each time the cart is opened; initBottomPrice dismisses it once the cart is
     * empty.
     */
    TakeAwayShoppingCartPopu mPopu; //购物车popu
    /**
     * Adapter position of the row last sent to the detail screen.
     */
    private int CURRENTPOSITION;
    /**
     * Request code for every screen started for a result here. onActivityResult tells those
     * replies apart by result code.
     */
    public static int REQUESTCODE;

    private String restaurants_id;

    /**
     * GOODNUM and TOTAL_PRICE are both rebuilt from zero on every initBottomPrice call, so they
     * never carry over from an earlier cart.
     */
    private int GOODNUM = 0; //构物车中商品数量
    private double TOTAL_PRICE = 0.0;//构物车总价
    private String rule_feeding;//规则
    private String restaurantsName;//餐厅名字
    /**
     * Meal periods from the latest response. Tab positions index straight into this list, because
     * one tab is added per entry, in order.
     */
    private List<RestaurantsEntity.FoodBean> foods = new ArrayList<>();
    /**
     * Indexed with open_type - 1 in showTips, so open_type 1 maps to index 0 and open_type 3 maps
     * to index 2.
     */
    private String[] type = {"早餐", "午餐", "晚餐"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_takeout;
    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void onClick(View v) {
        // The shoppingcart and settlement listeners are only attached while the cart is non-empty
        // (see initBottomPrice), and rule and ratinglayout are attached in setListener.
        switch (v.getId()) {
            case R.id.shoppingcart:
                showShoppingCartDialog();
                break;
            case R.id.rule:
                Bundle bundle = new Bundle();
                // rule_feeding stays null until restaurants() has run at least once.
                bundle.putString(IntentBean.WEB_URL, rule_feeding);
                bundle.putString(IntentBean.TITLE, "送餐规则");
                IntentUtils.showIntent(this, WebViewActivity.class, bundle);
                break;
            case R.id.ratinglayout://跳到评论区
                Bundle ratingBundle = new Bundle();
                ratingBundle.putString("RESTAURANTS_ID", restaurants_id);
                IntentUtils.showIntent(this, CommentDetailActivity.class, ratingBundle);
                break;
            case R.id.settlement://结算

                Bundle settlement = new Bundle();
                // Sends the current cart to the order confirmation screen, together with the
                // restaurant name and id.
                settlement.putSerializable("RESTAURANTS_SHOPPING_DATA", (Serializable) shoppingCartList);
                settlement.putString("RESTAURANTS_NAME", restaurantsName);
                settlement.putString("RESTAURANTS_ID", restaurants_id);
                IntentUtils.showIntent(this, RestaurantsVerifyInformationActivity.class, settlement);
                break;
        }
    }

    /**
     * Dims the screen with the transparent view, and the dismiss listener hides it again. Passing
     * this to setUpDataUi lets the popup report its edits back to this activity.
     */
    private void showShoppingCartDialog() {
        //出现透明背景
        view_transparent.setVisibility(View.VISIBLE);
        mPopu = new TakeAwayShoppingCartPopu.Builder(this)
                .setParent(shoppingcart)
                .setData(shoppingCartList)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view_transparent.setVisibility(View.GONE);
                    }
                })
                .setUpDataUi(this)
                .create();
    }


    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy. Without that pairing, EventBus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        restaurants_id = getIntent().getStringExtra("RESTAURANTS_ID");
        // Must exist before any callback or initBottomPrice runs, since all of them read it
        // without a null check.
        shoppingCartList = new ArrayList<>();

        // 设置HeaderBar 以及 标题的高度
        StatusBarUtil.setTitleMarginTop(this, getSupportTitleBar());
        initRecyclerView(this, mRecyclerView);
        // The adapter starts out bound to an empty mData. Real rows arrive later through
        // setNewData in initAdapter.
        mRestaurantsSectionAdapter = new RestaurantsSectionAdapter(R.layout.restaurants_section_content, R.layout.restaurants_section_head, mData);
        mRecyclerView.setAdapter(mRestaurantsSectionAdapter);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list scrolls as part of the NestedScrollView, whose
        // offset drives the title bar fade set up in setListener.
        mRecyclerView.setNestedScrollingEnabled(false);
        TabLayoutUtils.setUpIndicatorWidth(mTablayout, 30, 30);
        TabLayoutUtils.setIndicator(mTablayout, 30);
    }

    /**
     * Runs after each load that has a non-empty food list. It binds this activity as the adapter's
     * update listener and pushes the new rows to the adapter.
     */
    private void initAdapter() {
        mRestaurantsSectionAdapter.setIActivityUpData(this);
        mRestaurantsSectionAdapter.setNewData(mData);
        //RecyclerView布局完成后隐藏loading
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getVDelegate().hideLoading();
            }
        });
        //列表每一项item点击监听
        mRestaurantsSectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position counts header rows too, so it indexes the adapter's full mixed
                // data.
                RestaurantsSection dataBean = (RestaurantsSection) mRestaurantsSectionAdapter.getData().get(position);
                //组头不可以点击
                if (dataBean.isHeader == false) {
                    // Blocks opening the dish when nothing is in stock or the chosen count has
                    // reached stock. For example, stock 3 with choiceNum 3 shows the toast.
                    if (dataBean.t.getStock() == 0 || dataBean.t.getChoiceNum() == dataBean.t.getStock()) {
                        ToastUtils.showShort(RestaurantsActivity.this, "当前餐点不足");
                    } else {
                        CURRENTPOSITION = position;
                        //跳转到菜单详情
                        Bundle detailBundle = new Bundle();
                        detailBundle.putSerializable("RESTAURANTS_DT", dataBean);
                        detailBundle.putSerializable("RESTAURANTS_SHOPPING_DATA", (Serializable) shoppingCartList);
                        // The reply is handled by the RestaurantsDetailActivity.RESULTCODE branch
                        // of onActivityResult.
                        IntentUtils.showIntentForResult(RestaurantsActivity.this, RestaurantsDetailActivity.class, detailBundle, REQUESTCODE);
                    }
                }
            }
        });


    }


    @Override
    public void initData() {
        // The presenter answers through restaurants(bean), which drives the rest of the screen
        // setup.
        mPresenter.restaurants(restaurants_id); //获取餐厅的数据
    }

    @Override
    public void initToolsbar() {
        // mutate() gives this title bar its own drawable state, so setting the alpha to 0 does not
        // change other views that share the same background drawable.
        getSupportTitleBar().getBackground().mutate().setAlpha(0);
        // 设置 Header 的返回键
        getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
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
        ratinglayout.setOnClickListener(this);
        mRule.setOnClickListener(this);
        // y is the vertical scroll offset. Offsets from 0 to 43 keep the title bar transparent
        // with a white back icon and no title, and offsets of 44 or more make it opaque with the
        // dark icon and the restaurant name. For example, y = 50 gives the opaque bar.
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollview, int x, int y, int oldX, int oldY) {
                // Fires on every scroll event, so these setters run again even when the state has
                // not changed.
                if (y >= 0 && y < 44) { //显示透明度
                    getSupportTitleBar().getBackground().mutate().setAlpha(0);
                    parentLayout.setFitsSystemWindows(false);
                    StatusBarUtil.setStatusBar(RestaurantsActivity.this, false);
                    getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
                    getSupportTitleBar().setTitle("");
                } else if (y >= 44) { //不显示透明度
                    getSupportTitleBar().getBackground().mutate().setAlpha(255);
                    parentLayout.setFitsSystemWindows(true);
                    StatusBarUtil.setStatusBar(RestaurantsActivity.this, true);
                    getSupportTitleBar().setLeftDrawable(R.mipmap.backtrack);
                    getSupportTitleBar().setTitle(restaurantsName);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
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

    /**
     * Receives each presenter result, both on first load and on the reloads after payment or a
     * refresh event.
     */
    @Override
    public void restaurants(RestaurantsEntity bean) {
        // Status 2 only shows a toast, and the menu still loads and can be used.
        if (bean.getRestaurant_online_status() == 2)
            ToastUtils.showShort(this, "停止在线接单");
        rule_feeding = bean.getRule_feeding();
        restaurantsName = bean.getRestaurant_name();
        restaurantsname.setText(bean.getRestaurant_name());
        ratingBar.setRating(bean.getEvaluate());
        starNum.setText("(" + bean.getComment() + ")");
        restaurant_type.setText(bean.getRestaurant_type());
        time.setText(bean.getTakes_time() + " 分钟送达");
        new GlideUtils(this).showImageView(this, bean.getImage_url(), mRestaurantsPic);
        // From here on, tab positions and initOpenHours index this list.
        foods = bean.getFood();

        // With no periods, the tabs and adapter rows keep whatever they showed before, and only
        // the loading view is hidden.
        if (foods.isEmpty()) {
            getVDelegate().hideLoading();
            return;
        }
        // Must run before the rows are built, because it copies each period's start and end time
        // onto its dishes. The opening-hours check in onActivityResult reads those times from the
        // dish itself.
        initMealType(foods);
        // The first period is shown by default. An empty food list returns above, before
        // foods.get(0) is reached.
        mData = DataServer.getSampleData(foods.get(0).getList());

        // Index 0 matches the tab that TabLayout selects when the first tab is added.
        initOpenHours(0);

        initAdapter();
    }

    //获取餐厅的营业时间
    private void initOpenHours(int position) {
        // position must be a valid index into foods. Callers pass 0 or a tab position, and both
        // line up with foods because the tabs are built from it in order.
        String startTime = foods.get(position).getStart_time();
        String endTime = foods.get(position).getEnd_time();
        mOpenHours.setText("营业时间：" + startTime + "-" + endTime);
    }

    private void initMealType(List<RestaurantsEntity.FoodBean> food) {
        //默认为第一个类型
        Constans.FOOD_TYPE = food.get(0).getType();

        // Clearing first keeps a reload from adding a second copy of every tab.
        mTablayout.removeAllTabs();
        for (RestaurantsEntity.FoodBean foodBean : food) {
            TabLayout.Tab tab = mTablayout.newTab(); //创建Tab
            tab.setText(foodBean.getType());
            mTablayout.addTab(tab);

            // Walks period, then section, then dish, and stamps each dish with its period's
            // opening hours.
            for (int i = 0; i < foodBean.getList().size(); i++) {
                for (int j = 0; j < foodBean.getList().get(i).getList().size(); j++) {
                    //这里需要把时间赋值 方便之后的餐点详情中的判断能否添加购物车
                    foodBean.getList().get(i).getList().get(j).setStart_time(foodBean.getStart_time());
                    foodBean.getList().get(i).getList().get(j).setEnd_time(foodBean.getEnd_time());
                }
            }
        }

        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // num becomes 1 when any dish in a period other than the selected tab has a
                // non-zero choiceNum. Periods are compared by their type text. For example,
                // switching to the second tab while a first-period dish is chosen keeps FOOD_TYPE
                // at the first period.
                int num = 0;
                for (int i = 0; i < food.size(); i++) {
                    if (!food.get(i).getType().equals(tab.getText().toString())) {
                        for (int j = 0; j < food.get(i).getList().size(); j++) {
                            for (int k = 0; k < food.get(i).getList().get(j).getList().size(); k++) {
                                if (food.get(i).getList().get(j).getList().get(k).getChoiceNum() != 0)
                                    num = 1;
                            }
                        }
                    }
                }
                if (num == 0) {
                    //如果其他时段选中数量为0 则把FOOD_TYPE 至为当前
                    Constans.FOOD_TYPE = food.get(tab.getPosition()).getType();
                }
                // Opening hours and rows always follow the selected tab, even when FOOD_TYPE stays
                // on another period.
                initOpenHours(tab.getPosition());
                mData = DataServer.getSampleData(foods.get(tab.getPosition()).getList());
                mRestaurantsSectionAdapter.setNewData(mData);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });


    }

    //餐厅菜单中的接口方法
    @Override
    public void upDataUi(RestaurantsSection bean) {
        // A null bean means the cart was cleared. Only the rows of the current tab get their
        // choiceNum reset, and dishes in other periods keep their counts.
        if (bean == null) {
            shoppingCartList.clear();
            for (int i = 0; i < mRestaurantsSectionAdapter.getData().size(); i++) {
                if (!mRestaurantsSectionAdapter.getData().get(i).isHeader) {
                    mRestaurantsSectionAdapter.getData().get(i).t.setChoiceNum(0);
                }
            }
        } else {
            boolean bool = false; //判断购物车里是否有同一菜单项 有则为true 没有则为false
            for (int j = 0; j < shoppingCartList.size(); j++) {
                //如果bean的id在购物车有则加上choiceNum
                if (shoppingCartList.get(j).t.getId() == bean.t.getId() && shoppingCartList.get(j).t.getType().equals(bean.t.getType()) && ListUtils.compare(shoppingCartList.get(j).t.getTasteList(), bean.t.getTasteList())) {
                    bool = true;
                    // Sets the count rather than adding to it: the bean carries the dish's new
                    // total. A total of 0 then drops the entry.
                    shoppingCartList.get(j).t.setChoiceNum(bean.t.getChoiceNum());
                    if (bean.t.getChoiceNum() == 0) { //当choicenum为0的时候把对应的移除购物车
                        shoppingCartList.remove(j);
                    }

                }
            }
            // No matching entry was found, so the bean itself becomes a new cart entry.
            if (!bool) { //如果木有就直接add
                shoppingCartList.add(bean);
            }
        }
        // Recomputes the totals and refreshes the rows and the bottom bar.
        initBottomPrice();
    }


    //增加购物车的时候判断 不同时段 隐藏其他时段购物车的东西，并选中当前点击的这项
    @Override
    public void showTips(int position, RestaurantsSection dt) {
        // Asks before mixing meal periods. Cancel changes nothing. Confirm zeroes choiceNum in
        // every period, empties the cart and puts the tapped dish in with a count of 1.
        dialog = new CustomDialog.Builder(this)
                .setTitle("只能点同一时段的餐点")
                .setMessage("确定将清空购物车,并添加该餐点")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                })
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets all periods in foods, not only the tab being shown, so no hidden
                        // count survives the clear.
                        for (int k = 0; k < foods.size(); k++) {
                            //把foods里面所有数据choicenum 至为0
                            for (int i = 0; i < foods.get(k).getList().size(); i++) {
                                for (int j = 0; j < foods.get(k).getList().get(i).getList().size(); j++) {
                                    foods.get(k).getList().get(i).getList().get(j).setChoiceNum(0);
                                }
                            }
                        }
                        shoppingCartList.clear();
                        //数据显示
                        for (int i = 0; i < mRestaurantsSectionAdapter.getData().size(); i++) {
                            if (!mRestaurantsSectionAdapter.getData().get(i).isHeader) {
                                mRestaurantsSectionAdapter.getData().get(i).t.setChoiceNum(0);
                                // position is compared with the dish id, so callers pass the dish
                                // id in it. The type must also match dt.
                                if (position == mRestaurantsSectionAdapter.getData().get(i).t.getId()
                                                && mRestaurantsSectionAdapter.getData().get(i).t.getType().equals(dt.t.getType())

                                        ) {
                                    mRestaurantsSectionAdapter.getData().get(i).t.setChoiceNum(1);
                                    //当前未提交订单的选中类型 和foods中type相对应
                                    Constans.FOOD_TYPE = type[mRestaurantsSectionAdapter.getData().get(i).t.getOpen_type() - 1];
                                    // Adds the adapter's own row object, so later count changes on
                                    // that row also show in the cart.
                                    shoppingCartList.add(mRestaurantsSectionAdapter.getData().get(i));
                                }
                            }
                        }
                        initBottomPrice();
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }


    /**
     * Kept as a field so that both button listeners can dismiss the same dialog.
     */
    CustomDialog dialog;


    /**
     * Opens the detail screen the same way the item click does, but without the stock check.
     */
    @Override
    public void jump(int position, RestaurantsSection dt) {
        //跳转到菜单详情
        CURRENTPOSITION = position;
        Bundle detailBundle = new Bundle();
        detailBundle.putSerializable("RESTAURANTS_DT", dt);
        detailBundle.putSerializable("RESTAURANTS_SHOPPING_DATA", (Serializable) shoppingCartList);
        IntentUtils.showIntentForResult(RestaurantsActivity.this, RestaurantsDetailActivity.class, detailBundle, REQUESTCODE);
    }

    /**
     * 计算购物车商品数量和总价，并刷新底部购物车栏
     */

    private void initBottomPrice() {
        // Reset here, so the totals reflect only the current cart contents.
        GOODNUM = 0;
        TOTAL_PRICE = 0.0;
        for (int i = 0; i < shoppingCartList.size(); i++) {
            GOODNUM += shoppingCartList.get(i).t.getChoiceNum();
            // Dishes with tastes are priced per unit by getTotalPrice, and the rest by getPrice.
            // For example, 2 × 12.5 plus 1 × 8.0 gives TOTAL_PRICE 33.0 and GOODNUM 3.
            if (shoppingCartList.get(i).t.getTasteList().size() != 0) {
                TOTAL_PRICE += shoppingCartList.get(i).t.getChoiceNum() * shoppingCartList.get(i).t.getTotalPrice();
            } else {
                TOTAL_PRICE += shoppingCartList.get(i).t.getChoiceNum() * shoppingCartList.get(i).t.getPrice();
            }
        }
        // Row counts may have changed along with the cart, so every row is redrawn.
        mRestaurantsSectionAdapter.notifyDataSetChanged();
        // With an empty cart the bar turns grey, and both the cart and the settlement button lose
        // their click listeners, so neither can be opened.
        mShoppingLayout.setBackgroundColor(GOODNUM == 0 ? getResources().getColor(R.color.Color_E9E9E9) : getResources().getColor(R.color.theme_color));
        shoppingcart.setOnClickListener(GOODNUM == 0 ? null : this);
        settlement.setOnClickListener(GOODNUM == 0 ? null : this);
        goodsNum.setText(String.valueOf(GOODNUM));
        goodsPrice.setText(String.valueOf(DoubleUtils.bigDecimal(TOTAL_PRICE)));
        // Closes the open popup when its last item is removed.
        if (GOODNUM == 0) {
            if (mPopu != null && mPopu.isShowing())
                mPopu.dismiss();
        }
    }

    /**
     * All three branches need REQUESTCODE and differ by which screen's RESULTCODE came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result replaces both the rows and the cart with the lists it returns.
        if (requestCode == REQUESTCODE && resultCode == RestaurantsSearchActivity.RESULTCODE) {
            if (data != null) {
                mData = (List<RestaurantsSection>) data.getExtras().getSerializable("RESTAURANTS_DT");

                shoppingCartList = (List<RestaurantsSection>) data.getExtras().getSerializable("RESTAURANTS_SHOPPING_DATA");
                mRestaurantsSectionAdapter.setNewData(mData);
                initBottomPrice();
            }
        } else if (requestCode == REQUESTCODE && resultCode == RestaurantsDetailActivity.RESULTCODE) {
            if (data == null) {
                return;
            }
            // The extras are assumed to hold this entry whenever data is non-null.
            RestaurantsSection dt = (RestaurantsSection) data.getExtras().getSerializable("RESTAURANTS_DT");
            // The stored times get ":00" appended, so "11:30" becomes "11:30:00". Outside those
            // hours the method returns before the cart or any row is changed.
            if (!DataUtil.isInDate(System.currentTimeMillis(), dt.t.getStart_time() + ":00", dt.t.getEnd_time() + ":00")) {
                ToastUtils.showShort(this, "不在营业时间范围内，无法添加");
                return;
            }
            // Takes over the detail screen's cart before the rows are synced to it.
            shoppingCartList = (List<RestaurantsSection>) data.getExtras().getSerializable("RESTAURANTS_SHOPPING_DATA");

            for (int i = 0; i < mRestaurantsSectionAdapter.getData().size(); i++) {
                if (!mRestaurantsSectionAdapter.getData().get(i).isHeader) {
                    if (mRestaurantsSectionAdapter.getData().get(i).t.getId() == dt.t.getId() && mRestaurantsSectionAdapter.getData().get(i).t.getType().equals(dt.t.getType())) {
                        // Adds to the row's count instead of replacing it, so a row at 1 plus a
                        // returned 2 shows 3. The taste list and specifications are overwritten by
                        // the returned ones.
                        mRestaurantsSectionAdapter.getData().get(i).t.setChoiceNum(mRestaurantsSectionAdapter.getData().get(i).t.getChoiceNum() +
                                dt.t.getChoiceNum());
                        mRestaurantsSectionAdapter.getData().get(i).t.setTasteList(dt.t.getTasteList());
                        mRestaurantsSectionAdapter.getData().get(i).t.setSpecifications(dt.t.getSpecifications());
                    }
                }
            }
            initBottomPrice();
        } else if (requestCode == REQUESTCODE && resultCode == RestaurantPayWaysActivity.RESULTCODE) {
            shoppingCartList.clear();
            initBottomPrice();
            mPresenter.restaurants(restaurants_id); //获取餐厅的数据
        }


    }


    //购物车中回调方法
    @Override
    public void shoppingCartCallBack(RestaurantsSection bean) {
        // Same merge as upDataUi, except that a count of 0 removes the entry without first setting
        // it.
        if (bean == null) {
            shoppingCartList.clear();
            for (int i = 0; i < mRestaurantsSectionAdapter.getData().size(); i++) {
                if (!mRestaurantsSectionAdapter.getData().get(i).isHeader) {
                    mRestaurantsSectionAdapter.getData().get(i).t.setChoiceNum(0);
                }
            }
        } else {
            boolean bool = false; //判断购物车里是否有同一菜单项 有则为true 没有则为false
            for (int j = 0; j < shoppingCartList.size(); j++) {
                //如果bean的id在购物车有则加上choiceNum
                if (shoppingCartList.get(j).t.getId() == bean.t.getId() && shoppingCartList.get(j).t.getType().equals(bean.t.getType()) && ListUtils.compare(shoppingCartList.get(j).t.getTasteList(), bean.t.getTasteList())) {
                    bool = true;
                    if (bean.t.getChoiceNum() == 0) { //当choicenum为0的时候把对应的移除购物车
                        shoppingCartList.remove(j);
                    } else {
                        shoppingCartList.get(j).t.setChoiceNum(bean.t.getChoiceNum());
                    }

                }
            }
            if (!bool) { //如果木有就直接add
                shoppingCartList.add(bean);
            }
        }
        // Rebuilds each row's count as the sum over the cart entries with the same id and type. A
        // dish held as 2 of one taste and 1 of another therefore shows 3.
        for (int i = 0; i < mRestaurantsSectionAdapter.getData().size(); i++) {
            if (!mRestaurantsSectionAdapter.getData().get(i).isHeader) {
                int choiceNum = 0;
                for (int j = 0; j < shoppingCartList.size(); j++) {
                    if (mRestaurantsSectionAdapter.getData().get(i).t.getId() == shoppingCartList.get(j).t.getId() && shoppingCartList.get(j).t.getType().equals(mRestaurantsSectionAdapter.getData().get(i).t.getType())) {
                        choiceNum += shoppingCartList.get(j).t.getChoiceNum();
                    }
                }
                mRestaurantsSectionAdapter.getData().get(i).t.setChoiceNum(choiceNum);
            }
        }
        initBottomPrice();
    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            // Clears the cart and reloads the menu, the same as after payment.
            case EventCode.TAKEAWAYORDERREFRESH: //刷新在线接单列表数据
                shoppingCartList.clear();
                initBottomPrice();
                mPresenter.restaurants(restaurants_id); //获取餐厅的数据
                break;

            default:
                break;
        }
    }

    /**
     * Ends the EventBus registration that was made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
