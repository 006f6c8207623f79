/*
 * Shows the same refund list layout in a PopupWindow placed just above an anchor view and centred
 * on it horizontally. The constructor inflates the layout and sets up the adapter, focus and
 * outside-touch dismissal. Builder.setParent stores the anchor, and setData stores the list, wires
 * the close icon and writes the total. create binds the list, measures the content, shows the
 * popup and returns it, so the anchor and data must be set before create.
 */
package com.talrolor.activities.weight;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.AfteSalerDetailAdapter;
import com.talrolor.activities.bean.MembersBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailPopu extends PopupWindow {

    /**
     * Anchor view from Builder.setParent; create reads its screen position and width.
     */
    View parent;
    View view ;
    Context context;

    private RecyclerView detailRecycler;
    private AfteSalerDetailAdapter mAfteSalerDetailAdapter;
    private ImageView mClose;
    private TextView detail, detailPrice;
    private List<MembersBean> totalList  = new ArrayList<>();

    public AfterSaleDetailPopu(Context   context) {
        super(context);
        this.context = context;
        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE );
        // Inflated with no root, so the layout's own root layout_ attributes are not applied.
        view = inflater.inflate(R.layout.after_sale_detail_dialog, null);
        detailRecycler = (RecyclerView)view.findViewById(R.id.detailRecycler);
        detailRecycler.setLayoutManager(new LinearLayoutManager(context));
        detail = (TextView)view.findViewById(R.id.detail);
        mClose = (ImageView)view.findViewById(R.id.close);
        detailPrice = (TextView)view.findViewById(R.id.detailprice);
        mAfteSalerDetailAdapter = new AfteSalerDetailAdapter(R.layout.afte_saler_detail_adapter);
        detailRecycler.setAdapter(mAfteSalerDetailAdapter);
        setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        //设置弹出窗口高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //设置窗口可获取焦点，即可相应键盘事件
        this.setFocusable(true);
        //设置背景
        this.setBackgroundDrawable(new BitmapDrawable());
        //设置是否有焦点
        this.setFocusable(true);
        // 设置点击外面可取消显示
        this.setOutsideTouchable(true);

    }



    public static class  Builder{
        AfterSaleDetailPopu mDialog;
        public Builder(Context context){
            mDialog = new AfterSaleDetailPopu(context);
        }

        public Builder setParent(View parent){
            mDialog.parent = parent;
            return  this;
        }




        public Builder setData(List<MembersBean>data){
            mDialog.totalList = data;
            mDialog.mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            // Unlike the dialog, the sum is not rescaled: "12.5" plus "0.333" shows 12.833, and a
            // single "10" shows 10.0.
            BigDecimal price = BigDecimal.ZERO;
            for (int i =0 ;i<mDialog.totalList.size();i++){
                price  =  price.add(BigDecimal.valueOf(Double.parseDouble(mDialog.totalList.get(i).getRefund_price())));
            }
            mDialog.detailPrice.setText(mDialog.context.getResources().getString(R.string.yuan)+price.toPlainString());
            return this;
        }
        public AfterSaleDetailPopu create(){
            mDialog.detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            // Binding happens here rather than in setData, so the list given last before create is
            // what appears.
            mDialog.mAfteSalerDetailAdapter.setNewData(mDialog.totalList);
            // Zero specs are UNSPECIFIED, giving the content's natural size before it is shown.
            mDialog.view.measure(0,0);
            int popuHeight = mDialog.view.getMeasuredHeight();
            int popuWidth = mDialog.view.getMeasuredWidth();
            int [] arrays = new int[2];
            mDialog.parent.getLocationOnScreen(arrays);
            // 显示在 parent 上方并水平居中
            mDialog.showAtLocation(mDialog.parent,0,arrays[0]+(mDialog.parent.getWidth()/2)-(popuWidth/2),arrays[1]-popuHeight);
                 return mDialog;
        }



    }


}
