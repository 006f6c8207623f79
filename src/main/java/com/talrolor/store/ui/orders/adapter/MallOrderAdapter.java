/*
 * Binds each mall order to a list row: a supplier and status header, a nested product list, the
 * total price and item count, and a row of action buttons chosen by the order's status code.
 * convert does all of this on every bind. initButtonView builds each OrderButtonView from the
 * order and attaches the shared ButtonListener. The pay button for status 1 gets its own click
 * handler, which starts either the native pay screen or the web pay page. Both listeners are kept
 * in fields and read at bind time, so a new listener reaches only rows bound after it is set.
 */
package com.talrolor.store.ui.orders.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.order.R;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.inter.ButtonListener;
import com.talrolor.order.weight.OrderButtonView;
import com.talrolor.order.weight.PayTimeView;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.store.bean.ProductsBean;
import com.talrolor.store.ui.orders.bean.MallOrderItemEntity;
import com.talrolor.store.ui.orders.details.MallOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MallOrderAdapter extends BaseQuickAdapter<MallOrderItemEntity, BaseViewHolder> {

    /**
     * Given to every OrderButtonView that initButtonView creates; setButtonListener replaces it.
     */
    private ButtonListener buttonListener;
    /**
     * Attached to the countdown only for status 1 orders that still have pay time left.
     */
    private PayTimeView.onTimerChangeListener onTimerChangeListener;
    public MallOrderAdapter(int layoutResId, ButtonListener buttonListener, PayTimeView.onTimerChangeListener onTimerChangeListener) {
        super(layoutResId);
        this.buttonListener = buttonListener;
        this.onTimerChangeListener = onTimerChangeListener;
    }

    @Override
    protected void convert(BaseViewHolder holper, final MallOrderItemEntity item) {
        holper.setVisible(R.id.view_line,false);
        holper.setText(R.id.order_tv_title, item.getSupplier_name());
        holper.setText(R.id.order_tv_status, item.getOrder_status_name());

        //商品列表
        RecyclerView recyclerView = holper.getView(R.id.recyclerView);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        //添加分割线
        if (recyclerView.getTag(R.id.recyclerView) == null) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 2, mContext.getResources().getColor(com.talrolor.library.R.color.Color_EFEFEF)));
            recyclerView.setTag(R.id.recyclerView, Boolean.TRUE);
        }
        //设置适配器
        MallOrderItemAdapter orderItemAdapter = new MallOrderItemAdapter(R.layout.order_item_shop_commodity, item.getProducts());
        recyclerView.setAdapter(orderItemAdapter);
        //订单详情跳转
        orderItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.ORDER_ID,item.getId());
                IntentUtils.showIntent(mContext, MallOrderDetailActivity.class,bundle);
            }

        });

        //时间
        PayTimeView tvBottom = holper.getView(R.id.order_tvBottom);
        tvBottom.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
        tvBottom.setTextSize(14);

        // Hidden by default; only status 1 shows it again.
        tvBottom.setVisibility(View.GONE);

        //价格 商品数量
        TextView tvPrice = holper.getView(R.id.order_tvPrice);
        TextView tvCount = holper.getView(R.id.order_tvCount);
        tvPrice.setText("总计：¥" + item.getTotal_price());
        // Sums product_num over all products; for quantities 2 and 3 the label reads 共5件商品, and a
        // null product list gives 0.
        int count = 0;
        if (item.getProducts() != null) {
            for (int i = 0; i < item.getProducts().size(); i++) {
                count += item.getProducts().get(i).getProduct_num();
            }
        }
        tvCount.setText("共" + count + "件商品");

        //底部 按钮
        holper.setGone(R.id.rl_bottom, true);
        LinearLayout llButton = holper.getView(R.id.ll_button);
        // Cleared first because a recycled row still holds the buttons of the order it showed
        // before.
        llButton.removeAllViews();
        if (item.getOrder_type() == 2) {
            holper.setGone(R.id.orderType, true);
        }else {
            holper.setGone(R.id.orderType, false);
        }
        //按订单状态设置状态颜色和操作按钮
        switch (item.getStatus()) {
            case 0:
                break;
            case 1:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_FF44));
                tvBottom.setVisibility(View.VISIBLE);
                // start returns the remaining pay time, worked out from the creation time and the
                // wait period. Zero or less means the window has passed, so the row is shown as
                // cancelled in grey with a type 2 button instead of the countdown listener and pay
                // buttons.
                long payTime = tvBottom.start(item.getOrder_created_at(), item.getWait_payment_time());
                if(payTime<=0){
                    holper.setText(R.id.order_tv_status,"已取消");
                    holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_999999));
                    llButton.addView(initButtonView(2,holper.getLayoutPosition(),item));
                }else {
                    tvBottom.setOnTimerChange(onTimerChangeListener);
                    llButton.addView(initButtonView(0,holper.getLayoutPosition(),item));
                    // The click handler for this type 1 button is set directly here.
                    OrderButtonView orderButtonView = initButtonView(1, holper.getLayoutPosition(), item);
                    orderButtonView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // payType 0 goes to the native pay screen. This casts mContext to
                            // Activity, so the adapter must be built with an Activity context. id
                            // and total_price must be numeric strings or parsing throws.
                            if (item.getPayType()==0){
                                PayIntentBean bean=new PayIntentBean(
                                        "supplier_id",
                                        String.valueOf(item.getSupplier_id()),
                                        Integer.parseInt(item.getId()),
                                        "/api/bussfun/api/fun/getProductPayPattern",
                                        "/api/anybussmall/api/malls/orders/pay",
                                        Double.parseDouble(item.getTotal_price()),
                                        false);
                                bean.setType(PayUtils.PAY_TYPE_MALL);
                                PayUtils.startPayActivity((Activity) mContext, bean);
                            }else {
                                // Any other payType opens the web pay page with the order's payH5
                                // content and its id.
                                Bundle bundle;
                                bundle = new Bundle();
                                bundle.putString("data",item.getPayH5());
                                bundle.putString(IntentBean.ORDER_ID, item.getId());
                                bundle.putBoolean("type", false);
                                IntentUtils.showIntent(mContext, PaySelectWebActivity.class, bundle);
                            }

                        }
                    });
                    llButton.addView(orderButtonView);
                }
                break;
            case 2:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_FF44));
                llButton.addView(initButtonView(4,holper.getLayoutPosition(),item));
                break;
            case 3:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_FF44));
                llButton.addView(initButtonView(4,holper.getLayoutPosition(),item));
                break;
            case 4:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_999999));
                llButton.addView(initButtonView(2,holper.getLayoutPosition(),item));
                break;
            case 5:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_999999));
                llButton.addView(initButtonView(2,holper.getLayoutPosition(),item));
                break;
            case 6:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_FF44));
                llButton.addView(initButtonView(4,holper.getLayoutPosition(),item));
                break;
            case 7:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_FF44));
                llButton.addView(initButtonView(2,holper.getLayoutPosition(),item));
                llButton.addView(initButtonView(4,holper.getLayoutPosition(),item));
                break;
            case 8:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_FF44));
                llButton.addView(initButtonView(2,holper.getLayoutPosition(),item));
                llButton.addView(initButtonView(4,holper.getLayoutPosition(),item));
                break;
            case 9:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_999999));
                llButton.addView(initButtonView(2,holper.getLayoutPosition(),item));
                // The type 5 button is added only for order_type 1; status 10 uses the same rule.
                if(item.getOrder_type()==1){
                    llButton.addView(initButtonView(5,holper.getLayoutPosition(),item));
                }

                llButton.addView(initButtonView(4,holper.getLayoutPosition(),item));

                break;
            case 10:
                holper.setTextColor(R.id.order_tv_status,mContext.getResources().getColor(R.color.Color_FF44));
                if(item.getOrder_type()==1){
                    llButton.addView(initButtonView(5,holper.getLayoutPosition(),item));
                }
                llButton.addView(initButtonView(4,holper.getLayoutPosition(),item));
                llButton.addView(initButtonView(6,holper.getLayoutPosition(),item));
                break;
            default:
        }

    }

    /**
     * Builds one button: pos is the row's layout position and type picks the button kind inside
     * OrderButtonView. It parses id as an int and total_price as a double, so a non-numeric value
     * throws NumberFormatException during the bind. The listener attached is whatever
     * buttonListener holds at that moment.
     */
    OrderButtonView initButtonView(int type,int pos,MallOrderItemEntity item){
        ButtonDataBean data =new ButtonDataBean("",item.getSupplier_name(),"",3,
                Integer.parseInt(item.getId()),item.getOrder_no(),Double.parseDouble(item.getTotal_price()));
        data.setVenue_id(item.getSupplier_id());
        data.setPayH5(item.getPayH5());
        data.setPayType(item.getPayType());
        OrderButtonView view = new OrderButtonView(mContext,pos,type,data);
        view.setListener(buttonListener);
        return view;
    }

    /**
     * Affects only buttons created by later binds; rows already shown keep the old listener until
     * they are rebound.
     */
    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Countdowns already started keep the previous listener until their row is rebound.
     */
    public void setOnTimerChangeListener(PayTimeView.onTimerChangeListener onTimerChangeListener) {
        this.onTimerChangeListener = onTimerChangeListener;
    }
}
