/*
 * Shows the comment preview inside a takeaway restaurant's detail screen and lets the user delete
 * or report a comment. initView builds the list and registers with EventBus. initData then reads
 * the restaurant id and detail entity from the arguments and hands the entity to refreshData,
 * which switches between the empty and filled states. Tapping an item's more button opens
 * CommentPopupWindows, whose delete and report callbacks call the presenter with type 4. The
 * presenter answers through deleteCommentSuccess, deleteCommentFail or informComment, and the
 * EventBus registration is released in onDestroyView.
 */
package com.talrolor.takeaway.ui.comment.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.comment.bean.CommentBaseBean;
import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.ui.list.CommentListActivity;
import com.talrolor.comment.ui.list.adapter.CommentAdapter;
import com.talrolor.comment.weight.CommentPopupWindows;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.RestaurantDetailsEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖门店详情>>评论列表
 */
public class CommentListFragment extends BaseFrameFragment<CommentPresenter, CommentModel> implements CommentAdapter.onItemMoreClickListener, CommentPopupWindows.clickListener, CommentContract.View {

    private RecyclerView recyclerView;
    /**
     * Display states for setDataStatus; refreshData passes the literal values 0 and 1, so these
     * must keep matching STATUS_EMPTY and STATUS_SUCCESS.
     */
    private static final int STATUS_EMPTY = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_LOADING = 3;
    private View layoutEmpty;
    private View layoutError;

    /**
     * viewLoad is shown for the error and loading states and hidden for the empty and success
     * states; llLoading is toggled only in the error and loading cases.
     */
    private View viewLoad;
    private LinearLayout llLoading;
    TextView tvGradeNum;
    /**
     * Restaurant id from the "RESTAURANTS_ID" argument, reused for the full-list screen and as the
     * venue id of the popup's comment.
     */
    String restaurant_id;
    CommentAdapter commentAdapter;
    CustomDialog dialog;

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroyView, so the Event subscriber only receives
        // events while the view exists.
        EventBus.getDefault().register(this);

        viewLoad = rootView.findViewById(R.id.viewLoad);
        llLoading = rootView.findViewById(R.id.llLoading);
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
        layoutError = rootView.findViewById(R.id.layoutError);
        recyclerView = rootView.findViewById(R.id.swipe_target);
        tvGradeNum = rootView.findViewById(R.id.tvGradeNum);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(R.layout.comment_item);
        commentAdapter.setShowChoice(false);
        recyclerView.setAdapter(commentAdapter);

        // A blank 30 dp footer adds space below the last comment.
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(context, 30)));
        commentAdapter.setFooterView(view);

        commentAdapter.setOnItemMoreClickListener(this);

        //查看全部评价
        tvGradeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full comment list with type 4 and this restaurant's id, the same type
                // the popup and the presenter calls use.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 4);
                bundle.putString("id", String.valueOf(restaurant_id));
                IntentUtils.showIntent(context, CommentListActivity.class, bundle);
            }
        });

    }

    @Override
    public void initData() {
        // Relies on initView having already run, because refreshData uses tvGradeNum and
        // commentAdapter, which are created there.
        restaurant_id = getArguments().getString("RESTAURANTS_ID");
        RestaurantDetailsEntity mData = (RestaurantDetailsEntity) getArguments().getSerializable("data");
        refreshData(mData);
    }

    /**
     * Chooses the state from the entity's comments: for example, 3 comments with comment_counts 25
     * show the title and the text 全部25条评价, while a null or empty list shows the empty layout and
     * hides both the title and the count.
     */
    public void refreshData(RestaurantDetailsEntity entity) {
        List<CommentBean> comments = entity.getComments();
        if (comments == null || comments.size() == 0) {
            setDataStatus(0);
            rootView.findViewById(R.id.tvTitle).setVisibility(View.GONE);
            tvGradeNum.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);

            setDataStatus(1);

            tvGradeNum.setVisibility(View.VISIBLE);
            tvGradeNum.setText("全部" + entity.getComment_counts() + "条评价");
        }
        // The adapter receives the list in both branches, so a null or empty result also clears
        // any comments shown before.
        commentAdapter.setNewData(comments);
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void fetchData() {

    }

    /**
     * Only the views named in each case change: the empty case leaves layoutError and llLoading as
     * they were, and values outside 0 to 3 change nothing.
     */
    void setDataStatus(int status) {
        switch (status) {
            case STATUS_EMPTY:
                viewLoad.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
                tvEmpty.setText("暂时没有评价 :-(");
                break;
            case STATUS_SUCCESS:
                viewLoad.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.GONE);
                break;
            case STATUS_ERROR:
                viewLoad.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                break;
            case STATUS_LOADING:
                viewLoad.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                llLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)   // 在ui线程执行
    public void Event(MessageEvent event) {
        if (event.getCode() == 800 || event.getCode() == EventCode.LOGIN_SUCCEED) {
            fetchData();
        }
    }


    @Override
    public void initToolsbar() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void visible(boolean animation, View view) {

    }

    @Override
    public void gone(boolean animation, View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void toastLong(String msg) {

    }


    @Override
    public void onMorClick(int operation_position, View view, CommentBean bean) {
        this.operation_position = operation_position;
        showContractPopup(view, bean);
    }

    int operation_position;

    void showContractPopup(View view, CommentBean bean) {
        // Copies the clicked comment into a CommentBaseBean, using its state as the type and the
        // restaurant id as the venue id, so the popup acts on that comment.
        commentBean = bean;
        int type = commentBean.getState();
        CommentBaseBean baseBean = new CommentBaseBean(commentBean.getId(), commentBean.getComment_date(), commentBean.getContent(), type, commentBean.getImage(), commentBean.getComment_ismy());
        baseBean.setVenue_id(restaurant_id);
        CommentPopupWindows popupWindows = new CommentPopupWindows(getActivity(), 4, baseBean);
        // Measuring the content view with unspecified specs gives it a measured size before it is
        // positioned.
        popupWindows.getContentView().measure(0, 0);
        // Shifts the popup left by one and a half anchor widths; a 40 px wide anchor gives an x
        // offset of -60.
        int xOffSet = (int) -(view.getWidth() * 1.5);
        popupWindows.showAsDropDown(view, xOffSet, 0);
        // The popup reports the delete and report choices back through onItemClickDelete and
        // onItemClickComplaint.
        popupWindows.setClickListener(this);
    }

    @Override
    public void onItemClickDelete(String id) {
        // Asks for confirmation first, and only the positive button shows the loading dialog and
        // sends the delete request. Both buttons dismiss through the dialog field, which is
        // assigned before show, so the listeners can reach it.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认删除评价？")
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadDialog();
                        mPresenter.deleteComment(4, id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onItemClickComplaint(String id) {
        // Reporting has no confirmation step; the loading dialog shown here is hidden by the
        // presenter's onFinish.
        showLoadDialog();
        mPresenter.informComment(4, id);
    }

    CommentBean commentBean;

    @Override
    public void deleteCommentSuccess(String msg) {
        // Falls back to a default text when the presenter passes an empty or null message.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "删除成功" : msg);
        // The adapter's data is not changed here; EventBus subscribers are told through
        // COMMENT_DELETE_SUCCESS instead.
        EventBus.getDefault().post(new MessageEvent(EventCode.COMMENT_DELETE_SUCCESS));
    }

    @Override
    public void deleteCommentFail(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "删除失败" : msg);
    }

    @Override
    public void informComment(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "举报成功" : msg);
    }
}
