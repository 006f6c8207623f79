/*
 * Points store screen: it loads an index of sort types and the user's point balances, then fills a
 * two-column grid of items for the chosen sort type page by page. initData asks for the index, and
 * getPointStoreIndex picks the first sort type and requests page 1. Pull-to-refresh reloads page
 * 1, and load-more asks for the next page; page only moves forward when a load-more returns items.
 * A sticky scroll view swaps the in-content filter bar for a fixed copy once scrolled past it, and
 * both bars open the same classify popup. An EventBus subscription, registered in initView and
 * removed in onDestroy, reloads the index on REFRESH_POINT.
 */
package com.talrolor.point.ui.store;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.StickyScrollView;
import com.talrolor.point.bean.PointInfoBean;
import com.talrolor.point.bean.PointStoreBean;
import com.talrolor.point.bean.PointStoreIndexBean;
import com.talrolor.point.ui.store.adapter.PointStoreAdapter;
import com.talrolor.point.ui.store.search.SearchActivity;
import com.talrolor.point.weight.ClassifyPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc : 积分商城
 * 这个需要调用两个接口：
 * 第一：获取积分排序的接口
 * 第二：刷新积分商城列表
 */
public class PointStoreActivity extends BaseFrameActivity<PointStorePresenter, PointStoreModel> implements PointStoreContract.View, ClassifyPopupWindow.setOnItemClickListener {

    //是外部吸顶还是内部滑动而吸顶
    LinearLayout insideFixedBar;
    /**
     * Fixed copy of the filter bar, shown once the inner bar scrolls under the top.
     */
    LinearLayout llOutsideFixed;
    TextView tvType;
    TextView tvTypeOutside;
    private ClassifyPopupWindow popupWindow;
    RecyclerView recyclerView;
    TextView tvPoint;
    TextView frostPoint;
    SmartRefreshLayout refreshLayout;
    StickyScrollView scroll_layout;
    PointInfoBean pointInfo;
    /**
     * Sort types from the index response; they fill the classify popup's list.
     */
    List<PointStoreIndexBean.Type> pointSortType;
    /**
     * Current sort type, null until an index response with at least one type arrives; refresh and
     * load-more read its code.
     */
    PointStoreIndexBean.Type selectType;
    PointStoreAdapter pointStoreAdapter;
    /**
     * Passed unchanged into every list request; no method in this class assigns it, so requests
     * from here carry null unless it is set elsewhere.
     */
    String searchText;
    /**
     * Last page shown in the grid. It is set to 1 by the index and by refresh, and incremented
     * only when a load-more returns items.
     */
    int page = 1;
    View layout_empty;
    View layout_error;
    /**
     * Time of the last touch-down on the scroll view, compared with clickTypeTime when scrolling
     * stops.
     */
    long downScrollTime;
    long clickTypeTime;
    /**
     * Set when the classify popup opens and cleared in onScrollStop, where it decides whether to
     * pin the inner bar.
     */
    boolean isSelectType = false;

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_store;
    }

    @Override
    public void initView() {

        // Needed for the Event method below to receive messages; unregister in onDestroy pairs
        // with this.
        EventBus.getDefault().register(this);
        scroll_layout = findViewById(R.id.scrollView);
        insideFixedBar = findViewById(R.id.insideFixedBar);
        llOutsideFixed = findViewById(R.id.llOutsideFixed);
        tvType = findViewById(R.id.tvType);
        tvTypeOutside = findViewById(R.id.tvTypeOutside);
        tvPoint = findViewById(R.id.tvPoint);
        frostPoint = findViewById(R.id.frostPoint);
        tvType = findViewById(R.id.tvType);
        recyclerView = findViewById(R.id.swipe_target);
        layout_empty = findViewById(R.id.layout_empty);
        layout_error = findViewById(R.id.layout_error);
        refreshLayout = findViewById(R.id.refreshLayout);

        // The grid spacing is 6 dp left and right and 8 dp top and bottom, converted to pixels for
        // this device.
        HashMap<String, Integer> decoration = new HashMap<>();
        decoration.put("right_decoration", UnitUtils.dip2px(this, 6));
        decoration.put("left_decoration", UnitUtils.dip2px(this, 6));
        decoration.put("bottom_decoration", UnitUtils.dip2px(this, 8));
        decoration.put("top_decoration", UnitUtils.dip2px(this, 8));
        recyclerView.addItemDecoration(new RecycleViewDivider(decoration));
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
        // The adapter starts empty; getPointStoreList replaces its data and getPointStoreListMore
        // appends to it.
        pointStoreAdapter = new PointStoreAdapter(R.layout.point_item_store, new ArrayList<>());
        recyclerView.setAdapter(pointStoreAdapter);
        // Load-more starts enabled; an empty load-more turns it off and refresh turns it back on.
        refreshLayout.setEnableLoadmore(true);

        // setListener attaches a dismiss listener to this popup, so initView must create it before
        // setListener runs.
        if (popupWindow == null)
            popupWindow = new ClassifyPopupWindow(this);
        //popupWindow只进行一次实例化

    }

    @Override
    public void initData() {
        // Only the index is requested here; the first list request follows once the index arrives.
        mPresenter.getPointStoreIndex();
    }


    @Override
    public void initToolsbar() {

        setTitle("积分商城");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_app, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // menu_1 is hidden and menu_2 is reused as the search button.
        menu.findItem(R.id.menu_1).setVisible(false);
        menu.findItem(R.id.menu_2).setIcon(R.mipmap.point_icon_search);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_2) {
            IntentUtils.showIntent(PointStoreActivity.this, SearchActivity.class);
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void setListener() {
        // The activity is the click listener; onClick sends both labels to showClassifyPopup.
        tvType.setOnClickListener(this); //内部顶部分类按钮
        tvTypeOutside.setOnClickListener(this); //外部顶部分类按钮
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                layout_error.setVisibility(View.GONE);
                layout_empty.setVisibility(View.GONE);
                // Refresh starts over at page 1 and re-enables load-more in case an earlier empty
                // page turned it off.
                page = 1;
                PointStoreActivity.this.refreshLayout.setEnableLoadmore(true);
                // Depends on selectType, so refreshing before a non-empty index has arrived has no
                // sort type to send.
                mPresenter.getPointStoreList(selectType.getCode(), searchText, page);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is not changed here; getPointStoreListMore raises it only when items come
                // back. From page 1 this asks for page 2, and a failed or empty answer leaves page
                // at 1.
                mPresenter.getPointStoreList(selectType.getCode(), searchText, page + 1);
            }
        });
        //判断滑动到哪里停
        scroll_layout.setScrollViewListener(new StickyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(NestedScrollView scrollView, int l, int t, int oldl, int oldt) {

                // t is the vertical scroll offset. Once it reaches the inner bar's top, the fixed
                // copy is shown and the inner bar turns INVISIBLE, which keeps its space so the
                // layout and its top position do not shift.
                if (t >= insideFixedBar.getTop()) {
                    llOutsideFixed.setVisibility(View.VISIBLE);
                    insideFixedBar.setVisibility(View.INVISIBLE);
                } else {
                    llOutsideFixed.setVisibility(View.GONE);
                    insideFixedBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStop(boolean isBottom) {

                // Acts only when scrolling stopped at the bottom and the last touch-down came
                // before clickTypeTime. Then, if the popup was opened, it scrolls back so the
                // inner bar sits at the top, and the flag is reset.
                if (isBottom && downScrollTime < clickTypeTime){
                    if (isSelectType){
                        scroll_layout.scrollTo(0, insideFixedBar.getTop());
                    }
                    isSelectType = false;
                }

            }
        });

        scroll_layout.setOnScrollViewTouchDown(new StickyScrollView.OnScrollViewTouchDown() {
            @Override
            public void onTouchDown(boolean isTouch) {
                downScrollTime = System.currentTimeMillis();
            }
        });

        // Dismissing the popup undoes showClassifyPopup's highlight, putting back the grey color
        // and the down arrow on both labels.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 关闭闭popupWindow的时候会调用
                Drawable image = getResources().getDrawable(R.mipmap.icon_arrow_down);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // first or the arrow will not show.
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                tvTypeOutside.setTextColor(getResources().getColor(R.color.Color_58595B));
                tvTypeOutside.setCompoundDrawables(null, null, image, null);
                tvType.setTextColor(getResources().getColor(R.color.Color_58595B));
                tvType.setCompoundDrawables(null, null, image, null);
            }
        });
    }

    @Override
    public void onItemClick(PointStoreIndexBean.Type item) {
    }

    @Override
    public void gone(boolean is, View view) {

    }

    @Override
    public void visible(boolean is, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * The presenter reports index failures through this method, so a failed index load shows the
     * failed-state page instead of a toast.
     */
    @Override
    public void toastShort(String msg) {
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {
        // Used by the presenter while the index loads; showLoadSuccess or showLoadFailed replaces
        // this state afterwards.
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Opens the sort-type popup under whichever filter bar is visible, after highlighting both
     * labels with an up arrow.
     */
    void showClassifyPopup() {

        isSelectType = true;
        if (scroll_layout.getY() < insideFixedBar.getTop()){
            scroll_layout.scrollTo(0, insideFixedBar.getTop());
        }

        Drawable image = getResources().getDrawable(R.mipmap.point_icon_up);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        // Sends the popup all sort types along with the current choice.
        popupWindow.setListData(pointSortType, selectType);
        tvType.setTextColor(getResources().getColor(R.color.Color_CBA258));
        tvType.setCompoundDrawables(null, null, image, null);
        tvTypeOutside.setTextColor(getResources().getColor(R.color.Color_CBA258));
        tvTypeOutside.setCompoundDrawables(null, null, image, null);

        // When the fixed copy is visible, the inner bar is invisible, so the popup is anchored to
        // the copy.
        if (llOutsideFixed.getVisibility() == View.VISIBLE) {

            popupWindow.showAsDropDown(llOutsideFixed);

        } else {

            popupWindow.showAsDropDown(insideFixedBar);
        }
        popupWindow.setSetOnItemClickListener(this);
    }

    //------------ 请求网络 ------------------

    @Override
    public void getPointStoreIndex(PointStoreIndexBean result) {
        // showLoadSuccess runs even when no sort types come back, and showLoadFailed then replaces
        // it.
        showLoadSuccess();
        pointSortType = result.getPointSortType();
        // With no sort types, selectType stays as it was and no list request is made.
        if (pointSortType != null && pointSortType.size() > 0) {
            selectType = pointSortType.get(0);
            tvType.setText(selectType.getValue());
            page = 1;
            // Each index load starts the list again at page 1 of the first sort type.
            mPresenter.getPointStoreList(selectType.getCode(), searchText, page);
            pointInfo = result.getPointInfo();
            tvPoint.setText(pointInfo.getPointCount());
            frostPoint.setText(pointInfo.getFrostPointCount());
            // The balance is also written into the app-wide user info, so other screens reading it
            // see this value.
            AppConfig.INSTANCE.getUserInfoEntity().setPoint(pointInfo.getPointCount());
        } else {
            showLoadFailed();
        }
    }

    @Override
    public void getPointStoreList(List<PointStoreBean> result) {
        // Stops whichever indicator, refresh or load-more, started this request.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        // An empty first page only shows the empty layout; the adapter's data is replaced only
        // when items arrive.
        if (result == null || result.size() == 0) {
            layout_empty.setVisibility(View.VISIBLE);
        } else {
            layout_empty.setVisibility(View.GONE);
            pointStoreAdapter.setNewData(result);
        }

    }

    @Override
    public void getPointStoreListMore(List<PointStoreBean> result) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }

        // page moves forward only here, so page always matches the last page actually added.
        if (result != null && result.size() > 0) {
            page++;
            pointStoreAdapter.addData(result);
        } else {
            // An empty load-more turns load-more off; a later refresh turns it back on.
            refreshLayout.setEnableLoadmore(false);
            ToastUtils.showToast("没有更多数据～");
        }
    }

    @Override
    public void getPointStoreListFail(String msg) {
        // Closes the load dialog and both indicators; the error layout stays until the next
        // refresh hides it.
        hideLoadDialog();
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        layout_error.setVisibility(View.VISIBLE);
        ToastUtils.showToast(msg);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvType || v.getId() == R.id.tvTypeOutside) {
            showClassifyPopup();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initView, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Reloading the index refreshes the point balances, resets selectType to the first sort
        // type, and reloads page 1.
        if (event.getCode() == EventCode.REFRESH_POINT) {
            mPresenter.getPointStoreIndex();
        }
    }
}
