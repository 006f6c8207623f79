/*
 * A popup menu of actions for a single comment. The owner gets edit and delete, anyone else gets
 * report. Edit opens `CommentEditActivity` with a prefilled `CommentEditBody`, unless the
 * comment's status is 2, when a notice dialog is shown instead. Delete and report pass the comment
 * id to the listener registered with `setClickListener`, which must be set before either entry is
 * tapped. The popup closes after each action.
 */
package com.talrolor.comment.weight;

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

import com.talrolor.talrolor_comment.R;
import com.talrolor.comment.bean.CommentBaseBean;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.ui.edit.CommentEditActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentPopupWindows extends PopupWindow {
    private Activity context;

    private RecyclerView recyclerViewContract;

    private View view;

    /**
     * Forwarded to the edit screen as "type". A value of 6 also sets a default title.
     */
    private int operation_type;

    public void setClickListener(clickListener clickListener) {
        this.clickListener = clickListener;
    }

    private clickListener clickListener;
    CustomDialog dialog;
    private CommentBaseBean commentBean;
    /**
     * Decides which entries are listed. It must be set before `initView` runs, which every
     * constructor does.
     */
    boolean isOwner;
    private String venueName;

    public CommentPopupWindows(Activity context, int operation_type, CommentBaseBean commentBean) {
        super(context);
        this.context = context;
        this.operation_type = operation_type;
        this.commentBean = commentBean;
        // These two constructors take ownership from the bean itself; the last one takes it as an
        // argument instead.
        isOwner = commentBean.getComment_ismy();
        initView();
    }

    public CommentPopupWindows(Activity context, int operation_type, CommentBaseBean commentBean, String venueName) {
        super(context);
        this.context = context;
        this.operation_type = operation_type;
        this.commentBean = commentBean;
        isOwner = commentBean.getComment_ismy();
        this.venueName = venueName;
        initView();
    }
    public CommentPopupWindows(Activity context, int operation_type, CommentBaseBean commentBean, String venueName,boolean isOwner) {
        super(context);
        this.context = context;
        this.operation_type = operation_type;
        this.commentBean = commentBean;
        this.venueName = venueName;
        this.isOwner = isOwner;
        initView();
    }

    /**
     * Builds the content view and wraps its size to the menu. It is focusable and
     * outside-touchable, so it takes focus from the activity behind it.
     */
    void initView() {
        view = View.inflate(context, R.layout.view_comment_contract, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(null);
        setFocusable(true);

        setTouchable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        WindowManager manager = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        recyclerViewContract = view.findViewById(R.id.recyclerViewContract);
        recyclerViewContract.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Separates menu entries with a 0.5dp line in the theme's divider color.
        recyclerViewContract.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 0.5f), context.getResources().getColor(R.color.Color_AFDDE0)));
        List<String> textList = new ArrayList();
        // The labels added here are the same strings that taps are matched against later, so the
        // two places must stay in step.
        if(isOwner){
            textList.add("编辑");
            textList.add("删除");
        }else{
            textList.add("举报");
        }

        recyclerViewContract.setAdapter(new TextItemAdapter(textList));

    }




    public class TextItemAdapter extends RecyclerView.Adapter {
        List<String> stringList;

        public TextItemAdapter(List<String> stringList) {
            this.stringList = stringList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain text views built in code, with no layout file, wrapped in a
            // `BaseViewHolder`.
            TextView textView = new TextView(context);
            textView.setTextSize(14);
            textView.setTextColor(context.getResources().getColor(R.color.Color_58595B));
            textView.setPadding(UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 2), UnitUtils.dip2px(context, 10), UnitUtils.dip2px(context, 2));
            return new BaseViewHolder(textView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(stringList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Actions are chosen by comparing the tapped label's text. Any label that is
                    // neither edit nor delete is treated as report.
                    if (stringList.get(position).equals("编辑")) {
                        // With status 2, the popup is closed and a notice dialog is shown instead.
                        // The early return skips both the edit launch and the closing dismiss
                        // below.
                        if (commentBean.getComment_status() == 2) {
                            dismiss();
                            dialog = new CustomDialog.Builder(context)
                                    .setMessage("评价处于待审核状态，暂时无法修改，请等待评价过审后再次修改")
                                    .setNegativeBtnShow(false)
                                    .setPositiveButton("我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                            return;
                        }
                        CommentEditBody body = new CommentEditBody();
                        body.setId(commentBean.getId());
                        body.setContent(commentBean.getContent_desc());
                        body.setImage_urls(commentBean.getComment_imgs());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", body);
                        // Both the default title and `venueName` use the "name" key. A non-empty
                        // `venueName` is written later, so it replaces the default title.
                        if (operation_type == 6) {
                            bundle.putString("name", "编辑评价");
                        }
                        if (!TextUtils.isEmpty(commentBean.getVenue_id())) {
                            bundle.putString("venue_id",commentBean.getVenue_id());
                        }
                        bundle.putInt("type", operation_type);
                        if(!TextUtils.isEmpty(venueName)){
                            bundle.putString("name",venueName);
                        }
                        IntentUtils.showIntent(context, CommentEditActivity.class, bundle);
                    } else if (stringList.get(position).equals("删除")) {
                        clickListener.onItemClickDelete(commentBean.getId());
                    } else {
                        clickListener.onItemClickComplaint(commentBean.getId());
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {

            return stringList.size();
        }
    }

    /**
     * Receives the id of the comment chosen for deletion or reporting.
     */
    public interface clickListener {
        void onItemClickDelete(String comment_id);

        void onItemClickComplaint(String comment_id);
    }

}
