/*
 * Shows the return contact (name, phone, address) from a refund detail passed in the intent and
 * lets the user copy it or submit a courier tracking number. initData must run before any click,
 * since onClick relies on the refund_id and supplierInfoBean it reads from the intent. Submitting
 * takes an ExpressNumberBody that the caller put in the intent, fills in the tracking number and
 * refund id, and hands it to the presenter. The presenter calls expressNumber() back on success,
 * which sets a result and closes the screen.
 */
package com.talrolor.store.ui.applyrefund.refund.number;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ExpressNumberBody;
import com.talrolor.store.bean.MallRefundDetailEntity;

public class FillNnumberActivity extends BaseFrameActivity<FillNnumberPresenter, FillNnumberModel> implements FillNnumberContract.View, View.OnClickListener {
    /**
     * Read from the "id" intent extra in initData and written into the request body on submit.
     */
    String refund_id;
    private TextView mCopy;
    private TextView mName;
    private TextView mPhone;
    private TextView mAddress;
    private EditText mEdittext;
    private Button mButton;
    /**
     * Refund detail from the IntentBean.DATE extra, read in initData for the labels and again in
     * onClick for the copied mobile.
     */
    MallRefundDetailEntity supplierInfoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fillnnumber;
    }

    @Override
    public void initView() {
        mCopy = (TextView) findViewById(R.id.copy);
        mName = (TextView) findViewById(R.id.name);
        mPhone = (TextView) findViewById(R.id.phone);
        mAddress = (TextView) findViewById(R.id.address);
        mEdittext = (EditText) findViewById(R.id.edittext);
        mButton = (Button) findViewById(R.id.button);
        mButton.setOnClickListener(this);
        mButton.setText("提交申请");
    }

    @Override
    public void initData() {
        refund_id = getIntent().getStringExtra("id");
        // The extra and its supplier info and refund info must all be present, because the chained
        // getters below dereference each level without a check.
        supplierInfoBean = (MallRefundDetailEntity) getIntent().getSerializableExtra(IntentBean.DATE);
        mName.setText(supplierInfoBean.getSupplier_info().getRefund_info().getRealname());
        mPhone.setText(supplierInfoBean.getSupplier_info().getRefund_info().getMobile());
        mAddress.setText(supplierInfoBean.getSupplier_info().getRefund_info().getAddress());
        // The input starts with the detail's mailno, so any number already recorded there is shown
        // for editing.
        mEdittext.setText(supplierInfoBean.getMailno());
    }

    @Override
    public void initToolsbar() {
        setTitle("等待审核");

    }

    @Override
    public void setListener() {

        // Same listener as in initView; setting it again replaces the earlier one, so a click is
        // not handled twice.
        mButton.setOnClickListener(this);
        mCopy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.copy) {
            //复制
            CopyToClipboard(this, mName.getText().toString() + supplierInfoBean.getSupplier_info().getRefund_info().getMobile() + mAddress.getText().toString());
            ToastUtils.showShort("复制成功");
        } else if (id == R.id.button) {
            if (checInput()) {

                // The caller builds this body; only post_no and refund_id are set here, and a
                // missing "body" extra makes the next line throw.
                ExpressNumberBody expressNumberBody = (ExpressNumberBody) getIntent().getSerializableExtra("body");

                expressNumberBody.setPost_no(mEdittext.getText().toString());
                expressNumberBody.setRefund_id(refund_id);
                mPresenter.expressNumber(expressNumberBody);
            }
        }
    }

    /**
     * Only an exactly empty string is rejected, so input of a single space passes and is
     * submitted.
     */
    private boolean checInput() {
        if (mEdittext.getText().toString().equals("")) {
            ToastUtils.showShort("请填写快递单号");
            return false;
        }
        return true;

    }

    @Override
    public void expressNumber() {
        // Result code 0 goes back to the launching screen before the activity closes.
        setResult(0);
        finish();
    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();

    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void gone(boolean listMode, View emptyView) {

    }

    @Override
    public void visible(boolean listMode, View emptyView) {

    }

    @Override
    public void inVisible(View emptyView) {

    }

    public static void CopyToClipboard(Context context, String text) {
        // Static helper that uses the android.content ClipboardManager, whose setText replaces the
        // current clip with plain text.
        ClipboardManager clip = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        clip.setText(text);
    }
}
