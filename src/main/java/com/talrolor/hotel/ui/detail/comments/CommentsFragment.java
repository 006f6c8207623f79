/*
 * Shows the hotel comments that arrive with the detail bean and lets the user delete or report one
 * comment. initView builds the list and adapter. initData reads the hotel id and the
 * HotelDetailBean from the arguments and passes the comment block to refreshData, which switches
 * between the empty and list layouts. A comment's more button opens CommentPopupWindows. Its
 * delete choice asks for confirmation before calling the presenter, its report choice calls the
 * presenter at once, and results come back through deleteCommentSuccess, deleteCommentFail and
 * informComment. Both requests pass flag 4, the same value used as the popup type.
 */
package com.talrolor.hotel.ui.detail.comments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrolor.comment.bean.CommentBaseBean;
import com.talrolor.comment.bean.CommentBean;
import com.talrolor.comment.ui.list.CommentListActivity;
import com.talrolor.comment.ui.list.adapter.CommentAdapter;
import com.talrolor.comment.weight.CommentPopupWindows;
import com.talrolor.hotel.R;
import com.talrolor.hotel.bean.HotelCommentBean;
import com.talrolor.hotel.bean.HotelDetailBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommentsFragment extends BaseFrameFragment<CommentsPresenter, CommentsModel> implements CommentAdapter.onItemMoreClickListener, CommentPopupWindows.clickListener, CommentsContract.View {


    /**
     * Layout states chosen through setDataStatus.
     */
    private static final int STATUS_EMPTY = 0;
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_LOADING = 3;

    private View viewLoad, layoutEmpty, layoutError;
    private ProgressBar progressBar;
    private TextView progressTv, tvGradeNum;
    private RecyclerView recyclerView;
    CommentAdapter commentAdapter;

    int operation_position;//记录操作条目的位置

    /**
     * The comment whose popup was opened most recently, set in showContractPopup.
     */
    CommentBean commentBean;

    /**
     * Kept in a field so the button listeners, built before create() returns, can dismiss the
     * dialog.
     */
    CustomDialog dialog;
    /**
     * Set from the "id" argument in initData. It becomes the popup's venue id and the id passed to
     * the full comment list.
     */
    String hotel_id;

    @Override
    public int getLayoutId() {
        return R.layout.hotel_fragment_comment;
    }

    @Override
    public void initView() {

        viewLoad = rootView.findViewById(R.id.viewLoad);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        progressTv = (TextView) rootView.findViewById(R.id.progressTv);
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
        layoutError = rootView.findViewById(R.id.layoutError);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        tvGradeNum = (TextView) rootView.findViewById(R.id.tvGradeNum);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter(R.layout.comment_item);
        commentAdapter.setShowChoice(false);
        recyclerView.setAdapter(commentAdapter);
        // A blank view 30dp tall serves as the footer, leaving space below the last comment.
        View inflate = new View(context);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UnitUtils.dpToPx(context, 30)));
        commentAdapter.setFooterView(inflate);
        commentAdapter.setOnItemMoreClickListener(this);

        // The count label also links to the full comment list with type 5. hotel_id is read at tap
        // time, so it holds the value set in initData.
        tvGradeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 5);
                bundle.putString("id", hotel_id);
                IntentUtils.showIntent(context, CommentListActivity.class, bundle);
            }
        });
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void fetchData() {

    }

    @Override
    public void initData() {

        // Both arguments must be present: "id" for the hotel and "data" for the HotelDetailBean
        // whose comment block is shown.
        hotel_id = getArguments().getString("id");
        HotelDetailBean detailBean = (HotelDetailBean) getArguments().getSerializable("data");
        refreshData(detailBean.getHotel_comment());

    }

    @Override
    public void setListener() {

    }


    @Override
    public void onMorClick(int position, View view, CommentBean commentBean) {

        operation_position = position;
        showContractPopup(view, commentBean);
    }

    void showContractPopup(View view, CommentBean item) {
        commentBean = item;

        // Copies the fields the popup needs into a CommentBaseBean and tags it with this hotel's
        // id as the venue id.
        String content = null;
        int state = 0;
        content = item.getContent();
        state = item.getState();
        CommentBaseBean comment = new CommentBaseBean(item.getId(), item.getComment_date(), content, state, item.getImage(), item.getComment_ismy());
        comment.setVenue_id(hotel_id);


        CommentPopupWindows mContractPopupWindow = new CommentPopupWindows(getActivity(), 4, comment);
        // The content is measured before showing so that its size is known when the popup is
        // placed.
        mContractPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Places the popup below the anchor, shifted left by one and a half anchor widths; for
        // example, a 40px-wide button gives an x offset of -60.
        mContractPopupWindow.showAsDropDown(view, (int) -((view.getWidth()) * 1.5), 0);
        //popupWindow的点击事件监听
        mContractPopupWindow.setClickListener(this);
    }

    public void refreshData(HotelCommentBean hotelCommentBean) {

        // A null or empty list selects the empty layout, with the text 暂时没有评价, and hides the title
        // and count. Otherwise the label reads 全部N条评价 from the bean's total; for example, a total
        // of 23 gives 全部23条评价.
        List<CommentBean> data = hotelCommentBean.getComments();

        if (null == data || data.size() == 0) {
            setDataStatus(STATUS_EMPTY);
            rootView.findViewById(R.id.tvTitle).setVisibility(View.GONE);
            tvGradeNum.setVisibility(View.GONE);

        } else {
            setDataStatus(STATUS_SUCCESS);
            tvGradeNum.setVisibility(View.VISIBLE);
            tvGradeNum.setText("全部" + hotelCommentBean.getComment_total_num() + "条评价");
            rootView.findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the rows are replaced even in the empty case.
        commentAdapter.setNewData(data);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }


    /**
     * 设置数据显示空白，加载中，加载失败时布局
     */
    void setDataStatus(int status) {
        // EMPTY and SUCCESS leave layoutError as it was. ERROR keeps viewLoad visible with only
        // the error layout showing inside it, and LOADING swaps that for the progress bar and its
        // text.
        switch (status) {
            case STATUS_EMPTY:
                /*数据为空时展示布局*/
                viewLoad.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.VISIBLE);
                // tv_empty is looked up on each call rather than cached.
                TextView tv_empty = (TextView) rootView.findViewById(R.id.tv_empty);
                tv_empty.setText("暂时没有评价");
                break;
            case STATUS_SUCCESS:
                viewLoad.setVisibility(View.GONE);
                layoutEmpty.setVisibility(View.GONE);
                break;
            case STATUS_ERROR:
                viewLoad.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressTv.setVisibility(View.GONE);
                break;
            case STATUS_LOADING:
                viewLoad.setVisibility(View.VISIBLE);
                layoutEmpty.setVisibility(View.GONE);
                layoutError.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClickDelete(String id) {

        // Deletion waits for confirmation. The positive button shows the loading dialog, sends the
        // delete with flag 4 and then dismisses, and the presenter's onFinish hides the loading
        // dialog.
        dialog = new CustomDialog.Builder(getActivity())
                .setMessage("确认删除评价？")//设置显示的内容
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadDialog();
                        mPresenter.deleteComment(4, id);
                        dialog.dismiss();
                    }
                }).setNegativeButton(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
    }

    @Override
    public void onItemClickComplaint(String id) {
        // Reporting skips confirmation and goes straight to the presenter after the loading dialog
        // is shown.
        showLoadDialog();
        mPresenter.informComment(4, id);
    }

    @Override
    public void deleteCommentSuccess(String msg) {
        // Falls back to 删除成功 for an empty message. The posted event lets other subscribers react,
        // since this list's rows are not changed here.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "删除成功" : msg);
        EventBus.getDefault().post(new MessageEvent(EventCode.COMMENT_DELETE_SUCCESS));
    }

    @Override
    public void deleteCommentFail(String msg) {
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "删除失败" : msg);
    }

    @Override
    public void informComment(String msg) {
        // The presenter substitutes 操作成功 when no server message exists, so 举报成功 appears only when
        // an empty string arrives.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "举报成功" : msg);
    }
}
