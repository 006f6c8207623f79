/*
 * Shows the success screen after collection, with a description from the "data" extra and the
 * stored photo decoded from Base64. Its buttons open the photo full screen, redo face capture, or
 * close the flow. The back key is swallowed. Between onCreate and onDestroy the screen listens on
 * EventBus, and an UPDATE_AUTHENTICATION event hides the redo button.
 */
package com.talrolor.idl.ui.verify;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.idl.R;
import com.talrolor.idl.ui.HomeActivity;
import com.talrolor.idl.ui.face.FaceLivenessExpActivity;
import com.talrolor.idl.ui.image.ImageViewActivity;
import com.talrolor.idl.ui.index.IdentityIndexActivity;
import com.talrolor.library.utils.image.BitmapUtils;
import com.talrolor.idl.utils.UserInfoUtils;
import com.talrolor.library.base.app.LibApplication;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.baidu.idl.face.platform.ui.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionSuccessActivity extends BaseActivity implements View.OnClickListener{

    TextView tvSuccessDesc;
    ImageView picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_success);
        tvSuccessDesc=findViewById(R.id.tvSuccessDesc);
        picture=findViewById(R.id.picture);
        findViewById(R.id.btn_face).setOnClickListener(this);
        picture.setOnClickListener(this);
        findViewById(R.id.btn_return_home).setOnClickListener(this);
        findViewById(R.id.but_input_return).setOnClickListener(this);
        // A missing or empty extra keeps the layout's default text.
        String data = getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(data)){
            tvSuccessDesc.setText(data);
        }
        // Paired with unregister in onDestroy. Without it, the event method would never be called.
        EventBus.getDefault().register(this);
        // The photo is only shown when a non-empty Base64 string was stored, for example by
        // CollectVerifyActivity on a passing check.
        if(!TextUtils.isEmpty(UserInfoUtils.getDec_image())){
            Bitmap dec_image =BitmapUtils.base64ToBitmap(UserInfoUtils.getDec_image());
            picture.setImageBitmap(dec_image);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The view width is known only after layout, hence the focus callback.
        if(hasFocus){
            RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) picture.getLayoutParams();
            // Integer division runs first. Width 300 gives 100 × 4 = 400; width 301 also gives
            // 400, because the remainder is dropped.
            linearParams.height = picture.getWidth() /3*4;// 高度按宽度的 3:4 比例设置
            picture.setLayoutParams(linearParams);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.picture){
            Bundle bundle =new Bundle();
            bundle.putBoolean("data",false);
            IntentUtils.showIntent(CollectionSuccessActivity.this, ImageViewActivity.class,bundle);
        }else if(view.getId()==R.id.btn_face){

            Intent intent = new Intent();
            intent.setClass(this, FaceLivenessExpActivity.class);
            intent.putExtra("username", UserInfoUtils.getTempUserName());
            intent.putExtra("idNumber", UserInfoUtils.getTempUserId());
            intent.putExtra("verify_type", UserInfoUtils.getVerify_type());
            intent.putExtra("nation", UserInfoUtils.getNation());
            // The extra type 1 is set here but not on the relaunch from CollectVerifyActivity.
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        }else if(view.getId()==R.id.btn_return_home ||view.getId()==R.id.but_input_return ){
            // Same teardown as CollectVerifyActivity.onReturn: library-tracked activities, then
            // the index and home screens, then this one.
            LibApplication.destroyActivity();
            AppManager.getAppManager().finishActivity(IdentityIndexActivity.class);
            AppManager.getAppManager().finishActivity(HomeActivity.class);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Consumes the back key, so the user can leave only through the buttons.
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode is required because the handler changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if(messageEvent.getCode()==EventCode.UPDATE_AUTHENTICATION){
            findViewById(R.id.btn_face).setVisibility(View.GONE);
        }
    }
}
