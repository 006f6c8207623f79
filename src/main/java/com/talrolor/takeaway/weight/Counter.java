/*
 * A LinearLayout that builds one order button for a dish, chosen by counter_type. The options are
 * a lone "+" that asks to expand, a minus/count/plus stepper, a closed or paused image, a rounded
 * "选规格" button, or a rounded minimum-quantity button. initView clears and rebuilds the children
 * each time, and changeCounterType switches type at runtime. Every click is forwarded to the
 * CounterClickListenr given to setNumChoiceClick, which must be set before the first click.
 * CURRENTNUM is the count reported by getCounterNum.
 */
package com.talrolor.takeaway.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.UnitUtils;
import com.talrolor.takeaway.R;

public class Counter extends LinearLayout {

    int counter_decrease = R.mipmap.takeaway_minus;//减少数量图片
    int counter_increase = R.mipmap.takeaway_white_add;//增加数量图片
    /**
     * init overwrites the value 1 with the attribute's resource id, or 0 when the attribute is
     * absent. The stepper shows it only until setCounterNum(1) replaces the text.
     */
    private int counter_num = 1;//默认数量 num
    private int counter_soldout = R.mipmap.takeawayadd;//售罄图片
    private int counter_outtime = R.mipmap.counter_outtime;//闭餐图片
    private Context mContext;
    private CounterClickListenr choiceClick;//按钮点击

    //手动设置的参数
    public static int DEFAULT_TYPE = 1;//默认"+" 展开
    public static int NORMAL_TYPE = 2;//正常选加菜单
    public static int OUTTIME_TYPE = 3;//闭餐 (the earlier detail screen): its image; a click asks noAvailable
    public static int SOLEOUT_TYPE = 4;//售罄
    public static int SPECIFICATION_TYPE = 5;//规格
    public static int MIN_NUM_TYPE = 6;//x份起购

    /**
     * Compared against the *_TYPE constants and NOT_SELL in initView. A value that matches none of
     * them leaves the view with no children.
     */
    int counter_type;//根据type来切换按钮顺序

    /**
     * Set to 0 by every non-stepper type, and to the given number by setCounterNum.
     */
    private int CURRENTNUM = 0;//当前数量

    private int mTitleTextSize = 12;
    private String mTitleText = "选择规格";
    /**
     * Read only when initView builds MIN_NUM_TYPE, so setCounterStr must run before switching to
     * that type; otherwise the button text is null.
     */
    private String minNumTypeStr;
    TextView mCounterNumText;
    ImageView mCounterDecreaseImage;
    ImageView mCounterIncreaseImg;
    ImageView mCounterSoldOutImage;

    //暂停点单
    public static int NOT_SELL = 7;//暂停点单
    ImageView mCounterOutTimeImage;
    ImageView increase_img;
    /**
     * Set by the two-argument changeCounterType. A click replaces it with "不可售" when it is empty.
     */
    String not_sell_info;
    String counter_type_desc;
    LinearLayout.LayoutParams mCounterDecreaseParams;
    LinearLayout.LayoutParams mCounterIncreaseParams;
    LinearLayout.LayoutParams mCounterNumParams;
    LinearLayout.LayoutParams mCounterNormalParams;
    LinearLayout.LayoutParams mCounterOutTimeParams;
    LinearLayout.LayoutParams mCounterSoldOutParams;
    LinearLayout.LayoutParams mButtonParams;

    public Counter(Context context) {
        this(context, null);
    }

    public Counter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Counter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.counter);
        if (typedArray != null) {
            //默认"+" 展开
            counter_type = typedArray.getInteger(R.styleable.counter_counter_type, DEFAULT_TYPE);
            counter_decrease = typedArray.getResourceId(R.styleable.counter_counter_decrease, R.mipmap.takeaway_minus);
            counter_increase = typedArray.getResourceId(R.styleable.counter_counter_increase, R.mipmap.takeaway_white_add);
            counter_outtime = typedArray.getResourceId(R.styleable.counter_counter_outtime, R.mipmap.counter_outtime);
            counter_soldout = typedArray.getResourceId(R.styleable.counter_counter_soldout, R.mipmap.takeawayadd);
            // Read with getResourceId, so the stored number is a resource id rather than a plain
            // count.
            counter_num = typedArray.getResourceId(R.styleable.counter_counter_num, 0);
            counter_type_desc= typedArray.getString(R.styleable.counter_counter_type_desc);

        }
        // recycle runs after the null check as well, outside it.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // Clearing first keeps repeated type switches from stacking old buttons beside the new
        // ones.
        this.removeAllViews();

        mCounterDecreaseParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCounterIncreaseParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCounterNumParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCounterNormalParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCounterOutTimeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCounterSoldOutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mButtonParams= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The view stored in mCounterDecreaseImage shows the increase image, and its click calls
        // expand.
        if (counter_type == DEFAULT_TYPE) {//默认"+" 展开
            mCounterDecreaseImage = new ImageView(context);
            mCounterDecreaseImage.setLayoutParams(mCounterDecreaseParams);
            mCounterDecreaseImage.setImageResource(counter_increase);
            this.addView(mCounterDecreaseImage);

            mCounterDecreaseImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choiceClick.expand();
                }
            });
            CURRENTNUM = 0;

        } else if (counter_type == NORMAL_TYPE) {//正常选加菜单
            // mCounterIncreaseImg shows the decrease image and calls doDecrease. increase_img
            // shows the increase image and passes itself to doIncrease.
            mCounterIncreaseImg = new ImageView(context);
            mCounterIncreaseImg.setLayoutParams(mCounterIncreaseParams);
            mCounterIncreaseImg.setImageResource(counter_decrease);

            mCounterNumText = new TextView(context);
            mCounterNumText.setLayoutParams(mCounterNumParams);
            mCounterNumText.setMinWidth(UnitUtils.dip2px(mContext,24f));
            mCounterNumText.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
            mCounterNumText.setText(String.valueOf(counter_num));
            mCounterNumText.setGravity(Gravity.CENTER);

            increase_img = new ImageView(context);
            increase_img.setLayoutParams(mCounterIncreaseParams);
            increase_img.setImageResource(counter_increase);

            mCounterIncreaseImg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choiceClick.doDecrease();
                }
            });
            increase_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    choiceClick.doIncrease(increase_img);
                }
            });
            // Children are added in the order minus, count, plus, and onLayout places them left to
            // right in that order.
            this.addView(mCounterIncreaseImg);
            this.addView(mCounterNumText);
            this.addView(increase_img);

            // Resets the stepper to 1 whenever the type is switched to NORMAL_TYPE, so any earlier
            // count is lost.
            setCounterNum(1);

        } else if (counter_type == OUTTIME_TYPE) {//闭餐
            CURRENTNUM = 0;
            mCounterOutTimeImage = new ImageView(context);
            mCounterOutTimeImage.setLayoutParams(mCounterOutTimeParams);
            mCounterOutTimeImage.setImageResource(counter_outtime);
            this.addView(mCounterOutTimeImage);
            mCounterOutTimeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    choiceClick.noAvailable();
                }
            });
        } else if(counter_type==NOT_SELL){//暂停点单
            // Shows the same closed image as OUTTIME_TYPE but calls notSell with a text instead of
            // noAvailable.
            CURRENTNUM = 0;
            mCounterOutTimeImage = new ImageView(context);
            mCounterOutTimeImage.setLayoutParams(mCounterOutTimeParams);
            mCounterOutTimeImage.setImageResource(counter_outtime);
            this.addView(mCounterOutTimeImage);
            mCounterOutTimeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TextUtils.isEmpty(not_sell_info)) {
                        not_sell_info = "不可售";
                    }
                    choiceClick.notSell(not_sell_info);
                }
            });
        } else if(counter_type==SOLEOUT_TYPE){//售罄
            // Adds no child, so a sold-out counter is empty and its count is 0.
            CURRENTNUM = 0;

        } else if(counter_type==SPECIFICATION_TYPE){//单规格
            CURRENTNUM = 0;

            TextView mChoiceSpecification=new TextView(context);
            // mButtonParams is shared by this branch and the MIN_NUM_TYPE branch, and both set the
            // same centre gravity on it.
            mButtonParams.gravity=Gravity.CENTER;
            mChoiceSpecification.setPadding(UnitUtils.dip2px(mContext,8f), UnitUtils.dip2px(mContext,2f), UnitUtils.dip2px(mContext,8f), UnitUtils.dip2px(mContext,2f));
            mChoiceSpecification.setLayoutParams(mButtonParams);
            // Pill shape with a 16dp corner radius filled with the theme colour, behind 8dp by 2dp
            // padding.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius( UnitUtils.dip2px(mContext,16f));
            gradientDrawable.setColor(getResources().getColor(R.color.theme_color));
            mChoiceSpecification.setBackgroundDrawable(gradientDrawable);
            mChoiceSpecification.setTextColor(getResources().getColor(R.color.white));
            mChoiceSpecification.setTextSize(14);
            mChoiceSpecification.setGravity(Gravity.CENTER);
            mChoiceSpecification.setText("选规格");
            this.addView(mChoiceSpecification);
            mChoiceSpecification.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                  choiceClick.specifications();
                }
            });

        }else if(counter_type==MIN_NUM_TYPE){//x份起购

            CURRENTNUM = 0;
            TextView mNotSell=new TextView(context);
            mButtonParams.gravity=Gravity.CENTER;
            mNotSell.setPadding(UnitUtils.dip2px(mContext,8f), UnitUtils.dip2px(mContext,2f), UnitUtils.dip2px(mContext,8f), UnitUtils.dip2px(mContext,2f));
            mNotSell.setLayoutParams(mButtonParams);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius( UnitUtils.dip2px(mContext,16f));
            gradientDrawable.setColor(getResources().getColor(R.color.theme_color));
            mNotSell.setBackgroundDrawable(gradientDrawable);
            mNotSell.setTextColor(getResources().getColor(R.color.white));
            mNotSell.setTextSize(14);
            mNotSell.setGravity(Gravity.CENTER);
            // Text from setCounterStr, e.g. setCounterStr("2") gives "2份起购".
            mNotSell.setText(minNumTypeStr);
            this.addView(mNotSell);
            mNotSell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handled like the DEFAULT_TYPE "+": the listener's expand is asked to open
                    // the dish.
                    choiceClick.expand();
                }
            });

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this view's own specs so their measured sizes are ready for
        // onLayout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout's own placement is replaced: each child keeps its measured size and is laid
        // end to end from the top-left padding, ignoring gravity and margins. Example: with no
        // padding, widths 30, 24 and 30 give left edges at 0, 30 and 54.
        int childCount = getChildCount();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int left = paddingLeft;
        int top = paddingTop;
        int wholeHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            int height = view.getMeasuredHeight();
            int width = view.getMeasuredWidth();
            wholeHeight = Math.max(wholeHeight, height);
            view.layout(left, top, left + width, top + height);
            left = left + width;
        }
    }

    // 设置点击事件
    public void setNumChoiceClick(CounterClickListenr click) {
        choiceClick = click;
    }

    /**
     * Uses increase_img, which exists only after a NORMAL_TYPE build. It shows the grey add image
     * and disables clicks; resetIncreaseGray restores the white image and re-enables them.
     */
    public void setIncreaseGray(){
        increase_img.setImageDrawable(getResources().getDrawable(R.mipmap.takeawayadd));
        increase_img.setEnabled(false);
    }

    public void resetIncreaseGray(){
        increase_img.setImageDrawable(getResources().getDrawable(R.mipmap.takeaway_white_add));
        increase_img.setEnabled(true);
    }
    /**
     * 切换按钮类型，
     * @param type
     * */
    public void changeCounterType(int type) {
        // Rebuilds at once. The listener survives the rebuild because it is kept in a field, not
        // in the old views.
        this.counter_type=type;
        initView(mContext);
    }public void changeCounterType(int type,String not_sell_info) {
        this.counter_type=type;
        this.not_sell_info=not_sell_info;
        initView(mContext);
    }

    /**
     * mCounterNumText must already exist from a NORMAL_TYPE build. Under another type this writes
     * to the last stepper text built, or throws NullPointerException if there never was one.
     */
    public void setCounterNum(int num) {
        CURRENTNUM=num;
        mCounterNumText.setText(String.valueOf(num));
    }public void setCounterStr(String str) {
      // Appends "份起购" to the given text, and must run before changeCounterType(MIN_NUM_TYPE) to
      // take effect.
      minNumTypeStr=str+"份起购";
    }

    public int getCounterNum() {
        return CURRENTNUM;
    }

    public interface CounterClickListenr {
        /**
         * Receives the plus image itself, e.g. as a start point for the caller's own animation.
         */
        void doIncrease(View view);//+

        void doDecrease();//-

        void soldOut();//售罄

        void notSell(String info);//暂停点单

        void expand();//展开

        void specifications();//规格选择

        /** Out of its selling time (OUTTIME_TYPE); the earlier screens answer it. */
        default void noAvailable() {
        }
    }

    /**
     * Spins two full turns around the centre while sliding in from two widths to the right and
     * fading in, over 500 ms. getHiddenAnimation plays the reverse slide and fade.
     */
    private Animation getShowAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        return animationSet;
    }

    private Animation getHiddenAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 2.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(500);
        return animationSet;
    }

}
