/*
 * Inflates a card layout and fills it from a TimeCardEntity: title, subtitle, cards left,
 * discounted price and an optional per-use count suffix. The background is picked by whether any
 * cards are left. With no image URL, a flat tinted colour and the logo are shown. With a URL, the
 * image loads through Glide under a semi-transparent white overlay. setData writes to child views
 * that only the two-argument constructor looks up, so the view must be built through that
 * constructor, as XML inflation does.
 */
package com.talrolor.talrolor_playfreely.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;

public class DetailCardView extends LinearLayout {

    private TextView mCardName;
    private View cardWhite;
    private TextView mCardOverhead;
    private ImageView play_freely_logo;
    private TextView mUnitCost;
    private TextView mUnitTime;
    private ImageView rl_content_cardView;
    private TextView mSurplus;
    private BuyClickListener listener;
    private Context context;


    public DetailCardView(Context context) {
        super(context);
    }

    /**
     * Inflates detail_card_layout into this LinearLayout and caches the child views setData writes
     * to. It also keeps the context, which setData later uses for colour lookups and image
     * loading.
     */
    public DetailCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.detail_card_layout, this);
        mCardName = (TextView) findViewById(R.id.cardName);
        cardWhite = findViewById(R.id.cardWhite);
        mCardOverhead = (TextView) findViewById(R.id.cardOverhead);
        play_freely_logo = (ImageView) findViewById(R.id.play_freely_logo);
        mUnitCost = (TextView) findViewById(R.id.unitCost);
        mUnitTime = (TextView) findViewById(R.id.unitTime);
        mSurplus = (TextView) findViewById(R.id.surplus);
        rl_content_cardView = (ImageView) findViewById(R.id.rl_content_cardView);
        // The styleable booleans are read before recycle(), because a recycled TypedArray must not
        // be read again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cardView);
        boolean buyVissable = typedArray.getBoolean(R.styleable.cardView_buyVissable, false);
        boolean bottomGone = typedArray.getBoolean(R.styleable.cardView_bottom_gone, false);
        typedArray.recycle();
    }

    public DetailCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(final TimeCardEntity entity) {
        if (entity != null) {
            mCardName.setText(entity.getTitle());
            mCardOverhead.setText(entity.getSubtitle());
            mSurplus.setText("剩余:" + entity.getCard_left_num());
            mUnitCost.setText(getResources().getString(R.string.cny) + entity.getDiscount_price());
            // A has_times value of 2 clears the suffix; any other value appends the total count,
            // so a total of 10 shows "/10次".
            if (entity.getHas_times() == 2) {
                mUnitTime.setText("");
            } else {
                mUnitTime.setText("/" + entity.getTimes_total_count() + "次");
            }

            String cardBgUrl;
            // A zero cards-left count selects the disabled image. Any other count, for example 3,
            // selects the normal image.
            if (entity.getCard_left_num() == 0) {
                cardBgUrl = entity.getBg_image_disable();
            } else {
                cardBgUrl = entity.getBg_image_normal();
            }
            mSurplus.setVisibility(VISIBLE);
            // A null or empty URL hides the white overlay and shows the logo over a plain colour:
            // grey E9E9E9 when none are left, DDE8EB otherwise.
            if (cardBgUrl == null || cardBgUrl.equals("")) {
                cardWhite.setVisibility(GONE);
                if (entity.getCard_left_num() == 0) {
                    rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_E9E9E9));
                } else {
                    rl_content_cardView.setBackgroundColor(context.getResources().getColor(R.color.Color_DDE8EB));
                }
                play_freely_logo.setVisibility(VISIBLE);
                // mutate() gives this view its own drawable state before alpha is set to 120 of
                // 255, so the change does not spread to other users of the same drawable.
                rl_content_cardView.getBackground().mutate().setAlpha(120);
            } else {
                // When an image URL exists, Glide loads it into the card and the white overlay is
                // shown at alpha 150 of 255.
                ImageUtils.loadImgByGlide(context, cardBgUrl, rl_content_cardView);
                cardWhite.setVisibility(VISIBLE);
                cardWhite.getBackground().mutate().setAlpha(150);
            }
        }
    }

    /**
     * Callback that receives the entity of the card whose buy action was triggered.
     */
    public interface BuyClickListener {
        void buyClickListener(TimeCardEntity entity);
    }

    public void setListener(BuyClickListener listener) {
        this.listener = listener;
    }
}
