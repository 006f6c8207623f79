/*
 * Stacks several child views and keeps one visible: an empty-data layout, a network-error layout
 * and a loading layout, inflated in that order by the constructor from attributes or library
 * defaults, followed by whatever content the XML declares inside it. Because the three state
 * layouts are inflated first, XML children are appended after them and the first content child
 * sits at index 3. onFinishInflate hides every child except the last and wires the retry area of
 * the error layout. showEmpty, showError, showLoading and showContent each make one index visible
 * and hide the rest.
 */
package com.talrolor.library.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.library.R;

public class LoadingLayout extends FrameLayout {

    private int emptyView;
    private int errorView;
    private int loadingView;
    public ImageView circle;
    private LinearLayout communal_failload_layout;
    private Animation rightCircle;
    private OnClickListener onLoadingClickListener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Each attribute falls back to the library's default layout when unset; the finally block
        // recycles the TypedArray even if an inflation throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingLayout, 0, 0);
        try {
            emptyView = typedArray.getResourceId(R.styleable.LoadingLayout_emptyView, R.layout.view_custom_empty_data);
            errorView = typedArray.getResourceId(R.styleable.LoadingLayout_errorView, R.layout.view_custom_network_error);
            loadingView = typedArray.getResourceId(R.styleable.LoadingLayout_loadingView, R.layout.view_custom_loading_data);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            // These three calls fix child indexes 0, 1 and 2, which the show methods rely on;
            // reordering them changes which state each method reveals.
            inflater.inflate(emptyView, this, true);
            inflater.inflate(errorView, this, true);
            inflater.inflate(loadingView, this, true);

            initViews();
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * 初始化
     */
    private void initViews() {

        // One full clockwise turn about the view's own centre in 500 ms, holding the final frame.
        rightCircle = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rightCircle.setDuration(500);
        rightCircle.setFillAfter(true);

        // Searched across all inflated children, so whichever error layout is chosen must contain
        // this id or the listener setup in onFinishInflate fails.
        communal_failload_layout = findViewById(R.id.ll_set_network);

    }

    public void setNodataBt(int visbily) {

    }

    public void setNodataBt(int visbily, Activity activity, Class<?> targetActivity) {

    }

    public void setNodataText(String text) {


    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //初始化时只显示最后一个子View
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.setVisibility(GONE);
        }

        communal_failload_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoadingClickListener != null) {
                    circle.startAnimation(rightCircle);
                    // The 600 ms delay lets the 500 ms spin finish before the listener runs, for
                    // example a reload that then calls showLoading; the Handler posts on the UI
                    // thread that handles the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onLoadingClickListener.onClick(v);
                        }
                    }, 600);

                }
            }
        });
    }

    /**
     * Until a non-null listener is set, tapping the retry area neither spins the icon nor calls
     * anything.
     */
    public void setOnRetryClickListener(OnClickListener onLoadingClickListener) {
        this.onLoadingClickListener = onLoadingClickListener;
    }

    public void showEmpty() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (i == 0) {
                child.setVisibility(VISIBLE);//空数据
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    public void showError() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (i == 1) {
                child.setVisibility(VISIBLE);//无网络
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    public void showLoading() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (i == 2) {
                child.setVisibility(VISIBLE);
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    public void showContent() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // If the XML declared no child, index 3 does not exist and this hides every state
            // view, leaving nothing visible.
            if (i == 3) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

}
