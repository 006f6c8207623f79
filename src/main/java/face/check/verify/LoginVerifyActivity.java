/*
 * Screen that runs the live-detection check as soon as it starts, using values from its launching
 * intent plus the device id, and then reacts to the result. On success it closes
 * VerifyFaceActivity, opens the success screen, posts VERIFY_LOGIN and finishes. On failure it
 * picks one of three dialogs: an alert built from the failure bean, a WarnDialog for code 200084,
 * or a generic CustomDialog. Most BaseView callbacks are left empty, and back presses are
 * swallowed, so the user leaves through a dialog button.
 */
package face.check.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.talrolor.idl.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.dialog.CustomDialog;

import face.bean.FacialFailBean;
import face.check.VerifyFaceActivity;
import face.check.dialog.WarnDialog;
import face.check.verify.success.LoginVerifySuccessActivity;
import face.input.InputActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 核验页面
 * */
public class LoginVerifyActivity extends BaseFrameActivity<LoginVerifyPresenter, LoginVerifyModel> implements LoginVerifyContract.View {
    ProgressBar progressBar;
    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_login;
    }

    @Override
    public void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }


    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Missing string extras arrive as null and are passed on as they are; type falls back to 1
        // and reaches the model as isLogin.
        String phone = getIntent().getStringExtra("phone");
        String unionid = getIntent().getStringExtra("unionid");
        String deviceId = AppUtils.getDeviceId(this);
        String baiDuVerifyToken = getIntent().getStringExtra("baiDuVerifyToken");
        String accessToken = getIntent().getStringExtra("accessToken");
        int type = getIntent().getIntExtra("type", 1);
        // This is the only place the request starts, and its result comes back through
        // liveDetectionSuccess or liveDetectionFail.
        mPresenter.liveDetection(phone, unionid, deviceId, baiDuVerifyToken, accessToken, type);
    }

    @Override
    public void initToolsbar() {
        setTitle("验证本人身份信息");
    }

    @Override
    public void visible(boolean isClick, View view) {

    }

    @Override
    public void gone(boolean isClick, View view) {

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
    public void onClick(View v) {

    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    /**
     * Overridden without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Kept as fields so that a later failure can dismiss a dialog that is still showing before a
     * new one replaces it.
     */
    CustomDialog customDialog;
    WarnDialog warnDialog;
    @Override
    public void liveDetectionSuccess() {
        // VerifyFaceActivity is closed before the success screen opens, so finishing here does not
        // return the user to the capture screen.
        AppManager.getAppManager().finishActivity(VerifyFaceActivity.class);
        startActivity(new Intent(this, LoginVerifySuccessActivity.class));
        EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_LOGIN));
        finish();
    }

    @Override
    public void liveDetectionFail(int code, String message, FacialFailBean facialFailBean) {
        // The presenter sends a bean only when isShowAlert is 1, and the check is repeated here so
        // that a null bean falls to the code-based branches.
        if (facialFailBean != null && facialFailBean.getIsShowAlert() == 1) {
            if (warnDialog != null && warnDialog.isShowing()) {
                warnDialog.dismiss();
            }
            warnDialog = new WarnDialog.Builder(this)
                    .setTitle(facialFailBean.getAlertTips())
                    .setDialogListener(new WarnDialog.DialogClickListener() {
                        @Override
                        public void onRecollect() {
                            // WarnDialog never dismisses itself, so each button handler dismisses
                            // it before navigating.
                            warnDialog.dismiss();
                            Bundle bundle = new Bundle();
                            // Copies the certificate fields from the failure payload into the
                            // bundle for InputActivity, with type fixed to 1, then closes both
                            // verification screens.
                            bundle.putString("certificate_name", facialFailBean.getName());
                            bundle.putString("certificate_number", facialFailBean.getIdcardnumber());
                            bundle.putInt("certificate_type", facialFailBean.getVerify_type());
                            bundle.putString("certificate_nation", facialFailBean.getNation());
                            bundle.putString("verify_value", facialFailBean.getVerify_value());
                            bundle.putInt("type", 1);
                            IntentUtils.showIntent(LoginVerifyActivity.this, InputActivity.class, bundle);
                            AppManager.getAppManager().finishActivity(VerifyFaceActivity.class);
                            finish();
                        }

                        @Override
                        public void onReturn() {
                            warnDialog.dismiss();
                            AppManager.getAppManager().finishActivity(VerifyFaceActivity.class);
                            finish();
                        }
                    })
                    .create();
            warnDialog.show();

        }else {
            // Code 200084 gets a WarnDialog with the recollect button relabeled; any other code
            // gets the generic CustomDialog.
            if (code == 200084){
                if (warnDialog != null && warnDialog.isShowing()) {
                    warnDialog.dismiss();
                }
                warnDialog = new WarnDialog.Builder(this)
                        .setTitle(message)
                        .setRecollectText("重新采集")
                        .setDialogListener(new WarnDialog.DialogClickListener() {
                            @Override
                            public void onRecollect() {
                                warnDialog.dismiss();
                                // VERIFY_FAIL is posted only on the retry paths, so listeners can
                                // tell a retry from a plain exit, which finishes without an event.
                                EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_FAIL));
                                finish();
                            }

                            @Override
                            public void onReturn() {
                                warnDialog.dismiss();
                                finish();
                            }
                        })
                        .create();
                warnDialog.show();
            }else {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                // Not cancelable, so one of the two buttons must be chosen; both finish the screen
                // and only the positive one posts VERIFY_FAIL.
                customDialog = new CustomDialog.Builder(this)
                        .setTitle("核验失败")
                        .setCancelable(false)
                        .setMessage(message)
                        .setNegativeButton("放弃核验", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                                finish();
                            }
                        })
                        .setPositiveButton("再试一次", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                                EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_FAIL));
                                finish();
                            }
                        }).create();
                customDialog.show();
            }
        }
    }
}
