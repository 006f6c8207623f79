/*
 * Shows one card's details, prices and description sections, and decides what the buy button does.
 * initData reads the card id and venue id from the launch extras and asks the presenter to load
 * the card. The presenter's callback getCardInfo caches the entity and support_key and fills the
 * views. A click on buy checks is_owner and the buy_card_user_auth codes, then shows a refusal
 * toast, opens BuyCardActivity, or requests the identity list. The getIdentityList callback then
 * opens IdentitySelectActivity or BuyCardActivity.
 */
package com.talrolor.venue.activity.card.info;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.venue.activity.card.buy.BuyCardActivity;
import com.talrolor.venue.activity.card.identity.IdentitySelectActivity;
import com.talrolor.venue.entity.PlayFreelyCardInfoEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.talrolor_playfreely.weight.MyCardView;
import com.arnaya.user.manage.entity.IdentityEntity;

import java.io.Serializable;
import java.util.List;

public class CardInfoActivity extends BaseFrameActivity<CardInfoPresenter, CardInfoModel> implements CardInfoContract.View {


    private LinearLayout play_freely_ll_desc;
    private TextView tv_original_price;
    private TextView tv_discount_price;
    private TextView buy;
    private TextView play_freely_buy;
    /**
     * Set by getCardInfo and null until the first load succeeds, so a click before that falls
     * through to the identity request.
     */
    private PlayFreelyCardInfoEntity cardInfoEntity;
    private String card_id;
    private MyCardView play_freely_cardView;
    private String venue_id;
    /**
     * Copied from card_detail in getCardInfo and left at 0 when there is no card_detail. It is
     * passed on only when the identity list is empty.
     */
    private int support_key = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_freely_card_info;
    }

    @Override
    public void initView() {
        play_freely_ll_desc = findViewById(R.id.play_freely_ll_desc);
        tv_original_price = findViewById(R.id.tv_original_price);
        tv_discount_price = findViewById(R.id.tv_discount_price);
        buy = findViewById(R.id.buy);
        buy.setVisibility(View.GONE);
        // The strike-through shows the original price crossed out beside the discount price.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        play_freely_buy = findViewById(R.id.play_freely_buy);
        play_freely_cardView = findViewById(R.id.play_freely_cardView);
        // Registers the content area with the base class's load-state views, which showLoadSir,
        // showLoadSuccess and showLoadFailed below switch between.
        initLoadingStatusViewIfNeed(findViewById(R.id.play_ll_content));
    }

    @Override
    public void initData() {
        // getExtras() is null if the activity was started without a bundle, so both extras are
        // required. "id" holds the card id and "data" holds the venue id.
        card_id = getIntent().getExtras().getString("id");
        venue_id = getIntent().getExtras().getString("data");
        mPresenter.getCardInfo(card_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("商家卡详情");
    }

    @Override
    public void setListener() {

        play_freely_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The branches are tried in order. With is_owner 0 and auth [2], the members-only toast is
        // shown. With is_owner 1 and auth [1,3], the not-for-members toast is shown. With is_owner
        // 1 and auth [2], BuyCardActivity opens directly. With is_owner 0 and auth [1], the
        // identity request runs.
        if (v.getId() == R.id.play_freely_buy) {
            //购买
            if (cardInfoEntity != null && cardInfoEntity.getIs_owner() == 0 && !cardInfoEntity.getBuy_card_user_auth().contains(1) & !cardInfoEntity.getBuy_card_user_auth().contains(3)) {
                ToastUtils.showToast("该商家卡只有会员可购买");
            } else if (cardInfoEntity != null && cardInfoEntity.getIs_owner() == 1 && !cardInfoEntity.getBuy_card_user_auth().contains(2)) {
                ToastUtils.showToast("该商家卡会员不可购买");
            } else if (cardInfoEntity != null && cardInfoEntity.getIs_owner() == 1 && cardInfoEntity.getBuy_card_user_auth().contains(2)) {
                // This direct path puts no SUPPORT_KEY in the bundle, unlike the empty-identity
                // path in getIdentityList.
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", cardInfoEntity);
                bundle.putString("id", venue_id);
                IntentUtils.showIntentBase(CardInfoActivity.this, BuyCardActivity.class, bundle);
            } else {
                // Every other case, including cardInfoEntity still being null, asks for
                // identities. The answer arrives in getIdentityList.
                mPresenter.getIdentityList(venue_id, card_id);
            }
        }
    }

    @Override
    public void getCardInfo(PlayFreelyCardInfoEntity cardInfoEntity) {
        if (cardInfoEntity.getCard_detail() != null) {
            support_key = cardInfoEntity.getCard_detail().getSupport_key();
        }
        this.cardInfoEntity = cardInfoEntity;
        // Switches the load-state view to the content before the fields are filled.
        showLoadSuccess();
        //获取购买信息
        TimeCardEntity card_detail = cardInfoEntity.getCard_detail();
        if (card_detail != null) {
            play_freely_cardView.setData(card_detail);
            tv_discount_price.setText("¥" + card_detail.getDiscount_price());
            // The original price is shown only when it is non-empty and above zero, otherwise the
            // view keeps its layout text. Double.parseDouble throws NumberFormatException on
            // non-numeric text.
            if ((!TextUtils.isEmpty(card_detail.getOriginal_price())) && Double.parseDouble(card_detail.getOriginal_price()) > 0) {
                tv_original_price.setText("原价¥" + card_detail.getOriginal_price());
            }
           // A left count of 0 turns the button into a sold-out label, disables it and marks it
           // selected. Nothing in this class re-enables it.
           if(card_detail.getCard_left_num()==0){
               play_freely_buy.setText("已售罄");
               play_freely_buy.setEnabled(false);
               play_freely_buy.setSelected(true);
           }
        }

        // The container is cleared first so that a repeated load replaces the sections instead of
        // appending to them.
        play_freely_ll_desc.removeAllViews();
        if (cardInfoEntity.getOther_info() != null)
            for (PlayFreelyCardInfoEntity.DescBean descInfo : cardInfoEntity.getOther_info()) {
                // The view is inflated with a null parent, so its layout params are built by hand
                // below. The margins are 24dp on top and 17dp on each side, converted to pixels.
                View view = LayoutInflater.from(this).inflate(R.layout.layout_play_card_desc, null);
                TextView play_freely_tv_title = view.findViewById(R.id.play_freely_tv_title);
                TextView play_freely_tv_desc = view.findViewById(R.id.play_freely_tv_desc);
                play_freely_tv_title.setText(descInfo.getTitle());
                play_freely_tv_desc.setText(StringUtils.stringFilter(descInfo.getDesc_text()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = UnitUtils.dip2px(this, 24);
                params.leftMargin = UnitUtils.dip2px(this, 17);
                params.rightMargin = UnitUtils.dip2px(this, 17);
                view.setLayoutParams(params);
                play_freely_ll_desc.addView(view);
            }
    }

    @Override
    public void getIdentityList(List<IdentityEntity> hotels) {
        // A null or empty list means there is no identity to choose, so the buy screen opens with
        // support_key. Otherwise the list goes to IdentitySelectActivity. The Serializable cast
        // throws ClassCastException if the runtime List type is not serializable.
        if (hotels == null || hotels.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", cardInfoEntity);
            bundle.putString("id", venue_id);
            bundle.putInt(IntentBean.SUPPORT_KEY, support_key);
            IntentUtils.showIntentBase(CardInfoActivity.this, BuyCardActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", cardInfoEntity);
            bundle.putString("id", venue_id);
            bundle.putSerializable("hotels", (Serializable) hotels);
            IntentUtils.showIntentBase(CardInfoActivity.this, IdentitySelectActivity.class, bundle);
        }
    }

    @Override
    public void getIdentityError(String msg) {

    }

    @Override
    public void visible(boolean isLoadDialog, View rootLayout) {

    }

    @Override
    public void toastLong(String msg) {
        // Shows the message as a toast.
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastShort(String msg) {
        // Ignores msg and switches the content area to its failed state. Both presenter requests
        // report their errors here.
        showLoadSir();
        showLoadFailed();
    }

    @Override
    public void showLoading() {
        // The loading state for the card request. hideLoading later switches to the success state.
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void gone(boolean isLoadDialog, View rootLayout) {

    }

    /**
     * An empty override, like visible and gone. This screen uses the load-state views instead.
     */
    @Override
    public void inVisible(View rootLayout) {

    }
}
