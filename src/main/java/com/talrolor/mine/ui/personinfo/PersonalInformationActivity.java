/*
 * Shows and edits the signed-in user's profile in two lists built by the presenter: profile rows
 * under an avatar header, and account rows for phone, WeChat, identity check and account removal.
 * Text edits and avatar uploads all change the shared modifBean and send it through the presenter;
 * when the save succeeds, modifyInfo() copies it into the user info cached in AppConfig and posts
 * an EventBus message. The avatar path runs choosePhoto, then the picker result in
 * onActivityResult, then the presenter upload, then the uploadFile callback, then a save. WeChat
 * binding or unbinding shows a tips dialog first, then a verification-code dialog; binding also
 * needs an authorization code that arrives as a WeChatBean event and is exchanged for openid and
 * unionid before bind_wx is called. EventBus registration starts in initView and ends in
 * onDestroy.
 */
package com.talrolor.mine.ui.personinfo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.AppUtils;
import com.talrolor.library.utils.FileUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.talrolor.mine.R;
import com.talrolor.mine.adapter.PersonalInformationAdapter;
import com.talrolor.mine.bean.BindWxTips;
import com.talrolor.mine.bean.ModifBean;
import com.talrolor.mine.bean.PersonalInfoBean;
import com.talrolor.mine.ui.phone.old.OldPhoneActivity;
import com.talrolor.mine.ui.set.SettingActivity;
import com.talrolor.mine.weight.PersonInfoDialog;
import com.talrolor.mine.weight.UnBindDialog;
import com.talrolor.mine.weight.UnBindTipDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 个人信息界面
 */
public class PersonalInformationActivity extends BaseFrameActivity<PersonalInfoPresenter, PersonalInfoModel> implements PersonalInfoContract.View, UnBindDialog.OnButtonCLick {

    /**
     * onActivityResult reacts only to results that carry this request code, which is the one the
     * picker in choosePhoto is launched with.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    private View mHeaderView;

    private RecyclerView recyclerView;

    private PersonalInformationAdapter mPersonalInformationAdapter;

    private ImageView mAvatar;

    /**
     * The same list object is handed to the profile adapter, so rows changed through getData() are
     * these beans.
     */
    List<PersonalInfoBean> personalInfoBeanList;

    /**
     * Path of the most recently picked image, set in onActivityResult just before the upload.
     */
    private String originalPath;

    /**
     * Holds nickname, description and avatar together; each edit changes one field and then sends
     * the whole bean, so the other two are resent with whatever values they hold.
     */
    private ModifBean modifBean;

    PersonInfoDialog mPersonInfoDialog;

    private TakePhoto takePhoto;

    private CompressConfig compressConfig;

    private Uri imageUri;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initView() {
        // Needed for the WeChatBean and MessageEvent subscribers below; it is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Inflated without a parent and added as the adapter header, so the whole header works as
        // the avatar tap target set up in setListener.
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.personal_information_header, null);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.recycler_decoration));
        personalInfoBeanList = mPresenter.getPersonalInfo();
        mPersonalInformationAdapter = new PersonalInformationAdapter(R.layout.base_info_item, personalInfoBeanList);
        mPersonalInformationAdapter.addHeaderView(mHeaderView);
        // The avatar view is found through the adapter's header layout, which holds the header
        // only after addHeaderView has run.
        mAvatar = mPersonalInformationAdapter.getHeaderLayout().findViewById(R.id.avatar);
        recyclerView.setAdapter(mPersonalInformationAdapter);

        recyclerViewSafe = findViewById(R.id.recyclerViewSafe);
        recyclerViewSafe.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSafe.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.recycler_decoration));
        // The account list has no header, and its rows come from a separate presenter call that is
        // repeated whenever binding state changes.
        safeAdapter = new PersonalInformationAdapter(R.layout.base_info_item, mPresenter.getPersonalInfo_Safe());
        recyclerViewSafe.setAdapter(safeAdapter);
        // The cached avatar is loaded only when user info exists and has a non-empty icon;
        // otherwise the layout's default image stays.
        if (AppConfig.INSTANCE.getUserInfoEntity() != null && !TextUtils.isEmpty(AppConfig.INSTANCE.getUserInfoEntity().getIcon())) {
            ImageUtils.loadImageByGlideWithCircle(this, AppConfig.INSTANCE.getUserInfoEntity().getIcon(), mAvatar);
        }

    }

    @Override
    public void initData() {
        // Every edit callback and uploadFile call dereferences modifBean, so it must be set before
        // any of them runs.
        modifBean = mPresenter.getModifBean();
    }

    @Override
    public void initToolsbar() {
        setTitle("个人信息");
    }

    @Override
    public void setListener() {
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePhoto();
            }
        });

        mPersonalInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The switch treats position as an index into the adapter data, so the cases must
                // follow the row order of getPersonalInfo(); positions past 3 do nothing.
                switch (position) {
                    case 0://昵称
                        mPersonInfoDialog = new PersonInfoDialog.Builder(PersonalInformationActivity.this)
                                .setEditHint("给自己写个酷酷的昵称吧！")
                                .setCallback(new PersonInfoDialog.PersonInfoCallback() {
                                    @Override
                                    public void callback(String desc) {
                                        modifBean.setNickname(desc);
                                        // The row shows the new text at once, before the server
                                        // answers; nothing here puts back the old value if the
                                        // save fails.
                                        mPersonalInformationAdapter.getData().get(position).setValue(desc);
                                        mPersonalInformationAdapter.notifyDataSetChanged();
                                        // Success comes back through modifyInfo(), which updates
                                        // the cached user info.
                                        mPresenter.modifyInfo(modifBean);
                                    }
                                }).create();
                        mPersonInfoDialog.show();
                        break;
                    case 1://签名
                        mPersonInfoDialog = new PersonInfoDialog.Builder(PersonalInformationActivity.this)
                                .setEditHint("给自己写个酷酷的签名吧！")
                                .setCallback(new PersonInfoDialog.PersonInfoCallback() {
                                    @Override
                                    public void callback(String desc) {
                                        modifBean.setDesc(desc);
                                        mPersonalInformationAdapter.getData().get(position).setValue(desc);
                                        mPersonalInformationAdapter.notifyDataSetChanged();
                                        mPresenter.modifyInfo(modifBean);
                                    }
                                }).create();
                        mPersonInfoDialog.show();
                        break;
                    case 2://收货地址
                        ARouterUtils.navigation(view, "/store/ShippingAddressActivity");
                        break;
                    case 3:
                        Bundle bundle = new Bundle();
                        // The partners list route gets openType 1 in its bundle.
                        bundle.putInt("openType", 1);
                        ARouterUtils.navigation("/ticket/partners/list", bundle);
                        break;
                }
            }
        });
        safeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (position) {
                    case 0://手机号
                        IntentUtils.showIntent(PersonalInformationActivity.this, OldPhoneActivity.class);
                        break;
                    case 1://微信
                        // The presenter fetches the tip text and returns it through
                        // un_bind_wx_tips, which starts the dialog sequence.
                        mPresenter.un_bind_wx_tips();
                        break;
                    case 2:
                        // Reads the cached user info without a null check, and picks one of two
                        // identity routes based on its authentication flag.
                        if (AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                            ARouterUtils.navigation(view, "/idl/baidu/auth");
                        } else {
                            ARouterUtils.navigation(view, "/idl/baidu/main");
                        }
                        break;
                    case 3://注销账号
                        ARouterUtils.navigation(view, "/myself/set/logout");
                        break;
                }
            }
        });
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
    public void toastLong(String str) {

    }

    @Override
    public void toastShort(String str) {
        ToastUtils.showToast(str);
    }

    @Override
    public void uploadFile(UpLoadEntity entity) {
        // The uploaded URL is shown right away and then saved as the avatar; the cache changes
        // only when modifyInfo() runs after the save.
        ImageUtils.loadImageByGlideWithCircle(this, entity.getUrl(), mAvatar);
        modifBean.setAvatar(entity.getUrl());
        mPresenter.modifyInfo(modifBean);
    }

    @Override
    public void modifyInfo() {
        // Copies all three fields from modifBean, so the cached user matches exactly what was last
        // sent, including fields that were not edited.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        userInfoEntity.setNick_name(modifBean.getNickname());
        userInfoEntity.setDesc(modifBean.getDesc());
        userInfoEntity.setIcon(modifBean.getAvatar());
        AppConfig.INSTANCE.updateUserInfo(userInfoEntity);
        EventBus.getDefault().post(new MessageEvent(EventCode.UPDATE_USERINFO_MINE));
    }

    @Override
    public void gone(boolean changeText, View view) {

    }

    @Override
    public void visible(boolean changeText, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void bind_wx_success() {
        ToastUtils.showShort("绑定成功");
        // Stores the openid, unionid and nickname captured in get_openid_unionid, then rebuilds
        // the account list so the WeChat row shows the new binding.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        userInfoEntity.setOpenid(openId);
        userInfoEntity.setUnionid(unionid);
        userInfoEntity.setWechat_nickname(weChat_nickName);
        AppConfig.INSTANCE.updateUserInfo(userInfoEntity);
        safeAdapter.setNewData(mPresenter.getPersonalInfo_Safe());
        // Closes the code dialog only if it is still open; the same check runs after unbinding.
        if (unBindDialog != null && unBindDialog.isShowing()) {
            unBindDialog.dismiss();
        }
    }

    @Override
    public void bind_wx_fail(String message) {
        // A non-empty server message takes priority over the generic failure text; the other
        // failure callbacks follow the same rule.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "绑定失败" : message);
    }

    PermissionDialog permissionDialog;

    private void choosePhoto() {
        // With storage permission, the picker opens. Without it, an explanation dialog appears and
        // permission is requested; a grant only closes that dialog, so the user must tap the
        // header again to pick.
        if (PermissionsUtils.haveStoragePermissions(this)) {
            // Single image, no camera capture, cropped to 400 by 400 in portrait; the result comes
            // back to onActivityResult with REQUEST_CODE_SELECT.
            Matisse.from(this)

                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .capture(false)
                    .captureStrategy(new CaptureStrategy(true, "com.cylato.fileprovider", "talrolor"))
                    .maxSelectable(1)
                    .isCrop(true)
                    .cropOutPutX(400)
                    .cropOutPutY(400)
                    .cropFocusWidth(400)
                    .cropFocusHeight(400)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .showSingleMediaType(true)
                    .originalEnable(false)
                    .forResult(REQUEST_CODE_SELECT);

        } else {
            permissionDialog = new PermissionDialog(this, 3);
            permissionDialog.show();
            XPermissionUtils.requestPermissions(this, 0,
                    PermissionsUtils.STORAGE_PERMISSION,
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (permissionDialog != null && permissionDialog.isShowing()) {
                                permissionDialog.dismiss();
                            }
                        }

                        @Override
                        public void onPermissionDenied(final String[] deniedPermissions,
                                                       boolean alwaysDenied) {
                            // After a denial that is not permanent, the explanation dialog stays
                            // open; only a permanent denial closes it and shows the toast.
                            if (alwaysDenied) {
                                if (permissionDialog != null && permissionDialog.isShowing()) {
                                    permissionDialog.dismiss();
                                }
                                ToastUtils.showToast("权限被禁止，无法选择本地图片");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeChatBean weChatBean) {
        // Only a non-empty authorization code is exchanged; the presenter's answer comes back
        // through get_openid_unionid.
        if (weChatBean != null && !TextUtils.isEmpty(weChatBean.getCode())) {
            mPresenter.get_openid_unionid(weChatBean.getCode());
        }
    }

    /**
     * These are kept between the code exchange and bind_wx_success, which writes them into the
     * cached user.
     */
    private String openId;
    private String unionid;
    String weChat_nickName;

    @Override
    public void get_openid_unionid(WeChatBean weChatBean) {
        // Binding goes ahead only when the exchange returned a non-empty openid; otherwise the
        // reply is dropped without a message.
        if (weChatBean != null && weChatBean.getOpenid() != null && !weChatBean.getOpenid().equals("")) {
            if (AppConfig.INSTANCE.getUserInfoEntity() != null) {
                // Clearing the cached unionid makes getVeryCodeClick and the code dialog treat the
                // account as unbound until bind_wx_success stores the new one.
                AppConfig.INSTANCE.getUserInfoEntity().setUnionid(null);
            }
            openId = weChatBean.getOpenid();
            unionid = weChatBean.getUnionid();
            weChat_nickName = weChatBean.getNickname();
            String deviceId = AppUtils.getDeviceId(PersonalInformationActivity.this);
            // Sends the code typed into unBindDialog; authorization starts only from that dialog's
            // button, so the dialog already exists when this reply arrives.
            mPresenter.bind_wx(weChatBean.getOpenid(),
                    weChatBean.getUnionid(),
                    weChatBean.getHeadimgurl(),
                    weChatBean.getNickname(),
                    AppConfig.INSTANCE.getUserInfoEntity().getPhone(), unBindDialog.getVerificationCode(), deviceId);
        }
    }

    @Override
    public void un_bind_wx_success() {
        ToastUtils.showShort("解绑成功");
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        // All three WeChat fields are cleared, so an empty unionid marks the account as unbound
        // for later taps.
        userInfoEntity.setOpenid(null);
        userInfoEntity.setUnionid(null);
        userInfoEntity.setWechat_nickname(null);
        AppConfig.INSTANCE.updateUserInfo(userInfoEntity);
        safeAdapter.setNewData(mPresenter.getPersonalInfo_Safe());
        if (unBindDialog != null && unBindDialog.isShowing()) {
            unBindDialog.dismiss();
        }
    }

    @Override
    public void un_bind_wx_fail(String message) {
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "解绑失败" : message);

    }


    UnBindDialog unBindDialog;
    UnBindTipDialog unBindTipDialog;

    @Override
    public void un_bind_wx_tips(BindWxTips bindWxTips) {
        // Both dialogs are rebuilt each time tips arrive. This activity is the dialog's button
        // listener, so send-code taps reach getVeryCodeClick.
        unBindDialog = new UnBindDialog.Builder(PersonalInformationActivity.this)
                .setOnButtonCLick(this)
                .setPhoneNumber(AppConfig.INSTANCE.getUserInfoEntity().getPhone())
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String verificationCode = unBindDialog.getVerificationCode();
                        // A code is required for both paths. An empty cached unionid means
                        // unbound, so the tap starts WeChat authorization to bind; otherwise it
                        // unbinds using the phone number and the code.
                        if (TextUtils.isEmpty(verificationCode)) {
                            ToastUtils.showToast("请输入验证码");
                        } else {
                            if (TextUtils.isEmpty(AppConfig.INSTANCE.getUserInfoEntity().getUnionid())) {
                                WXAPIUtils.WxAuthorization(PersonalInformationActivity.this);
                            } else {
                                mPresenter.un_bind_wx(AppConfig.INSTANCE.getUserInfoEntity().getPhone(), verificationCode);
                            }
                        }

                    }
                })
                .create();
        // The tips dialog, with text, button label and time from the server, is shown first; the
        // code dialog appears only after it is confirmed.
        unBindTipDialog = new UnBindTipDialog.Builder(PersonalInformationActivity.this)
                .setMessage(bindWxTips.getTips())
                .setButtonMessage(bindWxTips.getButtonText())
                .setTime(bindWxTips.getTime())
                .setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Confirmation is accepted only once the user has scrolled the tip text to
                        // the bottom; an earlier tap just shows a reminder.
                        if (unBindTipDialog.isBottom()) {
                            unBindTipDialog.dismiss();
                            unBindDialog.show();
                        } else {
                            ToastUtils.showToast("请滑动至底部阅读全文后点击确认");
                        }
                    }
                }).create();
        unBindTipDialog.show();
    }

    @Override
    public void un_bind_wx_send_code_success() {
        ToastUtils.showToast("验证码发送成功");
    }

    @Override
    public void un_bind_wx_send_code_fail(String message) {
        ToastUtils.showToast(TextUtils.isEmpty(message) ? "验证码发送失败" : message);
        // The dialog is told about the failure only while it is on screen.
        if (unBindDialog != null && unBindDialog.isShowing()) {
            unBindDialog.verificationCodeFail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(MessageEvent ms) {
        // UPDATE_USERINFO rebuilds the account list from fresh user info; LOGINOUT closes the
        // settings screen and then this one.
        if (ms.getCode() == EventCode.UPDATE_USERINFO) {
            safeAdapter.setNewData(mPresenter.getPersonalInfo_Safe());
        } else if (ms.getCode() == EventCode.LOGINOUT) {
            AppManager.getAppManager().finishActivity(SettingActivity.class);
            finish();
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getVeryCodeClick() {
        int type;
        // The send-code type follows the cached unionid: 1 when none is stored (binding), 2 when
        // one is (unbinding).
        if (TextUtils.isEmpty(AppConfig.INSTANCE.getUserInfoEntity().getUnionid())) {
            type = 1;//绑定
        } else {
            type = 2;//解绑
        }
        mPresenter.un_bind_wx_send_code(AppConfig.INSTANCE.getUserInfoEntity().getPhone(), type);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any exception from the permission helper or the superclass is caught and only printed,
        // so a failure here does not stop the activity.
        try {
            XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result with data gets through; the inner check on the request
        // code repeats the outer one.
        if (requestCode == REQUEST_CODE_SELECT && resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT) {
                List<String> obtainPathResult = Matisse.obtainPathResult(data);
                // The picker allows one selection, so the first path is the chosen image. The
                // presenter uploads it, and the result arrives in uploadFile.
                originalPath = obtainPathResult.get(0);
                mPresenter.uploadFile(FileUtils.upLoadFile(originalPath));
            }

        }
    }

    /**
     * The account list and its adapter are declared here but set up in initView, before any
     * listener or event handler uses them.
     */
    private RecyclerView recyclerViewSafe;
    private PersonalInformationAdapter safeAdapter;
}
