/*
 * Screen for cancelling a restaurant order. initView reads the order and restaurant from the
 * launching intent and shows the restaurant's image and name. initData then asks the presenter for
 * the list of cancellation reasons, which fills the adapter. When the button is pressed, at least
 * one reason must be ticked before a refund request goes out. On success the screen returns
 * RESULTCODE and closes.
 */
package com.cylato.ui.activity.restaurant.aftersale;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.TakeAwayAfterSaleAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.RestaurantsOrdersAfterSaleEntity;
import com.cylato.entity.RestaurantsOrdersRefundBody;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.GlideUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.widget.TitleBar;

public class ResturantAfterSaleActivity extends BaseFrameActivity<ResturantAfterSalePresenter, ResturantAfterSaleModel>
        implements ResturantAfterSaleContract.View
{
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.instruction)
    TextView instruction;
    /**
     * Holds the reason items. It feeds both the list on screen and the refund body, so ticks made
     * in the list end up in the request.
     */
    TakeAwayAfterSaleAdapter mResturantAfterSaleAdapter;
    /**
     * order_id and restaurant_id fall back to 0 when the intent lacks the extra; the two strings
     * are null in that case.
     */
    private int order_id;
    private int restaurant_id;
    private String restaurant_name;
    private String restaurant_image;
    /**
     * Set again on every checkInput call, so a result from an earlier press is never reused.
     */
    private boolean isChecked;
    /**
     * Public so that the activity that launched this one can match the result it gets back.
     */
    public static final int RESULTCODE=28;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // A request is built only if checkInput passes, and otherwise nothing is sent.
                if(checkInput())
                {
                    RestaurantsOrdersRefundBody body=new RestaurantsOrdersRefundBody();
                    body.setOrder_id(order_id);
                    // The whole reason list is sent, unticked items included; each item carries
                    // its own checked state.
                    body.setReasons(mResturantAfterSaleAdapter.getData());
                    mPresenter.restaurantsOrderRefund(body);
                }
            default:
                break;
        }
    }

    /**
     * Returns true if any reason is ticked. For example, with three reasons and only the second
     * ticked, the loop sets isChecked on i=1 and the call returns true. With no items or none
     * ticked, it shows a toast asking for a reason and returns false.
     */
    private boolean checkInput() {
        isChecked=false;
        for(int i=0;i<mResturantAfterSaleAdapter.getData().size();i++)
        {
            if(mResturantAfterSaleAdapter.getData().get(i).isChecked())
            {
                isChecked=true;
            }
        }
        if(!isChecked)
        {
            ToastUtils.showShort(this,"请选择取消理由");
        }
        return isChecked;
    }

    @Override
    public void initView() {
        button.setText("取消订单");
        restaurant_id = getIntent().getIntExtra("RESTAURANTS_ID", 0);
        order_id = getIntent().getIntExtra(IntentBean.ORDER_ID, 0);
        restaurant_name=getIntent().getStringExtra("RESTAURANTS_NAME");
        restaurant_image=getIntent().getStringExtra(IntentBean.RESTAURANTS_IMAGE);
        new GlideUtils(this).showImageView(this,restaurant_image,imageView);
        name.setText(restaurant_name);
        // The list must be set up before the adapter is attached on the following lines.
        initRecyclerViewNoLine(this,recyclerView);
        mResturantAfterSaleAdapter=new TakeAwayAfterSaleAdapter(R.layout.item_take_away_order_after_sale_adapter);
        recyclerView.setAdapter(mResturantAfterSaleAdapter);
    }

    @Override
    public void initData() {
        // Runs after initView has created the adapter, which the reasons callback fills.
        mPresenter.restaurantsOrderAfterSale();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_away_after_sale;
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("取消订单");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick() {
            @Override
            public void leftClick() {
                ResturantAfterSaleActivity.this.finish();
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
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void toastShort(String s) {
        ToastUtils.showShort(this,s);
    }

    @Override
    public void toastLong(String s) {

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
    public void restaurantsOrderAfterSale(RestaurantsOrdersAfterSaleEntity resutl) {
        // Replaces any earlier items with the server's reasons, so each item starts unticked
        // unless the server marked it.
        mResturantAfterSaleAdapter.setNewData(resutl.getReasons());
        // The concatenation turns the value into text; a null instruction would be shown as the
        // word null.
        instruction.setText(""+resutl.getInstruction());
    }


    @Override
    public void restaurantsOrderRefund() {
        // Reached only after the refund call succeeds.
        setResult(RESULTCODE);
        finish();
    }
}
