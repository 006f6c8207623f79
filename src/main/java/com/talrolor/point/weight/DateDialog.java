/*
 * Shows a transparent, full-screen dialog listing dates vertically and relays the user's picks to
 * one listener. Views are built in onCreate, which runs on the first show, so the list and
 * listener passed to the constructor must be ready by then. Tapping a date reports its year-month
 * and day and leaves the dialog open. Complete notifies the listener and then closes the dialog,
 * while Cancel only closes it.
 */
package com.talrolor.point.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talrolor.coupon.R;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.point.adapter.DateAdapter;
import com.talrolor.point.bean.DateBean;

import java.util.HashMap;
import java.util.List;

public class DateDialog extends Dialog {

    Context context;

    /**
     * Held by reference and handed to the adapter as is, so changes made before the first show are
     * what gets displayed.
     */
    List<DateBean> dateBeanList;


    /**
     * Required: it is called without a null check on both date taps and Complete.
     */
    OnItemClickListener onItemClickListener;

    public DateDialog(Context context, List<DateBean> dateBeanList, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.dateBeanList = dateBeanList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_dialog_date);
        Window dialogWindow = getWindow();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Set after setContentView so the layout fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        HashMap<String, Integer> map = new HashMap<>();
        // Only a top gap of dip2px(12) is set, placing that space above each row.
        map.put("top_decoration", UnitUtils.dip2px(context, 12));
        recyclerView.addItemDecoration(new RecycleViewDivider(map));
        DateAdapter dateAdapter = new DateAdapter(R.layout.point_item_date, dateBeanList);

        recyclerView.setAdapter(dateAdapter);


        // Passes taps through unchanged and does not dismiss, so the user can change the pick
        // before pressing Complete.
        dateAdapter.setOnItemClickListener(new DateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String yearMonth, String day) {
                onItemClickListener.onItemClick(yearMonth,day);
            }
        });

        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tvComplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifies before dismissing so the caller acts while the dialog is still showing.
                onItemClickListener.onCompleteClick();
                dismiss();
            }
        });
    }

    /**
     * Only delegates; onCreate runs inside super.show() the first time.
     */
    @Override
    public void show() {
        super.show();
    }

    public interface OnItemClickListener {
        void onItemClick(String yearMonth, String day);
        void onCompleteClick();
    }
}
