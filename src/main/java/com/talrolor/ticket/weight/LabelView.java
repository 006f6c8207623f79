/*
 * Lays out clickable tag views in rows that wrap when the next tag would pass the right padding,
 * the way text flows onto new lines. The constructor reads the styled attributes into fields that
 * each TagView reads when it is built, so those values are in place before setTags runs. setTags
 * clears the group and adds one TagView per BaseEntity, storing the entity as that view's tag. A
 * click goes through one shared internal listener, which hands that entity to the
 * OnTagClickListener. onMeasure and onLayout apply the same wrapping test, the first to size the
 * group and the second to place each child.
 */
package com.talrolor.ticket.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import com.talrolor.library.model.BaseEntity;
import com.talrolor.ticket.R;

import java.util.List;

/**
 * 标签视图
 */

public class LabelView extends ViewGroup {

    private final int     default_text_color            = Color.rgb(0x49, 0xc1, 0x20);
    private       int     textColor;
                  /**
                   * Zero, the default, means no limit; a positive value caps how many rows
                   * onMeasure counts toward the height.
                   */
                  int     maxLines;
    private       int     positionSelect;
    /**
     * Pixel height given to every tag; zero leaves tags at their wrapped text height.
     */
    private       int     tagHeight;
    private       TagView selectTagView;

    /**
     * Null leaves each TagView with its default background.
     */
    private Drawable backgroundDrawable;

    private float textSize;

    private OnTagClickListener mOnTagClickListener;

    /**
     * One instance serves every tag, so it tells tags apart only by the entity each view carries
     * as its tag.
     */
    private       InternalTagClickListener mInternalTagClickListener = new InternalTagClickListener();

    /**
     * Field initializers run after the ViewGroup constructor returns, so getResources() is ready
     * here; these pixel values are only the fallbacks used when an attribute is missing.
     */
    private final float default_text_size               = sp2px(13);
    private final float default_horizontal_spacing      = dp2px(8);
    private final float default_vertical_spacing        = dp2px(4);
    private final float default_horizontal_padding      = dp2px(12);
    private final float default_vertical_padding        = dp2px(3);
    private       int   horizontalSpacing;                                //标签的水平间距
    private       int   verticalSpacing;                                  //标签的垂直间距
    private       int   horizontalPadding;                                //标签的水平内距
    private       int   verticalPadding;                                  //标签的垂直内距


    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        try {
            textColor = typedArray.getColor(R.styleable.LabelView_atg_textColor, default_text_color);

            backgroundDrawable = typedArray.getDrawable(R.styleable.LabelView_atg_background);

            textSize = typedArray.getDimension(R.styleable.LabelView_atg_textSize, default_text_size);

            // getDimension gives pixels as a float and the cast truncates, so 12.75 becomes 12.
            horizontalSpacing = (int) typedArray.getDimension(R.styleable.LabelView_atg_horizontalSpacing, default_horizontal_spacing);
            verticalSpacing = (int) typedArray.getDimension(R.styleable.LabelView_atg_verticalSpacing, default_vertical_spacing);
            horizontalPadding = (int) typedArray.getDimension(R.styleable.LabelView_atg_horizontalPadding, default_horizontal_padding);
            verticalPadding = (int) typedArray.getDimension(R.styleable.LabelView_atg_verticalPadding, default_vertical_padding);
            tagHeight = (int) typedArray.getDimension(R.styleable.LabelView_atg_height, 0);
            maxLines = typedArray.getInteger(R.styleable.LabelView_atg_maxLines, 0);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedArray.recycle();
        }
    }

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        // Supplies R.attr.tagGroupStyle as the default style attribute when inflated from XML.
        this(context, attrs, R.attr.tagGroupStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children must be measured first, because the loop below reads getMeasuredWidth and
        // getMeasuredHeight, which hold no fresh values until then.
        measureChildren(widthMeasureSpec, heightMeasureSpec);//通知所有的子控件进行测量

        int cCount = getChildCount();

        int cWidth;
        int cHeight;
        int totalHeight = 0;//这个ViewGrop的总高度，实际上当换行的时候高度才需要相加
        View child;

        int cTotalWidth = 0;
        int cLineMaxHeight = 0;
        // Counts wraps, so it is one less than the number of rows; zero means every visible tag
        // fits on one row.
        int lines = 0;//行数
        lab:
        for (int i = 0; i < cCount; i++) {
            child = getChildAt(i);

            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();

            if (child.getVisibility() != View.GONE) {//如果当前控件不是隐藏的
                cTotalWidth += cWidth;//不管需不需要换行，都把这个子控件的宽度加起来（最后其实是主要就使用这个cTotalWidth值）
                // The running width includes the spacing after every earlier child, and it is
                // tested against the width minus the horizontal padding. For example, with an
                // inner width of 300, tags 100 wide and spacing 8, the totals are 108, then 216,
                // then 316 > 300, so the third tag starts line two.
                if (sizeWidth - getPaddingLeft() - getPaddingRight() < cTotalWidth) {//说明需要换行了
                    lines++;//行数增加
                    // With maxLines 2, the first wrap adds row one to the height and continues,
                    // the second wrap breaks out, and the addition after the loop adds row two, so
                    // the height covers exactly two rows; lines drops back to 1 so the width rule
                    // still treats the group as wrapped, while with maxLines 1 it drops to 0 and
                    // the single-row width rule applies.
                    if (this.maxLines > 0 && lines == this.maxLines) {
                        lines = lines - 1;
                        break lab;
                    }

                    totalHeight += cLineMaxHeight + verticalSpacing;//这个从第二行开始才执行，所以上面用cLineMaxHeight记录了第一行的高度

                    // The wrapped child opens the new row, so the running width restarts at its
                    // width plus the gap after it, not at zero.
                    cTotalWidth = cWidth + horizontalSpacing;//现在让cTotalWidth等于换行的控件占用的长度以及设置的间距宽度

                    cLineMaxHeight = cHeight;//换行的第一个控件初始化高度值
                } else {
                    // Tracks the tallest tag on the current row, since that decides where the next
                    // row starts.
                    cLineMaxHeight = Math.max(cLineMaxHeight, cHeight);
                    cTotalWidth += horizontalSpacing;
                }
            }
        }
        totalHeight += cLineMaxHeight;//上面计算高度是高度累加的前提是换行了，但是我们需要累加上cLineMaxHeight
        totalHeight = totalHeight + getPaddingTop() + getPaddingBottom();

        // A single row sizes to its content: two tags 100 wide with spacing 8 and padding 10 on
        // each side give 100 + 8 + 100 + 8 + 20 = 236, the trailing gap included; once any row
        // wraps, the full offered width is taken.
        if (lines == 0) {
            cTotalWidth += getPaddingLeft() + getPaddingRight();
        } else {
            cTotalWidth = sizeWidth;//有换行时占满可用宽度
        }

        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : cTotalWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : totalHeight);//这里非常关键：如果modeWidth或者modeHeight的值是MeasureSpec.EXACTLY的话，那么宽度或者高度就使用sizeWidth或者sizeHeight
        //如果modeWidth或者modeHeight的值不是MeasureSpec.EXACTLY的话，那么宽度或者高度就使用我们自己计算出来的值cTotalWidth或者totalHeight
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int leftOffset = getPaddingLeft();//当前行下一个标签的起始x坐标，从左边的padding值开始
        int maxRight = r - l - getPaddingRight();//这个是这个控件所能达到最大的右边
        int cTop = getPaddingTop();//先初始化好顶部的padding值

        int left;
        int right;
        int top;
        int bottom;

        int cWidth;
        int cHeight;

        // Height of the tallest child placed so far on the current row; it sets how far down the
        // next row begins.
        int cLineMaxHeight = 0;

        int cCount = getChildCount();
        View child;
        // Every visible child is placed, including any beyond the rows onMeasure counted under
        // maxLines; that limit only shortens the measured height.
        for (int j = 0; j < cCount; j++) {
            child = getChildAt(j);

            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();

            if (child.getVisibility() != View.GONE) {//如果当前控件不是隐藏的
                left = leftOffset;
                // A tag 120 wide starting at x 200 in a group whose maxRight is 300 would end at
                // 320, so it moves to the next row.
                if (left + cWidth > maxRight) {//如果这个标签控件右边超出了padding,那么换行显示
                    // The new row starts below the previous row's tallest child plus the vertical
                    // spacing.
                    cTop += cLineMaxHeight + verticalSpacing;
                    leftOffset = getPaddingLeft();
                    left = leftOffset;//换行之后，最left自然就变成padding值了
                    cLineMaxHeight = cHeight;//换到新行了之后，最高的那个需要重新初始化值，变成下面这句代码的值
                } else {
                    cLineMaxHeight = Math.max(cLineMaxHeight, cHeight);
                }
                right = left + cWidth;
                // Children are top-aligned on their row; a shorter tag is not centered against the
                // tallest one.
                top = cTop;

                bottom = top + cHeight;
                child.layout(left, top, right, bottom);
                // The next tag starts after this one plus the horizontal gap, so the wrap test
                // above already includes the spacing.
                leftOffset += cWidth + horizontalSpacing;
            }
        }
    }

    /**
     * 返回最后一个标签
     */
    protected TagView getLastNormalTagView() {
        // getChildAt returns null when the group is empty, so this returns null rather than
        // throwing.
        return this.getTagAt(this.getChildCount() - 1);
    }


    public void setTags(List<BaseEntity> tagList) {
        // Existing tags are dropped first, so each call replaces the whole set; a null list throws
        // NullPointerException only after the views are removed.
        removeAllViews();
        int index = 0;
        for (BaseEntity str : tagList) {
            // Writes each entity's index in the list into the entity itself, so the objects passed
            // in are changed.
            str.setPosition((index++));
            appendTag(str);
        }
    }

    protected TagView getTagAt(int index) {
        // The cast holds for children added by appendTag; a child of another type added through
        // addView would throw ClassCastException here.
        return (TagView) this.getChildAt(index);
    }

    protected void appendTag(BaseEntity tag) {
        // Passes 1, the value of TagView.STATE_NORMAL.
        TagView newTagView = new TagView(getContext(), 1, tag);
        newTagView.setOnClickListener(mInternalTagClickListener);
        this.addView(newTagView);
    }

    public float dp2px(float value) {
        // Converts with the display metrics: on a screen with density 2.0, dp2px(8) returns 16.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public float sp2px(float value) {
        // Also scaled by the user's font size setting: density 2.0 with font scale 1.0 turns 13
        // into 26.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {//如果要为ViewGroup指定它里面的元素的LayoutParams,那么ViewGroup必须复写这个方法
        // Children declared in XML inside this group get this class's params, built from
        // layout_width and layout_height.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 内部使用的LayoutParams
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * Creates a new set of layout parameters. The values are extracted from
         * the supplied attributes set and context. The XML attributes mapped to
         * this set of layout parameters are:
         *
         * <ul>
         * <li><code>layout_width</code>: the width, either an exact value,
         * {@link ViewGroup.LayoutParams#MATCH_PARENT}, or
         * {@link ViewGroup.LayoutParams#WRAP_CONTENT}; see {@link #width}</li>
         * <li><code>layout_height</code>: the height, either an exact value,
         * {@link ViewGroup.LayoutParams#MATCH_PARENT}, or
         * {@link ViewGroup.LayoutParams#WRAP_CONTENT}; see {@link #height}</li>
         * </ul>
         *
         * @param c     the application environment
         * @param attrs the set of attributes from which to extract the layout
         *              parameters' values
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }


        /**
         * {@inheritDoc}
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

    }

    public void setOnTagClickListener(OnTagClickListener l) {
        this.mOnTagClickListener = l;
    }

    class InternalTagClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Relies on appendTag giving each child the TagView type and its BaseEntity as the
            // view tag; a tag built with a null entity reaches the listener as null.
            TagView tv = (TagView) v;
            // The listener is read at click time, so it may be set before or after setTags.
            if (mOnTagClickListener != null) {
                mOnTagClickListener.onTagClick(((BaseEntity) tv.getTag()));
            }
        }

    }

    /**
     * 标签控件
     */
    public class TagView extends TextView {

        public static final int STATE_NORMAL = 1;
        public static final int STATE_CLICK  = 2;

        private Paint      mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Rect       mOutRect     = new Rect();
        private Path       mBorderPath  = new Path();
        private PathEffect mPathEffect  = new DashPathEffect(new float[]{10, 5}, 0);

        /**
         * Reads the enclosing LabelView's fields, so padding, height, text size and background
         * come from that group's attributes.
         */
        public TagView(Context context, int state, BaseEntity bean) {
            super(context);

            this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            if (tagHeight > 0) {
                // LayoutParams here is LabelView.LayoutParams; width stays WRAP_CONTENT and height
                // is the fixed pixel value.
                this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, tagHeight));
            } else {
                this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            if (bean != null) {
                this.setText(bean.getName());
            }
            // The entity is stored even when null; InternalTagClickListener reads it back on
            // click.
            this.setTag(bean);
            this.setGravity(Gravity.CENTER);
            // textSize already holds pixels from getDimension, so it is applied as PX; passing SP
            // would scale it a second time.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if(backgroundDrawable!=null){
                // When a drawable is given, each tag gets its own copy of it where one can be made.
                Drawable.ConstantState cs = backgroundDrawable.getConstantState();
                // mutate() keeps state changes on one tag's drawable from showing on the other
                // tags made from the same constant state; without a constant state the one
                // drawable object is set on every tag.
                this.setBackground(cs != null ? cs.newDrawable(getResources()).mutate() : backgroundDrawable);
            }
        }


        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            // Wraps the editor connection so one-character deletes arrive as key events; mutable
            // true lets the wrapper's target be replaced later.
            return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
        }

        @Override
        protected boolean getDefaultEditable() {
            // Returning true makes the TextView start out editable.
            return true;
        }

        private class ZanyInputConnection extends InputConnectionWrapper {

            public ZanyInputConnection(InputConnection target, boolean mutable) {
                super(target, mutable);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {//删除前一个字符时改为发送退格键的按下和松开事件
                if (beforeLength == 1 && afterLength == 0) {
                    // Key up is sent only if key down was accepted, since && stops at the first
                    // false; the result is true only when both were sent.
                    return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                            && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                }
                // Other delete requests, such as two characters or text after the cursor, pass
                // through unchanged.
                return super.deleteSurroundingText(beforeLength, afterLength);
            }


        }
    }

    public interface OnTagClickListener {
        /**
         * Receives the BaseEntity stored on the clicked tag, not the view.
         */
        void onTagClick(BaseEntity tagView);
    }

}
