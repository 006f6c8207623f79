/*
 * Shows a dialog pinned to the top of the window, just under a parent view, with a keyword line, a
 * close button and two lists of tappable rows built from a FilterEntity. The Builder writes the
 * data, parent, close icon and listener straight into private fields before the dialog is shown,
 * because onCreate reads them only once, when it builds the views. Tapping a row rewrites the
 * check flags of its whole list in the caller's FilterEntity and then passes the bean to the
 * CallBack. setKeywordText works both before and after the views exist.
 */
package com.talrolor.filter.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.filter.bean.FilterEntity;
import com.talrolor.takeaway.R;

/**
 * Drop-down filter below a parent view: the titles and the dates of a FilterEntity, the checked
 * one marked; picking one checks it alone and hands it to the CallBack.
 */
public class FilterBlurDialog extends Dialog {
    private FilterEntity mData;
    private View mParent;
    private int mCloseImage;
    private CallBack mListener;
    private String mKeyword;
    private TextView mKeywordView;

    public interface CallBack {
        void callBackTitle(FilterEntity.SearchTitlesBean bean);

        void callBackDate(FilterEntity.SearchDatesBean bean);
    }

    /**
     * The constructor is private, so instances come only from Builder, which fills the fields that
     * onCreate needs.
     */
    private FilterBlurDialog(Context context) {
        super(context, com.talrolor.library.R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filter_blur);
        Window window = getWindow();
        if (window != null && mParent != null) {
            int[] location = new int[2];
            mParent.getLocationOnScreen(location);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            // The dialog's top is placed at the bottom edge of the parent in screen coordinates: a
            // parent at y=200 px with height 120 gives lp.y = 320. The parent must already be laid
            // out; with height 0 the dialog sits at the parent's top.
            lp.y = location[1] + mParent.getHeight();
            window.setAttributes(lp);
        }
        mKeywordView = findViewById(R.id.filter_keyword);
        mKeywordView.setText(mKeyword);
        ImageView close = findViewById(R.id.filter_close);
        // A value of 0 means no icon was given, and the layout's own image is kept.
        if (mCloseImage != 0) {
            close.setImageResource(mCloseImage);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout titles = findViewById(R.id.filter_titles);
        LinearLayout dates = findViewById(R.id.filter_dates);
        if (mData != null && mData.getSearch_titles() != null) {
            for (final FilterEntity.SearchTitlesBean bean : mData.getSearch_titles()) {
                titles.addView(row(bean.getTitle(), bean.isCheck(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comparison is by identity, so only the tapped instance stays
                        // checked, even when another entry has equal fields. The flags live in
                        // mData, so they are still set the next time a dialog is built from the
                        // same entity.
                        for (FilterEntity.SearchTitlesBean other : mData.getSearch_titles()) {
                            other.setCheck(other == bean);
                        }
                        // The listener is optional; without one, a tap only updates the check
                        // flags.
                        if (mListener != null) mListener.callBackTitle(bean);
                    }
                }));
            }
        }
        if (mData != null && mData.getSearch_dates() != null) {
            for (final FilterEntity.SearchDatesBean bean : mData.getSearch_dates()) {
                dates.addView(row(bean.getTitle(), bean.isCheck(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (FilterEntity.SearchDatesBean other : mData.getSearch_dates()) {
                            other.setCheck(other == bean);
                        }
                        if (mListener != null) mListener.callBackDate(bean);
                    }
                }));
            }
        }
    }

    private TextView row(String title, boolean check, View.OnClickListener listener) {
        TextView row = new TextView(getContext());
        // Converts 12 dp to pixels: density 2.0 gives 24 px, and density 1.5 gives 18 px, because
        // the cast drops any fraction.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(title);
        row.setSelected(check);
        // The checked row gets the highlight color and the others get the plain one; both are
        // chosen once, when the row is built.
        row.setTextColor(getContext().getResources().getColor(check ? R.color.Color_1DB4A3 : R.color.Color_58595B));
        row.setOnClickListener(listener);
        return row;
    }

    public void setKeywordText(String keyword) {
        mKeyword = keyword;
        // Before onCreate the view is null, so the text is kept in mKeyword and applied when the
        // view is created.
        if (mKeywordView != null) mKeywordView.setText(keyword);
    }

    public static class Builder {
        /**
         * Each Builder owns one dialog, and create() returns that same instance every time, so
         * later setter calls on the builder still change it.
         */
        private final FilterBlurDialog mDialog;

        public Builder(Context context) {
            mDialog = new FilterBlurDialog(context);
        }

        public Builder setData(FilterEntity data) {
            mDialog.mData = data;
            return this;
        }

        public Builder setParent(View parent) {
            mDialog.mParent = parent;
            return this;
        }

        public Builder setCloseImage(int closeImage) {
            mDialog.mCloseImage = closeImage;
            return this;
        }

        public Builder setListener(CallBack listener) {
            mDialog.mListener = listener;
            return this;
        }

        public FilterBlurDialog create() {
            return mDialog;
        }
    }
}
