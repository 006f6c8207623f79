/*
 * Lets the user edit the name and phone for a pick-up order. Both fields are prefilled from intent
 * extras, falling back to the stored user info. On "完成", both fields must be non-empty. The name,
 * phone and a timeId then go back to the caller with result code 1, under the same NAME and
 * "PHONE" keys used for the incoming extras.
 */
package com.talrolor.takeaway.ui.takefoodfordetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.EdittextClear;
import com.talrolor.takeaway.R;

public class TakeFoodForDetailsActivity extends BaseActivity {

    private EdittextClear mName, mPhone;
    private Button        mButton;


    private int timeID;


    @Override
    public int getLayoutId() {
        return R.layout.acticity_takefoodfordetails;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mButton = findViewById(R.id.button);
        mButton.setText("完成");
        String name = getIntent().getStringExtra(IntentBean.NAME);
        // Fallback order for the name: the intent extra, then the user's nick name, then an empty
        // string, so the field is not given a null.
        if (TextUtils.isEmpty(name)) {
            name = AppConfig.INSTANCE.getUserInfoEntity().getNick_name();
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        mName.setText(name);

        String phone = getIntent().getStringExtra("PHONE");
        // The phone falls back to the stored user phone when the extra is missing or empty.
        if (TextUtils.isEmpty(phone)) {
            phone = AppConfig.INSTANCE.getUserInfoEntity().getPhone();
        }
        mPhone.setText(phone);
    }

    @Override
    public void initToolsbar() {
        setTitle(getResources().getString(R.string.take_edit_tile));
    }


    @Override
    public void setListener() {
        // Only the button is registered with this activity as its click listener.
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.time:


                break;
            case R.id.button:
                if (checkInut()) {
                    Bundle data = new Bundle();
                    data.putString(IntentBean.NAME, mName.getText().toString());
                    data.putInt("timeId", timeID);
                    data.putString("PHONE", mPhone.getText().toString());
                    Intent intent = new Intent();
                    intent.putExtras(data);
                    // Result code 1 together with the extras below is what the caller receives.
                    // setAddress builds the identical result.
                    setResult(1, intent);
                    finish();
                }

                break;

        }
    }


    /**
     * Compares against an exact empty string, so text made only of spaces passes.
     */
    private boolean checkInut() {
        if (mName.getText().toString().equals("")
                || mPhone.getText().toString().equals("")
                ) {
            ToastUtils.showShort("自取信息不能为空");
            return false;
        }
        return true;
    }

    /** The pick-up details saved (TakeFoodForDetailsPresenter): handed back as the button hands them. */
    public void setAddress() {
        Bundle data = new Bundle();
        data.putString(IntentBean.NAME, mName.getText().toString());
        data.putInt("timeId", timeID);
        data.putString("PHONE", mPhone.getText().toString());
        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(1, intent);
        finish();
    }
}
