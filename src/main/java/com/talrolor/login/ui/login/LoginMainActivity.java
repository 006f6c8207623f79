/*
 * Login entry screen: it shows an image carousel, policy links and a consent toggle, and starts
 * WeChat login, phone login or registration only after consent is given. The WeChat path is a
 * chain of presenter callbacks. An EventBus message carries the authorization code,
 * get_openid_unionid receives openid and unionid, verifyDevice chooses between face verification
 * and direct login, and wechat_login stores the user and forwards. The fields weChatBean,
 * verifyDeviceBean, verify_login and verify_unionid carry state between these steps, so each
 * callback relies on the earlier ones having run. Success from login or from a child screen ends
 * in goIntent, which forwards to the requested route and closes this screen.
 */
package com.talrolor.login.ui.login;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.StatusBarUtil;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.web.H5Url;
import com.talrolor.library.web.PolicyWebView;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.LoginPrivacyDialog;
import com.talrolor.login.LoginConstant;
import com.talrolor.login.R;
import com.talrolor.login.ui.phone.LoginByPhoneActivity;
import com.talrolor.login.ui.register.RegisterActivity;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoaderInterface;

import face.bean.VerifyDeviceBean;
import face.check.VerifyFaceActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginMainActivity extends BaseFrameActivity<LoginMainPresenter, LoginMainModel> implements View.OnClickListener, LoginMainContract.View {

    /**
     * Holds the current privacy dialog. showNotice dismisses any previous one before replacing it,
     * and the button handlers reach the dialog through this field.
     */
    private LoginPrivacyDialog dialog;
    private RelativeLayout rl_wx, rl_phone;
    private Banner banner;
    /**
     * Consent toggle. Its selected state is the only thing goNextPage checks before any login or
     * register action.
     */
    ImageView ivAgree;

    /**
     * Route to open after a successful login. ARouter injection fills it from the "path" extra,
     * and initData then replaces it.
     */
    @Autowired
    public String path;


    /**
     * Forwards only when path looks like an ARouter route (starts with "/"), passing this screen's
     * extras along; greenChannel skips ARouter interceptors. With no route it does nothing, which
     * is why callers still call finish themselves.
     */
    public void goIntent() {
        if (path != null && path.startsWith("/")) {
            ARouter.getInstance().build(path).with(getIntent().getExtras()).greenChannel().navigation();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check keeps the subscriber
        // registered only once; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
    }

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_main;
    }

    @Override
    public void initToolsbar() {

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void initView() {
        ivAgree = (ImageView) findViewById(R.id.ivAgree);
        //若当前页面与前一个页面是同一个页面，则关闭当前页面
        Stack<Activity> activityStack = AppManager.getActivityStack();

        // Compares the class names of the last two entries on AppManager's stack. When they match,
        // this screen finishes so that the other login instance is left alone.
        if (activityStack.size() >= 2) {//如果是跳转的登录页面，判断前一个页面是否是登录页面

            if (activityStack.get(activityStack.size() - 1).getClass().getName().equals(activityStack.get(activityStack.size() - 2).getClass().getName())) {

                finish();

            }
        }
        initRegisterTextView();
        initRuleTextView();
        rl_phone = findViewById(R.id.login_rl_phone);
        rl_wx = findViewById(R.id.login_rl_wx);
        banner = findViewById(R.id.login_banner);
        // The loader fills each banner page with Glide using the application context, so the
        // request is not bound to this activity. The paths it loads are the android.resource URIs
        // built in initData.
        banner.setImageLoader(new ImageLoaderInterface() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                Glide.with(context.getApplicationContext())
                        .load(path)
                        .into((ImageView) imageView);
            }

            @Override
            public View createImageView(Context context) {
                return null;
            }
        });
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);

    }

    @Override
    public void initData() {
        // The four carousel images are passed as android.resource URI strings so Glide can load
        // them like any other path; start() is called only after the list is set.
        List<String> list = new ArrayList<>();
        list.add(getResourcesUri(com.talrolor.login.R.mipmap.login_view_1));
        list.add(getResourcesUri(com.talrolor.login.R.mipmap.login_view_2));
        list.add(getResourcesUri(com.talrolor.login.R.mipmap.login_view_3));
        list.add(getResourcesUri(com.talrolor.login.R.mipmap.login_view_4));
        banner.setImages(list);
        banner.start();
        // Overwrites the injected route with the IntentBean.AROUTER_PATH extra. If that extra is
        // absent, path becomes null and goIntent forwards nowhere.
        path = getIntent().getStringExtra(IntentBean.AROUTER_PATH);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The status bar style is reapplied on every focus change; onDestroy restores it by
        // passing true.
        StatusBarUtil.setStatusBar(this, false);

        setAlpha();
    }

    private void showNotice() {
        // Dismissing the earlier dialog first keeps at most one notice on screen when consent is
        // requested repeatedly.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new LoginPrivacyDialog.Builder(this).setCancelButton("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Rejecting consent calls AppManager's finishAllActivityWithoutMain, the same exit
                // that the close button and back use.
                AppManager.getAppManager().finishAllActivityWithoutMain();
            }
        }).setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Accepting marks the toggle as agreed and calls goNextPage again, which now
                // passes its consent check and acts on the clickType that led here.
                ivAgree.setSelected(true);
                goNextPage();
            }
        }).create();

        dialog.show();
    }

    @Override
    public void setListener() {
        rl_phone.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        ivAgree.setOnClickListener(this);
        findViewById(R.id.login_button_close).setOnClickListener(this);
    }

    void initRegisterTextView() {
        TextView tv_register = findViewById(R.id.login_tv_register);
        String registerText = "您还没有注册 ？\n如需使用完整功能，需要提供您的手机号用于注册及实名流程。您用于注册的手机号，可登录海岚湾App，海岚湾官方预订小程序，海岚湾民宿官方预订平台小程序。";
        Spannable spannable = new SpannableString(registerText);

        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.Color_1DB4A3));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                // The register link goes through goNextPage like the buttons do, so it is also
                // blocked until consent is given.
                clickType = TYPE_REGISTER;
                goNextPage();
            }
        };
        // Offsets 4 to 6 cover the two characters 注册 that follow the four-character lead-in.
        // Editing the text means moving these offsets too.
        spannable.setSpan(clickableSpanPolicy, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_register.setText(spannable);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
        // highlight hides the default tap colour.
        tv_register.setMovementMethod(LinkMovementMethod.getInstance());
        tv_register.setHighlightColor(getResources().getColor(R.color.colorTransparent));

    }

    void initRuleTextView() {
        TextView tv_register = findViewById(R.id.login_tv_rule);
        // Each title is wrapped in 「」 and joined by 、. The spans below use fixed offsets from the
        // first 「, which assumes the user and privacy titles are four characters each.
        String registerText = "已阅读并同意" + "「" + getResources().getString(R.string.policy_user) + "」、"
                + "「" + getResources().getString(R.string.policy_privacy) + "」、"
                + "「" + getResources().getString(R.string.policy_community) + "」";
        Spannable spannable = new SpannableString(registerText);
        // Position of the first 「, which is 6 because the prefix before it is six characters long.
        int index = registerText.indexOf("「");
        //用户协议
        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_text));
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginMainActivity.this, PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_USER);
                intent.putExtra("title", getResources().getString(R.string.policy_user));
                startActivity(intent);
            }
        };

        // index to index+6 covers 「, four title characters and 」; with index 6 that is offsets 6
        // to 12.
        spannable.setSpan(clickableSpanPolicy, index, index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_text));
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginMainActivity.this, PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_PRIVACY);
                intent.putExtra("title", getResources().getString(R.string.policy_privacy));
                startActivity(intent);
            }
        };

        // index+7 skips the 、 after the first title and starts at the second 「; with index 6 the
        // span runs from 13 to 19.
        spannable.setSpan(clickableSpanPrivacy, index + 7, index + 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //社区公约
        ClickableSpan clickableSpanCommunity = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_text));
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginMainActivity.this, PolicyWebView.class);
                intent.putExtra("url", H5Url.POLICY_COMMUNITY);
                intent.putExtra("title", getResources().getString(R.string.policy_community));
                startActivity(intent);
            }
        };

        // The last span starts at the third 「 (offset 20 when index is 6) and runs to the end, so
        // the community title may have any length.
        spannable.setSpan(clickableSpanCommunity, index + 14, registerText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_register.setText(spannable);
        tv_register.setMovementMethod(LinkMovementMethod.getInstance());
        tv_register.setHighlightColor(getResources().getColor(R.color.colorTransparent));

    }

    private String getResourcesUri(int id) {
        Resources resources = getResources();
        String uriPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(id) + "/" +
                resources.getResourceTypeName(id) + "/" +
                resources.getResourceEntryName(id);
        return uriPath;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Phone and WeChat taps only record the choice; goNextPage enforces consent and dispatches
        // the action.
        if (id == R.id.login_rl_phone) {//手机号
            clickType = TYPE_PHONE;
            goNextPage();
        } else if (id == R.id.login_rl_wx) {//微信
            clickType = TYPE_WX;
            goNextPage();
        } else if (id == R.id.login_button_close) {//关闭
            // Close matches onBackPressed: it sets result code 1, posts LOGIN_CANCEL for
            // subscribers, and calls finishAllActivityWithoutMain before finishing this screen.
            setResult(1);
            EventBus.getDefault().post(new MessageEvent(EventCode.LOGIN_CANCEL));

            AppManager.getAppManager().finishAllActivityWithoutMain();

            finish();
        } else if (id == R.id.ivAgree) {//协议
            ivAgree.setSelected(!ivAgree.isSelected());
        }
    }

    /**
     * Values for clickType. The field starts at 0, which matches no case, so goNextPage does
     * nothing until a button or the register span sets it.
     */
    public final int TYPE_WX = 1;
    public final int TYPE_PHONE = 2;
    public final int TYPE_REGISTER = 3;


    int clickType;

    /**
     * Without consent it shows the notice and returns. The notice's accept button calls back into
     * this method, so the chosen action runs once consent is given.
     */
    void goNextPage() {
        if (!ivAgree.isSelected()) {
            showNotice();
            return;
        }

        switch (clickType) {
            case TYPE_WX://微信端登录
                // WeChat login continues asynchronously: the authorization code arrives later
                // through Event(WeChatBean).
                WXAPIUtils.WxAuthorization(this);
                break;
            case TYPE_PHONE://手机号登录
                // Request code 200 is never checked in onActivityResult; only the result code
                // decides whether login succeeded.
                startActivityForResult(new Intent(this, LoginByPhoneActivity.class), 200);

                break;
            case TYPE_REGISTER:

                Intent intent = new Intent(this, RegisterActivity.class);
                // Registration carries the WeChat data under "wx" only when an earlier
                // authorization stored it.
                if (weChatBean != null) {
                    intent.putExtra("wx", weChatBean);
                }
                startActivityForResult(intent, 200);

                break;


        }
    }


    @Override
    public void wechat_login(String info, UserInfoEntity userInfoEntity) {
        // An empty server message is replaced by a default success text.
        if (TextUtils.isEmpty(info)) {

            info = "登录成功";
        }

        // verifyDeviceBean is set by verifyDevice earlier in the flow. When the device check
        // required face verification, no toast is shown here.
        if (!verifyDeviceBean.isVerifyDevice()) {
            ToastUtils.showToast(info);
        }
        AppConfig.INSTANCE.setUserInfoEntity(userInfoEntity);

        goIntent();
        finish();
    }

    @Override
    public void wechat_login_error() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("wx", weChatBean);
        startActivityForResult(intent, 200);
    }

    private WeChatBean weChatBean;

    @Override
    public void get_openid_unionid(WeChatBean info) {


        // The bean is stored even when it is invalid, so later steps and registration always see
        // the latest authorization result.
        this.weChatBean = info;
        // Both openid and unionid are required; if either is missing, the flow stops with an
        // authorization-failed toast.
        if (info == null || TextUtils.isEmpty(info.getOpenid()) || TextUtils.isEmpty(info.getUnionid())) {
            ToastUtils.showToast("微信授权失败");

            return;
        }

        String deviceId = AppUtils.getDeviceId(this);
        // verify_login becomes true only after face verification passes. From then on, a unionid
        // that contains the remembered one logs in directly, and any other unionid is checked
        // again and remembered.
        if (verify_login) {

            if (!info.getUnionid().contains(verify_unionid)) {
                String unionid2 = info.getUnionid();
                mPresenter.verifyDevice(deviceId, unionid2);
                verify_unionid = unionid2;

            } else {
                mPresenter.wechat_login(info.getUnionid(), info.getOpenid(), info.getHeadimgurl(), info.getNickname(), deviceId);

            }
        } else {
            // Before any face verification, every authorization goes through the device check, and
            // its unionid is remembered for the comparison above.
            String unionid2 = info.getUnionid();
            mPresenter.verifyDevice(deviceId, unionid2);
            verify_unionid = unionid2;

        }

    }

    @Override
    public void toastShort(int code, String info) {
        hideLoadDialog();
        // A 405 code, or a message mentioning 405, has its text blanked before it is passed to
        // showToast.
        if (code == 405 || (!TextUtils.isEmpty(info) && info.contains("405"))) {
            info = "";
        }
        ToastUtils.showToast(info);

    }

    CustomDialog customDialog;
    VerifyDeviceBean verifyDeviceBean;

    @Override
    public void verifyDevice(VerifyDeviceBean bean) {
        this.verifyDeviceBean = bean;
        // When the server demands verification, face verification is opened with the policy page,
        // unionid and phone, and its success comes back as a VERIFY_LOGIN event. Otherwise login
        // goes ahead at once with the stored WeChat data.
        if (bean.isVerifyDevice()) {
            //需要人脸核验
            // 跳转到人脸核验的页面
            // 传参 需要web跳转的url 和 微信登录的数据
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getLoginCheckPolicyTitle());
            bundle.putString("url", bean.getLoginCheckPolicyUrl());
            // weChatBean was stored by get_openid_unionid before the device check was requested.
            bundle.putString("unionid", weChatBean.getUnionid());
            bundle.putString("phone", bean.getIphone());
            bundle.putInt("type", 1);//微信登录的设备校验
            Intent intent = new Intent(this, VerifyFaceActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {
            String deviceId = AppUtils.getDeviceId(this);
            mPresenter.wechat_login(weChatBean.getUnionid(), weChatBean.getOpenid(), weChatBean.getHeadimgurl(), weChatBean.getNickname(), deviceId);
        }

    }

    @Override
    public void verifyDeviceFail(String info) {
        // Both buttons only dismiss the dialog, so any new attempt has to start again from a login
        // button.
        customDialog = new CustomDialog.Builder(this)
                .setTitle("温馨提示")
                .setMessage(info)
                .setNegativeButton("放弃本次核验", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                }).setPositiveButton("再试一次", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .create();
        customDialog.show();
    }

    /**
     * Shared with get_openid_unionid: verify_login marks that face verification passed on this
     * screen, and verify_unionid holds the unionid last sent for device checking.
     */
    boolean verify_login = false;
    String verify_unionid;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, so any child screen that returns
        // LOGIN_SUCCESS_REQUEST triggers forwarding.
        if (resultCode == LoginConstant.LOGIN_SUCCESS_REQUEST) {
            goIntent();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the status bar style changed in onWindowFocusChanged and removes the subscriber
        // registered in onStart.
        StatusBarUtil.setStatusBar(this, true);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(WeChatBean event) {
        // Events without an authorization code are ignored. Otherwise the presenter exchanges the
        // code for openid and unionid, and the answer comes back through get_openid_unionid.
        if (event != null && !TextUtils.isEmpty(event.getCode())) {
            mPresenter.get_openid_unionid(event.getCode());

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // VERIFY_LOGIN means face verification passed. Setting verify_login lets a later
        // authorization with the same unionid skip the device check, and login is retried at once
        // with the stored WeChat data.
        if (event.getCode() == EventCode.VERIFY_LOGIN) {
            //人脸核验通过

            //需要重新微信登录，
            String deviceId = AppUtils.getDeviceId(this);
            verify_login = true;
            mPresenter.wechat_login(weChatBean.getUnionid(), weChatBean.getOpenid(), weChatBean.getHeadimgurl(), weChatBean.getNickname(), deviceId);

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
    public void toastShort(String info) {
        ToastUtils.showToast(info);

    }

    @Override
    public void toastLong(String info) {

    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean z, View view) {

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button, then lets the default handling finish this screen.
        setResult(1);
        EventBus.getDefault().post(new MessageEvent(EventCode.LOGIN_CANCEL));

        AppManager.getAppManager().finishAllActivityWithoutMain();

        super.onBackPressed();
    }
}
