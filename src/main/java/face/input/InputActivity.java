/*
 * Collects a certificate type, name and number, or shows those passed in the launching Intent, and
 * checks them against rules for each type. It then runs two server requests followed by face
 * verification in the face SDK. Clicking next validates the input and stores name, id, currentType
 * and nation in fields. The presenter then fetches a verify token, getBaiduFaceVerifyToken parses
 * it and submits the identity, and baiduFaceIdCardSubmit starts face verification; that callback
 * opens PushDataActivity on result code 0. Type and nationality come from picker activities
 * through onActivityResult, and failure events posted later arrive through the EventBus
 * subscriber.
 */
package face.input;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.credentials.bean.CredentialsBean;
import com.talrolor.credentials.ui.credentials.CredentialsActivity;
import com.talrolor.credentials.ui.nationality.NationalityActivity;
import com.talrolor.idl.R;
import com.talrolor.idl.model.Config;
import com.talrolor.idl.model.IdCardSubmitBean;
import com.talrolor.idl.model.IdCardSubmitResult;
import com.talrolor.idl.utils.UserInfoUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.TransInformation;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.library.weight.dialog.PermissionDialog;
import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceCallbck;
import com.baidu.idl.face.api.manager.FaceServiceManager;

import face.ExampleApplication;
import face.check.dialog.WarnDialog;
import face.index.IdentityIndexActivity;
import face.push.PushDataActivity;
import face.utils.IDCardUtil;
import face.utils.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mPresenter, used in onClick, comes from BaseFrameActivity. Its type parameters tie this view to
 * InputIdCardPresenter and InputIdCardModel.
 */
public class InputActivity extends BaseFrameActivity<InputIdCardPresenter, InputIdCardModel> implements InputIdCardContract.View {

    public String TAG = "InputActivity";
    /**
     * Request codes for the two picker activities; onActivityResult uses them to tell the returned
     * results apart.
     */
    private static final int REQUEST_TYPE = 1;
    private static final int REQUEST_NATIONALITY = 2;
    protected TextView btnNext;
    protected EditText etId;
    protected EditText etName;
    CustomDialog customDialog;

    //证件类型 0:身份证  1:港澳通行证 2:外国人永久居留证 3：中国护照 4:港澳台居住证
    public static final int CARD_TYPE_MAINLAND_ID_CARD = 0;
    /**
     * These values match CredentialsBean.getIdType() from the type picker, which onActivityResult
     * copies into currentType, and they select the rules in isChineseName and isIDCardValid.
     */
    public static final int CARD_TYPE_HONGKONG_ID_CARD = 1;
    public static final int CARD_TYPE_FOREIGNER_PERMANENT_CARD = 2;
    public static final int CARD_TYPE_CHINESE_PASSPORT = 3;
    public static final int CARD_TYPE_HONGKONG_RESIDENCE_PERMIT = 4;
    /**
     * initData overwrites this with the certificate_type extra, which defaults to 0, so without
     * that extra the mainland ID card type is preselected.
     */
    protected int currentType = -1;//0大陆身份证，1香港通行证，2永久居住证，-1未选择，3：中国护照，4:港澳台居住证
    protected TextView tvType;
    protected TextView tvTitle;
    protected TextView tvNationalityCode;

    /**
     * The list and selection returned by each picker are kept so the next launch of that picker
     * gets them back in its Bundle.
     */
    List<CredentialsBean> credentialsBeans;
    CredentialsBean credentialsBean;
    CredentialsBean nationalityBean;
    List<CredentialsBean> nationalityList;
    /**
     * nation, name and id are set before the requests start and are read again in the asynchronous
     * token, submit and verification callbacks, so they must not change between the click and
     * those callbacks.
     */
    String nation;//国籍
    String name;
    String id;

    /**
     * Raw, unmasked values from the launching Intent. When type is 1, onClick uses these instead
     * of the edit fields, which then show masked text.
     */
    String inputName;
    String inputNumber;

    private final String recogType = "FaceRecognize";

    WarnDialog warnDialog;
    PermissionDialog permissionDialog;

    /**
     * Comes from the type extra, default 0. Any positive value changes the title and tip, 1 takes
     * name and number from the Intent, and the value is forwarded to PushDataActivity.
     */
    int type;

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in initView; a registration left in EventBus would keep
        // delivering events to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ExampleApplication.removeDestroyActivity(InputActivity.this.getClass().getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input_edit;
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void initView() {
        // Camera permission is requested first; the answer comes back in
        // onRequestPermissionsResult.
        requestPermissions(99);
        EventBus.getDefault().register(this);
        // Tracking by ExampleApplication lets the warn dialog's return action close this activity
        // together with the others.
        ExampleApplication.addDestroyActivity(InputActivity.this, InputActivity.this.getClass().getName());
        tvType = findViewById(R.id.tvType);
        etId = findViewById(R.id.edit_num);
        etName = findViewById(R.id.edit_name);
        btnNext = findViewById(R.id.btn_next);
        tvTitle = findViewById(R.id.tvType);
        tvNationalityCode = findViewById(R.id.tvNationalityCode);
        // A transformation method changes only how the text is displayed, not the text that
        // getText returns in onClick.
        etName.setTransformationMethod(new TransInformation());
        etId.setTransformationMethod(new TransInformation());
    }

    @Override
    public void initData() {
        //初始化人脸SDK
        initFaceService();

        // When both name and number extras are present, the form becomes read-only and shows
        // masked, upper-cased values, with verify_value as the type label.
        inputName = getIntent().getStringExtra("certificate_name");
        inputNumber = getIntent().getStringExtra("certificate_number");
        currentType = getIntent().getIntExtra("certificate_type", 0) ;
        nation = getIntent().getStringExtra("certificate_nation");
        String value = getIntent().getStringExtra("verify_value");
        if (!TextUtils.isEmpty(inputName) && !TextUtils.isEmpty(inputNumber)) {
            setNavigationIconGone();
            etName.setEnabled(false);
            etId.setEnabled(false);
            findViewById(R.id.rlType).setEnabled(false);
            tvType.setEnabled(false);
            findViewById(R.id.rlNationalityCode).setEnabled(false);
            tvNationalityCode.setEnabled(false);
            etName.setText(IDCardUtil.desensitizeName(inputName.toUpperCase()));
            etId.setText(IDCardUtil.desensitizeIDNumber(inputNumber.toUpperCase()));
            tvType.setText(value);
        }
        // Any non-mainland type needs a nationality code, so the row is shown with the passed
        // nation.
        if (currentType > 0){
            findViewById(R.id.rlNationalityCode).setVisibility(View.VISIBLE);//国籍缩写
            tvNationalityCode.setText(nation);
        }
        type  = getIntent().getIntExtra("type", 0);
        // A positive type means existing data is being checked rather than collected, so the title
        // and tip change and both right icons are hidden.
        if (type > 0){
            setTitle("证件信息核验");
            ((TextView) findViewById(R.id.tv_tip_text)).setText("核对您的证件类型、证件姓名和号码");
            findViewById(R.id.ivRight).setVisibility(View.GONE);
            findViewById(R.id.ivRight2).setVisibility(View.GONE);
        }else {
            setTitle("证件信息采集");
        }
    }

    public void initFaceService() {
        // Initialises the face SDK with the license values from Config. The callback is
        // asynchronous, and initSuccess becomes true only when it reports code 1000; otherwise it
        // stays false.
        FaceServiceManager.getInstance().init(this, Config.licenseID, Config.licenseFileName,
                Config.keyName, new FaceInitCallback() {
                    @Override
                    public void onCallback(int i, String s) {
                        if (i == 1000) {
                            initSuccess = true;
                        }
                    }
                });
    }

    boolean initSuccess;

    @Override
    public void setListener() {
        // All three clicks route to onClick, which branches on the view id.
        findViewById(R.id.rlType).setOnClickListener(this);
        findViewById(R.id.rlNationalityCode).setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlType) {
            Bundle bundle = new Bundle();
            // The picker receives the previously returned list and selection, both null on first
            // open; the chosen bean comes back under IntentBean.NAME with REQUEST_TYPE.
            bundle.putSerializable("data", (Serializable) credentialsBeans);
            bundle.putSerializable(IntentBean.NAME, credentialsBean);
            IntentUtils.showIntentForResult(InputActivity.this, CredentialsActivity.class, bundle, REQUEST_TYPE);
        } else if (view.getId() == R.id.rlNationalityCode){
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", (Serializable) nationalityList);
            bundle.putSerializable(IntentBean.NAME, nationalityBean);
            IntentUtils.showIntentForResult(InputActivity.this, NationalityActivity.class, bundle, REQUEST_NATIONALITY);
        } else if (view.getId() == R.id.btn_next) {
            // Checks run in order: type, name, number, nationality. Each stops at the first
            // failure with a toast, before any network request is made.
            if (currentType < 0) {
                ToastUtils.showCustomToast(this, "请选择证件类型");
                return;
            }
            // In type 1 mode the raw extras are used because the fields hold masked text. The
            // number then skips isIDCardValid, but the name still goes through isChineseName.
            if (type == 1){
                name = inputName;
            }else {
                name = etName.getText().toString().trim().toUpperCase();
            }
            if (!isChineseName(name)) {
                ToastUtils.showCustomToast(this, "请填写正确的姓名");
                return;
            }
            if (type == 1){
                id = inputNumber;
            }else {
                id = etId.getText().toString().trim().toUpperCase();
                if (!isIDCardValid(id)) {
                    ToastUtils.showCustomToast(this, "请填写正确的证件号码");
                    return;
                }
            }
            // Non-mainland types need a nationality code, taken from the Intent or from the
            // nationality picker.
            if (currentType > 0 && TextUtils.isEmpty(nation)){
                ToastUtils.showCustomToast(this, "请选择国籍缩写");
                return;
            }
            // Starts the request chain; the presenter's outcome arrives in getBaiduFaceVerifyToken
            // or getBaiduFaceVerifyTokenFail below.
            mPresenter.getBaiduFaceVerifyToken();
        }
    }

    @Override
    public void getBaiduFaceVerifyToken(TicketResult result) {
        String verifyToken = null;
        String accessToken = null;
        // records is turned into a string and parsed as a JSON object. optString gives an empty
        // string for a missing key, so a reply without tokens still goes on to the submit with
        // empty tokens. A string that is not a JSON object ends in the catch and a toast.
        Object records = result.getData().getRecords();
        try {
            JSONObject jObj = new JSONObject(String.valueOf(records));
            verifyToken = jObj.optString("verifyToken");
            accessToken = jObj.optString("accessToken");
            // The bean carries name, id and currentType as validated in onClick; the presenter
            // passes verifyToken and accessToken back to baiduFaceIdCardSubmit.
            mPresenter.baiduFaceIdCardSubmit(new IdCardSubmitBean(verifyToken, accessToken, name, id, currentType));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showCustomToast(this, "获取token失败");
        }
    }

    @Override
    public void getBaiduFaceVerifyTokenFail(NetException e) {
        // An invalid-token error closes the screen; any other error shows the server message or a
        // fixed fallback text.
        if (e.getCode() == AppNetConfig.TOKEN_INVALID) {
            InputActivity.this.finish();
        } else {
            if (e != null && !TextUtils.isEmpty(e.getMessage())){
                ToastUtils.showCustomToast(this, e.getMessage());
            }else {
                ToastUtils.showCustomToast(this, "网络请求失败");
            }
        }
    }

    @Override
    public void baiduFaceIdCardSubmit(IdCardSubmitResult result, final String verifyToken, final String accessToken) {
        // Builds the face SDK parameter map from the shared fields; verification starts only when
        // the submit result reports success.
        final Map<String, Object> params = new HashMap<>();
        params.put("verify_token", verifyToken);
        // The verify call sends the name and id validated in onClick.
        params.put("id_name", name);
        params.put("id_no", id);
        params.put("certificate_type", currentType);
        // "0" here matches the matchSource value InputIdCardModel sends when fetching the token.
        params.put("match_source", "0");
        if (result.isSuccess()) {
            FaceServiceManager.getInstance().startFaceVerify(this,
                    params, new FaceServiceCallbck() {
                        @Override
                        public void onCallback(final int resultCode, final Map<String, Object> resultMap) {
                            // runOnUiThread moves the handling to the main thread, which the view
                            // updates and activity start in handleResult need.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The entered identity is saved through UserInfoUtils for
                                    // every resultCode before handleResult decides what to do;
                                    // nation is saved only when non-empty.
                                    UserInfoUtils.setTempUserName(name);
                                    UserInfoUtils.setTempUserId(id);
                                    UserInfoUtils.setVerify_type(currentType);
                                    if (!TextUtils.isEmpty(nation)) {
                                        UserInfoUtils.setNation(nation);
                                    }
                                    handleResult(resultCode, resultMap, verifyToken, accessToken);
                                }
                            });
                        }
                    });
        }
    }

    private void handleResult(int resultCode, Map<String, Object> resultMap, final String verifyToken, final String accessToken) {
        // Code 0 opens PushDataActivity with type and both tokens. Any other code shows a toast of
        // the code, a colon and resultMsg; for example, code 7 with message m gives "7:m".
        if (resultCode == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putString("token", verifyToken);
            bundle.putString("accessToken", accessToken);
            IntentUtils.showIntent(this, PushDataActivity.class, bundle);
        } else {
            ToastUtils.showCustomToast(this, resultCode + ":" + resultMap.get("resultMsg"));
        }
    }

    /**
     * 中文姓名验证
     */
    boolean isChineseName(String name) {
        // Names are checked only for types 0, 1, 3 and 4; any other type, including 2 and -1,
        // accepts every name. With one of the five separators present, the name must be CJK
        // characters, exactly one separator, then CJK characters, so a leading or doubled
        // separator fails. Without a separator the whole name must be CJK characters, so an empty
        // name or a Latin name such as ZHANG fails.
        String patternName = null;
        if (currentType == CARD_TYPE_MAINLAND_ID_CARD || currentType == CARD_TYPE_HONGKONG_ID_CARD ||
                currentType == CARD_TYPE_CHINESE_PASSPORT || currentType == CARD_TYPE_HONGKONG_RESIDENCE_PERMIT) {
            if (name.contains("●") || name.contains("•")
                    || name.contains("▪") || name.contains("·") || name.contains(".")) {
                patternName = "^[\\u4e00-\\u9fa5]+[\u25CF\u2022\u25AA\u00B7.][\\u4e00-\\u9fa5]+$";//姓名匹配
                return name.matches(patternName);
            } else {
                patternName = "^[\u4e00-\u9fa5]+$";//姓名匹配
                return name.matches(patternName);
            }
        }
        return true;
    }

    /**
     * 身份证号码验证 1、号码的结构 公民身份号码是特征组合码，由十七位数字本体码和一位校验码组成。排列顺序从左至右依次为：六位数字地址码，
     * 八位数字出生日期码，三位数字顺序码和一位数字校验码。 2、地址码(前六位数） 表示编码对象常住户口所在县(市、旗、区)的行政区划代码。 3、出生日期码（第七位至十四位）
     * 表示编码对象出生的年、月、日，其中年份用四位数字表示，年、月、日之间不用分隔符。 4、顺序码（第十五位至十七位） 表示在同一地址码所标识的区域范围内，
     * 对同年、同月、同 日出生的人编定的顺序号，顺序码的奇数分配给男性，偶数分配给女性。 5、校验码（第十八位数） （1）十七位数字本体码加权求和公式 S = Sum(Ai * Wi),
     * i = 0, ... , 16 ，先对前17位数字的权求和 Ai:表示第i位置上的身份证号码数字值 Wi:表示第i位置上的加权因子 Wi: 7 9 10 5 8 4 2 1 6 3 7 9 10 5 8 4 2
     * （2）计算模 Y = mod(S, 11) （3）通过模得到对应的校验码 Y: 0 1 2 3 4 5 6 7 8 9 10 校验码: 1 0 X 9 8 7 6 5 4 3 2
     */
    boolean isIDCardValid(String idCard) {

        // Valid only when IDCardUtil.iDCardValidate returns its exact valid message; a
        // ParseException or any other message gives false.
        if (currentType == CARD_TYPE_MAINLAND_ID_CARD) {//大陆身份证
            try {
                String validate = IDCardUtil.iDCardValidate(idCard);
                if (validate.equals("该身份证有效")) {
                    return true;
                } else {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return false;
        } else if (currentType == CARD_TYPE_HONGKONG_ID_CARD) {//港澳通行证
            // Numbers longer than 9 characters get their own toast and return false. Otherwise
            // matches() needs the whole string to fit one alternative: H12345678 fits H or M plus
            // 8 digits, and 12345678 fits 8 digits alone.
            if (!TextUtils.isEmpty(idCard) && idCard.length() > 9) {
                ToastUtils.showCustomToast(this, "港澳台通行证，证件位数不可超过9位（无需录入换证次数）");
                return false;
            }
            String hkMacaoTaiwanPattern = "^[H,M]\\d{10}|[H,M]\\d{8}|\\d{8}$";
            return idCard.matches(hkMacaoTaiwanPattern);
        } else if (currentType == CARD_TYPE_FOREIGNER_PERMANENT_CARD) {//外国人永久居留证
            // An 18-character number starting with 9 goes through the mainland validator. Any
            // other number must be three letters and 12 digits, for example ABC123456789012, which
            // is 15 characters.
            if (idCard.length() == 18 && idCard.startsWith("9")) {
                String validate;
                try {
                    validate = IDCardUtil.iDCardValidate(idCard);
                    return validate.equals("该身份证有效");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                String foreignerPattern = "[A-Z]{3}\\d{12}|[a-z]{3}\\d{12}$";
                return idCard.matches(foreignerPattern);
            }
        } else if (currentType == CARD_TYPE_CHINESE_PASSPORT) {//中国护照
            // Passports are E plus 8 digits, as in E12345678, or E, a capital letter and 7 digits,
            // as in EA1234567; both forms are nine characters.
            String chinesePassportPattern = "^[E]\\d{8}|[E][A-Z]\\d{7}$";
            return idCard.matches(chinesePassportPattern);
        } else if (currentType == CARD_TYPE_HONGKONG_RESIDENCE_PERMIT) {//港澳台居住证
            //港澳台居住证（以810000、820000、830000开头，共18位）
            if (idCard.length() == 18) {
                // No checksum is computed here: any 18-character number starting with 810000,
                // 820000 or 830000 passes, and a 17-character one fails on length.
                String s = idCard.substring(0, 6);
                if ("810000".equals(s) || "820000".equals(s) || "830000".equals(s)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Any type outside 0 to 4, including -1, accepts every number.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data Intent, as when the picker closes without a result, leaves the selection
        // unchanged.
        if (requestCode == REQUEST_TYPE && data != null) {
            CredentialsBean serializableExtra = (CredentialsBean) data.getSerializableExtra(IntentBean.NAME);
            credentialsBeans = (List<CredentialsBean>) data.getSerializableExtra("data");
            if (serializableExtra != null) {
                tvType.setText(serializableExtra.getIdTypeName());
                // The mainland ID needs no nationality, so the nationality selection is cleared
                // and the row hidden; other types show the row.
                if (serializableExtra.getIdType() == 0) {//大陆身份证
                    nationalityBean = null;
                    findViewById(R.id.rlNationalityCode).setVisibility(View.GONE);//国籍缩写
                } else {
                    findViewById(R.id.rlNationalityCode).setVisibility(View.VISIBLE);//国籍缩写
                }
                // Switching to a different type name clears the nationality selection and label.
                // The comparison uses the previous credentialsBean, so it must run before the
                // replacement below.
                if (credentialsBean != null && !credentialsBean.getIdTypeName().equals(serializableExtra.getIdTypeName())) {
                    nationalityBean = null;
                    tvNationalityCode.setText("");
                }
            }
            if (serializableExtra != null) {
                credentialsBean = serializableExtra;
                currentType = serializableExtra.getIdType();
            }
        }
        if (requestCode == REQUEST_NATIONALITY && data != null) {
            // nation takes the picked code; onClick requires it for non-mainland types, and the
            // row displays it.
            nationalityBean = (CredentialsBean) data.getSerializableExtra(IntentBean.NAME);
            nationalityList = (List<CredentialsBean>) data.getSerializableExtra("data");
            if (nationalityBean != null) {
                tvNationalityCode.setText(nationalityBean.getIdTypeCode());
                nation = nationalityBean.getIdTypeCode();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, and only PUSH_IDL_FAIL events are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.PUSH_IDL_FAIL) {
            String message = event.getMsg();
            // Status 200084 shows a WarnDialog, closing any one still showing so only one is on
            // screen. Recollect only dismisses it; return dismisses it and destroys all activities
            // tracked by ExampleApplication.
            if (event.getStatus() == 200084) {
                if (warnDialog != null && warnDialog.isShowing()) {
                    warnDialog.dismiss();
                }
                warnDialog = new WarnDialog.Builder(this).setTitle(message).setRecollectText("重新采集").setReturnText("退出核验")
                        .setDialogListener(new WarnDialog.DialogClickListener() {
                            @Override
                            public void onRecollect() {
                                warnDialog.dismiss();
                            }

                            @Override
                            public void onReturn() {
                                warnDialog.dismiss();
                                ExampleApplication.destroyAllActivitys();
                            }
                        }).create();
                warnDialog.show();
            } else if (!TextUtils.isEmpty(message)) {
                // Other failures with a non-empty message show a dialog. Giving up finishes
                // IdentityIndexActivity and this activity; retrying only dismisses the dialog. An
                // empty message shows nothing.
                customDialog = new CustomDialog.Builder(this).setTitle("温馨提示").setMessage(message).setNegativeButton("放弃本次实名", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getAppManager().finishActivity(IdentityIndexActivity.class);
                        finish();
                    }
                }).setPositiveButton("再试一次", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                }).create();
                customDialog.show();
            }
        }
    }

    /**
     * Only CAMERA is checked. When it is missing, the PermissionDialog is shown alongside the
     * system request, and the list is copied into the array that Activity.requestPermissions
     * needs. Exceptions are printed and swallowed.
     */
    public void requestPermissions(int requestPermissioncode) {
        try {
            ArrayList<String> stringArrayList = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                stringArrayList.add(Manifest.permission.CAMERA);
            }
            if (stringArrayList.size() >= 1) {
                permissionDialog = new PermissionDialog(this, 2);
                permissionDialog.show();
                String[] permissions = new String[stringArrayList.size()];
                for (int i = 0; i < permissions.length; i++) {
                    permissions[i] = stringArrayList.get(i);
                }
                requestPermissions(permissions, requestPermissioncode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // The dialog shown by requestPermissions is dismissed first. The warning appears only when
        // no permission was granted; an empty results array, which Android delivers for an
        // interrupted request, also counts as not granted.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        boolean requestPermissionsResult = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                requestPermissionsResult = true;
            }
        }
        if (!requestPermissionsResult) {
            showWaringDialog();
        }
    }

    public void showWaringDialog() {
        // Cancel finishes the activity. The positive button opens the application details settings
        // page for the package named in the URI, using request code 887.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请前往设置，打开相机和存储功能相关权限，无权限将无法使用人脸识别功能！")
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        InputActivity.this.finish();
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri packageURI = Uri.fromParts("package", "com.cylato", null);
                        intent.setData(packageURI);
                        startActivityForResult(intent, 887);
                    }
                }).show();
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
        // Of the view callbacks here, only toastLong acts; the presenter calls it when the
        // identity submit fails.
        ToastUtils.showCustomToast(this, message);
    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }
}
