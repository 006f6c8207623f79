/*
 * Shows the refund request screen for one takeaway order: restaurant image, name and total price
 * from the launching intent, plus a list of refund reasons loaded through the presenter. initView
 * builds the reason adapter, and initData then asks the presenter for reasons, which come back
 * through takeAwayAfterSaleReason. The user picks at most one reason, tracked by reasonsBeanSelect
 * and positionSelect. Submitting sends the order id and reason id through the presenter. On
 * success the screen posts an order-list refresh event and closes.
 */
package com.talrolor.takeaway.ui.refund;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.takeaway.R;
import com.talrolor.takeaway.adapter.TakeAwayAfterSaleAdapter;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleBody;
import com.talrolor.takeaway.bean.TakeAwayAfterSaleReasonEntity;

import org.greenrobot.eventbus.EventBus;

public class TakeAwayAfterSaleActivity extends BaseFrameActivity<TakeAwayAfterSalePresenter, TakeAwayAfterSaleModel> implements TakeAwayAfterSaleContract.View, View.OnClickListener, TakeAwayAfterSaleAdapter.onCheckBoxListener {


    private ImageView mImage;
    private TextView mName;
    private TextView tvPrice;
    private RecyclerView mRecyclerView;
    private TextView mInstruction;
    private Button mButton;
    private String restaurant_image;
    private String restaurant_name;
    String order_id;
    TakeAwayAfterSaleAdapter mTakeAwayCommentAdapter;
    /**
     * The single chosen reason, or null when none is chosen; onClick refuses to submit while it is
     * null.
     */
    TakeAwayAfterSaleReasonEntity.ReasonsBean reasonsBeanSelect;


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            // A toast asks the user to pick a reason, and no request is sent.
            if (reasonsBeanSelect == null) {
                ToastUtils.showShort("请选择取消理由");
                return;
            }
            // The reason id is sent as a string by concatenation, so an id of 3 becomes "3".
            TakeAwayAfterSaleBody body = new TakeAwayAfterSaleBody(order_id, "" + reasonsBeanSelect.getId());

            mPresenter.takeAwayAfterSale(body);
        } else if (id == R.id.tvFinish) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_after_sale;
    }

    @Override
    public void initView() {
        mImage = (ImageView) findViewById(R.id.image);
        mName = (TextView) findViewById(R.id.name);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mInstruction = (TextView) findViewById(R.id.instruction);
        mButton = (Button) findViewById(R.id.button);
        mButton.setText("提交申请");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTakeAwayCommentAdapter = new TakeAwayAfterSaleAdapter(R.layout.item_take_away_order_after_sale_adapter);
        // The activity itself receives checkbox taps, so onReasonSelect can enforce single
        // selection.
        mTakeAwayCommentAdapter.setOnCheckBoxListener(this);
        mRecyclerView.setAdapter(mTakeAwayCommentAdapter);
    }

    @Override
    public void initData() {

        String price = getIntent().getStringExtra(IntentBean.PRICE);
        order_id = getIntent().getStringExtra(IntentBean.ORDER_ID);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image = getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);

        // The reply fills mTakeAwayCommentAdapter, which initView must already have created.
        mPresenter.takeAwayAfterSaleReason();
        ImageUtils.loadImgByGlide(this, restaurant_image, mImage);
        mName.setText(restaurant_name);
        tvPrice.setText("总计：  ¥" + price);

    }

    @Override
    public void initToolsbar() {
        setTitle("申请退订");
    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
        findViewById(R.id.tvFinish).setOnClickListener(this);
    }

    @Override
    public void takeAwayAfterSaleReason(TakeAwayAfterSaleReasonEntity takeAwayAfterSaleReasonEntity) {
        // The whole reason list replaces any earlier data, and the instruction text under it comes
        // from the same reply.
        mTakeAwayCommentAdapter.setNewData(takeAwayAfterSaleReasonEntity.getReasons());
        mInstruction.setText(takeAwayAfterSaleReasonEntity.getInstruction());

    }


    @Override
    public void takeAwayAfterSale() {
        //退订成功
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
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
    public void visible(boolean flag, View view) {

    }

    @Override
    public void gone(boolean flag, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String message) {

    }

    /**
     * Row index of reasonsBeanSelect, used to redraw that row when it is unchecked; it is only
     * meaningful while reasonsBeanSelect is non-null.
     */
    int positionSelect;

    @Override
    public void onReasonSelect(boolean select, int pos, TakeAwayAfterSaleReasonEntity.ReasonsBean dataBean) {
        // Unchecks and redraws the earlier choice first, so at most one reason stays checked. If
        // the tapped row is that same object, this step clears its flag, so the isCheck test below
        // reads false and the selection becomes null.
        if (this.reasonsBeanSelect != null) {
            reasonsBeanSelect.setCheck(false);
            mTakeAwayCommentAdapter.notifyItemChanged(positionSelect);
        }
        if (dataBean.isCheck()) {
            this.reasonsBeanSelect = dataBean;
            positionSelect = pos;
        } else {
            this.reasonsBeanSelect = null;
        }

    }
}
