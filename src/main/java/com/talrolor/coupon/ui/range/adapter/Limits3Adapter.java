/*
 * Binds the third level of the limits list: each LimitBean shows its title and hands its own list
 * to LimitInfoAdapter in a nested RecyclerView, with no click handling at this level.
 */
package com.talrolor.coupon.ui.range.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.point.bean.StoreLimitsBean;
import com.talrolor.point.ui.store.adapter.LimitInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Limits3Adapter extends BaseQuickAdapter<StoreLimitsBean.LimitBean, BaseViewHolder> {

    int type;
    boolean isUse;

    public Limits3Adapter(int layoutResId,int type,boolean isUse, List<StoreLimitsBean.LimitBean> data) {
        super(layoutResId, data);
        this.type=type;
        this.isUse=isUse;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreLimitsBean.LimitBean item) {
        TextView textView=helper.getView(R.id.text);
        textView.setText(item.getTitle());
        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The type goes no further; LimitInfoAdapter receives only the layout and the list.
        LimitInfoAdapter adapter=new LimitInfoAdapter(R.layout.point_item_txt,item.getList());
        recyclerView.setAdapter(adapter);
        // As in Limits2Adapter, only type 2 with a non-empty list adds the full-width colon,
        // overriding the text set above.
        if(type==2){
            if(item.getList()!=null&&item.getList().size()>0){
                textView.setText(item.getTitle()+"：");
            }else{
                textView.setText(item.getTitle());
            }
        }else{
            textView.setText(item.getTitle());
        }
    }
}
