/*
 * Shows a time card from a TimeCardEntity in one of two modes, chosen by the buyText XML
 * attribute. In purchase mode the buy button calls BuyClickListener while stock remains and shows
 * "售罄" once stock reaches zero. In owned-card mode the button becomes a transparent bold status
 * label, derived from status, remaining uses and expiry. Both modes first fill the shared header
 * with title, subtitle, struck-through original price, stock, price and tag labels from
 * LabelUtils. Each mode then ends by loading a background image through Glide or falling back to a
 * tinted colour. The constructor saves the button's original background and text so purchase mode
 * can restore them when the view is refilled.
 */
package com.talrolor.talrolor_playfreely.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.DataUtil;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

public class MyCardView extends LinearLayout {

    private TextView mCardName;
    private View cardWhite;
    private TextView mCardOverhead;
    private ImageView play_freely_logo;
    private TextView mBuy;
    /**
     * Saved from the inflated layout so a view that earlier showed "售罄" with no background can get
     * back its original button look.
     */
    private Drawable mBuyBackground;
    private CharSequence mBuyDefaultText;
    private TextView mUnitCost;
    private TextView mUnitCost1;
    private TextView mOriginalPrice;
    private TextView mType;
    private RelativeLayout mBottom;
    private View mLine;
    private TextView mPeriodofvalidity;
    private ImageView rl_content_cardView;
    private TextView mSurplus;
    private LinearLayout mTabFlowLayout;
    private BuyClickListener listener;
    private Context context;
    /**
     * Set once from XML; true selects the owned-card branch of setData, false the purchase branch.
     */
    boolean buyText;


    public MyCardView(Context context) {
        super(context);
    }

    /**
     * Inflates card_layout, caches the child views and applies the XML attributes. setData relies
     * on these views, so only views built through this constructor can be filled.
     */
    public MyCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.card_layout, this);
        mCardName = (TextView) findViewById(R.id.cardName);
        cardWhite = findViewById(R.id.cardWhite);
        mCardOverhead = (TextView) findViewById(R.id.cardOverhead);
        play_freely_logo = (ImageView) findViewById(R.id.play_freely_logo);
        mBuy = (TextView) findViewById(R.id.buy);
        mBuyBackground = mBuy.getBackground();
        mBuyDefaultText = mBuy.getText();
        mUnitCost = (TextView) findViewById(R.id.unitCost);
        mUnitCost1 = (TextView) findViewById(R.id.unitCost1);
        mOriginalPrice = (TextView) findViewById(R.id.originalPrice);
        mSurplus = (TextView) findViewById(R.id.surplus);
        mTabFlowLayout = (LinearLayout) findViewById(R.id.tab_layout);
        mLine = (View) findViewById(R.id.line);
        mLine.setLayerType(LAYER_TYPE_SOFTWARE, null);
        mBottom = (RelativeLayout) findViewById(R.id.bottom);
        mPeriodofvalidity = (TextView) findViewById(R.id.periodofvalidity);
        rl_content_cardView = (ImageView) findViewById(R.id.rl_content_cardView);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cardView);
        boolean buyVissable = typedArray.getBoolean(R.styleable.cardView_buyVissable, false);
        boolean bottomGone = typedArray.getBoolean(R.styleable.cardView_bottom_gone, false);
        buyText = typedArray.getBoolean(R.styleable.cardView_buyText, false);
        // These attributes only ever show the button or hide the bottom bar. When an attribute is
        // false, the layout's own default visibility stays in place.
        if (buyVissable) {
            mBuy.setVisibility(VISIBLE);
        }
        if (bottomGone) {
            mLine.setVisibility(GONE);
            mBottom.setVisibility(GONE);
        }
        typedArray.recycle();
    }

    public MyCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Refills every part of the card, so one view can be reused for different entities. A null
     * entity leaves the view unchanged.
     */
    public void setData(final TimeCardEntity entity) {
        if (entity != null) {
            mCardName.setText(entity.getTitle());
            mCardOverhead.setText(entity.getSubtitle());
            // The original price is shown only when the string is non-empty and parses above zero.
            // For example, "59.9" shows "原价59.9" struck through, while "0" hides it. INVISIBLE
            // keeps its space so the layout does not shift. A non-numeric string makes parseDouble
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(entity.getOriginal_price()) && Double.parseDouble(entity.getOriginal_price()) > 0) {
                mOriginalPrice.setText("原价" + entity.getOriginal_price() + "");
                mOriginalPrice.setVisibility(VISIBLE);
                mOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                mOriginalPrice.setVisibility(View.INVISIBLE);
            }
            mSurplus.setText("剩余：" + entity.getCard_left_num());
            mUnitCost.setText(getResources().getString(R.string.cny) + entity.getDiscount_price());
            // has_times 2 clears the suffix. Otherwise the total count is appended, so a total of
            // 10 shows "/10次".
            if (entity.getHas_times() == 2) {
                mUnitCost1.setText("");
            } else {
                mUnitCost1.setText("/" + entity.getTimes_total_count() + "次");
            }

            // Old tags are cleared first, so a reused view does not pile up labels from earlier
            // entities. getTag_titles() must be non-null, or the loop throws.
            mTabFlowLayout.removeAllViews();
            //增加标签
            for (int i = 0; i < entity.getTag_titles().size(); i++) {
                mTabFlowLayout.addView(LabelUtils.labelView(context,entity.getTag_titles().get(i)));
            }

            // Owned-card mode starts from the DDE8EB tint. The disabled branches below replace it
            // with E9E9E9, and the no-URL fallback then shows whichever colour was set last.
            if (buyText) {
                rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_DDE8EB));

                // isBefore is computed once here. The expiring branches below treat true as still
                // valid and false as expired.
                boolean isBefore = DataUtil.compareNowTime(entity.getExpire_at());
                mPeriodofvalidity.setText(entity.getHas_expire() == 1 ?
                        "有效期至 " + entity.getExpire_at() : "长期有效");
                // The button is turned into a plain status label: wrap-content width, 16sp
                // fake-bold text and a transparent background. The cast requires the button's
                // parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBuy.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                mBuy.setLayoutParams(layoutParams);
                mBuy.setTextSize(16);
                mBuy.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                mBuy.getPaint().setFakeBoldText(true);

                String cardBgUrl = null;

                // Statuses 5, 6 and 7 take precedence over both remaining uses and expiry, and
                // always use the disabled image and grey tint. Statuses 5 and 6 read as a returned
                // card. Status 7 reads "已用完" for counted cards and "已过期" otherwise.
                if (entity.getStatus() == 5 || entity.getStatus() == 6 || entity.getStatus() == 7) {
                    cardBgUrl = entity.getBg_image_disable();
                    rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_E9E9E9));
                    switch (entity.getStatus()) {
                        case 5:
                        case 6:
                            mBuy.setText("已退卡");
                            break;
                        case 7:
                            if (entity.getHas_times() == 1) {
                                mBuy.setText("已用完");
                            } else {
                                mBuy.setText("已过期");
                            }
                            break;
                        default:
                            mBuy.setText("已失效");
                            break;
                    }
                } else if (entity.getHas_times() == 1 && entity.getHas_expire() != 1) {
                    if (entity.getTimes_left_count() == 0) {
                        mBuy.setText("已用完");
                        cardBgUrl = entity.getBg_image_disable();
                        rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_E9E9E9));
                        play_freely_logo.setVisibility(VISIBLE);
                    } else {
                        cardBgUrl = entity.getBg_image_normal();
                        mBuy.setText("剩余" + entity.getTimes_left_count() + "次");
                    }
                } else if (entity.getHas_times() != 1 && entity.getHas_expire() == 1) {
                    if (isBefore) {
                        mBuy.setText("生效中");
                        cardBgUrl = entity.getBg_image_normal();
                    } else {
                        cardBgUrl = entity.getBg_image_disable();
                        mBuy.setText("已过期");
                        rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_E9E9E9));
                        play_freely_logo.setVisibility(VISIBLE);
                    }

                } else if (entity.getHas_times() == 1 && entity.getHas_expire() == 1) {
                    if (entity.getTimes_left_count() == 0) {
                        mBuy.setText("已用完");
                        cardBgUrl = entity.getBg_image_disable();
                        rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_E9E9E9));
                        play_freely_logo.setVisibility(VISIBLE);
                    } else if (isBefore) {
                        cardBgUrl = entity.getBg_image_normal();
                        mBuy.setText("剩余" + entity.getTimes_left_count() + "次");

                    } else {
                        cardBgUrl = entity.getBg_image_disable();
                        mBuy.setText("已过期");
                        rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_E9E9E9));
                        play_freely_logo.setVisibility(VISIBLE);
                    }
                } else if (entity.getHas_times() != 1 && entity.getHas_expire() != 1) {
                    // Neither counted nor expiring: the card stays in effect.
                    mBuy.setText("生效中");
                    cardBgUrl = entity.getBg_image_normal();
                }

                // With no usable URL, the tint chosen above shows at alpha 120 of 255. mutate()
                // keeps that alpha change from spreading to other users of the same drawable.
                if (cardBgUrl == null || cardBgUrl.equals("")) {
                    play_freely_logo.setVisibility(VISIBLE);
                    cardWhite.setVisibility(GONE);
                    rl_content_cardView.getBackground().mutate().setAlpha(120);
                } else {
                    ImageUtils.loadImgByGlide(context, cardBgUrl, rl_content_cardView);
                    cardWhite.setVisibility(VISIBLE);
                    cardWhite.getBackground().mutate().setAlpha(150);
                }


            } else {
                // Purchase mode shows the entity's Chinese validity text for expiring cards and
                // "长期有效" for the rest.
                mPeriodofvalidity.setText(entity.getHas_expire() == 1 ?
                        entity.getValidity_date_zh() : "长期有效");
                mSurplus.setVisibility(VISIBLE);
                String cardBgUrl = null;
                // Sold out removes the button background and clears the click listener. A negative
                // card count matches neither branch, so the URL stays null.
                if (entity.getCard_left_num() == 0) {
                    cardBgUrl = entity.getBg_image_disable();
                    mBuy.setBackground(null);
                    mBuy.setText("售罄");
                    mBuy.setOnClickListener(null);
                } else if (entity.getCard_left_num() > 0) {
                    cardBgUrl = entity.getBg_image_normal();
                    mBuy.setBackground(mBuyBackground);
                    mBuy.setText(mBuyDefaultText);
                    mBuy.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read when the click happens, so setListener
                            // still takes effect if it is called after setData.
                            if (listener != null) {
                                listener.buyClickListener(entity);
                            }
                        }
                    });
                }
                // The fallback tint follows stock: DDE8EB while any cards remain, grey E9E9E9 at
                // zero or below.
                if (cardBgUrl == null || cardBgUrl.equals("")) {
                    play_freely_logo.setVisibility(VISIBLE);
                    cardWhite.setVisibility(GONE);
                    if(entity.getCard_left_num() > 0){
                        rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_DDE8EB));
                    }else {
                        rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_E9E9E9));
                    }
                    rl_content_cardView.getBackground().mutate().setAlpha(120);
                } else {
                    ImageUtils.loadImgByGlide(context, cardBgUrl, rl_content_cardView);
                    cardWhite.setVisibility(VISIBLE);
                    cardWhite.getBackground().mutate().setAlpha(150);
                }
            }
        }
    }

    /**
     * Callback given the entity of the card whose buy button was tapped; it is fired only in
     * purchase mode while stock is positive.
     */
    public interface BuyClickListener {
        void buyClickListener(TimeCardEntity entity);
    }

    public void setListener(BuyClickListener listener) {
        this.listener = listener;
    }

}
