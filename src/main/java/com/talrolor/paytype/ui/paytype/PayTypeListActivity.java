/*
 * Lists the payment channels for an order passed in as a PayIntentBean extra, and ends the pay
 * flow when the user closes the screen or nothing is owed. initData builds the request parameters
 * and either fetches channels from the ticket or standard backend through OrderPayPresenter, or
 * reports success directly. Tapping a channel opens PayLoadingActivity, with a confirm dialog for
 * some channel types. showDialog ends the flow by opening PayStatusActivity or by setting a result
 * and posting PayEventData on EventBus.
 */
package com.talrolor.paytype.ui.paytype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.paytype.R;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.bean.PayStatusBean;
import com.talrolor.paytype.bean.PayTypeBean;
import com.talrolor.paytype.dialog.PayStatusActivity;
import com.talrolor.paytype.ui.adapter.OrderPayAdapter;
import com.talrolor.paytype.ui.paying.PayLoadingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pingplusplus.android.Pingpp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;
import com.talrolor.paytype.utils.PayUtils;

/**
 * 支付方式列表
 */

public class PayTypeListActivity extends BaseFrameActivity<OrderPayPresenter, OrderPayModel> implements OrderPayContract.View {

	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private PayIntentBean payIntentBean;
	private PayTypeBean payTypeBean;
	private List<PayTypeBean> payBeanList;
	private String item_id;
	private int order_id;
	private String url_type;
	/**
	 * Built once in initData and reused unchanged by pull-to-refresh and the login re-fetch. It
	 * holds at most one entry, keyed by payIntentBean's request-param name.
	 */
	private Map<String, String> map = new HashMap<>();
	private CustomDialog dialog;
	/**
	 * Passed to PayStatusBean as the amount shown on the status page.
	 */
	private String operateMoney = "0.00";
	/**
	 * Set to RESULT_PAY_SUCCESS for a zero amount and to RESULT_PAY_CANCEL when the close icon is
	 * tapped, then passed on when the flow ends.
	 */
	int status;//支付状态
	/**
	 * The user logged in when the screen loaded. On LOGIN_SUCCEED it is compared with the new user
	 * to decide whether to close or re-fetch.
	 */
	String userId;
	private double pay_amount;

	@Override
	public int getLayoutId() {
		return R.layout.ping_list;
	}

	@Override
	public void initView() {
		Pingpp.DEBUG = AppNetConfig.is_debug;
		refreshLayout = findViewById(R.id.refreshLayout);
		recyclerView = findViewById(R.id.swipe_target);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		initLoadingStatusViewIfNeed(recyclerView);
		refreshLayout.setEnableLoadmore(false);
		refreshLayout.setEnableRefresh(true);
		// Pairs with the unregister in onDestroy; the LOGIN_SUCCEED handler receives events only
		// between the two.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initData() {

		UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
		if (userInfoEntity != null) {
			userId = userInfoEntity.getId();
		}

		// The caller must supply a PayIntentBean under "data", because its fields are read
		// directly below.
		payIntentBean = (PayIntentBean) getIntent().getSerializableExtra("data");
		item_id = payIntentBean.getId();
		order_id = payIntentBean.getOrder_id();
		url_type = payIntentBean.getUrl_type();
		pay_amount = payIntentBean.getPay_amount();
		// For "bussfun" URLs and for hotel and bus orders, the parameter value is the numeric
		// order id, so a bus order with order_id 105 sends "105". Takeaway and mall orders reach
		// this branch only through a "bussfun" URL and use item_id instead. Other orders add
		// item_id only when both the key and the id are non-empty; otherwise the map stays empty.
		if (url_type.contains("bussfun") || payIntentBean.getType() == PayUtils.PAY_TYPE_HOTEL || payIntentBean.getType() == PayUtils.PAY_TYPE_BUS) {
			if (payIntentBean.getType() == PayUtils.PAY_TYPE_TAKEAWAY || payIntentBean.getType() == PayUtils.PAY_TYPE_MALL) {
				map.put(payIntentBean.getRequestparams(), item_id);
			} else
				map.put(payIntentBean.getRequestparams(), String.valueOf(order_id));
		} else {
			if (!TextUtils.isEmpty(payIntentBean.getRequestparams()) && !TextUtils.isEmpty(item_id)) {
				map.put(payIntentBean.getRequestparams(), item_id);
			}
		}
		// Only a positive amount fetches channels: "bussfun" URLs and takeaway, hotel and bus
		// types use the ticket backend, and the rest use the standard one. A zero or negative
		// amount skips payment and ends the flow as paid.
		if (pay_amount > 0) {
			if (url_type.contains("bussfun") || payIntentBean.getType() == PayUtils.PAY_TYPE_TAKEAWAY || payIntentBean.getType() == PayUtils.PAY_TYPE_HOTEL || payIntentBean.getType() == PayUtils.PAY_TYPE_BUS)
				mPresenter.get_pay_types_tickets(url_type, map);
			else
				mPresenter.get_pay_types(url_type, map);
		} else {
			status = PingppConstant.RESULT_PAY_SUCCESS;
			showDialog(null);
		}


	}

	@Override
	public void initToolsbar() {
		setTitle("支付方式");
		toolbar.setNavigationIcon(R.mipmap.pay_icon_close);
		toolbar.setNavigationOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				// Closing counts as a cancel. Identity orders also have their status updated and
				// an IDENTITY_REFRESH broadcast before the flow ends.
				status = PingppConstant.RESULT_PAY_CANCEL;
				if (payIntentBean.getType() == PayUtils.PAY_TYPE_IDENTITY) {
					mPresenter.updateOrderStatus(String.valueOf(order_id));
					EventBus.getDefault().post(new MessageEvent(EventCode.IDENTITY_REFRESH));
				}
				showDialog(null);
			}
		});
	}

	@Override
	public void setListener() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Uses the same backend choice as initData, with the map built there.
				if (url_type.contains("bussfun") || payIntentBean.getType() == PayUtils.PAY_TYPE_TAKEAWAY || payIntentBean.getType() == PayUtils.PAY_TYPE_HOTEL || payIntentBean.getType() == PayUtils.PAY_TYPE_BUS) {
					mPresenter.get_pay_types_tickets(url_type, map);
				} else
					mPresenter.get_pay_types(url_type, map);
			}
		});
	}


	@Override
	public void onClick(android.view.View v) {

	}

	@Override
	public void showLoading() {
		showLoadSir();
	}

	@Override
	public void hideLoading() {
		showLoadSuccess();
	}

	@Override
	public void gone(boolean f, android.view.View view) {

	}

	@Override
	public void visible(boolean gon, android.view.View view) {

	}

	@Override
	public void inVisible(android.view.View view) {

	}

	@Override
	public void toastShort(String msg) {
		// The presenter also calls this on fetch failures, so it stops a running pull-to-refresh
		// before showing the message.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.finishRefresh();
		}
		ToastUtils.showToast(msg);
	}

	@Override
	public void toastLong(String msg) {

	}


	@Override
	public void get_pay_types(String msg, List<PayTypeBean> list) {
		showLoadSuccess();
		if (refreshLayout.isRefreshing()) {
			refreshLayout.finishRefresh();
		}
		// A non-empty list installs a new adapter on each fetch and keeps the list, so a tapped
		// position maps to its PayTypeBean. An empty list leaves any earlier adapter in place and
		// shows the server message in tv_des.
		if (list.size() > 0) {
			payBeanList = list;
			OrderPayAdapter payAdapter = new OrderPayAdapter(R.layout.pay_item, payBeanList);
			recyclerView.setAdapter(payAdapter);
			payAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
					// payTypeBean is read later by intoPayActivity, and by showDialog for the
					// channel name and card number.
					payTypeBean = payBeanList.get(position);
					if (payTypeBean.getType() > 2) { //大于2 需弹窗确认
						showToastDialog();
					} else {
						intoPayActivity();
					}
				}
			});
		} else {

			TextView tv_des = findViewById(R.id.tv_des);
			tv_des.setText(msg);
		}
	}

	@Override
	public void get_pay_types_error() {
		//支付通道错误页
		showLoadFailed();
	}

	/**
	 * 进入支付加载页
	 */
	void intoPayActivity() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("payType", payTypeBean);
		bundle.putSerializable("payIntentBean", payIntentBean);
		IntentUtils.showIntent(PayTypeListActivity.this, PayLoadingActivity.class, bundle);
		// The list screen closes once the loading page starts, so it is not on the back stack
		// behind payment.
		finish();
	}

	void showToastDialog() {
		// Keeps a second dialog from stacking when another item is tapped while one is open.
		// payTypeBean has still been updated to that latest tap.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		String message = "请您确认付款";

		dialog = new CustomDialog.Builder(this)
				.setTitle("")
				.setMessage(message)
				.setPositiveButton(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) {
						// Confirming proceeds with the channel last tapped; cancelling only closes
						// the dialog and leaves the list usable.
						dialog.dismiss();
						intoPayActivity();
					}
				})
				.setNegativeButton(new android.view.View.OnClickListener() {
					@Override
					public void onClick(android.view.View v) {
						dialog.dismiss();
					}
				})
				.create();
		dialog.show();
	}

	/**
	 * 结束支付流程
	 */
	void showDialog(String message) {
		// The pay-finish event is posted on every call, before either way of ending the flow.
		EventBus.getDefault().post(new MessageEvent(EventCode.EVENT_CODE_PAY_FINISH));
		// When payIntentBean asks for a dialog, the status page gets the button labels 查看订单 and
		// 返回详情, each replaced by a non-empty string from payIntentBean. It also gets the channel
		// name and card number if a channel was picked; for a zero-amount order none was, so both
		// stay null.
		if (null ==payIntentBean || (null !=payIntentBean && payIntentBean.isShowDialog())) {
			PayStatusBean statusBean;
			String operaMoney, payName, cardNum, buttonTop, buttonBottom;
			operaMoney = operateMoney;
			payName = null;
			cardNum = null;
			buttonTop = "查看订单";
			buttonBottom = "返回详情";
			if (null !=payTypeBean) {
				payName = payTypeBean.getName();
				cardNum = payTypeBean.getCard_no();
			}
			if (null !=payIntentBean) {
				if (!TextUtils.isEmpty(payIntentBean.getButtonTopString()))
					buttonTop = payIntentBean.getButtonTopString();
				if (!TextUtils.isEmpty(payIntentBean.getButtonBottomString()))
					buttonBottom = payIntentBean.getButtonBottomString();

			}

			statusBean = new PayStatusBean(status, order_id, message, payName, cardNum, operaMoney, buttonTop, buttonBottom);
			statusBean.setType(payIntentBean.getType());
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", statusBean);
			Intent intent = new Intent(this, PayStatusActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);

		} else {
			// Otherwise the outcome goes back to the caller through setResult, and to EventBus
			// subscribers as PayEventData, with status, order id and any non-empty message.
			Intent intent = new Intent();
			intent.putExtra("pay_status", status);
			intent.putExtra("data", order_id);
			intent.putExtra("id", item_id);
			setResult(2003, intent);
			PayEventData eventData = new PayEventData(payIntentBean.getType(), "", status, order_id);
			if (!TextUtils.isEmpty(message)) {
				eventData.setMsg(message);
			}
			EventBus.getDefault().post(eventData);
		}
		// Both branches finish the list screen.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A failure while dismissing is swallowed and the field is cleared either way, so it does
		// not stop the EventBus unregister below.
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			dialog = null;
		}
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		switch (event.getCode()) {
			case EventCode.LOGIN_SUCCEED: {
				UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
				String uid = userInfoEntity == null ? null : userInfoEntity.getId();
				// A different or missing user after login closes the screen; the same user has the
				// channel list fetched again with the existing map.
				if (uid == null || !uid.equals(userId)) {
					finish();
				} else {
					if (url_type.contains("bussfun") || payIntentBean.getType() == PayUtils.PAY_TYPE_HOTEL || payIntentBean.getType() == PayUtils.PAY_TYPE_BUS)
						mPresenter.get_pay_types_tickets(url_type, map);
					else
						mPresenter.get_pay_types(url_type, map);
				}
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Back is swallowed, so the user leaves through the close icon, which records a
			// cancel, or by choosing a channel.
			case KeyEvent.KEYCODE_BACK:
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
