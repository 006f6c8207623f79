/*
 * Confirms a mall order before payment by rendering the server's verification result (supplier,
 * products, postage, totals, pickup store, coupons), letting the user choose courier delivery or
 * self-pickup, an address and coupons, and then creating the order and handing off to payment. The
 * intent carries an initial verification result, which is rendered directly, and a request body
 * that is kept and resent through the presenter whenever the address or coupon choice changes, so
 * every change comes back through mallVerify and re-renders the screen. CURRENTTYPE, addressBean,
 * discount_coupon and the two totals are shared state read by rendering, submission and payment.
 * EventBus events from the address and payment screens keep the shown address current and close
 * the screen once payment finishes.
 */
package com.talrolor.store.ui.verify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.coupon.bean.ProductsBean;
import com.talrolor.coupon.ui.use.UseCouponListActivity;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.web.PaySelectWebActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.store.R;
import com.talrolor.store.bean.ConfirmOrderBody;
import com.talrolor.store.bean.MallCreateOrderBody;
import com.talrolor.store.bean.MallOrderResult;
import com.talrolor.store.bean.MallProductsBean;
import com.talrolor.store.bean.MallVerifyBodyEntity;
import com.talrolor.store.ui.address.bean.AddressBean;
import com.talrolor.store.ui.address.bean.SaveAddressEntity;
import com.talrolor.store.ui.extractinfo.ExtractInfoActivity;
import com.talrolor.store.ui.verify.adapter.VerifyOrderAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallVerifyOrderActivity extends BaseFrameActivity<MallVerifyOrderPresenter, MallVerifyOrderModel>
        implements MallVerifyOrderContract.View {
    TextView supplierName;
    private TextView mFreight;
    private EditText mRemark;
    private CheckBox mCheckBox;
    private TextView mSubmit;
    private RadioButton mCourier;
    private RadioButton mBringyour;
    private TextView mName;
    private TextView mPhone;
    private TextView mAddress;
    private TextView product_total_price;
    private TextView tvTotal;
    private TextView mPolicy;
    private TextView mTotalPrice;
    RecyclerView  recyclerView;
    TextView  addressNull;
    TextView  tvAddressTitle;
    private LinearLayout llAddress;
    private RelativeLayout mFreightLayout;
    /**
     * Delivery mode: 1 for courier and 2 for self-pickup. It is sent unchanged as the order type
     * on submit, so COURIER and BRINGYOUR must keep these values.
     */
    private int CURRENTTYPE = 1;
    private static final int COURIER = 1;
    private static final int BRINGYOUR = 2;
    private static final int REQUEST_COUPON = 3;
    private AddressBean addressBean;
    /**
     * Amount handed to the payment screen. It holds the full amount for courier and the pickup
     * amount for self-pickup, and a value of zero routes to the native payment flow whatever the
     * pay type.
     */
    private double mPayAmount = 0.00;
    int maxLength = 200;
    /**
     * Pickup contact details, first read from the supplier's pickup store in mallVerify, then
     * replaced by the name and phone returned from ExtractInfoActivity.
     */
    private String bringyourName;
    private String bringyourAddress;
    private String bringyourPhone;
    TextView tvNum;
    TextView tvCanUse;
    TextView tvCanNotUse;

    private String supplier_id;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.courier) {
            CURRENTTYPE = COURIER;
            changeType(COURIER);
        } else if(v.getId()==R.id.bringyour){
            // Type 1 means the supplier only ships by courier, so the pickup choice is refused and
            // the courier button is checked again.
            if(logistics_type==1){
                ToastUtils.showShort("商家暂不支持园区自提");
                mCourier.setChecked(true);
            }else{
                CURRENTTYPE = BRINGYOUR;
                changeType(BRINGYOUR);
            }

        }else if (v.getId() == R.id.rlAddress) {
            // Both targets use request code 0, and onActivityResult tells their results apart by
            // result code: 0 for pickup details and 1 for a chosen address.
            if (CURRENTTYPE == COURIER) {
                Bundle bundle=new Bundle();
                bundle.putSerializable("data",addressBean);
                ARouterUtils.navigation("/store/ShippingAddressActivity",bundle,this,0);

            } else {
                Bundle bundle=new Bundle();
                bundle.putString(IntentBean.NAME,mName.getText().toString());
                bundle.putString("PHONE",mPhone.getText().toString());
                bundle.putString("ADDRESS",mAddress.getText().toString());

                IntentUtils.showIntentForResult(this, ExtractInfoActivity.class,bundle,0);
            }
        } else if (v.getId() == R.id.submit) {
            if (checkInput()) {
               MallCreateOrderBody mallCreateOrderBody=new MallCreateOrderBody();
               mallCreateOrderBody.setRemark(mRemark.getText().toString());
               mallCreateOrderBody.setChannel_type("android");
               // 1 for courier and 2 for pickup, taken straight from CURRENTTYPE.
               mallCreateOrderBody.setOrder_type(CURRENTTYPE);
               mallCreateOrderBody.setProducts(confirmOrderBody.getProducts());
               // Exactly one of pick_info and user_info is filled, matching the chosen delivery
               // mode.
               if(CURRENTTYPE==2){
                   MallCreateOrderBody.PickInfoBean pickInfoBean=new MallCreateOrderBody.PickInfoBean();
                   pickInfoBean.setUsername(mName.getText().toString());
                   pickInfoBean.setPhone(mPhone.getText().toString());
                   pickInfoBean.setAddress(mAddress.getText().toString());
                   mallCreateOrderBody.setPick_info(pickInfoBean);
                   mallCreateOrderBody.setUser_info(null);
               }else{
                   mallCreateOrderBody.setPick_info(null);
                   mallCreateOrderBody.setUser_info(addressBean);
               }
                // Coupon ids from the last verification or from the coupon screen, or null when
                // none are selected.
                mallCreateOrderBody.setDiscount_coupon(discount_coupon);
               mPresenter.mallCreateOrder(mallCreateOrderBody);
            }
        }else if(v.getId()==R.id.tvCanUse){
            Bundle bundle = new Bundle();
            // Each product is reduced to product id, SKU id and quantity for the coupon list. The
            // current selection goes along so the list can show it, and the result returns under
            // REQUEST_COUPON.
            bundle.putInt("type", 3);
             List<ProductsBean> data = new ArrayList<>();
             for (MallProductsBean bean : confirmOrderBody.getProducts()) {
                 data.add(new ProductsBean(bean.getProduct_id(),bean.getSku_id(),bean.getNum()));
             }

              bundle.putSerializable("data", (Serializable) data);
             // Number of usable coupons reported by the most recent verification result.
             bundle.putInt("body",mallVerifyBean.getCanUseCouponCount());
            bundle.putSerializable(IntentBean.COUPON, discount_coupon);
            IntentUtils.showIntentForResult(this, UseCouponListActivity.class, bundle, 3);
        }

    }

    /**
     * Rewrites the address block, freight row and both total labels for the given mode.
     * CURRENTTYPE must already be set by the caller.
     */
    private void changeType(int type) {
        switch (type) {
            case COURIER:
                tvAddressTitle.setText("收货地址");
                if (addressBean != null) {
                    mPhone.setText(addressBean.getMobile());
                    mName.setText(addressBean.getRealname());
                    mAddress.setText(addressBean.getFull_name() + "-" + addressBean.getAddress());
                } else {
                    mPhone.setText("");
                    mName.setText("");
                    mAddress.setText("");
                }
                if(addressBean==null){
                    addressNull.setVisibility(View.VISIBLE);
                    llAddress.setVisibility(View.GONE);
                }else{
                    addressNull.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                }

                // The courier total is the server amount, which includes postage. For example,
                // amount 58.5 with postage 8 shows "合计：¥ 58.5".
                mPayAmount = amount;
                mTotalPrice.setText("合计：" + "¥ " + StringUtils.subZeroAndDot("" + mPayAmount));
                tvTotal.setText("¥" + StringUtils.subZeroAndDot("" + mPayAmount));
                mFreightLayout.setVisibility(View.VISIBLE);

                break;
            case BRINGYOUR:
                tvAddressTitle.setText("自提地址");
                llAddress.setVisibility(View.VISIBLE);
                addressNull.setVisibility(View.GONE);
                // The pickup total excludes postage, and the freight row is hidden because nothing
                // ships.
                mPayAmount = amountPick;
                mPhone.setText(bringyourPhone);
                mFreightLayout.setVisibility(View.GONE);
                mName.setText(bringyourName);
                mAddress.setText(bringyourAddress);
                mTotalPrice.setText("合计：" + "¥ " + StringUtils.subZeroAndDot("" + mPayAmount));
                tvTotal.setText("¥" + StringUtils.subZeroAndDot("" + mPayAmount));
                break;
        }
    }

    private boolean checkInput() {
        // An address is required only for courier. Pickup always has the store's contact fields.
        if (addressBean == null && CURRENTTYPE==COURIER) {
            ToastUtils.showShort("请选择收货地址");
            return false;
        }

        // The return policy box must be ticked before any order is created.
        if (!mCheckBox.isChecked()) {
            ToastUtils.showShort("请阅读并勾选退换货政策");
            return false;
        }
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_verify_order;
    }

    @Override
    public void initView() {
        supplierName=findViewById(R.id.supplierName);
        mCourier = (RadioButton) findViewById(R.id.courier);
        mBringyour = (RadioButton) findViewById(R.id.bringyour);
        addressNull=findViewById(R.id.addressNull);
        tvAddressTitle=findViewById(R.id.tvAddressTitle);
        mName = (TextView) findViewById(R.id.name);
        mPhone = (TextView) findViewById(R.id.phone);
        mAddress = (TextView) findViewById(R.id.address);
        llAddress = findViewById(R.id.llAddress);
        mFreight = (TextView) findViewById(R.id.freight);
        mFreightLayout = findViewById(R.id.freightLayout);
        product_total_price = (TextView) findViewById(R.id.product_total_price);
        mRemark = (EditText) findViewById(R.id.remark);
        mCheckBox = (CheckBox) findViewById(R.id.checkBox);
        mPolicy = (TextView) findViewById(R.id.policy);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        mTotalPrice = (TextView) findViewById(R.id.total_price);
        mSubmit = (TextView) findViewById(R.id.submit);
        recyclerView=findViewById(R.id.recyclerView);
        tvNum = findViewById(R.id.tvNum);
        tvCanNotUse = findViewById(R.id.tvCanNotUse);
        tvCanUse = findViewById(R.id.tvCanUse);
        initRecyclerView(this, recyclerView);
        // The loading state view wraps llContent, so showLoadSir and the load-success and
        // load-failed calls act on that area.
        initLoadingStatusViewIfNeed(findViewById(R.id.llContent));
        // Registered here and unregistered in onDestroy, so events arrive only while the screen
        // exists.
        EventBus.getDefault().register(this);
    }
    @Override
    public void initData() {
       // The intent's "data" is an already fetched verification result, rendered without a network
       // call. "body" is the request kept for every later re-verification.
       mallVerifyBody=(MallVerifyBodyEntity)getIntent().getSerializableExtra("data");
       confirmOrderBody=(ConfirmOrderBody)getIntent().getSerializableExtra("body");
       mallVerify(mallVerifyBody);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void initToolsbar() {
       setTitle("确认订单");
    }

    @Override
    public void setListener() {
        mSubmit.setOnClickListener(this);
        mCourier.setOnClickListener(this);
        mBringyour.setOnClickListener(this);
        findViewById(R.id.rlAddress).setOnClickListener(this);
        mRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Text longer than 200 characters is cut back to 200 and the cursor moves to
                    // the end. Setting the text re-enters this watcher, but the new length passes
                    // the check, so it does not loop.
                    if (s.length() > maxLength) {
                        ToastUtils.showShort("文字已超过输入上限");
                        mRemark.setText(s.subSequence(0, maxLength));
                        mRemark.setSelection(maxLength);
                    }
                }
            }
        });
        tvCanUse.setOnClickListener(this);
    }
    /**
     * Request body reused and changed in place for each re-verification (address, coupons,
     * default-coupon flag).
     */
    MallVerifyBodyEntity mallVerifyBody;
    ConfirmOrderBody confirmOrderBody;
    /**
     * Latest verification result. It stays null until the first render, which makes showLoading
     * choose the full-page loader.
     */
    MallVerifyBodyEntity mallVerifyBean;
    private int logistics_type;
    /**
     * Selected coupon ids sent with the order, reset on each verification and refilled from the
     * server's chosen coupons.
     */
    String [] discount_coupon;
    private double amountPick;
    @Override
    public void mallVerify(MallVerifyBodyEntity data) {
        showLoadSuccess();
        hideLoadDialog();
        mallVerifyBean = data;
        supplierName.setText(data.getSupplier_name());
        AddressBean uBean = data.getUser_info();
        logistics_type =data.getLogistics_type();
        // Types 2 and 3 offer self-pickup, so only they read the pickup store.
        if(logistics_type==2||logistics_type==3){
            bringyourAddress=data.getPick_store().getAddress();
            bringyourName=data.getPick_store().getUsername();
            bringyourPhone=data.getPick_store().getPhone();
        }
        // Type 1 hides the pickup button. Type 2 forces pickup and hides courier. Type 3 leaves
        // both choices visible.
        if(logistics_type==1){
            mBringyour.setVisibility(View.GONE);

        }else if(logistics_type==2){
            CURRENTTYPE=BRINGYOUR;
            changeType(BRINGYOUR);
            mBringyour.setChecked(true);
            mCourier.setVisibility(View.GONE);
            addressNull.setVisibility(View.GONE);
        }
        // Courier is possible here. The block below sets the final address visibility again from
        // addressBean.
        if(logistics_type!=2){
            if(data.getUser_info()==null ){
                addressNull.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.VISIBLE);
            }else{
                addressNull.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
            }
        }
        recyclerView.setAdapter(new VerifyOrderAdapter(R.layout.item_mall_verify_order,data.getProducts()));
        mFreight.setText(getResources().getString(R.string.cny)+StringUtils.subZeroAndDot(String.valueOf(data.getPostage())));
        amount=DoubleUtils.bigDecimal(data.getAmount());
        mPayAmount=amount;
        // Example: amount 58.5 and postage 8 give a pickup amount of 50.5, passed through
        // DoubleUtils.bigDecimal again after the subtraction.
        amountPick=DoubleUtils.bigDecimal(data.getAmount())-data.getPostage();
        amountPick=DoubleUtils.bigDecimal(amountPick);
        product_total_price.setText("¥"+data.getProduct_total_price());
        // Pickup mode, either forced by type 2 or chosen earlier by the user. Only the totals are
        // refreshed, and the pickup contact fields stay as they are.
        if(CURRENTTYPE==2){
            mPayAmount=amountPick;
            mTotalPrice.setText("合计：" + "¥ " + StringUtils.subZeroAndDot("" + amountPick));
            tvTotal.setText("¥ "+StringUtils.subZeroAndDot("" + amountPick));
        }else{
            // An address the user already chose survives re-verification. The server's default
            // user address fills in only when none is set.
            if(addressBean==null){
                addressBean=uBean;
            }
            if (addressBean != null) {
                mPhone.setText(addressBean.getMobile());
                mName.setText(addressBean.getRealname());
                mAddress.setText(addressBean.getFull_name() + "-" + addressBean.getAddress());
            }

            if(addressBean==null){
                addressNull.setVisibility(View.VISIBLE);
                llAddress.setVisibility(View.GONE);
            }else{
                addressNull.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
            }
            // The courier totals show the server amount as returned rather than the rounded amount
            // field.
            mTotalPrice.setText("合计：" + "¥ " + StringUtils.subZeroAndDot("" + data.getAmount()));
            tvTotal.setText("¥ "+StringUtils.subZeroAndDot("" + data.getAmount()));
        }

        SpannableString str = new SpannableString("同意《退换货政策》");
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.lunch(MallVerifyOrderActivity.this, data.getExchanged_text(), "退换货政策",false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(getResources().getColor(R.color.theme_color));
                //设置是否下划线
                ds.setUnderlineText(false);
                //设置清除阴影
                ds.clearShadowLayer();
            }
        };
        int end = str.length();
        // "同意《退换货政策》" has 9 characters, so the clickable span covers indices 2 to 9, the bracketed
        // policy title.
        int begin = end - 7;
        str.setSpan(policySpan, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPolicy.setText(str);
        // Without LinkMovementMethod the span would be drawn but taps on it would not reach
        // onClick.
        mPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        supplier_id = data.getSupplier_id();
        // Cleared first so that a result without usable coupons leaves no earlier selection to
        // send.
        discount_coupon=null;
        if (data.getCanUseCoupon()) {
            tvCanUse.setVisibility(View.VISIBLE);
            discount_coupon = mallVerifyBean.getCoupons();
            // When the server already applied coupons, the count and discount replace the "可用"
            // hint.
            if(discount_coupon!=null&&discount_coupon.length>0){
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText("已选" + discount_coupon.length + "张");
                tvCanUse.setText("-¥" + data.getDiscount_amount());
            }else{
                tvNum.setVisibility(View.GONE);
                tvCanUse.setText("可用");
            }

        } else {
            // No usable coupons, so only the "can't use" label remains.
            tvCanUse.setVisibility(View.GONE);
            tvNum.setVisibility(View.GONE);
            tvCanNotUse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void mallCreateOrder(MallOrderResult data) {
        String order_id=data.getOrder_id();
        // A pay type of 0 or a zero amount goes to the native pay-method screen. Any other pay
        // type opens the server's H5 pay page in a web view.
        if(data.getPayType()==0||mPayAmount==0){
            PayIntentBean payIntentBean = new PayIntentBean("supplier_id",supplier_id,Integer.parseInt(order_id),"/api/bussfun/api/fun/getProductPayPattern", "/api/anybussmall/api/malls/orders/pay",mPayAmount,true);
            payIntentBean.setType(PayUtils.PAY_TYPE_MALL);
            PayUtils.startPayActivity(this, payIntentBean);

        }else{
            Bundle bundle= new Bundle();
            bundle.putString("data",data.getPayH5());
            bundle.putString(IntentBean.ORDER_ID,order_id);
            bundle.putBoolean("type",true);
            IntentUtils.showIntent(this, PaySelectWebActivity.class,bundle);
        }
    }

    @Override
    public void verifyFail(int code,String message) {
        if(!TextUtils.isEmpty(message)){
            ToastUtils.showToast(message);
        }
        showLoadFailed();
        hideLoadDialog();
        if(code==-39246){
            discount_coupon=null;
            // confirmOrderBody is checked here because this can fire before initData has stored
            // it.
            if(confirmOrderBody!=null){
                confirmOrderBody.setDiscount_coupon(null);
                confirmOrderBody.setUseDefaultCoupon(0);
                mPresenter.mallVerify(confirmOrderBody);
            }
        }else{
            finish();
        }

    }

    @Override
    public void mallCreateOrderFail(int code,String message) {
        if(!TextUtils.isEmpty(message)){
            ToastUtils.showToast(message);
        }
        if(code==-39246) {
            discount_coupon = null;
            confirmOrderBody.setDiscount_coupon(null);
            confirmOrderBody.setUseDefaultCoupon(0);
            mPresenter.mallVerify(confirmOrderBody);
        }
    }

    @Override
    public void showLoading() {
        if (mallVerifyBean == null) {
            showLoadSir();
        } else {
            showLoadDialog();
        }

    }

    @Override
    public void toastShort(String text) {
        ToastUtils.showShort(text);

    }

    @Override
    public void toastLong(String text) {
        // Hides any loading dialog before showing the message.
        hideLoadDialog();
        ToastUtils.showShort(text);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 carries edited pickup name and phone, and the address label stays
        // unchanged.
        if (data != null && requestCode==0 && resultCode==0) {
            mName.setText(data.getStringExtra(IntentBean.NAME));
            mPhone.setText(data.getStringExtra("PHONE"));
            bringyourName=data.getStringExtra(IntentBean.NAME);
            bringyourPhone=data.getStringExtra("PHONE");
        }else if (data!=null && data.getSerializableExtra("ADDRESS")!=null && requestCode==0 && resultCode==1){
            addressBean=(AddressBean) data.getSerializableExtra("ADDRESS");
            mName.setText(addressBean.getRealname());
            mPhone.setText(addressBean.getMobile());
            mAddress.setText(addressBean.getFull_name()+"-"+addressBean.getAddress());
            addressNull.setVisibility(View.GONE);
            llAddress.setVisibility(View.VISIBLE);
            confirmOrderBody.setAddress(addressBean);
            mPresenter.mallVerify(confirmOrderBody);
        }else if(requestCode == REQUEST_COUPON && resultCode ==RESULT_OK){
            if(data!=null){
                discount_coupon=data.getStringArrayExtra("data");
            }else{
                discount_coupon=null;
            }
            confirmOrderBody.setDiscount_coupon(discount_coupon);
            confirmOrderBody.setUseDefaultCoupon(0);
            mPresenter.mallVerify(confirmOrderBody);
        }

    }

    /**
     * Full payable amount including postage, normalized by DoubleUtils.bigDecimal in mallVerify
     * and used by changeType for courier.
     */
    double amount;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if(messageEvent.getCode()== EventCode.EVENT_CODE_PAY_FINISH){
            finish();
        }else if(messageEvent.getCode()== EventCode.MALL_REFRESH_ADDRESS) {
            if (messageEvent.getObject() != null) {
                SaveAddressEntity data = (SaveAddressEntity) messageEvent.getObject();
                // The event id is compared with both id and address_id, because either one may
                // identify the current address.
                if (addressBean != null && (addressBean.getId() == data.getId()||addressBean.getAddress_id() == data.getId())) {
                    addressBean.setRealname(data.getRealname());
                    addressBean.setMobile(data.getMobile());
                    addressBean.setProvince_id(data.getProvince_id());
                    addressBean.setCity_id(data.getCity_id());
                    addressBean.setCounty_id(data.getCounty_id());
                    addressBean.setAddress(data.getAddress());

                    // The region name is kept when the edit sends none, so the "region-address"
                    // label stays complete.
                    if (!TextUtils.isEmpty(data.getFull_name())) {
                        addressBean.setFull_name(data.getFull_name());
                    }
                    mName.setText(addressBean.getRealname());
                    mPhone.setText(addressBean.getMobile());
                    mAddress.setText(addressBean.getFull_name() + "-" + addressBean.getAddress());
                    addressNull.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    confirmOrderBody.setAddress(addressBean);
                    mPresenter.mallVerify(confirmOrderBody);

                }
            }
        } else if(messageEvent.getCode()== EventCode.MALL_DELETE_ADDRESS){
            if (messageEvent.getObject() != null) {
                int data = (int) messageEvent.getObject();
                // Only deleting the address in use clears it. Re-verification then runs with no
                // address.
                if (addressBean != null && (addressBean.getId() == data||addressBean.getAddress_id() == data)) {
                    addressBean=null;
                    addressNull.setVisibility(View.VISIBLE);
                    llAddress.setVisibility(View.GONE);
                    confirmOrderBody.setAddress(null);
                    mPresenter.mallVerify(confirmOrderBody);
                }
            }
        }
    }

    @Override
    public void gone(boolean z, View view) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void inVisible(View view) {
    }

    @Override
    public void visible(boolean z, View view) {
    }

}
