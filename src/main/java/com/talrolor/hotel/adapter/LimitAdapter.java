/*
 * Binds each limit entry of a store's limit list to a row that shows the entry's title and, in a
 * nested vertical list, its detail lines. The detail lines are rendered by LimitInfoAdapter with
 * the point_item_txt layout. A full-width colon is added to the title only when the entry has at
 * least one detail line.
 */
package com.talrolor.hotel.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.point.bean.StoreLimitsBean;
import com.talrolor.point.ui.store.adapter.LimitInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LimitAdapter extends BaseQuickAdapter<StoreLimitsBean.LimitBean, BaseViewHolder> {

    public LimitAdapter(int layoutResId, List<StoreLimitsBean.LimitBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoreLimitsBean.LimitBean limitBean) {
        TextView text = (TextView) baseViewHolder.getView(R.id.text);
        text.setText(limitBean.getTitle());
        RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(new LimitInfoAdapter(R.layout.point_item_txt, limitBean.getList()));
        // A null or empty list leaves the bare title. For example, a title "Pets" with two detail
        // lines is shown as "Pets：", and with none as "Pets".
        if(limitBean.getList()!=null && limitBean.getList().size()>0){
            text.setText(limitBean.getTitle()+"：");
        }else {
            text.setText(limitBean.getTitle());
        }
    }

}
