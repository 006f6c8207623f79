/*
 * Shows the outcome of a payment and lets the user jump to the matching order detail screen.
 * initView reads the pay status, order id and order type from the launching intent, and initStatus
 * picks the success or failure picture and text from that status. Tapping the check-order row
 * opens a detail screen chosen by order type and then closes this one. A main-thread event handler
 * can later switch the screen to success when a takeaway refresh event reports a successful
 * payment.
 */
package com.cylato.ui.activity.orders.result;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.entity.IntentBean;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.LogUtils;
import com.cylato.ui.activity.activies.details.ActivitiesOrderDetailActivity;
import com.cylato.ui.activity.mall.orders.details.MallOrderDetailActivity;
import com.cylato.ui.activity.orders.detail.TakeAwayOrderDetailActivity;
import com.cylato.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderPayResultActivity extends BaseFrameActivity {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.context)
    TextView context;
    @BindView(R.id.checkOrder)
    LinearLayout checkOrder;
    private int PAYSTATUS;//支付状态
    private int order_id;//订单id
    private int type;   //订单类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_result;
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("订单详情");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void initView() {
        // Missing extras read as 0, and initStatus shows the failure state for every status not
        // equal to PAY_SUCCESS.
        PAYSTATUS = getIntent().getIntExtra(IntentBean.PAYSTATUS, 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        type = getIntent().getIntExtra(IntentBean.RESTAURANTS_ORDER_TYPE, 0);
        initStatus(PAYSTATUS);
    }

    private void initStatus(int status) {
        if (status == Constans.PAY_SUCCESS) {
            imageView.setBackground(getResources().getDrawable(R.mipmap.ordersucces));
            context.setText("恭喜，您的订单已被接受");
        } else {
            imageView.setBackground(getResources().getDrawable(R.mipmap.orderfail));
            context.setText("您的订单交易失败");
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        checkOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.checkOrder) {
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.ORDER_ID, order_id);
            // Takeaway and activities detail screens get only the order id; the mall screen also
            // gets the supplier id copied from this screen's own intent, defaulting to 0.
            if (type == Constans.TAKEAWAY) {
                IntentUtils.showIntent(this, TakeAwayOrderDetailActivity.class,bundle);
            } else if (type == Constans.RESTAURANT) {
                // 到店订单不跳转详情
            } else if (type == Constans.ACTIVITIES) {
                IntentUtils.showIntent(this, ActivitiesOrderDetailActivity.class,bundle);
            } else if (type == Constans.MALL) {
                LogUtils.e("order_id2:",order_id+"");
                bundle.putInt(IntentBean.SUPPLIERS_ID,getIntent().getIntExtra(IntentBean.SUPPLIERS_ID,0));
                bundle.putInt(IntentBean.ORDER_ID,order_id);
                IntentUtils.showIntent(this,MallOrderDetailActivity.class,bundle);
            }
            // Runs for every order type, including restaurant orders that open nothing, so this
            // screen closes whenever the row is tapped.
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only a takeaway refresh that carries PAY_SUCCESS changes anything: the screen switches
        // to the success state and the takeaway detail activity is finished through AppManager.
        if (event.getCode() == EventCode.TAKEAWAYORDERREFRESH ) {
            if(event.getStatus() == Constans.PAY_SUCCESS){
                initStatus(event.getStatus());
                AppManager.getAppManager().finishActivity(TakeAwayOrderDetailActivity.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super stops the default bus from delivering further events to this
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
