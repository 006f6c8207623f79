/*
 * Shows the registration agreement screen. Agreeing opens RegisterActivity for a result and
 * forwards any WeChat data that arrived under the "wx" extra, while refusing just closes the
 * screen. The result code that registration returns is passed up to this screen's caller, and then
 * the screen closes.
 */
package com.talrolor.login.ui.agreement;

import android.content.Intent;
import android.view.View;

import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.login.R;
import com.talrolor.login.ui.register.RegisterActivity;

public class RegisterAgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_register_agreement;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        findViewById(R.id.login_tv_agree).setOnClickListener(this);
        findViewById(R.id.login_tv_refuse).setOnClickListener(this);
    }

    @Override
    public void initToolsbar() {
        setTitle("");
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.login_tv_agree) {
            WeChatBean weChatBean = (WeChatBean) getIntent().getSerializableExtra("wx");
            Intent intent  = new Intent(this,RegisterActivity.class);
            // Without a "wx" extra, registration starts with no WeChat data.
            if (weChatBean!=null) {
                intent.putExtra("wx", weChatBean);
            }
            // Request code 200 is never checked on return; onActivityResult handles every result
            // the same way.
            startActivityForResult(intent, 200);
        } else if (i == R.id.login_tv_refuse) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies only the result code, not the data Intent, so the caller sees for example
        // RESULT_OK or RESULT_CANCELED but no extras.
        setResult(resultCode);
        finish();
    }
}
