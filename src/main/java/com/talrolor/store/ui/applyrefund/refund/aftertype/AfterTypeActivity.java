/*
 * Shows one product passed in through the intent as a ProductsBean under IntentBean.DATE, filling
 * the same fields the refund item row uses, and offers one option row. Tapping refundsLayout opens
 * RefundAndReturnTheProductActivity with this screen's extras and then closes this screen.
 * initView both looks up the views and fills them from the bean, and setListener wires the single
 * click afterwards.
 */
package com.talrolor.store.ui.applyrefund.refund.aftertype;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ProductsBean;
import com.talrolor.store.ui.applyrefund.refund.RefundAndReturnTheProductActivity;

public class AfterTypeActivity extends BaseFrameActivity {
    private TextView mStatusRefund1;
    private TextView mStatusRefund2;
    private TextView mText;
    private RelativeLayout mRefundsLayout;
    ProductsBean productsBean;
    private ImageView mImage;
    private TextView mName;
    private TextView mAttrs;
    private TextView mStatus;
    private TextView mPrice;
    private TextView mNum;
    TextView tvOriginalPrice;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refundsLayout) {
            // The whole incoming extras Bundle is forwarded unchanged, so the next screen receives
            // the same ProductsBean and any other keys. finish() removes this screen from the back
            // stack, so going back from the next screen skips it.
            IntentUtils.showIntentGreen(this, RefundAndReturnTheProductActivity.class, getIntent().getExtras());
            finish();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_after_type;
    }

    @Override
    public void initView() {
        mImage =  findViewById(R.id.image);
        mName =  findViewById(R.id.name);
        mAttrs =  findViewById(R.id.attrs);
        mPrice =  findViewById(R.id.price);
        mStatusRefund1 =  findViewById(R.id.statusRefund1);
        mStatusRefund2 =  findViewById(R.id.statusRefund2);
        mStatus =  findViewById(R.id.status);
        mNum =  findViewById(R.id.num);
        mText =  findViewById(R.id.text);
        tvOriginalPrice =  findViewById(R.id.tvOriginalPrice);
        mRefundsLayout =  findViewById(R.id.refundsLayout);
        // Precondition: the launching intent must carry a ProductsBean under IntentBean.DATE. If
        // it is absent, productsBean is null and the getters below throw.
        productsBean = (ProductsBean) getIntent().getSerializableExtra(IntentBean.DATE);


        // Same sizing as the list row: a 100 by 100 square through UnitUtils.dip2px, with
        // RelativeLayout params and a rounded corner radius of 4 passed the same way.
        mImage.setLayoutParams(new RelativeLayout.LayoutParams(UnitUtils.dip2px(this, 100), UnitUtils.dip2px(this, 100)));
        ImageUtils.loadImgByGlideWithRound(this, productsBean.getProduct_image(), mImage, UnitUtils.dip2px(this, 4));
        mName.setText(productsBean.getProduct_name());
        mAttrs.setText(productsBean.getProduct_sku());
        mPrice.setText(getResources().getString(R.string.cny) + productsBean.getProduct_price());
        mNum.setText("x" + productsBean.getProduct_num());
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The original price is made visible and filled only when the bean carries a non-empty
        // value. The strike-through paint flag above is applied either way.
        if (!TextUtils.isEmpty(productsBean.getProduct_original_price())) {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText("¥" + productsBean.getProduct_original_price());
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("售后类型");
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // Relies on initView having already assigned mRefundsLayout. The activity itself is the
        // listener, so taps land in onClick above.
        mRefundsLayout.setOnClickListener(this);
    }
}
