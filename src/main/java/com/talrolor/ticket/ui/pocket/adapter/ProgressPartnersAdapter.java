/*
 * Renders a three-level nested list of participant progress. Each outer row shows a one-based
 * participant number and nickname, colored by the user's validity, and hosts a vertical list with
 * one entry per QR code group. Each group entry hosts another vertical list that binds its
 * individual QR codes through ProgressTicketAdapter. Layout managers and adapters are rebuilt on
 * every bind, while view tags make each recycled view receive its 1 dp divider decoration only
 * once.
 */
package com.talrolor.ticket.ui.pocket.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.ProgressBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ProgressPartnersAdapter extends BaseQuickAdapter<ProgressBean, BaseViewHolder> {


    public ProgressPartnersAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgressBean item) {
        // Position 0 reads as participant 1, followed by a colon.
        helper.setText(R.id.tvNumber,"参与者"+(helper.getLayoutPosition()+1)+"：");
        helper.setText(R.id.tvName,item.getNickName());

        // A valid user is drawn in the grey color resource and an invalid one in the darker one.
        if(item.getUserValid()){
            helper.setTextColor(R.id.tvNumber,mContext.getResources().getColor(R.color.Color_999999));
            helper.setTextColor(R.id.tvName,mContext.getResources().getColor(R.color.Color_999999));
        }else{
            helper.setTextColor(R.id.tvNumber,mContext.getResources().getColor(R.color.Color_58595B));
            helper.setTextColor(R.id.tvName,mContext.getResources().getColor(R.color.Color_58595B));
        }

        RecyclerView recyclerView=helper.getView(R.id.recyclerTickets);
        // A new layout manager here and a new adapter below are set on every bind, so a recycled
        // row shows only the current item's groups.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider decoration is added only once per row view, so rebinding a recycled row
        // keeps a single divider.
        if(recyclerView.getTag(R.id.recyclerTickets)==null){
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL, UnitUtils.dip2px(mContext,1),mContext.getResources().getColor(R.color.Color_E9E9E9)));
            recyclerView.setTag(R.id.recyclerTickets,Boolean.TRUE);
        }

        // Each element of the QR code list is itself a list, giving one inner row per group.
        recyclerView.setAdapter(new ProgressTicketsAdapter(R.layout.base_recycler_view,item.getQrcodeList()));
    }

    /**
     * Binds one group of QR codes per row into a further nested vertical list.
     */
    class ProgressTicketsAdapter extends BaseQuickAdapter<List<ProgressBean.QrCode>, BaseViewHolder> {

        public ProgressTicketsAdapter(@LayoutRes int layoutResId, @Nullable List<List<ProgressBean.QrCode>> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, List<ProgressBean.QrCode> item) {
            RecyclerView mRecyclerView=helper.getView(R.id.recyclerView);
            // Like the outer row, the decoration is added only once per holder view.
            if(mRecyclerView.getTag(R.id.recyclerView)==null){
                mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL, UnitUtils.dip2px(mContext,1),mContext.getResources().getColor(R.color.Color_E9E9E9)));
                mRecyclerView.setTag(R.id.recyclerView,Boolean.TRUE);
            }
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecyclerView.setAdapter(new ProgressTicketAdapter(R.layout.item_progress_ticket, item));
        }
    }
}
