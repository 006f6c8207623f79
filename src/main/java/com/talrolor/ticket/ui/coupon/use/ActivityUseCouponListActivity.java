/*
 * Lets the user choose coupons for an order and returns the checked choice to the calling screen.
 * Three pieces of state are shared by every handler. couponBeanList holds the chosen coupons,
 * selectMap maps each chosen seat id to the coupon holding it, and selectType is the type of the
 * chosen coupons. initData reads the intent, restores an earlier choice and asks the presenter for
 * the list. couponList() then marks each seat row and drops choices that are no longer offered.
 * The click handlers edit the state. The button sends it to the presenter, and
 * checkActivityCouponSuccess passes the result back.
 */
package com.talrolor.ticket.ui.coupon.use;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.LogUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.coupon.use.adapter.UseCouponAdapter;
import com.talrolor.ticket.ui.coupon.use.bean.ActivityCouponUseBean;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.coupon.use.bean.CouponBean;
import com.talrolor.ticket.weight.CouponDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityUseCouponListActivity extends BaseFrameActivity<ActivityUseCouponListPresenter, ActivityUseCouponListModel> implements ActivityUseCouponContract.View {

    /**
     * Cap on how many type 1 coupons can be chosen together, read from the "num" extra (0 when
     * absent).
     */
    int maxNum;
    RefreshLayout refreshLayout;
    RecyclerView swipe_target;
    CouponDialog customDialog;
    UseCouponAdapter adapter;
    /**
     * Type of the currently chosen coupons; any value not above 0 (the initial 0, or -1 once the
     * list empties) means nothing is chosen.
     */
    int selectType;
    /**
     * Seat id to the coupon that holds that seat; a seat is held by at most one coupon at a time.
     */
    HashMap<String, CouponBean> selectMap = new HashMap<>();
    /**
     * Coupons chosen so far, looked up by building a CouponBean from an id alone; this list is
     * what the check request sends.
     */
    List<CouponBean> couponBeanList = new ArrayList<>();
    TextView button;
    /**
     * Last coupon touched by a click, kept for the next seat click on the same coupon.
     */
    CouponBean couponSelect;
    ConfirmOrderDataParam dataParam;
    /**
     * Built on each button press and returned unchanged as "body" when the check succeeds.
     */
    CheckCouponParam param;
    /**
     * Earlier choice passed in as "select_data"; when non-null, couponList() restores seat marks
     * and open rows from it.
     */
    CheckCouponResponse checkCouponData;

    @Override
    public void onClick(View view) {
        // Sends the current selection with the order's id, round, auth type and tickets for a
        // server check; the result arrives in checkActivityCouponSuccess or
        // checkActivityCouponFail.
        if (view.getId() == R.id.button) {
            //确认优惠券使用
            param = new CheckCouponParam(dataParam.getId(), dataParam.getRoundId(), dataParam.getAuthType(),
                    dataParam.getTicketList(), couponBeanList);
            mPresenter.checkActivityCoupon(param);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_activity_use_list;
    }

    @Override
    public void gone(boolean isFix, View view) {

    }

    @Override
    public void visible(boolean isFix, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy, so list-refresh events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        button = findViewById(com.talrolor.coupon.R.id.button);
        refreshLayout = findViewById(com.talrolor.coupon.R.id.refreshLayout);
        swipe_target = findViewById(com.talrolor.coupon.R.id.swipe_target);
        swipe_target.setBackgroundColor(getResources().getColor(com.talrolor.coupon.R.color.Color_f7f8f8));
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // Gives every coupon card a 16dp margin on the left, right and top.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("right_decoration", UnitUtils.dip2px(this, 16));
        hashMap.put("left_decoration", UnitUtils.dip2px(this, 16));
        hashMap.put("top_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(hashMap));
        refreshLayout.setEnableLoadmore(false);//是否启用上拉加载功能
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        adapter = new UseCouponAdapter(R.layout.item_activity_coupon, new ArrayList<>());
        swipe_target.setAdapter(adapter);
        // A transparent 32dp footer leaves space below the last card.
        View footView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) UnitUtils.dpToPx(this, 32));
        footView.setLayoutParams(layoutParams);
        footView.setBackgroundColor(getResources().getColor(R.color.transparent));
        adapter.addFooterView(footView);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        // Runs again on each list-refresh event, so it has to work when state already exists.
        maxNum = getIntent().getIntExtra("num", 0);
        dataParam = (ConfirmOrderDataParam) getIntent().getSerializableExtra("data");
        checkCouponData = (CheckCouponResponse) getIntent().getSerializableExtra("select_data");
        // Rebuilds the list and seat map from the earlier choice only when it has coupons;
        // otherwise the current picks are kept and the reload below is checked against them.
        if (null != checkCouponData && null != checkCouponData.getCouponBeans()
                && checkCouponData.getCouponBeans().size() > 0) {
            couponBeanList = new ArrayList<>();
            selectMap = new HashMap<>();
            couponBeanList.addAll(checkCouponData.getCouponBeans());
            for (CouponBean couponBean : checkCouponData.getCouponBeans()) {
                if (null != couponBean.getSeatId() && couponBean.getSeatId().size() > 0) {
                    for (String id : couponBean.getSeatId()) {
                        selectMap.put(id, couponBean);
                    }
                }
            }
        }
        // The reply arrives in couponList(), which prunes the selection against the new list.
        mPresenter.couponList(dataParam);
    }

    @Override
    public void initToolsbar() {
        setTitle("优惠券");
    }

    @Override
    public void setListener() {
        button.setOnClickListener(this);
        adapter.setOnItemClick(new UseCouponAdapter.OnItemClick() {
            @Override
            public void onTimerFinish(int position, ActivityCouponUseBean bean) {
//                列表更新影响该处couponBeanList
                CouponBean couponBean = new CouponBean(bean.getId());
                // An index of 0 or more means the expiring coupon was chosen, so its choice has to
                // be undone along with its seats.
                int select = couponBeanList.indexOf(couponBean);
                if (select >= 0) {
                    ToastUtils.showToast("所选优惠券已失效，请更换使用其他优惠券");
                    couponBeanList.remove(couponBean);
                    // Resetting the type once the last choice is gone lets the next pick be of any
                    // type.
                    if (couponBeanList.size() == 0) {
                        selectType = -1;
                    }

                    // Edits a copy and swaps it in, because removing from selectMap while
                    // iterating its entrySet would fail.
                    HashMap<String, CouponBean> map = new HashMap<>();
                    map.putAll(selectMap);
                    for (Map.Entry<String, CouponBean> stringCouponBeanEntry : selectMap.entrySet()) {
                        CouponBean bean1 = stringCouponBeanEntry.getValue();
                        // The seats held by the expired coupon (equal by id) are let go with it.
                        if (bean1.equals(couponBean)) {
                            map.remove(stringCouponBeanEntry.getKey());
                        }
                    }
                    selectMap = map;
                }
                // The expired row is removed even when it was not selected. It is found by its
                // coupon: a row scrolled away and recycled reports -1, and a coupon bound again
                // on another row counts down there too.
                int row = adapter.getData().indexOf(bean);
                if (row >= 0) {
                    adapter.getData().remove(row);
                    adapter.notifyItemRemoved(row);
                }

            }

            @Override
            public void onCouponClick(View view, ActivityCouponUseBean bean, int position, boolean isSelected) {
                CouponBean couponBean = new CouponBean(bean.getId());
                int type = bean.getType();
                if (isSelected) {
//                    不能跨类型以及兑换券使用多张
                    if (selectType > 0) {
                        if (selectType != type) {
                            String typeName = getTypeName(type);
                            String typeNameSelected = getTypeName(selectType);
                            ToastUtils.showLong("兑换券、折扣券、代金券无法\n跨类型叠加使用。\n如需使用" + typeName + "，请先取消" + typeNameSelected + "使用。");
                            return;
                        } else {
                            if (selectType == type) {
                                if (type == 1) {
                                    // With maxNum 2 and two type 1 coupons already chosen, a third
                                    // click shows the limit toast and is refused.
                                    if (couponBeanList.size() == maxNum) {
                                        ToastUtils.showLong("最多可使用" + maxNum + "张" + "兑换券，如需使用\n其他兑换券，请先取消当前兑换券使用。");
                                        return;
                                    }
                                } else {
                                    String typeName = getTypeName(type);
                                    ToastUtils.showLong("最多可使用1张" + typeName + "，如需使用\n其他" + typeName + "，请先取消当前" + typeName + "使用。");
                                    return;
                                }
                            }
                        }

                    }
                    // Marks the row's bean as used, so a rebind shows it as checked.
                    bean.setIsUse(1);
                    selectType = type;
                    couponBeanList.add(couponBean);
                    view.setSelected(true);
                } else {
                    // Unchecking drops the coupon by id; if it was the last one, the type resets
                    // so any type can be picked next.
                    bean.setIsUse(0);
                    view.setSelected(false);
                    couponBeanList.remove(couponBean);
                    if (couponBeanList.size() == 0) {
                        selectType = -1;
                    }
                }
                // Remembered even after an uncheck, so the field can refer to a coupon no longer
                // in the list.
                couponSelect = couponBean;
            }

            @Override
            public void onTicketClick(View view, CouponBean couponSelect, ActivityCouponUseBean.TicketInfo ticketInfo, boolean isSelect) {
                if (isSelect) {
                    // Choosing a seat counts as using a type 1 coupon, so it is refused while a
                    // coupon of another type is chosen.
                    if (selectType > 0 && selectType != 1) {
                        String typeName = getTypeName(selectType);
                        ToastUtils.showToast("兑换券、折扣券、代金券无法\n跨类型叠加使用。\n如需使用兑换券，请先取消" + typeName + "使用。");
                        return;
                    }
                    selectType = 1;
                }
                if (isSelect) {
                    if (couponBeanList != null && couponBeanList.size() > 0) {
                        // If the coupon is already chosen, the seat joins its list; otherwise the
                        // coupon is added with this seat as its first.
                        int k = couponBeanList.indexOf(couponSelect);
                        if (k >= 0) {
                            CouponBean new_bean = couponBeanList.get(k);
                            // All seats of one coupon must share the ticket tier recorded on the
                            // first seat.
                            if (!new_bean.getTicketId().equals(ticketInfo.getId())) {
                                ToastUtils.showToast("优惠券不可跨票档使用，如需更改票档\n请先取消其他票档选择。");
                                return;
                            }
                            List<String> list = new_bean.getSeatId();
                            int[] maxs = ticketInfo.getMaxNum();
                            // The last entry of getMaxNum caps the seats per coupon: with {2, 4},
                            // a fifth seat is refused once four are held.
                            if (maxs.length > 0 && list.size() == maxs[maxs.length - 1]) {
                                ToastUtils.showToast("该票档最多可兑换" + maxs[maxs.length - 1] + "张，无法选择更多。");
                                return;
                            }

                            // Adds to the list object held by the stored coupon, so the change
                            // shows through couponBeanList.
                            list.add(ticketInfo.getSeat().getSeatId());
                            ActivityUseCouponListActivity.this.couponSelect = couponSelect;
                        } else {
                            // addSelectData records the tier on the passed coupon and starts a
                            // one-seat list, replacing any earlier seats.
                            CouponBean couponBean = addSelectData(couponSelect, ticketInfo);
                            couponBeanList.add(couponBean);
                            ActivityUseCouponListActivity.this.couponSelect = couponBean;
                        }
                    } else {
                        CouponBean couponBean = addSelectData(couponSelect, ticketInfo);
                        couponBeanList.add(couponBean);
                        ActivityUseCouponListActivity.this.couponSelect = couponBean;
                    }
                    // Records which coupon holds the seat, for the status pass in setSelectData.
                    selectMap.put(ticketInfo.getSeat().getSeatId(), ActivityUseCouponListActivity.this.couponSelect);
                } else {
                    // The coupon may already have been dropped from the list; k is -1 then.
                    int k = couponBeanList.indexOf(couponSelect);
                    selectMap.remove(ticketInfo.getSeat().getSeatId());
                    if (k >= 0) {
                        CouponBean new_bean = couponBeanList.get(k);
                        List<String> list = new_bean.getSeatId();
                        list.remove(ticketInfo.getSeat().getSeatId());
                        // A coupon left with no seats is no longer chosen.
                        if (list.size() == 0) {
                            couponBeanList.remove(k);
                        }
                    }
                }
                if (couponBeanList.size() == 0) {
                    selectType = -1;
                }
                // Redraws every row, since one seat change can alter the marks on other coupons'
                // rows.
                setSelectData();
            }
        });
    }

    /**
     * Returns false with a toast when num is below max[0], or lies strictly between two
     * neighbouring entries. With max {2, 4} and num 3, the toast asks for 2 or 4 tickets.
     */
    boolean checkInclude(String name, ActivityCouponUseBean.TicketInfo ticketInfo, int num) {
        int[] max = ticketInfo.getMaxNum();
        if (max.length > 0 && num < max[0]) {
            ToastUtils.showLong("如需使用\"" + name + "\"需\n勾选\"" + ticketInfo.getTicketLevelName() + "\"" + max[0] + "张");
            return false;
        }
        List<int[]> intList = Arrays.asList(max);
        if (intList.contains(num)) {
            return true;
        } else {
            for (int i = 0; i < max.length; i++) {
                if (i < max.length - 1 && num > max[i] && num < max[i + 1]) {
                    ToastUtils.showLong("如需使用\"" + name + "\"需\n勾选\"" + ticketInfo.getTicketLevelName() + "\"" + max[i] + "张或" + max[i + 1] + "张");
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    public void toastShort(String msg) {
        // Besides the toast, switches the status view to its load-failed state.
        showLoadFailed();
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {
        ToastUtils.showToast(msg);
    }


    @Override
    public void couponList(List<ActivityCouponUseBean> couponList) {
        // A null or empty reply shows the empty state and leaves the adapter's old rows in place.
        if (couponList != null && couponList.size() != 0) {
            showLoadSuccess();
            if (checkCouponData != null) {
//                为兼容列表页更新，会出现两个选择器同时选择一个座位的情况，在另一个选择器处提醒重新选择
                for (ActivityCouponUseBean bean : couponList) {
                    List<ActivityCouponUseBean.TicketInfo> infoList = bean.getTicketInfo();
                    if (infoList != null) {
                        for (ActivityCouponUseBean.TicketInfo ticketInfo : infoList) {
                            // Seat status 1 means this row's coupon holds the seat, 2 means
                            // another coupon holds it, and 0 means it is free.
                            if (selectMap.get(ticketInfo.getSeat().getSeatId()) != null) {
                                if (selectMap.get(ticketInfo.getSeat().getSeatId()).getId().equals(bean.getId())) {
                                    ticketInfo.getSeat().setStatus(1);
                                    int select = couponBeanList.indexOf(new CouponBean(bean.getId()));
                                    couponBeanList.get(select).setTicket(ticketInfo.getId(), ticketInfo.getTicketLevelName(), ticketInfo.getMaxNum());
                                } else {
                                    ticketInfo.getSeat().setStatus(2);
                                }
                            } else {
                                ticketInfo.getSeat().setStatus(0);
                            }
                        }
                    }
                    // A chosen coupon sets the type and opens its row. An unchosen row that has
                    // tickets is closed.
                    if (couponBeanList.indexOf(new CouponBean(bean.getId())) >= 0) {
                        selectType = bean.getType();
                        bean.setIsUse(1);
                        bean.setOpen(true);
                    } else {
                        if (infoList != null) {
                            bean.setOpen(false);
                        }
                    }
                }
            }
            // Chosen coupons that are no longer offered are dropped along with their seats (and the
            // type, once none is left); the copy avoids editing the list while looping over it.
            List<CouponBean> list = new ArrayList<>();
            list.addAll(couponBeanList);

            for (CouponBean bean : couponBeanList) {
                // Matches by id through a bean built from the id, the same way couponBeanList is
                // searched.
                if (couponList.contains(new ActivityCouponUseBean(bean.getId()))) {
                } else {
                    list.remove(bean);
                    // A coupon chosen by its checkbox holds no seats.
                    for (String id : null == bean.getSeatId() ? new ArrayList<String>() : bean.getSeatId()) {
                        if (selectMap.get(id) != null) {
                            selectMap.remove(id);
                        }
                    }
                }
            }
            couponBeanList = list;
            if (couponBeanList.size() == 0) {
                selectType = -1;
            }
            LogUtils.e(TAG, "couponBeanList=" + couponBeanList.toString());
            LogUtils.e(TAG, "selectMap=" + selectMap.toString());
            // Rows are replaced only after the selection is pruned, so no row shows a seat held by
            // a coupon that has gone.
            adapter.setNewData(couponList);
        } else {
            showEmpty("暂无可用优惠券");
        }
    }


    /**
     * Changes and returns the same object it is given, so the caller's coupon gains the tier and a
     * fresh one-seat list.
     */
    CouponBean addSelectData(CouponBean couponSelect, ActivityCouponUseBean.TicketInfo ticketInfo) {
        couponSelect.setTicket(ticketInfo.getId(), ticketInfo.getTicketLevelName(), ticketInfo.getMaxNum());
        List<String> seatId = new ArrayList<>();
        seatId.add(ticketInfo.getSeat().getSeatId());
        couponSelect.setSeatId(seatId);
        return couponSelect;
    }

    @Override
    public void checkActivityCouponSuccess(CheckCouponResponse data) {
        //跳转
        Intent intent1 = new Intent();
        // The caller receives both the request that was checked and the server's reply.
        intent1.putExtra("body", param);
        intent1.putExtra("data", data);
        setResult(Activity.RESULT_OK, intent1);
        finish();
    }


    /**
     * Applies the same seat status rule as couponList() to the rows already shown. It opens each
     * chosen coupon's row but never closes one.
     */
    void setSelectData() {
        for (ActivityCouponUseBean bean : adapter.getData()) {
            List<ActivityCouponUseBean.TicketInfo> list = bean.getTicketInfo();
            if (list != null) {
                for (ActivityCouponUseBean.TicketInfo ticketInfo : list) {
                    if (selectMap.get(ticketInfo.getSeat().getSeatId()) != null) {
                        if (selectMap.get(ticketInfo.getSeat().getSeatId()).getId().equals(bean.getId())) {
                            ticketInfo.getSeat().setStatus(1);
                        } else {
                            ticketInfo.getSeat().setStatus(2);
                        }
                    } else {
                        ticketInfo.getSeat().setStatus(0);
                    }
                }
            }
            int select = couponBeanList.indexOf(new CouponBean(bean.getId()));
            if (select >= 0) {
                bean.setOpen(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkActivityCouponFail(int code, String msg) {
        // For -39346, a non-empty message is shown in a dialog; an empty one falls back to a
        // toast.
        if (code == -39346) {
            if (!TextUtils.isEmpty(msg)) {
                customDialog = new CouponDialog.Builder(ActivityUseCouponListActivity.this)
                        .setMessage(msg)
                        .create();
                customDialog.show();
            } else {
                ToastUtils.showToast(msg);
            }
        } else if (code == -39317) {
            // For -39317, the list is reloaded and then pruned in couponList() before the message
            // is shown.
            mPresenter.couponList(dataParam);
            ToastUtils.showToast(msg);
        } else {
            ToastUtils.showToast(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Reruns initData, which keeps the current choices unless the intent carries an earlier
        // one, and then reloads the list.
        if (messageEvent.getCode() == EventCode.COUPON_LIST_REFRESH) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Types 1, 2 and 3 have names; any other type gets an empty string, so the toast texts would
     * have a gap.
     */
    public String getTypeName(int type) {
        String name = "";
        switch (type) {
            case 1:
                name = "兑换券";
                break;
            case 2:
                name = "折扣券";
                break;
            case 3:
                name = "代金券";
                break;
        }
        return name;
    }
}
