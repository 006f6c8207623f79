/*
 * Binds each product of an order detail: image, name, sku, price and quantity. Only when state is
 * 4, it also shows a comment label and a return-type label. The comment label launches
 * MallCommentActivity with the order id stored through setOrder_Id and the product itself, and the
 * return label opens ContactServiceActivity. state is set only by the (layoutResId, state)
 * constructor, so with the other constructors it stays 0 and these labels are not shown.
 */
package com.cylato.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.entity.ProductsBean;
import com.cylato.tools.Constans;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.ui.activity.mall.comment.commit.MallCommentActivity;
import com.cylato.ui.activity.mall.service.ContactServiceActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallOrderDetailItemAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {
    /**
     * Indexed directly by return_type 0 to 3. The first three values go to statusRefund2, and
     * index 3 goes to status.
     */
    private String[] returnTypes={"退换","退货","换货","不支持退换"};

    public MallOrderDetailItemAdapter(int layoutResId, @Nullable List<ProductsBean> data) {
        super(layoutResId, data);
    }

    public MallOrderDetailItemAdapter(int layoutResId, int state) {
        super(layoutResId);
        this.state = state;
    }

    public MallOrderDetailItemAdapter(@Nullable List<ProductsBean> data) {
        super(data);
    }


    private int state;
    /**
     * Defaults to 0 until setOrder_Id is called. The comment click reads it at tap time, so it
     * must be set before the user taps, not necessarily before binding.
     */
    private int order_id;

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {
        new GlideUtils(mContext).showImageView(mContext, item.getProduct_image(), helper.getView(R.id.image));


        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getSku());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.yuan) + item.getPrice());
        helper.setText(R.id.num, "x" + item.getNum());
        if (state == 4) {
            // Only products whose is_comment equals Constans.IS_COMMENT get the clickable comment
            // label; others have it hidden with GONE.
            if (item.getIs_comment() == Constans.IS_COMMENT) {
                helper.setText(R.id.statusRefund1,"待评价");
                helper.setVisible(R.id.statusRefund1, true);
                helper.getView(R.id.statusRefund1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt(IntentBean.ORDER_ID, order_id);
                        // putSerializable requires ProductsBean to be Serializable. The comment
                        // screen receives the whole product under the DATE key.
                        bundle.putSerializable(IntentBean.DATE, item);
                        IntentUtils.showIntent((Activity) mContext, MallCommentActivity.class, bundle);
                    }
                });
            } else {
                helper.setGone(R.id.statusRefund1, false);
            }

            // Both labels are hidden first, so a return_type outside 0..3 leaves them gone and a
            // matching type shows exactly one of them.
            helper.setGone(R.id.statusRefund2, false);
            helper.setGone(R.id.status, false);
            if (item.getReturn_type() == 0) {
                helper.setText(R.id.statusRefund2, returnTypes[item.getReturn_type()]);
                helper.setVisible(R.id.statusRefund2,  true);
            } else if (item.getReturn_type() == 1) {
                helper.setText(R.id.statusRefund2,  returnTypes[item.getReturn_type()]);
                helper.setVisible(R.id.statusRefund2, true);
            } else if (item.getReturn_type() == 2) {
                helper.setText(R.id.statusRefund2,  returnTypes[item.getReturn_type()]);
                helper.setVisible(R.id.statusRefund2, true);
            } else if (item.getReturn_type() == 3) {
                helper.setText(R.id.status,  returnTypes[item.getReturn_type()]);
                helper.setVisible(R.id.status, true);
            }

            // The listener is attached even when statusRefund2 stays hidden.
            helper.getView(R.id.statusRefund2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showIntent((Activity) mContext,ContactServiceActivity.class);
                }
            });
        } else {
            // Outside state 4 only statusRefund1 is hidden; statusRefund2 and status keep whatever
            // the layout gives them.
            helper.setGone(R.id.statusRefund1, false);
        }
    }
    public void setOrder_Id(int id){
        this.order_id=id;
    }
}
