/*
 * Confirms a cash withdrawal. It reads the amount, the card and a channel type from the launching
 * Intent, then either uses a WeChat account passed in or shows a three-field form that the
 * presenter builds for the Alipay path. Tapping confirm fills a CashDetermineEntity from the form
 * or the WeChat data, adds the card fields and hands it to the presenter. The presenter posts it
 * and calls pushCashData with the server's message, which appears in a dialog whose button closes
 * the withdrawal screens and reopens the card detail or QR-code screen.
 */
package com.talrolor.card.ui.ecard.cash;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.CashDetermineEntity;
import com.talrolor.card.bean.ECardCommentEntity;
import com.talrolor.card.ui.detail.CardDetailActivity;
import com.talrolor.card.ui.ecard.adapter.ECardRegisterAdapter;
import com.talrolor.card.ui.ecard.withdrawal.WithdrawalActivity;
import com.talrolor.card.ui.homepay.HomeQRCodeActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;

import java.util.List;
import java.util.Map;

public class CashDetermineActivity extends BaseFrameActivity<CashDeterminePresenter, CashDetermineModel> implements CashDetermineContract.View {
    /**
     * Channel values sent to the server, one for each path.
     */
    public static final String CHANNEL_ALIPAY = "alipay";
    public static final String CHANNEL_WX = "wx";
    private String money;
    /**
     * Read from the Intent extra "type", default 1, and compared with Constants.CASH_TYPE_WXCHAT
     * to choose the WeChat or the Alipay path.
     */
    private int type;
    /**
     * Set only on the WeChat path in initData, so it stays null on the Alipay path.
     */
    WeChatBean weChatBean;
    private CardBean cardBean;
    private RecyclerView recyclerView;
    private TextView tv_determine,tv_toast;
    /**
     * Created in initFrom, which runs only on the Alipay path, and onClick reads it only on that
     * path.
     */
    private ECardRegisterAdapter eCardRegisterAdapter;
    /**
     * Kept so that a second success callback arriving while the dialog is still showing opens no
     * second dialog.
     */
    CustomDialog dialog;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.card_tvDetermine) {
            CashDetermineEntity checkData;
            String channel;
            // On the WeChat path the openid becomes the account and the nickname the user name,
            // and the id number is empty because no form is shown.
            if (type== Constants.CASH_TYPE_WXCHAT){
                if (weChatBean==null){
                    ToastUtils.showShort("微信授权失败，请返回上一界面重试");
                    return;
                }
                channel = CHANNEL_WX;
                checkData = new CashDetermineEntity();
                String openid = weChatBean.getOpenid();
                String nickname = weChatBean.getNickname();
                checkData.setAccount(openid);
                checkData.setId_no("");
                checkData.setUser_name(nickname);
            }else {
                channel = CHANNEL_ALIPAY;
                checkData = checkData(eCardRegisterAdapter.getEditTexMap());

                // Null means a field was empty and its toast is already shown, so no request is
                // sent.
                if (checkData ==null) return;
            }
            // Card fields shared by both channels are set after the channel-specific ones;
            // cardBean comes from the Intent extra "data".
            checkData.setUser_card_id(cardBean.getId()+"");
            checkData.setCard_type(cardBean.getCard_type());
            checkData.setCard_no(cardBean.getCard_no());
            checkData.setChannel(channel);
            checkData.setAmount(money);
            mPresenter.pushCashData(checkData);


        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_cash_determine;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    public void initView() {
        tv_determine = (TextView) findViewById(R.id.card_tvDetermine);
        tv_toast = (TextView) findViewById(R.id.card_tvToast);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));


    }


    /**
     * Reads the rows by position: 0 is the account, 1 the id number, 2 the user name, the order in
     * which the presenter builds them. It stops at the first value that is empty after trimming,
     * shows that field's toast and returns null; e.g. if row 1 holds only spaces, the account is
     * set, the id-number toast shows and null is returned. The loop runs over the map size, and
     * positions above 2 match no case.
     */
    CashDetermineEntity checkData(Map<Integer,EditText> editTextMap){
        CashDetermineEntity checkDetermineEntity = new CashDetermineEntity();
        for (int i = 0; i < editTextMap.size(); i++) {
            String trim = editTextMap.get(i).getText().toString().trim();
            switch (i){
                case 0:
                    if (!TextUtils.isEmpty(trim)){
                        checkDetermineEntity.setAccount(trim);
                    }else {
                        ToastUtils.showShort(getResources().getString(R.string.ecard_withdrawal_ali_no_toast));
                        return null;
                    }
                    break;
                case 1:
                    if (!TextUtils.isEmpty(trim)){
                        checkDetermineEntity.setId_no(trim);
                    }else {
                        ToastUtils.showShort(getResources().getString(R.string.ecard_withdrawal_no_toast));
                        return null;
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(trim)){
                        checkDetermineEntity.setUser_name(trim);
                    }else {
                        ToastUtils.showShort(getResources().getString(R.string.ecard_withdrawal_name_toast));
                        return null;
                    }
                    break;
            }

        }
        return checkDetermineEntity;
    }

    @Override
    public void initData() {
        // The launching Intent must carry extras, because getExtras is used here with no null
        // check.
        type  = getIntent().getExtras().getInt("type",1);
        money = getIntent().getExtras().getString("money");
        String desc = getIntent().getExtras().getString("desc");
        cardBean = (CardBean) getIntent().getExtras().getSerializable("data");
        // The WeChat path shows the passed description and no form; the other path has the
        // presenter build the form and call initFrom back.
        if (type== Constants.CASH_TYPE_WXCHAT){
            //微信
            weChatBean = (WeChatBean) getIntent().getExtras().getSerializable("weChat");
            tv_toast.setVisibility(View.VISIBLE);
            tv_toast.setText(desc);
            setTitle(getResources().getString(R.string.ecard_withdrawal_title_wx));

        }else {
            mPresenter.initFrom(this);
            setTitle(getResources().getString(R.string.ecard_withdrawal_title_ali));

        }

    }

    @Override
    public void setListener() {
        tv_determine.setOnClickListener(this);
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
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean isRequest, View view) {

    }

    @Override
    public void gone(boolean isRequest, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void pushCashData(String msg) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(this)
                .setMessage(msg)
                .setNegativeBtnShow(false)
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Closes WithdrawalActivity first, then picks the screen to return to and
                        // finishes this activity after starting it.
                        AppManager.getAppManager().finishActivity(WithdrawalActivity.class);
                        Intent intent;
                        // If AppManager tracks a CardDetailActivity, that one is finished and a
                        // new one is started with the card and is_refresh set; otherwise the
                        // QR-code screen is restarted in the same way.
                        if (AppManager.getAppManager().isAddActivity(CardDetailActivity.class)){
                            AppManager.getAppManager().finishActivity(CardDetailActivity.class);
                            intent = new Intent(CashDetermineActivity.this, CardDetailActivity.class);
                            intent.putExtra("card_detail",cardBean);
                            intent.putExtra("is_refresh",true);
                        }else {
                            AppManager.getAppManager().finishActivity(HomeQRCodeActivity.class);
                            intent = new Intent(CashDetermineActivity.this, HomeQRCodeActivity.class);

                        }
                        startActivity(intent);
                        finish();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void initFrom(List<ECardCommentEntity> list) {
        recyclerView.setVisibility(View.VISIBLE);
        eCardRegisterAdapter = new ECardRegisterAdapter(R.layout.card_item_ecard_register,list);
        recyclerView.setAdapter(eCardRegisterAdapter);
        // Converts 70dp to pixels for the screen density, e.g. 210 px at density 3.0, so all
        // titles share one column width.
        float text_width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        // Set after setAdapter; each row reads the width when it binds, so rows bound after this
        // call use it.
        eCardRegisterAdapter.setWidth_text(text_width);


    }
}
