/*
 * Shows the rating summary of one venue, the user's own first comment and up to four selected
 * comments, and lets the user delete or report a comment through a popup. All loading starts from
 * one presenter call, getCommentStarts. Its success callback fills the rating rows and then asks
 * for both comment lists, and each list either fills its own section or shows its own retry row.
 * Pull-to-refresh, EventBus code 800, a "refresh" flag returned from the detail pages and a
 * successful delete all reload through that same call. The venue id, name and entry type read from
 * the intent in initData are shared by every request and by the next screens.
 */
package com.talrolor.talrolor_playfreely.activity.comment_new.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.activity.comment_new.carefully.CarefullyCommentActivity;
import com.talrolor.talrolor_playfreely.activity.comment_new.mine.MineCommentActivity;
import com.talrolor.talrolor_playfreely.adapter.DetailCommentAdapter;
import com.talrolor.talrolor_playfreely.adapter.DetailCommentStartsAdapter;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.talrolor_playfreely.entity.CommentStarsBean;
import com.talrolor.comment.ui.CommentEditActivity;
import com.talrolor.talrolor_playfreely.weight.CommentPopupWindows;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Des: 评论主界面
 */
public class CommentMainActivity extends BaseFrameActivity<CommentPresenter,CommentModel> implements CommentContract.View, DetailCommentAdapter.ItemClickListener, CommentPopupWindows.clickListener, OnRefreshListener {

    SmartRefreshLayout refreshLayout;

    private TextView tvScore;
    RecyclerView ratingBarRecycler;
    RecyclerView recyclerView_MineComment;
    RecyclerView recyclerView_carefullyComment;

    LinearLayout ll_myComment;
    LinearLayout ll_carefullyComment;
    TextView tvMineCount;
    TextView tvCarefullyCount;

    TextView tvMineMore;
    TextView tvCarefullyMore;
    TextView btn_comment;
    ImageView ivNull;

    /**
     * Venue id from the intent's "id" extra; every presenter call and every next screen uses it.
     */
    int venueId;
    /**
     * Entry type from the "type" extra, 0 when absent; only 1 shows the comment button and gives
     * both lists the adapter's full-text list mode.
     */
    int type;
    /**
     * Venue name, read from the "data" extra and passed on to the next screens and to the popup.
     */
    String venueName;
    /**
     * Held in a field so the confirmation dialog's own button listeners can dismiss it.
     */
    Dialog dialog;

    /**
     * Each loading view is an included layout holding a progress bar, a failure row and a retry
     * text; loadingView looks these up inside it.
     */
    View loadingMine;
    View loadingCarefully;
    LinearLayout mine_ll_fail;
    ProgressBar mine_loading;
    TextView mine_tvRefresh;
    LinearLayout carefully_ll_fail;
    ProgressBar carefully_loading;
    TextView carefully_tvRefresh;

    /**
     * Last selected-comments response, handed whole to CarefullyCommentActivity, including the
     * comments not previewed here.
     */
    private CommentListBean commentListBean;
    /**
     * Full list from the last non-empty "my comments" response; only its first entry is shown
     * here, while the whole list goes to MineCommentActivity.
     */
    private List<CommentListBean.CommentBean> mineCommentBeans;

    @Override
    public void onClick(View view){
        // Both "more" links start their page with request code 200 and the same venue id, name and
        // type, and the reply is read in onActivityResult. The comment button instead opens the
        // editor without asking for a result.
        Bundle bundle=new Bundle();
        int id = view.getId();
        if (id == R.id.tvMineMore) {//我的评价
            bundle.putInt("id",venueId);
            bundle.putSerializable("data", (Serializable) mineCommentBeans);
            bundle.putString("name",venueName);
            bundle.putInt("type",type);
            IntentUtils.showIntentForResult(this,MineCommentActivity.class,bundle,200);
        } else if (id == R.id.tvCarefullyMore) {//精选评价
            bundle.putInt("id",venueId);
            bundle.putSerializable("data",commentListBean);
            bundle.putString("name",venueName);
            bundle.putInt("type",type);
            IntentUtils.showIntentForResult(this,CarefullyCommentActivity.class,bundle,200);
        } else if (id == R.id.btn_comment) {//评价
            bundle.putInt("venue_id",venueId);
            bundle.putInt("type",1);//游玩圈模块的入口
            bundle.putString("name",venueName);
            IntentUtils.showIntent(this,CommentEditActivity.class,bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playfreely_comment;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so event code 800 reaches this page only
        // between those two calls.
        EventBus.getDefault().register(this);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvScore = findViewById(R.id.tvScore);
        ratingBarRecycler = findViewById(R.id.ratingBarRecycler);
        recyclerView_MineComment = findViewById(R.id.recyclerView_MineComment);
        recyclerView_carefullyComment = findViewById(R.id.recyclerView_carefullyComment);

        //我的评价
        ll_myComment = findViewById(R.id.ll_myComment);
        //精选评价
        ll_carefullyComment = findViewById(R.id.ll_commentList);
        tvMineCount = findViewById(R.id.tvMineCount);
        tvCarefullyCount = findViewById(R.id.tvCarefullyCount);
        tvMineMore = findViewById(R.id.tvMineMore);
        tvCarefullyMore = findViewById(R.id.tvCarefullyMore);
        btn_comment = findViewById(R.id.btn_comment);
        ivNull = findViewById(R.id.ivNull);

        //初始化加载view
        loadingView();
        //初始化recyclerView
        ratingBarRecycler.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_MineComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_carefullyComment.setLayoutManager(new LinearLayoutManager(this));
        // Rating rows are separated by 6 dp white gaps and comment rows by 24 dp, converted to
        // pixels for the device density.
        ratingBarRecycler.addItemDecoration(new RecycleViewDivider(
                this,0,UnitUtils.dip2px(this,6),getResources().getColor(R.color.white)));
        recyclerView_MineComment.addItemDecoration(new RecycleViewDivider(
                this,1,UnitUtils.dip2px(this,24),getResources().getColor(R.color.white)));
        recyclerView_carefullyComment.addItemDecoration(new RecycleViewDivider(
                this,1, UnitUtils.dip2px(this,24),getResources().getColor(R.color.white)));

        // The refresh layout is handed to the base class as the area for the page-level states
        // that showLoading, showLoadSuccess and showLoadFailed switch.
        initLoadingStatusViewIfNeed(findViewById(R.id.refreshLayout));
    }

    /**
     * Both comment sections use the same included layout, so ll_fail, loading and tvRefresh are
     * looked up inside each include to keep the two apart. A tap on either retry text swaps the
     * failure row for the progress bar and asks again for page 1 of that list only, without
     * reloading the ratings.
     */
    void loadingView(){
        //我的评价和精选评价loading
        loadingMine = findViewById(R.id.loadingMine);
        mine_ll_fail = loadingMine.findViewById(R.id.ll_fail);
        mine_loading = loadingMine.findViewById(R.id.loading);
        mine_tvRefresh = loadingMine.findViewById(R.id.tvRefresh);
        loadingCarefully = findViewById(R.id.loadingCarefully);
        carefully_ll_fail = loadingCarefully.findViewById(R.id.ll_fail);
        carefully_loading = loadingCarefully.findViewById(R.id.loading);
        carefully_tvRefresh = loadingCarefully.findViewById(R.id.tvRefresh);

        mine_tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mine_ll_fail.setVisibility(View.GONE);
                mine_loading.setVisibility(View.VISIBLE);
                mPresenter.getMineCommentList(venueId,1);
            }
        });

        carefully_tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carefully_ll_fail.setVisibility(View.GONE);
                carefully_loading.setVisibility(View.VISIBLE);
                mPresenter.getCarefullyCommentList(venueId,1);
            }
        });
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced directly, so the intent must carry extras; "data" holds the
        // venue name, not a bean.
        venueId = getIntent().getExtras().getInt("id");
        venueName = getIntent().getExtras().getString("data");
        // Starts the whole page load; both comment lists are requested from its success callback.
        mPresenter.getCommentStarts(venueId);
        // A missing "type" extra gives 0, which keeps the comment button hidden and uses the
        // adapter's -1 display mode.
        type = getIntent().getIntExtra("type",0);
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.comment_title));
    }

    @Override
    public void setListener() {
        tvMineMore.setOnClickListener(this);
        tvCarefullyMore.setOnClickListener(this);
        btn_comment.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void getCommentStarts(CommentStarsBean bean) {
        //判断刷新加载
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        showLoadSuccess();
        // Page 1 of each list is all this screen shows; the two replies arrive independently and
        // each fills only its own section.
        mPresenter.getCarefullyCommentList(venueId,1);
        mPresenter.getMineCommentList(venueId,1);

        DetailCommentStartsAdapter adapter = new DetailCommentStartsAdapter(R.layout.item_rating, bean.getStar());
        ratingBarRecycler.setAdapter(adapter);

        //设置评分
        tvScore.setText(bean.getScore());
        //显示评论入口
        if (type == 1){
            btn_comment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getMineCommentList(CommentListBean bean) {
        // Any one of these three makes the section hidden, so a non-zero count with a null or
        // empty list still hides it.
        if (bean.getMy_comments_num() == 0 || bean.getMy_comments() == null || bean.getMy_comments().size() == 0) {
            //我的评价没有数据
            ll_myComment.setVisibility(View.GONE);
        } else {
            //我的评价有数据的时候，只显示第一条
            mineCommentBeans = bean.getMy_comments();
            ll_myComment.setVisibility(View.VISIBLE);
            loadingMine.setVisibility(View.GONE);
            // A one-item list makes the adapter show only the first comment: with 5 comments, one
            // row is shown.
            List<CommentListBean.CommentBean> list=new ArrayList<>();
            list.add(mineCommentBeans.get(0));

            DetailCommentAdapter adapter;
            if (type == 1) {
                //如果是游玩圈入口跳转过来，显示列表类型，即内容显示全部，不会省略显示
                 adapter = new DetailCommentAdapter(R.layout.detail_item_comment, list, DetailCommentAdapter.SHOW_TYPE_LIST);
            }else {
                adapter = new DetailCommentAdapter(R.layout.detail_item_comment, list,-1);
            }
            adapter.setItemClickListener(this);
            recyclerView_MineComment.setAdapter(adapter);

            // The title is the string resource followed by the total in full-width brackets: a
            // count of 5 gives the title plus "（5）".
            StringBuffer mineBuffer = new StringBuffer(getResources().getString(R.string.comment_mine_title));
            mineBuffer.append("（").append(bean.getMy_comments_num()).append("）");
            tvMineCount.setText(mineBuffer.toString());
        }
    }

    @Override
    public void getCarefullyCommentList(CommentListBean commentListBean) {
        // Stored before any checks so the "more" page gets the full response.
        this.commentListBean = commentListBean;
        ll_carefullyComment.setVisibility(View.VISIBLE);
        loadingCarefully.setVisibility(View.GONE);
        //精选评价赋值
        StringBuffer carefullyBuffer = new StringBuffer(getResources().getString(R.string.comment_carefully_title));
        carefullyBuffer.append("（").append(commentListBean.getComment_total_num()).append("）");
        tvCarefullyCount.setText(carefullyBuffer.toString());

        List<CommentListBean.CommentBean> list=new ArrayList<>();
        // Decided by the total count, not by the list size. When it is 0, the empty image replaces
        // the "more" link and the adapter below gets an empty list, which clears the rows of an
        // earlier load.
        if (commentListBean.getComment_total_num() == 0){
            ivNull.setVisibility(View.VISIBLE);
            tvCarefullyMore.setVisibility(View.GONE);
        }else {
            ivNull.setVisibility(View.GONE);
            tvCarefullyMore.setVisibility(View.VISIBLE);
            list.addAll(commentListBean.getComments());
            // Caps the preview at four: with 9 comments, rows 0 to 3 are shown while the title
            // still reads "（9）".
            if (list.size()>4){
                list=list.subList(0,4);
            }
        }

        DetailCommentAdapter adapter;
        if (type == 1) {
            //如果是游玩圈入口跳转过来，显示列表类型，即内容显示全部，不会省略显示
            adapter = new DetailCommentAdapter(R.layout.detail_item_comment, list, DetailCommentAdapter.SHOW_TYPE_LIST);
        }else {
            adapter = new DetailCommentAdapter(R.layout.detail_item_comment, list,-1);
        }
        adapter.setItemClickListener(this);
        recyclerView_carefullyComment.setAdapter(adapter);
    }


    @Override
    public void getCarefullyCommentFail() {
        // Shows the section again with its included loading view switched to the failure row, so
        // the retry text set up in loadingView can reload this list alone.
        ll_carefullyComment.setVisibility(View.VISIBLE);
        loadingCarefully.setVisibility(View.VISIBLE);
        carefully_loading.setVisibility(View.GONE);
        carefully_ll_fail.setVisibility(View.VISIBLE);
    }

    @Override
    public void getMineCommentFail() {
        // Same as the selected-comments failure, applied to the "my comments" section and its own
        // include.
        ll_myComment.setVisibility(View.VISIBLE);
        loadingMine.setVisibility(View.VISIBLE);
        mine_loading.setVisibility(View.GONE);
        mine_ll_fail.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteComment(int status, String msg) {
        // Status 200 hides the dialog opened in onItemClickDelete and reloads the whole page,
        // which also refreshes both lists and their counts; any other status only closes the
        // dialog and shows the message.
        if (status == 200){
            hideLoadDialog();
            mPresenter.getCommentStarts(venueId);
            ToastUtils.showToast(msg);

        }else {
            hideLoadDialog();
            ToastUtils.showToast(msg);
        }
    }

    @Override
    public void complaintComment(int status, String msg) {
        // Both outcomes close the load dialog and show the message; nothing is reloaded.
        hideLoadDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoading() {
        // Called by the presenter at the start of each rating request; the state it sets is ended
        // by showLoadSuccess in getCommentStarts or by showLoadFailed in the presenter.
        showLoadSir();
    }

    /**
     * CommentPresenter does not call this; loading ends through the success and failure callbacks
     * instead.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // Shared failure path for the presenter: besides the toast, it closes the load dialog of a
        // pending delete or report and ends a pull-to-refresh, so neither stays on screen after an
        // error.
        ToastUtils.showToast(msg);
        hideLoadDialog();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * BaseView callbacks that do nothing on this screen.
     */
    @Override
    public void visible(boolean isReload, android.view.View view) {

    }

    @Override
    public void gone(boolean isReload, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onContractClick(android.view.View view, CommentListBean.CommentBean data, boolean isLike) {
        showContractPopup(view,data,isLike);
    }

    /**
     * 评论弹出窗
     */
    void showContractPopup(View view,CommentListBean.CommentBean bean,boolean isLike){
        // The popup gets the comment, the venue name and the like state, and this activity becomes
        // its listener for delete and report. The x offset centres it under the anchor: an anchor
        // 300 px wide and a popup 120 px wide give 150 - 60 = 90 px.
        CommentPopupWindows popupWindows = new CommentPopupWindows(this,bean,venueName,isLike);

        // 测量弹窗的宽度，必须调用，不然拿不到宽度，也就没法准确移动
        popupWindows.getContentView().measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);

        // 获取需要在其上方显示的当前控件的宽度
        int width = view.getWidth();
        // 获取弹窗的宽度
        int popupWidth = popupWindows.getContentView().getMeasuredWidth();
        //弹窗出来的位置就是默认在所显示控件下面，水平居中于控件
        popupWindows.showAsDropDown(view,width/2-popupWidth/2,0);

        popupWindows.setClickListener(this);
    }

    /**
     * Asks for confirmation first. Only the positive button shows the load dialog and starts the
     * delete, and deleteComment or toastShort later hides that dialog. The negative button just
     * closes the confirmation.
     */
    @Override
    public void onItemClickDelete(int commentId) {
        //删除
        dialog = new CustomDialog.Builder(this)
                .setMessage("确认删除评价？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadDialog();
                        mPresenter.deleteComment(commentId);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Reports at once without a confirmation; the load dialog is closed by complaintComment on a
     * reply or by toastShort on failure.
     */
    @Override
    public void onItemClickComplaint(int commentId) {
        //举报
        showLoadDialog();
        mPresenter.complaintComment(commentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受EventBus事件
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg){
        // Only code 800 is handled, and it reloads the ratings and both lists; other codes are
        // ignored.
        switch (msg.getCode()){
            case 800:
                //刷新评分和评价内容
                mPresenter.getCommentStarts(venueId);
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from the ratings; the spinner is stopped in getCommentStarts on success or in
        // toastShort on failure.
        mPresenter.getCommentStarts(venueId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are not checked: any returning screen whose data has refresh
        // set to true reloads the page, and a return without data does nothing.
        if (data != null){
            boolean isRefresh = data.getBooleanExtra("refresh",false);
            if (isRefresh){
                mPresenter.getCommentStarts(venueId);
            }
        }
    }
}
