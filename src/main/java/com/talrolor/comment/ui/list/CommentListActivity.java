/*
 * Shows the comments for one restaurant, hotel, mall item or composite venue, chosen by the
 * intent's type and id, as a header with a grade, star scores and filter chips above a paged list.
 * A load starts with the presenter's filter-condition request. Its callback fills the header,
 * picks a filter and then requests page 1 of the list, and later pages come from load-more. The
 * selected filter, its position and the inherited page counter are shared by the refresh,
 * load-more and filter-click listeners and by the presenter callbacks. Delete and report each go
 * through a confirmation dialog. A successful delete, a pull-to-refresh and an EventBus event all
 * restart from the filter-condition request.
 */
package com.talrolor.comment.ui.list;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.talrolor_comment.R;
import com.talrolor.comment.bean.CommentBaseBean;
import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.bean.CommentFilterBean;
import com.talrolor.comment.bean.CommentFilterConBean;
import com.talrolor.comment.ui.edit.CommentEditActivity;
import com.talrolor.comment.ui.list.adapter.CommentAdapter;
import com.talrolor.comment.ui.list.adapter.CommentFilterAdapter;
import com.talrolor.comment.ui.list.adapter.CommentScoreAdapter;
import com.talrolor.comment.weight.CommentPopupWindows;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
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

/*
 *	@description:评价列表
 */
public class CommentListActivity extends BaseFrameActivity<CommentListPresenter, CommentListModel>
        implements CommentAdapter.onItemMoreClickListener, CommentPopupWindows.clickListener, CommentListContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    TextView tvComment;
    CommentAdapter commentAdapter;
    CommentFilterAdapter filterAdapter;
    CommentScoreAdapter scoreAdapter;
    CustomDialog dialog;

    TextView title;
    TextView tvGrade;
    RecyclerView recyclerViewGrade;
    RecyclerView recyclerFilter;
    /**
     * Read from the intent's "type" extra; the model only builds requests for 4, 5, 6 and 7, and 7
     * also turns on the comment button.
     */
    private int operation_type;//评论类型
    /**
     * The "id" extra, passed unchanged to every presenter call; onItemClickDelete and
     * onItemClickComplaint take a parameter of the same name that hides this field.
     */
    private String id;

    /**
     * Null until the first filter-condition response that has filters; load-more does nothing
     * while it is null, and later responses keep it instead of resetting to the first filter.
     */
    CommentFilterBean filterBeanSelect;//筛选条件选中
    /**
     * Re-applied to the filter adapter after each filter-condition response, so a refresh keeps
     * the same chip highlighted.
     */
    private int filterSelectPosition;


    View layoutGrade;


    @Override
    public void onClick(View v) {
        // Only the comment button is routed here; the edit screen gets type 7 and this screen's id
        // as venue_id, which matches initData showing the button only for type 7.
        if (v.getId() == R.id.tvComment) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 7);
            bundle.putString("venue_id", id);
            IntentUtils.showIntent(this, CommentEditActivity.class, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_main;
    }

    @Override
    public void initView() {

        recyclerView = findViewById(R.id.swipe_target);
        refreshLayout = findViewById(R.id.refreshLayout);
        tvComment = findViewById(R.id.tvComment);
        initHeaderView();

        initLoadingStatusViewIfNeed(recyclerView);
    }

    void initHeaderView() {

        // Paired with the unregister in onDestroy; the Event subscriber below receives reload
        // events only while registered.
        EventBus.getDefault().register(this);
        layoutGrade = findViewById(R.id.layoutGrade);
        title = findViewById(R.id.title);
        tvGrade = findViewById(R.id.tvGrade);
        recyclerViewGrade = findViewById(R.id.recyclerViewGrade);
        scoreAdapter = new CommentScoreAdapter(R.layout.comment_item_grade);
        recyclerViewGrade.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewGrade.setAdapter(scoreAdapter);

        recyclerFilter = findViewById(R.id.recyclerFilter);
        // Four filter columns, each chip given 8dp of left and right decoration converted to
        // pixels.
        recyclerFilter.setLayoutManager(new GridLayoutManager(this, 4));
        HashMap<String, Integer> mHashMap = new HashMap<>();
        int margin = UnitUtils.dip2px(this, 8);
        mHashMap.put("left_decoration", margin);
        mHashMap.put("right_decoration", margin);
        RecycleViewDivider divider = new RecycleViewDivider(mHashMap);
        recyclerFilter.addItemDecoration(divider);
        filterAdapter = new CommentFilterAdapter(R.layout.comment_item_filter);
        recyclerFilter.setAdapter(filterAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentAdapter(R.layout.comment_item);
        commentAdapter.setOnItemMoreClickListener(this);
        commentAdapter.setShowChoice(true);

        recyclerView.setAdapter(commentAdapter);

    }

    @Override
    public void initData() {
        // Missing extras give type 0 and a null id.
        operation_type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        mPresenter.getCommentFilterCon(operation_type, id);
        // Only the composite type shows the write-comment button; a 50dp blank footer is appended
        // to the list at the same time.
        if (operation_type == 7) {
            View view = new View(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(this, 50)));
            commentAdapter.addFooterView(view);
            tvComment.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initToolsbar() {
        setTitle("评价");
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.getCommentFilterCon(operation_type, id);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more has no filter code to send until a filter has been chosen.
                if (filterBeanSelect == null)
                    return;
                // Asks for the next page without changing page; getCommentListMore advances it
                // only if rows come back, e.g. page 1, request 2, 5 rows returned, page becomes 2.
                mPresenter.getCommentList(operation_type, id, page + 1, filterBeanSelect.getCode());
            }
        });

        filterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A chip tap resets paging to 1 and turns load-more back on, since the previous
                // filter may have switched it off when it reached its last page.
                filterSelectPosition = position;
                page = 1;
                filterBeanSelect = (CommentFilterBean) adapter.getData().get(position);
                filterAdapter.setSelectPosition(position);
                mPresenter.getCommentList(operation_type, id, page, filterBeanSelect.getCode());
                refreshLayout.setEnableLoadmore(true);
            }
        });
        tvComment.setOnClickListener(this);

    }


    @Override
    public void onMorClick(int position, View view, CommentBean commentBean) {
        showContractPopup(view, commentBean);

    }


    void showContractPopup(View view, CommentBean item) {
        // Types 4 to 7 raise the state by one before it goes to the popup, e.g. a state of 0 is
        // passed as 1.
        int state = item.getState();
        if (operation_type == 4 || operation_type == 5 || operation_type == 6 || operation_type == 7) {
            state = state + 1;
        }
        CommentBaseBean commentBaseBean = new CommentBaseBean(item.getId(), item.getComment_date(),
                item.getContent(), state, item.getImage(), item.getComment_ismy());
        // Restaurant and composite comments also carry this screen's id as the venue id.
        if (operation_type == 4 || operation_type == 7) {//餐厅、综合
            commentBaseBean.setVenue_id(id);
        }
        CommentPopupWindows popupView = new CommentPopupWindows(this, operation_type, commentBaseBean);
        // Measured with no constraints so the content has its natural size before the popup is
        // placed.
        popupView.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //计算好偏移量之后showAsDropDown
        popupView.showAsDropDown(view, (int) -(view.getWidth() * 1.5), 0);
        popupView.setClickListener(this);
    }

    @Override
    public void onItemClickDelete(String id) {
        // Kept in a field so the button callbacks can dismiss it; id here is the comment id from
        // the popup, not the screen's id.
        dialog = new CustomDialog.Builder(this)
                .setMessage("确认删除这条评价？")
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter's onFinish hides this loading dialog after success or
                        // failure.
                        showLoadDialog();
                        mPresenter.deleteComment(operation_type, id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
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
        // Closes any dialog still showing before the field is pointed at the new one, which would
        // otherwise drop the only reference to it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CustomDialog.Builder(this)
                .setMessage("确认举报这条评价？")
                .setPositiveButton("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadDialog();
                        mPresenter.informComment(operation_type, id);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }


    @Override
    public void getCommentFilterCon(CommentFilterConBean data) {

        // The header is hidden when the grade is empty or "0", or the star list is null or empty;
        // e.g. grade "4.5" with two star rows shows it, grade "0" hides it.
        if (TextUtils.isEmpty(data.getGrade()) || (!TextUtils.isEmpty(data.getGrade()) && data.getGrade().equals("0"))
                || (data.getStar() == null || data.getStar() != null && data.getStar().size() == 0)) {
            findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.toolbar_layout).setVisibility(View.VISIBLE);
        }

        tvGrade.setText(data.getGrade());
        scoreAdapter.setNewData(data.getStar());
        filterAdapter.setNewData(data.getFilter());
        // Uses the position kept from earlier, so a refresh keeps its chip highlighted; on the
        // first response it is still 0.
        filterAdapter.setSelectPosition(filterSelectPosition);
        title.setText("全部评价（" + data.getComment_total_num() + "）");

        if (data.getFilter() != null && data.getFilter().size() > 0) {
            // The first filter is picked only if none was chosen yet; an earlier choice keeps its
            // code even though the filter list was just replaced.
            if (filterBeanSelect == null) {
                filterSelectPosition = 0;
                filterBeanSelect = data.getFilter().get(0);
            }

            // Every filter-condition response restarts the list at page 1.
            page = 1;
            refreshLayout.setEnableLoadmore(true);
            mPresenter.getCommentList(operation_type, id, page, filterBeanSelect.getCode());
        } else {
            // Without filters no list request is made, so the screen goes straight to the empty
            // state.
            showEmpty("暂时没有评价 :-(");
        }

    }

    @Override
    public void getCommentList(List<CommentBean> data) {
        // A refresh's first-page answer arrives here, so the refresh spinner is stopped.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (data != null && data.size() > 0) {
            showLoadSuccess();
            commentAdapter.setNewData(data);
        } else {

            // An empty first page switches the screen to the empty state rather than clearing the
            // adapter.
            showEmpty("暂时没有评价 :-(");
        }
    }

    @Override
    public void getCommentListMore(List<CommentBean> data) {
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadmore();
        }
        if (data != null && data.size() > 0) {
            commentAdapter.addData(data);
            // The counter moves only after a non-empty page, so an empty or failed load-more
            // leaves it at the last page received.
            page++;
        } else {
            ToastUtils.showToast("没有更多数据～");
            // Paging stays off until a refresh or a chip tap turns load-more back on.
            refreshLayout.setEnableLoadmore(false);
        }
    }

    @Override
    public void deleteCommentSuccess(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "删除成功" : msg);
        // After a delete, the header counts and the list are reloaded from the filter-condition
        // request.
        mPresenter.getCommentFilterCon(operation_type, id);
    }

    @Override
    public void deleteCommentFail(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "删除失败" : msg);
    }


    @Override
    public void informComment(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "举报成功" : msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only events with code 800 trigger a reload.
        if (event.getCode() == 800) {
            mPresenter.getCommentFilterCon(operation_type, id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void gone(boolean isShow, View v) {

    }

    @Override
    public void visible(boolean isShow, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {
        // The presenter calls this when the filter-condition or list request fails: it stops both
        // spinners and switches the screen to the load-failed state.
        if (refreshLayout.isRefreshing())
            refreshLayout.finishRefresh();
        if (refreshLayout.isLoading())
            refreshLayout.finishLoadmore();
        showLoadFailed();
    }


    @Override
    public void hideLoading() {
    }


}
