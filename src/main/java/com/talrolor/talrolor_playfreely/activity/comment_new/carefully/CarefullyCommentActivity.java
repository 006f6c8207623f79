/*
 * Shows a venue's comments as a paged list that starts from a page handed in through the Intent
 * and loads later pages through the presenter. Pull-to-refresh, a confirmed delete, a complaint
 * and an EventBus event with code 800 all end in refreshDate, which sets page back to 1, marks
 * isChange and asks for the first page again. getCarefullyCommentList then replaces the adapter
 * data for page 1 or appends it for later pages. On leaving, the activity returns result code 200
 * with a "refresh" flag so the caller knows whether a reload happened. initData uses the
 * RecyclerView found in initView, so initView must run first.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.carefully;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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

/**
 * @Description: 精选评论
 */
public class CarefullyCommentActivity extends BaseFrameActivity<CarefullyCommentPresenter, CarefullyCommentModel> implements CarefullyCommentContract.View,
        OnRefreshListener,
        OnRefreshLoadmoreListener,
        DetailCommentAdapter.ItemClickListener,
        CommentPopupWindows.clickListener{

    /**
     * Holds the delete confirmation so its button handlers can dismiss it; each onItemClickDelete
     * replaces it.
     */
    private Dialog dialog;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mSwipeTarget;
    /**
     * Next page to request. It is 2 once the Intent's first page is shown, is moved on only after a
     * non-empty page arrives, and is reset to 1 by refreshDate.
     */
    private int page=1;
    private DetailCommentAdapter detailCommentAdapter;
    /**
     * Read from the Intent's "id" extra (0 when absent) and sent with every list request.
     */
    private int venueId;
    private List<CommentListBean.CommentBean> commentBeans;
    /**
     * Set by refreshDate and never cleared, so once any reload happens the caller is told to
     * refresh.
     */
    boolean isChange=false;


    @Override
    public int getLayoutId() {
        return R.layout.base_refresh_recycle;
    }

    @Override
    public void initView() {
        mSwipeTarget=this.findViewById(com.talrolor.talrolor_playfreely.R.id.swipe_target);
        mRefreshLayout=this.findViewById(com.talrolor.talrolor_playfreely.R.id.refreshLayout);

        //初始化recycleview
        mSwipeTarget.setLayoutManager(new LinearLayoutManager(this));

        // Side and top spacing in pixels, converted from 16 dp and 24 dp, are handed to
        // RecycleViewDivider under these keys.
        HashMap<String, Integer> map=new HashMap<>();
        int side = UnitUtils.dip2px(this, 16);
        map.put("right_decoration",side);
        map.put("left_decoration",side);
        int top=UnitUtils.dip2px(this, 24);
        map.put("top_decoration",top);
        mSwipeTarget.addItemDecoration(new RecycleViewDivider(map));

        //初始化加载框
        initLoadingStatusViewIfNeed(mRefreshLayout);

        // Paired with the unregister in onDestroy; while registered, Event receives MessageEvents
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        showLoadSuccess();
        // Without an Intent no adapter is created and the list stays empty.
        if (getIntent()==null){
            return;
        }
        // The first page comes from the Intent, so no request is made here and page moves on to 2.
        // Load-more therefore asks for page 2 first.
        venueId=getIntent().getIntExtra("id",0);
        // The caller must put a serializable CommentListBean under "data"; the adapter works
        // directly on its comment list.
        commentBeans = ((CommentListBean)getIntent().getExtras().getSerializable("data")).getComments();
        page=2;
        // Only type 1 selects the list display; any other value, including a missing extra read as
        // 0, passes -1.
        if (getIntent().getIntExtra("type",0)==1){
            //列表
            detailCommentAdapter=new DetailCommentAdapter(com.talrolor.talrolor_playfreely.R.layout.detail_item_comment,commentBeans, DetailCommentAdapter.SHOW_TYPE_LIST);
        }else {
            detailCommentAdapter=new DetailCommentAdapter(com.talrolor.talrolor_playfreely.R.layout.detail_item_comment,commentBeans,-1);
        }
        // A blank 30 dp tall footer adds space after the last comment.
        View view=new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(this,30)));
        detailCommentAdapter.addFooterView(view);
        mSwipeTarget.setAdapter(detailCommentAdapter);
        detailCommentAdapter.setItemClickListener(this);
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(com.talrolor.talrolor_playfreely.R.string.comment_carefully_title));
        // The toolbar's back arrow also calls setBack, so the result is set on both ways out.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBack();
                finish();
            }
        });

    }

    /**
     * Must run before finish or super.onBackPressed, because the result has to be set while the
     * activity is still finishing.
     */
    void setBack(){
        Intent intent = new Intent();
        //把返回数据存入Intent
        intent.putExtra("refresh", isChange);
        //设置返回数据
        CarefullyCommentActivity.this.setResult(200, intent);
    }

    @Override
    public void onBackPressed() {
        setBack();
        super.onBackPressed();
    }

    /**
     * Listener callbacks from the implemented interfaces that have no behavior in this screen.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void visible(boolean animal, View view) {

    }

    @Override
    public void gone(boolean animal, View view) {

    }

    @Override
    public void inVisible(View view) {

    }



    /**
     * Stops whichever indicator is running, then adds the reply. For example, a load-more for page
     * 2 that returns 10 comments appends them and moves page to 3. An empty reply for page 3 shows
     * a no-more-data toast and disables load-more. An empty reply after a refresh (page 1) shows
     * the empty state instead.
     */
    @Override
    public void getCarefullyCommentList(CommentListBean bean) {
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()){
            mRefreshLayout.finishLoadmore();
        }

        List<CommentListBean.CommentBean> comments = bean.getComments();
        if (bean.getComments().size()>0){
            mRefreshLayout.setEnableLoadmore(true);
            if (page==1){
                detailCommentAdapter.setNewData(comments);
            }else {
                detailCommentAdapter.addData(comments);
            }
            page++;
        }else {
            if (page==1){
                showEmpty();
            }else {
                ToastUtils.showToast("没有更多数据");
            }
            mRefreshLayout.setEnableLoadmore(false);
        }

    }

    /**
     * A status of 200 reloads from page 1 so the deleted comment disappears; the server message is
     * shown whatever the status.
     */
    @Override
    public void deleteComment(int status, String msg) {
        hideLoadDialog();
        if (status== 200){
            refreshDate();
        }
        ToastUtils.showToast(msg);
    }

    /**
     * Same handling as a delete: a status of 200 reloads the first page, and the message is always
     * shown.
     */
    @Override
    public void complaintComment(int status, String msg) {
        hideLoadDialog();
        if (status== 200){
            refreshDate();
        }
        ToastUtils.showToast(msg);
    }

    @Override
    public void setListener() {
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The presenter calls this when a delete or complaint fails, so it also hides the load dialog
     * opened for that request.
     */
    @Override
    public void toastShort(String message) {
        ToastUtils.showToast(message);
        hideLoadDialog();
        hideLoading();
    }

    /**
     * Used when a list request fails; the message is not shown, only the running indicator is
     * stopped.
     */
    @Override
    public void toastLong(String message) {
        if (mRefreshLayout.isRefreshing()){
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()){
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshDate();
    }

    /**
     * Requests the current page value; because page only advances after a non-empty reply, a
     * failed load-more asks for the same page again.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        mPresenter.getCarefullyCommentList(venueId,page);
    }


    @Override
    public void onContractClick(View v, CommentListBean.CommentBean bean, boolean isText) {
        showContractPopup(v,bean,isText);
    }
    /**
     * Centers the popup under the anchor: an anchor 200 px wide with a 120 px popup gives an
     * offset of 100 - 60 = 40. The popup receives the Intent's "name" extra, and this activity
     * becomes its click listener.
     */
    void showContractPopup(View v, CommentListBean.CommentBean bean, boolean isText){

        CommentPopupWindows commentPopupWindows=
                new CommentPopupWindows(this,bean,
                        getIntent().getExtras().getString("name"),isText);
        commentPopupWindows.getContentView().measure(0, 0);//否则拿不到宽度，因为 PopWindow 还没有显示，无法直接获取宽度
        int widthPx = v.getWidth();//锚点 View 的宽度
        int popWidthPx = commentPopupWindows.getContentView().getMeasuredWidth();//获取到 PopWindow 的宽度
        int offset_x = (widthPx / 2) - (popWidthPx / 2);//这里是自己算的偏移量
        commentPopupWindows.showAsDropDown(v,offset_x,0);
        commentPopupWindows.setClickListener(CarefullyCommentActivity.this);

    }

    @Override
    public void onItemClickDelete(int id) {

        // Deletion needs confirmation; only the positive button starts the request and the load
        // dialog.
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
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onItemClickComplaint(int id) {
        // Unlike delete, a complaint is sent at once without confirmation.
        showLoadDialog();
        mPresenter.complaintComment(id);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
    /**
     * Only code 800 triggers a reload; every other event code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode()==800 ) {
            refreshDate();

        }
    }
    /**
     * Resetting page to 1 makes the reply replace the list rather than append to it, and the next
     * non-empty reply moves page on to 2.
     */
    void refreshDate(){
        isChange=true;
        this.page=1;
        mPresenter.getCarefullyCommentList(venueId,1);
    }
}
