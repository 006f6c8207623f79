/*
 * Binds each product of an order into a detail row and chooses which refund or return label that
 * row shows. The common fields are filled first: image, name, SKU, price with a currency prefix,
 * and quantity. The label logic then depends on two inputs: the order-level state fixed in the
 * constructor, and each item's own state and return type. Only order states 8 and 9 can show
 * labels. State 8 also adds an awaiting-review tag; for every other state statusRefund1 is hidden.
 */
package com.talrolor.store.oldrev.order.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.oldrev.bean.ProductsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MallOrderDetailItemAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

    private int order_id;
    /**
     * Order-level state, set once per adapter, so every row is labelled under the same order
     * state.
     */
    private int state;

    /**
     * Indexed directly by the item's return_type, 0 to 3: return/exchange, return, exchange, and
     * no returns or exchanges.
     */
    private String[] returnTypes = {"退换", "退货", "换货", "不支持退换"};
    /**
     * Refund progress labels: in progress, succeeded and failed, chosen from the item state in
     * convert.
     */
    private String[] stateArray = {"退款中", "退款成功", "退款失败"};

    public MallOrderDetailItemAdapter(int layoutResId, int state) {
        super(layoutResId);
        this.state = state;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {
        ImageUtils.loadImgByGlide(mContext, item.getProduct_image(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getSku());
        // Example: a price of 12.5 is shown as the cny string resource followed by "12.5".
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getPrice());
        // Example: num 3 is shown as "x3".
        helper.setText(R.id.num, "x" + item.getNum());
        // Views are recycled, so the refund and return labels are hidden before deciding whether
        // this item shows them.
        helper.setGone(R.id.statusRefund2, false);
        helper.setGone(R.id.status, false);
        if (state == 8) {
            // Only items whose is_comment equals Constants.IS_COMMENT get the awaiting-review tag;
            // any other value hides the tag, so a recycled row does not keep it.
            if (item.getIs_comment() == Constants.IS_COMMENT) {
                helper.setText(R.id.statusRefund1, "待评价");
                helper.setVisible(R.id.statusRefund1, true);
            } else {
                helper.setGone(R.id.statusRefund1, false);
            }

            // Item state 0 is the only case that shows the return policy; any non-zero state shows
            // refund progress instead.
            if (item.getState() == 0) {
                // A return_type outside 0 to 3 matches no branch, so both labels stay hidden from
                // the reset above.
                if (item.getReturn_type() == 0) {
                    helper.setText(R.id.statusRefund2, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.statusRefund2, true);
                } else if (item.getReturn_type() == 1) {
                    helper.setText(R.id.statusRefund2, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.statusRefund2, true);
                } else if (item.getReturn_type() == 2) {
                    helper.setText(R.id.statusRefund2, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.statusRefund2, true);
                } else if (item.getReturn_type() == 3) {
                    // Type 3 (no returns or exchanges) goes into the separate status view rather
                    // than statusRefund2; that is why both views are reset before each bind.
                    helper.setText(R.id.status, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.status, true);
                }
            } else {
                switch (item.getState()) {
                    case 0:
                    // Example: item state 4 shows stateArray[0] (refund in progress), 6 shows
                    // stateArray[1] (refund succeeded), and 7 shows stateArray[2] (refund failed).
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
                    // Item states above 7 set no text and leave the label hidden.
                    default:
                        break;
                }
            }
        } else if (state == 9) {
            if (item.getState() == 0) {
                if (item.getReturn_type() == 0) {
                    helper.setText(R.id.statusRefund2, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.statusRefund2, true);
                } else if (item.getReturn_type() == 1) {
                    helper.setText(R.id.statusRefund2, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.statusRefund2, true);
                } else if (item.getReturn_type() == 2) {
                    helper.setText(R.id.statusRefund2, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.statusRefund2, true);
                } else if (item.getReturn_type() == 3) {
                    helper.setText(R.id.status, returnTypes[item.getReturn_type()]);
                    helper.setVisible(R.id.status, true);
                }
            } else {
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
                    default:
                        break;
                }
            }
        } else {
            // For any other order state statusRefund1 is hidden too.
            helper.setGone(R.id.statusRefund1, false);
        }
    }

    public void setOrder_Id(int id) {
        this.order_id = id;
    }
}
