/*
 * Shows the face-login success page, whose confirm tap posts a verify-success event on the default
 * EventBus and then closes the page. The back key and the toolbar navigation icon do not close it.
 * While it is registered, it listens for an authentication-update event that hides the face
 * button.
 */
package face.check.verify.success;

import android.view.KeyEvent;
import android.view.View;

import com.talrolor.idl.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 人脸识别登录成功页
 */
public class LoginVerifySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_face_success;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("验证本人身份信息");
        setNavigationIconGone();
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvDefine).setOnClickListener(this);
    }

    /**
     * No view id is checked, because tvDefine is the only view given this listener.
     */
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_SUCCESS));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the page stays open until the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus, after which the subscriber below gets no more events.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread, so it can change the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent eType) {
        if (eType.getCode() == EventCode.UPDATE_AUTHENTICATION) {
            findViewById(R.id.btn_face).setVisibility(View.GONE);
        }
    }
}
