/*
 * Shows a five-column menu grid above a two-column staggered list and fills both through the
 * presenter's playFreelyTypes and playFreelyList(page) requests. The presenter answers through
 * this view's callbacks of the same names, or through the matching Fail methods. Each section has
 * its own loading panel, whose retry button repeats that section's request. Two fields are shared
 * across the callbacks. page is the next list page to request, and errorCode is the last menu
 * failure code, where 209 stops fetchData and pull-to-refresh from sending requests. Requests
 * start from fetchData, which initData calls only when the arguments carry the route string.
 */
package com.talrolor.talrolor_playfreely.activity.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.activity.detail.PlayFreelyDetailActivity;
import com.talrolor.talrolor_playfreely.adapter.MenuAdapter;
import com.talrolor.talrolor_playfreely.adapter.StaggeredGridAdapter;
import com.talrolor.talrolor_playfreely.entity.MenuEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyListEntity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 畅玩主页fragment
 */
public class PlayFreelyMainFragment extends BaseFrameFragment<PlayFreelyEntrancePresenter, PlayFreelyEntranceModel> implements PlayFreelyEntranceContract.View {

    //菜单的适配器
    private MenuAdapter menuAdapter;
    //九宫点菜单
    private RecyclerView menuRecycler;
    private RecyclerView recyclerView;
    /**
     * Assigned in onAttach, which runs before initView, so it is ready as the context for the
     * layout managers and the navigation calls.
     */
    private Activity activity;

    private StaggeredGridAdapter staggeredGridAdapter;
    private StaggeredGridLayoutManager layoutManager;
    private SmartRefreshLayout mRefreshLayout;
    private View loading_menu;
    private View loading_list;
    /**
     * Next list page to request. It starts at 1, is set back to 1 on refresh, and goes up only
     * after a page that returned items, so a failed request leaves it unchanged.
     */
    private int page = 1;
    private TextView tvDesc;

    TextView tvTitle;
    TextView tvState;
    TextView tvDate;

    ImageView bannerMart;
    TextView tvType;
    /**
     * 错误状态码
     */
    private int errorCode;
    /**
     * Area id in effect when fetchData last sent its requests.
     */
    private String lastAreaCode;


    public PlayFreelyMainFragment() {
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_main;
    }

    @Override
    public void initView() {
        // Logs the first display; onHiddenChanged logs each later return to view.
        UMClickAgentUtils.onEvent(context, "play_homepage_display", "by_project", UMClickAgentUtils.getCITY_STRING());
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        tvDesc = rootView.findViewById(R.id.tvDesc);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Load-more stays off until a list page comes back with items.
        mRefreshLayout.setEnableLoadmore(false);

        //菜单栏目
        menuRecycler = rootView.findViewById(R.id.menuRecycler);
        // Five menu cells per row.
        menuRecycler.setLayoutManager(new GridLayoutManager(activity, 5, GridLayoutManager.VERTICAL, false));
        menuAdapter = new MenuAdapter(R.layout.item_menu, new ArrayList<>());
        menuRecycler.setAdapter(menuAdapter);

        //瀑布流列表
        recyclerView = rootView.findViewById(R.id.swipe_target);
        // Two staggered columns for the list cards.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        staggeredGridAdapter = new StaggeredGridAdapter(R.layout.item_main_image, new ArrayList<PlayFreelyListEntity>());
        recyclerView.setAdapter(staggeredGridAdapter);

        initLoadingView();
        forceUpdate = false;
    }

    private LinearLayout loading_menu_fail;
    private LinearLayout loading_list_fail;
    private ProgressBar loading_menu_progress;
    private ProgressBar loading_list_progress;
    private TextView loading_menu_refresh;
    private TextView loading_list_refresh;

    /**
     * The menu and list loading panels use the same child ids, so each lookup is scoped to its own
     * panel root to get the right failure layout, spinner and retry button.
     */
    void initLoadingView() {
        loading_menu = rootView.findViewById(R.id.loading_menu);
        loading_list = rootView.findViewById(R.id.loading_list);

        loading_menu_fail = loading_menu.findViewById(R.id.ll_fail);
        loading_list_fail = loading_list.findViewById(R.id.ll_fail);

        loading_menu_progress = loading_menu.findViewById(R.id.loading);
        loading_list_progress = loading_list.findViewById(R.id.loading);

        loading_menu_refresh = loading_menu.findViewById(R.id.tvRefresh);
        loading_list_refresh = loading_list.findViewById(R.id.tvRefresh);
        loading_menu_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_menu_progress.setVisibility(View.VISIBLE);
                loading_menu_fail.setVisibility(View.GONE);
                // This retry does not check errorCode, so it is the path that can succeed after a
                // 209 failure, clear errorCode and lift the block on refresh and fetchData.
                mPresenter.playFreelyTypes();
            }
        });
        loading_list_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading_list_progress.setVisibility(View.VISIBLE);
                loading_list_fail.setVisibility(View.GONE);
                // Asks for the current page again. Because page only advances on success, a retry
                // after a failed load-more repeats that same page.
                mPresenter.playFreelyList(page);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activitiesMore) {
            UMClickAgentUtils.onEvent(context, "play_homepage_hotact_more_click", "by_project", UMClickAgentUtils.getCITY_STRING());
            // Posts a HOME_ACTIVITIES event on the default bus so that another subscriber can
            // switch to the hot activities section.
            MessageEvent messageEvent = new MessageEvent(EventCode.HOME_ACTIVITIES);
            messageEvent.setMsg("畅玩-热门活动-更多");
            EventBus.getDefault().post(messageEvent);
        }
    }


    @Override
    public void initData() {
        // The hosting activity puts this route string under "data", and without it the fragment
        // never fetches on its own.
        if (getArguments() != null && "/playfreely/main".equals(getArguments().getString("data"))) {
            fetchData();
        }
    }

    @Override
    public void setListener() {
        staggeredGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UMClickAgentUtils.onEvent(context, "play_waterfall_click", UMClickAgentUtils.BY_NAME, new StringBuffer()
                        .append("畅玩-")
                        .append("瀑布流-场馆-点击跳转到详情页-")
                        .append(staggeredGridAdapter.getData().get(position).getName())
                        .toString()
                );

                Bundle bundle = new Bundle();
                // The detail screen is opened with the clicked item's id.
                bundle.putInt("id", staggeredGridAdapter.getData().get(position).getId());
                bundle.putString("um_name", "畅玩-主页-瀑布流");
                IntentUtils.showIntent(activity, PlayFreelyDetailActivity.class, bundle);
            }
        });

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String name = menuAdapter.getData().get(position).getName();
                UMClickAgentUtils.onEvent(context, "play_homepage_type_click", UMClickAgentUtils.BY_TITLE, new StringBuffer()
                        .append("畅玩-")
                        .append("按钮-")
                        .append(name)
                        .toString());
                MenuEntity menuEntity = menuAdapter.getData().get(position);
                Bundle bundle = new Bundle();

                // Types 1 to 4 open fixed routes. Any other type opens the classify screen with
                // the item's id and name, so new menu types work without a new case.
                switch (menuEntity.getType()) {

                    case 1:
                        //酒店
                        bundle.putString("um_name", "畅玩-按钮-酒店");
                        ARouterUtils.navigationCallback("/hotel/list", bundle, activity);
                        break;
                    case 2:
                        //民宿h5页
                        bundle.putString("data", AppConfig.INSTANCE.getH5_url());
                        bundle.putString("um_name", "畅玩-按钮-民宿");
                        ARouterUtils.navigationCallback("/homes/main", bundle, activity);
                        break;
                    case 3:
                        //外卖
                        bundle.putInt("type", 2);
                        UMClickAgentUtils.onEvent(context, "takeaway_list_display", UMClickAgentUtils.BY_SOURCE, "畅玩-按钮-外卖");
                        ARouterUtils.navigationCallback("/takeaway/main/booking", bundle, activity);
                        break;
                    case 4:
                        //车巴士
                        ARouterUtils.navigationCallback("/bus/traffic/bus", activity);
                        break;
                    default:
                        bundle.putInt("id", menuAdapter.getData().get(position).getId());
                        bundle.putString("title", name);
                        bundle.putString("um_name", new StringBuffer().append("畅玩-")
                                .append("按钮-")
                                .append(name)
                                .toString());
                        ARouterUtils.navigation("/kotlin/classify", bundle);
                        break;
                }
            }
        });
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                mPresenter.playFreelyList(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Code 209 from the menu request blocks pull-to-refresh until a later menu
                // request succeeds, because errorCode is set by playFreelyTypesFail and only
                // cleared by playFreelyTypes, never here.
                if (errorCode == 209) {
                    mRefreshLayout.finishRefresh();
                    return;
                }
                // The menu is fetched again along with the first list page. page is reset before
                // the list call, so the replacement data comes from page 1.
                mPresenter.playFreelyTypes();
                page = 1;
                mPresenter.playFreelyList(page);
                // Load-more is turned back on here, and playFreelyList turns it off again if the
                // first page is empty.
                mRefreshLayout.setEnableLoadmore(true);
            }
        });
    }


    @Override
    public void visible(boolean isLoad, View outView) {

    }

    @Override
    public void inVisible(View outView) {

    }

    @Override
    public void gone(boolean isLoad, View outView) {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Only a running refresh is finished; a load-more in progress is left to playFreelyList
        // and playFreelyListFail.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void playFreelyTypes(List<MenuEntity> menuEntityList) {
        // A successful menu load clears any 209 block and hides the message it showed.
        errorCode = 0;
        tvDesc.setVisibility(View.GONE);
        loading_menu.setVisibility(View.GONE);
        menuAdapter.setNewData(menuEntityList);
    }

    @Override
    public void playFreelyList(List<PlayFreelyListEntity> playFreelyEntityList) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        // Page 1 replaces the list and later pages append. For example, a refresh returning 10
        // items replaces the list and sets page to 2, and a load-more returning none appends
        // nothing, keeps page at 2 and turns load-more off.
        if (page == 1) {
            staggeredGridAdapter.setNewData(playFreelyEntityList);
        } else {
            staggeredGridAdapter.addData(playFreelyEntityList);
        }
        if (playFreelyEntityList.size() > 0) {
            page++;
            mRefreshLayout.setEnableLoadmore(true);
        } else {
            mRefreshLayout.setEnableLoadmore(false);
        }

        loading_list.setVisibility(View.GONE);
    }

    @Override
    public void playFreelyTypesFail(int code, String msg) {
        // Stored so that fetchData and onRefresh can check for 209.
        errorCode = code;
        // Only code 209 shows the server message above the menu.
        if (code == 209) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(msg);
        } else {
            tvDesc.setVisibility(View.GONE);
        }
        loading_menu_progress.setVisibility(View.GONE);
        loading_menu_fail.setVisibility(View.VISIBLE);
    }

    @Override
    public void playFreelyListFail(String msg) {
        // Only a running load-more is ended here. The list failure panel is shown either way, with
        // its retry button asking for the same page.
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
        loading_list_progress.setVisibility(View.GONE);
        loading_list_fail.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchData() {
        // Nothing is requested while logged out.
        if (AppConfig.INSTANCE.isLogin()) {
            // Offline, both failure panels are shown straight away, and their retry buttons send
            // the requests later.
            if (!NetworkUtils.isConnected()) {
                loading_menu_progress.setVisibility(View.GONE);
                loading_list_progress.setVisibility(View.GONE);

                loading_menu_fail.setVisibility(View.VISIBLE);
                loading_list_fail.setVisibility(View.VISIBLE);
            } else {
                // Same 209 block as pull-to-refresh: after the menu request has failed with that
                // code, fetchData sends nothing more until a later menu request succeeds.
                if (errorCode == 209) {
                    return;
                }
                mPresenter.playFreelyTypes();
                mPresenter.playFreelyList(page);
                lastAreaCode = AppNetConfig.AREA_ID;
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Counts each time the fragment becomes visible again after being hidden.
            UMClickAgentUtils.onEvent(context, "play_homepage_display", "by_project", UMClickAgentUtils.getCITY_STRING());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity.
        activity = (Activity) context;
    }

    /**
     * Gives the register call in initView a subscriber method, since EventBus rejects an object
     * that has none. It runs on the main thread and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

    }
}
