/*
 * Shows a privacy prompt whose body text links to three policy pages, then records the user's
 * choice and routes onward. onCreate inflates the layout, and initView binds the views and builds
 * the text through setText. setText marks three fixed-width spans, and each one opens
 * FirstPolicyWebView with its own h5_type and title. Declining stores privacy_agree as false in
 * the "yc" preferences and closes the screen. Agreeing starts the SDKs and push, stores true, and
 * opens either the guide pager or MainActivity depending on the first_splash flag.
 */
package com.talrolor.cylato.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talrolor.cylato.MainApplication;
import com.talrolor.cylato.R;
import com.talrolor.cylato.ui.main.MainActivity;
import com.talrolor.cylato.ui.policy.FirstPolicyWebView;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.push.util.PushHelper;
import com.talrolor.library.utils.StatusBarUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;

public class PrivacyActivity extends Activity implements View.OnClickListener{
    private TextView tvTitle;
    private TextView tvContent;
    private TextView mCancel;
    private TextView mSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this, getResources().getColor(R.color.Color_DDE8EB));
        setContentView(R.layout.activity_privacy);
        initView();
        mSure.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                // Only the flag is written before finishing; no next screen is started on this
                // branch.
                SPUtils.getInstance("yc").put("privacy_agree", false);
                finish();
                break;
            case R.id.tvSure:
                // Within this screen, SDK and push setup run only after the user agrees.
                MainApplication.getInstance().initSdk();
                SPUtils.getInstance("yc").put("privacy_agree", true);
                PushHelper pushHelper = new PushHelper();
                pushHelper.initUMSDK(getApplication());
                // first_splash defaults to true, so the first agreement shows SplashPagerActivity.
                // The guide writes false when it is left, and after that agreement goes straight
                // to MainActivity with the zoom animations.
                if (SPUtils.getInstance("yc").getBoolean("first_splash", true)) {
                    ActivityUtils.startActivity(SplashPagerActivity.class);
                } else {
                    ActivityUtils.startActivity(MainActivity.class, R.anim.screen_zoom_in, R.anim.screen_zoom_out);
                }
                finish();
                break;
        }
    }

    public void initView(){
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        mCancel = (TextView) findViewById(R.id.tvCancel);
        mSure = (TextView) findViewById(R.id.tvSure);
        setText();
    }

    private void setText() {
        tvTitle.setText("温馨提示");
        mCancel.setOnClickListener(this);
        mSure.setOnClickListener(this);
        String txt = "亲爱的用户，为保障您的个人信息安全，请您在使用星湾App前，点击查看完整版《"
                + getResources().getString(R.string.policy_privacy)
                + "》和《"
                + getResources().getString(R.string.policy_user)
                + "》和《"
                + getResources().getString(R.string.policy_community)
                + "》并仔细阅读。\n\n如您同意全部内容，请点击“同意”，开启您的星湾之旅。";

        // Span offsets assume each policy title plus its brackets is six characters long
        int start = txt.indexOf("《");
        // start is the index of the first 《. With four-character titles, 《 sits at start, 》 at
        // start+5, 和 at start+6 and the next 《 at start+7. That is why the spans are [start,
        // start+6), [start+7, start+13) and [start+14, start+20).
        SpannableString spannableString = new SpannableString(txt);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyActivity.this, FirstPolicyWebView.class);
                // The three spans differ only in the h5_type query value (3, 4 or 5) and the title
                // extra; the URL base and the type parameter come from AppNetConfig.
                intent.putExtra("url", AppNetConfig.H5_URL + "txPrivacy/androidPolicy.html?type=" + AppNetConfig.TICKET_SET_TYE + "&h5_type=3");
                intent.putExtra("title", getResources().getString(R.string.policy_privacy));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Paints the link in the theme color and removes the default span underline.
                ds.setColor(getResources().getColor(R.color.theme_color_height));
                ds.setUnderlineText(false);
            }
        },start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyActivity.this, FirstPolicyWebView.class);
                intent.putExtra("url", AppNetConfig.H5_URL + "txPrivacy/androidPolicy.html?type=" + AppNetConfig.TICKET_SET_TYE + "&h5_type=4");
                intent.putExtra("title", getResources().getString(R.string.policy_user));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.theme_color_height));
                ds.setUnderlineText(false);
            }
        },start + 7, start + 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyActivity.this, FirstPolicyWebView.class);
                intent.putExtra("url", AppNetConfig.H5_URL + "txPrivacy/androidPolicy.html?type=" + AppNetConfig.TICKET_SET_TYE + "&h5_type=5");
                intent.putExtra("title", getResources().getString(R.string.policy_community));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.theme_color_height));
                ds.setUnderlineText(false);
            }
        },start + 14, start + 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight color stops the TextView painting a background over a span while
        // it is pressed.
        tvContent.setHighlightColor(getResources().getColor(R.color.colorTransparent));
        tvContent.setText(spannableString);
        // Without a LinkMovementMethod, touches would not reach the ClickableSpan onClick
        // handlers.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
