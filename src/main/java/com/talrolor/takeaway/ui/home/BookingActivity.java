/*
 * Shows a tabbed pager whose first page is always the takeaway list and whose second page, a
 * restaurant classification page, is added only when the intent carries type 1 and a venue id. The
 * intent extras type, um_name, id and the position index decide which pages exist, the tab titles
 * and the opening page. The index of the page showing, kept in position, decides where the search
 * button goes and whether the map button is shown. Activity results are passed on to every pager
 * fragment, and a FINISH event on EventBus closes the screen.
 */
package com.talrolor.takeaway.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.adapter.BasePagerAdapter;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.ui.home.list.TakeawayListFragment;
import com.talrolor.takeaway.ui.search.list.ListSearchActivity;
import com.talrolor.venue.activity.classify.ClassifyFragment;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预定
 */
public class BookingActivity extends BaseActivity {

    private SlidingTabLayout mCtlTable;
    private ViewPager mVpBooking;
    /**
     * Opening page index, read from the POSITION extra and 0 when the extra is absent.
     */
    private int defaultPosition = 0;

    private TextView tv_title;
    private ImageView iv_search, finish;
    ImageView ivLocal;
    /**
     * Defaults to 1; only type 1 binds the tab strip and can add the restaurant page, while type 2
     * shows the title text instead.
     */
    private int type = 1;
    /**
     * Prefix for analytics labels; it may be null, in which case page-change events carry no
     * combined title.
     */
    private String um_name;
    /**
     * Venue id from the "id" extra; when non-empty under type 1 it adds the restaurant page, and
     * it is also written into the search bean as the category type.
     */
    String venueId;
    int position;

    TakeawayListFragment fragmentTakeaway;
    ClassifyFragment fragmentRestaurant;
    /**
     * Tab titles, left null unless type is 1; onPageSelected indexes it by page.
     */
    String[] mainTitles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_booking;
    }

    /**
     * Pages in pager order: index 0 is the takeaway list and index 1, when present, the restaurant
     * page; onActivityResult walks this same list.
     */
    List<Fragment> fragments = new ArrayList<>();

    private void initViewPager() {
        fragmentTakeaway = new TakeawayListFragment();
        // Built from the router path on every call, whether or not it becomes a page; both click
        // handlers read its search bean.
        fragmentRestaurant = (ClassifyFragment) ARouter.getInstance().build("/kotlin/classify/fragment").navigation();
        fragments.add(fragmentTakeaway);
        if (type == 1) {
            // With type 1 and id "5" the pager has two pages; with no id it has only the takeaway
            // page.
            if (!TextUtils.isEmpty(venueId)) {
                Bundle bundle = new Bundle();
                bundle.putString("id", venueId);
                fragmentRestaurant.setArguments(bundle);
                fragments.add(fragmentRestaurant);
            }
        }
        BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        mVpBooking.setAdapter(adapter);
        // The title array must match the page count: booking_title2 for two pages, booking_title1
        // for one.
        if (type == 1) {
            if (!TextUtils.isEmpty(venueId)) {
                mainTitles = Utils.getApp().getResources().getStringArray(R.array.booking_title2);
            } else {
                mainTitles = Utils.getApp().getResources().getStringArray(R.array.booking_title1);
            }
            mCtlTable.setViewPager(mVpBooking, mainTitles);
        }
        // Reading the current item back instead of trusting the extra keeps position on a page
        // that exists, because ViewPager clamps the index to the adapter range; POSITION 1 with
        // one page leaves position at 0.
        defaultPosition = getIntent().getIntExtra(IntentBean.POSITION, 0);
        mVpBooking.setCurrentItem(defaultPosition);
        position = mVpBooking.getCurrentItem();
        ivLocal.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy so the FINISH subscriber lives exactly as
        // long as the activity.
        EventBus.getDefault().register(this);
        finish = findViewById(R.id.finish);
        mCtlTable = findViewById(R.id.booking_ctl_table);
        mVpBooking = findViewById(R.id.vp_booking);
        tv_title = findViewById(R.id.tv_title);
        iv_search = findViewById(R.id.iv_search);
        ivLocal = findViewById(R.id.ivLocal);
    }

    @Override
    public void initData() {
        // Every extra and the pager setup depend on this intent; initViewPager also needs the
        // views that initView has already found.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
            um_name = getIntent().getStringExtra("um_name");
            venueId = getIntent().getStringExtra("id");
            initViewPager();
            if (type == 2) {
                tv_title.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        ivLocal.setOnClickListener(this);
        finish.setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        mVpBooking.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String um_title = null;
                // Builds a label such as "Home-Restaurants" from um_name and the tab title; it
                // stays null if either is missing.
                if (!TextUtils.isEmpty(um_name) && mainTitles != null) {
                    um_title = (new StringBuffer(um_name)).append("-").append(mainTitles[position]).toString();
                }
                // The selected page is kept so the search click can tell which page is showing. It
                // is also set when the pager is first built, so it matches the opening page.
                BookingActivity.this.position = position;
                // Page 1 logs three analytics events and shows the map button; any other page logs
                // one event labelled with um_name and hides it.
                if (position == 1) {
                    UMClickAgentUtils.onEvent(getApplicationContext()
                            , "play_list_display"
                            , UMClickAgentUtils.BY_SOURCE, um_title);
                    UMClickAgentUtils.onEvent(getApplicationContext()
                            , "home_quick_click"
                            , UMClickAgentUtils.BY_JUMP, um_title);
                    UMClickAgentUtils.onEvent(getApplicationContext(), "restaurant_list_display", UMClickAgentUtils.BY_SOURCE, "畅玩-按钮-餐厅");
                    ivLocal.setVisibility(View.VISIBLE);
                } else {
                    UMClickAgentUtils.onEvent(getApplicationContext()
                            , "home_quick_click"
                            , UMClickAgentUtils.BY_JUMP, um_name);
                    ivLocal.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.finish) {
            finish();
        } else if (id == R.id.iv_search) {
            // Page 1 opens the venue search route with the restaurant page's current filters, or a
            // fresh bean if it has none yet.
            if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "餐厅");
                VenueSearchBean venueSearchBean = fragmentRestaurant.getVenueSearchBean();
                if (null == venueSearchBean) {
                    venueSearchBean = new VenueSearchBean();
                }
                venueSearchBean.setCategory_type(venueId);
                bundle.putSerializable("id", venueId);
                bundle.putSerializable("data", venueSearchBean);
                ARouterUtils.navigation("/venue/search", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", fragmentTakeaway.getSearchData());
                // Request code 3; the result returns through onActivityResult, which hands it to
                // the pager fragments.
                IntentUtils.showIntentForResult(this, ListSearchActivity.class, bundle, 3);
            }
        } else if (id == R.id.ivLocal) {
            // Builds the same kind of bean as the page-1 search, adds the category name, and opens
            // the map route instead.
            Bundle bundle = new Bundle();
            bundle.putString("title", "餐厅");
            VenueSearchBean venueSearchBean = fragmentRestaurant.getVenueSearchBean();
            if (null == venueSearchBean) {
                venueSearchBean = new VenueSearchBean();
            }
            venueSearchBean.setCategory_type(venueId);
            venueSearchBean.setCategory_type_name("餐厅");
            bundle.putSerializable("data", venueSearchBean);
            ARouterUtils.navigation("/map/ali/venue", bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started by the activity itself arrive here, so each fragment gets
        // the chance to handle its own request code.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Other event codes are ignored.
        if (event.getCode() == EventCode.FINISH) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
