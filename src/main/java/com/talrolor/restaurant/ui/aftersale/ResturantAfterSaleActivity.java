/*
 * Screen for requesting a refund on one order. It reads the order and restaurant details from the
 * launching intent, shows the restaurant header, and asks the presenter for the refund reasons and
 * an instruction text. The presenter answers through restaurantsOrderAfterSale, which fills the
 * reason list. When the button is pressed, the screen requires at least one checked reason and
 * then sends the order id with the full reason list to the presenter. On success it posts
 * RESULTCODE on the default EventBus and closes itself.
 */
package com.talrolor.restaurant.ui.aftersale;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.restaurant.R;
import com.talrolor.restaurant.adapter.ResturantAfterSaleAdapter;
import com.talrolor.restaurant.bean.RestaurantsOrdersAfterSaleEntity;
import com.talrolor.restaurant.bean.RestaurantsOrdersRefundBody;

import org.greenrobot.eventbus.EventBus;

//退款申请
public class ResturantAfterSaleActivity extends BaseFrameActivity<ResturantAfterSalePresenter, ResturantAfterSaleModel>
        implements ResturantAfterSaleContract.View, View.OnClickListener {

    /**
     * Posted as the event code once a refund is submitted; it is not passed to setResult.
     */
    public static final int RESULTCODE = 28;//退款成功返回码
    private ImageView mImage;//头布局图片
    private TextView mName, mInstruction;//餐馆名字、申请说明
    private RecyclerView mRecyclerView;

    private Button mButton;//按钮
    private String restaurant_image, restaurant_name;//餐馆图片、名字
    private int restaurant_id, order_id;//餐馆id、订单id
    /**
     * Set to true by checkInput when it finds a checked reason.
     */
    private boolean isChecked = false;//是否点击申请原因列表
    ResturantAfterSaleAdapter mResturantAfterSaleAdapter;//申请原因列表适配器

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button://提交申请
                if (checkInput()) {
                    RestaurantsOrdersRefundBody body = new RestaurantsOrdersRefundBody();
                    body.setOrder_id(order_id);
                    // The whole list is sent, unchecked entries included, and each entry carries
                    // its own checked flag.
                    body.setReasons(mResturantAfterSaleAdapter.getData());//申请原因列表
                    mPresenter.restaurantsOrderRefund(body);
                }
                break;

        }
    }


    private boolean checkInput() {
        //判断是否选择申请退款原因  -- 遍历mResturantAfterSaleAdapter.getData()这个list的checked值是否有true
        for (int i = 0; i < mResturantAfterSaleAdapter.getData().size(); i++) {
            if (mResturantAfterSaleAdapter.getData().get(i).isChecked()) {
                isChecked = true;
            }
        }
        if (!isChecked) {
            ToastUtils.showShort("请选择取消理由");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resturant_after_sale;
    }

    @Override
    public void initView() {
        mImage = (ImageView) findViewById(R.id.image);
        mName = (TextView) findViewById(R.id.name);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mInstruction = (TextView) findViewById(R.id.instruction);
        mButton = (Button) findViewById(R.id.button);
        mButton.setText("提交申请");
        // Missing extras fall back to 0 for the ids and null for the strings.
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image = getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);
        ImageUtils.loadImgByGlide(ResturantAfterSaleActivity.this, restaurant_image, mImage);
        mName.setText(restaurant_name);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled only when the reasons arrive from the presenter.
        mResturantAfterSaleAdapter = new ResturantAfterSaleAdapter(R.layout.item_resturant_order_after_sale_adapter);
        mRecyclerView.setAdapter(mResturantAfterSaleAdapter);
    }

    @Override
    public void initData() {
        // Only the reasons are requested at start; the refund itself is sent from onClick.
        mPresenter.restaurantsOrderAfterSale();
    }

    @Override
    public void initToolsbar() {
        setTitle("申请退款");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);

    }

    /**
     * Required by the base view type and left empty here, as are inVisible, visible and toastLong.
     */
    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void restaurantsOrderAfterSale(RestaurantsOrdersAfterSaleEntity entity) {
        mResturantAfterSaleAdapter.setNewData(entity.getReasons());
        // Concatenating with an empty string gives setText a String whatever the instruction's
        // type, and a null reference would show as the text null.
        mInstruction.setText(entity.getInstruction()+"");
    }

    @Override
    public void restaurantsOrderRefund() {
        // Announces the successful refund to subscribers of the default bus and then closes the
        // screen; no result is returned to the caller directly.
        EventBus.getDefault().post(new MessageEvent(RESULTCODE));
        finish();
    }
}
