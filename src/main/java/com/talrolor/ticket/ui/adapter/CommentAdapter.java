/*
 * Binds each CommentBean to a row: circular avatar, name, good-comment badge, star score, an
 * optional more button, the text, up to three thumbnails in a nested grid, the first reply and an
 * edit time. Three adapter-level settings, set through setShowChoice, setMaxLength and
 * setOnItemMoreClickListener, are read on each bind. The setters only store the value, so rows
 * already on screen change only when rebound. Tapping a thumbnail opens BigBitmapActivity with the
 * full image list, not only the three shown.
 */
package com.talrolor.ticket.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.CommentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter(int layoutResId, List<CommentBean> data) {
        super(layoutResId, data);
    }

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Controls the more button; false makes it INVISIBLE, which still reserves its space in the
     * row.
     */
    boolean isShowChoice = false;
    /**
     * Line limit for the comment text. Zero or below leaves the TextView's line settings as they
     * are.
     */
    int maxLength;
    onItemMoreClickListener onItemMoreClickListener;

    public interface onItemMoreClickListener {
        void onMorClick(View view, CommentBean item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean item) {
        ImageView ivHeader = helper.getView(R.id.ivHeader);
        ImageUtils.loadImageByGlideWithCircle(mContext, item.getHeaderImgs(), ivHeader);
        helper.setText(R.id.tvName, item.getName());
        ImageView goodComm = helper.getView(R.id.ivGoodComm);
        if (item.getGoodCommFlag()) {
            goodComm.setVisibility(View.VISIBLE);
        }else {
            goodComm.setVisibility(View.GONE);
        }
        MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
        if (!TextUtils.isEmpty(item.getStarPoint())) {
            ratingBar.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tvScore, true);
            helper.setText(R.id.tvScore, item.getStarPoint());
            float score = Float.parseFloat(item.getStarPoint());
            // The star bar is capped at 5 while the text keeps the raw value, so "6.5" shows as
            // 6.5 with five stars. The value must parse as a float.
            ratingBar.setStar(score > 5 ? 5 : score);
        } else {
            ratingBar.setVisibility(View.GONE);
            helper.setVisible(R.id.tvScore, false);
        }

        ImageView ivMore = helper.getView(R.id.iv_more);
        if (isShowChoice) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.INVISIBLE);
        }
        // Attached on every bind. The callback runs only when a listener has been registered, so
        // with none set a tap does nothing.
        helper.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemMoreClickListener != null) {
                    onItemMoreClickListener.onMorClick(view, item);
                }
            }
        });

        TextView tvContent = helper.getView(R.id.tvContent);
        helper.setText(R.id.tvDate, item.getCommTime());
        tvContent.setText(item.getCommDesc());


        final RecyclerView commentImageRecycler = helper.getView(R.id.commentImageRecycler);
        if (item.getImagePath() == null || item.getImagePath().size() == 0) {
            commentImageRecycler.setVisibility(View.GONE);
        } else {
            commentImageRecycler.setVisibility(View.VISIBLE);
            // Copied into a new list so the sublist below is a view of the copy rather than of the
            // bean's own list.
            List<String> list = new ArrayList<>();
            list.addAll(item.getImagePath());
            // at most three thumbnails are shown
            List<String> plist;
            if (item.getImagePath().size() > 3) {
                plist = list.subList(0, 3);
            } else {
                plist = list;
            }
            // A new inner adapter is made on each bind. It gets the trimmed list plus the full
            // image count, which it uses to mark the third cell; for 5 images it gets 3 entries
            // and a count of 5.
            DetailCommentImgAdapter imgAdapter = new DetailCommentImgAdapter(R.layout.detail_item_comment_img, plist, item.getImagePath().size());
            // The grid layout manager and divider are added only on this view's first bind, so
            // reused rows do not stack extra dividers.
            if (commentImageRecycler.getLayoutManager() == null) {
                commentImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                commentImageRecycler.addItemDecoration(new RecycleViewDivider(
                        mContext, LinearLayoutManager.HORIZONTAL, UnitUtils.dip2px(mContext, 8), mContext.getResources().getColor(R.color.colorWhite)));
            }
            commentImageRecycler.setAdapter(imgAdapter);
            imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, BigBitmapActivity.class);
                    intent.putExtra(IntentBean.POSITION, position);
                    // Passes the untrimmed list and the tapped position. The cast requires the
                    // bean's list to be Serializable at runtime.
                    intent.putExtra(IntentBean.PICS, (Serializable) item.getImagePath());
                    mContext.startActivity(intent);
                }
            });
        }

        TextView tvReplyTime = helper.getView(R.id.tvReplyTime);
        TextView tvReplyContent = helper.getView(R.id.tvReplyContent);
        if (item.getReplyList() != null && item.getReplyList().size() > 0) {
            tvReplyTime.setVisibility(View.VISIBLE);
            tvReplyContent.setVisibility(View.VISIBLE);
            // Only the first reply is shown, as the replier's nickname and the reply joined by a
            // full-width colon.
            CommentBean.ReplyBean bean = (CommentBean.ReplyBean) item.getReplyList().get(0);
            tvReplyTime.setText(bean.getReplyTime());
            tvReplyContent.setText(bean.getReplyNickName() + "：" + bean.getReply());
        } else {
            tvReplyTime.setVisibility(View.GONE);
            tvReplyContent.setVisibility(View.GONE);
        }
        if (maxLength > 0) {
            tvContent.setMaxLines(maxLength);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }

        TextView tvUpdateDate = helper.getView(R.id.tvUpdateDate);
        // An empty change time hides the label. Otherwise the time is wrapped in a fixed label
        // text.
        if (TextUtils.isEmpty(item.getChangeCommTime())) {
            tvUpdateDate.setVisibility(View.GONE);
        }else{
            tvUpdateDate.setVisibility(View.VISIBLE);
            tvUpdateDate.setText("(于"+item.getChangeCommTime()+"修改)");
        }

    }

    public void setShowChoice(boolean isShowChoice) {
        this.isShowChoice = isShowChoice;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setOnItemMoreClickListener(onItemMoreClickListener onItemMoreClickListener) {
        this.onItemMoreClickListener = onItemMoreClickListener;
    }
}
