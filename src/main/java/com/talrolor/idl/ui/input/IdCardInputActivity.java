/*
 * Collects a name and ID number, a document type and, for types other than 0, a nationality code,
 * then checks them and opens the face liveness screen. Tapping the type or nationality row opens a
 * picker for a result, and onActivityResult stores the chosen bean and the returned list so the
 * next picker opening gets both back. The next button copies the trimmed text into fields,
 * jumpToOnlineVerify checks them, and on API 23 and up camera and storage permissions are
 * requested first. intoFaceActivity then writes the values to UserInfoUtils and to intent extras.
 * The activity is registered with EventBus between onCreate and onDestroy, so a PUSH_IDL_FAIL
 * event with a reason can be shown here as a dialog.
 */
package com.talrolor.idl.ui.input;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.credentials.ui.credentials.CredentialsActivity;
import com.talrolor.credentials.ui.nationality.NationalityActivity;
import com.talrolor.idl.R;
import com.talrolor.idl.ui.face.FaceLivenessExpActivity;
import com.talrolor.idl.utils.UserInfoUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IDCardUtil;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.TransInformation;
import com.talrolor.library.utils.permission.XPermissionUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.baidu.idl.face.platform.ui.BaseActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 信息输入界面
 */

public class IdCardInputActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = IdCardInputActivity.class.getName();
    private Context mContext;
    private ImageView mImageBack;
    private EditText mEditName;
    private EditText mEditIdNum;
    private TextView btn_next;
    /**
     * Filled only when the next button is tapped, so checks run on the text as it stood at that
     * tap, not on live edits.
     */
    private String mUsername;
    private String mIdNumber;
    TextView tvType;
    TextView tvNationalityCode;
    /**
     * Request codes that onActivityResult matches to tell the two pickers' results apart.
     */
    private final static int REQUEST_TYPE = 1;
    private final static int REQUEST_NATIONALITY = 2;//国籍
    /**
     * Null until a nationality is picked; cleared again when the type changes to 0 or to a
     * different type name.
     */
    CredentialsBean nationalityBean;
    /**
     * List returned by the nationality picker and handed back to it as "data" on the next opening;
     * null before the first pick.
     */
    List<CredentialsBean> nationalityList;
    /**
     * Null until a type is chosen; validation treats null like type 0, which matches the default
     * "身份证" label set in initView.
     */
    CredentialsBean credentialsBean;
    List<CredentialsBean> credentialsBeans;
    /**
     * Kept as a field so the "再试一次" button's listener can dismiss the same dialog it belongs to.
     */
    CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_input);
        LibApplication.addDestroyActivity(this, IdCardInputActivity.class.getSimpleName());
        mContext = this;
        initView();
        initListener();
        // Must stay paired with the unregister in onDestroy; it lets PUSH_IDL_FAIL events posted
        // by PushDataActivity reach Event below.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mContext != null) {
            // intoFaceActivity builds its intent from mContext, so it must not run after this
            // point.
            mContext = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        mEditName = findViewById(R.id.edit_name);
        mEditIdNum = findViewById(R.id.edit_num);
        mImageBack = findViewById(R.id.but_input_return);
        tvType = (TextView) findViewById(R.id.tvType);
        tvNationalityCode = (TextView) findViewById(R.id.tvNationalityCode);
        btn_next = findViewById(R.id.btn_next);
        mEditName.requestFocus();
        // The label starts as the ID-card type even though credentialsBean is still null; the
        // checks below treat null the same way.
        tvType.setText("身份证");
        //始终弹出键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initListener() {
        findViewById(R.id.rlType).setOnClickListener(this);
        findViewById(R.id.rlNationalityCode).setOnClickListener(this);
        btn_next.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditName.setTransformationMethod(new TransInformation());
        mEditIdNum.setTransformationMethod(new TransInformation());
    }

    /**
     * Checks run in a fixed order: empty name, empty number, then rules by type, and only when all
     * pass is the face screen reached. Each failure shows a toast and returns without changing
     * state.
     */
    private void jumpToOnlineVerify() {
        // 姓名为空
        if (TextUtils.isEmpty(mUsername)) {
            ToastUtils.showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(mIdNumber)) {
            ToastUtils.showToast("证件号码不能为空");
            return;
        }

        // Null or type 0 uses full ID-card rules. A ParseException from the number check counts as
        // invalid, the same as a false result.
        if (credentialsBean == null || (credentialsBean != null && credentialsBean.getIdType() == 0)) {
            if (!IDCardUtil.checkName(mUsername)) {
                ToastUtils.showLong("姓名填写不合法");
                return;
            }
            try {
                if (!IDCardUtil.checkIdCardNum(mIdNumber)) {
                    ToastUtils.showLong("身份证号填写不合法");
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtils.showLong("身份证号填写不合法");
                return;
            }
        } else if ((this.credentialsBean != null && this.credentialsBean.getIdType() == 1)) {
            if (!TextUtils.isEmpty(mIdNumber) && mIdNumber.length() > 9) {
                ToastUtils.showLong("港澳台通行证，证件位数不可超过9位（无需录入换证次数）");
                return;
            }
        } else if (nationalityBean == null) {
            ToastUtils.showToast("请选择国籍代码");
            return;
        }


        try {
            // Runtime permissions start at API 23 (M); below that the face screen opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                intoFaceActivity();
            } else {
                // If the grant succeeds the face screen opens; if it is refused, the dialog
                // pointing to settings is shown, whether or not the refusal is permanent.
                XPermissionUtils.requestPermissions(this, 0, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        intoFaceActivity();
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        showWaringDialog();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tells the user that face collection needs the camera and storage permissions, and offers the
     * app's settings page.
     */
    void showWaringDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请前往设置，打开相机和存储功能相关权限，无权限将无法使用人脸识别功能！")
                .setNeutralButton("取消", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" URI with this app's name makes the settings intent open
                        // this app's own detail page; the neutral button only closes the dialog.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * PushDataActivity later builds its SubmitBean from these UserInfoUtils values, not from the
     * extras. verify_type and nation are written only when a type or nationality bean is set.
     */
    void intoFaceActivity() {
        Intent intent = new Intent();
        UserInfoUtils.setTempUserName(mUsername);
        UserInfoUtils.setTempUserId(mIdNumber);
        if (credentialsBean != null) {
            UserInfoUtils.setVerify_type(credentialsBean.getIdType());
        }
        if (nationalityBean != null) {
            UserInfoUtils.setNation(nationalityBean.getIdTypeCode());
        }
        intent.setClass(mContext, FaceLivenessExpActivity.class);
        intent.putExtra("username", mUsername);
        intent.putExtra("idNumber", mIdNumber);
        if (credentialsBean != null) {
            intent.putExtra("verify_type", credentialsBean.getIdType());
        }
        if (nationalityBean != null) {
            intent.putExtra("nation", nationalityBean.getIdTypeCode());
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        //返回按钮
        if (view == mImageBack) {
            finish();
        } else if (view.getId() == R.id.rlType) {
            // The picker receives the current list and selection, both possibly null on the first
            // opening.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) credentialsBeans);
            bundle.putSerializable(IntentBean.NAME, credentialsBean);
            IntentUtils.showIntentForResult(this, CredentialsActivity.class, bundle, REQUEST_TYPE);
        } else if (view.getId() == R.id.rlNationalityCode) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) nationalityList);
            bundle.putSerializable(IntentBean.NAME, nationalityBean);
            IntentUtils.showIntentForResult(this, NationalityActivity.class, bundle, REQUEST_NATIONALITY);
        } else if (view.getId() == R.id.btn_next) {
            mUsername = mEditName.getText().toString().trim();
            mIdNumber = mEditIdNum.getText().toString().trim();
            jumpToOnlineVerify();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any result that carries data is applied.
        if (requestCode == REQUEST_TYPE && data != null) {
            CredentialsBean bean = (CredentialsBean) data.getSerializableExtra(IntentBean.NAME);
            credentialsBeans = (List<CredentialsBean>) data.getSerializableExtra("data");
            if (bean != null) {
                tvType.setText(bean.getIdTypeName());
                // A nonzero type shows the nationality row. Type 0 hides it and clears any
                // nationality, so a stale code is not sent.
                if (bean.getIdType() != 0) {
                    findViewById(R.id.rlNationalityCode).setVisibility(View.VISIBLE);
                } else {
                    nationalityBean = null;
                    tvNationalityCode.setText("");
                    findViewById(R.id.rlNationalityCode).setVisibility(View.GONE);
                }
                // A new type name clears the typed number and nationality. For example, switching
                // from "身份证" to a type 1 entry empties the ID field, because the two number
                // formats differ.
                if (credentialsBean != null && !credentialsBean.getIdTypeName().equals(bean.getIdTypeName())) {
                    mEditIdNum.setText("");
                    nationalityBean = null;
                    tvNationalityCode.setText("");
                }
            }
            // Assigned even when the returned bean is null, which falls back to type-0 validation.
            credentialsBean = bean;
        }
        if (requestCode == REQUEST_NATIONALITY && data != null) {
            nationalityBean = (CredentialsBean) data.getSerializableExtra(IntentBean.NAME);
            nationalityList = (List<CredentialsBean>) data.getSerializableExtra("data");
            if (nationalityBean != null) {
                // If the returned bean is null, the label keeps its old text while nationalityBean
                // becomes null.
                tvNationalityCode.setText(nationalityBean.getIdTypeCode());
            }
        }
    }

    /**
     * Only PUSH_IDL_FAIL is handled, and only when it carries a non-empty reason. "放弃本次实名" closes
     * this screen, and "再试一次" just dismisses the dialog so the fields can be edited and
     * resubmitted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.PUSH_IDL_FAIL://实名失败
                String reason = event.getMsg();
                if (!TextUtils.isEmpty(reason)) {
                    customDialog = new CustomDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage(reason)
                            .setNegativeButton("放弃本次实名", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            })
                            .setPositiveButton("再试一次", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customDialog.dismiss();
                                }
                            })
                            .create();
                    customDialog.show();
                }
                break;
        }
    }

}
