/*
 * Reads the card, an optional identity and the venue id from the Intent, shows the card and its
 * price, and asks the presenter for the agreement title. The add button appends people to
 * personAdapter, whose list later becomes the order's members. buy checks the phone and the
 * agreement box, builds a PlayFreelyBuyCardPostEntity and hands it to the presenter.
 * postOrderDataSuccess opens the pay screen with the returned order id. initData must run before
 * any click, since buy and the pay step read what it loaded.
 */
package com.talrolor.talrolor_playfreely.activity.card.buy;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.arnaya.user.manage.entity.IdentityEntity;
import com.arnaya.user.manage.entity.PersonEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.activity.card.buy.adapter.PlayFreelyBuyPersonAdapter;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyAgreementEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyBuyCardPostEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyCardInfoEntity;
import com.talrolor.talrolor_playfreely.entity.TimeCardEntity;
import com.talrolor.talrolor_playfreely.weight.MyCardView;

import java.util.ArrayList;

/**
 * Buying a venue card: the card, the identity it is bought under (if one was picked), the people
 * it is for, the buyer's phone and the agreement; buying places the order and opens the payment.
 */
public class PlayFreelyBuyCardActivity extends BaseFrameActivity<PlayFreelyBuyCardPresenter, PlayFreelyBuyCardModel> implements PlayFreelyBuyCardContract.View {
    private MyCardView play_freely_cardView;
    private TextView play_freely_identity, play_freely_agreement, play_freely_total;
    private EditText play_freely_phone, play_freely_person_name, play_freely_person_id;
    private CheckBox play_freely_check;
    private PlayFreelyBuyPersonAdapter personAdapter;
    /**
     * Set from the data extra in initData and read again in buy and postOrderDataSuccess; every
     * path dereferences it, so the screen cannot work without that extra.
     */
    private PlayFreelyCardInfoEntity cardInfoEntity;
    /**
     * Null when no hotel extra was passed; then the identity line is hidden and the order carries
     * no hotel fields.
     */
    private IdentityEntity identity;
    /**
     * Venue id from the id extra, 0 if absent. It is used for the agreement request, as the
     * order's item_id and as the pay intent's value.
     */
    private int recreation_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_freely_buy_card;
    }

    @Override
    public void initView() {
        play_freely_cardView = findViewById(R.id.play_freely_cardView);
        play_freely_identity = findViewById(R.id.play_freely_identity);
        play_freely_agreement = findViewById(R.id.play_freely_agreement);
        play_freely_total = findViewById(R.id.play_freely_total);
        play_freely_phone = findViewById(R.id.play_freely_phone);
        play_freely_person_name = findViewById(R.id.play_freely_person_name);
        play_freely_person_id = findViewById(R.id.play_freely_person_id);
        play_freely_check = findViewById(R.id.play_freely_check);
        RecyclerView personList = findViewById(R.id.play_freely_person_list);
        personList.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; only the add button appends to it, and this same list is sent as members.
        personAdapter = new PlayFreelyBuyPersonAdapter(R.layout.item_play_freely_buy_person, new ArrayList<PersonEntity>());
        personAdapter.setItemClickListener(new PlayFreelyBuyPersonAdapter.itemClickListener() {
            @Override
            public void clickDelete(PersonEntity personEntity) {
            }
        });
        personList.setAdapter(personAdapter);
    }

    @Override
    public void initToolsbar() {
        setTitle("购买商家卡");
    }

    @Override
    public void initData() {
        cardInfoEntity = (PlayFreelyCardInfoEntity) getIntent().getSerializableExtra("data");
        identity = (IdentityEntity) getIntent().getSerializableExtra("hotel");
        recreation_id = getIntent().getIntExtra("id", 0);
        // The card detail feeds the card view, the shown total and the agreement lookup.
        TimeCardEntity card = cardInfoEntity.getCard_detail();
        play_freely_cardView.setData(card);
        // The total is a single card's discount price with a yuan sign in front; it does not grow
        // with the number of people added.
        play_freely_total.setText("¥" + card.getDiscount_price());
        if (identity != null) {
            play_freely_identity.setText("身份：" + identity.getAlias());
        } else {
            play_freely_identity.setVisibility(View.GONE);
        }
        // The title arrives later through agreement(); until then the label keeps its layout text.
        mPresenter.agreement(recreation_id, card.getId());
    }

    @Override
    public void setListener() {
        // Both buttons call this activity's onClick, which tells them apart by view id.
        findViewById(R.id.play_freely_person_add).setOnClickListener(this);
        findViewById(R.id.play_freely_buy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.play_freely_person_add) {
            // Both inputs are trimmed, so entries of only spaces count as empty and are rejected.
            String name = play_freely_person_name.getText().toString().trim();
            String number = play_freely_person_id.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
                ToastUtils.showToast("请输入游玩人姓名和证件号");
                return;
            }
            // Built with a null first value and the fixed text "1". Duplicates are not checked, so
            // the same person can be added twice.
            personAdapter.addData(new PersonEntity(null, name, "1", number));
            // The inputs are cleared only after a successful add, so a rejected attempt keeps what
            // was typed.
            play_freely_person_name.setText("");
            play_freely_person_id.setText("");
        } else if (id == R.id.play_freely_buy) {
            buy();
        }
    }

    /**
     * The checks run in order, phone first and then the agreement box, and each stops with a toast
     * at the first failure. The people list is not checked and may be empty.
     */
    private void buy() {
        if (TextUtils.isEmpty(play_freely_phone.getText().toString().trim())) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!play_freely_check.isChecked()) {
            ToastUtils.showToast("请阅读并同意购买协议");
            return;
        }
        TimeCardEntity card = cardInfoEntity.getCard_detail();
        PlayFreelyBuyCardPostEntity post = new PlayFreelyBuyCardPostEntity();
        post.setItem_id(recreation_id);
        // Order type and ticket count are fixed at 1. The card id is sent as a string, and
        // total_price is the single card's discount price.
        post.setOrder_type(1);
        post.setCard_id(String.valueOf(card.getId()));
        post.setMobile(play_freely_phone.getText().toString().trim());
        post.setTotal_price(card.getDiscount_price());
        post.setTicket_num(1);
        // getData returns the adapter's own list, so the order carries exactly the people shown.
        post.setMembers(personAdapter.getData());
        // Hotel id, code and alias are copied only when an identity was passed in.
        if (identity != null) {
            post.setHotel_id(identity.getId());
            post.setHotel_code(identity.getCode());
            post.setHotel_name(identity.getAlias());
        }
        // The request runs through the presenter; the order id needed for payment comes back in
        // postOrderDataSuccess.
        mPresenter.postOrderData(post);
    }

    @Override
    public void postOrderDataSuccess(String msg, String orderId) {
        TimeCardEntity card = cardInfoEntity.getCard_detail();
        // orderId must be decimal integer text, otherwise Integer.parseInt throws
        // NumberFormatException. The pay screen gets the venue id under the key recreation_id, the
        // pay-types and pay endpoints, and the amount as DoubleUtils.bigDecimal of the card's
        // discount price. That amount is taken again from the card, not from the order reply.
        PayUtils.startPayActivity(this, new PayIntentBean("recreation_id", String.valueOf(recreation_id), Integer.parseInt(orderId),
                "/api/businesses/amuses/venues/get_pay_types.json", "/api/businesses/amuses/orders/pay.json",
                DoubleUtils.bigDecimal(card.getDiscount_price()), false));
    }

    @Override
    public void agreement(PlayFreelyAgreementEntity entity) {
        // A null entity leaves the label as it was.
        if (entity != null) {
            play_freely_agreement.setText(entity.getTitle());
        }
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }
}
