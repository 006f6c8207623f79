/*
 * Binds each product comment row: the commenter's name, date and text, a circular avatar, and a
 * two-column grid of the comment's pictures. Each row's picture grid gets its own
 * MallCommentListAdapterImageAdapter. Tapping a picture opens the "/image/big" route with the
 * tapped index and the whole picture list, so the viewer can start on that picture.
 */
package com.talrolor.store.adapter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class MallCommentAdapter extends BaseQuickAdapter<MallEntity.CommentsBean.ListBean,BaseViewHolder> {
    /**
     * Reassigned on every convert call, so it only refers to the grid adapter of the most recently
     * bound row; each grid keeps its own instance through setAdapter.
     */
    MallCommentListAdapterImageAdapter mMallCommentListAdapterImageAdapter;
    public MallCommentAdapter(int layoutResId, List<MallEntity.CommentsBean.ListBean> data) {
        super(layoutResId, data);
    }

    public MallCommentAdapter(List<MallEntity.CommentsBean.ListBean> data) {
        super(data);
    }

    public MallCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MallEntity.CommentsBean.ListBean item) {
        baseViewHolder.setText(R.id.commenter,item.getName());
        baseViewHolder.setText(R.id.time,item.getComment_date());
        baseViewHolder.setText(R.id.content,item.getContent());
        ImageUtils.loadImageByGlideWithCircle(mContext, item.getIcon(), (ImageView)baseViewHolder.getView(R.id.roundImage));
        // A new layout manager and image adapter are built on each bind because the holder is
        // recycled and must show this row's pictures, not those of the row it showed before.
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
                // The cast lets the list go into the Bundle; it only succeeds when getImage
                // returns a Serializable list implementation such as ArrayList.
                bundle.putSerializable(IntentBean.PICS, (Serializable) item.getImage());
                ARouterUtils.navigation("/image/big",bundle);
            }
        });
    }
}
