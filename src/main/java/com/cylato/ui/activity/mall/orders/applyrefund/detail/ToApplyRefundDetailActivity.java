/*
 * Shows the after-sales state of one order. initView reads the order id from the Intent and
 * attaches the adapters, then initData asks the presenter for the refund detail. The reply arrives
 * in refundDetail, which picks a status title and explanation and loads the product list. The
 * loading, toast and visibility callbacks are left empty.
 */
package com.cylato.ui.activity.mall.orders.applyrefund.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ToApplyRefundDetailAdapter;
import com.cylato.adapter.ToApplyRefundDetailAdditionalAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RefundDetailEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.widget.TitleBar;

public class ToApplyRefundDetailActivity extends BaseFrameActivity<ToApplyRefundDetailPresenter, ToApplyRefundDetailModel> implements ToApplyRefundDetailContract.View {
    /**
     * Read from the Intent in initView, 0 if the extra is missing, and sent unchanged as the
     * detail query key.
     */
    private int order_id;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addActionRecycler)
    RecyclerView addActionRecycler;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.typeContext)
    TextView typeContext;
    ToApplyRefundDetailAdapter mToApplyRefundDetailAdapter;
    ToApplyRefundDetailAdditionalAdapter mToApplyRefundDetailAdditionalAdapter;


    @Override
    public void initView() {
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        initRecyclerViewNoLine(this, recyclerView);
        // Product rows reuse the order item layout also used by the refund request screen.
        mToApplyRefundDetailAdapter = new ToApplyRefundDetailAdapter(R.layout.item_mall_order_adapter_item);
        recyclerView.setAdapter(mToApplyRefundDetailAdapter);
        initRecyclerViewNoLine(this, addActionRecycler);
        mToApplyRefundDetailAdditionalAdapter = new ToApplyRefundDetailAdditionalAdapter(R.layout.item_mall_order_detail_addinfos);
        addActionRecycler.setAdapter(mToApplyRefundDetailAdditionalAdapter);
    }

    @Override
    public void initData() {
        // Uses order_id stored by initView, so this must run after initView.
        mPresenter.refundDetail(order_id);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("申请售后");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund_detail;
    }

    @Override
    public void refundDetail(RefundDetailEntity entity) {
        // Status 7 sets the refund-submitted text, 9 the refund-in-progress text and 10 the
        // refund-succeeded text; any other status leaves both labels as the layout defined them.
        if (entity.getStatus() == 7) {
            //卖家同意后，系统将自动退款给您。如果卖家拒绝，您可以联系官方客服协助处理。
            type.setText("您已成功发起退款,等待卖家处理");
            typeContext.setText("卖家同意后，系统将自动退款给您。如果卖家拒绝，您可以联系官方客服协助处理。");
        } else if (entity.getStatus() == 9) {
            //退款中，请耐心等待。
            type.setText("卖家已同意，退款中");
            typeContext.setText("退款中，请耐心等待。");
        } else if (entity.getStatus() == 10) {
//            退款成功
            type.setText("退款成功");
            typeContext.setText("卖家已成功退款，款项原路返回，请注意查收。");
        }
        // Runs for every status, including ones that match no branch, replacing the whole product
        // list.
        mToApplyRefundDetailAdapter.setNewData(entity.getProducts());
    }

    @Override
    public void gone(boolean z, View view) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void toastLong(String s) {

    }

    @Override
    public void toastShort(String s) {

    }

    @Override
    public void visible(boolean z, View view) {

    }
}
