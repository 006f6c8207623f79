/*
 * Binds hotel comment rows: the reviewer's avatar and name, the date, text and score, an image
 * grid, an optional merchant reply and a delete button. The grid gets a new child adapter on each
 * bind, holding at most three thumbnails. A tap on a thumbnail opens BigBitmapActivity with the
 * full image list and the tapped position. Delete clicks are forwarded, with the comment id, to
 * the OnItemClick registered through setOnItemClick.
 */
package com.talrolor.hotel.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.hotel.R;
import com.talrolor.takeaway.bean.CommentItemBean;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.library.utils.image.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelCommentAdapter extends BaseQuickAdapter<CommentItemBean, BaseViewHolder> {

    /**
     * Stays null until setOnItemClick is called; delete taps are ignored while it is null.
     */
    OnItemClick onItemClick;

    public HotelCommentAdapter(int layoutResId, List<CommentItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemBean item) {
        helper.setVisible(R.id.viewLine, true);
        // The user info is read here and again for the delete button without a null check, so each
        // item is expected to carry it.
        CommentItemBean.User user_info = item.getUser_info();
        ImageUtils.loadImageByGlideWithCircle(mContext,
                user_info.getUser_avatar(),(ImageView) helper.getView(R.id.ivHeader));
        helper.setText(R.id.tvName,user_info.getNickname());

        RecyclerView mRvImage = (RecyclerView) helper.getView(R.id.recyclerViewComment);

        helper.setText(R.id.tvDate, item.getDate());
        helper.setText(R.id.tvContent, item.getContent_desc());
        helper.setText(R.id.tvSocre, item.getSocre());

        // A null or empty image list hides the grid entirely.
        if (item.getComment_imgs() != null && item.getComment_imgs().size() != 0) {
            mRvImage.setVisibility(View.VISIBLE);

            List<String> datas = new ArrayList<>();
            datas.addAll(item.getComment_imgs());
            if (item.getComment_imgs().size() > 3){
                // Only the first three images are passed to the grid; the child adapter's "more"
                // overlay depends on the full count.
                datas = new ArrayList<>(datas.subList(0, 3));
            }
            // Rows are recycled, so a new layout manager and adapter are set on every bind,
            // replacing whatever the previous item left.
            mRvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
            // The third argument is the untruncated count. For example, five images give a
            // three-entry list with a count of five, which turns on the overlay in the child
            // adapter.
            HotelCommentImgAdapter commentImgAdapter = new HotelCommentImgAdapter(R.layout.hotel_item_comment_img, datas ,item.getComment_imgs().size());
            mRvImage.setAdapter(commentImgAdapter);
            commentImgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent(mContext,BigBitmapActivity.class);
                    intent.putExtra(IntentBean.POSITION,position);
                    // The full image list is passed, not the truncated one. Grid positions 0 to 2
                    // match the same first three entries, so the viewer opens on the tapped image.
                    intent.putExtra(IntentBean.PICS, (Serializable) item.getComment_imgs());
                    mContext.startActivity(intent);

                }
            });
        }else {
            mRvImage.setVisibility(View.GONE);
        }

        RelativeLayout rlReply = (RelativeLayout) helper.getView(R.id.rlReply);
        CommentItemBean.Reply reply_list = item.getReply_list();

        if (reply_list != null && !TextUtils.isEmpty(reply_list.getContent_desc())) {
            // The reply text is shown with a string-resource prefix. The block appears only when a
            // reply exists and its content is non-empty.
            helper.setText(R.id.tvReplyContent, mContext.getResources().getString(R.string.hotel_comment_back) + reply_list.getContent_desc());
            helper.setText(R.id.tvReplyTime, reply_list.getDate());
            rlReply.setVisibility(View.VISIBLE);
        } else
            rlReply.setVisibility(View.GONE);

        TextView delete = (TextView) helper.getView(R.id.tvDelete);
        // Only an owner flag of exactly 1 shows the delete button; any other value hides it.
        if (item.getUser_info().getCurrent_user_owner() == 1) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric comment id is passed on as a string.
                    if (onItemClick != null)
                        onItemClick.onDeleteClick(String.valueOf(item.getId()));
                }
            });
        } else {
            delete.setVisibility(View.GONE);
        }

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onDeleteClick(String reviewId);
    }


}
