/*
 * Binds one comment record to one row of a list. Each row shows the author's avatar, name and an
 * optional badge, a star rating capped at 5, a "more" button, the text and date, up to three
 * thumbnails in a nested grid, the first reply and an optional edit date. Two fields,
 * `isShowChoice` and `maxLength`, are set from outside. They apply to rows bound after they
 * change. Taps on the more button go to an optional listener. Taps on a thumbnail open
 * `BigBitmapActivity` with the comment's full image list and the tapped index.
 */
package com.talrolor.comment.ui.list.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.talrolor_comment.R;
import com.talrolor.comment.bean.CommentBean;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.MyRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * When false, the more icon is made INVISIBLE rather than GONE, so the row keeps its space and
     * layout whatever the setting.
     */
    boolean isShowChoice = false;

    /**
     * Line cap for the comment text. A value of 0 or less leaves the text view's own line settings
     * untouched.
     */
    int maxLength;

    public CommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentBean item) {
        ImageUtils.loadImageByGlideWithCircle(mContext, item.getIcon(), helper.getView(R.id.ivHeader));
        helper.setText(R.id.tvName, item.getName());
        ImageView ivGoodComm = helper.getView(R.id.ivGoodComm);
        if (item.getComment_flag() == 1) {
            ivGoodComm.setVisibility(View.VISIBLE);
        } else {
            ivGoodComm.setVisibility(View.GONE);
        }

        //设置评分
        MyRatingBar ratingBar = helper.getView(R.id.ratingBar);
        // An empty or null score hides both the stars and the score text. Otherwise the stars are
        // clamped to 5 while the text shows the raw value. For example "7" gives 5 stars and the
        // text "7", and "3.5" gives 3.5 stars.
        if (!TextUtils.isEmpty(item.getComment_score())) {
            if (Float.parseFloat(item.getComment_score()) <= 5) {
                ratingBar.setStar(Float.parseFloat(item.getComment_score()));
            } else {
                ratingBar.setStar(5f);
            }
            // The rating bar is display only, so taps must not change the shown score.
            ratingBar.setClickable(false);
            helper.setText(R.id.tvScore, item.getComment_score());
            ratingBar.setVisibility(View.VISIBLE);
            helper.setVisible(R.id.tvScore,true);
        } else {
            ratingBar.setVisibility(View.GONE);
            helper.setVisible(R.id.tvScore,false);
        }
        ImageView ivMore = helper.getView(R.id.iv_more);
        if (isShowChoice) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.INVISIBLE);
        }
        // The listener is set again on every bind so it captures this row's item. The position is
        // read at click time, so it is still correct if rows have moved since binding.
        helper.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemMoreClickListener != null) {
                    onItemMoreClickListener.onMorClick(helper.getLayoutPosition(), view, item);
                }
            }
        });

        TextView tvContent = helper.getView(R.id.tvContent);
        helper.setText(R.id.tvDate, item.getComment_date());
        tvContent.setText(item.getContent());
        RecyclerView commentImageRecycler = helper.getView(R.id.commentImageRecycler);
        if (item.getImage() == null || item.getImage().size() == 0) {
            commentImageRecycler.setVisibility(View.GONE);
        } else {
            commentImageRecycler.setVisibility(View.VISIBLE);
            // The images are copied before trimming, so the bean's own list is never cut down.
            // With 5 images, the first 3 go to the grid and the total of 5 is passed on, so the
            // third cell can show its "more" overlay.
            List<String> images = new ArrayList<>();
            images.addAll(item.getImage());

            if (item.getImage().size() > 3) {
                images = images.subList(0, 3);
            }
            CommentImgAdapter adapter = new CommentImgAdapter(R.layout.detail_item_comment_img, images, item.getImage().size());
            // Recycled rows keep their layout manager, so this check makes sure the grid and its
            // 8dp left spacing are added only once. Without it, each rebind would stack another
            // decoration. The adapter itself is replaced on every bind.
            if (commentImageRecycler.getLayoutManager() == null) {
                commentImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
                HashMap<String, Integer> heightHashMap = new HashMap<>();
                heightHashMap.put("left_decoration", UnitUtils.dip2px(mContext, 8));
                commentImageRecycler.addItemDecoration(new RecycleViewDivider(heightHashMap));
            }
            commentImageRecycler.setAdapter(adapter);
            // The viewer gets the full list, not the trimmed one, so it can page past the three
            // thumbnails. The tapped index 0–2 points to the same image in both lists.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    Intent intent = new Intent(mContext, BigBitmapActivity.class);
                    intent.putExtra(IntentBean.POSITION, position);
                    intent.putExtra(IntentBean.PICS, (Serializable) item.getImage());
                    mContext.startActivity(intent);
                }
            });

        }

        TextView tvReplyTime = helper.getView(R.id.tvReplyTime);
        TextView tvReplyContent = helper.getView(R.id.tvReplyContent);
        // Only the first reply is shown, as its name and reply text joined by a full-width colon.
        // With no replies, both reply views are removed from the layout.
        if (item.getReplyList() != null && item.getReplyList().size() > 0) {
            tvReplyTime.setVisibility(View.VISIBLE);
            tvReplyContent.setVisibility(View.VISIBLE);

            CommentBean.ReplyBean bean = item.getReplyList().get(0);
            tvReplyTime.setText(bean.getReply_date());
            tvReplyContent.setText(bean.getReply_name() + "：" + bean.getReply());
        } else {
            tvReplyTime.setVisibility(View.GONE);
            tvReplyContent.setVisibility(View.GONE);
        }

        // When set, long text is cut at the cap with an ellipsis at the end.
        if (maxLength > 0) {
            tvContent.setMaxLines(maxLength);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
        }

        TextView tvUpdateDate = helper.getView(R.id.tvUpdateDate);
        String updateTime = item.getChange_comment_date();
        // The edit date appears only when the record has one. It is wrapped in parentheses with
        // fixed text around it.
        if (TextUtils.isEmpty(updateTime)) {
            tvUpdateDate.setVisibility(View.GONE);
        } else {
            tvUpdateDate.setVisibility(View.VISIBLE);
            tvUpdateDate.setText("("+"于" + updateTime + "修改"+")");
        }
    }

    /**
     * Does not refresh the list; rows pick up the change on their next bind.
     */
    public void setShowChoice(boolean showChoice) {
        isShowChoice = showChoice;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }


    /**
     * May stay null; the more-button click checks for it before calling.
     */
    CommentAdapter.onItemMoreClickListener onItemMoreClickListener;

    public void setOnItemMoreClickListener(CommentAdapter.onItemMoreClickListener onItemMoreClickListener) {
        this.onItemMoreClickListener = onItemMoreClickListener;
    }

    public interface onItemMoreClickListener {
        void onMorClick(int position, View view, CommentBean commentBaseBean);
    }
}
