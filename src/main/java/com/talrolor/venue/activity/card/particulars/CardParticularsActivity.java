/*
 * Shows the usage records of one card as a paged, pull-to-refresh list, with the card id read from
 * the launching intent's "id" extra. initData and both refresh gestures ask the presenter for a
 * page. The presenter answers through cardParticulars with the rows, then calls hideLoading, which
 * picks the empty or loaded state. setListener and both answer callbacks use the refresh layout
 * and adapter that initView creates, so initView has to run before them.
 */
package com.talrolor.venue.activity.card.particulars;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.weight.refresh.RefreshHeaderView;
import com.talrolor.venue.adapter.CardParticularsAdapter;
import com.talrolor.talrolor_playfreely.entity.CardParticularsEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class 
CardParticularsActivity extends BaseFrameActivity<CardParticularsPresenter, CardParticularsModel> implements CardParticularsContract.View{
    
    private RefreshHeaderView mStoreHouseHeader;
    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    private LinearLayout mSwipeTargetLayout;

    /**
     * Created in initView; hideLoading reads its data to choose between the empty and loaded
     * states.
     */
    private CardParticularsAdapter mCardParticularsAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initData() {
        // The first load always asks for page 1.
        page = 1;
        // getIntExtra returns 0 when the extra is missing, so the request then goes out with card
        // id 0.
        mPresenter.cardParticulars((int )getIntent().getIntExtra("id",0), page);

    }

    @Override
    public void initToolsbar() {
        setTitle("用卡明细");
    }

    @Override
    public void setListener() {
        // Both listeners send the same id, which is read again from the intent on each gesture.
        // Load-more sends page as adapterLoad left it (moved past each page that had rows);
        // refresh starts again at 1.
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mPresenter.cardParticulars((int )getIntent().getIntExtra("id",0), page);
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.cardParticulars((int )getIntent().getIntExtra("id",0), page);
            }
        });

    }

    @Override
    public void initView() {
        mStoreHouseHeader = (RefreshHeaderView) findViewById(R.id.storeHouseHeader);
        mSwipeTarget = (RecyclerView) findViewById(R.id.swipe_target);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSwipeTargetLayout = (LinearLayout) findViewById(R.id.swipe_target_layout);
        initLoadingStatusViewIfNeed(mSwipeTarget);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mCardParticularsAdapter = new CardParticularsAdapter(R.layout.card_particulars);
        mSwipeTarget.setAdapter(mCardParticularsAdapter);

    }

    @Override
    public void cardParticulars(List<CardParticularsEntity> cardParticularsEntities) {
        // Both animations are stopped because this answer may follow a pull-down refresh, a
        // load-more or the first load from initData.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        adapterLoad(cardParticularsEntities,mCardParticularsAdapter);

    }

    @Override
    public void showLoading() {
        showLoadSir();

    }

    @Override
    public void hideLoading() {
        // Reached from the presenter's onFinish. Stopping the animations here also covers a failed
        // request, where cardParticulars is not called.
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
        // The choice depends on all the adapter's data, not on the page just received: null or 0
        // rows gives showEmpty, and 20 rows gives showLoadSuccess.
        if (mCardParticularsAdapter.getData() == null  || mCardParticularsAdapter.getData().size() == 0 ){
            showEmpty();

        }else {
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
    public void visible(boolean showLoading, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean showLoading, View view) {

    }

    @Override
    public void onClick(View view) {

    }

   
}
