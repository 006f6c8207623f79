/*
 * Binds refund detail rows: each row shows a title followed by a full-width colon, then a
 * description. When the row has images, it also shows a four-column thumbnail grid. Tapping a
 * thumbnail opens BigBitmapActivity with the tapped position and the row's whole image list.
 */
package com.talrolor.store.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.BigBitmapActivity;
import com.talrolor.store.R;
import com.talrolor.store.bean.MallRefundDetailEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

public class MallRefundDetailInfoAdapter extends BaseQuickAdapter<MallRefundDetailEntity.DistributionInfoBean, BaseViewHolder> {
    /**
     * Holds only the image adapter built for the most recently bound row, because each bind
     * replaces it.
     */
    private RefundImageAdapter refundImageAdapter;

    public MallRefundDetailInfoAdapter(int layoutResId, List<MallRefundDetailEntity.DistributionInfoBean> data) {
        super(layoutResId, data);
    }

    public MallRefundDetailInfoAdapter(List<MallRefundDetailEntity.DistributionInfoBean> data) {
        super(data);
    }

    public MallRefundDetailInfoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallRefundDetailEntity.DistributionInfoBean item) {
        helper.setText(R.id.title,item.getTitle()+"：");
        helper.setText(R.id.context,item.getDesc());
        RecyclerView recyclerView = helper.getView(R.id.refundImageRecycler);
        if (item.getImages()!=null&&item.getImages().size()>0){
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
            refundImageAdapter = new RefundImageAdapter(R.layout.item_image,item.getImages());
            recyclerView.setAdapter(refundImageAdapter);
            refundImageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, BigBitmapActivity.class);
                    intent.putExtra(IntentBean.POSITION,position);
                    // The cast needs the list from getImages to be Serializable, as ArrayList is;
                    // otherwise it throws ClassCastException.
                    intent.putExtra(IntentBean.PICS, (Serializable) item.getImages());
                    mContext.startActivity(intent);
                }
            });
            // Both branches set visibility because rows are recycled; without this, a reused row
            // could keep the previous item's grid. setGone with false makes the view gone and
            // frees its space.
            helper.setVisible(R.id.refundImageRecycler,true);
        }else{
            helper.setGone(R.id.refundImageRecycler,false);
        }

    }
}
