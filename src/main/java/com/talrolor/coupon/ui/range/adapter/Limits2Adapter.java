/*
 * Binds the middle level of the limits list: each StoreLimitsBean shows a title and an inner
 * RecyclerView driven by Limits3Adapter, with type and isUse passed down unchanged from
 * Limits1Adapter. For types 2, 5 and 3 a title becomes a link when the item allows jumping and
 * isUse is false, opening a detail route chosen by type with the item id.
 */
package com.talrolor.coupon.ui.range.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.point.bean.StoreLimitsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Limits2Adapter extends BaseQuickAdapter<StoreLimitsBean, BaseViewHolder> {

    int type;
    boolean isUse;

    public Limits2Adapter(int layoutResId,int type,boolean isUse, List<StoreLimitsBean> data) {
        super(layoutResId, data);
        this.type=type;
        this.isUse=isUse;
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreLimitsBean item) {
        TextView textView=helper.getView(R.id.text);
        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Type 1 never links at this level, the reverse of Limits1Adapter, where only type 1
        // links.
        if((type==2||type==5||type==3)&&item.getCanJump()&&!isUse){
            textView.setEnabled(true);
            textView.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each route reads the id under its own key: the hotel and playfreely routes
                    // use "id", the store route uses IntentBean.STOREID.
                    if(type==2){
                        Bundle bundle=new Bundle();
                        bundle.putString("id",item.getId());
                        ARouterUtils.navigation("/hotel/detail",bundle);
                    }else if(type==5){
                        Bundle bundle=new Bundle();
                        bundle.putString("id",item.getId());
                        ARouterUtils.navigation("/playfreely/detail",bundle);
                    }else if(type==3){
                        Bundle bundle=new Bundle();
                        bundle.putString(IntentBean.STOREID,item.getId());
                        ARouterUtils.navigation("/store/detail",bundle);
                    }
                }
            });
        }else{
            // Reset for reused rows so no stale link, color or enabled state carries over.
            textView.setEnabled(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
            textView.setOnClickListener(null);
        }

        // Only type 2 adds a full-width colon, and only when the item has children; every other
        // type shows the bare title.
        if(type==2){
            if(item.getList()!=null&&item.getList().size()>0){
                textView.setText(item.getTitle()+"：");
            }else{
                textView.setText(item.getTitle());
            }
        }else{
            textView.setText(item.getTitle());
        }

        // A new child adapter is built on each bind, so the nested list matches this item's list
        // and the current type.
        Limits3Adapter adapter=new Limits3Adapter(R.layout.point_item_txt,type,isUse,item.getList());
        recyclerView.setAdapter(adapter);
    }
}
