/*
 * Shows the user's own comments for one venue in a pull-to-refresh list, starting from a page
 * passed in the launching intent and loading further pages through MineCommentPresenter.
 * Pull-to-refresh, load-more, a delete that returns status 200, and an EventBus event with code
 * 800 all reach the presenter, which calls back getMineCommentList or deleteComment on this
 * activity. The page field is the shared cursor: refreshDate resets it to 1, and each non-empty
 * page response advances it. On leaving, setBack returns result code 200 with a "refresh" flag
 * that tells the caller whether the list was reloaded.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.talrolor_playfreely.adapter.DetailCommentAdapter;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.talrolor_playfreely.weight.CommentPopupWindows;
import com.talrolor.library.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的评论页
public class MineCommentActivity extends BaseFrameActivity<MineCommentPresenter,MineCommentModel> implements MineCommentContract.View,
        OnRefreshListener, OnRefreshLoadmoreListener, DetailCommentAdapter.ItemClickListener, CommentPopupWindows.clickListener {

    private RecyclerView mSwipeTarget;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request. It is 2 once the passed-in first page is shown and goes up by one
     * only after a page comes back non-empty.
     */
    private int page = 1; //当前页数
    private DetailCommentAdapter detailCommentAdapter;
    /**
     * Holds the list received from the intent's "data" extra; the adapter is built on it.
     */
    private List<CommentListBean.CommentBean> commentBeans;
    /**
     * Kept in a field so the confirm dialog's button listeners can dismiss the dialog they belong
     * to.
     */
    private Dialog dialog;
    private int venueId;
    /**
     * Set only by refreshDate and never cleared; setBack sends it back as the "refresh" extra.
     */
    private boolean isChange = false;

    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        mSwipeTarget = findViewById(com.talrolor.talrolor_playfreely.R.id.swipe_target);
        mRefreshLayout = findViewById(com.talrolor.talrolor_playfreely.R.id.refreshLayout);
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));//设置线性布局
        // Spacing for RecycleViewDivider is 16dp on the left and right and 24dp on top, converted
        // to pixels for this screen's density.
        HashMap<String, Integer> decorSize = new HashMap<>();
        int item = UnitUtils.dip2px(this, 16);
        decorSize.put("right_decoration", item);
        decorSize.put("left_decoration", item);
        decorSize.put("top_decoration", UnitUtils.dip2px(this,24));
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(decorSize));
        initLoadingStatusViewIfNeed(mRefreshLayout);
        // Registered here and unregistered in onDestroy, so Event receives posts only while the
        // activity exists.
        EventBus.getDefault().register(this);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        showLoadSuccess();
        venueId = getIntent().getExtras().getInt("id");
        // The first screen shows this passed-in list (page 1), with no network call, so load-more
        // asks for page 2 first.
        commentBeans = (List<CommentListBean.CommentBean>) getIntent().getExtras().getSerializable("data"); //接收评价/留言data
        page = 2;
        // A type of 1 selects the adapter's SHOW_TYPE_LIST mode; any other value passes -1,
        // including a missing extra, which defaults to 0.
        if (getIntent().getIntExtra("type",0) == 1){
            detailCommentAdapter = new DetailCommentAdapter(com.talrolor.talrolor_playfreely.R.layout.detail_item_comment,commentBeans, DetailCommentAdapter.SHOW_TYPE_LIST);
        } else {
            detailCommentAdapter = new DetailCommentAdapter(com.talrolor.talrolor_playfreely.R.layout.detail_item_comment,commentBeans,-1);
        }
        mSwipeTarget.setAdapter(detailCommentAdapter);
        detailCommentAdapter.setItemClickListener(this);
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(com.talrolor.talrolor_playfreely.R.string.comment_mine_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBack();
                MineCommentActivity.this.finish();
            }
        });
    }

    /**
     * Both the toolbar arrow and the back key call this before the activity finishes, so the
     * caller gets result code 200 and the flag either way.
     */
    void setBack(){
        Intent intent = new Intent();
        intent.putExtra("refresh",isChange);
        setResult(200,intent);
    }

    @Override
    public void onBackPressed() {
        setBack();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {
        // One listener covers both pull-to-refresh (onRefresh) and load-more (onLoadmore).
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void getMineCommentList(CommentListBean commentListBean) {
        // Stops whichever indicator started this request before the data is applied.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }

        List<CommentListBean.CommentBean> pageData = commentListBean.getMy_comments();

        // A non-empty page replaces the adapter data when page is 1 and is appended otherwise,
        // then page moves on. For example, after a refresh page is 1 and ten items arrive:
        // setNewData shows them, page becomes 2, and the next load-more asks for page 2.
        if (commentListBean.getMy_comments().size() >0) {
            mRefreshLayout.setEnableLoadmore(true);
            if (page == 1) {
                detailCommentAdapter.setNewData(pageData);
            } else {
                detailCommentAdapter.addData(pageData);
            }
            page++;
        } else {
            if (page == 1){
                showEmpty();
            }else {
                ToastUtils.showToast("没有更多数据");
            }
            mRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void deleteComment(int status, String msg) {
        hideLoadDialog();
        // Only status 200 reloads the list from page 1; the server message is shown as a toast
        // whatever the status.
        if (status == 200){
            refreshDate();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastShort(String message) {
        // Also closes the load dialog opened by the delete confirmation, so a failed delete does
        // not leave it on screen.
        ToastUtils.showToast(message);
        hideLoadDialog();
        hideLoading();
    }

    @Override
    public void toastLong(String message) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void visible(boolean splash, View view) {

    }

    @Override
    public void gone(boolean splash, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshDate();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Requests the current page, which getMineCommentList has already moved past the last page
        // shown.
        mPresenter.getMineCommentList(venueId,page);
    }

    @Override
    public void onItemClickComplaint(int position) {

    }

    @Override
    public void onContractClick(View view, CommentListBean.CommentBean item, boolean isShowComplaint) {
        showContractPopup(view,item, isShowComplaint);
    }

    void showContractPopup(View view,CommentListBean.CommentBean bean,boolean showComplaint){

        // Measuring with 0, 0 (unspecified size) gives the popup's content a measured width before
        // it is shown.
        CommentPopupWindows commentPopupWindows = new CommentPopupWindows(this,bean, getIntent().getExtras().getString("name"), showComplaint);
        commentPopupWindows.getContentView().measure(0,0);
        int contentWith = view.getWidth();
        int parentWidth = commentPopupWindows.getContentView().getMeasuredWidth();
        // The x offset centers the popup under the anchor: a 300px-wide item and a 200px-wide
        // popup give 150 - 100 = 50px.
        commentPopupWindows.showAsDropDown(view,contentWith/2-parentWidth/2,0);
        commentPopupWindows.setClickListener(this);
    }

    @Override
    public void onItemClickDelete(int id) {
        // Confirm shows the load dialog and asks the presenter to delete; the outcome arrives in
        // deleteComment, or in toastShort on failure. Cancel only closes the dialog.
        dialog = new CustomDialog.Builder(this)
                .setMessage("确认删除评价？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadDialog();
                        mPresenter.deleteComment(id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Events with any other code are ignored.
        if (event.getCode() == 800) {
            refreshDate();
        }
    }

    /**
     * Sets isChange so the caller is told to refresh, then reloads from page 1. page must be 1
     * before the response arrives so that getMineCommentList replaces the data rather than
     * appending to it.
     */
    void refreshDate(){
        isChange = true;
        page = 1;
        mPresenter.getMineCommentList(venueId,1);
    }

}
