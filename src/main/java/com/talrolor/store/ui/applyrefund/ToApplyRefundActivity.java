/*
 * Shows the products and total price of an order passed in through the intent, and lets the user
 * submit a refund request for it. The button opens a yes/no dialog, and confirming builds a
 * RefundBody with the order id and hands it to the presenter. When the presenter calls refund()
 * with the server's RefundEntity, the screen posts two refresh events, opens the refund detail
 * screen for the returned order id, and finishes. Failures only reach the user as a short toast.
 */
package com.talrolor.store.ui.applyrefund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallOrderDetailItemAdapter;
import com.talrolor.store.bean.ProductsBean;
import com.talrolor.store.bean.RefundBody;
import com.talrolor.store.bean.RefundEntity;
import com.talrolor.store.ui.applyrefund.detail.ToApplyRefundDetailActivity;
import com.blankj.utilcode.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 退款申请
 */

public class ToApplyRefundActivity extends BaseFrameActivity<ToApplyRefundPresenter, ToApplyRefundModel> implements ToApplyRefundContract.View, View.OnClickListener {
    private RecyclerView mRecyclerView;
    private TextView mPrice;
    private Button mButton;
    MallOrderDetailItemAdapter mMallOrderDetailItemAdapter;
    List<ProductsBean> productsBeans;
    private CustomDialog dialog;


    private int state = 7;

    private int orderId;
    private int RESULTCODE = 10002;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            // The dialog is kept in a field so both anonymous button listeners can dismiss the
            // same instance.
            dialog = new CustomDialog.Builder(this).setMessage("是否确认提交退款申请？").setNegativeButton("否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            }).setPositiveButton("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RefundBody httpBody = new RefundBody();
                    httpBody.setId(orderId);
                    // The presenter call only starts the request, so the dialog closes at once
                    // without waiting for the server's answer.
                    mPresenter.refund(httpBody);
                    dialog.dismiss();
                }
            }).create();
            dialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mPrice = findViewById(R.id.price);
        mButton = findViewById(R.id.button);
        mButton.setText("申请退款");


        // If the "id" extra is missing, orderId stays 0 and that 0 is what the refund body sends.
        orderId = getIntent().getIntExtra("id", 0);
        // The cast is unchecked; the list goes straight to the adapter, so a missing extra leaves
        // the adapter with a null list.
        productsBeans = (List<ProductsBean>) getIntent().getSerializableExtra(IntentBean.MALLORDERDATA);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMallOrderDetailItemAdapter = new MallOrderDetailItemAdapter(R.layout.item_mall_order_adapter_item, productsBeans);
        mRecyclerView.setAdapter(mMallOrderDetailItemAdapter);

        // The text is the cny string resource followed directly by the PRICE extra, so a PRICE of
        // "12.50" appears right after that prefix; a missing extra is appended as "null" by string
        // concatenation.
        mPrice.setText(getResources().getString(R.string.cny) + getIntent().getStringExtra(IntentBean.PRICE));

    }

    @Override
    public void initData() {
    }

    @Override
    public void initToolsbar() {
        setTitle("申请退款");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
    }


    /**
     * Loading callbacks from the presenter do nothing here, so no progress indicator appears
     * during the request.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void toastShort(String mess) {
        // The presenter's onFail routes the network error message here.
        ToastUtils.showShort(mess);
    }

    @Override
    public void toastLong(String mess) {

    }


    //申请退款
    @Override
    public void refund(RefundEntity mRefundEntity) {
        // Both events go to the default EventBus so any subscriber registered for these codes can
        // reload its order data.
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        Bundle bundle = new Bundle();
        // The detail screen is opened with the order id from the server's response, not the local
        // orderId read from the intent.
        bundle.putInt(IntentBean.ORDER_ID, mRefundEntity.getOrder_id());
        IntentUtils.showIntent(this, ToApplyRefundDetailActivity.class, bundle);
        // Finishing removes the request screen from the back stack, so going back from the detail
        // screen skips it.
        finish();
    }
}
