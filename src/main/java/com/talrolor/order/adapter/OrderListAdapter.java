/*
 * Binds each order row of a list whose body layout and bottom bar change with the order's type
 * code and status. `convert` empties the row's body container and inflates one of five body
 * layouts by type. A type-specific filler populates that layout, and then the shared title, image,
 * status text, status colour and bottom button bar are set. Status rules come from per-type lookup
 * arrays indexed by type code 0 to 10. Unpaid orders start a countdown in a `PayTimeView`. If the
 * countdown has already run out, the bean is switched to its cancelled status and the row is
 * redrawn. Every button and timer uses the two listeners held by the adapter, so both must be set
 * before rows are bound.
 */
package com.talrolor.order.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.TagGroup;
import com.talrolor.order.R;
import com.talrolor.order.bean.BusOrderBean;
import com.talrolor.order.bean.ButtonDataBean;
import com.talrolor.order.bean.MallProductsBean;
import com.talrolor.order.bean.OrderBaseBean;
import com.talrolor.order.bean.OrderInfoBean;
import com.talrolor.order.bean.SupplierInfo;
import com.talrolor.order.inter.ButtonListener;
import com.talrolor.order.weight.OrderButtonView;
import com.talrolor.order.weight.PayTimeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Five order type codes are named here; the codes 1, 2, 3, 5 and 10 appear as literals below. Type
 * 3 is the mall order, and every lookup array has eleven entries so that each code from 0 to 10
 * can index it directly.
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderBaseBean, BaseViewHolder> {
    //活动
    public static final int TYPE_ACTIVITY = 4;
    //巴士
    public static final int TYPE_BUS = 7;
    //酒店
    public static final int TYPE_HOTEL = 6;
    //民宿
    public static final int TYPE_HOUSE = 8;
    //门票
    public static final int TYPE_PLAY = 9;

    /**
     * Handed to every `OrderButtonView` at the moment it is created in `initButtonView`. It stays
     * null until `setButtonListener` is called.
     */
    private ButtonListener buttonListener;

    /**
     * Attached to every countdown that is still running, in the bills, mall, bus and hotel paths.
     */
    private PayTimeView.onTimerChangeListener onTimerChangeListener;

    /**
     * The row layout must contain `ll_body`, `order_tv_title`, `order_tv_status`, a `PayTimeView`
     * with id `order_tvBottom`, `rl_bottom` and `ll_button`, because binding looks up all of them.
     */
    public OrderListAdapter(int layoutResId, List<OrderBaseBean> data) {
        super(layoutResId, data);
    }

    /**
     * Uses `other_info` for the type and status and `supplier_info` for the title and button data.
     * The body filler runs before the title, status and bottom bar are set.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderBaseBean item) {
        SupplierInfo supplier_info = item.getSupplier_info();
        final OrderInfoBean orderInfo = item.getOther_info();
        //添加body
        RelativeLayout llBody = (RelativeLayout) helper.getView(R.id.ll_body);
        // Rows are recycled, so the body left by a previous order, possibly of another type, must
        // be removed before the new one is added.
        llBody.removeAllViews();
        // Resets the shared title colour and hides the bottom countdown text. Only the bus and
        // hotel paths recolour the title, and only `setBottomStatus` or the mall path reveal
        // `order_tvBottom` again.
        helper.setTextColor(R.id.order_tv_title, mContext.getResources().getColor(R.color.Color_999999));
        helper.setVisible(R.id.order_tvBottom,false);
        View inflate = null;
        // Types 1, 2, 4, 5, 9 and 10 share the generic bill body, while mall, hotel, bus and
        // homestay each have their own layout and filler.
        switch (orderInfo.getType()) {
            case 1:
            case 2:
            case TYPE_ACTIVITY:
            case 5:
            case TYPE_PLAY:
            case 10:
                inflate = LayoutInflater.from(mContext).inflate(R.layout.order_item_body, null);
                llBody.addView(inflate);
                setBillsData(helper, inflate, supplier_info, orderInfo);
                break;
            case 3:
                //商城
                inflate = LayoutInflater.from(mContext).inflate(R.layout.order_item_shop, null);
                llBody.addView(inflate);
                setShopDate(inflate, helper, orderInfo, supplier_info);
                break;
            case TYPE_HOTEL:
                //酒店
                inflate = LayoutInflater.from(mContext).inflate(R.layout.order_item_hotel, null);
                llBody.addView(inflate);
                setHotelData(inflate, helper, supplier_info, orderInfo);
                break;
            case TYPE_BUS:
                //巴士
                helper.setTextColor(R.id.order_tv_title, mContext.getResources().getColor(R.color.Color_58595B));
                inflate = LayoutInflater.from(mContext).inflate(R.layout.order_item_bus, null);
                llBody.addView(inflate);
                setBusOrderData(inflate, orderInfo);
                break;
            case TYPE_HOUSE:
                //民宿
                inflate = LayoutInflater.from(mContext).inflate(R.layout.order_item_house, null);
                llBody.addView(inflate);
                setHouseData(inflate, item);
                break;
            default:

                break;
        }

        // Homestay rows show the order number in the title; every other type shows the supplier's
        // name.
        if (orderInfo.getType() == TYPE_HOUSE) {
            helper.setText(R.id.order_tv_title, "订单号：" + orderInfo.getOrder_no());
        } else {
            helper.setText(R.id.order_tv_title, supplier_info.getName());
        }

        // `findViewById` returns null when the inflated body has no `orderImage` view, and in that
        // case no image is loaded.
        ImageView order_image = inflate.findViewById(R.id.orderImage);
        if (order_image != null) {
            ImageUtils.loadImgByGlide(mContext, orderInfo.getOrder_image(), R.mipmap.my_list_default_img, order_image);
        }

        helper.setText(R.id.order_tv_status, orderInfo.getOrder_status_name());
        // Hotel rows pick their status colour inside `setHotelData`, so the generic table lookup
        // is skipped for them.
        if (orderInfo.getType() != TYPE_HOTEL) {
            //酒店有自己的处理
            setTitleStatus(helper, orderInfo);
        }
        // The mall filler builds its own buttons, hotel and homestay rows get no bottom bar, and
        // every other type goes through the status tables.
        if (orderInfo.getType() != 3) {
            //商城自己处理
            if (orderInfo.getType() == TYPE_HOTEL || orderInfo.getType() == TYPE_HOUSE) {
                helper.setGone(R.id.rl_bottom, false);
            } else {
                setBottomStatus(helper, orderInfo, supplier_info);
            }
        }
    }

    /**
     * 根据订单类型和状态设置状态文字颜色
     *
     * @param helper
     * @param orderInfo
     */
    void setTitleStatus(BaseViewHolder helper, OrderInfoBean orderInfo) {
        // Row index is the order type. A status found in that row is drawn grey (or a darker grey
        // for bus orders); any other status uses `Color_FF44`. For example, type 2 with status 5
        // is in `{4, 5, 6, 8}` and is drawn grey, while type 1 with status 1 is not in its row and
        // gets `Color_FF44`. Types 0 and 6 have empty rows, so they always get `Color_FF44`.
        Integer[][] ordinaryStatus = {
                {},
                {8, 9, 10, 12, 100},
                {4, 5, 6, 8},
                {5, 6},
                {3, 6, 9, 10},
                {4, 5, 7},
                {},
                {3, 4, 6},
                {3, 4, 6},
                {4, 6, 7},
                {2, 3, 4, 5}
        };
        // A type code outside 0 to 10 throws `ArrayIndexOutOfBoundsException` here.
        if (Arrays.asList(ordinaryStatus[orderInfo.getType()]).contains(orderInfo.getStatus())) {
            if (orderInfo.getType() == TYPE_BUS) {
                helper.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_58595B));
            } else {
                helper.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_999999));
            }
        } else {
            helper.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_FF44));
        }
    }

    /**
     * Builds the button bar and the refund or countdown text for types routed here. Each table is
     * indexed by type code. `noBottom` lists statuses with no bar, `waitPay` and `trading` each
     * hold one status per type (-1 where there is none), `oneBottom` lists statuses that get only
     * a delete button, and `bottomPay` lists statuses that show the refund amount. The branches
     * are checked in order: waiting for payment, then trading done, then delete only.
     */
    void setBottomStatus(BaseViewHolder helper, OrderInfoBean orderInfo, SupplierInfo supplierInfo) {
        LinearLayout llButton = (LinearLayout) helper.getView(R.id.ll_button);
        // Clearing is needed both because rows are recycled and because the timeout path below
        // calls this method again on the same row.
        llButton.removeAllViews();

        //不显示底部栏的状态
        Integer[][] noBottom = {
                {},
                {15, 4, 6, 100, 14, 13},
                {15, 2},
                {},
                {15, 2},
                {15, 2},
                {},
                {},
                {},
                {2},
                {}
        };
        //显示退款金额的状态
        Integer[][] bottomPay = {
                {},
                {11, 12},
                {7, 8},
                {},
                {5, 6},
                {3, 4},
                {},
                {5, 6},
                {},
                {5, 6},
                {5}
        };
        //待支付状态
        Integer[] waitPay = {-1, 1, 1, -1, 1, 1, -1, 1, 1, 1, -1};
        //交易成功状态
        Integer[] trading = {-1, 7, 3, -1, -1, 6, -1, -1, -1, 3, -1};

        //只显示一个按钮的状态
        Integer[][] oneBottom = {
                {},
                {8, 9, 10, 12},
                {4, 5, 6, 8},
                {},
                {3, 6, 9, 10},
                {4, 5, 7},
                {},
                {3, 4, 6},
                {},
                {4, 6, 7},
                {2, 5}
        };

        // Example: type 1 with status 4 is in `{15, 4, 6, 100, 14, 13}`, so the bar is hidden.
        // Buttons may still be added to the hidden `ll_button` by the branches below.
        Boolean noLogistics = Arrays.asList(noBottom[orderInfo.getType()]).contains(orderInfo.getStatus());
        if (noLogistics) {
            helper.setGone(R.id.rl_bottom, false);
        } else {
            helper.setGone(R.id.rl_bottom, true);
        }

        // For type 1 with status 1, `waitPay[1]` is 1, so cancel and pay buttons are added in that
        // order. Types whose entry is -1 never match a real status here.
        if (orderInfo.getStatus() == waitPay[orderInfo.getType()]) {
            //去支付  取消订单
            llButton.addView(initButtonView(OrderButtonView.TYPE_CANCEL, helper.getLayoutPosition(), orderInfo, supplierInfo));
            llButton.addView(initButtonView(OrderButtonView.TYPE_PAY, helper.getLayoutPosition(), orderInfo, supplierInfo));
        } else if (orderInfo.getStatus() == trading[orderInfo.getType()]) {
            //交易成功
            Boolean isCostRefund = false;
            // A ticket whose amuse info has `order_type` 2 and a true `return_type` is treated as
            // a cost refund, and it gets no delete button in the trading-done state.
            if (orderInfo.getType() == TYPE_PLAY && orderInfo.getAmuse_order_info().getOrder_type() == 2 && orderInfo.getAmuse_order_info().getReturn_type()) {
                //是退费，门票
                isCostRefund = true;
            }
            LinearLayout llButton1 = (LinearLayout) helper.getView(R.id.ll_button);
            if (!isCostRefund) {
                llButton1.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), orderInfo, supplierInfo));
            }
            // Types 2 and 5 offer a comment button only when a venue exists. Returning here also
            // skips the refund-amount and timer handling further down.
            if (orderInfo.getType() == 2 || orderInfo.getType() == 5) {
                // 场馆id为0代表用户没有可用场馆
                if (supplierInfo.getVenue_id() <= 0) {
                    return;
                }
            }
            llButton1.addView(initButtonView(OrderButtonView.TYPE_COMMENT, helper.getLayoutPosition(), orderInfo, supplierInfo));
        } else if (Arrays.asList(oneBottom[orderInfo.getType()]).contains(orderInfo.getStatus())) {
            // For the cost-refund ticket, status 7 (which is in `oneBottom[9]`) hides the whole
            // bar. The early return leaves the countdown text untouched.
            if (orderInfo.getType() == TYPE_PLAY && orderInfo.getAmuse_order_info().getOrder_type() == 2 && orderInfo.getAmuse_order_info().getReturn_type()) {
                if (orderInfo.getStatus() == 7) {
                    //不显示任何按钮
                    helper.setGone(R.id.rl_bottom, false);
                    return;
                }
            }
            LinearLayout llButton3 = (LinearLayout) helper.getView(R.id.ll_button);
            llButton3.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), orderInfo, supplierInfo));

        }
        //显示退款金额
        PayTimeView payTimeView = (PayTimeView) helper.getView(R.id.order_tvBottom);
        // Example: type 4 with status 5 is in `bottomPay[4]`, so the refund price is shown in
        // `Color_1DB4A3` at size 12 with the label 退订金额, which activity orders use. Other types
        // use the label 退款金额, and bus orders use the darker colour at size 14.
        Boolean isShow = Arrays.asList(bottomPay[orderInfo.getType()]).contains(orderInfo.getStatus());
        if (isShow) {
            payTimeView.setVisibility(View.VISIBLE);
            if (orderInfo.getType() == TYPE_BUS) {
                payTimeView.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
                payTimeView.setTextSize(14);
            } else {
                payTimeView.setTextColor(mContext.getResources().getColor(R.color.Color_1DB4A3));
                payTimeView.setTextSize(12);
            }
            String refundPrice = "";
            if (orderInfo.getType() == TYPE_ACTIVITY) {
                refundPrice = "退订金额：";
            } else {
                refundPrice = "退款金额：";
            }
            payTimeView.setText(refundPrice + orderInfo.getRefund_price());
        }
        // Bus orders waiting for payment show a countdown. `start` returns the remaining time, and
        // a value of zero or less means the payment window has passed.
        if (orderInfo.getType() == TYPE_BUS && orderInfo.getStatus() == 1) {
            payTimeView.setVisibility(View.VISIBLE);
            payTimeView.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
            long distance = payTimeView.start(orderInfo.getOrder_created_at(), orderInfo.getWait_payment_time());
            if (distance <= 0) {
                // The bean is switched to its cancelled status, and the status colour and this bar
                // are rebuilt from it. The nested call ends only if the new status is no longer 1;
                // otherwise this branch would run again.
                orderInfo.setCancelStatus(orderInfo.getType());

                setTitleStatus(helper, orderInfo);
                setBottomStatus(helper, orderInfo, supplierInfo);
                helper.setText(R.id.order_tv_status, "已取消");

            } else {
                payTimeView.setOnTimerChange(onTimerChangeListener);
            }
            payTimeView.setTextSize(14);
        } else {
            // Stops a countdown that a recycled row may still be running from an earlier bus
            // order.
            payTimeView.cancelTimer();
            payTimeView.setTextSize(12);
        }
    }

    /**
     * 商城处理
     */
    void setShopDate(View inflate, final BaseViewHolder helper, OrderInfoBean orderInfo, SupplierInfo supplierInfo) {
        // Fills the mall body and builds the mall's own bottom bar from the status alone; the
        // status tables are not used. The row-level countdown view is restyled and hidden first,
        // so only status 1 shows it.
        PayTimeView payTimeView = (PayTimeView) helper.getView(R.id.order_tvBottom);

        payTimeView.setTextColor(mContext.getResources().getColor(R.color.Color_58595B));
        payTimeView.setTextSize(14);
        payTimeView.setVisibility(View.GONE);
        TextView order_tvPrice = inflate.findViewById(R.id.order_tvPrice);
        TextView order_tvCount = inflate.findViewById(R.id.order_tvCount);
        order_tvPrice.setText("总计：" + orderInfo.getTotal_price());
        // The item count adds up each product's quantity, so two products with quantities 2 and 3
        // show 共5件商品. A null product list shows 0.
        int num = 0;
        if (orderInfo.getMall_products() != null) {
            for (MallProductsBean orderBean : orderInfo.getMall_products()) {
                num = num + orderBean.getNum();
            }
        }
        order_tvCount.setText("共" + num + "件商品");
        helper.setGone(R.id.rl_bottom, true);
        LinearLayout llButton = (LinearLayout) helper.getView(R.id.ll_button);
        llButton.removeAllViews();
        // Status 1 offers cancel only, with no pay button, while the countdown runs. Status 3 adds
        // a receive button. Statuses 4, 5 and 9 get delete plus call, status 6 gets delete only,
        // and every other status, 2 included, gets a call button alone.
        switch (orderInfo.getStatus()) {
            case 1:
                payTimeView.setVisibility(View.VISIBLE);
                long distance = payTimeView.start(orderInfo.getOrder_created_at(), orderInfo.getWait_payment_time());
                // When payment has timed out, the order is marked cancelled and only the delete button is
                // added; the break skips the pay button.
                if (distance <= 0) {
                    orderInfo.setCancelStatus(orderInfo.getType());
                    llButton.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), orderInfo, supplierInfo));
                    break;
                } else {
                    payTimeView.setOnTimerChange(onTimerChangeListener);
                }
                llButton.addView(initButtonView(OrderButtonView.TYPE_CANCEL, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
            case 2:
                llButton.addView(initButtonView(OrderButtonView.TYPE_CALL, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
            case 3:
                llButton.addView(initButtonView(OrderButtonView.TYPE_CALL, helper.getLayoutPosition(), orderInfo, supplierInfo));
                llButton.addView(initButtonView(OrderButtonView.TYPE_RECEIVE, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
            case 4:
                llButton.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), orderInfo, supplierInfo));
                llButton.addView(initButtonView(OrderButtonView.TYPE_CALL, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
            case 5:
                llButton.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), orderInfo, supplierInfo));
                llButton.addView(initButtonView(OrderButtonView.TYPE_CALL, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
            case 6:
                llButton.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
            case 9:
                llButton.addView(initButtonView(OrderButtonView.TYPE_DELETE, helper.getLayoutPosition(), orderInfo, supplierInfo));
                llButton.addView(initButtonView(OrderButtonView.TYPE_CALL, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
            default:
                llButton.addView(initButtonView(OrderButtonView.TYPE_CALL, helper.getLayoutPosition(), orderInfo, supplierInfo));
                break;
        }
        final OrderInfoBean orderInfo1 = orderInfo;
        final SupplierInfo supplierInfo1 = supplierInfo;

        // The body layout is inflated fresh on each bind, so this nested list, its layout manager
        // and its single divider are new every time and the divider is not added twice.
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The product adapter receives the order status and the mall order type. `getMall_info()`
        // must be non-null for mall orders.
        MallProductAdapter mallProductAdapter = new MallProductAdapter(R.layout.order_item_shop_commodity, orderInfo.getMall_products(), orderInfo.getStatus(), orderInfo.getMall_info().getOrder_type());
        recyclerView.setAdapter(mallProductAdapter);
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, UnitUtils.dip2px(mContext, 1), mContext.getResources().getColor(R.color.Color_f7f8f8)));
        // Tapping any product opens the order's detail page, whichever item was tapped.
        mallProductAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                viewOrderDetail(orderInfo1.getId(), supplierInfo1.getId());
            }
        });
    }

    /**
     * Passes the order id and the supplier id in a `Bundle` to the detail route through
     * `ARouterUtils`.
     */
    private void viewOrderDetail(int id, int supplierId) {
        Bundle bundle = new Bundle();
        bundle.putInt(IntentBean.ORDER_ID, id);
        bundle.putInt("supplier_id", supplierId);
        ARouterUtils.navigation("/store/order/detail_old", bundle);
    }

    /**
     * 巴士订单处理
     */
    void setBusOrderData(View inflate, OrderInfoBean orderInfo) {
        // Fills the bus body with the departure time, the route as start station and end station
        // joined by a dash, the booking name and the price. `getBusOrderBean()` must be non-null.
        BusOrderBean busOrderBean = orderInfo.getBusOrderBean();

        TextView order_time = inflate.findViewById(R.id.order_bus_time);
        TextView order_title = inflate.findViewById(R.id.order_bus_title);
        TextView order_name = inflate.findViewById(R.id.order_bus_tvName);
        TextView order_price = inflate.findViewById(R.id.order_bus_tvPrice);
        TagGroup tagGroup = inflate.findViewById(R.id.tagGroup);

        order_time.setText("发车时间：" + orderInfo.getArrive_date());
        order_title.setText(busOrderBean.getStart_station_name() + "-" + busOrderBean.getEnd_station_name());
        order_name.setText(busOrderBean.getBus_booking_name());
        order_price.setText(orderInfo.getTotal_price());
        // Each tag name is wrapped in a `BaseEntity` for the `TagGroup`. A null or empty array
        // hides the group.
        String[] tagsStr = busOrderBean.getTag_names();
        if (tagsStr != null && tagsStr.length > 0) {
            List<BaseEntity> tags = new ArrayList<>();
            for (String name : tagsStr) {
                tags.add(new BaseEntity(name));
            }
            tagGroup.setTags(tags);
            tagGroup.setVisibility(View.VISIBLE);
        } else {
            tagGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 账单类订单
     */
    void setBillsData(final BaseViewHolder helper, View inflate, SupplierInfo te, OrderInfoBean orderBean) {
        // Fills the generic bill body, shows a payment countdown for unpaid orders, and shows a
        // refund tag for cost-refund tickets.
        TextView createTime = inflate.findViewById(R.id.order_createTime);
        TextView order_tvMoney = inflate.findViewById(R.id.order_tvMoney);
        PayTimeView order_payTime = inflate.findViewById(R.id.order_payTime);
        StringBuffer sbCreatTime = new StringBuffer("");
        // For type 2, a date D, a time T and 4 people give 预订时间：D, a newline, and T 4桌. Activity
        // orders use 活动时间 and 位 in the same pattern, and every other type shows the creation time.
        switch (orderBean.getType()) {
            case 2:
                sbCreatTime.append("预订时间：").append(orderBean.getArrive_date()).append("\n").append(orderBean.getArrive_time()).append(" ").append(orderBean.getPeople_count()).append("桌");
                break;
            case TYPE_ACTIVITY:
                sbCreatTime.append("活动时间：").append(orderBean.getArrive_date()).append("\n").append(orderBean.getArrive_time()).append(" ").append(orderBean.getPeople_count()).append("位");
                break;
            default:
                sbCreatTime.append("下单时间：").append(orderBean.getOrder_created_time());

        }
        createTime.setText(sbCreatTime.toString());
        order_tvMoney.setText(orderBean.getTotal_price());
        // A countdown that has already run out only changes the bean's status here. The row is not
        // redrawn, unlike in the bus and hotel paths.
        if (orderBean.getStatus() == 1) {
            order_payTime.setVisibility(View.VISIBLE);
            long distance = order_payTime.start(orderBean.getOrder_created_at(), orderBean.getWait_payment_time());
            if (distance <= 0) {
                //支付超时，标记为取消
                orderBean.setCancelStatus(orderBean.getType());
            } else {
                order_payTime.setOnTimerChange(onTimerChangeListener);
            }
        }
        // Type 1 orders with an arrival time reuse the countdown view to show that time. In every
        // other case the view ends up hidden.
        if (orderBean.getType() == 1 && !TextUtils.isEmpty(orderBean.getArrive_time())) {
            order_payTime.setVisibility(View.VISIBLE);
            order_payTime.setText(orderBean.getArrive_time());


        } else {
            order_payTime.setVisibility(View.GONE);
        }
        TextView tvIsRefund = inflate.findViewById(R.id.order_tvIsRefund);
        // The same cost-refund test as in `setBottomStatus`: a ticket with amuse `order_type` 2
        // and a true `return_type`.
        if (orderBean.getType() == TYPE_PLAY && orderBean.getAmuse_order_info().getOrder_type() == 2 && orderBean.getAmuse_order_info().getReturn_type()) {
            //如果是净退费
            tvIsRefund.setVisibility(View.VISIBLE);
        } else {
            tvIsRefund.setVisibility(View.GONE);
        }
    }

    /**
     * 处理酒店订单
     */
    void setHotelData(View inflate, BaseViewHolder holder, SupplierInfo hotelInfo, OrderInfoBean orderInfo) {
        // `downloadProgress` holds the arrival date, the number of nights and the people count,
        // joined by spaces for the description line. The hotel title always uses the darker grey
        // colour.
        String downloadProgress = orderInfo.getArrive_date() + " " + orderInfo.getCheck_in_days() + " " + orderInfo.getPeople_count();

        holder.setTextColor(R.id.order_tv_title, mContext.getResources().getColor(R.color.Color_58595B));

        TextView order_hotel_tvMoney = (TextView) inflate.findViewById(R.id.order_hotel_tvMoney);


        TextView order_hotel_tvDesc = (TextView) inflate.findViewById(R.id.order_hotel_tvDesc);
        TextView order_hotel_tvTitle = (TextView) inflate.findViewById(R.id.order_hotel_tvTitle);
        TextView order_hotel_tvName = (TextView) inflate.findViewById(R.id.order_hotel_tvName);
        TextView order_hotel_button = (TextView) inflate.findViewById(R.id.order_hotel_button);
        PayTimeView payTimeView = (PayTimeView) inflate.findViewById(R.id.order_PayTime);
        TextView order_tvBook = (TextView) inflate.findViewById(R.id.order_tvBook);

        order_hotel_tvMoney.setText(orderInfo.getTotal_price());
        order_hotel_tvDesc.setText(downloadProgress);
        // `INVISIBLE` keeps the space for the countdown and the button, while the booking link is
        // fully removed until status 5 needs it.
        payTimeView.setVisibility(View.INVISIBLE);
        order_hotel_button.setVisibility(View.INVISIBLE);
        order_tvBook.setVisibility(View.GONE);
        //酒店状态
        Integer[] greenStatuses = {3, 2, 7};
        // Unpaid hotel orders start their countdown on the body's own `PayTimeView`. The status
        // colour is `Color_FF44` while time remains.
        if (orderInfo.getStatus() == 1) {
            //订单未支付，添加计时器
            long distance = payTimeView.start(orderInfo.getOrder_created_at(), orderInfo.getWait_payment_time());
            if (distance <= 0) {
                //取消订单
                orderInfo.setCancelStatus(orderInfo.getType());
                // Same redraw as the bus timeout path. After the table-based colouring, the status
                // colour is forced to grey.
                setTitleStatus(holder, orderInfo);
                setBottomStatus(holder, orderInfo, hotelInfo);
                holder.setText(R.id.order_tv_status, "已取消");
                holder.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_999999));

            } else {
                payTimeView.setOnTimerChange(onTimerChangeListener);
                holder.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_FF44));
            }

        } else {
            //设置状态颜色
            if (Arrays.asList(greenStatuses).contains(orderInfo.getStatus())) {
                holder.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_1DB4A3));
            } else {
                holder.setTextColor(R.id.order_tv_status, mContext.getResources().getColor(R.color.Color_999999));
                // Statuses other than 2, 3 and 7 are grey. Status 5 also reveals a link to the
                // comment page.
                if (orderInfo.getStatus() == 5) {
                    //显示评价按钮
                    order_tvBook.setVisibility(View.VISIBLE);
                    order_tvBook.setText("前往评价");

                    // Sends the order id, the hotel id and the hotel name to the hotel comment
                    // route.
                    order_tvBook.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt(IntentBean.ORDER_ID, orderInfo.getId());
                            bundle.putInt(IntentBean.HOTEL_ID, hotelInfo.getId());
                            bundle.putString(IntentBean.HOTEL_NAME, hotelInfo.getName());
                            ARouterUtils.navigation("/hotel/order/comment", bundle);
                        }
                    });
                }
            }
        }
        // Statuses 7 and 8 reuse the countdown view to show the refund price, replacing the
        // `INVISIBLE` set above.
        if (orderInfo.getStatus() == 7 || orderInfo.getStatus() == 8) {
            //显示退款金额
            String refund = "退款金额：" + orderInfo.getRefund_price();
            payTimeView.setVisibility(View.VISIBLE);
            payTimeView.setText(refund);
        }


        // `getLodge_order_info()` must be non-null, since the room name and the package name are
        // read from it.
        OrderInfoBean.LodgeBean lodgeBean = orderInfo.getLodge_order_info();
        order_hotel_tvTitle.setText(lodgeBean.getRoom_name());
        order_hotel_tvName.setText(lodgeBean.getCombo_name());
    }

    /**
     * 设置民宿数据
     *
     * @param inflate 视图
     */
    void setHouseData(View inflate, OrderBaseBean bean) {
        // Homestay rows show the supplier name, the total price, and the date, nights and people
        // count joined by spaces.
        OrderInfoBean orderInfo = bean.getOther_info();
        TextView order_house_title = inflate.findViewById(R.id.order_house_title);
        TextView order_house_money = inflate.findViewById(R.id.order_house_money);
        TextView order_house_desc = inflate.findViewById(R.id.order_house_desc);
        order_house_title.setText(bean.getSupplier_info().getName());
        order_house_money.setText(orderInfo.getTotal_price());
        order_house_desc.setText(orderInfo.getArrive_date() + " " + orderInfo.getCheck_in_days() + " " + orderInfo.getPeople_count());
    }

    /**
     * Packs the supplier id as a string, the supplier name, the image, the type, the order id, the
     * order number and the total price as a double into a `ButtonDataBean`. The button's position
     * is passed along with it.
     */
    OrderButtonView initButtonView(int buttonType, int layoutPosition, OrderInfoBean orderInfo, SupplierInfo supplierInfo) {
        ButtonDataBean dataBean = new ButtonDataBean(String.valueOf(supplierInfo.getId()), supplierInfo.getName(),
                orderInfo.getOrder_image(), orderInfo.getType(), orderInfo.getId(), orderInfo.getOrder_no(), orderInfo.getTotal_price_double());
        // Tickets carry the amuse support key. Every other type sets `venue_id` to the supplier
        // id, not to `getVenue_id()`.
        if (orderInfo.getType() == TYPE_PLAY) {
            dataBean.setSupport_key(orderInfo.getAmuse_order_info().getSupport_key());
        } else {
            dataBean.setVenue_id(String.valueOf(supplierInfo.getId()));
        }

        OrderButtonView orderButtonView = new OrderButtonView(mContext, layoutPosition, buttonType, dataBean);
        // The listener field is read when the button is built, so a listener set later reaches
        // only rows bound after that.
        orderButtonView.setListener(buttonListener);
        return orderButtonView;
    }

    /**
     * Call before rows are bound; buttons already built keep the listener they were given.
     */
    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Only countdowns started after this call receive the listener.
     */
    public void setOnTimerChangeListener(PayTimeView.onTimerChangeListener onTimerChangeListener) {
        this.onTimerChangeListener = onTimerChangeListener;
    }
}
