/*
 * Order detail screen for an activity booking. It loads the order named by the intent's ORDER_ID
 * and fills the header, the member list, a two-row price table and the distribution info. It shows
 * an entry QR code depending on the order status. A pay button, visible only for status 1, opens
 * ActivitiesPayWaysActivity with the activity and order IDs. It registers on EventBus in initView
 * and reloads the same order whenever an ACTIVITIESREFRESH event arrives, for example after a
 * cancellation.
 */
package com.cylato.ui.activity.activies.details;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ActivitiesOrderDetailAdditionalAdapter;
import com.cylato.adapter.ActivitiesOrderDetailMembersAdapter;
import com.cylato.adapter.ActivitiesOrderDetailShippingInformationAdapter;
import com.cylato.entity.ActivitiesOrdersDetailEntity;
import com.cylato.entity.ActivitiesPriceEntity;
import com.cylato.entity.IntentBean;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.cylato.ui.activity.activies.payways.ActivitiesPayWaysActivity;
import com.cylato.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivitiesOrderDetailActivity extends BaseFrameActivity<ActivitiesOrderDetailPresenter, ActivitiesOrderDetailModel> implements ActivitiesOrderDetailContract.View, View.OnClickListener {


    @BindView(R.id.button)
    Button button;
    @BindView(R.id.name)
    TextView activitiesname;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.foodsRecycler)
    RecyclerView foodsRecycler;
    @BindView(R.id.additionalRecycler)
    RecyclerView additionalRecycler;
    @BindView(R.id.shippingInformationRecycler)
    RecyclerView shippingInformationRecycler;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.zxingImage)
    ImageView zxingImage;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.failure)
    ImageView failure;
    @BindView(R.id.zxingTitle)
    TextView zxingTitle;
    @BindView(R.id.zxinglayout)
    LinearLayout zxinglayout;
    @BindView(R.id.seats)
    TextView seats;
    @BindView(R.id.order_number)
    TextView order_number;

    /**
     * Each adapter feeds one list. The additional adapter gets rows built locally in
     * activitiesOrderDetail rather than server items directly.
     */
    ActivitiesOrderDetailMembersAdapter mActivitiesOrderDetailMembersAdapter;
    ActivitiesOrderDetailAdditionalAdapter mActivitiesOrderDetailAdditionalAdapter;
    ActivitiesOrderDetailShippingInformationAdapter mActivitiesOrderDetailShippingInformationAdapter;


    private double foodsPrice = 0;
    private double foodsTastePrice = 0;
    /**
     * Read from the intent once in initView, then reused for every reload and for the payment
     * bundle.
     */
    private int order_id;
    /**
     * Set only from a loaded entity, so it stays 0 until the first detail response arrives.
     */
    private int activitiesId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_order_detail;
    }

    @Override
    public void initView() {
        button.setText("立即支付");
        // Registering before the first request lets a refresh posted while this screen sits behind
        // another one trigger a reload.
        EventBus.getDefault().register(this);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        initRecyclerView(this, foodsRecycler);
        initRecyclerView(this, additionalRecycler);
        // Unlike the two lists above, the distribution list is set up without divider lines.
        initRecyclerViewNoLine(this, shippingInformationRecycler);
        mActivitiesOrderDetailMembersAdapter = new ActivitiesOrderDetailMembersAdapter(R.layout.item_take_away_order_detail_foods_adapter);
        foodsRecycler.setAdapter(mActivitiesOrderDetailMembersAdapter);
        mActivitiesOrderDetailAdditionalAdapter = new ActivitiesOrderDetailAdditionalAdapter(R.layout.item_take_away_order_detail_foods_adapter);
        additionalRecycler.setAdapter(mActivitiesOrderDetailAdditionalAdapter);
        mActivitiesOrderDetailShippingInformationAdapter = new ActivitiesOrderDetailShippingInformationAdapter(R.layout.item_take_away_order_detail_shippingi_nformation_adapter);
        shippingInformationRecycler.setAdapter(mActivitiesOrderDetailShippingInformationAdapter);
    }

    @Override
    public void initData() {
        mPresenter.activitiesOrderDetail(order_id);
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
    public void activitiesOrderDetail(ActivitiesOrdersDetailEntity entity) {
        activitiesId = entity.getActivity_id();
        // Status 1 is the only case that shows the pay button. Every other status hides it,
        // including when a refresh changes the status.
        if (entity.getStatus() == 1) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        GlideUtils glideUtils = new GlideUtils(this);
        glideUtils.showImageView(this, entity.getBig_img(), image);
        activitiesname.setText(entity.getName());
        address.setText(entity.getAddress());
        time.setText(entity.getBooking_datetime());
        // The price table is built locally: the unit-price row is added first and the participant
        // row second, even though the participant entity is created first. For example, price "50"
        // and total_people 3 give rows (unit price, 50) then (participants, 3).
        List<ActivitiesPriceEntity> list = new ArrayList<>();
        ActivitiesPriceEntity entity1 = new ActivitiesPriceEntity();
        entity1.setName("参与者");
        entity1.setPrice(String.valueOf(entity.getTotal_people()));
        ActivitiesPriceEntity entity2 = new ActivitiesPriceEntity();
        entity2.setName("单价");
        entity2.setPrice(entity.getPrice());
        list.add(entity2);
        list.add(entity1);
        mActivitiesOrderDetailMembersAdapter.setNewData(entity.getMembers());
        mActivitiesOrderDetailAdditionalAdapter.setNewData(list);
        mActivitiesOrderDetailShippingInformationAdapter.setNewData(entity.getDistribution_info());
        // The currency string resource is prefixed to the amount, which is shown exactly as the
        // server sends it.
        total_price.setText(getResources().getString(R.string.yuan) + entity.getAmount());
        // Status 2 shows the QR code block with the failure mark hidden.
        if (entity.getStatus() == 2) {
            zxingTitle.setText("凭此二维码入场");
            // A fixed 200dp square: on the first load zxinglayout is still GONE and unmeasured, so
            // the view's own size would be 0.
            Bitmap bitmap = ZXingUtils.createQRImage(entity.getQrcode_url(), UnitUtils.dip2px(this, 200), UnitUtils.dip2px(this, 200));
            zxingImage.setImageBitmap(bitmap);
            seats.setText(entity.getTotal_people() + "人次");
            order_number.setText(entity.getOrder_no());
            zxinglayout.setVisibility(View.VISIBLE);
            failure.setVisibility(View.GONE);
        } else if (entity.getStatus() == 9 || entity.getStatus() == 10) {
            zxingTitle.setText("凭此二维码入场");
            Bitmap bitmap = ZXingUtils.createQRImage(entity.getQrcode_url(), UnitUtils.dip2px(this, 200), UnitUtils.dip2px(this, 200));
            zxingImage.setImageBitmap(bitmap);
            seats.setText(entity.getTotal_people() + "人次");
            order_number.setText(entity.getOrder_no());
            // Paint.setFlags replaces the whole flag set of the order number's paint, leaving only
            // the strike-through flag.
            order_number.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            zxinglayout.setVisibility(View.VISIBLE);
            failure.setVisibility(View.VISIBLE);
        } else {
            zxinglayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.ACTIVITIESID, activitiesId);
                bundle.putInt(IntentBean.ORDER_ID, order_id);
                // Both IDs go into the bundle under the same IntentBean keys this screen reads
                // from its own intent.
                IntentUtils.showIntent(this, ActivitiesPayWaysActivity.class, bundle);
                break;
        }
    }

    /**
     * Runs on the main thread, so the reload starts from the UI thread just as initData does.
     * Other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case EventCode.ACTIVITIESREFRESH:
                mPresenter.activitiesOrderDetail(order_id);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
