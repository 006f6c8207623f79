/*
 * Shows the coupons the server allows for the current order and lets the user tick a coupon only
 * while none is selected, returning the chosen IDs as the "data" string-array extra when the
 * button is tapped. initData reads any preselected IDs, the order type and type-specific order
 * data from the intent, then asks the presenter for the list. couponList marks rows whose IDs are
 * already in ids as in use. The ids list and couponUseBeanSelect are shared by couponList, the
 * adapter callbacks and onClick, and both are updated on each select or deselect.
 */
package com.talrolor.coupon.ui.use;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolor.coupon.R;
import com.talrolor.coupon.bean.CouponUseBean;
import com.talrolor.coupon.bean.UseCouponPostBean;
import com.talrolor.coupon.ui.use.adapter.UseCouponAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UseCouponListActivity extends BaseFrameActivity<UseCouponPresenter, UseCouponModel>
        implements UseCouponContract.View {
    /**
     * IDs returned to the caller; starts with the IDs passed in under IntentBean.COUPON and
     * changes with each select, deselect or expired countdown.
     */
    List<String> ids = new ArrayList<>();
    String[] couponList;
    UseCouponAdapter adapter;
    RecyclerView swipe_target;
    TextView button;
    RefreshLayout refreshLayout;
    /**
     * Beans currently ticked; the select rules only look at its size and its first element.
     */
    List<CouponUseBean> couponUseBeanSelect = new ArrayList<>();

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.button) {
            Intent intent = new Intent();
            // The result holds every ID in ids, including preselected ones the user never touched;
            // it is an empty array if there are none.
            intent.putExtra("data", ids.toArray(new String[]{}));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 布局文件id
     *
     * @return 布局文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.coupon_activity_use_list;
    }

    /**
     * 初始化view,不要在这个方法内部请求数据，可以设置适配器等
     */
    @Override
    public void initView() {
        button = findViewById(R.id.button);
        refreshLayout = findViewById(R.id.refreshLayout);

        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setBackgroundColor(getResources().getColor(R.color.Color_f7f8f8));

        swipe_target.setLayoutManager(new LinearLayoutManager(this));

        HashMap<String, Integer> decorations = new HashMap<>();
        decorations.put("right_decoration", UnitUtils.dip2px(this, 16));
        decorations.put("left_decoration", UnitUtils.dip2px(this, 16));
        decorations.put("top_decoration", UnitUtils.dip2px(this, 16));
        swipe_target.addItemDecoration(new RecycleViewDivider(decorations));

        // Pull-to-refresh and load-more are both off, so the list is filled only once, by
        // initData.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setEnableRefresh(false);

        adapter = new UseCouponAdapter(R.layout.coupon_item_use, new ArrayList<>());
        swipe_target.setAdapter(adapter);

        // A blank 30dp footer adds space below the last coupon.
        android.view.View footView = new android.view.View(this);
        footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.dip2px(this, 30)));
        adapter.addFooterView(footView);
        initLoadingStatusViewIfNeed(swipe_target);
    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void gone(boolean isShow, android.view.View view) {

    }

    @Override
    public void visible(boolean isShow, android.view.View view) {

    }

    int type;

    /**
     * 向服务器请求数据
     */
    @Override
    public void initData() {
        couponList = getIntent().getStringArrayExtra(IntentBean.COUPON);
        if (couponList != null) {
            ids.addAll(Arrays.asList(couponList));
        }
        // Type defaults to 0; only 2 adds hotel data and the original price, only 3 adds a product
        // list, and any other value sends the type alone.
        type = getIntent().getIntExtra("type", 0);
        UseCouponPostBean useCouponPostBean = new UseCouponPostBean(type);
        if (type == 2) {
            String price = getIntent().getStringExtra(IntentBean.PRICE);
            useCouponPostBean.setHotel((UseCouponPostBean.Hotel) getIntent().getSerializableExtra("data"));
            useCouponPostBean.setOriginalPrice(price);
        } else if (type == 3) {
            useCouponPostBean.setProductsList((List) getIntent().getSerializableExtra("data"));
        }
        mPresenter.couponList(useCouponPostBean);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 初始化toolsbar
     */
    @Override
    public void initToolsbar() {
        setTitle("优惠券");
    }

    /**
     * 统一设置监听
     */
    @Override
    public void setListener() {
        // Uses button and adapter, which initView must already have created.
        button.setOnClickListener(this);
        adapter.setOnItemClick(new UseCouponAdapter.OnItemClick() {
            @Override
            public void onTimerFinish(int position, String id) {
                // Drops the expired coupon's ID from the result and its row from the list.
                ids.remove(id);
                adapter.remove(position);
            }

            @Override
            public void onItemSelect(android.view.View view, CouponUseBean bean, int position, boolean isSelect) {
                if (isSelect) {
                    // A pick of another type is refused here; with one coupon already held, a
                    // second of the same type is refused below. E.g. holding a type 2 discount,
                    // ticking a type 3 coupon shows the cross-type toast, while ticking another
                    // type 2 shows the one-coupon limit.
                    if (couponUseBeanSelect.size() > 0 && couponUseBeanSelect.get(0).getType() != bean.getType()) {
                        ToastUtils.showLong("兑换券、折扣券、代金券无法\n跨类型叠加使用。\n如需使用" + bean.getTypeName() + "，请先取消" + couponUseBeanSelect.get(0).getTypeName() + "使用。");
                        return;
                    }
                    if (couponUseBeanSelect.size() >= 1) {
                        ToastUtils.showLong("最多可使用1张" + couponUseBeanSelect.get(0).getTypeName() + "，如需使用\n其他" + couponUseBeanSelect.get(0).getTypeName() + "，请先取消当前" + couponUseBeanSelect.get(0).getTypeName() + "使用。");
                        return;
                    }
                    ids.add(bean.getId());
                    couponUseBeanSelect.add(bean);
                    bean.setIsUse(1);
                } else {
                    // Deselecting removes the bean and the first occurrence of its ID; the isUse
                    // flag drives the checkbox state when the row is rebound.
                    couponUseBeanSelect.remove(bean);
                    ids.remove(bean.getId());
                    bean.setIsUse(0);
                }
                // Rebinding the row redraws the checkbox from the updated isUse value.
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void couponList(List<CouponUseBean> ticketResult) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (ticketResult != null && ticketResult.size() > 0) {
            showLoadSuccess();
            for (CouponUseBean bean : ticketResult) {
                // Coupons whose IDs came in preselected are restored as in use and added to the
                // selection, so the one-coupon rule counts them.
                if (ids.contains(bean.getId())) {
                    couponUseBeanSelect.add(bean);
                    bean.setIsUse(1);
                } else {
                    bean.setIsUse(0);
                }
            }
            adapter.setNewData(ticketResult);
            button.setVisibility(android.view.View.VISIBLE);
        } else {
            // With no coupons the empty status is shown and the button stays disabled and marked
            // selected.
            showEmpty();
            button.setEnabled(false);
            button.setSelected(true);
        }
    }

    @Override
    public void toastShort(String message) {
        showLoadFailed();
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {
        ToastUtils.showToast(message);
    }
}
