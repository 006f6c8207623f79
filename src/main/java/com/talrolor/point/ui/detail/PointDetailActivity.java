/*
 * Shows the point totals and a paged list of point records grouped by date, filtered by tab and by
 * an optional date picked in a dialog. The fields page, type and date hold the current query, and
 * every request is built from them. Tab changes and dialog confirmation reload page 1, which
 * replaces the adapter, while load-more asks for page + 1 and only advances page when the results
 * arrive. When opened with a "data" extra, it also updates a message status and, on success, posts
 * MESSAGE_UPDATE.
 */
package com.talrolor.point.ui.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.PointDetailBean;
import com.talrolor.point.bean.PointListBean;
import com.talrolor.point.ui.detail.adapter.PointListAdapter;
import com.talrolor.point.ui.explain.PointExplainActivity;
import com.talrolor.point.weight.DateDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PointDetailActivity extends BaseFrameActivity<PointDetailPresenter, PointDetailModel> implements PointDetailContract.View {

    CommonTabLayout ctl_table;
    ArrayList<CustomTabEntity> customTabEntities;
    RelativeLayout rlTop;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    /**
     * The last page shown; load-more requests page + 1 and getPointListLoadMore advances it, so a
     * load that never returns leaves it unchanged.
     */
    int page = 1;
    /**
     * Index of the selected tab (0, 1 or 2), sent as the record type filter.
     */
    int type = 0;
    TextView tvPoint;
    TextView frostPoint;
    TextView tvInvalid;
    PointListAdapter pointListAdapter;
    DateDialog dialog;
    TextView tvScreen;
    /**
     * Holds the response from getPointDetail, whose screen list builds the date dialog; it is null
     * until that response arrives.
     */
    PointDetailBean pointDetailBean;
    /**
     * Stays null until a dialog item is picked; while it is null or empty, requests use the
     * overload without a date.
     */
    String date;

    @Override
    public int getLayoutId() {
        return R.layout.point_activity_detail;
    }

    @Override
    public void initView() {
        tvPoint = findViewById(R.id.tvPoint);
        frostPoint = findViewById(R.id.frostPoint);
        tvInvalid = findViewById(R.id.tvInvalid);
        tvScreen = findViewById(R.id.tvScreen);
        ctl_table = findViewById(R.id.ctl_table);
        rlTop = findViewById(R.id.rlTop);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off, so only load-more at the bottom triggers requests.
        refreshLayout.setEnableRefresh(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HashMap hashMap = new HashMap();
        hashMap.put("top_decoration", UnitUtils.dip2px(this, 16));
        // The divider gets a 16 dp value, converted to pixels, under the key "top_decoration".
        recyclerView.addItemDecoration(new RecycleViewDivider(hashMap));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        // Scales the header to a 343:144 ratio of the content width.
        layoutParams.height = (dm.widthPixels - UnitUtils.dip2px(this, 32)) * 144 / 343;
        rlTop.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {
        customTabEntities = new ArrayList<>();
        final String[] strings = new String[]{"全部", "获得", "消耗"};
        // finalI is a final copy of i so the anonymous tab entry can capture it; icons are given
        // as 0.
        for (int i = 0; i < 3; i++) {
            final int finalI = i;
            customTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return strings[finalI];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        ctl_table.setTabData(customTabEntities);
        mPresenter.getPointDetail();
        // This initial load uses the same branching as the tab and dialog handlers, picking the
        // dated overload only when date is set.
        if (!TextUtils.isEmpty(date)) {
            mPresenter.getPointList(type, date, page);
        } else {
            mPresenter.getPointList(type, page);
        }
        String data = getIntent().getStringExtra("data");
        // The message status update only runs when the screen was opened with a non-empty "data"
        // extra.
        if (!TextUtils.isEmpty(data)) {
            mPresenter.setMessageStatus(data);
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("我的 a-point 积分");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvScreen).setOnClickListener(this);
        findViewById(R.id.tvRule).setOnClickListener(this);
        ctl_table.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A new tab keeps the current date filter but restarts from page 1, and the
                // adapter is then replaced.
                type = position;
                page = 1;
                if (!TextUtils.isEmpty(date)) {
                    mPresenter.getPointList(type, date, page);
                } else {
                    mPresenter.getPointList(type, page);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(date)) {
                    // Asks for the next page without changing page; page is advanced in
                    // getPointListLoadMore when the data arrives.
                    mPresenter.getPointList(type, date, page + 1);
                } else {
                    mPresenter.getPointList(type, page + 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvScreen) {
            // The dialog is built once, on the first tap after detail data has loaded; before that
            // the tap is ignored. Later taps reuse the same dialog and its screen list.
            if (dialog == null) {
                if (pointDetailBean == null) {
                    return;
                }
                dialog = new DateDialog(this, pointDetailBean.getScreenList(), new DateDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(String s, String y) {
                        // The stored date is the two picked strings joined, s first, with no
                        // separator.
                        date = s + y;
                    }

                    @Override
                    public void onCompleteClick() {
                        // On confirm, the list reloads page 1 with the current type, and the
                        // button label shows whether a date filter is active.
                        if (!TextUtils.isEmpty(date)) {
                            tvScreen.setText("重新筛选");
                            page = 1;
                            mPresenter.getPointList(type, date, page);
                        } else {
                            tvScreen.setText("筛选");
                            page = 1;
                            mPresenter.getPointList(type, page);
                        }
                    }
                });
            }
            dialog.show();
        } else if (v.getId() == R.id.tvRule) {
            IntentUtils.showIntent(this, PointExplainActivity.class);
        }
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

    @Override
    public void visible(boolean isShowDialog, View view) {

    }

    @Override
    public void gone(boolean isShowDialog, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getPointList(List<PointListBean> data) {
        // The adapter gets the current type along with the layout and the first page, and replaces
        // any earlier adapter.
        pointListAdapter = new PointListAdapter(type, R.layout.point_item_list, data);
        recyclerView.setAdapter(pointListAdapter);
    }

    @Override
    public void getPointListLoadMore(List<PointListBean> data) {
        // Requires getPointList to have created pointListAdapter first. page advances before
        // merging, so it counts this page even if every group merges into the last one.
        page++;
        if (refreshLayout.isLoading()) {
            // Ends the load-more indicator started by the refresh layout.
            refreshLayout.finishLoadmore();
        }
        // merge the first new group into the last shown one when both have the same date
        if (data != null && data.size() > 0 && !pointListAdapter.getData().isEmpty()) {
            // getDate() on the last shown group must be non-null. Example: the last group has date
            // D with 3 records, and the new first group is also D with 2 records; the last group
            // grows to 5, and that new group is dropped.
            if (pointListAdapter.getData().get(pointListAdapter.getData().size() - 1).getDate().equals(
                    data.get(0).getDate())) {
                pointListAdapter.getData().get(pointListAdapter.getData().size() - 1).getPointList().addAll(
                        data.get(0).getPointList());
                pointListAdapter.notifyItemChanged(pointListAdapter.getData().size() - 1);
                // Removing the merged group keeps addData from showing its records a second time
                // as a separate group.
                data.remove(0);
            }
        }
        pointListAdapter.addData(data);
    }

    @Override
    public void getPointDetail(PointDetailBean pointDetailBean) {
        // Stored for the filter dialog, which is built later in onClick.
        this.pointDetailBean = pointDetailBean;
        PointDetailBean.PointInfo pointInfo = pointDetailBean.getPointInfo();
        tvPoint.setText(pointInfo.getPointCount());
        tvInvalid.setText(pointInfo.getPointInvalid());
        frostPoint.setText(pointInfo.getFrostPointCount());
    }

    @Override
    public void setMessageStatusSuccess() {
        // Lets other subscribers know the message status changed.
        EventBus.getDefault().post(new MessageEvent(EventCode.MESSAGE_UPDATE));
    }

    @Override
    public void setMessageStatusFail() {

    }

}
