/*
 * Shows the reviews of one product in a pull-to-refresh list and lets the user delete a review
 * after confirming in a dialog. The product id comes from the starting intent. initData and both
 * refresh gestures ask the presenter for a page of comments. The presenter hands the results back
 * through mallCommentList, which feeds them to the adapter and stops any running refresh or
 * load-more animation. A successful delete resets to the first page, reloads, and posts
 * MALL_REFRESH_DETAIL on EventBus.
 */
package com.talrolor.store.ui.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallCommentListAdapter;
import com.talrolor.store.bean.MallCommentListEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallCommentListActivity extends BaseFrameActivity<MallCommentListPresenter, MallCommentListModel> implements MallCommentListContract.View , MallCommentListAdapter.OnItemClick{



    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mSwipeTarget;
    private List<MallCommentListEntity> mComments;
    /**
     * Product id read from the intent extra. It is 0 when the extra is missing, and it is sent
     * unchanged with every list request.
     */
    private int GOODSID;
    private MallCommentListAdapter mMallCommentAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_comment_list;
    }

    @Override
    public void initView() {
        mComments=new ArrayList<>();
        mSwipeTarget=findViewById(R.id.swipe_target);
        mRefreshLayout=findViewById(R.id.refreshLayout);
        initRecyclerView(this,mSwipeTarget);
        GOODSID = getIntent().getIntExtra(IntentBean.GOODSID, 0);
        mMallCommentAdapter=new MallCommentListAdapter(R.layout.mall_comment_detail_adapter);
        mMallCommentAdapter.setOnItemClick(this);
        mSwipeTarget.setAdapter(mMallCommentAdapter);
        // This call is given the refresh layout found above, so it has to come after the
        // findViewById lines. showLoading and hideLoading later switch this status view.
        initLoadingStatusViewIfNeed(mRefreshLayout);
    }

    @Override
    public void initData() {

        mPresenter.mallCommentList(GOODSID,page);
    }

    @Override
    public void initToolsbar() {

        setTitle("评价");
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down restarts from page 1, using the page counter inherited from the base
                // activity.
                page=1;
                mPresenter.mallCommentList(GOODSID,page);

            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more reuses the shared page counter, so its current value decides which
                // page is fetched.
                mPresenter.mallCommentList(GOODSID,page);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean animate, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean animate, View view) {

    }


    @Override
    public void showLoading() {
        showLoadSir();

    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void mallCommentList(List<MallCommentListEntity> data) {
        // adapterLoad from the base activity receives both the data and the adapter. The two
        // finish calls that follow stop the header or footer spinner, whichever gesture started
        // the request.
        adapterLoad(data,mMallCommentAdapter);
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onDeleteClick(String commentID) {
        // A new dialog is built only when none exists or the previous one has closed, so repeated
        // taps while it is open do nothing.
        if (customDialog == null || (customDialog != null && !customDialog.isShowing())) {
            customDialog = new CustomDialog.Builder(MallCommentListActivity.this)
                    .setMessage("确认删除这条评价？")
                    .setNegativeButton("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed first, then the presenter is asked to delete
                            // the id captured from the tapped item.
                            customDialog.dismiss();
                            mPresenter.deleteComment(commentID);
                        }
                    })
                    .setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customDialog.dismiss();


                        }
                    }).create();
            customDialog.show();
        }
    }

    /**
     * The confirmation dialog is kept between clicks so onDeleteClick can tell whether one is
     * already showing.
     */
    CustomDialog customDialog;

    @Override
    public void deleteCommentSuccess() {
        // Page is reset to 1 before initData, which requests the current page for the goods id, so
        // the list is rebuilt from the start.
        page=1;
        initData();
        EventBus.getDefault().post(new MessageEvent(EventCode.MALL_REFRESH_DETAIL));


    }

    @Override
    public void deleteCommentFail(String errorMsg) {
        // Shows the presenter's message, which falls back to a default text when the server
        // message is empty.
        ToastUtils.showToast(errorMsg);

    }

}
