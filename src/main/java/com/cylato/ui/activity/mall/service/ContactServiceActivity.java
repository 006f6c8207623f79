/*
 * Shows the customer-service phone number for either pre-sale or after-sale support and lets the
 * user call it. initView reads which kind to show from the launching intent. initData asks the
 * presenter for the service contacts, and customerServices fills the phone text once they arrive.
 * Tapping the phone row opens a confirm dialog whose call button asks for the CALL_PHONE
 * permission. The dial itself happens in onRequestPermissionsResult, using whatever number the
 * phone view holds at that moment.
 */
package com.cylato.ui.activity.mall.service;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.CustomerServicesEntity;
import com.cylato.entity.IntentBean;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.TitleBar;

public class ContactServiceActivity extends BaseFrameActivity<ContactServicePresenter, ContactServiceModel> implements ContactServiceContract.View {

    //qq
    @BindView(R.id.qqnumber)
    TextView qqNumber;
    //客服电话
    @BindView(R.id.phone)
    TextView phone;
    //qq
    @BindView(R.id.qqLayout)
    LinearLayout qqLayout;
    //客服电话
    @BindView(R.id.phoneLayout)
    LinearLayout phoneLayout;

    /**
     * Set in initView from the intent extra, and 0 when the extra is absent. customerServices
     * compares it with Constans.PRESALE, so any other value shows the after-sale number.
     */
    private int type;//售前或售后

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_service;
    }

    /**
     * Kept as a field so the button listeners built inside the builder can dismiss this same
     * dialog. It is assigned before show, so it is set by the time either button runs.
     */
    CustomDialog dialog;

    @Override
    public void onClick(View v) {
        // Only the phone row is handled here; a tap on the qq row reaches this method but matches
        // no branch.
        if (v.getId() == R.id.phoneLayout) {
            dialog = new CustomDialog.Builder(this).setMessage(phone.getText().toString())
                    .setPositiveButton("呼叫", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 17 must match the check in onRequestPermissionsResult,
                            // where the call is actually placed once permission is granted.
                            ActivityCompat.requestPermissions(ContactServiceActivity.this, new String[]{Manifest.permission.CALL_PHONE}
                                    , 17);
                            dialog.dismiss();
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra(IntentBean.CONTACTSERVICEPRESALE, 0);
    }

    @Override
    public void initData() {
        mPresenter.customerServices();
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("联系客服");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {
        qqLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
    }

    @Override
    public void customerServices(CustomerServicesEntity entity) {
        if (type == Constans.PRESALE) {
            phone.setText(entity.getPre_sales().getPhone());
        } else {
            phone.setText(entity.getAfter_sale().getPhone());
        }
    }


    /**
     * The loading and toast callbacks have empty bodies here, so the presenter's showLoading,
     * hideLoading and toastShort calls change nothing on this screen.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Dials only for the request made from the dialog and only when the first, and only
        // requested, permission was granted. A denial or an empty result array, which Android can
        // deliver when the request is interrupted, does nothing.
        if (requestCode == 17 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            IntentUtils.openCall(this, phone.getText().toString());
        }
    }


    @Override
    public void visible(boolean showStatus, View visibleView) {

    }

    @Override
    public void inVisible(View invisibleView) {

    }

    @Override
    public void gone(boolean showStatus, View goneView) {

    }
}
