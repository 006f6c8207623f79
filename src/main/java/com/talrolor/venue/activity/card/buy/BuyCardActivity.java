/*
 * Shows a merchant card before purchase and places its order. initData reads the card under
 * "data", the venue id under "id" and an optional identity under "hotel" from the extras. onClick
 * builds a one-card order, posts it and, on success, passes the returned order id and the price to
 * the pay screen, then closes this screen. The extras must carry "data", because initData and
 * onClick both dereference it.
 */
package com.talrolor.venue.activity.card.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.base.mvpframe.rxjava.RxSchedulerHelper;
import com.talrolor.library.http.NetError;
import com.talrolor.library.http.Networks;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.venue.api.ApiConfig;
import com.talrolor.venue.api.PlayFreelyApi;
import com.talrolor.venue.entity.PlayFreelyBuyCardPostEntity;
import com.talrolor.venue.entity.PlayFreelyCardInfoEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.talrolor_playfreely.weight.MyCardView;
import com.arnaya.user.manage.entity.IdentityEntity;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Buys a merchant card: shows the card ("data") and the identity chosen for it ("hotel", if any),
 * places the card order for the venue ("id") and hands it to the pay screen.
 */
public class BuyCardActivity extends BaseActivity {
    /** Order type of a card order. */
    private static final int ORDER_TYPE_CARD = 8;

    private MyCardView mCardView;
    private TextView mIdentity;
    private TextView mPrice;
    private TextView mBuy;
    private PlayFreelyCardInfoEntity cardInfoEntity;
    /**
     * Optional. When it is null the identity row is hidden and the order carries no hotel fields.
     */
    private IdentityEntity hotel;
    private String venueId;

    @Override
    public int getLayoutId() {
        return R.layout.venue_buy_card;
    }

    @Override
    public void initToolsbar() {
        setTitle("购买商家卡");
    }

    @Override
    public void initView() {
        mCardView = findViewById(R.id.buy_cardView);
        mIdentity = findViewById(R.id.buy_identity);
        mPrice = findViewById(R.id.buy_price);
        mBuy = findViewById(R.id.buy_submit);
    }

    @Override
    public void initData() {
        // The activity must be started with extras, because getExtras returns null otherwise and
        // the next line dereferences the result.
        Bundle extras = getIntent().getExtras();
        cardInfoEntity = (PlayFreelyCardInfoEntity) extras.getSerializable("data");
        venueId = extras.getString("id");
        hotel = (IdentityEntity) extras.getSerializable("hotel");
        TimeCardEntity card = cardInfoEntity.getCard_detail();
        mCardView.setData(card);
        // Shows the discount price, the same string that onClick sends as the total and that pay
        // parses as the amount.
        mPrice.setText("¥" + card.getDiscount_price());
        if (hotel != null) {
            mIdentity.setText(hotel.getAlias());
        } else {
            mIdentity.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        mBuy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buy_submit) {
            TimeCardEntity card = cardInfoEntity.getCard_detail();
            PlayFreelyBuyCardPostEntity post = new PlayFreelyBuyCardPostEntity();
            post.setItem_id(venueId);
            // The card's id is sent as a string through String.valueOf.
            post.setCard_id(String.valueOf(card.getId()));
            post.setOrder_type(ORDER_TYPE_CARD);
            // Always exactly one card, so the total price equals the single discount price.
            post.setTicket_num(1);
            post.setTotal_price(card.getDiscount_price());
            // The mobile number is left unset when no user info is loaded.
            if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                post.setMobile(AppConfig.INSTANCE.getUserInfoEntity().getPhone());
            }
            if (hotel != null) {
                post.setHotel_id(hotel.getId());
                post.setHotel_code(hotel.getCode());
                post.setHotel_name(hotel.getAlias());
            }
            // Sends an empty member list rather than null.
            post.setMembers(new ArrayList<>());
            // Shown before posting, and onFinish hides it after either success or failure.
            showLoadDialog();
            Networks.getInstance().configRetrofit(PlayFreelyApi.class).postBuyCardData(post)
                    .compose(RxSchedulerHelper.<Result<JsonObject>>getScheduler())
                    .compose(this.<Result<JsonObject>>bindToLifecycle())
                    .subscribe(new MySubscriber<Result<JsonObject>>() {
                        @Override
                        protected void onSuccess(Result<JsonObject> result) {
                            // Reads order_id from the response data as a string, so the response
                            // must contain it.
                            pay(result.getData().get("order_id").getAsString(), card.getDiscount_price());
                        }

                        @Override
                        protected void onFail(NetError error) {
                            ToastUtils.showToast(error.getMessage());
                        }

                        @Override
                        protected void onFinish() {
                            hideLoadDialog();
                        }
                    });
        }
    }

    private void pay(String orderId, String amount) {
        // The order id must parse as an int and the amount as a double, so "12.50" becomes 12.5. A
        // value that does not parse throws here.
        PayIntentBean bean = new PayIntentBean("orderId", venueId, Integer.parseInt(orderId),
                ApiConfig.PAY_WAY_URI, ApiConfig.PAY_URI, Double.parseDouble(amount));
        bean.setType(PayUtils.PAY_TYPE_VENUE);
        PayUtils.startPayActivity(this, bean);
        // Finishing after starting payment means going back from the pay screen does not return to
        // this purchase screen.
        finish();
    }
}
