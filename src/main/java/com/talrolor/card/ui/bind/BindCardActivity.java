/*
 * Screen for binding a payment card. The user picks a document type in CredentialsActivity, enters
 * a document number and a card number, and submit hands the three values to the presenter. The
 * picker's list and the chosen entry are kept in fields and sent back to the picker each time it
 * opens. The presenter replies through bind_success, getECardExplain or toastShort. Success closes
 * the card list screen and then opens either the QR screen or a new card list. A failure shows a
 * dialog that offers feedback or another try.
 */
package com.talrolor.card.ui.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.common.CardConstant;
import com.talrolor.card.ui.homepay.HomeQRCodeActivity;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.card.weight.BindErrorDialog;
import com.talrolor.credentials.bean.CredentialsEntity;
import com.talrolor.credentials.ui.type.CredentialsActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.ui.ExplainActivity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.click.RxView;

import java.io.Serializable;
import java.util.List;

public class BindCardActivity extends BaseFrameActivity<BindCardPresenter, BindCardModel> implements BindCardContract.View {
    private EditText card_etNumber, card_etCard;
    /**
     * List last returned by the document-type picker. It is null until the picker returns and is
     * then passed back to the picker under the key "date".
     */
    private List<CredentialsEntity> credentialsEntityList;
    /**
     * Submit is blocked while this is null, and its id code is sent with the bind request.
     */
    private CredentialsEntity credentialsSelect;//证件信息
    private TextView card_type;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // One handler serves three views: the document-type row, the submit button and the
        // explanation link.
        if (id == R.id.card_rlType) {
            openPapersListActivity();
        } else if (id == R.id.card_tvPush) {


            // Both inputs are trimmed, so an entry of only spaces counts as empty.
            String card_etNumber = this.card_etNumber.getText().toString().trim();
            String card_etCard = this.card_etCard.getText().toString().trim();

            // Checks run in this order, and only the first one that fails shows a toast, so the
            // user fixes one field at a time.
            if (credentialsSelect == null) {
                ToastUtils.showToast("请选择证件类型");
            } else if (TextUtils.isEmpty(card_etNumber)) {
                ToastUtils.showToast("请输入您的证件号");
            } else if (TextUtils.isEmpty(card_etCard)) {
                ToastUtils.showToast("请输入您的支付卡号");

            } else {

                // The card number goes first and the document number second, matching
                // bind_card(card_no, id_no, id_code).
                mPresenter.bind_card(card_etCard, card_etNumber, credentialsSelect.getId_code());
            }

        } else if (id == R.id.card_explain) {
            mPresenter.getECardExplain();
        }
    }


    /**
     * Extras are added only when set, so on the first open the picker gets neither "date" nor
     * "name".
     */
    void openPapersListActivity() {
        Intent it = new Intent(BindCardActivity.this, CredentialsActivity.class);
        if (credentialsEntityList != null)
            it.putExtra("date", (Serializable) credentialsEntityList);
        if (credentialsSelect != null)
            it.putExtra("name", credentialsSelect);
        startActivityForResult(it, CardConstant.REQUEST_PAPERS);
    }


    @Override
    public int getLayoutId() {
        return R.layout.card_activity_bind;
    }

    @Override
    public void initView() {
        card_type = (TextView) findViewById(R.id.card_type);
        card_etNumber = (EditText) findViewById(R.id.card_etNumber);
        card_etCard = (EditText) findViewById(R.id.card_etCard);
    }

    @Override
    public void initToolsbar() {
        setTitle("绑定支付卡");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.card_explain).setOnClickListener(this);
        findViewById(R.id.card_rlType).setOnClickListener(this);
        // The submit button is registered through RxView, while the other two use plain listeners;
        // all three reach onClick.
        RxView.setOnClickListener(findViewById(R.id.card_tvPush), this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked. Any result that carries data replaces
        // both fields, which become null if the extras are absent. The label changes only when a
        // selection came back.
        if (data != null) {
            credentialsSelect = (CredentialsEntity) data.getSerializableExtra("name");
            credentialsEntityList = (List<CredentialsEntity>) data.getSerializableExtra("date");

            if (credentialsSelect != null)
                card_type.setText(credentialsSelect.getName());
        }
    }

    /**
     * Dialog built by the latest toastShort call. Both of its button handlers dismiss it through
     * this field.
     */
    BindErrorDialog errorDialog;

    /**
     * 绑定成功，关闭之前和本页面，如果之前能够打开二维码页面，跳转到二维码页面：
     */
    @Override
    public void bind_success(String msg) {
        ToastUtils.showToast(msg);
        // The card list screen is closed in every case. If a QR screen is open, it is closed and
        // started again; otherwise a new card list is started. This screen then finishes.
        AppManager.getAppManager().finishActivity(MyCardActivity.class);
        if (AppManager.getAppManager().isAddActivity(HomeQRCodeActivity.class)) {
            AppManager.getAppManager().finishActivity(HomeQRCodeActivity.class);
            startActivity(new Intent(BindCardActivity.this, HomeQRCodeActivity.class));
        } else {
            startActivity(new Intent(BindCardActivity.this, MyCardActivity.class));

        }
        finish();

    }

    /**
     * 获取绑卡说明
     */
    @Override
    public void getECardExplain(String desc) {
        // ExplainActivity receives the server's bind-card description under "body" with a fixed
        // title.
        Bundle bundle = new Bundle();
        bundle.putString("title", "支付卡说明");
        bundle.putString("body", desc);

        IntentUtils.showIntent(this, ExplainActivity.class, bundle);
    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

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
        // The default failure text is used only before the first dialog exists. After that, an
        // empty message is shown as it is.
        if (errorDialog == null && TextUtils.isEmpty(msg)) {
            msg = "支付卡绑定失败！";
        }
        BindErrorDialog.Builder builder = new BindErrorDialog.Builder(this).setMessage(msg).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button opens the feedback screen by its ARouter path and then
                // closes the dialog.
                String route = "/feedback/FeedbackActivity";
                ARouterUtils.navigation(v,route);
                errorDialog.dismiss();
            }
        }).setNegativeButton("重新绑定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "重新绑定" button only closes the dialog, leaving the entered values in place
                // for another submit.
                errorDialog.dismiss();
            }
        });
        errorDialog = builder.create();
        errorDialog.show();
    }

    @Override
    public void toastLong(String msg) {

    }
}
