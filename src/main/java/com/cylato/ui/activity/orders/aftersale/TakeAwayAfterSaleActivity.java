/*
 * Refund request screen for a takeaway order. initView reads the restaurant and order ids, name
 * and image from the launching intent and shows the image and name. It also sets up an empty
 * reason list. initData asks the presenter for the selectable reasons, and these replace the
 * adapter's data. Pressing the button requires at least one checked reason and then submits the
 * order id with the whole reason list. A successful submit sets result code RESULTCODE and closes
 * the screen.
 */
package com.cylato.ui.activity.orders.aftersale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayAfterSaleAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.TakeAwayAfterSaleBody;
import com.cylato.entity.TakeAwayAfterSaleEntity;
import com.cylato.entity.TakeAwayAfterSaleReasonEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

public class TakeAwayAfterSaleActivity extends BaseFrameActivity<TakeAwayAfterSalePresenter, TakeAwayAfterSaleModel> implements TakeAwayAfterSaleContract.View {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds the reason entities, including their checked flags, which checkInput and the submit
     * body both read.
     */
    TakeAwayAfterSaleAdapter mTakeAwayCommentAdapter;
    @BindView(R.id.button)
    Button button;
    /**
     * Read from the intent in initView; missing int extras default to 0.
     */
    private int restaurant_id;
    private String restaurant_name, restaurant_image;
    private int order_id;
    /**
     * Rewritten on every checkInput call, so it reflects only the latest button press.
     */
    private boolean isChecked=false;
    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean animation, View view) {

    }

    @Override
    public void gone(boolean animation, View view) {

    }

    @Override
    public void initView() {
        button.setText("申请退款");
        // The restaurant id and name use literal extra keys while the order id and image use
        // IntentBean constants, so the caller must supply both kinds of key.
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        restaurant_name = getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image = getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);
        new GlideUtils(this).showImageView(this, restaurant_image, imageView);
        name.setText(restaurant_name);
        initRecyclerViewNoLine(this, recyclerView);
        mTakeAwayCommentAdapter = new TakeAwayAfterSaleAdapter(R.layout.item_take_away_order_after_sale_adapter);
        // The adapter starts empty; reasons arrive later through takeAwayAfterSaleReason.
        recyclerView.setAdapter(mTakeAwayCommentAdapter);
    }

    @Override
    public void initData() {
        mPresenter.takeAwayAfterSaleReason();
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("申请退款");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                TakeAwayAfterSaleActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    public void setListener() {
        // Registers the activity itself, so button presses reach onClick below.
        button.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_after_sale;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button:
                if (checkInput()) {
                    TakeAwayAfterSaleBody body = new TakeAwayAfterSaleBody();
                    body.setOrder_id(order_id);
                    // Every reason is sent, checked or not; the checked flags inside the list show
                    // which ones the user picked.
                    body.setReasons(mTakeAwayCommentAdapter.getData());
                    mPresenter.takeAwayAfterSale(body);

                }
                break;
        }
    }

    /**
     * Passed to setResult after a successful request, so the launching screen can tell this
     * outcome apart in its result callback.
     */
    public static final int RESULTCODE = 28;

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

    /**
     * Scans every reason for a checked flag; for example, with three reasons and only the second
     * checked it returns true, and with none checked (or an empty list) it shows a short toast and
     * returns false.
     */
    private boolean checkInput() {
        isChecked = false;
        for (int i = 0; i < mTakeAwayCommentAdapter.getData().size(); i++) {
            if (mTakeAwayCommentAdapter.getData().get(i).isChecked()) {
                isChecked = true;
            }
        }

        if (!isChecked) {
            ToastUtils.showShort(this, "请选择取消理由");
        }
        return isChecked;
    }

    @Override
    public void takeAwayAfterSaleReason(TakeAwayAfterSaleReasonEntity body) {
        // Replaces any reasons already shown, so a repeated fetch does not append duplicates.
        mTakeAwayCommentAdapter.setNewData(body.getReasons());
    }

    @Override
    public void takeAwayAfterSale(TakeAwayAfterSaleEntity body) {
        // Sets the result code without a data intent before finishing, so the caller gets only the
        // code.
        setResult(RESULTCODE);
        finish();
    }
}
