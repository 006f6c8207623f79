/*
 * Measures and draws its text by hand rather than through TextView's layout, with each character
 * taking a cell charWidth wide and charHeight tall. onMeasure counts the columns and the longest
 * column to size the view. onDraw paints the characters one by one, starting at the right edge and
 * moving left. Both use rowsPerColumn, so a column breaks after the same number of characters in
 * each.
 */
package com.talrolor.ecard.weight.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Writes its text vertically: characters run top to bottom in columns that go from right to left,
 * a new column at a line break or when the height is used up.
 */
public class QMUIVerticalTextView extends TextView {

    public QMUIVerticalTextView(Context context) {
        super(context);
    }

    public QMUIVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float charHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // The full font height from ascent to descent is the step between characters in a column.
        return fm.descent - fm.ascent;
    }

    private float charWidth() {
        // A column is 1.2 times the text size wide, leaving a gap between columns.
        return getPaint().getTextSize() * 1.2f;
    }

    /** How many characters one column holds for a content height (0: no limit). */
    private int rowsPerColumn(int contentHeight) {
        // Worked example: content height 200 with charHeight 45 gives 4 per column, and the result
        // is at least 1 even when a character is taller than the space.
        return contentHeight <= 0 ? Integer.MAX_VALUE : Math.max(1, (int) (contentHeight / charHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With an unspecified height there is no limit, so each line of text stays in one column.
        int contentHeight = heightMode == MeasureSpec.UNSPECIFIED ? 0
                : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int rows = rowsPerColumn(contentHeight);
        int columns = 0, longest = 0, row = 0;
        CharSequence text = getText();
        for (int i = 0; i < text.length(); i++) {
            // The columns == 0 test opens the first column at the first character. A '\n' opens a
            // new column without taking a row.
            if (text.charAt(i) == '\n' || row == rows || columns == 0) {
                columns++;
                row = 0;
            }
            if (text.charAt(i) != '\n') {
                row++;
                longest = Math.max(longest, row);
            }
        }
        // Worked example: 3 columns at text size 20 give ceil(3 * 24) = 72px, plus the horizontal
        // padding.
        int width = (int) Math.ceil(columns * charWidth()) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(longest * charHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int rows = rowsPerColumn(getHeight() - getPaddingTop() - getPaddingBottom());
        // The first column sits against the right edge, inside the padding.
        float x = getWidth() - getPaddingRight() - charWidth();
        // Subtracting ascent, which is negative, moves the baseline down so that the first
        // character's top meets the top padding.
        float top = getPaddingTop() - paint.getFontMetrics().ascent;
        int row = 0;
        CharSequence text = getText();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A full column moves to a new column on the left, and the current character goes at
            // its top; a '\n' only moves the column and draws nothing.
            if (c == '\n' || row == rows) {
                x -= charWidth();
                row = 0;
                if (c == '\n') {
                    continue;
                }
            }
            canvas.drawText(String.valueOf(c), x, top + row * charHeight(), paint);
            row++;
        }
    }
}
