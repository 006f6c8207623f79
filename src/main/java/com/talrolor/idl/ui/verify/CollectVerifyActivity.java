/*
 * Shows a spinning progress screen while an identity check runs, then turns the check's result
 * message into the next step. handleErrorCode parses the message on the UI thread. A score at or
 * above the configured risk score stores the returned photo and moves on to PushDataActivity. Any
 * other outcome goes through judgeErrorCode to a blocking dialog whose two buttons either restart
 * face capture or close the flow. When a result is parsed, or parsing throws FaceException,
 * setLogIdData posts a record to the server in the background. Other code reaches the live screen
 * through the static soft reference behind getInstance.
 */
package com.talrolor.idl.ui.verify;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.exception.FaceException;
import com.talrolor.idl.manager.ConsoleConfigManager;
import com.talrolor.idl.model.ConsoleConfig;
import com.talrolor.idl.model.LivenessVsIdcardResult;
import com.talrolor.idl.ui.HomeActivity;
import com.talrolor.idl.ui.face.FaceLivenessExpActivity;
import com.talrolor.idl.ui.index.IdentityIndexActivity;
import com.talrolor.idl.ui.push.PushDataActivity;
import com.talrolor.idl.utils.PoliceCheckResultParser;
import com.talrolor.idl.utils.UserInfoUtils;
import com.talrolor.idl.widget.TimeoutDialog;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.LogUtils;
import com.baidu.idl.face.platform.ui.BaseActivity;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectVerifyActivity extends BaseActivity implements TimeoutDialog.OnTimeoutDialogClickListener {

    private static final String TAG = "CollectVerifyActivity";

    private ImageView mImageAnim;
    private ObjectAnimator mRotationAnimator;
    private TextView mTextVerifyIng;
    private TextView mTextNetError;
    private TextView mTextCheckNet;
    private TextView mBtnReTry;
    private TextView mBtnReturnHome;

    /**
     * Set in onCreate. A soft reference lets the system reclaim the activity under memory
     * pressure, so getInstance can find it cleared.
     */
    private static SoftReference<CollectVerifyActivity> softRef;

    /**
     * Throws RuntimeException when onCreate never ran or the reference was cleared, so callers
     * must only use it while this screen is alive.
     */
    public static CollectVerifyActivity getInstance() {
        if (softRef == null || softRef.get() == null) {
            throw new RuntimeException(TAG + " Was killed by accident！");
        }
        return softRef.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_verify);
        initView();
        // Published after initView, so callers of getInstance never see unset view fields.
        softRef = new SoftReference<CollectVerifyActivity>(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A true "show_net_error" extra opens the screen directly in the network-error state;
            // a missing extra defaults to false and keeps the progress animation.
            boolean isShowNetError = intent.getBooleanExtra("show_net_error", false);
            if (isShowNetError) {
                showNetError();
            }
        }
    }

    private void initView() {
        mImageAnim = (ImageView) findViewById(R.id.image_anim);
        mTextVerifyIng = (TextView) findViewById(R.id.text_verify_ing);
        mTextNetError = (TextView) findViewById(R.id.text_net_error);
        mTextCheckNet = (TextView) findViewById(R.id.text_check_net);
        mBtnReTry = (TextView) findViewById(R.id.btn_retry);
        mBtnReturnHome = findViewById(R.id.btn_return_home);
        startAnim(mImageAnim);
    }


    @Override
    protected void onStop() {
        super.onStop();
        cancelAnim();
    }

    private void startAnim(ImageView view) {
        // One full turn every 1000 ms. A repeat count of -1 means repeat forever, and RESTART
        // jumps back to 0 degrees at each cycle.
        mRotationAnimator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        mRotationAnimator.setDuration(1000);
        mRotationAnimator.setRepeatCount(-1);
        mRotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        mRotationAnimator.start();
    }

    private void cancelAnim() {
        if (mRotationAnimator != null) {
            mRotationAnimator.cancel();
            mRotationAnimator.end();
        }
    }

    /**
     * Touches views, so it must run on the UI thread. It replaces the spinner with a network icon,
     * hides the progress text, and shows the error texts and both buttons.
     */
    public void showNetError() {
        cancelAnim();
        mImageAnim.setImageResource(R.mipmap.icon_verify_network);
        mTextVerifyIng.setVisibility(View.GONE);
        mTextCheckNet.setVisibility(View.VISIBLE);
        mTextNetError.setVisibility(View.VISIBLE);
        mBtnReTry.setVisibility(View.VISIBLE);
        mBtnReturnHome.setVisibility(View.VISIBLE);
    }


    /**
     * Written inside the posted runnable and read only there.
     */
    LivenessVsIdcardResult result = null;

    /**
     * 处理公安核验结果
     */
    public void handleErrorCode(String msg) {

        // Read on the calling thread before posting; the runnable captures it.
        ConsoleConfig consoleConfig = ConsoleConfigManager.getInstance(getApplicationContext()).getConfig();

        // handleErrorCode may be called off the main thread, so parsing, dialogs and activity
        // starts are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PoliceCheckResultParser parser = new PoliceCheckResultParser();
                try {
                    result = parser.parse(msg);
                    // An equal score passes. For example, score 70 with risk score 70 passes and
                    // 69 fails. A null result always fails.
                    if (result != null && result.getScore() >= consoleConfig.getRiskScore()) {

                        UserInfoUtils.setDec_image(result.getDec_image()); // 公安网人像照片
                        Intent intent = new Intent(getApplicationContext(), PushDataActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Intent intent = new Intent();
                        // With errorCode fixed at -1, status 2 yields the image-quality message.
                        // Status 0 or 1 reaches userInfoError, which is true for -1, and yields
                        // the retry message. The network message at the end of judgeErrorCode is
                        // therefore never reached from here.
                        int status = 0;
                        if (result != null) {
                            status = result.getVerifyStatus();
                        }
                        judgeErrorCode(-1, status); // 身份核验失败
                    }

                    if (result != null) {
                        // Runs on both the pass and fail paths. finish() on the pass path does not
                        // stop this code, so the record is still sent.
                        setLogIdData(result.getLogId() + "");  // 保存核验流水号
                    }

                } catch (FaceException e) {
                    e.printStackTrace();
                    // Status 0 leaves the decision to the exception's error code alone.
                    judgeErrorCode(e.getErrorCode(), 0);

                    // 保存核验流水号
                    setLogIdData("errorCode:" + e.getErrorCode());
                }
            }
        });
    }

    /**
     * 判断错误码
     */
    private void judgeErrorCode(int errorCode, int status) {
        // Branches are tested in order and the first match wins. For example, 222350 gives the
        // image-quality message, 222356 gives the no-face message, and an unlisted code such as 0
        // gives the network message.
        if (errorCode == 222350 || errorCode == 222355 || status == 2) {
            showMessageDialog("公安网不存在或质量低，请到派出所更新身份证图片");
        } else if (errorCode == 223120) {
            showMessageDialog("身份核验失败，请确保是本人操作且正脸采集");
        } else if (userInfoError(errorCode, status)) {
            showMessageDialog("身份核验失败，请重新尝试");
        } else if (errorCode == 222356) {
            showMessageDialog("身份核验失败，未检测到人脸 请确保正脸采集且清晰完整");
        } else {
            showMessageDialog("网络信号不佳，请切换网络后重新认证");
        }
    }

    /**
     * 提示错误弹框
     *
     */
    private void showMessageDialog(String title) {
        // Each call builds a new dialog and overwrites mTimeoutDialog. This activity is the
        // listener, so the dialog's buttons call onRecollect or onReturn.
        mTimeoutDialog = new TimeoutDialog.Builder(this).setTitle(title).setDialogListener(this).create();

        // Neither back nor an outside touch closes it, so the user must pick one of the two
        // actions.
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);
        mTimeoutDialog.show();
    }


    private TimeoutDialog mTimeoutDialog;

    @Override
    public void onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }

        Intent intent = new Intent();
        intent.setClass(this, FaceLivenessExpActivity.class);
        intent.putExtra("username", UserInfoUtils.getTempUserName());
        intent.putExtra("idNumber", UserInfoUtils.getTempUserId());
        intent.putExtra("verify_type", UserInfoUtils.getVerify_type());
        intent.putExtra("nation", UserInfoUtils.getNation());
        startActivity(intent);
        finish();
    }

    @Override
    public void onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog.dismiss();
        }
        // Tears down the whole flow: library-tracked activities, the index and home screens, and
        // finally this one.
        LibApplication.destroyActivity();
        AppManager.getAppManager().finishActivity(IdentityIndexActivity.class);
        AppManager.getAppManager().finishActivity(HomeActivity.class);
        finish();
    }


    /**
     * Builds a fresh OkHttpClient on every call and posts the log id with the stored user details
     * as JSON.
     */
    void setLogIdData(String mLogid) {
        Interceptor mTokenInterceptor = new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {

                // Falls back to the default token and writes it into the shared static field, so
                // later requests see it too.
                if (AppNetConfig.TOKEN == null) {
                    AppNetConfig.TOKEN = AppNetConfig.DEFAULT_TOKEN;
                }

                Request request = chain.request()
                        .newBuilder()
                        .header("token", AppNetConfig.TOKEN)
                        .header("apiVersion", AppNetConfig.apiVersion)
                        .header("apiChannel", AppNetConfig.api_channel)
                        .header("areaID", AppNetConfig.AREA_ID)
                        .build();

                return chain.proceed(request);
            }
        };
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Interceptors run in the order they are added: the header interceptor first, then the
        // logging one.
        builder.addInterceptor(mTokenInterceptor);  // token
        builder.addInterceptor(new CommonInterceptor());  // 通用

        // Outside debug builds, requests bypass any system proxy.
        if (!AppNetConfig.is_debug) {
            builder.proxy(Proxy.NO_PROXY); // 去掉代理
        }

        OkHttpClient client = builder.build();

        JSONObject json = new JSONObject();
        try {
            json.put("logid", mLogid);
            json.put("name", UserInfoUtils.getTempUserName());
            json.put("idcardnumber", UserInfoUtils.getTempUserId());
            json.put("verify_type", UserInfoUtils.getVerify_type());
            json.put("nation", UserInfoUtils.getNation());
        } catch (JSONException e) {
            // A failed put still sends the fields added before it.
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

        Request request = new Request.Builder().url(AppNetConfig.TICKET_URL + "/api/customer/api/identity/saveUserAuthRecord").post(requestBody).build();

        // Asynchronous. The outcome is only logged and does not affect the UI or navigation.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "onFailure=" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.e(TAG, "onResponse=" + response.body().string());
            }
        });

    }


    // 区分是用户信息问题(返回true)，还是网络等问题(返回false)
    private boolean userInfoError(int errorCode, int status) {
        if (errorCode == 222351
                || errorCode == 222354
                || errorCode == 222360
                || errorCode == -1
                || status == 1) {
            return true;
        }
        return false;
    }

    //添加自定义拦截
    private class CommonInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            HttpUrl httpUrl = request.url().newBuilder().build();
            Request.Builder builder = request.newBuilder();
            Request newRequest = builder.method(request.method(), request.body()).url(httpUrl).build();
            LogUtils.e(TAG, "httpUrl=" + httpUrl.url());
            return chain.proceed(newRequest);
        }
    }


}
