/*
 * Shows the supplied year/month list in a RecyclerView with a cancel button. A month tapped in
 * DateAdapter is forwarded as year and month strings to the caller's listener, and then the dialog
 * closes. Cancel only closes the dialog. The list and the listener are fixed when the dialog is
 * constructed and are read when onCreate runs.
 */
package com.talrolor.mine.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.mine.R;
import com.talrolor.mine.adapter.DateAdapter;
import com.talrolor.mine.bean.DateBean;

import java.util.List;

/**
 * The earlier point screens' date filter (mine.ui.point.detail): the years with their month grids
 * (mine's DateAdapter); a tapped month goes to the listener and closes the dialog. Its views are the
 * point part's date dialog's.
 */
public class DateDialog extends Dialog {
    /**
     * The caller's list is stored as given and handed straight to the adapter.
     */
    private final List<DateBean> dateBeanList;
    /**
     * Called without a null check when a month is tapped, so it must be non-null.
     */
    private final OnItemClickListener onItemClickListener;

    public DateDialog(Context context, List<DateBean> dateBeanList, OnItemClickListener onItemClickListener) {
        super(context);
        this.dateBeanList = dateBeanList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_dialog_date);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the caller's list itself, so the caller's DateBean objects are what
        // get displayed.
        DateAdapter dateAdapter = new DateAdapter(R.layout.point_item_date, dateBeanList);
        dateAdapter.setOnItemClickListener(new DateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String year, String month) {
                // The listener runs before dismiss, so the caller gets the choice while the dialog
                // is still showing.
                onItemClickListener.onItemClick(year, month);
                dismiss();
            }
        });
        recyclerView.setAdapter(dateAdapter);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(String year, String month);
    }
}
