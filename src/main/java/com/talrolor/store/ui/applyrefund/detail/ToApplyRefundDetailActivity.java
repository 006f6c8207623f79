/*
 * Shows the state of a refund for one order. The order id comes from the intent in initView, and
 * initData asks the presenter to load the refund detail, which arrives back through refundDetail.
 * That method chooses a heading and an explanation from the status, and for status 8 also from the
 * order type, then fills two lists with the products and the distribution info. Loading and toast
 * callbacks are empty, so a failed load shows nothing here.
 */
package com.talrolor.store.ui.applyrefund.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.store.R;
import com.talrolor.store.adapter.ToApplyRefundDetailAdapter;
import com.talrolor.store.adapter.ToApplyRefundDetailAdditionalAdapter;
import com.talrolor.store.bean.RefundDetailEntity;

/**
 * @Description: 申请退款详情
 */

public class ToApplyRefundDetailActivity extends BaseFrameActivity<ToApplyRefundDetailPresenter, ToApplyRefundDetailModel>
        implements ToApplyRefundDetailContract.View {

    private TextView type;
    private TextView typeContext;
    private RecyclerView recyclerView;
    ToApplyRefundDetailAdapter mToApplyRefundDetailAdapter;
    ToApplyRefundDetailAdditionalAdapter mToApplyRefundDetailAdditionalAdapter;
    private RecyclerView addActionRecycler;
    private int order_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund_detail;
    }

    @Override
    public void initView() {
        type = findViewById(R.id.type);
        typeContext = findViewById(R.id.typeContext);
        recyclerView = findViewById(R.id.recyclerView);
        addActionRecycler = findViewById(R.id.addActionRecycler);
        // initData sends this id, so it must be read before initData runs; a missing extra gives
        // 0.
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start empty and receive their data only when refundDetail calls
        // setNewData.
        mToApplyRefundDetailAdapter = new ToApplyRefundDetailAdapter(R.layout.item_mall_order_adapter_item);
        recyclerView.setAdapter(mToApplyRefundDetailAdapter);

        addActionRecycler.setLayoutManager(new LinearLayoutManager(this));
        mToApplyRefundDetailAdditionalAdapter = new ToApplyRefundDetailAdditionalAdapter(R.layout.item_mall_order_detail_addinfos);
        addActionRecycler.setAdapter(mToApplyRefundDetailAdditionalAdapter);
    }

    @Override
    public void initData() {
        mPresenter.refundDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        setTitle("退款详情");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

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

    /**
     * Left empty, so the presenter's failure message is not shown on this screen.
     */
    @Override
    public void toastShort(String mess) {

    }

    @Override
    public void toastLong(String mess) {

    }

    @Override
    public void refundDetail(RefundDetailEntity entity) {
        // A status outside 7 to 10 matches no branch, so both text views keep whatever they showed
        // before.
        if (entity.getStatus() == 7) {
            type.setText("您已成功发起退款,等待卖家处理");
            typeContext.setText("卖家同意后，系统将自动退款给您。如果卖家拒绝，您可以联系官方客服协助处理。");

        } else if (entity.getStatus() == 8) {
            // For example, status 8 with order_type 2 tells the user to return the goods at the
            // pickup point, while status 8 with any other order type only says the refund is in
            // progress.
            if (entity.getOrder_type() == 2) {
                type.setText("卖家已同意，请尽快将商品 送回自提点/取货地点");
                typeContext.setText("请电联商家商议退货时间，于自提点/取货地点完成退货。");
            } else {
                type.setText("卖家已同意，退款中");
                typeContext.setText("退款中，请耐心等待。");
            }
        } else if (entity.getStatus() == 9) {
            type.setText("退款成功");
            typeContext.setText("卖家已成功退款，款项原路返回，请注意查收。");

        } else if (entity.getStatus() == 10) { //7申请退款    8卖家同意 9退款成功 10卖家拒绝
            type.setText("卖家拒绝申请");
            typeContext.setText("您的退款申请被驳回，如有问题请联系客服处理");
        }

        // The lists are refreshed whatever the status, even when no status branch matched.
        mToApplyRefundDetailAdapter.setNewData(entity.getProducts());
        mToApplyRefundDetailAdditionalAdapter.setNewData(entity.getDistribution_info());

    }
}
