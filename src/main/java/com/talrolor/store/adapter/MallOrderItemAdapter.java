/*
 * Binds ordered products into rows showing image, name, SKU text, price and quantity, plus a
 * refund-status label chosen per item. The adapter-wide state given to the first constructor
 * decides which of two labels carries that status: statusRefund1 when it equals 5, statusRefund3
 * otherwise. The other two constructors leave it at 0, so rows built through them always use
 * statusRefund3.
 */
package com.talrolor.store.adapter;

import android.widget.ImageView;

import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ProductsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MallOrderItemAdapter extends BaseQuickAdapter<ProductsBean, BaseViewHolder> {

    /**
     * Order-level state, set once at construction and read on every bind; only its equality with 5
     * matters here.
     */
    private int state;

    public MallOrderItemAdapter(int layoutResId, List<ProductsBean> data, int state) {
        super(layoutResId, data);
        this.state=state;
    }

    public MallOrderItemAdapter(List<ProductsBean> data) {
        super(data);
    }

    public MallOrderItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductsBean item) {
        // Both refund labels are hidden first because rows are recycled; without this, a label
        // shown for an earlier item would stay visible on an item whose state matches no case
        // below.
        helper.setGone(R.id.statusRefund1, false);
        helper.setGone(R.id.statusRefund3, false);
        ImageUtils.loadImgByGlide(mContext, item.getProduct_image(), (ImageView) helper.getView(R.id.image));
        helper.setText(R.id.name, item.getProduct_name());
        helper.setText(R.id.attrs, item.getSku());
        helper.setText(R.id.price, mContext.getResources().getString(R.string.cny) + item.getPrice());
        helper.setText(R.id.num, "x" + item.getNum());
        // Item states 1 to 5 show "refund in progress", 6 shows "refund succeeded" and 7 shows
        // "refund failed"; 0 and any other value leave both labels hidden. For example, an item in
        // state 6 under order state 3 makes statusRefund3 visible with the success text.
        switch (item.getState()) {
            case 0:
                helper.setGone(R.id.statusRefund1, false);
                helper.setGone(R.id.statusRefund3, false);
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                if (state==5){
                    helper.setText(R.id.statusRefund1, "退款中");
                    helper.setVisible(R.id.statusRefund1, true);
                }else {
                    helper.setText(R.id.statusRefund3, "退款中");
                    helper.setVisible(R.id.statusRefund3, true);
                }

                break;
            case 5:
                if (state==5){
                    helper.setVisible(R.id.statusRefund1, true);
                    helper.setText(R.id.statusRefund1, "退款中");
                }else {
                    helper.setVisible(R.id.statusRefund3, true);
                    helper.setText(R.id.statusRefund3, "退款中");
                }

                break;
            case 6:
                if (state==5){
                    helper.setVisible(R.id.statusRefund1, true);
                    helper.setText(R.id.statusRefund1, "退款成功");
                }else {
                    helper.setVisible(R.id.statusRefund3, true);
                    helper.setText(R.id.statusRefund3, "退款成功");
                }

                break;
            case 7:
                if (state==5){
                    helper.setVisible(R.id.statusRefund1, true);
                    helper.setText(R.id.statusRefund1, "退款失败");
                }else {
                    helper.setVisible(R.id.statusRefund3, true);
                    helper.setText(R.id.statusRefund3, "退款失败");
                }

                break;
        }

    }
}
