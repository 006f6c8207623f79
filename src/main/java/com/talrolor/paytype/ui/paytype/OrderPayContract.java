/*
 * Defines the MVP contract for the payment-channel screen. The view asks the presenter for
 * channels from either the standard or the ticket backend, and the presenter gets them from the
 * model as Flowables. Results come back to the view as a message plus a list of PayTypeBean. The
 * presenter also forwards an order status update when the cashier is closed.
 */
package com.talrolor.paytype.ui.paytype;

import com.talrolor.library.base.mvpframe.base.BaseModel;
import com.talrolor.library.base.mvpframe.base.BasePresenter;
import com.talrolor.library.base.mvpframe.base.BaseView;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.paytype.bean.PayTypeBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

public interface OrderPayContract {

	abstract class Presenter extends BasePresenter<Model, PayTypeListActivity> {
		abstract void get_pay_types(String url, Map<String, String> map);//获取支付渠道

		abstract void get_pay_types_tickets(String url, Map<String, String> map);//获取支付渠道(票务)

		abstract void updateOrderStatus(String order_id);//票务收银台关闭时更新订单状态
	}

	interface Model extends BaseModel {
		Flowable<Result<List<PayTypeBean>>> get_pay_types(String url, Map<String, String> map);//获取支付渠道

		Flowable<TicketResult<List<PayTypeBean>>> get_pay_types_tickets(String url, Map<String, String> map);//获取支付渠道(票务)

		Flowable<TicketResult> updateOrderStatus(String order_id);//票务收银台关闭时更新订单状态
	}

	interface View extends BaseView {
		/**
		 * Both fetch paths report success here, and msg is shown only when the list is empty.
		 */
		void get_pay_types(String msg,List<PayTypeBean> list );

		void get_pay_types_error();//获取支付渠道(票务)失败
	}
}
