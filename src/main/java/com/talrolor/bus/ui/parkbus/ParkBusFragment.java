/*
 * Shows park-bus ticket cards in a horizontal RecyclerView that snaps one page at a time, with a
 * routed child fragment under it for the group of the card in view. The presenter load starts from
 * initData or from the first visible hint. Its result either builds the adapter and shows the
 * first card's group, or shows an authorization card. A buy click submits an order if the card's
 * checkbox is selected, and otherwise opens the privacy screen. A later EventBus message ticks
 * that same checkbox. A successful order opens the pay screen, and the pay result event opens the
 * order detail.
 */
package com.talrolor.bus.ui.parkbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.bus.R;
import com.talrolor.bus.bean.ParkBusBean;
import com.talrolor.bus.bean.ParkBusBuyTicketBean;
import com.talrolor.bus.ui.bus.BusListActivity;
import com.talrolor.bus.ui.parkbus.adapter.ParkBusTicketAdapter;
import com.talrolor.bus.ui.parkbus.order.detail.ParkBusOrderDetailActivity;
import com.talrolor.bus.ui.parkbus.privacy.PrivacyActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.SoftKeyboardStateHelper;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.recycler.RecyclerLayoutManager;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkBusFragment extends BaseFrameFragment<ParkBusPresenter, ParkBusModel> implements ParkBusContract.View {
    View layoutEmpty;
    View layoutLoading;
    View layoutError;
    RelativeLayout rl;
    RecyclerView recyclerView;
    FrameLayout frameLayout;
    RelativeLayout rlFragment;
    TextView tvContent;

    /**
     * Largest laid-out height reported so far. The list's minimum height only grows, so if cards
     * measure 300 and then 250, the minimum stays 300 and the list does not shrink between pages.
     */
    int maxHeight;
    RecyclerLayoutManager layoutManager;
    /**
     * Item view of the most recent buy click; the BUS_AGREEMENT event handler reads it, so that
     * event relies on a prior buy click.
     */
    View selectView;

    ParkBusTicketAdapter ticketAdapter;

    /**
     * Stays null until the first successful load; onVisible uses that null to decide whether to
     * request data.
     */
    ParkBusBean parkBusBean;

    /**
     * Adapter position the pager last settled on. It starts at 0 to match the first card's group,
     * which getParkBusData shows.
     */
    int scroll_position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_bus;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; both Event methods receive messages only
        // in between.
        EventBus.getDefault().register(this);
        initRecycler();
        rlFragment = rootView.findViewById(R.id.fragment);
        frameLayout = rootView.findViewById(R.id.frameLayoutParkBus);
        layoutLoading = rootView.findViewById(R.id.layoutLoading);
        layoutError = rootView.findViewById(R.id.layoutError);
        layoutEmpty = rootView.findViewById(R.id.layoutEmpty);
        rl = rootView.findViewById(R.id.rl);
    }

    private void initRecycler() {
        tvContent = rootView.findViewById(R.id.tvContent);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Called after each child layout with the measured height; zero or negative heights are
        // ignored.
        layoutManager = new RecyclerLayoutManager(getContext(), new RecyclerLayoutManager.onViewChangeListener() {
            @Override
            public void onLayoutChildrenFinish(int height) {
                if (height > 0) {
                    if (height > maxHeight) {
                        maxHeight = height;
                        recyclerView.setMinimumHeight(maxHeight);
                    }

                }
            }
        });
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Looked up on every scroll state change, but only the settled IDLE state below
                // acts on it.
                View snapView = linearSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (snapView == null) {
                    return;
                }
                final int currentItem = recyclerView.getChildAdapterPosition(snapView);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Acts only when the pager settles on a different, valid card. For example,
                    // swiping from card 0 to card 1 fills card 0's empty quantity with "1", hides
                    // the keyboard, swaps in card 1's group fragment and sets scroll_position to
                    // 1.
                    if (scroll_position != currentItem && currentItem != RecyclerView.NO_POSITION) {
                        // Leave the previous page's quantity input valid and close the keyboard
                        if (KeyboardUtils.isSoftInputVisible(getActivity())) {
                            // The previous card may already be recycled off-screen, in which case
                            // this returns null and its field is left as is.
                            View view = layoutManager.findViewByPosition(scroll_position);
                            if (view != null) {
                                EditText editText = view.findViewById(R.id.editText);
                                if (TextUtils.isEmpty(editText.getText().toString())) {
                                    editText.setText("1");
                                }
                                editText.clearFocus();
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            }
                        }
                        setFragment(ticketAdapter.getData().get(currentItem).getGroupId());
                        // Updated last, because the lookup above must still use the previous
                        // card's position.
                        scroll_position = currentItem;
                    }
                }
            }
        });
    }

    void setFragment(String group_id) {
        // The same router path is resolved each time. The fragment currently in the container is
        // removed and the new one is added with new arguments.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/kotlin/classify/fragment").navigation();
        // Looks in the activity's fragment manager, not the child manager, for whatever sits in
        // frameLayoutParkBus.
        Fragment oldFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.frameLayoutParkBus);
        if (oldFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(oldFragment).commit();
        }
        // An empty group id hides the container, and since the old fragment was already removed,
        // the area stays blank.
        if (TextUtils.isEmpty(group_id)) {
            frameLayout.setVisibility(View.INVISIBLE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putSerializable("id", group_id);
            bundle.putBoolean("isShowType", false);
            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutParkBus, fragment).commit();
        }
    }


    @Override
    public void initData() {
        // The title read here is what setFragment later passes to each child fragment.
        title = getArguments().getString("title");
        // isInitData is set by onVisible when it has already started a load, so this skips a
        // second request in that order of calls.
        if (!isInitData)
            mPresenter.getParkBusData();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        // Loads only while no bean has arrived and a presenter exists. Once data is stored,
        // becoming visible again does not reload it.
        if (parkBusBean == null && mPresenter != null) {
            mPresenter.getParkBusData();
            isInitData=true;
        }
    }

    protected void onInvisible() {

    }

    protected boolean isVisible;
    String title;
    boolean isInitData=false;

    @Override
    public void fetchData() {
    }

    /**
     * Passes the tips text under "data" and the agreement list under IntentBean.WEB_URL. The list
     * is cast to Serializable, so a list type that does not implement it throws ClassCastException
     * here.
     */
    public void showDialog(String content, List<ParkBusBuyTicketBean.Agreement> agreement_url, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("data", content);
        bundle.putSerializable(IntentBean.WEB_URL, (Serializable) agreement_url);

        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void setListener() {
        rootView.findViewById(R.id.tvReturn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route depends on the stored user's authentication flag.
                if (AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                    ARouterUtils.navigation(v, "/identity/main/activity");
                } else {
                    ARouterUtils.navigation(v, "/idl/baidu/home");
                }
            }
        });
        // Watches rlContent to detect when the soft keyboard opens and closes.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(rootView.findViewById(R.id.rlContent));

        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                recyclerView.scrollToPosition(scroll_position);
                View view = layoutManager.findViewByPosition(scroll_position);
                if (view != null) {
                    EditText editText = view.findViewById(R.id.editText);
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        editText.setText("1");
                    }
                    editText.clearFocus();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void visible(boolean multiple, View view) {

    }

    @Override
    public void gone(boolean multiple, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    /**
     * Hides the empty and error layouts, so only the loading layout shows during a request.
     */
    @Override
    public void showLoading() {
        layoutEmpty.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String message) {
        layoutLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
        ToastUtils.showToast(message);
    }

    @Override
    public void toastLong(String message) {
        ToastUtils.showLong(message);
    }

    @Override
    public void getParkBusData(final ParkBusBean parkBusBean) {
        layoutLoading.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        this.parkBusBean = parkBusBean;
        if (parkBusBean.isAuth()) {
            recyclerView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.llCardView).setVisibility(View.GONE);
            ticketAdapter = new ParkBusTicketAdapter(R.layout.item_park_bus_ticket, parkBusBean.getList());
            ticketAdapter.setRootView(rootView);
            ticketAdapter.setOnItemButtonClick(new ParkBusTicketAdapter.onItemButtonClick() {
                @Override
                public void onBuyClick(View view, String group_id, String show_id, String pay_amount, int position) {
                    // Remembered before the check so that the agreement event can later tick this
                    // card's checkbox.
                    selectView = view;
                    if (selectView.findViewById(R.id.checkbox).isSelected()) {
                        // Kept for submitOrderSuccess, which parses it; only the amount from the
                        // latest click is held.
                        ParkBusFragment.this.pay_amount = pay_amount;
                        mPresenter.submitOrder(group_id, show_id, pay_amount);
                    } else {
                        // With the agreement unticked, no order is sent; the privacy screen opens
                        // with the tips and this card's agreement links.
                        showDialog(parkBusBean.getTips(), ticketAdapter.getData().get(position).getAgreementUrl(), position);
                    }

                }
            });

            if (parkBusBean.getList() != null && parkBusBean.getList().size() > 0) {
                layoutEmpty.setVisibility(View.GONE);
                // Shows the first card's group, consistent with scroll_position starting at 0; an
                // empty list shows the empty layout instead.
                setFragment(parkBusBean.getList().get(0).getGroupId());

            } else {
                layoutEmpty.setVisibility(View.VISIBLE);
            }

            recyclerView.setAdapter(ticketAdapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            rootView.findViewById(R.id.llCardView).setVisibility(View.VISIBLE);
            tvContent.setText(parkBusBean.getIsAuthTitle());
        }

    }

    String pay_amount;

    @Override
    public void submitOrderSuccess(String order_id) {

        // order_id goes through Integer.parseInt and pay_amount through Double.parseDouble; for
        // example "12.50" becomes 12.5, and a non-numeric value throws NumberFormatException. The
        // two path strings are handed to the pay screen with these values.
        PayIntentBean bean = new PayIntentBean(
                "orderId",
                "",
                Integer.parseInt(order_id),
                "api/bussfun/api/fun/getShuttlePayPattern",
                "api/anybussshuttle/api/shuttle_bus/orders/pay",
                Double.parseDouble(pay_amount),
                true);

        bean.setType(PayUtils.PAY_TYPE_BUS);
        PayUtils.startPayActivity(this, bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PayEventData payEventData) {
        // Reacts only to bus payments whose operation is "order". If BusListActivity is on the
        // AppManager stack, nothing opens here; otherwise the order id is passed as a string under
        // "id".
        if (payEventData.getType() == PayUtils.PAY_TYPE_BUS && "order".equals(payEventData.getOperation())) {
            if (AppManager.getAppManager().isAddActivity(BusListActivity.class)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(payEventData.getOrder_id()));
            IntentUtils.showIntent(context, ParkBusOrderDetailActivity.class, bundle);



        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent.getCode() == EventCode.BUS_AGREEMENT) {
            selectView.findViewById(R.id.checkbox).setSelected(true);
            selectView.findViewById(R.id.tvBuy).setSelected(false);
        } else if (messageEvent.getCode() == 110) {
            mPresenter.getParkBusData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void submitOrderFail(String msg) {
        ToastUtils.showToast(Gravity.TOP, 0, UnitUtils.dip2px(context, 200), msg, Toast.LENGTH_LONG);

    }
}
