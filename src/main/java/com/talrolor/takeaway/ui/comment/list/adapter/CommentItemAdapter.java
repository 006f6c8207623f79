/*
 * Binds each comment row: avatar, name, date, text, score, an optional delete button, a nested
 * three-column grid of up to three images, and an optional reply block. The delete button appears
 * only when isOwner is set, and a tap just reports the row position to the registered
 * ClickListener. Tapping an image opens BigBitmapActivity with the comment's full image list.
 */
package com.talrolor.takeaway.ui.comment.list.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.bean.CommentItemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentItemAdapter extends BaseQuickAdapter<CommentItemBean, BaseViewHolder> {

    /**
     * Applies to every row; convert reads it at bind time, so rows already on screen keep their
     * old delete visibility until bound again.
     */
    boolean isOwner = false;

    public CommentItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    public CommentItemAdapter(int layoutResId, List<CommentItemBean> data, boolean isOwner) {
        super(layoutResId, data);
        this.isOwner = isOwner;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommentItemBean item) {
        // user_info is used without a null check, so each item must carry user info.
        CommentItemBean.User user_info = item.getUser_info();
        ImageUtils.loadImageByGlideWithCircle(
                mContext,
                user_info.getUser_avatar(),
                (ImageView) helper.getView(R.id.ivHeader));
        helper.setText(R.id.tvName, user_info.getNickname());
        final RecyclerView rvComment = helper.getView(R.id.recyclerViewComment);
        helper.setText(R.id.tvDate, item.getDate());
        helper.setText(R.id.tvContent, item.getContent_desc());

        //评分
        helper.setVisible(R.id.tvSocre, true);
        helper.setText(R.id.tvSocre, item.getSocre());

        //处理是否需要显示删除
        RelativeLayout deleteLayout = helper.getView(R.id.rlDelete);
        if (isOwner) {
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.GONE);
        }

        //评论图片
        if (item.getComment_imgs() == null || item.getComment_imgs().size() == 0) {
            rvComment.setVisibility(View.GONE);
        } else {
            rvComment.setVisibility(View.VISIBLE);
            // Copies the images so the truncation below leaves the bean alone; with 5 images only
            // items 0 to 2 are kept, while the real count 5 goes to the image adapter for its
            // "more" label.
            List<String> cmts = new ArrayList<>();
            cmts.addAll(item.getComment_imgs());
            if (item.getComment_imgs().size() > 3) {
                cmts = cmts.subList(0, 3);
            }
            rvComment.setLayoutManager(new GridLayoutManager(mContext, 3));
            final CommentImgAdapter commentImgAdapter = new CommentImgAdapter(R.layout.item_take_away_comment_img, cmts, item.getComment_imgs().size());
            rvComment.setAdapter(commentImgAdapter);
            // The divider is added once per view, so recycled rows keep a single decoration.
            if (rvComment.getTag(R.id.recyclerViewComment) == null) {
                rvComment.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                        UnitUtils.dip2px(mContext, 8),
                        mContext.getResources().getColor(R.color.white)
                ));
                // The tag, stored under the RecyclerView's own id, marks that this view already
                // has its divider.
                rvComment.setTag(R.id.recyclerViewComment, Boolean.TRUE);
            }

            commentImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent pbititent = new Intent(mContext, BigBitmapActivity.class);
                    pbititent.putExtra(IntentBean.POSITION, position);
                    // Sends the full, untruncated list; the clicked position is within the first
                    // three, so it points at the same image in that list.
                    pbititent.putExtra(IntentBean.PICS, (Serializable) item.getComment_imgs());
                    mContext.startActivity(pbititent);
                }
            });
        }

        //回复
        LinearLayout replyLayout = helper.getView(R.id.llReply);
        CommentItemBean.Reply reply_list = item.getReply_list();
        // The reply block is hidden when there is no reply or its text is empty, so a reply with
        // only a nickname is not shown.
        if (reply_list == null || TextUtils.isEmpty(reply_list.getContent_desc())) {
            replyLayout.setVisibility(View.GONE);
        } else {
            helper.setText(R.id.tvReplyContent, reply_list.getNickname() + reply_list.getContent_desc());
            helper.setText(R.id.tvReplyTime, reply_list.getDate());
            replyLayout.setVisibility(View.VISIBLE);
        }

        helper.setOnClickListener(R.id.tvDelete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    // The position is read when the tap happens, so it reflects rows removed or
                    // inserted since binding.
                    clickListener.onDeleteClick(helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Callback for the delete button; the adapter only passes the tapped position and leaves the
     * deletion to the listener.
     */
    public interface ClickListener{
        void onDeleteClick(int position);
    }

    ClickListener clickListener;
    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }
}
