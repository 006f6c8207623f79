/*
 * Binds the products of a store order: image, name, SKU, price, quantity and an optional
 * struck-through original price. The constructor fixes one of two modes. Refund mode labels each
 * product with a refund status taken from stateArray. Detail mode applies when a non-empty
 * order_id was given and offers review and return actions through setDetailStatus.
 */
package com.talrolor.store.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ProductsBean;
import com.talrolor.store.ui.applyrefund.refund.aftertype.AfterTypeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 商城--订单详情--商品
 */

public class MallOrderDetailItemAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {
    /**
     * Order-level state, compared with 8 and 9 to decide whether per-product actions are offered;
     * it stays 0 unless the four-argument constructor sets it.
     */
    private int state_order;
    /**
     * Order id passed on to the review and after-sale screens; a non-empty value also selects
     * detail mode in convert.
     */
    private String order_id;
    private boolean isRefund = false;

    /**
     * Refund status labels (in progress, succeeded, failed, timed out), indexed by the
     * product-state mapping in convert.
     */
    private String[] stateArray = {"退款中", "退款成功", "退款失败", "退款超时"};

    public MallOrderDetailItemAdapter(int layoutResId, List<ProductsBean> data) {
        super(layoutResId, data);
    }

    public MallOrderDetailItemAdapter(int layoutResId, List<ProductsBean> data, int state_order, String order_id) {
        super(layoutResId, data);
        this.state_order = state_order;
        this.order_id = order_id;
    }

    public MallOrderDetailItemAdapter(int layoutResId, boolean isRefund) {
        super(layoutResId);
        this.isRefund = isRefund;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {

        ImageUtils.loadImgByGlideWithRound(mContext, item.getProduct_image(), (ImageView) helper.getView(R.id.image), UnitUtils.dip2px(mContext, 4));
        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getProduct_sku());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getProduct_price());
        helper.setText(R.id.num, "x" + item.getProduct_num());
        // Hidden first because setDetailStatus shows it only for return type 2, and rows are
        // recycled.
        helper.setVisible(R.id.statusRefund3, false);
        TextView textView = helper.getView(R.id.tvOriginalPrice);
        // The strike-through flag is set before visibility is decided, so the original price is
        // always crossed out whenever it is shown.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The original price is shown only when its string is non-null and non-empty; "" hides the
        // view, while "99.00" shows "¥99.00".
        if (!TextUtils.isEmpty(item.getProduct_original_price())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("¥" + item.getProduct_original_price());
        } else {
            textView.setVisibility(View.GONE);
        }

        if (isRefund) {
            // Product states 0 to 5 all show the in-progress label, 6 shows success, 7 failure and
            // 8 timeout; any other state leaves the label untouched.
            switch (item.getState()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    helper.setText(R.id.statusRefund2, stateArray[0]);
                    helper.setVisible(R.id.statusRefund2, true);
                    break;

                case 6:
                    helper.setText(R.id.statusRefund2, stateArray[1]);
                    helper.setVisible(R.id.statusRefund2, true);
                    break;
                case 7:
                    helper.setText(R.id.statusRefund2, stateArray[2]);
                    helper.setVisible(R.id.statusRefund2, true);
                    break;
                case 8:
                    helper.setText(R.id.statusRefund2, stateArray[3]);
                    helper.setVisible(R.id.statusRefund2, true);
                    break;
                default:
                    break;
            }

            // The label opens AfterTypeActivity with the order id and the whole product bean only
            // when the order state is 8 or 9; putSerializable requires ProductsBean to be
            // Serializable.
            if (state_order == 8 || state_order == 9) {
                helper.getView(R.id.statusRefund2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentBean.ORDER_ID, order_id);
                        bundle.putSerializable(IntentBean.DATE, item);
                        IntentUtils.showIntent((Activity) mContext, AfterTypeActivity.class, bundle);
                    }
                });
            }
        } else if (!TextUtils.isEmpty(order_id)) {
            setDetailStatus(helper, item);
        }
    }

    /**
     * 设置详情内的状态
     *
     * @param helper
     * @param item
     */
    void setDetailStatus(BaseViewHolder helper, ProductsBean item) {
        // Views are recycled, so hide the actions before deciding whether this item shows them.
        helper.setVisible(R.id.statusRefund1, false);
        // statusRefund2 is reset too, since it may have been shown as the return button for an
        // earlier product.
        helper.setVisible(R.id.statusRefund2, false);
        // Actions appear only for a product whose own state is 0 in an order with state 8 or 9;
        // for example, order state 9 with product state 6 shows neither button.
        if ((state_order == 8 || state_order == 9) && item.getState() == 0) {
            //判断是否有评论
            if (item.getIs_comment() == 0) {
                helper.setVisible(R.id.statusRefund1, true);
                helper.getView(R.id.statusRefund1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The review screen opens through the ARouter path /comment/edit with a
                        // fixed name text and type 6, plus the order id, the product id and the
                        // order-product id.
                        Bundle bundle = new Bundle();
                        bundle.putString("name", "填写评价");
                        bundle.putInt("type", 6);
                        bundle.putString(IntentBean.ORDER_ID, order_id);
                        bundle.putString(IntentBean.GOODSID, item.getProduct_id());
                        bundle.putString(IntentBean.STORE_ORDER_PRODUCT_ID, item.getOrder_product_id());
                        LogUtils.e(TAG, "getOrder_product_id=" + item.getOrder_product_id());
                        ARouterUtils.navigation("/comment/edit", bundle);
                    }
                });
            } else {
                helper.setVisible(R.id.statusRefund1, false);
            }

            //判断是退货退款还是退款
            if (item.getReturn_type() == 1) {
                // Return type 1 shows a return button that opens AfterTypeActivity with the order
                // id, the product bean and its order-product id.
                helper.setText(R.id.statusRefund2, "退货");
                helper.setVisible(R.id.statusRefund2, true);
                helper.getView(R.id.statusRefund2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentBean.ORDER_ID, order_id);
                        bundle.putSerializable(IntentBean.DATE, item);
                        bundle.putString(IntentBean.STORE_ORDER_PRODUCT_ID, item.getOrder_product_id());
                        IntentUtils.showIntent((Activity) mContext, AfterTypeActivity.class, bundle);
                    }
                });
            } else if (item.getReturn_type() == 2) {
                // Return type 2 only reveals statusRefund3, with no click action; any other return
                // type shows no return control.
                helper.setVisible(R.id.statusRefund3, true);
            }

        }

    }

}
