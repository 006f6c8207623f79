/*
 * A WebView that keeps its content pinned at scroll position 0,0 and holds a tiny transparent
 * EditText child. Every constructor ends in init, which adds that child except in layout-editor
 * previews. scrollTo always resets to the origin, overScrollBy reports no over-scroll, and
 * onMeasure invalidates before it measures.
 */
package com.cylato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;

/**
 * WebView扩充类
 */
public class WebViewMod extends WebView {
    /**
     * Stays null when the view is built in edit mode, because init returns early there.
     */
    public EditText mFocusDistraction;// 失去焦点
    public Context mContext;


    public WebViewMod(Context context) {
        super(context);
        init(context);
    }

    public WebViewMod(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewMod(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    public WebViewMod(Context context, AttributeSet attrs, int defStyle,
                      boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init(context);
    }

    /**
     * 初始化
     *
     * @param paramContext
     */
    public void init(Context paramContext) {
        if(isInEditMode()){
            return;
        }
        this.mContext = paramContext;
        // 失去焦点
        this.mFocusDistraction = new EditText(paramContext);
        mFocusDistraction.setBackgroundResource(android.R.color.transparent);
        // addView gives the child default layout params, so getLayoutParams() is non-null on the
        // next lines and can be shrunk to 1 by 1 pixel.
        addView(this.mFocusDistraction);
        this.mFocusDistraction.getLayoutParams().width = 1;
        this.mFocusDistraction.getLayoutParams().height = 1;
    }


    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests a redraw on every measure pass before the normal WebView measuring runs.
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
     }

    public void scrollTo(int x, int y) {
        // Any scroll request, including those WebView makes itself, moves to 0,0 instead, so
        // content never scrolls within this view.
        super.scrollTo(0, 0);
    }


    public boolean overScrollBy(int deltaX, int deltaY,
                                int scrollX, int scrollY,
                                int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent) {
        // Returns false without calling super, so no over-scroll offset is applied.
        return false;
    }
}
