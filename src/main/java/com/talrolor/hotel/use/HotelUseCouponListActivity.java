/*
 * Lets the user pick hotel room vouchers for one booking, then sends the pick for price
 * verification. The launching Intent supplies preselected voucher ids, the number of vouchers the
 * order needs and a HotelVerifyPricePostBean. A UseHotelCouponPostBean is built from that bean and
 * reused for every list reload through the presenter. Selection is kept in two lists: ids holds
 * voucher id strings and couponUseBeanSelect holds the beans shown as selected, and each list
 * response rebuilds ids from the beans. The button submits ids; on success the verified
 * HotelVerifyRoomBean is returned as the result and the screen finishes.
 */
package com.talrolor.hotel.use;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.weight.HotelCountdownTextView;
import com.talrolor.hotel.bean.HotelCouponItemBean;
import com.talrolor.hotel.bean.HotelCouponUseBean;
import com.talrolor.hotel.bean.HotelVerifyPricePostBean;
import com.talrolor.hotel.bean.HotelVerifyRoomBean;
import com.talrolor.hotel.bean.UseHotelCouponPostBean;
import com.talrolor.hotel.use.adapter.HotelCouponUseAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelUseCouponListActivity extends BaseFrameActivity<HotelUseCouponListPresenter, HotelUseCouponListModel> implements HotelUseCouponListContract.View {


    TextView button;
    RefreshLayout refreshLayout;
    RecyclerView swipe_target;
    HotelCouponUseAdapter adapter;

    String[] userVoucherIds;

    /**
     * Voucher ids to submit; it starts with the preselected ids before any list exists, so it can
     * hold ids the server no longer returns until couponList prunes them.
     */
    List<String> ids = new ArrayList<>();
    /**
     * Beans currently marked used in the adapter; cleared and refilled on each list response.
     */
    List<HotelCouponUseBean> couponUseBeanSelect = new ArrayList<>();

    /**
     * Exact number of vouchers the order needs, from the "num" extra; it defaults to 0 when
     * absent, and then onItemSelect refuses every selection.
     */
    int userVoucherNeedCount;

    UseHotelCouponPostBean postBean;//请求接口的实体类
    /**
     * Request sent on submit; initData reads it from the "data" extra and needs it present, since
     * the list request is built from its fields.
     */
    HotelVerifyPricePostBean hotelVerifyPriceBean;

    @Override
    public void gone(boolean isError, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isError, View view) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            // A partial pick is rejected: with 3 needed and 1 chosen, the toast asks for more and
            // no request goes out, while an empty or full pick passes.
            if (ids.size() > 0 && ids.size() < userVoucherNeedCount) {
                ToastUtils.showLong("本单需要使用" + userVoucherNeedCount + "张酒店房券,\n请再勾选" + (userVoucherNeedCount - couponUseBeanSelect.size()) + "张酒店房券");
                return;
            }
            // The chosen ids are written into the verification bean just before sending; the
            // outcome arrives in verifyCheckDiscountCodeSuccess or verifyCheckDiscountCodeFail.
            hotelVerifyPriceBean.setUserVoucherIds(ids.toArray(new String[]{}));
            mPresenter.verifyCheckDiscountCode(hotelVerifyPriceBean);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.coupon_activity_use_list;
    }

    @Override
    public void initView() {

        // Pairs with the unregister in onDestroy; Event needs it to reload on COUPON_LIST_REFRESH.
        EventBus.getDefault().register(this);

        button = findViewById(R.id.button);
        refreshLayout = findViewById(R.id.refreshLayout);

        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));
        swipe_target.setLayoutManager(new LinearLayoutManager(this));

        HashMap<String, Integer> valueMap = new HashMap<>();
        valueMap.put("right_decoration", UnitUtils.dip2px(this, 16));
        valueMap.put("left_decoration", UnitUtils.dip2px(this, 16));
        valueMap.put("top_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(valueMap));

        refreshLayout.setEnableLoadmore(false);

        adapter = new HotelCouponUseAdapter(R.layout.coupon_item_use_hotel, new ArrayList<>());
        swipe_target.setAdapter(adapter);

        View view = new View(this);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(this, 30)));
        adapter.addFooterView(view);

        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void initData() {
        userVoucherIds = getIntent().getStringArrayExtra(IntentBean.COUPON);
        userVoucherNeedCount = getIntent().getIntExtra("num", 0);
        if (userVoucherIds != null) {
            // Preselected ids are copied in so the first list response can mark matching vouchers
            // as used.
            ids.addAll(Arrays.asList(userVoucherIds));
        }
        hotelVerifyPriceBean = (HotelVerifyPricePostBean) getIntent().getSerializableExtra("data");
        // The list query reuses the hotel, room, combo, dates and room count from the verification
        // bean.
        postBean = new UseHotelCouponPostBean(hotelVerifyPriceBean.getHotel_id(),
                hotelVerifyPriceBean.getRoom_id(), hotelVerifyPriceBean.getRoom_combo_id(),
                hotelVerifyPriceBean.getArrival_date(), hotelVerifyPriceBean.getDeparture_date(),
                hotelVerifyPriceBean.getBooking_room_num());

        mPresenter.couponList(postBean);
    }

    @Override
    public void initToolsbar() {
        setTitle("酒店房券");
    }

    @Override
    public void setListener() {
        button.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.couponList(postBean);
            }
        });

        adapter.setOnItemClick(new HotelCouponUseAdapter.OnItemClick() {
            @Override
            public void onItemSelect(View view, HotelCouponUseBean bean, int position, boolean isSelect) {
                if (isSelect) {//选择
                    // At the limit the tap is refused with a toast: with 2 needed and 2 chosen, a
                    // third tap leaves both lists unchanged.
                    if (couponUseBeanSelect.size() == userVoucherNeedCount) {//已经达到本单需要使用房券的数量了
                        ToastUtils.showLong("最多可使用" + userVoucherNeedCount + "张酒店房券,\n如需使用其他房券，\n请先取消当前房券使用。");
                    } else {
                        ids.add(bean.getVoucherId());
                        couponUseBeanSelect.add(bean);
                        bean.setIsUse(1);
                    }
                } else {
                    couponUseBeanSelect.remove(bean);
                    ids.remove(bean.getVoucherId());
                    bean.setIsUse(0);
                }
                // Runs in every branch, so a refused selection still has its row refreshed.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onTimerFinish(int position, String voucherId) {
                ToastUtils.showToast("所选酒店房券存在失效状态，请更换使用其他酒店房券");
                // The expired id is dropped before reloading; the reload would also prune it once
                // the list no longer holds it.
                ids.remove(voucherId);
                mPresenter.couponList(postBean);
            }
        });
    }

    @Override
    public void couponList(List<HotelCouponItemBean> data, long timestamp) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        couponUseBeanSelect.clear();
        if (data != null && data.size() > 0) {
            List<HotelCouponUseBean> beanList = new ArrayList<>();
            showLoadSuccess();
            for (HotelCouponItemBean bean : data) {
                // Each voucher gets the server timestamp along with its valid time, and is marked
                // used when its id is already in ids.
                HotelCouponUseBean useBean = new HotelCouponUseBean(bean.getVoucherId(),
                        bean.getTemplateId(), bean.getTemplateName(),
                        bean.getValidDateTimeStr(), bean.getValidTime(), timestamp);
                if (ids.contains(useBean.getVoucherId())) {
                    couponUseBeanSelect.add(useBean);
                    useBean.setIsUse(1);
                } else {
                    useBean.setIsUse(0);
                }
                beanList.add(useBean);
            }

            // Example: ids [A, B, C] and a response with A, C and D give two selected beans
            // against three ids, so the toast warns that a chosen voucher is no longer usable.
            if (ids.size() != couponUseBeanSelect.size()) {//传回来的数量比所选选中的少，说明已选中的不在列表中
                ToastUtils.showToast("所选酒店房券存在失效状态，请更换使用其他酒店房券");
            }

            // ids is replaced by the ids of the selected beans, so in the example it becomes [A,
            // C] and the two lists match again.
            ids = new ArrayList<>();
            for (HotelCouponUseBean bean : couponUseBeanSelect) {
                ids.add(bean.getVoucherId());
            }
            adapter.setNewData(beanList);
        } else {
            // A null or empty response drops every remaining id, warning first when any were
            // chosen, and shows the empty state.
            if (ids.size() > 0) {
                ToastUtils.showToast("所选酒店房券存在失效状态，请更换使用其他酒店房券");
            }
            ids = new ArrayList<>();
            showEmpty();
        }
    }

    @Override
    public void verifyCheckDiscountCodeSuccess(HotelVerifyRoomBean data) {
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void verifyCheckDiscountCodeFail(String msg, int code, List<String> userVoucherIds) {
        ToastUtils.showToast(msg);
        // Only code 512 prunes ids and reloads the list; any other failure code only shows the
        // message.
        if (code == 512) {//接口返回512刷新列表，并删除不可用id
            if (userVoucherIds != null && userVoucherIds.size() > 0) {
                ids.removeAll(userVoucherIds);
            }
            mPresenter.couponList(postBean);
        }
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {
        // The presenter calls this when the list request fails, so it also ends a pull-to-refresh
        // and shows the failed state.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        ToastUtils.showToast(msg);
        showLoadFailed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // Each countdown view the adapter holds has its timer cancelled so none keeps running
            // after the screen is gone.
            List<HotelCountdownTextView> list = adapter.getTextViewList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).cancelTimer();
                }
            }
        }
    }

    /**
     * Runs on the main thread; only COUPON_LIST_REFRESH triggers a reload, other codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.COUPON_LIST_REFRESH) {
            mPresenter.couponList(postBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from request code 200 reloads the list whatever the result code.
        if (requestCode == 200) {
            mPresenter.couponList(postBean);
        }
    }
}
