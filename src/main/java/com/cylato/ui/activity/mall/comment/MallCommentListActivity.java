/*
 * Shows the paged review list for one goods item, whose id arrives in the launching intent.
 * initView sets up the RecyclerView, adapter and swipe callbacks, initData requests the first
 * page, and mallCommentList receives each page. The page counter is shared state: refresh resets
 * it to 0, and each delivered page either replaces (page 0) or extends the adapter's data and then
 * advances the counter. Load-more requests whatever page the counter currently holds.
 */
package com.cylato.ui.activity.mall.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallCommentAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallCommentListEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public class MallCommentListActivity extends BaseFrameActivity<MallCommentListPresenter, MallCommentListModel> implements MallCommentListContract.View{


    @BindView(R.id.swipeRecyclerView)
    SwipeToLoadLayout swipeRecyclerView;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;

    /**
     * Next page number to request. It starts at 0 and is advanced only when a page arrives, so
     * after a failed request the next load-more asks for the same page again.
     */
    private int page;
    private int GOODSID;
    MallCommentAdapter mMallCommentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_comment_list;
    }

    @Override
    public void initView() {
        // A missing GOODSID extra falls back to 0, which is then sent as the goods id.
        GOODSID = getIntent().getIntExtra(IntentBean.GOODSID,0);
        initRecyclerView(this,recyclerView);
        mMallCommentAdapter = new MallCommentAdapter(R.layout.mall_comment_detail_adapter);
        recyclerView.setAdapter(mMallCommentAdapter);

        swipeRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the request makes the arriving page replace the adapter's data
                // instead of being appended.
                page = 0;
                mPresenter.mallCommentList(GOODSID,page);
            }
        });
        swipeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the counter as it stands: after pages 0 and 1 have arrived it holds 2,
                // so the next batch is asked for.
                mPresenter.mallCommentList(GOODSID,page);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        mPresenter.mallCommentList(GOODSID,page);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("评价");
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
    public void mallCommentList(List<MallCommentListEntity> mallCommentListEntities) {
        // After a refresh the counter is 0, so the list is replaced and the counter becomes 1.
        if (page == 0){
            mMallCommentAdapter.setNewData(mallCommentListEntities);
        }else {
            mMallCommentAdapter.addData(mallCommentListEntities);
        }
        page++;
        // Both the load-more and the refresh states are cleared here.
        swipeRecyclerView.setLoadingMore(false);
        swipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void gone(boolean isVisible, View v) {

    }

    @Override
    public void visible(boolean isGone, View v) {

    }
}
