/*
 * Shows the card bag as a three-column grid whose data can be reloaded by pulling down. initData
 * asks the presenter for the cards, and the presenter answers through getCardData, which ends any
 * pull in progress and replaces the whole adapter list. Separately, the coupon count is requested
 * on every onStart and onResume. getCouponNum stores it in Constants, switches the red dot on the
 * type-7 entry, and posts COUPON_NUMBER_CHANGE. setListener needs the adapter that initView
 * creates, so initView must run first.
 */
package com.talrolor.mine.ui.card;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.mine.R;
import com.talrolor.mine.adapter.CardBagAdapter;
import com.talrolor.mine.bean.CardBagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的卡包
 */
public class CardBagActivity extends BaseFrameActivity<CardBagPresenter, CardBagModel> implements CardBagContract.View {
    /**
     * Created in initView and reused by the refresh and click callbacks.
     */
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private CardBagAdapter cardBagAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public void initView() {

        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is off because getCardBag takes no page parameter. One request returns the
        // whole list.
        smartRefreshLayout.setEnableLoadmore(false);
        recyclerView = findViewById(R.id.swipe_target);
        // Three columns, scrolling vertically; entries wrap to a new row after every third card.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // The spacings are converted from dp to pixels for RecycleViewDivider under these two
        // keys. For example, 16 dp at density 2.0 gives 32 px.
        HashMap<String, Integer> item = new HashMap<>();
        item.put("top_decoration", UnitUtils.dip2px(this, 16));
        item.put("right_decoration", UnitUtils.dip2px(this, 10));
        RecycleViewDivider divider = new RecycleViewDivider(item);
        recyclerView.addItemDecoration(divider);
        initLoadingStatusViewIfNeed(recyclerView);
        // The adapter starts with an empty list. Until cards arrive, getCouponNum finds no type-7
        // entry and skips the dot update.
        cardBagAdapter = new CardBagAdapter(R.layout.item_card_bag, new ArrayList<>());
        recyclerView.setAdapter(cardBagAdapter);
        // A pull reruns only the card request. The coupon count is not fetched again here.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
    }

    /**
     * onStart and onResume both request the count, so a fresh start sends two requests.
     * getCouponNum flips the dot only on a change, so a repeated answer does not redraw the item.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getCouponNum();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.getCouponNum();
    }

    @Override
    public void initData() {
        mPresenter.getCardData();
    }



    @Override
    public void initToolsbar() {
        setTitle("我的卡包");
    }

    /**
     * Routes by the clicked card's type: types 1 to 8 each open one router path, and any other
     * type does nothing. position indexes the adapter's current list, so it matches the last
     * setNewData.
     */
    @Override
    public void setListener() {
        cardBagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (cardBagAdapter.getData().get(position).getType()) {
                    case 1://兜风卡
                        ARouterUtils.navigation(view, "/mycard/home/card/pay");
                        break;
                    case 2://免费玩卡
                        ARouterUtils.navigation(view, "/playfreely/cards");
                        break;
                    case 3://艺表之家
                        ARouterUtils.navigation(view, "/arts/card/list");
                        break;
                    case 4://钥匙卡
                        ARouterUtils.navigation(view, "/mycard/keycard");
                        break;
                    case 5://电子车票
                        ARouterUtils.navigation(view, "/ticket/pocket/list");
                        break;
                    case 6://停车卡
                        ARouterUtils.navigation(view, "/bus/park/ticket");
                        break;
                    case 7://优惠券
                        ARouterUtils.navigation(view, "/coupon/list");
                        break;
                    case 8://住宿卡
                        ARouterUtils.navigation(view, "/coupon/hotel/list");
                        break;
                }
            }
        });
    }

    /**
     * Only a pull-to-refresh load has a spinner to finish; the first load is covered by
     * showLoading and hideLoading instead. setNewData swaps in new bean objects, so a red dot set
     * on the old type-7 bean is gone until the next getCouponNum.
     */
    @Override
    public void getCardData(List<CardBagBean> cardBags) {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        cardBagAdapter.setNewData(cardBags);
    }

    /**
     * The count is stored globally before the adapter is checked, so other screens see it even
     * when this list is empty.
     */
    @Override
    public void getCouponNum(int count) {
        Constants.COUPON_NUMBER = count;
        if (cardBagAdapter != null) {
            // 优惠券(type 7)条目的红点状态
            int index = cardBagAdapter.getData().indexOf(new CardBagBean(7));
            if (index >= 0) {
                // The dot changes only on a transition. With count 3 and the dot off, it is set
                // and item index is redrawn; count 3 again does nothing; count 0 with the dot on
                // clears it. A negative count matches neither branch.
                if (count > 0 && !cardBagAdapter.getData().get(index).isShowRed()) {
                    cardBagAdapter.getData().get(index).setShowRed(true);
                    cardBagAdapter.notifyItemChanged(index);
                } else if (count == 0 && cardBagAdapter.getData().get(index).isShowRed()) {
                    cardBagAdapter.getData().get(index).setShowRed(false);
                    cardBagAdapter.notifyItemChanged(index);
                }
            }
        }
        // Posted on every count answer, whether or not the dot changed.
        EventBus.getDefault().post(new MessageEvent(EventCode.COUPON_NUMBER_CHANGE));
    }

    /**
     * Switches the screen to its loading state for the first card fetch. hideLoading switches it
     * back to the success state.
     */
    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
        showLoadSuccess();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }
}
