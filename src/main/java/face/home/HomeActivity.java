/*
 * Real-name entry page. It starts face-service initialization, shows a clickable agreement line,
 * and opens InputActivity from the start button. The agreement title and link come from the intent
 * extras "title" and "data". When no title is passed, the presenter fetches them and they arrive
 * through get_identity_url. Either way, setText renders them. The start button is enabled only
 * while the checkbox is checked. A tap opens InputActivity only after the init callback has set
 * initSuccess.
 */
package face.home;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.model.Config;
import com.talrolor.idl.model.IndexBean;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.WebViewActivity;
import com.baidu.idl.face.api.manager.FaceInitCallback;
import com.baidu.idl.face.api.manager.FaceServiceManager;

import face.ExampleApplication;
import face.input.InputActivity;

public class HomeActivity extends BaseFrameActivity<HomePresenter, HomeModel> implements View.OnClickListener, HomeContract.View {

    String agreementUrl;//协议链接
    String agreementTitle;//协议标题
    public static final String TAG = "HomeActivity";

    private CheckBox isCheckBox;
    private TextView mBtnStart;
    TextView faceAgreement;
    /**
     * Becomes true only when the face-service init callback reports code 1000, and nothing resets
     * it.
     */
    boolean initSuccess =false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        ExampleApplication.addDestroyActivity(this,getClass().getName());
        isCheckBox = findViewById(R.id.is_check_box);
        faceAgreement = findViewById(R.id.face_agreement);
        faceAgreement.setOnClickListener(this);
        mBtnStart = findViewById(R.id.but_start_gather);
        // The button starts disabled and selected. The checkbox listener flips both states
        // together, with selected marking the greyed look.
        mBtnStart.setEnabled(false);
        mBtnStart.setSelected(true);
        mBtnStart.setOnClickListener(this);

        isCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //勾选同意协议
                    mBtnStart.setSelected(false);
                    mBtnStart.setEnabled(true);
                } else {
                    //未勾选,需要同意协议按钮置灰
                    mBtnStart.setSelected(true);
                    mBtnStart.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        //初始化人脸认证,必须调用
        FaceServiceManager.getInstance().init(this, Config.licenseID, Config.licenseFileName, Config.keyName, new FaceInitCallback() {
            @Override
            public void onCallback(int i, String s) {
                // Any code other than 1000 leaves initSuccess false and shows no message here.
                if (i==1000){
                    initSuccess =true;
                }
            }
        });
        agreementTitle = getIntent().getStringExtra("title");
        agreementUrl = getIntent().getStringExtra("data");
        // Intent extras win. Only an empty title triggers the network fetch, whose result
        // overwrites both fields.
        if (!TextUtils.isEmpty(agreementTitle)){
            setText();
        }else {
            mPresenter.get_identity_url();
        }
    }

    void setText() {
        // For title "用户协议" this builds 阅读并同意《用户协议》, 11 characters, so the span from 5 to 11 covers
        // 《用户协议》. A title that already contains 《 is appended as is, without extra brackets.
        String contentTxt1="阅读并同意《" + agreementTitle + "》";
        if (agreementTitle.contains("《")){
            contentTxt1 ="阅读并同意"+agreementTitle;
        }
        Spannable spn = new SpannableString(contentTxt1);
        ClickableSpan spn_Click1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Opens the stored agreementUrl with the stored title, so both fields must be set
                // before the span is tapped.
                WebViewActivity.lunch(HomeActivity.this,agreementUrl,agreementTitle,true);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // super is not called, so the link gets the colour but no underline.
                ds.setColor(getResources().getColor(R.color.Color_1DB4A3));
            }
        };
        //跳过“阅读并同意”前5个字，只让协议标题可点击
        spn.setSpan(spn_Click1, 5, contentTxt1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        faceAgreement.setText(spn);
        // Without LinkMovementMethod, the ClickableSpan would receive no taps.
        faceAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initToolsbar() {
        setTitle("实名认证");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // faceAgreement also uses this listener, but only the start button's id is handled here.
        if (viewId == R.id.but_start_gather) {
            //判断是否勾选了协议
            if (!isCheckBox.isChecked()) {
                // With an empty title, an unchecked tap returns silently and shows no toast.
                if (!TextUtils.isEmpty(agreementTitle)){
                    if (agreementTitle.contains("《")){
                        ToastUtils.showToast("请先同意"+agreementTitle);
                    }else {
                        ToastUtils.showToast("请先同意《" + agreementTitle + "》");
                    }
                }
                return;
            }
            if (!initSuccess){
                ToastUtils.showToast("初始化认证，请稍重试～");
                return;
            }
            startActivity(new Intent(HomeActivity.this, InputActivity.class));
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    /**
     * Left empty, so messages the presenter passes here, including fetch errors, are not shown.
     */
    @Override
    public void toastShort(String message) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean bool, View view) {

    }

    @Override
    public void visible(boolean bool, View view) {

    }

    @Override
    public void inVisible(View view) {
    }

    /**
     * Called by the presenter with the fetched record. It replaces both agreement fields and
     * re-renders the text.
     */
    @Override
    public void get_identity_url(IndexBean bean) {
        agreementUrl = bean.getAgreementUrl();
        agreementTitle = bean.getTitle();
        setText();
    }
}
