/*
 * Shows a real-name registration form for the electronic card, checks each field and submits it
 * through the presenter. In initData the presenter builds the five form rows and hands them back
 * through initRegisterFrom, which creates the adapter and shows the submit button. The type row
 * opens CredentialsActivity, and the picked credential comes back through onActivityResult, which
 * sets id_code and the row's text. The phone row requests a verification code and starts a
 * countdown on that row's own view. Submit runs checkData over the adapter's EditText map, and on
 * success registerECard closes the card screens and reopens the right one.
 */
package com.talrolor.card.ui.ecard.register;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.ECardCommentEntity;
import com.talrolor.card.bean.RegisterECardEntity;
import com.talrolor.card.ui.ecard.adapter.ECardRegisterAdapter;
import com.talrolor.card.ui.homepay.HomeQRCodeActivity;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.credentials.ui.type.CredentialsActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.VerificationCountDownTimer;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Description: 实名注册
 */
public class RegisterECardActivity extends BaseFrameActivity<RegisterECardPresenter, RegisterECardModel> implements RegisterECardContract.View {
    RecyclerView recyclerView;
    TextView tv_push;
    TextView tv_desc;
    /**
     * Created only in initRegisterFrom; onClick and onActivityResult both read it, so the form
     * must have been built before either runs.
     */
    ECardRegisterAdapter eCardRegisterAdapter;
    /**
     * Points at the countdown view inside the phone row and is assigned when a code is first
     * requested; getVerificationCodeFail uses it to reset that view.
     */
    VerificationCountDownTimer verificationCountDownTimer;
    /**
     * List last returned by the credential picker, sent back to it as the "date" extra the next
     * time it opens.
     */
    List<CredentialsEntity> credentialsEntityList;
    /**
     * Credential picked last; it is passed back as the "name" extra when the picker reopens.
     */
    CredentialsEntity credentialsSelect;
    /**
     * Set from the picked credential in onActivityResult; checkData submits this for row 1 instead
     * of that row's text.
     */
    private String id_code;

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_ecard_register;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        tv_push = findViewById(R.id.card_tvPush);
        tv_desc = findViewById(R.id.card_tvDesc);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
    }

    /**
     * tv_desc is assigned in initView, so that must run first; when the "desc" extra is null or
     * empty the layout's own text stays.
     */
    @Override
    public void initData() {
        // 获取说明
        String desc = getIntent().getStringExtra("desc");
        if (!TextUtils.isEmpty(desc))
            tv_desc.setText(desc);

        // 更新form
        mPresenter.initRegisterFrom(this);

    }

    /**
     * 卡证类型页面跳转
     */
    void openPapersListActivity() {
        Intent paperIntent = new Intent(this, CredentialsActivity.class);
        // The list is cast to Serializable for putExtra, and each extra is added only after an
        // earlier pick has filled it.
        if (credentialsEntityList != null)
            paperIntent.putExtra("date", (Serializable) credentialsEntityList);
        if (credentialsSelect != null)
            paperIntent.putExtra("name", credentialsSelect);
        // 101 is the picker's request code, but onActivityResult does not compare it.
        startActivityForResult(paperIntent, 101);
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.ecard_register_title));
    }

    @Override
    public void setListener() {
        tv_push.setOnClickListener(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        // setListener wires only the submit button to this listener.
        if (v.getId() == R.id.card_tvPush) {
            // checkData returns null after it has shown a toast for the first empty field, so
            // nothing is sent in that case.
            RegisterECardEntity reuslt = checkData(eCardRegisterAdapter.getEditTexMap());
            if (reuslt == null)
                return;
            // 开始提交
            mPresenter.registerECard(reuslt);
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
    public void inVisible(View view) {
    }

    @Override
    public void gone(boolean netError, View content) {
    }

    @Override
    public void visible(boolean showAnim, View content) {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void getVerificationCode(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getVerificationCodeFail() {
        // Stops the countdown started in onSendVerificationCodeClick and restores the label and
        // background that onFinish sets when it runs out normally.
        verificationCountDownTimer.cancel();
        verificationCountDownTimer.setText("验证码");
        verificationCountDownTimer.setBackgroundResource(R.drawable.base_button_selector);
    }

    @Override
    public void registerECard(String msg, String cardNo) {
        ToastUtils.showShort(msg);
        // MyCardActivity is finished in every case. If HomeQRCodeActivity is on AppManager's stack
        // it is closed and started fresh; otherwise MyCardActivity is started fresh. Then this
        // screen closes.
        AppManager.getAppManager().finishActivity(MyCardActivity.class);
        if (AppManager.getAppManager().isAddActivity(HomeQRCodeActivity.class)) {
            AppManager.getAppManager().finishActivity(HomeQRCodeActivity.class);
            startActivity(new Intent(this, HomeQRCodeActivity.class));
        } else
            startActivity(new Intent(this, MyCardActivity.class));
        finish();
    }

    @Override
    public void initRegisterFrom(List<ECardCommentEntity> list) {
        // Rows follow the presenter's list order, which is the order checkData's index switch
        // expects.
        eCardRegisterAdapter = new ECardRegisterAdapter(R.layout.card_item_ecard_register, list);
        eCardRegisterAdapter.setOnClickListener(new ECardRegisterAdapter.onClickListener() {
            @Override
            public void onPapersTypeClick() {
                openPapersListActivity();

            }

            @Override
            public void onSendVerificationCodeClick(BaseViewHolder helper) {
                // 获取手机号
                String phone = ((EditText) helper.getView(R.id.card_edit)).getText().toString();
                // With an empty phone field only a toast appears; no request is sent and no
                // countdown starts.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getResources().getString(R.string.ecard_register_phone_toast));
                    return;
                }
                // 开始获取验证码
                mPresenter.getVerificationCode(phone);
                // The countdown is the clicked row's own view. 60 * 1000 gives a 60000 ms wait,
                // and it starts as soon as the request goes out, before any reply.
                verificationCountDownTimer = helper.getView(R.id.card_tvVerification_code);
                verificationCountDownTimer.setmMilliSeconds(60 * 1000);
                verificationCountDownTimer.startCountDown();
                verificationCountDownTimer.setVerificationTimer(new VerificationCountDownTimer.VerificationTimer() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // Same label and background as getVerificationCodeFail restores.
                        verificationCountDownTimer.setText("验证码");
                        verificationCountDownTimer.setBackgroundResource(R.drawable.base_button_selector);
                    }
                });
            }
        });
        recyclerView.setAdapter(eCardRegisterAdapter);
        // Submit is made visible only here, after the adapter exists.
        tv_push.setVisibility(View.VISIBLE);
    }

    /**
     * 验证信息，并组装参数
     */
    RegisterECardEntity checkData(Map<Integer, EditText> edits) {
        RegisterECardEntity registerECardEntity = new RegisterECardEntity();
        // Reads the map by row position 0 to size-1 in order, so the first empty row decides the
        // message. Example: with the name filled and the type row empty, i = 1 fails,
        // checkDataToast(1) shows the type message and null is returned.
        for (int i = 0; i < edits.size(); i++) {
            String edit = edits.get(i).getText().toString();

            // 验证是否为空
            if (TextUtils.isEmpty(edit)) {
                checkDataToast(i);
                return null;
            }

            switch (i) {
                // name
                case 0:
                    registerECardEntity.setName(edit);
                    break;
                // id_code
                case 1:
                    // The row's text only has to pass the empty check; the value sent is the
                    // id_code of the picked credential.
                    registerECardEntity.setId_code(id_code);
                    break;
                //id_no
                case 2:
                    registerECardEntity.setId_no(edit);
                    break;

                // phone
                case 3:
                    registerECardEntity.setPhone(edit);
                    break;
                // verification_code
                case 4:
                    registerECardEntity.setVerification_code(edit);
                    break;
            }
        }
        return registerECardEntity;
    }

    /**
     * 验证未通过时提示
     */
    void checkDataToast(int i) {
        String toast = null;
        // Indexes match checkData's switch and the presenter's row order.
        switch (i) {
            // name
            case 0:
                toast = getResources().getString(R.string.ecard_register_name_toast);
                break;
            // id_code
            case 1:
                toast = getResources().getString(R.string.ecard_register_type_toast);
                break;
            //id_no
            case 2:
                toast = getResources().getString(R.string.ecard_register_no_toast);
                break;
            // phone
            case 3:
                toast = getResources().getString(R.string.ecard_register_phone_toast);
                break;
            // verification_code
            case 4:
                toast = getResources().getString(R.string.ecard_register_num_toast);
                break;
        }
        ToastUtils.showShort(toast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent is read, whatever the request and result codes. Row 1's EditText
        // shows the credential's name, while id_code keeps the value that is sent.
        if (data != null) {
            credentialsSelect = (CredentialsEntity) data.getSerializableExtra("name");
            if (credentialsSelect != null) {
                id_code = credentialsSelect.getId_code();
                eCardRegisterAdapter.getEditTexMap().get(1).setText(credentialsSelect.getName());
            }
            // Replaced even when the "date" extra is absent, in which case getSerializableExtra
            // gives null.
            credentialsEntityList = (List<CredentialsEntity>) data.getSerializableExtra("date");
        }
    }
}
