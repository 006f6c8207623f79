/*
 * Shows an intro screen where a FadeTextView animates its own text in a font loaded from the app's
 * assets. When that animation ends, the enter button appears and fades in. Tapping the back arrow
 * closes the screen, while the enter button opens ECardActivity with the centre of the tapped view
 * passed as the reveal origin. The back arrow is hidden in onStop and shown again in onRestart.
 */
package com.talrolor.ecard.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.ecard.R;
import com.talrolor.ecard.ui.activity.ECardActivity;
import com.talrolor.ecard.weight.fade.FadeTextView;
import com.talrolor.ecard.weight.fade.base.AnimationListener;
import com.talrolor.ecard.weight.fade.base.HTextView;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class ECardMainActivity extends BaseActivity implements AnimationListener {
    LinearLayout ll_content;
    ImageView ivEnter;
    ImageView imageView;
    AlphaAnimation mAnimation;

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.ivBack){
            finish();
        }else{
            // setListener registers only ivBack and ivEnter, so this branch handles ivEnter.
            presentActivity(v);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, which is why this call
        // comes ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecard_main;
    }

    @Override
    public void initView() {
        MobclickAgent.onEvent(this, "ANY_Story_Transition" );
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ivEnter=(ImageView)findViewById(R.id.ivEnter);
        imageView=(ImageView)findViewById(R.id.ivBack);
        FadeTextView textView = (FadeTextView)findViewById(R.id.fadeTextView);
        textView.setAnimationListener(this);
        // The listener is set before the animation starts, so onAnimationEnd reaches this
        // activity, which then reveals ivEnter.
        textView.animateText(textView.getText().toString());
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Regular.otf");
        textView.setTypeface(typeface);
    }

    @Override
    public void initData() {


    }

    @Override
    public void initToolsbar() {
        StatusBarUtil.setStatusBar(this,false);
    }

    @Override
    public void setListener() {
        imageView.setOnClickListener(this);
        findViewById(R.id.ivEnter).setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the back arrow that onStop hid, once the user comes back to this screen.
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean defaultToolBar() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        imageView.setVisibility(View.GONE);
    }

    public void presentActivity(View view) {
        // Centre of the tapped view in its parent's coordinates. A view at x=100 with width 61
        // gives 61/2 = 30 by integer division, then 100 + 30 = 130.
        int x =  (int)(view.getX() + (view.getWidth() / 2));
        int y =  (int)(view.getY() + (view.getHeight() / 2));
        Intent intent = new Intent(this, ECardActivity.class);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", x);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", y);
        ActivityCompat.startActivity(this, intent, null);
        // Passing zero for both resources removes the default window transition, leaving the entry
        // effect to the RevealAnimation that ECardActivity builds from these extras.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onAnimationEnd(HTextView textView2) {
        ivEnter.setVisibility(View.VISIBLE);
        alphaAnimationCode();
    }
    private void alphaAnimationCode(){
        // Fades ivEnter from 10% to full opacity over 500 ms, and fillAfter keeps it fully opaque
        // after the animation finishes.
        mAnimation = new AlphaAnimation(0.1f, 1.0f);//参数fromAlpha动画开始的透明度，参数toAlpha动画结束后的透明度
        mAnimation.setDuration(500);//动画播放时长
        mAnimation.setFillAfter(true);
        ivEnter.setAnimation(mAnimation);
        ivEnter.startAnimation(mAnimation);
    }
}
