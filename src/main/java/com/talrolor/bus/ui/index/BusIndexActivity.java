/*
 * Hosts the bus home screen: a sliding tab strip over a ViewPager, with tabs loaded from the
 * server for the menu id in the launching intent. initData asks BusIndexPresenter for the tabs,
 * and getTabList turns each BusTabBean into a fragment by type: 1 gives the main bus fragment, 2
 * the park bus fragment, and any other type a classify fragment for a venue group. It then binds
 * the fragments to the pager and tab strip and jumps to the intent's position. The search and map
 * icons open venue screens with the title and group id of the visible tab and the last
 * VenueSearchBean received over EventBus. Page changes also send analytics events tagged with the
 * source name.
 */
package com.talrolor.bus.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.bus.R;
import com.talrolor.bus.bean.BusTabBean;
import com.talrolor.bus.ui.parkbus.adapter.PageAdapter;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.VenueSearchBean;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusIndexActivity extends BaseFrameActivity<BusIndexPresenter, BusIndexModel> implements BusIndexContract.View {

    private SlidingTabLayout mCtlTable;
    private ViewPager viewPager;
    String[] mainTitles;
    PageAdapter adapter;
    ImageView iv_search, ivLocal;
    private int defaultPosition=0;

    /**
     * Filled in getTabList in the same order as busInfoBean and mainTitles, so a pager position
     * indexes all three.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<BusTabBean> busInfoBean;
    private ImageView finish;
    private String um_name;

    String menuId;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.finish) {
            finish();
        } else if (view.getId() == R.id.ivLocal) {
            // Both icons pass the title and venueId of the visible tab when it is an other-type
            // tab.
            selectVisibleVenueTab();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putSerializable("id", venueId);
            // A bean received through Event is reused, otherwise a new one is created. In both
            // cases its category type is overwritten with the current venueId, which stays null if
            // no other-type tab exists.
            if(venueSearchBean==null){
                venueSearchBean=new VenueSearchBean();
            }
            venueSearchBean.setCategory_type(venueId);
            bundle.putSerializable("data",venueSearchBean);
            ARouterUtils.navigation("/map/ali/venue", bundle);
        } else if (view.getId() == R.id.iv_search) {
            selectVisibleVenueTab();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putSerializable("id", venueId);

            if(venueSearchBean==null){
                venueSearchBean=new VenueSearchBean();
            }
            venueSearchBean.setCategory_type(venueId);
            bundle.putSerializable("data",venueSearchBean);
            ARouterUtils.navigation("/venue/search", bundle);
        }
    }


    /**
     * Copies the name and group id of the visible tab into title and venueId only when its type is
     * neither 1 nor 2. On those tabs, or before any tabs have loaded, the previous values are
     * kept.
     */
    private void selectVisibleVenueTab() {
        if (busInfoBean == null || viewPager == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        if (position >= 0 && position < busInfoBean.size()) {
            BusTabBean bean = busInfoBean.get(position);
            if (bean.getType() != 1 && bean.getType() != 2) {
                title = bean.getName();
                venueId = bean.getGroupId();
            }
        }
    }

    /**
     * Shared by getTabList, both icon clicks and Event; each writer overwrites these values
     * without clearing them first.
     */
    String venueId;
    VenueSearchBean venueSearchBean;
    String title;

    /**
     * Runs on the main thread and handles only VENUE_SEARCH events, storing the payload so the
     * next icon click forwards it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msgEvent) {
        int code = msgEvent.getCode();
        if (code == EventCode.VENUE_SEARCH) {
            venueSearchBean= (VenueSearchBean) msgEvent.getObject();

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.bus_activity_index;
    }


    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, which keeps Event deliveries tied to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        finish = findViewById(R.id.finish);
        mCtlTable = findViewById(R.id.bus_ctl_table);
        viewPager = findViewById(R.id.bus_viewpager);
        iv_search = findViewById(R.id.iv_search);
        ivLocal = findViewById(R.id.ivLocal);
        // Installs the loading overlay around the pager; showLoading and showLoadSuccess switch it
        // on and off.
        initLoadingStatusViewIfNeed(viewPager);


    }

    @Override
    public void initData() {
         // The "id" extra selects which menu's tabs are fetched. um_name is an optional source
         // tag, and analytics calls that need it are skipped when it is empty.
         menuId = getIntent().getStringExtra("id");
        um_name = getIntent().getStringExtra("um_name");
        mPresenter.getTabList(menuId);
        if (!TextUtils.isEmpty(um_name)) {
            UMClickAgentUtils.onEvent(this, "traffic_shuttle_bus_home_display", UMClickAgentUtils.BY_SOURCE, um_name);
        }
    }

    @Override
    public void initToolsbar() {
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        iv_search.setOnClickListener(this);
        ivLocal.setOnClickListener(this);
        finish.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Holds "um_name-tabTitle", or null when either the source name or the title array
                // is missing.
                String umTitle = null;
                if (!TextUtils.isEmpty(um_name) && (mainTitles != null)) {
                    umTitle = new StringBuffer(um_name).append("-").append(mainTitles[position]).toString();
                }

                // Position 0 logs only a quick-click event with the bare source name. Later
                // positions log three events with the combined title and show the icons only for
                // other-type tabs. Icon visibility is changed only for positions above 0, so going
                // back to the first tab keeps whatever visibility the previous tab left.
                if(position>0){
                    if (!TextUtils.isEmpty(umTitle)) {
                        UMClickAgentUtils.onEvent(getApplicationContext(), "play_list_display", UMClickAgentUtils.BY_SOURCE, umTitle);
                        UMClickAgentUtils.onEvent(getApplicationContext(), "traffic_community_bus_home_display", UMClickAgentUtils.BY_SOURCE, umTitle);
                        UMClickAgentUtils.onEvent(getApplicationContext(), "home_quick_click", UMClickAgentUtils.BY_JUMP, umTitle);
                    }
                    if (busInfoBean.get(position).getType() == 1 || busInfoBean.get(position).getType() == 2) {
                        iv_search.setVisibility(View.GONE);
                        ivLocal.setVisibility(View.GONE);
                    } else {
                        iv_search.setVisibility(View.VISIBLE);
                        ivLocal.setVisibility(View.VISIBLE);
                    }
                }else{
                    UMClickAgentUtils.onEvent(getApplicationContext(), "home_quick_click", UMClickAgentUtils.BY_JUMP, um_name);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void getTabList(List<BusTabBean> busInfoBean) {
        // Loading ends before the null check, so a null list still clears the loading overlay and
        // leaves the pager empty.
        showLoadSuccess();
        if (busInfoBean == null) {
            return;
        }
        this.busInfoBean = busInfoBean;
        // Holds one title per tab; a null or empty name becomes an empty string.
        mainTitles = new String[busInfoBean.size()];
        int z = 0;

        Fragment fragment1;
        for (BusTabBean bean : busInfoBean) {
            if (TextUtils.isEmpty(bean.getName())) {
                mainTitles[z] = "";
            } else {
                mainTitles[z] = bean.getName();
            }
            z++;

            if (bean.getType() == 1) {
                Fragment fragment = (Fragment) ARouter.getInstance().build("/bus/main/fragment").navigation();
                fragments.add(fragment);

            } else if (bean.getType() == 2) {
                fragment1 = (Fragment) ARouter.getInstance().build("/bus/park").navigation();
                Bundle bundle = new Bundle();
                // A type-2 tab receives whatever title holds at that moment, for example the name
                // of the most recent other-type tab earlier in the list, or null if none came
                // before it.
                bundle.putString("title", title);
                fragment1.setArguments(bundle);
                fragments.add(fragment1);
            } else {
                fragment1 = (Fragment) ARouter.getInstance().build("/kotlin/classify/fragment").navigation();
                Bundle bundle = new Bundle();
                // title and venueId are overwritten per other-type tab; the icon clicks reselect
                // them from the visible tab.
                title = bean.getName();
                venueId = bean.getGroupId();
                bundle.putString("title", title);
                bundle.putSerializable("id", venueId);
                fragment1.setArguments(bundle);
                fragments.add(fragment1);
            }
        }
        adapter = new PageAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        mCtlTable.setViewPager(viewPager, mainTitles);
        // The starting tab comes from the IntentBean.POSITION extra and defaults to 0.
        defaultPosition=getIntent().getIntExtra(IntentBean.POSITION,0);
        viewPager.setCurrentItem(defaultPosition);

    }



    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {


    }

    /**
     * Left empty, so failure messages the presenter passes here are not displayed.
     */
    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean animate, View v) {

    }


    @Override
    public void inVisible(View v) {

    }

    @Override
    public void visible(boolean animate, View v) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
