/*
 * Screen where the user picks refund reasons for a takeaway order and submits them. initView reads
 * the order and restaurant extras and wires up the reason list adapter. initData asks the
 * presenter for the reasons, and the presenter calls back takeAwayAfterSaleReason to fill the list
 * and the instructions. Pressing the button checks that at least one reason is ticked and sends
 * the whole list with the order id. On success the screen posts an EventBus MessageEvent carrying
 * RESULTCODE, then closes.
 */
package com.talrolor.takeaway.ui.aftersale;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeAwayAfterSaleAdapter;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleEntity;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;
import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class TakeAwayAfterSaleActivity extends BaseFrameActivity<TakeAwayAfterSalePresenter, TakeAwayAfterSaleModel>
        implements TakeAwayAfterSaleContract.View, View.OnClickListener {
    private ImageView mImage;
    private TextView mName;
    private RecyclerView mRecyclerView;
    private TextView mInstruction;
    private Button mButton;
    private String restaurant_image;

    private int order_id;
    private int restaurant_id;
    private String restaurant_name;

    /**
     * Code carried in the MessageEvent posted after a successful submission, so subscribers
     * elsewhere can react to the refund.
     */
    public static final int RESULTCODE = 28;
    /**
     * Set to true by checkInput when a ticked reason is found; nothing in this class sets it back
     * to false.
     */
    private boolean isChecked = false;
    TakeAwayAfterSaleAdapter mTakeAwayCommentAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_after_sale;
    }

    @Override
    public void initView() {
        mImage = findViewById(R.id.image);
        mName = findViewById(R.id.name);
        mRecyclerView = findViewById(R.id.recyclerView);
        mInstruction = findViewById(R.id.instruction);
        mButton = findViewById(R.id.button);
        mButton.setText("申请退款");
        // Missing extras fall back to 0 for the two ids and to null for the name and image.
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image = getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);
        ImageUtils.loadImgByGlide(this, restaurant_image, mImage);
        mName.setText(restaurant_name);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each adapter row is a reason entity, and its checked state is what checkInput reads and
        // what gets submitted.
        mTakeAwayCommentAdapter = new TakeAwayAfterSaleAdapter(R.layout.item_take_away_order_after_sale_adapter);
        mRecyclerView.setAdapter(mTakeAwayCommentAdapter);
    }

    @Override
    public void initData() {
        mPresenter.takeAwayAfterSaleReason();
    }

    @Override
    public void initToolsbar() {
        setTitle("申请退款");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
    }

    @Override
    public void takeAwayAfterSaleReason(TakeAwayAfterSaleReasonEntity bean) {
        // setNewData replaces any earlier rows with the server's reasons.
        mTakeAwayCommentAdapter.setNewData(bean.getReasons());
        mInstruction.setText(bean.getInstruction());
    }

    @Override
    public void takeAwayAfterSale(TakeAwayAfterSaleEntity bean) {
        EventBus.getDefault().post(new MessageEvent(RESULTCODE));
        finish();
    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }


    @Override
    public void toastLong(String message) {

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
    public void gone(boolean loading, View view) {

    }

    @Override
    public void visible(boolean loading, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            if (checkInput()) {
                TakeAwayAfterSaleBody takeAwayAfterSaleBody = new TakeAwayAfterSaleBody();
                takeAwayAfterSaleBody.setOrder_id(order_id);
                // The full list is sent, unticked entries included, and each entry carries its own
                // checked flag.
                takeAwayAfterSaleBody.setReasons(mTakeAwayCommentAdapter.getData());
                mPresenter.takeAwayAfterSale(takeAwayAfterSaleBody);
            }
        }
    }

    private boolean checkInput() {
        // Scans every row instead of stopping at the first ticked one; a single ticked row is
        // enough to pass.
        for (int i = 0; i < mTakeAwayCommentAdapter.getData().size(); i++) {
            if (mTakeAwayCommentAdapter.getData().get(i).isChecked()) {
                isChecked = true;
            }
        }
        if (!isChecked) {
            ToastUtils.showShort("请选择取消理由");
            return false;
        }
        return true;
    }
}
