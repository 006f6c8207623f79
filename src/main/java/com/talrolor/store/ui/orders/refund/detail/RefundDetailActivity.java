/*
 * Shows the state of one refund: initData reads the refund id from the "id" extra and asks the
 * presenter for the details, while the content area is covered by a loading-status view. The
 * presenter answers with refundDetail, or with showLoadFailed or toastShort. refundDetail switches
 * to the success state, fills the two headline labels and loads the product and distribution
 * lists. showLoadFailed and toastShort both end in the failed state.
 */
package com.talrolor.store.ui.orders.refund.detail;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallOrderDetailAdditionalAdapter;
import com.talrolor.store.bean.RefundDetailEntity;
import com.talrolor.store.ui.applyrefund.refund.adapter.StoreRefundItemAdapter;

import java.util.ArrayList;

public class RefundDetailActivity extends BaseFrameActivity<RefundDetailPresenter,RefundDetailModel> implements RefundDetailContract.View {

    private RecyclerView recyclerView;
    StoreRefundItemAdapter itemAdapter;
    MallOrderDetailAdditionalAdapter additionalAdapter;
    private TextView type;
    private TextView typeContext;
    private RecyclerView addActionRecycler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_refund_detail;
    }

    @Override
    public void initView() {
        type = (TextView) findViewById(R.id.type);
        typeContext = (TextView) findViewById(R.id.typeContext);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        addActionRecycler = (RecyclerView) findViewById(R.id.addActionRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list so the screen can render before the details arrive; setNewData
        // replaces the list later.
        itemAdapter = new StoreRefundItemAdapter(R.layout.item_mall_order_adapter_item, new ArrayList<>());
        recyclerView.setAdapter(itemAdapter);

        addActionRecycler.setLayoutManager(new LinearLayoutManager(this));
        additionalAdapter = new MallOrderDetailAdditionalAdapter(R.layout.item_mall_order_detail_addinfos);
        addActionRecycler.setAdapter(additionalAdapter);
        // Sets up the loading-status view over llContent, which showLoadSir, showLoadFailed and
        // showLoadSuccess then switch between states.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent) );
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        mPresenter.refundDetail(id);
    }

    @Override
    public void initToolsbar() {

        setTitle( "退款详情" );

        }

    @Override
    public void setListener() {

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
        showLoadSir();
    }

    /**
     * Left empty because the loading state is ended by showLoadSuccess in refundDetail or by the
     * failed state.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // Shows the failed-load state, and the message itself is not displayed.
        showLoadFailed();
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void refundDetail(RefundDetailEntity entity) {
        showLoadSuccess();
        // A title sent by the server in refund_msg takes precedence, and the text is chosen from
        // the numeric status only when there is no title.
        if (entity.getRefund_msg() != null && !TextUtils.isEmpty(entity.getRefund_msg().getTitle())) {
            type.setText(entity.getRefund_msg().getTitle());
            typeContext.setText(entity.getRefund_msg().getSub_title());
        } else {

            // For statuses 2 to 4 the text depends on the order type: type 2 gets the
            // return-to-pickup-point text, and any other type gets the same refund-in-progress
            // text as status 5. Statuses not listed, such as 1, leave both labels unchanged.
            switch (entity.getStatus()) {

                case 0:
                    type.setText("您已成功发起退款,等待卖家处理");
                    typeContext.setText("卖家同意后，系统将自动退款给您。如果卖家拒绝，您可以联系官方客服协助处理。");
                    break;
                case 2:
                case 3:
                case 4:
                    if (entity.getOrder_type() != 2) {
                        type.setText("卖家已同意，退款中");
                        typeContext.setText("退款中，请耐心等待。");
                    } else {
                        type.setText("卖家已同意，请尽快将商品 送回自提点/取货地点");
                        typeContext.setText("请电联商家商议退货时间，于自提点/取货地点完成退货。");
                    }
                    break;
                case 5:
                    type.setText("卖家已同意，退款中");
                    typeContext.setText("退款中，请耐心等待。");
                    break;
                case 6:
                    type.setText("退款成功");
                    typeContext.setText("卖家已成功退款，款项原路返回，请注意查收。");
                    break;
                case 7:
                    type.setText("卖家拒绝申请");
                    typeContext.setText("您的退款申请被驳回，如有问题请联系客服处理");
                    break;
                case 8:
                    type.setText("退款操作超时");
                    typeContext.setText("您的退款已超时，如需继续退款请联系客服处理");
                    break;

            }
        }

        // The lists are refreshed whichever branch set the labels.
        itemAdapter.setNewData(entity.getProducts());
        additionalAdapter.setNewData( entity.getDistribution_info() );

    }
}
