/*
 * Keeps a clear icon in the right slot of its compound drawables while there is text, and empties
 * the text when that slot is tapped. A TextWatcher toggles the icon after every change, and
 * onTouchEvent turns a finger lift over the icon into an empty text.
 */
package com.cylato.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An input with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class EdittextClear extends AppCompatEditText {
    private Drawable clear;

    public EdittextClear(Context context) {
        this(context, null);
    }

    public EdittextClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EdittextClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The bounds must be set by hand because setCompoundDrawables draws each drawable at its
        // own bounds.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClear(s.length() > 0);
            }
        });
        showClear(false);
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot, index 2, changes; the left, top and bottom drawables are passed
        // back as they were.
        setCompoundDrawables(drawables[0], drawables[1], show ? clear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift counts only while the icon shows and falls within the right padding plus the icon
        // width. With width 600, padding 20 and icon 48, any x above 532 clears the text.
        // Returning true keeps the base class from handling that lift.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
