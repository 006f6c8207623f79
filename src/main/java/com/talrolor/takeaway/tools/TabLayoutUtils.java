/*
 * Adjusts TabLayout tab views by reflection on support library internals, resizing each tab and
 * setting its side margins. setIndicator posts its work so that it runs after layout. It shrinks
 * each tab to its text width, and the indicator drawn under the tab narrows with it.
 * setUpIndicatorWidth runs at once and gives each tab wrap-content size with start and end
 * margins. Both methods print reflection failures, and tabs from the failing point on are left
 * unchanged.
 */
package com.talrolor.takeaway.tools;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TabLayoutUtils {
    public static void setIndicator(TabLayout tabLayout, int leftDip) {
        // Posting delays the work until the tab views have been laid out, so the text widths are
        // usually known.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //指示器
                    LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
                    int tabChildCont = layout.getChildCount();
                    for (int i = 0; i < tabChildCont; i++) {
                        View tabView = layout.getChildAt(i);
                        // The private mTextView field is read by name; if a tab class lacks it,
                        // NoSuchFieldException ends the loop for this tab and all the tabs after
                        // it.
                        Field mTextView = tabView.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView mTextViewField = (TextView) mTextView.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //获取文字宽高
                        int width = mTextViewField.getWidth();
                        // A text view not yet laid out reports width 0, so it is measured with
                        // unspecified specs to get its natural width.
                        if (width == 0) {
                            mTextViewField.measure(0, 0);
                            width = mTextViewField.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // leftDip is used unchanged as both the left and the right margin.
                        params.leftMargin = leftDip;
                        params.rightMargin = leftDip;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void setUpIndicatorWidth(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        LinearLayout layout = null;
        try {
            // If the field lookup failed, tabStrip stays null and the fallback below is used.
            if (tabStrip != null) {
                layout = (LinearLayout) tabStrip.get(tabLayout);
            } else {
                // support 28 renamed mTabStrip; the strip is the TabLayout's only child
                layout = (LinearLayout) tabLayout.getChildAt(0);
            }
            int tabChildCount = layout.getChildCount();

            for (int i = 0; i < tabChildCount; i++) {
                View tabView = layout.getChildAt(i);
                tabView.setPadding(0, 0, 0, 0);
                // Weight 0 with a wrap-content width keeps each tab at its content size instead of
                // sharing out the strip's width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);

                // Start and end margins exist only from API 17, so on older versions the tabs get
                // no margins.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    params.setMarginStart(leftDip);
                    params.setMarginEnd(rightDip);
                }
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
