/*
 * Shows a small popup menu of actions for one comment, and its entries depend on whether the
 * viewer owns that comment. The constructor stores the comment, venue name and ownership flag,
 * inflates the layout, then calls initView, which builds the label list and attaches
 * TextItemAdapter. Tapping a row either opens the edit screen, shows a notice dialog, or passes
 * the comment id to the clickListener given through setClickListener. That listener must be set
 * before a delete or complaint row is tapped.
 */
package com.talrolor.talrolor_playfreely.weight;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.comment.bean.CommentEditBody;
import com.talrolor.comment.ui.CommentEditActivity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表弹出框
 */
public class CommentPopupWindows extends PopupWindow {
    /**
     * 菜单整个布局
     */
    private View view;
    /**
     * 下拉菜单的列表
     */
    private RecyclerView recyclerViewContract;


    /**
     * Activity used for inflating views, reading resources, getting the window manager and
     * launching the edit screen.
     */
    private Activity context;
    /**
     * Held in a field so the positive button's listener can dismiss the same dialog it belongs to.
     */
    CustomDialog dialog;
    private CommentListBean.CommentBean commentBean;

    private String venueName;
    /**
     * Decides the menu content in initView, so it must be assigned before initView runs, as the
     * constructor does.
     */
    boolean isOwner;

    /**
     * 评论操作菜单
     *
     * @param context     上下文
     * @param commentBean 评论数据
     * @param venueName   场馆名称
     * @param isOwner     是否为自己的评论
     */
    public CommentPopupWindows(Activity context, CommentListBean.CommentBean commentBean, String venueName, boolean isOwner) {
        super(context);
        this.context = context;
        this.commentBean = commentBean;
        this.venueName=venueName;
        this.isOwner = isOwner;
        view = View.inflate(context, R.layout.view_comment_contract, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        setFocusable(true);
        setTouchable(true);// 设置	PopupWindow	可触屏
        setOutsideTouchable(true); // 设置非	PopupWindow	区域可触屏
        setClippingEnabled(false);// 设为	false 允许部分超出屏幕
        WindowManager m = context.getWindowManager();// 获取屏幕宽、高度
        DisplayMetrics metrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(metrics);
        initView(view);
    }


    /**
     * Fills the vertical list: owners get two labels and other users get one, so the menu always
     * has either two rows or one.
     */
    void initView(View view) {
        recyclerViewContract = view.findViewById(R.id.recyclerViewContract);
        recyclerViewContract.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Adds a divider 0.5dp high between rows, converted to pixels through UnitUtils.
        recyclerViewContract.addItemDecoration
                (new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(context, 0.5f),
                        context.getResources().getColor(R.color.Color_AFDDE0)));
        List<String> stringList = new ArrayList<>();
        if(isOwner){
            stringList.add("\u7f16\u8f91");
            stringList.add("\u5220\u9664");
        }else {
            stringList.add("\u4e3e\u62a5");
        }
        TextItemAdapter textItemAdapter = new TextItemAdapter(stringList);
        recyclerViewContract.setAdapter(textItemAdapter);
    }

    /**
     * Row text and click action both come from the label at the bound position, so the strings
     * compared in onClick must exactly match those added in initView.
     */
    public class TextItemAdapter extends RecyclerView.Adapter {
        List<String> stringList;

        public TextItemAdapter(List<String> stringList) {
            this.stringList = stringList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are plain TextViews built in code with 14sp text and 10dp horizontal, 2dp
            // vertical padding; BaseViewHolder only wraps the view.
            TextView v=new TextView(context);
            v.setTextSize(14);
            v.setTextColor(context.getResources().getColor(R.color.Color_58595B));
            v.setPadding(UnitUtils.dip2px(context,10f),UnitUtils.dip2px(context,2f)
                    ,UnitUtils.dip2px(context,10f),UnitUtils.dip2px(context,2f));
            return new BaseViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView)holder.itemView).setText(stringList.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by comparing label text, not by index: the first owner
                    // label means edit, the second owner label means delete, and any other label,
                    // which is the non-owner one, falls through to complaint.
                    if(stringList.get(position).equals("\u7f16\u8f91")){
                        // Status 2 blocks editing: the popup closes first, a one-button notice
                        // dialog is shown, and the return skips the final dismiss because it has
                        // already happened.
                        if(commentBean.getComment_status()==2){
                            dismiss();
                            dialog=new CustomDialog.Builder(context)
                                    .setMessage("\u8bc4\u4ef7\u5904\u4e8e\u5f85\u5ba1\u6838\u72b6\u6001\uff0c\u6682\u65f6\u65e0\u6cd5\u4fee\u6539\uff0c\u8bf7\u7b49\u5f85\u8bc4\u4ef7\u8fc7\u5ba1\u540e\u518d\u6b21\u4fee\u6539")
                                    .setNegativeBtnShow(false)
                                    .setPositiveButton("\u6211\u77e5\u9053\u4e86", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                            return;
                        }
                        // Copies the id, text and image list into the serializable body sent under
                        // "data", with the venue name under "name", to CommentEditActivity.
                        CommentEditBody commentEditBody=new CommentEditBody();
                        commentEditBody.setId(commentBean.getId());
                        commentEditBody.setContent(commentBean.getContent_desc());
                        commentEditBody.setImage_urls(commentBean.getComment_imgs());
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("data",commentEditBody);
                        bundle.putString("name",venueName);
                        IntentUtils.showIntent(context, CommentEditActivity.class,bundle);

                    }else if(stringList.get(position).equals("\u5220\u9664")){
                        // The comment id is held as text and parsed here; a non-numeric id throws
                        // NumberFormatException before the listener is reached.
                        clickListener.onItemClickDelete(Integer.parseInt(commentBean.getId()));
                    }else{
                        clickListener.onItemClickComplaint(Integer.parseInt(commentBean.getId()));
                    }
                    // Closes the popup after the edit, delete or complaint action.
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
     * Assigned through setClickListener; only the delete and complaint rows call it.
     */
    private clickListener clickListener;

    public void setClickListener(CommentPopupWindows.clickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Receives the parsed comment id; the popup itself performs no deletion or report and leaves
     * that to the caller.
     */
    public interface clickListener {
        void onItemClickComplaint(int id);
        void onItemClickDelete(int id);
    }
}
