/*
 * Shows a bottom-anchored, full-width dialog that lists refund items and their total price in
 * yuan. The Builder makes the dialog up front, then stores the item list and the commit listener
 * on it. The public show() must call super.show() first, because Dialog runs onCreate on the first
 * show, and onCreate is where the views and adapter are looked up. After that, the private show
 * binds the list, wires the click handlers, writes the two-decimal total and sizes the window.
 */
package com.talrolor.activities.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.AfteSalerDetailAdapter;
import com.talrolor.activities.bean.MembersBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class AfterSaleDetailDialog extends Dialog {

    private TextView amount ;
    private Button button ;
    private MaxHeightRecyclerView detailRecycler;
    private AfteSalerDetailAdapter mAfteSalerDetailAdapter;
    private ImageView mClose;
    private TextView detail, detailPrice;
    /**
     * Builder.setData replaces this with the caller's list by reference, so later changes to that
     * list show up at the next show.
     */
    private List<MembersBean>totalList  = new ArrayList<>();
    /**
     * Private, so instances come only from Builder.
     */
    private AfterSaleDetailDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view field stays null until this runs, which Dialog does during the first show()
        // call.
        setContentView(R.layout.after_sale_detail_dialog);
        amount = (TextView)findViewById(R.id.amount);
        button = (Button)findViewById(R.id.button);
        detailRecycler = (MaxHeightRecyclerView)findViewById(R.id.detailRecycler);
        detailRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mClose = (ImageView)findViewById(R.id.close);
        detail = (TextView)findViewById(R.id.detail);
        detailPrice = (TextView)findViewById(R.id.detailprice);
        mAfteSalerDetailAdapter = new AfteSalerDetailAdapter(R.layout.afte_saler_detail_adapter);
        detailRecycler.setAdapter(mAfteSalerDetailAdapter);
    }

    @Override
    public void show() {
        super.show();
       // Runs after super.show() so that onCreate has already filled the view fields; in the other
       // order the adapter and buttons would still be null.
       show(this);
    }

    private void show(final AfterSaleDetailDialog dialog){
        // The list is rebound on every show, so data set through the Builder between shows is
        // picked up.
        mAfteSalerDetailAdapter.setNewData(totalList);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; the dialog stays open unless the listener closes it.
                listener.commit();
            }
        });
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each refund_price must parse as a double, or show throws; an empty list shows the yuan
        // string followed by 0.00. The sum is kept in decimal and shown with two places.
        BigDecimal sum = BigDecimal.ZERO;
        for (int i =0 ;i<totalList.size();i++){
            sum  =  sum.add(BigDecimal.valueOf(Double.parseDouble(totalList.get(i).getRefund_price())));
        }
        // HALF_UP to two places, e.g. prices "12.5" and "0.333" sum to 12.833 and show as 12.83.
        String price = sum.setScale(2, RoundingMode.HALF_UP).toPlainString();
        detailPrice.setText(getContext().getResources().getString(R.string.yuan)+price);
        amount.setText(getContext().getResources().getString(R.string.yuan)+price);
        // Window settings are reapplied on each show; getWindow() is usable once show has attached
        // the dialog.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //宽度充满屏幕
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(p);
        //设置背景颜色 即color的alpha值
        dialogWindow.setBackgroundDrawableResource(R.color.alpha_80_white);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }


    /**
     * Wraps a single dialog made in the constructor; create() returns that same instance every
     * time.
     */
    public static class  Builder{
        private AfterSaleDetailDialog mDialog;
        public Builder(Context context){
            mDialog = new AfterSaleDetailDialog(context);
        }
        public Builder setData(List<MembersBean>data){
            mDialog.totalList = data;
            return this;
        }
        public Builder setListener(CommitListener listener){
            mDialog.listener = listener;
            return this;
        }
        public AfterSaleDetailDialog create(){
            return mDialog;
        }
    }
    /**
     * Set only through Builder.setListener; read when the commit button is clicked.
     */
    CommitListener listener;
    public interface CommitListener{
        void commit();
    }



}
