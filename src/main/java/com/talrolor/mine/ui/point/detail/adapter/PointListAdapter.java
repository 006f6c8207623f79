/*
 * Binds one grouped point summary (its date plus earned, used and expired totals) and nests a list
 * of its month entries inside it. The constructor's type decides which total columns are shown.
 * Taps on nested entries open either a hotel order detail route or a description page, depending
 * on each entry's own type.
 */
package com.talrolor.mine.ui.point.detail.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.bean.PointListBean;
import com.talrolor.mine.ui.point.desc.DescInfoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointListAdapter extends BaseQuickAdapter<PointListBean, BaseViewHolder> {
    /**
     * Display mode, fixed for the adapter's lifetime, so every row gets the same column
     * visibility: 2 hides the used and expired columns, 3 hides the earned column, and any other
     * value shows them all.
     */
    int type;
    public PointListAdapter(int type,int layoutResId, List< PointListBean > data) {
        super(layoutResId, data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PointListBean item) {
        helper.setText(R.id.tvDate,item.getDate());
        helper.setText(R.id.tvGetNumber,item.getGetPoint());
        helper.setText(R.id.tvUseNumber,item.getUsePoint());
        helper.setText(R.id.tvInvalidNumber,item.getInvalidPoint());

        TextView tvGetTitle = helper.getView(R.id.tvGetTitle);
        TextView tvGetNumber = helper.getView(R.id.tvGetNumber);
        if (type==2){
            helper.setVisible(R.id.tvUse,false);
            helper.setVisible(R.id.tvUseNumber,false);
            helper.setVisible(R.id.tvInvalid,false);
            helper.setVisible(R.id.tvInvalidNumber,false);
        }else if (type==3){
            tvGetTitle.setVisibility(View.GONE);
            tvGetNumber.setVisibility(View.GONE);
        }


        // Each bind sets a fresh layout manager and MonthAdapter on the nested list, so a recycled
        // row never keeps the previous item's entries.
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        MonthAdapter adapter=new MonthAdapter(R.layout.mine_item_point_month,item.getPointList());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // This local type shadows the field: it is the tapped entry's type, not the
                // adapter's display mode.
                int type=item.getPointList().get(position).getType();
                //跳转酒店订单
                if (type==1||type==2){
                    // Entry types 1 and 2 pass their order id under IntentBean.ORDER_ID to the
                    // hotel order detail route, type 5 passes its content as "data" to
                    // DescInfoActivity, and other types do nothing.
                    Bundle bundle=new Bundle();
                    bundle.putString(IntentBean.ORDER_ID,item.getPointList().get(position).getOrderId());
                    ARouterUtils.navigation("/hotel/order/detail",bundle);
                }
                //跳转积分规则
                else if (type==5){
                    Bundle bundle=new Bundle();
                    bundle.putString("data",item.getPointList().get(position).getContent());
                    IntentUtils.showIntent(mContext, DescInfoActivity.class,bundle);
                }

            }
        });
    }
}
