/*
 * Shows the face verification success screen. Tapping the confirm view posts a VERIFY_SUCCESS
 * event on the default EventBus and closes the screen, while the back key is consumed. It also
 * listens for UPDATE_AUTHENTICATION events to hide the face button.
 */
package face.check.verify;

import android.view.KeyEvent;
import android.view.View;

import com.talrolor.idl.R;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginVerifySuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_face_success;
    }

    @Override
    public void initToolsbar() {
        setTitle("验证本人身份信息");
        setNavigationIconGone();
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.tvDefine).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MessageEvent(EventCode.VERIFY_SUCCESS));
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes the back key, so the activity does not close without the
                // event being posted.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent){
        // Runs on the main thread, as the annotation requests, so the view can be hidden directly.
        if(messageEvent.getCode()==EventCode.UPDATE_AUTHENTICATION){
            findViewById(R.id.btn_face).setVisibility(View.GONE);
        }
    }

}
