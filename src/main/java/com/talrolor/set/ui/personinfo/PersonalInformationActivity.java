/*
 * Shows the user's profile in two lists and sends edits to the presenter: the first has a tappable
 * avatar header and editable rows, and the second holds account-security rows. Tapping the header
 * opens the gallery through TakePhoto. The picked file's path goes to upLoadFile, which builds
 * multipart parts for the presenter. The uploadFile callback then puts the returned URL on the
 * shared ModifBean and saves the profile. Each edit mutates that one ModifBean from initData and
 * sends it whole, and the modifyInfo callback copies its nickname, description and avatar into the
 * cached user info. WeChat binding arrives as a WeChatBean over EventBus, and bind_wx writes the
 * ids back once the server confirms.
 */
package com.talrolor.set.ui.personinfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.model.UpLoadEntity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.WXAPIUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.set.R;
import com.talrolor.set.adapter.PersonalInformationAdapter;
import com.talrolor.mine.bean.ModifBean;
import com.talrolor.mine.bean.PersonalInfoBean;
import com.talrolor.set.weight.PersonInfoDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is both the TakePhoto result listener and its permission InvokeListener, so gallery
 * results and permission checks come back through methods on this class.
 */
public class PersonalInformationActivity extends BaseFrameActivity<PersonalInfoPresenter, PersonalInfoModel>
        implements PersonalInfoContract.View, TakePhoto.TakeResultListener, InvokeListener {

    private RecyclerView recyclerView;
    private RecyclerView recyclerViewSafe;
    List<PersonalInfoBean> personalInfoBeanList;

    private View mHeaderView;
    PersonInfoDialog mPersonInfoDialog;
    private ImageView mAvatar;

    /**
     * Created lazily by getTakePhoto; choosePhoto reads this field directly.
     */
    private TakePhoto takePhoto;
    private String originalPath;
    /**
     * Holds a pending TakePhoto call while a runtime permission request is outstanding, so
     * onRequestPermissionsResult can resume it.
     */
    private InvokeParam invokeParam;

    /**
     * Wraps a TakePhotoImpl in a TakePhotoInvocationHandler bound to this activity, so each
     * TakePhoto call first passes through invoke() for a permission check. Lifecycle callbacks use
     * this getter, so they work even if the instance does not exist yet.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler
                    .of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    private PersonalInformationAdapter mPersonalInformationAdapter;
    private PersonalInformationAdapter safeAdapter;
    private ModifBean modifBean;
    private Uri imageUri;
    private CompressConfig compressConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }

    @Override
    public void initView() {
        // Creates the TakePhoto instance up front because choosePhoto uses the field without the
        // getter.
        getTakePhoto();
        mHeaderView = LayoutInflater.from(this).inflate(R.layout.personal_information_header, null);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.recycler_decoration));
        // Keeps the same list the adapter shows; the edit callbacks change rows in it through
        // getData() and then redraw.
        personalInfoBeanList = mPresenter.getPersonalInfo();
        mPersonalInformationAdapter = new PersonalInformationAdapter(R.layout.base_info_item, personalInfoBeanList);
        mPersonalInformationAdapter.addHeaderView(mHeaderView);
        // The avatar view is looked up through the adapter's header layout, so this must come
        // after addHeaderView.
        mAvatar = mPersonalInformationAdapter.getHeaderLayout().findViewById(R.id.avatar);

        recyclerView.setAdapter(mPersonalInformationAdapter);

        recyclerViewSafe = findViewById(R.id.recyclerViewSafe);
        recyclerViewSafe.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSafe.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.recycler_decoration));
        safeAdapter = new PersonalInformationAdapter(R.layout.base_info_item, mPresenter.getPersonalInfo_Safe());
        recyclerViewSafe.setAdapter(safeAdapter);
        // The initial avatar comes from the cached user info, not from the presenter's list.
        ImageUtils.loadImgByPicassoWithCircle(this, AppConfig.INSTANCE.getUserInfoEntity().getIcon(),
                mAvatar);
        // Registers for WeChatBean events delivered to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // The single ModifBean that every edit mutates. Each save sends all its fields, so a
        // nickname change also resends the current description and avatar.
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
            public void onClick(View v) {
                choosePhoto();
            }
        });
        mPersonalInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used directly as an index into getData(), so case 0 is the first
                // data row, not the header. Position 1 and any other unlisted row fall to default
                // and do nothing.
                switch (position) {
                    case 0:
                        //  昵称
                        mPersonInfoDialog = new PersonInfoDialog.Builder(PersonalInformationActivity.this)
                                .setEditHint("给自己写个酷酷的昵称吧！")
                                .setCallback(new PersonInfoDialog.PersonInfoCallback() {
                                    @Override
                                    public void callback(String content) {
                                        // Updates the bean and the visible row before the request,
                                        // so the new text shows even while the save is in flight.
                                        modifBean.setNickname(content);
                                        mPersonalInformationAdapter.getData().get(position).setValue(content);
                                        mPersonalInformationAdapter.notifyDataSetChanged();
                                        mPresenter.modifyInfo(modifBean);
                                    }
                                }).create();
                        mPersonInfoDialog.show();
                        break;
                    // Same flow as the nickname row, but writes the description field.
                    case 2:
                        //  个性签名
                        mPersonInfoDialog = new PersonInfoDialog.Builder(PersonalInformationActivity.this)
                                .setEditHint("给自己写个酷酷的签名吧！")
                                .setCallback(new PersonInfoDialog.PersonInfoCallback() {
                                    @Override
                                    public void callback(String content) {
                                        modifBean.setDesc(content);
                                        mPersonalInformationAdapter.getData().get(position).setValue(content);
                                        mPersonalInformationAdapter.notifyDataSetChanged();
                                        mPresenter.modifyInfo(modifBean);
                                    }
                                }).create();
                        mPersonInfoDialog.show();
                        break;
                    case 3:
                        ARouterUtils.navigation(view, "/address/ShippingAddressActivity");
                        break;
                    default:
                }
            }
        });

        safeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 1:
                        // Starts WeChat authorization only while no unionid is cached. Once bound,
                        // tapping this row does nothing; the result comes back as a WeChatBean
                        // event.
                        if (AppConfig.INSTANCE.getUserInfoEntity().getUnionid() == null) {
                            WXAPIUtils.WxAuthorization(PersonalInformationActivity.this);
                        }
                        break;
                    case 2:
                        ARouterUtils.navigation(view, "/set/logout");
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
    public void toastShort(String toast) {
        ToastUtils.showToast(toast);
    }

    @Override
    public void uploadFile(UpLoadEntity upLoadEntity) {
        // Shows the uploaded image from the server URL, then saves the profile with that URL as
        // the avatar.
        ImageUtils.loadImgByPicassoWithCircle(this, upLoadEntity.getUrl(),
                mAvatar);
        modifBean.setAvatar(upLoadEntity.getUrl());
        mPresenter.modifyInfo(modifBean);
    }

    @Override
    public void modifyInfo() {
        // Runs after the server accepts a profile change; it copies all three edited fields into
        // the cached user entity and stores it through updateUserInfo.
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        userInfoEntity.setNick_name(modifBean.getNickname());
        userInfoEntity.setDesc(modifBean.getDesc());
        userInfoEntity.setIcon(modifBean.getAvatar());
        AppConfig.INSTANCE.updateUserInfo(userInfoEntity);
    }


    /**
     * Filled by onEventMainThread before the bind request and read by bind_wx when it succeeds.
     */
    private String openId;
    private String unionid;

    @Override
    public void bind_wx() {
        ToastUtils.showShort("绑定成功");
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        userInfoEntity.setOpenid(openId);
        userInfoEntity.setUnionid(unionid);
        AppConfig.INSTANCE.updateUserInfo(userInfoEntity);
        // Rebuilds the security list from the presenter so the WeChat row reflects the new
        // binding.
        safeAdapter.setNewData(mPresenter.getPersonalInfo_Safe());
    }

    private void choosePhoto() {
        // Opens the gallery picker. The result reaches takeSuccess only because onActivityResult
        // forwards to TakePhoto.
        takePhoto.onPickFromGallery();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The picked image's original path is uploaded, not a compressed copy.
        originalPath = result.getImage().getOriginalPath();
        upLoadFile(result.getImage().getOriginalPath());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets TakePhoto resume or drop the call saved in invokeParam, depending on what the user
        // granted.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type =
                PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is still pending, so the call is kept for
        // onRequestPermissionsResult to replay.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto can turn the gallery result into takeSuccess, takeFail or
        // takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its own state alongside the activity's.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void upLoadFile(String filePath) {
        // Builds a form body only to pull out its parts; the presenter receives the part list, not
        // the built body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        RequestBody faceFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Two form parts are sent: a type field and the file under its own file name.
        builder.addFormDataPart("type", "1");
        builder.addFormDataPart("file", file.getName(), faceFileBody);
        MultipartBody requestBody = builder.build();
        List<MultipartBody.Part> parts = requestBody.parts();
        mPresenter.uploadFile(parts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void gone(boolean isLoading, View view) {

    }

    @Override
    public void visible(boolean isResult, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void toastLong(String toast) {

    }

    /**
     * Delivered on the main thread, which the UI and presenter calls need. Null beans and null or
     * empty openids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeChatBean weChatBean) {
        if (weChatBean != null && weChatBean.getOpenid() != null && !weChatBean.getOpenid().equals("")) {
            // Clears the cached unionid before the bind request; bind_wx stores the new value once
            // the server succeeds.
            AppConfig.INSTANCE.getUserInfoEntity().setUnionid(null);
            openId = weChatBean.getOpenid();
            unionid = weChatBean.getUnionid();
            mPresenter.bind_wx(weChatBean.getOpenid(), weChatBean.getUnionid(), weChatBean.getHeadimgurl());
        }
    }
}
