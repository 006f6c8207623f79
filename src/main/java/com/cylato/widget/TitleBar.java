/*
 * A white RelativeLayout title bar built in code: a back image pinned left, a single-line centred
 * title, and a right-hand slot that holds either a text or an image, both hidden at first. The
 * right text and right image sit in the same place and share one click listener, so setRightText
 * and setRightDrawable each show one and hide the other. Clicks go to the single OnTitleBarClick
 * set by setOnTitleBarClick and are dropped while none is set.
 */
package com.cylato.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylato.R;

/**
 * The screens' title bar: a back button on the left, the title in the middle and an optional
 * text or icon on the right.
 */
public class TitleBar extends RelativeLayout {
    private ImageView left;
    private TextView title;
    private TextView rightText;
    private ImageView rightImage;
    private OnTitleBarClick onTitleBarClick;

    public interface OnTitleBarClick {
        void leftClick();

        void rightClick();
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // The 12dp padding and 48dp minimum height are converted to pixels through dp().
        int pad = dp(12);
        setMinimumHeight(dp(48));
        left = new ImageView(context);
        left.setImageResource(R.mipmap.backtrack);
        left.setPadding(pad, pad, pad, pad);
        // The back button is a fixed 48dp tall touch target; with 12dp padding above and below,
        // the icon gets 24dp of that height.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine(true);
        // Long titles are cut with an ellipsis rather than wrapping. The title is centred on the
        // whole bar, independently of the side views.
        title.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.parseColor("#333333"));
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        // Hidden until setRightText is called.
        rightText.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightText, rightParams);

        rightImage = new ImageView(context);
        rightImage.setPadding(pad, pad, pad, pad);
        rightImage.setVisibility(GONE);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        // Uses the same right-aligned slot as rightText; only one of the two is ever made visible
        // by the setters.
        imageParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightImage, imageParams);

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarClick != null) {
                    onTitleBarClick.leftClick();
                }
            }
        });
        // One listener serves both right-hand views, so the handler can't tell which was tapped; a
        // GONE view receives no taps.
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleBarClick != null) {
                    onTitleBarClick.rightClick();
                }
            }
        };
        rightText.setOnClickListener(right);
        rightImage.setOnClickListener(right);
    }

    /**
     * Converts dp to pixels for this display and truncates the result: 12dp at density 2.625 is
     * 31.5, which becomes 31.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Swaps only the image; the back button keeps its visibility and click listener.
     */
    public void setLeftDrawable(int resId) {
        left.setImageResource(resId);
    }

    /**
     * Showing the image hides any right text, because both occupy the same spot.
     */
    public void setRightDrawable(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
    }

    /**
     * Showing the text hides any right image for the same reason.
     */
    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        rightImage.setVisibility(GONE);
    }

    /**
     * Replaces any earlier handler; passing null makes both click paths do nothing.
     */
    public void setOnTitleBarClick(OnTitleBarClick onTitleBarClick) {
        this.onTitleBarClick = onTitleBarClick;
    }
}
