/*
 * Lists every comment for one activity, filtered by a comment type picked from a grid above a
 * pull-to-refresh list. Loading starts with the type list; when it arrives, the first page for the
 * chosen type is requested, and the presenter hands first pages to getCommentByCon and later pages
 * to getCommentByConLoadMore. The page counter, the chosen type and its grid position are fields
 * shared by the refresh, load-more and tap handlers. Deleting or reporting goes from a row's popup
 * through the presenter, and a delete, a login or event code 800 reloads everything from initData.
 */
package com.talrolor.ticket.ui.comment.list;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.ticket.R;
import com.talrolor.ticket.api.ApiConfig;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.bean.CommentTypeBean;
import com.talrolor.ticket.ui.adapter.CommentAdapter;
import com.talrolor.ticket.ui.comment.list.adapter.CommentTypeAdapter;
import com.talrolor.ticket.weight.CommentPopupWindows;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @detail 全部评价页面
 */
public class CommentListActivity extends BaseFrameActivity<CommentListPresenter, CommentListModel>
      implements CommentListContract.View,
      CommentAdapter.onItemMoreClickListener,
      CommentPopupWindows.clickListener {



    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recyclerView;
    RecyclerView recyclerViewType;
    GridLayoutManager gridLayoutManager;
    CommentAdapter commentAdapter;
    CommentTypeAdapter commentTypeAdapter;
    /**
     * Last page shown. It only moves up after a load-more page comes back with rows, so after a
     * failed or empty request the next pull asks for the same page again.
     */
    int page = ApiConfig.pageStart;
    CustomDialog dialog;
    /**
     * Type whose comments are listed. It stays null until the type list arrives or a type is
     * tapped, and it survives reloads, so a pull refreshes the same type.
     */
    CommentTypeBean commentTypeSelect;
    /**
     * Grid position of the chosen type, kept so that a reloaded type list highlights the same
     * cell; its starting value 0 matches the default first type.
     */
    private int selecTypePostion;
    /**
     * Read from the launching intent's "data" extra and sent with every request.
     */
    String activityId;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void gone(boolean flag, View view) {

    }

    @Override
    public void visible(boolean flag, View view) {

    }

    @Override
    public void inVisible(View view) {

    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_ticket_comment;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy, so Event receives reload codes only while this
        // screen exists.
        EventBus.getDefault().register(this);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recyclerViewType = findViewById(R.id.recyclerViewType);
        gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerViewType.setLayoutManager(gridLayoutManager);
        //设置分割线
        HashMap<String, Integer> params = new HashMap<>();
        int linePadding = UnitUtils.dip2px(this, 8);
        params.put("left_decoration", linePadding);
        params.put("right_decoration", linePadding);
        recyclerViewType.addItemDecoration(new RecycleViewDivider(params));

        //设置适配器
        commentTypeAdapter = new CommentTypeAdapter(R.layout.item_text);


        commentAdapter = new CommentAdapter(R.layout.item_activity_comment);
        commentAdapter.setOnItemMoreClickListener(this);
        commentAdapter.setShowChoice(true);

        recyclerView.setAdapter(commentAdapter);
        recyclerViewType.setAdapter(commentTypeAdapter);


        //初始化加载视图
        initLoadingStatusViewIfNeed(recyclerView);

    }

    @Override
    public void initData() {
        // Every load, including reloads after a delete or an event, starts again from the type
        // list rather than from the comments.
        activityId = getIntent().getStringExtra("data");

        mPresenter.getCommentFilterCon(activityId);
    }

    @Override
    public void initToolsbar() {
        setTitle("全部评价");
    }

    @Override
    public void setListener() {

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull reloads the type list first; its callback then fetches page pageStart of
                // the kept type, and getCommentByCon resets page.
                mPresenter.getCommentFilterCon(activityId);
            }
        });
        //上拉加载
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Before any type is known there is no code to page through, so the pull sends
                // nothing.
                if (null == commentTypeSelect) {
                    return;
                }

                // Asks for the page after the last one shown; page itself changes only in
                // getCommentByConLoadMore. Example: if pageStart is 1 and two pages are shown,
                // page is 2 and this asks for 3.
                mPresenter.getCommentByCon(activityId, commentTypeSelect.getCode(), page + 1);
            }
        });
        commentTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap stores the position and the bean, marks the cell and loads that type's
                // first page, which replaces the list.
                selecTypePostion = position;
                commentTypeSelect = (CommentTypeBean) commentTypeAdapter.getData().get(position);
                commentTypeAdapter.setSelectPosition(position);
                mPresenter.getCommentByCon(activityId, commentTypeSelect.getCode(), ApiConfig.pageStart);
            }
        });
    }

    @Override
    public void showLoading() {
        showLoadSir();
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
    public void onMorClick(View view, CommentBean commentBean) {
        showContractPopup(view, commentBean);
    }

    void showContractPopup(View view, CommentBean commentBean) {
        CommentPopupWindows popupWindows = new CommentPopupWindows(this, commentBean, activityId);
        popupWindows.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // Drops the popup below the tapped view, shifted left by one and a half times its width: a
        // 40px wide view gives an x offset of -60.
        popupWindows.showAsDropDown(view, -(int) (view.getWidth() * 1.5), 0);
        // The popup's delete and report taps come back to onItemClickDelete and
        // onItemClickComplaint.
        popupWindows.setClickListener(this);
    }


    @Override
    public void onItemClickDelete(String id) {
        // Nothing is sent until the user confirms. delMyCommentSuccess or delMyCommentFail later
        // hides the wait dialog that the positive button shows.
        dialog = new CustomDialog.Builder(this)
                .setMessage("确认删除评价？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadDialog();
                        mPresenter.delMyComment(id);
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
    public void onItemClickComplaint(String id) {
        // Reports go out at once with no confirm prompt, and informCommentSuccess or
        // informCommentFail hides the wait dialog.
        showLoadDialog();
        mPresenter.informComment(id);
    }

    /**
     * ===============================接口httpview回调===============================
     **/
    @Override
    public void getCommentFilterCon(List<CommentTypeBean> contentFilterConBeans) {
        // A null or empty type list stops here: no comment request follows and the list keeps what
        // it shows.
        if (null != contentFilterConBeans && contentFilterConBeans.size() > 0) {
            commentTypeAdapter.setNewData(contentFilterConBeans);
            commentTypeAdapter.setSelectPosition(selecTypePostion);

            if (null == commentTypeSelect) {
                // Only the first load picks a default type; later reloads keep the user's choice.
                commentTypeSelect = contentFilterConBeans.get(0);
            }

            // 刷新时总是重新加载第一页
            mPresenter.getCommentByCon(activityId, commentTypeSelect.getCode(), ApiConfig.pageStart);
        }

    }

    @Override
    public void getCommentByCon(List<CommentBean> commentBeans) {
        //重置加载页码
        page = ApiConfig.pageStart;
        smartRefreshLayout.finishRefresh();
        // An empty first page shows the empty view and turns load-more off. Any rows replace the
        // old list and turn it back on, so a type that has comments can page again after an empty
        // one.
        if (commentBeans.size() > 0) {
            showLoadSuccess();
            commentAdapter.setNewData(commentBeans);
            smartRefreshLayout.setEnableLoadmore(true);
        } else {
            showEmpty("暂时没有评价");
            smartRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void getCommentByConLoadMore(List<CommentBean> commentBeans) {
        // page goes up first and comes back down on an empty result, so it ends higher only when
        // rows arrived. Example: at page 2 with rows it becomes 3; with none it stays 2 and
        // load-more stays off until a first page reloads.
        page++;
        smartRefreshLayout.finishLoadmore();
        commentAdapter.addData(commentBeans);
        if (commentBeans.size() == 0) {
            page--;
            ToastUtils.showShort("暂无更多数据～");
            smartRefreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void delMyCommentSuccess() {
        hideLoadDialog();
        ToastUtils.showShort("删除成功");
        // Reloads from the type list so the deleted comment drops out, then posts COMMENT_DELETE
        // on the event bus for its subscribers.
        initData();
        EventBus.getDefault().post(new MessageEvent(EventCode.COMMENT_DELETE));
    }

    @Override
    public void delMyCommentFail() {
        hideLoadDialog();
        ToastUtils.showShort("删除失败");
    }

    @Override
    public void informCommentSuccess() {
        hideLoadDialog();
        ToastUtils.showShort("举报成功");
    }

    @Override
    public void informCommentFail(String msg) {
        hideLoadDialog();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showShort("举报失败");
        } else {
            ToastUtils.showShort(msg);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Code 800 and a finished login both reload the page from the type list.
        if (messageEvent.getCode() == 800 || messageEvent.getCode() == EventCode.LOGIN_SUCCEED) {
            initData();
        }
    }
}
