/*
 * Shows the points balance, a three-tab filter (all, earned, spent) and a paged list of point
 * records grouped by month. initData asks the presenter for the balance and the first page.
 * Replies come back through getPointDetail, through getPointList for a first page, which replaces
 * the adapter, and through getPointListLoadMore for later pages, which are appended. type and page
 * are the state shared by tab selection and load-more.
 */
package com.talrolor.mine.ui.point.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.PointDetailBean;
import com.talrolor.mine.bean.PointListBean;
import com.talrolor.mine.ui.point.detail.adapter.PointListAdapter;
import com.talrolor.mine.ui.point.explain.PointExplainActivity;
import com.talrolor.mine.weight.DateDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointDetailActivity extends BaseFrameActivity<PointDetailPresenter, PointDetailModel> implements PointDetailContract.View {
    TextView tvPoint;
    TextView frostPoint;
    TextView tvInvalid;
    CommonTabLayout ctl_table;
    ArrayList<CustomTabEntity> customTabEntities;
    RelativeLayout rlTop;
    RecyclerView recyclerView;
    PointListAdapter pointListAdapter;
    SmartRefreshLayout refreshLayout;
    /**
     * Number of the last page already shown. It only advances when a load-more result arrives, so
     * a request that never answers leaves it unchanged.
     */
    int page = 1;
    int type = 1; // 1 全部 2 获取 3 消耗
    /**
     * Set by getPointDetail. The date picker in onClick reads its screen list, so the picker
     * depends on the detail having arrived first.
     */
    PointDetailBean pointDetailBean;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_point_detail;
    }

    @Override
    public void initView() {
        tvPoint = findViewById(R.id.tvPoint);
        frostPoint = findViewById(R.id.frostPoint);
        tvInvalid = findViewById(R.id.tvInvalid);
        ctl_table = findViewById(R.id.ctl_table);
        rlTop = findViewById(R.id.rlTop);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String,Integer> map = new HashMap<>();
        // Gives RecycleViewDivider a 16dp top_decoration, converted to pixels for this screen's
        // density.
        map.put("top_decoration",UnitUtils.dip2px(this,16));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));

        DisplayMetrics dm = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rlTop.getLayoutParams();
        // Uses the same 343:144 header sizing as the point home screen.
        layoutParams.height = (dm.widthPixels-UnitUtils.dip2px(this, 32)) * 144 / 343;
        rlTop.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

        customTabEntities = new ArrayList<>();
        String[] titles = new String[]{"全部","获得","消耗"};
        // Builds one tab per title. The anonymous class captures index because the loop variable i
        // is not effectively final, and both icon getters return 0.
        for(int i=0; i<3; i++) {
            int index = i;
            customTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titles[index];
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
        mPresenter.getPointList(type,page);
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
                // Tab positions 0, 1 and 2 map to type 1, 2 and 3, matching the codes on the type
                // field. page goes back to 1 so that the reply rebuilds the adapter instead of
                // appending.
                type = position+1;
                page = 1;
                mPresenter.getPointList(type,page);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one shown; page itself is advanced in
                // getPointListLoadMore once the result is delivered. With page 1 shown, this
                // requests page 2.
                mPresenter.getPointList(type,page+1);
            }
        });
    }

    @Override
    public void getPointList(List<PointListBean> list) {


        // A new adapter is created for every first-page result, so the list restarts for the
        // current type. type is handed to the adapter only at construction, so a tab switch takes
        // effect through this rebuild.
        pointListAdapter = new PointListAdapter(type,R.layout.mine_item_point_list,list);
        recyclerView.setAdapter(pointListAdapter);
    }

    @Override
    public void getPointListLoadMore(List<PointListBean> list) {

        page++;
        if(refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if(list!=null && list.size()>0) {

            // merge the first loaded month into the last shown one when they are the same month
            if(pointListAdapter.getData().get(pointListAdapter.getData().size()-1).getDate().equals(list.get(0).getDate())) {
               // Pages can split one month. When the last group already shown and the first loaded
               // group carry the same date, the loaded records are appended to the shown group and
               // that row is redrawn. The duplicate group is then removed, so only the following
               // months are added as new rows.
               pointListAdapter.getData().get(pointListAdapter.getData().size()-1).getPointList().addAll(list.get(0).getPointList());
               pointListAdapter.notifyItemChanged(pointListAdapter.getData().size()-1);
               list.remove(0);
            }
        }
        pointListAdapter.addData(list);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id == R.id.tvScreen) {

            // The picker offers the year and month entries from the detail response. The chosen
            // pair is shown in a toast and does not filter the list.
            DateDialog dateDialog = new DateDialog(this, pointDetailBean.getScreenList(), new DateDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String year, String month) {
                    ToastUtils.showToast(year+month);
                }
            });
            dateDialog.show();
        } else if(id == R.id.tvRule) {
            IntentUtils.showIntent(this, PointExplainActivity.class);
        }

    }

    /**
     * The BaseView display, toast and loading callbacks are all empty here, so presenter calls to
     * them have no visible effect.
     */
    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String o) {

    }

    @Override
    public void toastLong(String s) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void getPointDetail(PointDetailBean pointDetailBean) {
        this.pointDetailBean = pointDetailBean;
        PointDetailBean.PointInfo pointInfo =  pointDetailBean.getPointInfo();
        // The three values arrive as display strings and go straight into their views with no
        // formatting.
        tvPoint.setText(pointInfo.getPointCount());
        tvInvalid.setText(pointInfo.getPointInvalid());
        frostPoint.setText(pointInfo.getFrostPointCount());
    }
}
