/*
 * Lists the cards titled 失效商家卡. initView builds a RecyclerView with 16dp left, right and top item
 * spacing and an empty TimeCardListAdapter, and initData then asks the presenter for cards of type
 * 2. The presenter calls showLoading, passes the list to failureTimeCards and ends with
 * hideLoading, which picks the empty or success state from the adapter's size. For that reason the
 * data has to be set before hideLoading runs. Tapping a card opens TimeCardDetailActivity with the
 * card's id and type 1.
 */
package com.talrolor.venue.activity.card.failuretimecard;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.refresh.RefreshHeaderView;
import com.talrolor.venue.activity.card.timecarddetail.TimeCardDetailActivity;
import com.talrolor.venue.adapter.TimeCardListAdapter;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FailureTimeCardActivity extends BaseFrameActivity<FailureTimeCardListPresenter, FailureTimeCardListModel> implements FailureTimeCardListContract.View {
    /**
     * Type code that initData passes to the presenter; it is fixed at 2 on this screen.
     */
    private int type_failure = 2;
    private RecyclerView mSwipeTarget;
    private RefreshHeaderView mStoreHouseHeader;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mSwipeTargetLayout;
    private TimeCardListAdapter mTimeCardListAdapter;


    @Override
    public void initToolsbar() {
        setTitle("失效商家卡");
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        mStoreHouseHeader = (RefreshHeaderView) findViewById(R.id.storeHouseHeader);
        mSwipeTarget = findViewById(R.id.swipe_target);
        //先设置Layout
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mSwipeTargetLayout = findViewById(R.id.swipe_target_layout);
        initLoadingStatusViewIfNeed(mSwipeTarget);
        // RecycleViewDivider reads these spacing keys. Each gap is 16dp converted to pixels, for
        // example 42px at a screen density of 2.625.
        HashMap<String, Integer> maps = new HashMap<>();
        maps.put("right_decoration", UnitUtils.dip2px(this, 16f));
        maps.put("left_decoration", UnitUtils.dip2px(this, 16f));
        maps.put("top_decoration", UnitUtils.dip2px(this, 16f));
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(maps));
        mTimeCardListAdapter = new TimeCardListAdapter(R.layout.item_card_list, new ArrayList<TimeCardEntity>());
        mSwipeTarget.setAdapter(mTimeCardListAdapter);
    }

    @Override
    public void initData() {
        mPresenter.failureTimeCards(type_failure);
    }

    @Override
    public void setListener() {
        mTimeCardListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's current data, which failureTimeCards replaced
                // as a whole, so it matches the rows on screen. Type 1 is sent along to the detail
                // screen.
                bundle.putInt("id", mTimeCardListAdapter.getData().get(position).getId());
                bundle.putInt("type", 1);
                IntentUtils.showIntent(FailureTimeCardActivity.this, TimeCardDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void failureTimeCards(List<TimeCardEntity> data) {
        // Stops any refresh or load-more animation before the list is swapped. setNewData replaces
        // the whole list rather than appending to it.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        mTimeCardListAdapter.setNewData(data);
    }

    @Override
    public void gone(boolean shouldGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        // Called from the presenter's finish step. If the adapter is still empty, whether no cards
        // came back or nothing was delivered, the empty view is shown instead of the list.
        if (mTimeCardListAdapter.getData().size() == 0) {
            showEmpty();
        } else {
            showLoadSuccess();
        }
    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean shouldVisible, View view) {

    }
}
