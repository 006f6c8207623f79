/*
 * Screen for cancelling an activity order. It shows the activity's image and name from the
 * launching intent, loads the selectable reasons through the presenter, and submits them as a
 * refund body. When the refund succeeds, it posts a refresh event over EventBus and closes, so any
 * subscribed screen reloads its order. initData and setListener rely on the adapter and bound
 * button that initView sets up.
 */
package com.cylato.ui.activity.activies.aftersale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayAfterSaleAdapter;
import com.cylato.entity.ActivitiesOrdersAfterSaleEntity;
import com.cylato.entity.ActivitiesOrdersRefundBody;
import com.cylato.entity.IntentBean;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesAfteSalerActivity extends BaseFrameActivity<ActivitiesAfterSalePresenter, ActivitiesAfterSaleModel> implements ActivitiesAfteSaleContract.View, View.OnClickListener {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.button)
    Button button;
    TakeAwayAfterSaleAdapter mActivitiesAfterSaleAdapter;
    private int activitiesId;
    private String activitiesName, activitiesImage;
    /**
     * This is the order to cancel. It defaults to 0 when the launching intent carries no ORDER_ID
     * extra.
     */
    private int order_id;
    public static final int RESULTCODE = 28;
    /**
     * checkInput resets and recomputes this flag on each call, so it carries no meaning between
     * calls.
     */
    private boolean isChecked = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_after_sale;
    }

    @Override
    public void initView() {
        button.setText("提交");
        activitiesId = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        activitiesName = getIntent().getStringExtra(IntentBean.ACTIVITIESNAME);
        // The key is a literal string rather than an IntentBean constant, so the sender must put
        // the image URL under exactly this string.
        activitiesImage = getIntent().getStringExtra("ACTIVITIESImage");
        GlideUtils glideUtils = new GlideUtils(this);
        glideUtils.showImageView(this, activitiesImage, imageView);
        name.setText(activitiesName);
        initRecyclerViewNoLine(this, recyclerView);
        // The adapter's data is both what the list shows and what onClick sends, so each item's
        // checked state travels with it.
        mActivitiesAfterSaleAdapter = new TakeAwayAfterSaleAdapter(R.layout.item_take_away_order_after_sale_adapter);
        recyclerView.setAdapter(mActivitiesAfterSaleAdapter);
    }

    @Override
    public void initData() {
        mPresenter.activitiesOrderAfterSale();
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("取消订单");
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
    public void setListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isVisible, View view) {

    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(this, msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void activitiesOrderAfterSale(ActivitiesOrdersAfterSaleEntity entity) {
        // This replaces the adapter data with the server's reasons. The user's check marks are
        // later stored on these same items.
        mActivitiesAfterSaleAdapter.setNewData(entity.getReasons());
    }

    @Override
    public void activitiesOrderRefund() {
        // The event is posted before finish, so subscribers such as the order detail screen reload
        // the order while this screen closes.
        EventBus.getDefault().post(new MessageEvent(EventCode.ACTIVITIESREFRESH));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                if (checkInput()) {
                    ActivitiesOrdersRefundBody body = new ActivitiesOrdersRefundBody();
                    body.setOrder_id(order_id);
                    // The whole list is sent, checked and unchecked items alike, and each item
                    // carries its own isChecked state.
                    body.setReasons(mActivitiesAfterSaleAdapter.getData());
                    mPresenter.activitiesOrderRefund(body);
                }
                break;
        }
    }

    /**
     * Returns true if at least one reason is checked. For example, reasons [false, true, false]
     * set isChecked at index 1 and the check passes. An empty list, as before the reasons load,
     * fails and shows the prompt toast.
     */
    private boolean checkInput() {
        isChecked = false;
        for (int i = 0; i < mActivitiesAfterSaleAdapter.getData().size(); i++) {
            if (mActivitiesAfterSaleAdapter.getData().get(i).isChecked()) {
                isChecked = true;
            }
        }
        if (isChecked) {
            return true;
        }
        ToastUtils.showShort(this, "请选择取消理由");
        return false;
    }
}
