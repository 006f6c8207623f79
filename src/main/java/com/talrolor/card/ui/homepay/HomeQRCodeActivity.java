/*
 * Shows a payment QR code for the user's selected card and follows that code until the payment
 * succeeds or the code becomes unusable. Loading starts in initData, whose card list arrives in
 * get_myCard; that picks the card saved under the shared-preferences key "card" (or the first
 * card) and hands it to setCardView, which asks the presenter for the card's action list and,
 * unless isExpireDZK is true, for a QR code. get_qrcode draws the code and starts the pay-status
 * query, whose answer in qrcode_paycode either fetches a fresh code or opens the success screen.
 * positionSelect, cardBeanSelect and cardList are the selection state every handler reads, so
 * get_myCard must have delivered a non-empty list before any click or callback that uses
 * cardBeanSelect.
 */
package com.talrolor.card.ui.homepay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.PayCodeBean;
import com.talrolor.card.bean.QRCodeBean;
import com.talrolor.card.ui.ecard.withdrawal.WithdrawalActivity;
import com.talrolor.card.ui.explain.ECardExplainActivity;
import com.talrolor.card.ui.homepay.adapter.HomePayAdapter;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.card.ui.qrcode.PaySuccessActivity;
import com.talrolor.card.ui.recharge.RechargeActivity;
import com.talrolor.card.ui.record.RecordListActivity;
import com.talrolor.card.weight.CardWindows;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeQRCodeActivity extends BaseFrameActivity<HomeQRCodePresenter, HomeQRCodeModel> implements HomeQRCodeContract.View {

    private View layout_add;
    private LinearLayout card_llError;
    private ImageView card_logo;
    private TextView card_tvMoney;
    private TextView card_tvNumber;
    private LinearLayout card_llNull;
    private ImageView card_qrcode;
    private RelativeLayout rl_cardView;

    private TextView tvActive;
    private RecyclerView card_recyclerView;
    /**
     * Index into cardList of the card on screen; kept in step with cardBeanSelect and passed to
     * the picker so it can mark the current entry.
     */
    private int positionSelect;
    private CardBean cardBeanSelect;
    private ImageView iv_right;
    private ProgressBar progressBar;
    private TextView tv_cardName;
    /**
     * Last list delivered to get_myCard; null until the first load, and its size decides in
     * setCardView whether an expired card posts the sync event.
     */
    private List<CardBean> cardList;

    @Override
    public int getLayoutId() {
        return R.layout.home_card_activity_qrcode;
    }

    @Override
    public void initView() {

        // FLAG_SECURE keeps the window content, including the live pay code, out of screenshots
        // and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        tvActive = (TextView) findViewById(R.id.tvActive);
        card_llNull = (LinearLayout) findViewById(R.id.card_llNull);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        card_recyclerView = (RecyclerView) findViewById(R.id.card_recyclerView);
        card_qrcode = (ImageView) findViewById(R.id.card_qrcode);
        card_llError = (LinearLayout) findViewById(R.id.card_llError);
        layout_add = findViewById(R.id.layout_add);

        rl_cardView = (RelativeLayout) findViewById(R.id.rl_cardView);

        card_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Action rows are separated by a 1dp divider in the Color_f7f8f8 colour.
        card_recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(this, 1), getResources().getColor(R.color.Color_f7f8f8)));
        card_tvNumber = (TextView) findViewById(R.id.card_tvNumber);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        card_logo = (ImageView) findViewById(R.id.card_logo);
        card_tvMoney = (TextView) findViewById(R.id.card_tvMoney);
        tv_cardName = (TextView) findViewById(R.id.tv_cardName);
        // Hidden until get_myCard has a non-empty list, so the card header cannot be tapped before
        // a selection exists.
        rl_cardView.setVisibility(View.GONE);
    }

    /**
     * Makes the QR image square once layout has given it a width; the measured width is 0 before
     * layout, hence the check, and the cast needs the image's parent to be a RelativeLayout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            int width = card_qrcode.getMeasuredWidth();
            if (width > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_qrcode.getLayoutParams();
                params.height = width;
                card_qrcode.setLayoutParams(params);
            }
        }
    }

    /**
     * Also run from onRestart, so returning to this screen reloads the card list and with it the
     * QR code.
     */
    @Override
    public void initData() {
        mPresenter.get_myCard();
    }


    @Override
    public void initToolsbar() {

        setTitle("向商家付钱");
        setBarLineVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscriptions are dropped before finishing, the same order used for the back
                // key.
                mPresenter.unSubscription();
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        tvActive.setOnClickListener(this);
        // Opens the card picker over cardList; picking a card stores it under "card" so the next
        // get_myCard restores it, then redraws through setCardView.
        rl_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardWindows cardWindows = new CardWindows.Builder(HomeQRCodeActivity.this)
                        .setData(cardList)
                        .setSelectPosition(positionSelect)
                        .setParent(findViewById(R.id.llContent))
                        .setIToSendAddressListener(new CardWindows.ItemClickListener() {
                            @Override
                            public void onItemClickListener(CardBean model, int position) {
                                positionSelect = position;
                                cardBeanSelect = model;
                                SPUtils.setObjectToSp(HomeQRCodeActivity.this, cardBeanSelect, "card");
                                setCardView();
                            }
                        }).create();
                cardWindows.showAsDropDown(view, Gravity.BOTTOM, 0, 0);
            }
        });

        // Adding a card needs an authenticated user; otherwise a dialog, built once and kept in
        // the dialog field, points to the real-name page through the router path.
        layout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                    startActivity(new Intent(HomeQRCodeActivity.this, MyCardActivity.class));
                } else {
                    if (dialog == null) {
                        dialog = new CustomDialog.Builder(HomeQRCodeActivity.this)
                                .setTitle("温馨提示")
                                .setMessage("请前往APP“园区码”页面，完成实名认证，再绑定支付卡")
                                .setNegativeButtonColor("#999999")
                                .setPositiveButton("前往实名", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ARouterUtils.navigation(view, "/idl/baidu/main");
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    }
                                }).create();
                    }
                    // Checking isShowing avoids a second show call while the dialog is already on
                    // screen.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }


            }
        });
        findViewById(R.id.card_tvRetry).setOnClickListener(this);
    }

    CustomDialog dialog;

    @Override
    public void toastShort(String s) {

    }

    @Override
    public void toastLong(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * A new code is drawn as a 200dp square bitmap from getPay_code, and its getQrcode_id goes to
     * ind_qrcode_paycode to query its payment state. A selected card with no number shows the
     * error panel instead of a code.
     */
    @Override
    public void get_qrcode(QRCodeBean qrCodeBean) {
        progressBar.setVisibility(View.GONE);
        if (cardBeanSelect.getCard_no() == null) {
            card_llError.setVisibility(View.VISIBLE);
        } else {
            card_llError.setVisibility(View.GONE);
            Bitmap bitmap = ZXingUtils.createQRImageNormal(qrCodeBean.getPay_code(), UnitUtils.dip2px(this, 200), UnitUtils.dip2px(this, 200));
            card_qrcode.setImageBitmap(bitmap);
            mPresenter.ind_qrcode_paycode(cardBeanSelect.getCard_no(), qrCodeBean.getQrcode_id());
        }
    }

    /**
     * The toast is wrapped so that a failure while showing it still lets the progress bar hide and
     * the retry panel appear.
     */
    @Override
    public void get_qrcode_error(String msg) {
        try {
            ToastUtils.showToast(msg);
        } catch (Exception e) {

        }

        progressBar.setVisibility(View.GONE);
        card_llError.setVisibility(View.VISIBLE);
    }

    int i = 0;

    /**
     * RESULT_INVALID means the shown code can no longer be paid: the expired image replaces it and
     * a fresh code is requested, which re-enters get_qrcode and starts a new status query.
     * RESULT_SUCCESS opens the success screen with the card and, when non-empty, the order amount.
     * Any other result leaves the screen unchanged.
     */
    @Override
    public void qrcode_paycode(PayCodeBean payCodeBean) {

        if (payCodeBean.getResult() == payCodeBean.RESULT_INVALID) {
            card_qrcode.setImageResource(R.mipmap.icon_qrcode_outime);
            mPresenter.unSubscription();
            mPresenter.get_qrcode(cardBeanSelect.getCard_no());
        } else if (payCodeBean.getResult() == payCodeBean.RESULT_SUCCESS) {
            mPresenter.unSubscription();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", cardBeanSelect);
            if (!TextUtils.isEmpty(payCodeBean.getOrder_amount()))
                bundle.putString("amount", payCodeBean.getOrder_amount());
            IntentUtils.showIntent(this, PaySuccessActivity.class, bundle);
        }
    }

    /**
     * A failed status query drops the subscriptions and shows the error panel, whose card_tvRetry
     * button then asks for a new code.
     */
    @Override
    public void qrcode_paycodeError() {
        progressBar.setVisibility(View.GONE);
        mPresenter.unSubscription();
        card_llError.setVisibility(View.VISIBLE);
    }

    /**
     * tvActive activates the selected card and hides itself while the request runs; card_tvRetry
     * requests a new code. Both read cardBeanSelect, so they assume a card has been chosen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvActive) {
            progressBar.setVisibility(View.VISIBLE);
            tvActive.setVisibility(View.GONE);
            mPresenter.dzk_active(cardBeanSelect.getCard_no(), cardBeanSelect.getId());
        } else if (id == R.id.card_tvRetry) {
            progressBar.setVisibility(View.VISIBLE);
            mPresenter.get_qrcode(cardBeanSelect.getCard_no());
        }
    }


    /**
     * Once activation succeeds the card is treated as usable, so a code is requested straight
     * away.
     */
    @Override
    public void dzk_active_success(String msg) {
        progressBar.setVisibility(View.GONE);
        mPresenter.get_qrcode(cardBeanSelect.getCard_no());
    }

    @Override
    public void dzk_active_Error(String msg) {
        progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(msg);
    }

    @Override
    public void visible(boolean isJSON, View v) {

    }

    @Override
    public void gone(boolean isJSON, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    /**
     * Every panel is hidden first so the branches below only turn on what they need. A null or
     * empty list shows the add-card entry and the empty panel and leaves cardBeanSelect as it was.
     */
    @Override
    public void get_myCard(List<CardBean> list) {
        this.cardList = list;
        rl_cardView.setVisibility(View.GONE);
        layout_add.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        if (list == null || list.size() == 0) {
            layout_add.findViewById(R.id.iv_right).setVisibility(View.VISIBLE);
            layout_add.setVisibility(View.VISIBLE);
            card_llNull.setVisibility(View.VISIBLE);
            return;
        }
        card_llNull.setVisibility(View.GONE);
        rl_cardView.setVisibility(View.VISIBLE);

        positionSelect = 0;
        cardBeanSelect = list.get(0);

        // Restore the last selected card if it is still in the list
        CardBean cardBeanTemp = (CardBean) SPUtils.getObjectFromShare(this, "card");
        if (cardBeanTemp == null) {
            positionSelect = 0;
            cardBeanSelect = list.get(0);
            // With nothing saved, the first card is stored so later loads and the picker start
            // from it.
            SPUtils.setObjectToSp(this, cardBeanSelect, "card");
        } else {
            // indexOf matches through CardBean.equals; -1 (not found) and 0 both fall back to the
            // first card, e.g. a saved card at index 2 gives positionSelect 2, while one missing
            // from the list gives 0.
            positionSelect = list.indexOf(cardBeanTemp);
            if (positionSelect > 0) {
                cardBeanSelect = list.get(positionSelect);
            } else {
                positionSelect = 0;
                cardBeanSelect = list.get(0);
            }
        }
        setCardView();
    }

    /**
     * Redraws the header for cardBeanSelect and starts loading its action list and QR code; called
     * after each load and each pick.
     */
    void setCardView() {
        card_llError.setVisibility(View.GONE);
        card_llNull.setVisibility(View.GONE);
        // Clearing the image keeps a code from the previously shown card from staying visible
        // while the new one loads.
        card_qrcode.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        mPresenter.get_initList(cardBeanSelect.getIs_recharge(), cardBeanSelect.getCard_level_code());
        String cardName = cardBeanSelect.getCarTypeDesc();
        // A dot in the type name becomes a bracket, e.g. "A·B" turns into "A(B)"; replace acts on
        // every dot, so "A·B·C" gives "A(B(C)".
        if (cardName.contains("·")) {
            cardName = cardName.replace("·", "(");
            cardName = cardName + ")";
        }
        tv_cardName.setText(cardName);
        card_tvNumber.setText("NO." + cardBeanSelect.getCard_no());
        card_tvMoney.setText("余额  ¥" + cardBeanSelect.getBalance().getData().getAccount_balance_use());
        ImageUtils.loadImgByGlide(this, cardBeanSelect.getIcon(), R.mipmap.icon_image_loading, card_logo);
        iv_right.setVisibility(View.VISIBLE);
        // unSubscription runs before either branch, as it does at every other point where the
        // shown code is replaced or the screen is left.
        mPresenter.unSubscription();
        // An expired card gets the expired image and no code request; when it is also a DZK card
        // and the only card, an LK_SYNCHRONOUS event goes out on the default EventBus for its
        // subscribers.
        if (cardBeanSelect.isExpireDZK()) {
            card_qrcode.setImageResource(R.mipmap.icon_qrcode_outime);
            if (cardBeanSelect.isDZK() && cardList.size() == 1) {
                EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
            }
            progressBar.setVisibility(View.GONE);


        } else {
            mPresenter.get_qrcode(cardBeanSelect.getCard_no());
        }
    }

    /**
     * Leaving the screen drops the subscriptions; onRestart then reloads everything through
     * initData.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.unSubscription();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Builds the action list from the presenter's labels. Clicks are routed by label text:
     * recharge goes to RechargeActivity, or to ECardExplainActivity for a DZK card; withdrawal
     * goes to WithdrawalActivity only when the usable balance is exactly 0, otherwise to
     * ECardExplainActivity; any other label opens the record list. All start with request code
     * 103.
     */
    @Override
    public void get_initList(List<String> list) {
        HomePayAdapter adapter = new HomePayAdapter(R.layout.card_item_add, list);
        card_recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = null;
                // Read at click time, so it reflects whichever card is selected then, not the card
                // selected when the list was built.
                double account_balance_use = cardBeanSelect.getAccount_balance_use();
                if (list.get(i).equals("充值")) {
                    if (!cardBeanSelect.isDZK()) {
                        intent = new Intent(HomeQRCodeActivity.this, RechargeActivity.class);
                    } else {
                        intent = new Intent(HomeQRCodeActivity.this, ECardExplainActivity.class);
                    }
                    intent.putExtra("from", "from_recharge");
                    intent.putExtra("is_show", false);
                    intent.putExtra("card_detail", cardBeanSelect);
                    intent.putExtra("desc_title", "充值/提现规则");

                } else if (list.get(i).equals("提现")) {
                    if (account_balance_use == 0) {
                        intent = new Intent(HomeQRCodeActivity.this, WithdrawalActivity.class);
                    } else {
                        intent = new Intent(HomeQRCodeActivity.this, ECardExplainActivity.class);
                    }
                    intent.putExtra("from", "from_withdrawal");
                    intent.putExtra("is_show", false);
                    intent.putExtra("card_detail", cardBeanSelect);
                    intent.putExtra("desc_title", "充值/提现规则");

                } else {
                    intent = new Intent(HomeQRCodeActivity.this, RecordListActivity.class);
                    intent.putExtra("data", cardBeanSelect);
                }
                startActivityForResult(intent, 103);
            }
        });
    }

    /**
     * The back key drops subscriptions and finishes here, returning false instead of passing the
     * event to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.unSubscription();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
