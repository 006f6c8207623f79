/*
 * Shows one restaurant's takeaway menu: header details, opening hours and a tabbed, sectioned food
 * list. The restaurant id comes in through the launching intent. initData asks the presenter to
 * load that restaurant, and the presenter hands the result back through restaurants(), which fills
 * the header and builds one tab per food group. Selecting a tab replaces the adapter's data with
 * that group's list and shows that group's hours. The shared Constans.FOOD_TYPE starts as the
 * first group's type and changes on a tab switch only when no item in the list on screen has a
 * chosen count.
 */
package com.cylato.ui.activity.takeaway.foods;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.RestaurantsSectionAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantsEntity;
import com.cylato.entity.RestaurantsSection;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.cylato.tools.DataServer;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.takeaway.tools.TabLayoutUtils;
import com.cylato.ui.activity.takeaway.comment.CommentDetailActivity;
import com.cylato.ui.activity.webview.WebViewActivity;
import com.cylato.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayActivity extends BaseFrameActivity<TakeAwayPresenter, TakeAwayModel> implements TakeAwayContract.View {
    @BindView(R.id.restaurants_tablayout)
    TabLayout mTablayout;
    @BindView(R.id.restaurants_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.restanurants_pic)
    ImageView mRestaurantsPic;
    @BindView(R.id.openhours)
    TextView mOpenHours;
    @BindView(R.id.shoppingLayout)
    LinearLayout mShoppingLayout;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.goods_num)
    TextView goodsNum;
    @BindView(R.id.restaurantsname)
    TextView restaurantsname;
    @BindView(R.id.rule)
    TextView mRule;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.starNum)
    TextView starNum;
    @BindView(R.id.restaurant_type)
    TextView restaurant_type;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.shoppingcart)
    LinearLayout shoppingcart;
    @BindView(R.id.settlement)
    TextView settlement;
    @BindView(R.id.ratinglayout)
    LinearLayout ratinglayout;
    //分组适配器
    private RestaurantsSectionAdapter mRestaurantsSectionAdapter;
    //餐厅名称
    private String restaurantsName;

    private int GOODNUM = 0;
    private double TOTAL_PRICE = 0.0;

    /**
     * Food groups of the loaded restaurant, one per tab; tab positions index straight into this
     * list.
     */
    private List<RestaurantsEntity.FoodBean> foods = new ArrayList<>();

    private String[] type = {"早餐", "午餐", "晚餐"};

    public static int REQUESTCODE;
    /**
     * Read from the RESTAURANTS_ID intent extra and passed both to the presenter and to the
     * comment screen.
     */
    private String restaurants_id;
    /**
     * Web address of the delivery rules, taken from the loaded restaurant; it stays null until
     * restaurants() has run.
     */
    private String rule_feeding;

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isInvisible, View view) {

    }

    @Override
    public void visible(boolean isInvisible, View view) {

    }

    /**
     * The loading, toast and visibility callbacks are empty, so the presenter's showLoading,
     * hideLoading and toastShort calls show nothing on this screen.
     */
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

    @Override
    public void onClick(View v) {
        // Only the rating row and the rule text are handled; any other id falls through the switch
        // with no action.
        switch (v.getId()) {
            case R.id.ratinglayout:
                Bundle bundle = new Bundle();
                bundle.putString("RESTAURANTS_ID", restaurants_id);
                IntentUtils.showIntent(this, CommentDetailActivity.class, bundle);
                break;
            case R.id.rule:
                Bundle bundle1 = new Bundle();
                bundle1.putString(IntentBean.WEB_URL, rule_feeding);
                bundle1.putString(IntentBean.TITLE, "送餐规则");
                IntentUtils.showIntent(this, WebViewActivity.class, bundle1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_takeout;
    }

    @Override
    public void initView() {
        getIntentData();
        // getIntentData stores restaurants_id, which initData later sends to the presenter.
        StatusBarUtil.setTitleMarginTop(this, getSupportTitleBar());
        initListData();
    }

    /**
     * recyclerview，tablayout设置
     */
    List<RestaurantsSection> mData;

    private void initListData() {
        initRecyclerView(this, mRecyclerView);
        // mData is still null here; the adapter receives its list later through setNewData, once
        // the restaurant has loaded.
        mRestaurantsSectionAdapter = new RestaurantsSectionAdapter(R.layout.restaurants_section_content, R.layout.restaurants_section_head, mData);
        mRecyclerView.setAdapter(mRestaurantsSectionAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list moves with the surrounding NestedScrollView
        // instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        //设置选中宽度
        TabLayoutUtils.setUpIndicatorWidth(mTablayout, 30, 30);
        TabLayoutUtils.setIndicator(mTablayout, 30);
    }

    private void getIntentData() {
        restaurants_id = getIntent().getStringExtra("RESTAURANTS_ID");
    }

    @Override
    public void initData() {
        // Starts the load; the result arrives later, asynchronously, in restaurants().
        mPresenter.restaurants(restaurants_id);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initToolsbar() {
        // mutate gives the title bar background its own drawable state. Setting alpha 0 then makes
        // only this bar transparent, not other views that share the same drawable.
        getSupportTitleBar().getBackground().mutate().setAlpha(0);
        getSupportTitleBar().setLeftDrawable(R.mipmap.whiteback);
        getSupportTitleBar().setRightDrawable(R.mipmap.takeaway_icon_search_white);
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
    public void restaurants(RestaurantsEntity entity) {
        // Called with the loaded restaurant; with no food groups no hours or tabs are shown, as
        // index 0 is read below.
        rule_feeding = entity.getRule_feeding();
        restaurantsName = entity.getRestaurant_name();
        restaurantsname.setText(entity.getRestaurant_name());
        ratingBar.setRating(entity.getEvaluate());
        // Shows the comment count in brackets; for example, a count of 12 is shown as "(12)".
        starNum.setText("(" + entity.getComment() + ")");
        restaurant_type.setText(entity.getRestaurant_type());
        time.setText(entity.getTakes_time() + " 分钟送达");
        new GlideUtils(this).showImageView(this, entity.getImage_url(), mRestaurantsPic);

        foods = entity.getFood();
        if (foods.isEmpty()) {
            return;
        }
        initOpenHours(0);
        initMealType(entity.getFood());
    }

    /**
     * 初始化营业时间
     */
    private void initOpenHours(int position) {
        String start_time = foods.get(position).getStart_time();
        String end_time = foods.get(position).getEnd_time();
        mOpenHours.setText("营业时间：" + start_time + "-" + end_time);
    }

    /**
     * 菜单种类
     */
    private void initMealType(final List<RestaurantsEntity.FoodBean> food) {
        // The first group is shown without any tab event, so its type and list are set here by
        // hand. TabLayout selects the first added tab before the listener below is registered, so
        // that selection reaches no listener.
        Constans.FOOD_TYPE = food.get(0).getType();
        mData = DataServer.getSampleData(food.get(0).getList());
        mRestaurantsSectionAdapter.setNewData(mData);
        mTablayout.removeAllTabs();
        for (RestaurantsEntity.FoodBean entity : food) {
            TabLayout.Tab tab = mTablayout.newTab();
            tab.setText(entity.getType());
            mTablayout.addTab(tab);
        }
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // flag becomes true when any non-header item in the list still on screen has a
                // non-zero chosen count. For example, with 2 of one dish chosen under tab 0,
                // switching to tab 1 leaves FOOD_TYPE at tab 0's type; with nothing chosen, it
                // becomes tab 1's type.
                boolean flag = false;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isHeader) continue;
                    if (mData.get(i).t.getChoiceNum() != 0) {
                        flag = true;
                    }
                }
                if (!flag) {
                    Constans.FOOD_TYPE = food.get(tab.getPosition()).getType();
                }
                // The hours and the list both follow the new tab, reading the same index from
                // foods.
                initOpenHours(tab.getPosition());
                //切换位置刷新数据源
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
}
