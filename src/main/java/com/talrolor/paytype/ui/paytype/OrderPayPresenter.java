/*
 * Runs the payment-channel requests for PayTypeListActivity. Each fetch shows the loading state,
 * binds the model's Flowable to the view lifecycle and routes the outcome to the view. On the
 * standard path, onFinish hides loading after success or failure. The ticket path unwraps a nested
 * payload and hides loading only on failure. The order status update subscribes with empty
 * callbacks, so nothing acts on its result.
 */
package com.talrolor.paytype.ui.paytype;

import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.http.NetError;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.paytype.bean.PayTypeBean;

import java.util.List;
import java.util.Map;

public class OrderPayPresenter extends OrderPayContract.Presenter {

	@Override
	void get_pay_types(String url, Map<String, String> map) {
		if (mView != null) {
			mView.showLoading();
		}
		if (mModel != null) {
			mModel.get_pay_types(url, map)
					.compose(mView.bindToLifecycle())
					.subscribe(new MySubscriber<Result<List<PayTypeBean>>>() {
						@Override
						protected void onSuccess(Result<List<PayTypeBean>> data) {
							if (mView != null) {
								// The standard Result carries the message and list at top level,
								// and both are passed straight through.
								mView.get_pay_types(data.getMsg(), data.getData());
							}
						}

						@Override
						protected void onFail(NetError error) {
							if (mView != null) {
								mView.toastShort(error.getMessage());
							}
						}

						@Override
						protected void onFinish() {
							if (mView != null) {
								mView.hideLoading();
							}
						}
					});
		}
	}

	@Override
	void get_pay_types_tickets(String url, Map<String, String> map) {
		if (mView != null) {
			mView.showLoading();
		}
		if (mModel != null) {
			mModel.get_pay_types_tickets(url, map)
					.compose(mView.bindToLifecycle())
					.subscribe(new TicketSubscriber<TicketResult<List<PayTypeBean>>>() {
						@Override
						protected void onSuccess(TicketResult<List<PayTypeBean>> data) {
							// Ticket results nest the payload, so getData() holds both the message
							// and the records. A null payload is treated as a channel error, and
							// the view shows its failure page.
							if (data.getData() != null)
								mView.get_pay_types(data.getData().getMessage(), data.getData().getRecords());
							else
								mView.get_pay_types_error();
						}

						@Override
						protected void onFail(NetException e) {
							if (mView != null) {
								mView.hideLoading();
								mView.toastShort(e.getMessage());
							}
						}

						// Loading is hidden in onFail only; the view's get_pay_types calls
						// showLoadSuccess itself.
						@Override
						protected void onFinish() {

						}
					});
		}
	}

	@Override
	void updateOrderStatus(String order_id) {
		// This call is not bound to the view lifecycle, so the request still completes after the
		// activity finishes, which happens right after the close icon triggers it.
		mModel.updateOrderStatus(order_id).subscribe(new TicketSubscriber<TicketResult>() {
			@Override
			protected void onSuccess(TicketResult data) {
			}

			@Override
			protected void onFail(NetException e) {

			}

			@Override
			protected void onFinish() {

			}
		});
	}
}
