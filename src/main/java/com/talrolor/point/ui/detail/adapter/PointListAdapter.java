/*
 * Renders each points record as a card with got, used and invalid totals, trimmed by the adapter's
 * type, and nests a MonthAdapter list of that record's entries. Tapping a nested entry opens
 * either an order-detail route or a description screen, chosen by that entry's own type.
 */
package com.talrolor.point.ui.detail.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.point.bean.PointListBean;
import com.talrolor.point.ui.desc.DescInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointListAdapter extends BaseQuickAdapter<PointListBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's life; 1 hides the used and invalid columns, 2 hides the got column,
     * and any other value shows all three.
     */
    int type;

    public PointListAdapter(int type, int layoutResId, List<PointListBean> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PointListBean item) {

        helper.setText(R.id.tvDate, item.getDate())
                .setText(R.id.tvGetNumber, item.getGetPoint())
                .setText(R.id.tvUseNumber, item.getUsePoint())
                .setText(R.id.tvInvalidNumber, item.getInvalidPoint());

        TextView tvGetTitle = helper.getView(R.id.tvGetTitle);
        TextView tvGetNumber = helper.getView(R.id.tvGetNumber);
        if (type == 1) {
            helper.setVisible(R.id.tvUse, false)
                    .setVisible(R.id.tvUseNumber, false)
                    .setVisible(R.id.tvInvalid, false)
                    .setVisible(R.id.tvInvalidNumber, false);
        } else if(type == 2){
            tvGetTitle.setVisibility(View.GONE);
            tvGetNumber.setVisibility(View.GONE);
        }
        // A new layout manager and MonthAdapter are created on every bind, so a recycled card
        // never keeps the previous record's entries.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        MonthAdapter monthAdapter = new MonthAdapter(R.layout.point_item_month, item.getPointList());
        recyclerView.setAdapter(monthAdapter);
        monthAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local type is the entry's type and shadows the adapter field; 1 or 2 open
                // the order detail route with the entry's order id, 5 opens DescInfoActivity with
                // its content under "data", and any other type does nothing.
                int type = item.getPointList().get(position).getType();
                if (type == 1 || type == 2) {
                    // 跳转订单详情
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentBean.ORDER_ID, item.getPointList().get(position).getOrderId());
                    ARouterUtils.navigation("/hotel/order/detail_new", bundle);
                } else if (type == 5) {
                    // 跳转详情页
                    Bundle bundle = new Bundle();
                    bundle.putString("data", item.getPointList().get(position).getContent());
                    IntentUtils.showIntent(mContext, DescInfoActivity.class, bundle);
                }
            }
        });
    }
}
