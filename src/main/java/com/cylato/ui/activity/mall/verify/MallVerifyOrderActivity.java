/*
 * Runs the order confirmation step of the mall checkout. It takes the cart settlement from the
 * launching intent and sends it for verification, and it separately loads the user's saved
 * addresses. The verification reply fills the product list, postage, subtotal, total and
 * return-policy text. The address reply and address events from the picker fill the recipient
 * views and address_id. Submitting needs a chosen address and a ticked policy box; it then creates
 * the order, and the reply opens the payment screen with the supplier and order ids. The activity
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.cylato.ui.activity.mall.verify;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.MallVerifyOrderAdapter;
import com.cylato.entity.AddressEntity;
import com.cylato.entity.IntentBean;
import com.cylato.entity.MallAddressEntity;
import com.cylato.entity.MallCreatOrderBody;
import com.cylato.entity.MallOrderResult;
import com.cylato.entity.MallVefifyBodyEntity;
import com.cylato.entity.ShoppingCartSettlementEntity;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MallAddressEventMessage;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.mall.address.MallAddressActivity;
import com.cylato.ui.activity.mall.payway.MallPayWayActivity;
import com.cylato.ui.activity.restaurant.unsubscribepolicy.UnsubscribePolicyActivity;
import com.cylato.widget.TitleBar;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class MallVerifyOrderActivity extends BaseFrameActivity<MallVerifyOrderPresenter, MallVerifyOrderModel> implements MallVerifyOrderContract.View {


    /**
     * Set from the verification reply and passed to the payment screen. Until mallVerify runs it
     * keeps the int default 0.
     */
    private int supplier_id;//商家id

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_verify_order;
    }

    //填写收货地址的按钮
    @BindView(R.id.addressLayout)
    LinearLayout addressLayout;
    //填写收货地址的按钮
    @BindView(R.id.addAddressLayout)
    LinearLayout addAddressLayout;
    //商品列表
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    //商品列表适配器
    MallVerifyOrderAdapter mallVerifyOrderAdapter;
    //运费
    @BindView(R.id.freight)
    TextView freight;
    //小计
    @BindView(R.id.subtotal)
    TextView subtotal;
    //总计
    @BindView(R.id.total_price)
    TextView total_price;
    //提交订单按钮
    @BindView(R.id.submit)
    TextView submit;
    //退换货政策说明
    @BindView(R.id.policy)
    TextView policy;
    //地址姓名
    @BindView(R.id.name)
    TextView name;
    //地址手机号
    @BindView(R.id.phone)
    TextView phone;
    //地址
    @BindView(R.id.address)
    TextView address;
    //选择已查看退换货政策按钮
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    //支持无理由退货还是不支持
    private String spannableStr;

    /**
     * Cart settlement from the intent. It is sent for verification, and its products are reused
     * when the order is created.
     */
    ShoppingCartSettlementEntity shoppingCartSettlementEntity;

    /**
     * -1 means no address has been chosen, which checkInput rejects. It is overwritten by the
     * verification reply, by the default address in the address list and by the picker event,
     * whichever runs last.
     */
    private int address_id = -1;//地址ID,默认为-1
    /**
     * Stored from the order reply; the payment screen is given the id straight from the result.
     */
    private int order_id;//订单ID

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both address rows open the picker. The chosen address is applied by Event when a
            // MALLADDRESSCODE message is posted.
            case R.id.addAddressLayout://填写收货地址
            case R.id.addressLayout://填写收货地址
                IntentUtils.showIntentForResult(this, MallAddressActivity.class, 0);
                break;
            case R.id.submit://提交订单
                // Only the address id and the cart products are set on the order body here.
                if (checkInput()) {
                    MallCreatOrderBody mallCreatOrderBody = new MallCreatOrderBody();
                    MallCreatOrderBody.UserInfoBean userInfoBean = new MallCreatOrderBody.UserInfoBean();
                    userInfoBean.setAddress_id(address_id);
                    mallCreatOrderBody.setUser_info(userInfoBean);
                    mallCreatOrderBody.setProducts(shoppingCartSettlementEntity.getProducts());
                    mPresenter.mallCreatOrder(mallCreatOrderBody);
                }
                break;
        }
    }

    /**
     * The address is checked before the policy box, so with neither set only the address toast
     * appears. Each failure shows one toast and stops submission.
     */
    private boolean checkInput() {
        if (address_id == -1) {
            ToastUtils.showShort(this, "请选择收货地址");
            return false;
        }
        if (!checkBox.isChecked()) {
            ToastUtils.showShort(this, "请阅读并勾选退换货政策");
            return false;
        }
        return true;
    }

    @Override
    public void initView() {
        // Registered before any request starts so that a picker event can reach Event; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // If the extra is absent this is null, and it is passed on as is to mallVerify and later
        // to the order body.
        shoppingCartSettlementEntity = (ShoppingCartSettlementEntity) getIntent().getSerializableExtra(IntentBean.MALLCARTVERIFYDATA);
        initRecyclerView(this, recyclerView);
        mallVerifyOrderAdapter = new MallVerifyOrderAdapter(R.layout.item_mall_verify_order);
        recyclerView.setAdapter(mallVerifyOrderAdapter);
    }

    @Override
    public void initData() {
        // Both requests are issued together and nothing orders their replies, so either mallVerify
        // or mallAddress may be the last to set address_id.
        mPresenter.mallVerify(shoppingCartSettlementEntity);
        mPresenter.mallAddress(0);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("确认订单");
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
        addressLayout.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void mallVerify(MallVefifyBodyEntity entity) {
        if (entity.getUser_info() != null) {
            address_id = entity.getUser_info().getId();
        }
        if (entity.getUser_info() == null) {
            addAddressLayout.setVisibility(View.VISIBLE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
        }
        mallVerifyOrderAdapter.setNewData(entity.getProducts());
        // Zero postage shows the free-shipping label. Any other value is shown right after the
        // currency string from R.string.yuan.
        if (entity.getPostage() == 0) {
            freight.setText("包邮");
        } else {
            freight.setText(getResources().getString(R.string.yuan) + entity.getPostage());
        }
        subtotal.setText(getResources().getString(R.string.yuan) + entity.getSubtotal());
        total_price.setText(getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(entity.getAmount()) + "(含运费)");
        // is_exchanged 0 selects the text saying returns without a reason are supported; any other
        // value selects the text saying they are not.
        if (entity.getIs_exchanged() == 0) {//可无理由退货
            spannableStr = "此商品支持七天无理由退货，勾选表示您已了解。点击《退换货政策》查看详情";
        } else {
            spannableStr = "此商品不支持七天无理由退货，勾选表示您已了解。点击《退换货政策》查看详情";
        }
        SpannableString spannableString = new SpannableString(spannableStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString(IntentBean.TITLE, "退换货政策");
                bundle.putString(IntentBean.CONTEXT, Constans.MALL_REFUND);
                IntentUtils.showIntent(MallVerifyOrderActivity.this, UnsubscribePolicyActivity.class, bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the base link styling, then recolors the link with the theme color and
                // removes the underline and shadow.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.theme_color));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Both texts end with the same 11 characters, 《退换货政策》查看详情, so offsets counted from the end
        // fit either one. The start, length-11, is the opening bracket, and the end, length-4,
        // stops before the last four characters. This makes the 7 characters 《退换货政策》 the clickable
        // link.
        spannableString.setSpan(clickableSpan, spannableStr.length() - 11, spannableStr.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //最后需要让TextView显示的地方调用一下这句话
        policy.setText(spannableString);
        // LinkMovementMethod lets taps on the span reach its onClick; without it the link text is
        // shown but does not respond.
        policy.setMovementMethod(LinkMovementMethod.getInstance());
        supplier_id = entity.getSupplier_id();
    }

    @Override
    public void mallCreatOrder(MallOrderResult result) {
        order_id = result.getOrder_id();
        Bundle bundle = new Bundle();
        // supplier_id comes from the most recent verification reply.
        bundle.putInt(IntentBean.SUPPLIERS_ID, supplier_id);
        bundle.putInt(IntentBean.SUPPLIERS_ORDER_ID, result.getOrder_id());
        IntentUtils.showIntent(this, MallPayWayActivity.class, bundle);
    }

    @Override
    public void mallAddress(AddressEntity entity) {
        if (entity != null) {
            if (entity.getAddress() != null && entity.getAddress().size() != 0) {
                for (int i = 0; i < entity.getAddress().size(); i++) {
                    if (entity.getAddress().get(i).getIs_default() == 2) {//默认地址
                        name.setText(entity.getAddress().get(i).getRealname());
                        phone.setText(entity.getAddress().get(i).getMobile());
                        address.setText(entity.getAddress().get(i).getFull_name() + entity.getAddress().get(i).getAddress());
                        address_id = entity.getAddress().get(i).getId();
                    }
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // Loading display is handed to the view delegate supplied by BaseFrameActivity.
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MallAddressEventMessage message) throws JSONException {
        if (message.getCode() == EventCode.MALLADDRESSCODE) {//收货地址回传
            // The event message holds JSON for a MallAddressEntity. The address fields are read
            // from its getNativeMap object, and that id replaces address_id, so a picked address
            // overrides the default.
            MallAddressEntity entity = new Gson().fromJson(message.getMsg(), MallAddressEntity.class);
            name.setText(entity.getNativeMap().getRealname());
            phone.setText(entity.getNativeMap().getMobile());
            address.setText(entity.getNativeMap().getFull_name() + entity.getNativeMap().getAddress());
            address_id = entity.getNativeMap().getId();
        }
    }


    /**
     * The visibility callbacks of the view interface have empty bodies here.
     */
    @Override
    public void visible(boolean showStatus, View visibleView) {

    }

    @Override
    public void inVisible(View invisibleView) {

    }

    @Override
    public void gone(boolean showStatus, View goneView) {

    }


}
