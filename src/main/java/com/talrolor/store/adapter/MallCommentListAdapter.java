/*
 * Binds the rows of a comment list the same way as the product comment adapter: name, date, text,
 * circular avatar and a two-column picture grid whose taps open the big-image route. It also adds
 * a delete control. The delete text is shown only for comments whose current_user_owner flag is 1.
 * Its click hands the comment id, as a string, to the OnItemClick registered through
 * setOnItemClick.
 */
package com.talrolor.store.adapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallCommentListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class MallCommentListAdapter extends BaseQuickAdapter<MallCommentListEntity,BaseViewHolder> {
    /**
     * Overwritten on every bind, so it points only at the grid adapter of the last bound row.
     */
    MallCommentListAdapterImageAdapter mMallCommentListAdapterImageAdapter;
    OnItemClick onItemClick;
    public MallCommentListAdapter(int layoutResId, List<MallCommentListEntity> data) {
        super(layoutResId, data);
    }

    public MallCommentListAdapter(List<MallCommentListEntity> data) {
        super(data);
    }

    public MallCommentListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MallCommentListEntity item) {
        baseViewHolder.setText(R.id.commenter,item.getName());
        baseViewHolder.setText(R.id.time,item.getComment_date());
        baseViewHolder.setText(R.id.content,item.getContent());
        ImageUtils.loadImageByGlideWithCircle(mContext, item.getIcon(), (ImageView)baseViewHolder.getView(R.id.roundImage));
        // Rebuilt per bind so that a recycled holder drops the previous row's picture grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        RecyclerView imageRecyclerview = baseViewHolder.getView(R.id.imageRecyclerview);
        imageRecyclerview.setLayoutManager(gridLayoutManager);
        mMallCommentListAdapterImageAdapter = new MallCommentListAdapterImageAdapter(R.layout.mall_comment_list_adapter_image_adapter,item.getImage());
        imageRecyclerview.setAdapter(mMallCommentListAdapterImageAdapter);
        mMallCommentListAdapterImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.POSITION,position);
                // The index and the full list are sent together so the big-image screen can page
                // through every picture of this comment.
                bundle.putSerializable(IntentBean.PICS, (Serializable) item.getImage());
                ARouterUtils.navigation("/image/big",bundle);
            }
        });
        TextView tvDelete = baseViewHolder.getView(R.id.tvDelete);
        // The else branch is needed because holders are recycled: without hiding the view again, a
        // holder that once showed an owned comment would keep a visible delete button for a
        // comment the user does not own.
        if(item.getCurrent_user_owner()==1){
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no listener was set, delete taps do nothing. For example, a comment id of
                    // 57 arrives as "57".
                    if(onItemClick!=null){
                        onItemClick.onDeleteClick(String.valueOf(item.getId()));
                    }
                }
            });
        }else {
            tvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called at any time, because each click reads the field when it happens rather than
     * when the row was bound.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Receives the id of the comment whose delete text was tapped, converted with String.valueOf.
     */
    public interface OnItemClick{
        void onDeleteClick(String id);
    }
}
