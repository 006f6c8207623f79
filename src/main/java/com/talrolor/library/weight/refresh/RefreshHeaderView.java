/*
 * Pull-to-refresh header laid out in code: a 20dp progress spinner followed by the refreshing
 * text, centred in a horizontal row.
 */
package com.talrolor.library.weight.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的头部：转圈加文字
 */
public class RefreshHeaderView extends LinearLayout {
    private final TextView textView;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setText("正在刷新");
        // The gap between spinner and text is half the spinner size, 10dp.
        textView.setPadding(size / 2, 0, 0, 0);
        addView(textView);
    }
}
