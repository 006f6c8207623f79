/*
 * Shows the products and price of an order passed in through the launching Intent and lets the
 * user submit a refund request for it. initView reads the order id, product list and price text
 * from the Intent extras and fills the list and price label. The button opens a yes/no
 * confirmation dialog. Confirming sends a RefundBody to the presenter, which later calls refund
 * with the server result, and that callback opens the detail screen. The loading, toast and
 * visibility callbacks are left empty, so the presenter's calls to them have no visible effect
 * here.
 */
package com.cylato.ui.activity.mall.orders.applyrefund;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallOrderDetailItemAdapter;
import com.cylato.entity.IntentBean;
import com.cylato.entity.ProductsBean;
import com.cylato.entity.RefundBody;
import com.cylato.entity.RefundEntity;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.ui.activity.mall.orders.applyrefund.detail.ToApplyRefundDetailActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.cylato.widget.TitleBar;

import java.util.List;

public class ToApplyRefundActivity extends BaseFrameActivity<ToApplyRefundPresenter, ToApplyRefundModel> implements ToApplyRefundContract.View
{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.button)
    Button button;
    private int state = 7;
    /**
     * Order id from the Intent, 0 when the extra is absent; it is the only value put into the
     * refund request.
     */
    private int id;
    MallOrderDetailItemAdapter mMallOrderDetailItemAdapter;
    List<ProductsBean> productsBeans;
    CustomDialog dialog;

    @Override
    public void initView()
    {
        button.setText("申请退款");
        id = getIntent().getIntExtra(IntentBean.ID, 0);
        // Unchecked cast: the sender must store a List of ProductsBean under this key or a
        // ClassCastException follows, and a missing extra gives null, which is handed to the
        // adapter as is.
        productsBeans =(List< ProductsBean>) getIntent().getSerializableExtra(IntentBean.MALLORDERDATA);
        initRecyclerViewNoLine(this, recyclerView);
        mMallOrderDetailItemAdapter = new MallOrderDetailItemAdapter(R.layout.item_mall_order_adapter_item, productsBeans);
        recyclerView.setAdapter(mMallOrderDetailItemAdapter);
        // Puts the currency string resource in front of the raw price text from the Intent; with
        // no price extra, string concatenation appends the word null.
        price.setText(getResources().getString(R.string.yuan) + getIntent().getStringExtra(IntentBean.PRICE));
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initToolsbar()
    {
        getSupportTitleBar().setTitle("申请退款");
        getSupportTitleBar().setOnTitleBarClick(new TitleBar.OnTitleBarClick()
        {
            @Override
            public void leftClick()
            {
                finish();
            }

            @Override
            public void rightClick()
            {

            }
        });
    }

    @Override
    public void setListener()
    {
        // Registers the activity itself, so every click lands in onClick below, which filters by
        // view id.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.button)
        {
            // Kept in a field so the anonymous listeners can dismiss it; each tap builds a new
            // dialog and overwrites the field.
            dialog = new CustomDialog.Builder(this)
                    .setMessage("是否确认提交退款申请？")
                    .setNegativeButton("否", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("是", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Only the id is set, so nothing else from this screen, such as the
                            // products or price, travels with the request.
                            RefundBody body = new RefundBody();
                            body.setId(id);
                            mPresenter.refund(body);
                            // Closes the dialog as soon as the request is started, without waiting
                            // for the reply, which arrives later through refund.
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_apply_refund;
    }

    @Override
    public void refund(RefundEntity entity)
    {

        // Passes on the order id returned by the server, not the local id field.
        Bundle bundle=new Bundle();
        bundle.putInt(IntentBean.ORDER_ID,entity.getOrder_id());
        IntentUtils.showIntent(this, ToApplyRefundDetailActivity.class,bundle);
    }

    @Override
    public void gone(boolean z, View view)
    {

    }

    @Override
    public void hideLoading()
    {

    }

    @Override
    public void inVisible(View view)
    {

    }

    @Override
    public void showLoading()
    {

    }

    @Override
    public void toastLong(String s)
    {

    }

    @Override
    public void toastShort(String s)
    {

    }

    @Override
    public void visible(boolean z, View view)
    {

    }
}
