/*
 * Shows a form prefilled from the launching intent's name, phone and address extras, and sends the
 * edited name and phone back to the caller. initView fills the fields and setListener wires the
 * button. A click returns a result only after checkInput passes; the address is shown but not
 * returned.
 */
package com.talrolor.store.ui.extractinfo;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.EdittextClear;
import com.talrolor.store.R;

public class ExtractInfoActivity extends BaseFrameActivity implements View.OnClickListener{
    private EdittextClear mName;
    private EdittextClear mPhone;
    private TextView mAddress;
    private Button mButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_extractinfo;
    }

    @Override
    public void initView() {
        mName=(EdittextClear)findViewById(R.id.name);
        mPhone=(EdittextClear)findViewById(R.id.phone);
        mAddress=(TextView)findViewById(R.id.address);
        mButton=(Button)findViewById(R.id.button);

        mName.setText(getIntent().getStringExtra(IntentBean.NAME));
        // The phone and address use literal keys while the name uses the IntentBean.NAME constant,
        // so callers must put their extras under these same keys.
        mPhone.setText(getIntent().getStringExtra("PHONE"));
        mAddress.setText(getIntent().getStringExtra("ADDRESS"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initToolsbar() {
        setTitle("提取人信息");

    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                // On failure checkInput has already shown a toast, so the screen just stays open
                // for editing.
                if(checkInput()){
                    Intent intent=new Intent();
                    intent.putExtra(IntentBean.NAME,mName.getText().toString());
                    intent.putExtra("PHONE",mPhone.getText().toString());
                    // Result code 0 carries both values under the same keys they were read from,
                    // and finish then hands control back to the caller.
                    setResult(0,intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断姓名和手机号不能为空
     */
    private boolean checkInput(){
        // Only an exactly empty string fails, so a value made only of spaces passes.
        if(mName.getText().toString().equals("")||mPhone.getText().toString().equals("")){
            ToastUtils.showShort("请输入完整信息");
            return false;
        }
        return true;
    }
}
