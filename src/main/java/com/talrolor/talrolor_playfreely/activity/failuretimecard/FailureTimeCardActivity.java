/*
 * Shows a list of time-card entities in a pull-to-refresh RecyclerView, loaded from the network
 * for a fixed type code. initView builds the list and its adapter, and initData asks the presenter
 * to load. The presenter then calls failureTimeCards with the data and hideLoading when the
 * request ends. hideLoading chooses the empty or success state from the adapter's item count at
 * the moment it is called. Tapping an item opens TimeCardDetailActivity with that card's id.
 */
package com.talrolor.talrolor_playfreely.activity.failuretimecard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.venue.activity.card.timecarddetail.TimeCardDetailActivity;
import com.talrolor.venue.adapter.TimeCardListAdapter;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.refresh.RefreshHeaderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FailureTimeCardActivity extends BaseFrameActivity<FailureTimeCardListPresenter, FailureTimeCardListModel> implements FailureTimeCardListContract.View {


    private SmartRefreshLayout mRefreshLayout;
    private RefreshHeaderView mStoreHouseHeader;
    private RecyclerView mSwipeTarget;
    private LinearLayout mSwipeTargetLayout;

    private TimeCardListAdapter mTimeCardListAdapter;

    /**
     * Type code passed unchanged to the presenter on each load. The detail screen is opened with
     * its own type value of 1, not with this field.
     */
    private int type_failure=2;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        mStoreHouseHeader = (RefreshHeaderView) findViewById(R.id.storeHouseHeader);
        mSwipeTarget = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSwipeTargetLayout = (LinearLayout) findViewById(R.id.swipe_target_layout);

        // Prepares the status display over the list, which showLoading and hideLoading later
        // switch between loading, empty and success.
        initLoadingStatusViewIfNeed(mSwipeTarget);

        Map<String, Integer> map = new HashMap<String, Integer>();

        // 16dp converted to pixels, about 32 px on a screen with density 2, and used as the left,
        // right and top item spacing. No bottom spacing key is set.
        int px= UnitUtils.dip2px(this,16);
        map.put("right_decoration", px);
        map.put("left_decoration", px);
        map.put("top_decoration", px);
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(map));


        // Starts with an empty list. failureTimeCards swaps in the loaded data, and both the item
        // click listener and hideLoading read from this adapter.
        mTimeCardListAdapter=new TimeCardListAdapter(R.layout.item_card_list,new ArrayList<>());
        mSwipeTarget.setAdapter(mTimeCardListAdapter);
    }

    @Override
    public void initData() {
        mPresenter.failureTimeCards(type_failure);
    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean b, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean b, View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initToolsbar() {
        setTitle("失效商家卡");
    }

    @Override
    public void setListener() {
        mTimeCardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped card is looked up by adapter position, so the id comes from the list
                // currently displayed.
                bundle.putInt("id", mTimeCardListAdapter.getData().get(position).getId());
                bundle.putInt("type", 1);
                IntentUtils.showIntent(FailureTimeCardActivity.this, TimeCardDetailActivity.class, bundle);
            }
        });
    }


    @Override
    public void failureTimeCards(List<TimeCardEntity> entityList) {
        // Both refresh and load-more indicators are stopped before the data is replaced, so they
        // end even when the result is empty.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // setNewData replaces the whole list instead of appending, so each load shows only the
        // latest result.
        mTimeCardListAdapter.setNewData(entityList);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        // A zero count shows the empty state, and this includes the case where no data was ever
        // set.
        if (mTimeCardListAdapter.getData().size()==0){
            showEmpty();
        }else {
            showLoadSuccess();
        }
    }
}
