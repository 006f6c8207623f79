/*
 * Shows a list of dishes in a dialog built through its Builder. The Builder's setters write
 * straight into the dialog's fields, and onCreate reads those fields when the dialog is first
 * shown, binding the title, a TakeCartFailureAdapter over the list and the button's listener.
 * Values set after that first show are therefore not applied to the views.
 */
package com.talrolor.takeaway.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeCartFailureAdapter;
import com.talrolor.takeaway.bean.RestaurantFoodEntity;

import java.util.List;

/**
 * Lists the cart's dishes that can no longer be ordered, under a title, with one button; the
 * button cancels the dialog unless a listener is set.
 */
public class LoseEfficacyFoodDialog extends Dialog {
    private String mTitle;
    private List<RestaurantFoodEntity> mDatas;
    /**
     * Default action. setPositiveButton replaces it, so with a custom listener the dialog stays
     * open unless that listener closes it.
     */
    private View.OnClickListener onPositiveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancel();
        }
    };

    private LoseEfficacyFoodDialog(Context context) {
        super(context, com.talrolor.library.R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lose_efficacy_food);
        TextView title = findViewById(R.id.title);
        // An empty or null title keeps whatever text the layout gives the title view.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the caller's list itself; if setDatas was never called, it gets null.
        recyclerView.setAdapter(new TakeCartFailureAdapter(R.layout.item_take_cart_failure, mDatas));
        findViewById(R.id.sure).setOnClickListener(onPositiveListener);
    }

    public static class Builder {
        private final LoseEfficacyFoodDialog mDialog;

        public Builder(Context context) {
            mDialog = new LoseEfficacyFoodDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setDatas(List<RestaurantFoodEntity> datas) {
            mDialog.mDatas = datas;
            return this;
        }

        public Builder setPositiveButton(View.OnClickListener listener) {
            mDialog.onPositiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        /**
         * Returns the same dialog every time, because the Builder holds a single instance.
         */
        public LoseEfficacyFoodDialog create() {
            return mDialog;
        }
    }
}
