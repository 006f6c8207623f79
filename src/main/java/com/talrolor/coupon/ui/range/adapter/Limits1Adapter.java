/*
 * Binds the top level of a nested list of coupon usage limits: each LimitsBean row shows a title
 * and an inner RecyclerView fed by Limits2Adapter, which in turn nests Limits3Adapter. The type
 * and isUse given to the constructor are handed to every nested adapter, so they decide the title
 * format and which rows can be tapped at each level. A title becomes a link only when the row
 * allows jumping and isUse is false.
 */
package com.talrolor.coupon.ui.range.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.bean.LimitsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Limits1Adapter extends BaseQuickAdapter<LimitsBean, BaseViewHolder> {

    /**
     * Category code that selects margins, title format and click target; only 1, 2, 3 and 5 get
     * special handling here.
     */
    int type;
    boolean isUse;

    public Limits1Adapter(int layoutResId,int type,boolean isUse, List<LimitsBean> data) {
        super(layoutResId, data);
        this.type=type;
        this.isUse=isUse;
    }

    /**
     * Affects rows bound afterwards and the type read inside existing click listeners, but nested
     * adapters already created keep the old value.
     */
    public void setType(int type){
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LimitsBean item) {
        TextView textView=helper.getView(R.id.text);
        RecyclerView recyclerView=helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // For type 2 the inner list gets 16dp top and bottom margins; the cast requires the
        // RecyclerView to sit in a LinearLayout.
        if(type==2){
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            params.topMargin= UnitUtils.dip2px(mContext,16);
            params.bottomMargin= UnitUtils.dip2px(mContext,16);
            recyclerView.setLayoutParams(params);
        }

        if(type==1&&item.getCanJump()&&!isUse){
            textView.setEnabled(true);
            textView.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read again at click time, so a later setType call can stop the
                    // jump.
                    if(type==1){
                        Bundle bundle=new Bundle();
                        bundle.putString("data",item.getId());
                        ARouterUtils.navigation("/ticket/main/detail_new",bundle);
                    }
                }
            });
        }else{
            // Rows are reused, so the disabled state, grey color and null listener are reset here
            // or a row could keep a previous row's link.
            textView.setEnabled(false);
            textView.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
            textView.setOnClickListener(null);
        }

        // With children, types 1 and 3 append a full-width colon and types 2 and 5 put a fixed
        // label before the title; other types set no text in this branch.
        if(item.getList()!=null&&item.getList().size()>0){
            switch (type){
                case 1:
                case 3:
                    textView.setText(item.getTitle()+"：");
                    break;
                case 5:
                case 2:
                    textView.setText("可用项目："+item.getTitle());
                    break;
            }
        }else{
            textView.setText(item.getTitle());
        }

        Limits2Adapter adapter=new Limits2Adapter(R.layout.point_item_txt,type,isUse,item.getList());
        recyclerView.setAdapter(adapter);
    }
}
