/*
 * Screen for requesting a refund on an order: it reads the order id, product list, price and
 * discount from the launching intent, lists the products and shows the refund amount. Tapping the
 * button opens a confirmation dialog whose positive choice asks the presenter to submit the
 * refund, and the presenter then calls back refundSuccess or toastShort. On success the screen
 * opens the refund detail screen for the returned id, broadcasts two refresh events and closes
 * itself.
 */
package com.talrolor.store.ui.orders.refund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallOrderDetailItemAdapter;
import com.talrolor.store.bean.ProductsBean;
import com.talrolor.store.ui.orders.refund.detail.RefundDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundActivity extends BaseFrameActivity<RefundPresenter,RefundModel> implements RefundContract.View, View.OnClickListener {

    private RecyclerView mRecyclerView;
    MallOrderDetailItemAdapter mMallOrderDetailItemAdapter;
    String order_id;
    List<ProductsBean> productsBean;
    private TextView mPrice;
    private Button mButton;
    /**
     * Kept as a field so the dialog's own button listeners, which are built before create()
     * returns, can dismiss it when they are clicked.
     */
    private CustomDialog dialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mPrice = (TextView) findViewById(R.id.price);
        mButton = (Button) findViewById(R.id.button);
        mButton.setText("申请退款");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        order_id = getIntent().getStringExtra(IntentBean.ORDER_ID);
        // The product list comes in the intent as a serializable extra and is handed straight to
        // the adapter for display.
        productsBean = (List<ProductsBean>) getIntent().getSerializableExtra(IntentBean.MALLORDERDATA);
        mMallOrderDetailItemAdapter = new MallOrderDetailItemAdapter(R.layout.item_mall_order_adapter_item, productsBean);
        mRecyclerView.setAdapter(mMallOrderDetailItemAdapter);

        String price = getIntent().getStringExtra(IntentBean.PRICE);
        String discountAmount = getIntent().getStringExtra("discount_amount");
        // A positive discount switches the text to the coupon-return form, and in that case price
        // must also parse as a number. Example: discount "5" with price "12.5" shows the currency
        // sign, 12.5 and the coupon note. With price "0" only the coupon note is shown. An empty
        // or "0" discount shows just the currency sign and the price.
        if (!TextUtils.isEmpty(discountAmount) && Double.parseDouble(discountAmount) > 0) {
            if (Double.parseDouble(price) > 0) {
                mPrice.setText(getResources().getString(R.string.cny) + getIntent().getStringExtra(IntentBean.PRICE) + "&退还优惠券");
            } else {
                mPrice.setText("退还优惠券");
            }
        } else {
            mPrice.setText(getResources().getString(R.string.cny) + getIntent().getStringExtra(IntentBean.PRICE));
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("申请退款");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
    }

    @Override
    public void gone(boolean visible, View view) {

    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void inVisible(View view) {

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:

                // Nothing is sent until the user confirms, and the negative button only closes the
                // dialog.
                dialog = new CustomDialog.Builder(this)
                        .setMessage("是否提交退款申请？")
                        .setNegativeButton("否", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //去申请退款
                                mPresenter.refund(order_id);
                                // The request is already under way when the dialog closes, and its
                                // outcome comes back later through refundSuccess or toastShort.
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
                break;
        }
    }

    @Override
    public void refundSuccess(String id) {
        ToastUtils.showShort("申请成功");
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        // The detail screen opens only when the server returned a refund id; the events and finish
        // still run when it did not.
        if ( !TextUtils.isEmpty( id ) ) {
            IntentUtils.showIntent(this,RefundDetailActivity.class,bundle);
        }

        // Both refresh events are posted before finish, so bus subscribers can reload the order
        // lists with the new refund state.
        EventBus.getDefault().post(new MessageEvent(EventCode.MALLREFRES));
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }
}
