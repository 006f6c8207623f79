/*
 * Withdraws money from an electronic card, showing its usable balance and collecting an amount and
 * a payout type. The card and its description text arrive as intent extras. After the input is
 * validated, a WeChat payout first runs WeChat authorization. The authorization code comes back
 * through EventBus and the presenter exchanges it for an openid, which then reaches
 * get_openid_unionid. Every other payout type goes straight to the confirmation screen. That
 * screen's result code is passed to this activity's caller and this screen closes. The rules
 * screen can return a fresh description, which replaces the cached one.
 */
package com.talrolor.card.ui.ecard.withdrawal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.CardDescBean;
import com.talrolor.card.ui.ecard.cash.CashDetermineActivity;
import com.talrolor.card.ui.explain.ECardExplainActivity;
import com.talrolor.card.weight.paySelectView;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.base.mvpframe.base.TopBarBaseActivity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.WXAPIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电子卡提现
 */
public class WithdrawalActivity extends BaseFrameActivity<WXEntryPresenter, WXEntryModel> implements WXEntryContract.View {
    /**
     * A value of -1 means no payout type is chosen yet, and it blocks submission. The item
     * listener sets it to 1 for "ali" and to Constants.CASH_TYPE_WXCHAT otherwise.
     */
    private int CashType=-1;
    TextView tv_count;
    TextView tv_cash_count;
    EditText et_money;
    private paySelectView card_rlPay;
    TextView tv_determine;
    private double count_money;
    private String cashMoney;
    private CardBean cardBean;
    private int maxMoneyWx=20000,maxMoneyAli=50000,minMoney=1;
    private CardDescBean cardDescBean;
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.card_tvCashCount){
            // Fills the field with the whole balance as Java prints the double, for example 100.0
            // or 12.5. The cursor is then placed after the last character.
            et_money.setText(count_money+"");
            et_money.setSelection(String.valueOf(count_money).length());
        }else  if (v.getId()==R.id.card_tvDetermine){
            // Checks run in order and each failure shows a toast and returns: empty text, no
            // payout type, unparsable number, then an amount below minMoney.
            cashMoney=et_money.getText().toString().trim();
            if (TextUtils.isEmpty(cashMoney)){
                ToastUtils.showShort(getResources().getString(R.string.ecard_withdrawal_money_toast));
                return;
            }
            if (CashType==-1){
                ToastUtils.showShort(getResources().getString(R.string.ecard_withdrawal_type_toast));
                return;
            }
            double money;
            try {
                money=Double.parseDouble(cashMoney);
            } catch (NumberFormatException e) {
                ToastUtils.showShort(getResources().getString(R.string.ecard_withdrawal_money_error));
                return;
            }
            // The parsed value, after DoubleUtils.bigDecimal, must be at least minMoney, which is
            // 1.
            if (DoubleUtils.bigDecimal(money)<minMoney){
                ToastUtils.showShort(getResources().getString(R.string.ecard_withdrawal_money_error));
                return;
            }
            // A WeChat payout waits for the authorization round trip before it calls withdrawal.
            // Other types call it at once with no WeChat bean.
            if (CashType==Constants.CASH_TYPE_WXCHAT){
                WXAPIUtils.WxAuthorization(this);
            }else{
                withdrawal(null);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground, and registering an already
        // registered subscriber makes EventBus throw. Unregistering only in onDestroy keeps the
        // subscription alive while the WeChat app is in front.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.card_activity_withdrawal;
    }

    @Override
    public void initView() {
        tv_count=findViewById(R.id.card_tvCount);
        tv_cash_count=findViewById(R.id.card_tvCashCount);
        et_money=findViewById(R.id.card_etMoney);
        card_rlPay=findViewById(R.id.card_rlPay);
        tv_determine=findViewById(R.id.card_tvDetermine);
    }

    @Override
    public void initData() {
        // The "card_detail" extra must be present, because its balance is read right away. The
        // "desc" extra may be missing, but the WeChat path of withdrawal reads from it.
        cardBean=(CardBean)getIntent().getSerializableExtra("card_detail");
        cardDescBean=(CardDescBean) getIntent().getSerializableExtra("desc");
        count_money=cardBean.getAccount_balance_use();
        // With an exactly zero balance the confirm button is disabled.
        if (count_money==0){
            tv_determine.setEnabled(false);
            tv_determine.setSelected(true);
        }
        tv_count.setText(getResources().getString(R.string.ecard_withdrawal_balance)+count_money);
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.ecard_withdrawal_title));
        setBarLineVisibility(View.GONE);
        // Opens the rules screen with is_show true, so it shows no accept button or countdown. It
        // passes the cached description so that screen can skip its network fetch. Request code
        // 100 lets the description it returns be cached below.
        setTopRightButton("提现规则", new TopBarBaseActivity.OnClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(WithdrawalActivity.this, ECardExplainActivity.class);
                intent.putExtra("is_show", true);
                intent.putExtra("from", "from_withdrawal");
                intent.putExtra("desc_title", "提现规则");
                if (cardDescBean != null) {
                    intent.putExtra("desc", cardDescBean);
                }
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    public void setListener() {
        tv_cash_count.setOnClickListener(this);
        tv_determine.setOnClickListener(this);
        card_rlPay.setOnItemClick(new paySelectView.onItemClick() {
            @Override
            public void onClick(String type) {
                // Only the exact string "ali" selects type 1. Any other string selects WeChat.
                if (type.equals("ali")){
                    CashType=1;
                }else{
                    CashType=Constants.CASH_TYPE_WXCHAT;
                }
            }
        });
    }

    /**
     * The amount is passed as the trimmed text the user typed, not the parsed double. The WeChat
     * warning text and the WeChat bean are added only for WeChat payouts. Request code 106 routes
     * the confirmation result back to onActivityResult.
     */
    void withdrawal(WeChatBean weChatBean){
        Bundle bundle=new Bundle();
        bundle.putString("money",cashMoney);
        bundle.putInt("type",CashType);
        if (CashType==Constants.CASH_TYPE_WXCHAT){
           bundle.putString("desc",cardDescBean.getWechat_withdrawal_warn());
           bundle.putSerializable("weChat",weChatBean);
        }
        bundle.putSerializable("data",cardBean);
        IntentUtils.showIntentForResult(WithdrawalActivity.this, CashDetermineActivity.class,bundle,106);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==100){
            // The rules screen always returns an intent when closed through back, and its "desc"
            // extra replaces the cached description.
            if (data!=null) {
                cardDescBean = (CardDescBean) data.getSerializableExtra("desc");
            }
        }else if (requestCode==106){
            //结束当前activity并传回结果码
            setResult(resultCode);
            // Whatever the confirmation screen returns is forwarded unchanged and this screen
            // closes, so the withdrawal flow unwinds as one step.
            finish();
        }
    }

    @Override
    public void visible(boolean isResult, View view) {

    }
    @Override
    public void gone(boolean isResult, View view) {

    }
    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WeChatBean model) {
        if (model!=null&&!TextUtils.isEmpty(model.getCode())){
            //判断是该回调结果
            mPresenter.get_openid_unionid(model.getCode());
        }
    }

    @Override
    public void get_openid_unionid(WeChatBean dataResult) {
        // Without a non-empty openid the flow silently stops and no confirmation screen opens.
        if (dataResult!=null&&!TextUtils.isEmpty(dataResult.getOpenid())){
          withdrawal(dataResult);
        }
    }
}
