/*
 * Binds comment rows: avatar, nickname, date, text, a choice badge, an optional score, up to three
 * image thumbnails and one reply. A showType given at construction picks the mode for every row. A
 * negative value hides the score, images and reply; a positive value also shows a more button
 * whose tap goes to ItemClickListener; zero, the default of the two-argument constructor, shows
 * score, images and reply without wiring the button. Image taps open BigBitmapActivity with the
 * full image list and the tapped position.
 */
package com.talrolor.talrolor_playfreely.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.CommentListBean;
import com.talrolor.comment.adapter.DetailCommentImgAdapter;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailCommentAdapter extends BaseQuickAdapter<CommentListBean.CommentBean, BaseViewHolder> {
    /**
     * Optional; the more button's click handler checks it for null before calling it.
     */
    private ItemClickListener itemClickListener;
    /**
     * A positive mode value that can be passed as showType to turn on the more button; it is
     * public and not final.
     */
    public static int SHOW_TYPE_LIST = 1;

    /**
     * Mode for every row; it stays 0 unless the three-argument constructor sets it.
     */
    private int showType;

    public DetailCommentAdapter(int layoutResId, @Nullable List<CommentListBean.CommentBean> data) {
        super(layoutResId, data);
    }

    public DetailCommentAdapter(int layoutResId, @Nullable List<CommentListBean.CommentBean> data, int showType) {
        super(layoutResId, data);
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentListBean.CommentBean item) {
        // user_info must not be null. Its avatar is loaded as a circle, and its owner flag is
        // later passed to the more-button callback.
        CommentListBean.CommentBean.User userInfo = item.getUser_info();
        ImageUtils.loadImageByGlideWithCircle(mContext, userInfo.getUser_avatar(), (ImageView) helper.getView(R.id.ivHeader));
        helper.setText(R.id.tvName, userInfo.getNickname());
        RecyclerView recyclerView = helper.getView(R.id.recyclerViewComment);
        helper.setText(R.id.tvDate, item.getDate());
        helper.setText(R.id.tvContent, item.getContent_desc());
        helper.setVisible(R.id.ivChoice,  item.getIs_choice());
        // Negative mode hides the score; zero or positive mode shows it using getSocre.
        if (showType < 0) {
            helper.setVisible(R.id.tvSocre, false);
        } else {
            helper.setVisible(R.id.tvSocre, true);
            helper.setText(R.id.tvSocre, item.getSocre());
        }
        // Only positive mode shows rl_more. The handler reads itemClickListener at click time, so
        // the listener may be set after binding.
        if (showType > 0) {
            final ImageView imageView = helper.getView(R.id.iv_more);
            helper.setVisible(R.id.rl_more, true);
            helper.setOnClickListener(R.id.rl_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onContractClick(imageView, item, item.getUser_info().isOwner());
                    }
                }
            });
        }
        // Repeats the negative-mode hiding with setGone, so the score also takes no space in the
        // layout.
        if (showType < 0) {
            helper.setGone(R.id.tvSocre, false);
        }

        // The image grid is hidden when the list is null or empty, or in negative mode.
        if (item.getComment_imgs() == null || item.getComment_imgs().size() == 0 || showType < 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            List images = new ArrayList<>();
            images.addAll(item.getComment_imgs());
            // At most three thumbnails are shown, but the inner adapter is also given the full
            // count; for example, 5 images show 3 and pass 5.
            if (item.getComment_imgs().size() > 3) {
                images = images.subList(0, 3);
            }
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            final DetailCommentImgAdapter adapter = new DetailCommentImgAdapter(R.layout.detail_item_comment_img, images, item.getComment_imgs().size());

            recyclerView.setAdapter(adapter);
            int margin8 = UnitUtils.dip2px(mContext, 8);
            // The divider is added once per RecyclerView, on its first bind.
            if (recyclerView.getTag(R.id.recyclerViewComment) == null) {
                recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, margin8, mContext.getResources().getColor(R.color.white)));
                recyclerView.setTag(R.id.recyclerViewComment, Boolean.TRUE);
            }
            // position is the tapped thumbnail's index, which matches its index in the full list
            // because the shown thumbnails are the first three.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, BigBitmapActivity.class);
                    intent.putExtra(IntentBean.POSITION, position);
                    // The full image list is sent rather than the trimmed one, so the viewer can
                    // page through every image. The cast needs getComment_imgs to return a
                    // Serializable list at runtime.
                    intent.putExtra(IntentBean.PICS, (Serializable) item.getComment_imgs());
                    mContext.startActivity(intent);
                }
            });
        }
        LinearLayout llReply = (LinearLayout) helper.getView(R.id.llReply);
        final CommentListBean.CommentBean.Reply reply = item.getReply_list();
        // The reply shows only when it exists, has non-empty text and the mode is not negative.
        if (reply == null || TextUtils.isEmpty(reply.getContent_desc()) || showType < 0) {
            llReply.setVisibility(View.GONE);
        } else {
            // Nickname and reply text are joined with no separator between them.
            helper.setText(R.id.tvReplyContent, reply.getNickname() + reply.getContent_desc());
            helper.setText(R.id.tvReplyTime, reply.getDate());
            llReply.setVisibility(View.VISIBLE);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {

        /**
         * view is the more icon, and isOwner carries the owner flag from the tapped comment's
         * user_info.
         */
        void onContractClick(View view ,CommentListBean.CommentBean item, boolean isOwner);
    }
}
