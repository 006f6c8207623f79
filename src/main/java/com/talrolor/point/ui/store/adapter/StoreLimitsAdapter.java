/*
 * Top level of the usage-range list on the detail screen: each StoreLimitsBean becomes a title
 * plus a nested LimitAdapter over its child list, with the coupon type passed down. A colon is
 * added to the title whenever the child list is non-empty, whatever the type. The type only
 * changes formatting one level down.
 */
package com.talrolor.point.ui.store.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.point.bean.StoreLimitsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class StoreLimitsAdapter extends BaseQuickAdapter<StoreLimitsBean, BaseViewHolder> {
    int type;
    public StoreLimitsAdapter(int layoutResId,int type, List<StoreLimitsBean> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreLimitsBean item) {
        TextView textView = helper.getView(R.id.text);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        if (item.getList()!=null&&item.getList().size()>0){
            textView.setText(item.getTitle()+"：");
        }
        else
        {
            textView.setText(item.getTitle());
        }

        // The type is handed on unchanged, so a whole nested list shares the coupon type of the
        // detail bean.
        recyclerView.setAdapter(new LimitAdapter(R.layout.point_item_txt,type,item.getList()));
    }
}
