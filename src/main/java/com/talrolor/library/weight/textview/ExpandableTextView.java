/*
 * Text block that shows three lines with an ellipsis and offers an expand toggle only when text
 * was cut off. setContent resets to collapsed and, after layout, checks the last shown line for an
 * ellipsis to decide whether the toggle is visible. Tapping the toggle flips between unlimited
 * lines and three.
 */
package com.talrolor.library.weight.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文字：默认最多显示几行，超出时显示“展开/收起”
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_LINES = 3;
    private final TextView content;
    private final TextView toggle;
    private boolean expanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.setTextColor(Color.parseColor("#58595B"));
        content.setMaxLines(COLLAPSED_LINES);
        content.setEllipsize(TextUtils.TruncateAt.END);
        addView(content);
        toggle = new TextView(context);
        toggle.setTextColor(Color.parseColor("#1DB4A3"));
        toggle.setText("展开");
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(v -> {
            expanded = !expanded;
            content.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            toggle.setText(expanded ? "收起" : "展开");
        });
        addView(toggle);
    }

    public void setContent(String text) {
        content.setText(text);
        // Resetting here means new text always starts collapsed, even if the previous text was
        // expanded.
        expanded = false;
        content.setMaxLines(COLLAPSED_LINES);
        toggle.setText("展开");
        // Line count and layout are known only after the TextView has been laid out, so the check
        // is posted.
        content.post(() -> {
            int lines = content.getLineCount();
            // When a longer text is cut to 3 lines, the third line reports ellipsized characters
            // and the toggle shows. Text that fits, or a missing layout, hides it.
            boolean more = lines > 0 && content.getLayout() != null && content.getLayout().getEllipsisCount(lines - 1) > 0;
            toggle.setVisibility(more ? VISIBLE : GONE);
        });
    }
}
