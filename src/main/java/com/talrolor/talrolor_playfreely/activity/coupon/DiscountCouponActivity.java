/*
 * Lets the user enter a discount code for the coupon id passed in the intent and returns the
 * server's discount rate to the caller. Sure validates the field and asks DiscountCouponPresenter
 * to check the code. A successful check comes back in checkCode, which sets result code 2005 with
 * the rate and the code and finishes. A check box shows or hides the code row, and a code passed
 * in the "data" extra pre-checks the box and fills the field.
 */
package com.talrolor.talrolor_playfreely.activity.coupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.entity.CheckCodeEntity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.EdittextClear;

public class DiscountCouponActivity extends BaseFrameActivity<DiscountCouponPresenter,DiscountCouponModel> implements DiscountCouponContract.View {
    private TextView mTag;
    private TextView mSure;
    private EdittextClear mCode;

    private int couponId;
    private CheckBox play_codeCheck;
    private LinearLayout play_llCode;
    /**
     * Starts as the passed-in code, then holds the trimmed text sent to the server, so checkCode
     * returns the same code that was checked.
     */
    private String code;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sure){
            if (checkInput()){
                code = mCode.getText().toString().trim();
                mPresenter.checkCode(couponId,code);
            }
        }
    }

    private boolean checkInput(){

        // Only an empty field is rejected; the text is tested before trimming.
        if (mCode.getText().toString().equals(""))
        {
            ToastUtils.showShort("请输入优惠码");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_coupon;
    }

    @Override
    public void initView() {
        mTag = findViewById(R.id.tag);
        mSure = findViewById(R.id.sure);
        mCode = findViewById(R.id.code);
        play_codeCheck = findViewById(R.id.play_codeCheck);
        play_llCode = findViewById(R.id.play_llCode);
    }

    @Override
    public void initData() {
        // A missing id defaults to 0.
        couponId = getIntent().getExtras().getInt("id",0);
        code = getIntent().getExtras().getString("data");
        if (!TextUtils.isEmpty(code)){
            play_codeCheck.setChecked(true);
            mCode.setText(code);
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("使用优惠");
    }

    @Override
    public void setListener() {
        mSure.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with the box unchecked sets result code 2005 with no data; with the box
                // checked, no result is set here.
                if (!play_codeCheck.isChecked()){
                    setResult(2005);
                }
                finish();
            }
        });

        play_codeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton parentView, boolean isChecked) {
                // Checking the box shows the code row, and unchecking it hides the row with GONE
                // so it takes no space.
                if (isChecked) {
                    play_llCode.setVisibility(View.VISIBLE);
                } else {
                    play_llCode.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean satagam, View view) {

    }

    @Override
    public void gone(boolean satagam, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void checkCode(CheckCodeEntity checkCodeEntity) {
        Intent intent = new Intent();
        intent.putExtra("DISCOUNT_RATE",checkCodeEntity.getDiscount_rate());
        intent.putExtra("DISCOUNTS_CODE",code);
        setResult(2005,intent);
        finish();
    }

}
