/*
 * Popup menu for one comment, whose items depend on whether the comment is the user's own. An own
 * comment gets edit and delete; any other comment gets report. Edit opens CommentEditActivity with
 * the comment's data, unless the comment is still under review. Delete and report hand the comment
 * id to clickListener. Each tap closes the popup.
 */
package com.talrolor.ticket.weight;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.CommentBean;
import com.talrolor.ticket.bean.CommentEditBody;
import com.talrolor.ticket.ui.comment.edit.CommentEditActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentPopupWindows extends PopupWindow {

    private Activity context;
    private View view;
    private clickListener clickListener;
    CustomDialog dialog;
    private RecyclerView recyclerViewContract;
    private CommentBean commentBean;
    private String activityId;
    boolean isOwner;

    public CommentPopupWindows(Activity context, CommentBean commentBean, String activityId) {
        super(context);
        this.context = context;
        this.commentBean = commentBean;
        this.activityId = activityId;
        // Must be set before initView below, which reads it to choose the menu items.
        isOwner = this.commentBean.getIsMyComment();
        view = View.inflate(context, R.layout.view_comment_contract, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        // 设置弹出窗体可点击
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        WindowManager wm = context.getWindowManager();
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        initView(view);
    }

    void initView(View view) {
        recyclerViewContract = view.findViewById(R.id.recyclerViewContract);
        recyclerViewContract.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Draws a 0.5dp line between menu items.
        recyclerViewContract.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 0.5f),
                context.getResources().getColor(R.color.Color_AFDDE0)));

        List<String> list = new ArrayList<>();
        // The labels also serve as action keys: onBindViewHolder compares the tapped label to
        // decide what to do, so changing a label here means changing those comparisons too.
        if (isOwner) {
            list.add("编辑");
            list.add("删除");
        } else {
            list.add("举报");
        }
        recyclerViewContract.setAdapter(new TextItemAdapter(list));
    }


    /**
     * Must be set before a delete or report item can be tapped, because those taps call it
     * directly.
     */
    public void setClickListener(CommentPopupWindows.clickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class TextItemAdapter extends RecyclerView.Adapter {

        List<String> stringList;

        public TextItemAdapter(List<String> stringList) {
            this.stringList = stringList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Item views are built in code with 14sp text and 10dp horizontal, 2dp vertical
            // padding, then wrapped in a BaseViewHolder.
            TextView textView = new TextView(context);
            textView.setTextSize(14);
            textView.setTextColor(context.getResources().getColor(R.color.Color_58595B));
            textView.setPadding(UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 2),
                    UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 2));
            BaseViewHolder holder = new BaseViewHolder(textView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(stringList.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any label other than edit or delete falls through to the report branch.
                    if (stringList.get(position).equals("编辑")) {
                        // A comment still under review cannot be edited: the popup closes and
                        // shows the server's message, or a default text when that message is
                        // empty, then returns without opening the editor.
                        if (commentBean.getUnderState()) {
                            dismiss();
                            String reviewEditMsg = commentBean.getReviewEditMsg();
                            ToastUtils.showLong(TextUtils.isEmpty(reviewEditMsg)?
                                    "评价处于待审核状态，暂时无法修改，请等待评价过审后再次修改":reviewEditMsg);
                            return;
                        }
                        CommentEditBody body = new CommentEditBody(activityId);
                        // The star rating is stored as a string and parsed here; a non-numeric
                        // value throws NumberFormatException.
                        body.setStarPoint(Float.parseFloat(commentBean.getStarPoint()));
                        body.setCommDesc(commentBean.getCommDesc());
                        body.setImagePath(commentBean.getImagePath());
                        body.setCommentId(commentBean.getId());
                        Bundle bundle = new Bundle();
                        // The editor receives the serialized edit body under "data" and the
                        // activity id under "id".
                        bundle.putSerializable("data", body);
                        bundle.putString("id", activityId);
                        IntentUtils.showIntent(context, CommentEditActivity.class, bundle);

                    } else if (stringList.get(position).equals("删除")){
                        clickListener.onItemClickDelete(commentBean.getId());
                    }else {
                        clickListener.onItemClickComplaint(commentBean.getId());
                    }
                    // Reached on every path except the under-review case, which has already closed
                    // the popup and returned.
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }
    }


    public interface clickListener {
        void onItemClickComplaint(String commentId);
        void onItemClickDelete(String commentId);
    }
}
