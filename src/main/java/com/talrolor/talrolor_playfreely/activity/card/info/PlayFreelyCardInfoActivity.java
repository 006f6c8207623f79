/*
 * Shows the details of a merchant card and decides how a purchase proceeds. initData reads the
 * card id and recreation id from the intent and asks the presenter for the card info, which
 * getCardInfo renders and keeps in cardInfoEntity. Tapping the buy button checks is_owner and
 * buy_card_user_auth: it either shows a refusal toast, opens PlayFreelyBuyCardActivity directly,
 * or asks the presenter for identities. The identity result then goes to getIdentityList, which
 * opens the identity picker or the buy screen. Presenter failures land in toastShort, which
 * switches the page to its failed state.
 */
package com.talrolor.talrolor_playfreely.activity.card.info;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.activity.card.buy.PlayFreelyBuyCardActivity;
import com.talrolor.talrolor_playfreely.activity.card.identity.PlayFreelyIdentityActivity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyCardInfoEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.talrolor_playfreely.weight.MyCardView;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.arnaya.user.manage.entity.IdentityEntity;

import java.io.Serializable;
import java.util.List;

public class PlayFreelyCardInfoActivity extends BaseFrameActivity<PlayFreelyCardInfoPresenter, PlayFreelyCardInfoModel> implements PlayFreelyCardInfoContract.View {


    private TextView play_freely_buy,tv_original_price,tv_discount_price,buy;
    private MyCardView play_freely_cardView;
    private int card_id;
    private int recreation_id;
    private LinearLayout play_freely_ll_desc;

    @Override
    public void onClick(View v) {
        // Worked cases: is_owner 0 with auth [2] gives the "members only" toast, is_owner 1 with
        // auth [1] gives the "members cannot buy" toast, and is_owner 1 with auth [2] opens the
        // buy screen. The remaining cases fall to the identity request: is_owner 0 with 1 or 3 in
        // auth, any other is_owner value, or no card info loaded yet.
        if (v.getId() == R.id.play_freely_buy) {
                if (cardInfoEntity != null && cardInfoEntity.getIs_owner() == 0 && !cardInfoEntity.getBuy_card_user_auth().contains(1) & !cardInfoEntity.getBuy_card_user_auth().contains(3)) {
                    ToastUtils.showToast("该商家卡只有会员可购买");
                } else if(cardInfoEntity != null && cardInfoEntity.getIs_owner() == 1 &&  !cardInfoEntity.getBuy_card_user_auth().contains(2)){
                    ToastUtils.showToast("该商家卡会员不可购买");
                }
                else if(cardInfoEntity != null && cardInfoEntity.getIs_owner() == 1 &&   cardInfoEntity.getBuy_card_user_auth().contains(2)){

                    // This bundle holds the entity and recreation_id but, unlike the
                    // empty-identity path in getIdentityList, no SUPPORT_KEY.
                    Bundle bundle = new Bundle();

                    bundle.putSerializable("data",cardInfoEntity);
                    bundle.putInt("id",recreation_id);
                    IntentUtils.showIntentBase(this,PlayFreelyBuyCardActivity.class,bundle);
                }
                else {
                    mPresenter.getIdentityList( recreation_id,card_id);
                }
        }
    }
    LinearLayout.LayoutParams layoutParams;
    @Override
    public int getLayoutId() {
        return R.layout.activity_play_freely_card_info;
    }

    @Override
    public void initView() {
        play_freely_ll_desc = (LinearLayout) findViewById(R.id.play_freely_ll_desc);
        tv_original_price =   (TextView) findViewById(R.id.tv_original_price);
        tv_discount_price =  (TextView) findViewById(R.id.tv_discount_price);
        buy =  (TextView) findViewById(R.id.buy);
        // The second buy view stays hidden on this screen.
        buy.setVisibility(View.GONE);
        // The original price is drawn with a strike-through line.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        play_freely_buy = (TextView) findViewById(R.id.play_freely_buy);
        play_freely_cardView = (MyCardView) findViewById(R.id.play_freely_cardView);
        // The loading, success and failed states toggled by showLoadSir, showLoadSuccess and
        // showLoadFailed cover the play_ll_content container.
        initLoadingStatusViewIfNeed(findViewById(R.id.play_ll_content));

    }

    @Override
    public void initData() {
         // The incoming keys are crossed: "id" holds the card id and "data" holds the recreation
         // id, and each defaults to 0 when absent. The outgoing bundles instead use "id" for the
         // recreation id and "data" for the entity.
         card_id = getIntent().getExtras().getInt("id",0);
         recreation_id = getIntent().getExtras().getInt("data",0);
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
    private PlayFreelyCardInfoEntity cardInfoEntity;
    private int support_key = 0;
    /**
     * The entity is stored so that onClick and getIdentityList can forward it. When card_detail is
     * null, support_key keeps its previous value, which starts at 0.
     */
    @Override
    public void getCardInfo(PlayFreelyCardInfoEntity cardInfoEntity) {
        // The support key is read from card_detail inside the null check further down.
        this.cardInfoEntity = cardInfoEntity;
        showLoadSuccess();
        TimeCardEntity card_detail = cardInfoEntity.getCard_detail();
        if(card_detail != null){
            this.support_key = card_detail.getSupport_key();
            play_freely_cardView.setData(card_detail);
            tv_discount_price.setText("¥"+card_detail.getDiscount_price());
            // For example, "128.00" shows as "原价¥128.00". An empty value or "0" leaves the view
            // with whatever text it already had.
            if(!TextUtils.isEmpty(card_detail.getOriginal_price()) &&Double.parseDouble(card_detail.getOriginal_price()) > 0.0){
                tv_original_price.setText("原价¥"+card_detail.getOriginal_price());
            }
            // With no cards left, the button reads sold out and is disabled. setSelected switches
            // it to its selected look.
            if (card_detail.getCard_left_num() == 0){
                play_freely_buy.setText("已售罄");
                play_freely_buy.setEnabled(false);
                play_freely_buy.setSelected(true);
            }

        }

        // Old description blocks are cleared first, so a repeated call does not stack duplicates.
        play_freely_ll_desc.removeAllViews();

        if(cardInfoEntity.getOther_info()!= null ){


            for (PlayFreelyCardInfoEntity.DescBean tsBean :  cardInfoEntity.getOther_info()) {
                // The view is inflated without a parent, so it has no layout params from XML; the
                // params set below supply them.
                View inflate = LayoutInflater.from(this).inflate(R.layout.layout_play_card_desc,null);
                TextView play_freely_tv_title = (TextView) inflate.findViewById(R.id.play_freely_tv_title);
                TextView play_freely_tv_desc = (TextView) inflate.findViewById(R.id.play_freely_tv_desc);
                play_freely_tv_title.setText(tsBean.getTitle());
                play_freely_tv_desc.setText(StringUtils.stringFilter(tsBean.getDesc_text()));

                // Each block gets a new params object with a 24dp top margin and 17dp side
                // margins. The field is reassigned on every iteration, but each view keeps its own
                // instance.
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = UnitUtils.dip2px(this,24);
                layoutParams.leftMargin = UnitUtils.dip2px(this,17);
                layoutParams.rightMargin = UnitUtils.dip2px(this,17);
                inflate.setLayoutParams(layoutParams);
                play_freely_ll_desc.addView(inflate);
            }
        }
    }
    /**
     * A null or empty list means no identity has to be chosen, so the buy screen opens at once
     * with SUPPORT_KEY. Otherwise the list goes to the identity picker under "hotels", and the
     * cast requires the list object to be Serializable.
     */
    @Override
    public void getIdentityList(List<IdentityEntity> data) {

        if(data == null || data.size() == 0){
            Bundle  bundle = new Bundle();
            bundle.putSerializable("data", cardInfoEntity);
            bundle.putInt("id" , recreation_id);
            bundle.putInt(IntentBean.SUPPORT_KEY,support_key);
            IntentUtils.showIntentBase(this,PlayFreelyBuyCardActivity.class,bundle);
        }else{

            Bundle  bundle = new Bundle();
            bundle.putSerializable("data", cardInfoEntity);
            bundle.putInt("id" , recreation_id);
            bundle.putSerializable("hotels",(Serializable)data);
            IntentUtils.showIntentBase(this,PlayFreelyIdentityActivity.class,bundle);
        }
    }

    @Override
    public void getIdentityError(String msg) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    /**
     * The message is not displayed. Any failure of either presenter call switches the content area
     * to the failed state instead.
     */
    @Override
    public void toastShort(String msg) {
        showLoadSir();
        showLoadFailed();
    }

    /**
     * Unlike toastShort, this shows the message as a toast.
     */
    @Override
    public void toastLong(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void visible(boolean refresh, View view) {

    }

    @Override
    public void gone(boolean clear, View view) {

    }

    @Override
    public void inVisible(View clear) {

    }
}
