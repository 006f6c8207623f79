/*
 * Shows the detail of one refund. It reads the refund id from the intent, asks the presenter to
 * load it, and renders the returned MallRefundDetailEntity into a status headline, a tip line, the
 * list of refunded products and a list of distribution info entries. The status code picks the
 * headline and tip from two parallel arrays and decides whether the fill-number button appears; a
 * server-supplied refund message overrides that text. The button opens FillNnumberActivity for a
 * result, and any return triggers a fresh load, so the screen re-renders from the server's latest
 * state.
 */
package com.talrolor.store.ui.applyrefund.refund.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.store.R;
import com.talrolor.store.adapter.MallRefundDetailInfoAdapter;
import com.talrolor.store.bean.ExpressNumberBody;
import com.talrolor.store.bean.MallRefundDetailEntity;
import com.talrolor.store.ui.applyrefund.refund.adapter.StoreRefundItemAdapter;
import com.talrolor.store.ui.applyrefund.refund.number.FillNnumberActivity;

import java.util.ArrayList;

/**
 * 退货详情
 */
public class MallRefundDetailActivity extends BaseFrameActivity<MallRefundDetailPresenter, MallRefundDetailModel> implements MallRefundDetailContract.View {
    private RecyclerView mRefundGoodsRecycler;
    private RecyclerView mRefundConditionsRecycler;
    private RecyclerView mRefundImageRecycler;
    private TextView mRefundStatus;
    private TextView mFillNumber;
    private TextView mRefundTip;
    private StoreRefundItemAdapter mallRefundDetailAdapter;
    private MallRefundDetailInfoAdapter mallRefundDetailInfoAdapter;
    private String refund_id;
    ExpressNumberBody body;
    /**
     * title and context are parallel arrays: the same index gives a headline and its matching
     * explanation. An entry added to one must be added to the other at the same position.
     */
    private String[] title = new String[]{"您已成功发起退货退款， 等待卖家处理", "卖家已同意，请尽快将商品寄回 并填写快递单号", "等待商家确认收货", "退款成功", "卖家拒绝申请"};
    private String[] context = new String[]{"卖家同意并收到商品后，款项将原路返回。如果卖家拒绝，您可以联系官方客服协助处理。",
            "请填写回寄快递单号，以便商家尽快处理您的订单。",
            "卖家收到商品后，将进行退款处理，请耐心等待。",
            "卖家已成功退款，款项原路返回，请注意查收。",
            "您的退款申请被驳回，如有问题请联系客服处理"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_refund_detail;
    }

    @Override
    public void initView() {
        mRefundStatus = (TextView) findViewById(R.id.refundStatus);
        mFillNumber = (TextView) findViewById(R.id.fillNumber);
        mRefundTip = (TextView) findViewById(R.id.refundTip);
        mRefundGoodsRecycler = (RecyclerView) findViewById(R.id.refundGoodsRecycler);
        mRefundConditionsRecycler = (RecyclerView) findViewById(R.id.refundConditionsRecycler);
        mRefundImageRecycler = (RecyclerView) findViewById(R.id.refundImageRecycler);
    }

    @Override
    public void initData() {
        // The refund id comes from the "id" extra and is kept in a field because both the reload
        // in onActivityResult and the fill-number bundle reuse it.
        refund_id = getIntent().getStringExtra("id");
        // The request is issued before the two adapters below are created, while the
        // mallRefundDetail callback writes into both. It therefore depends on the result being
        // delivered after initData returns.
        mPresenter.mallRefundDetail(refund_id);
        initRecyclerView(this, mRefundGoodsRecycler);
        mRefundConditionsRecycler.setLayoutManager(new LinearLayoutManager(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRefundImageRecycler.setLayoutManager(gridLayoutManager);
        // Starts with an empty list; the loaded products replace it through setNewData.
        mallRefundDetailAdapter = new StoreRefundItemAdapter(R.layout.item_mall_order_adapter_item, new ArrayList<>());
        mRefundGoodsRecycler.setAdapter(mallRefundDetailAdapter);

        mallRefundDetailInfoAdapter = new MallRefundDetailInfoAdapter(R.layout.item_mall_refund_info_detail);
        mRefundConditionsRecycler.setAdapter(mallRefundDetailInfoAdapter);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initToolsbar() {
        setTitle("退货详情");
    }

    @Override
    public void mallRefundDetail(MallRefundDetailEntity entity) {
        // The status text is set first, then both lists are replaced wholesale with setNewData, so
        // a reload after onActivityResult leaves no stale rows.
        initStatus(entity);
        mallRefundDetailAdapter.setNewData(entity.getProducts());
        mallRefundDetailInfoAdapter.setNewData(entity.getDistribution_info());
    }

    private void initStatus(MallRefundDetailEntity entity) {
        // A new, empty ExpressNumberBody is created on every render and handed to
        // FillNnumberActivity under "body"; nothing in this class fills it.
        body = new ExpressNumberBody();
        // Status maps to text index as follows: 1 to 0, 2 to 1 (logistics orders only), 3, 4 and 5
        // to 2, 6 to 3, and 7 to 4. For example, status 6 shows title[3], the refund-succeeded
        // headline, and hides the button. A status outside 1 to 7, or status 2 on a non-logistics
        // order, leaves the texts and the button as they were.
        switch (entity.getStatus()) {
            case 1:
                mRefundStatus.setText(title[0]);
                mRefundTip.setText(context[0]);
                mFillNumber.setVisibility(View.GONE);
                break;
            case 2:
                // Only Constants.LOGISTICS orders get the send-back headline and a button labelled
                // for filling in the return tracking number.
                if (entity.getOrder_type() == Constants.LOGISTICS) {
                    mRefundStatus.setText(title[1]);
                    mRefundTip.setText(context[1]);
                    mFillNumber.setVisibility(View.VISIBLE);
                    mFillNumber.setText("填写单号");
                    // The listener captures the entity but reads the body field at click time.
                    // Since every render reassigns body, a click sends the one created by the
                    // latest render.
                    mFillNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", refund_id);
                            bundle.putSerializable(IntentBean.DATE, entity);
                            bundle.putSerializable("body", body);
                            IntentUtils.showIntentForResult(MallRefundDetailActivity.this, FillNnumberActivity.class, bundle, REQUESTCODE);
                        }
                    });
                }
                break;
            case 3:
                mRefundStatus.setText(title[2]);
                mRefundTip.setText(context[2]);
                // In status 3 the headline is always the waiting-for-confirmation text. Only
                // logistics orders get the button, relabelled for viewing the number, and it opens
                // the same screen with the same bundle as status 2.
                if (entity.getOrder_type() == Constants.LOGISTICS) {
                    mFillNumber.setVisibility(View.VISIBLE);
                    mFillNumber.setText("查看单号");
                    mFillNumber.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", refund_id);
                            bundle.putSerializable(IntentBean.DATE, entity);
                            bundle.putSerializable("body", body);
                            IntentUtils.showIntentForResult(MallRefundDetailActivity.this, FillNnumberActivity.class, bundle, REQUESTCODE);
                        }
                    });
                }
                break;
            case 4:
            case 5:
                mRefundStatus.setText(title[2]);
                mRefundTip.setText(context[2]);
                mFillNumber.setVisibility(View.GONE);
                break;
            case 6:
                mRefundStatus.setText(title[3]);
                mRefundTip.setText(context[3]);
                mFillNumber.setVisibility(View.GONE);
                break;
            case 7:
                mRefundStatus.setText(title[4]);
                mRefundTip.setText(context[4]);
                mFillNumber.setVisibility(View.GONE);
                break;
        }
        // When the server sends a refund message with a non-empty title, it overrides whatever the
        // switch chose. The sub-title is copied as is, even when empty, and the button visibility
        // chosen above is kept.
        if (entity.getRefund_msg() != null && !TextUtils.isEmpty(entity.getRefund_msg().getTitle())){
            mRefundStatus.setText(entity.getRefund_msg().getTitle());
            mRefundTip.setText(entity.getRefund_msg().getSub_title());
        }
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

    /**
     * Shared by both launches of FillNnumberActivity.
     */
    private int REQUESTCODE = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any return, without checking the request or result code, so even a
        // cancelled visit to FillNnumberActivity refreshes the status.
        mPresenter.mallRefundDetail(refund_id);
    }

    @Override
    public void visible(boolean reload, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean reload, View view) {

    }
}
