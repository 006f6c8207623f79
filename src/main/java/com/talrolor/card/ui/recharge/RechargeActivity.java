/*
 * Drives the card recharge flow. The user picks an amount from a three-column grid and a payment
 * channel, and the presenter then creates a charge on the server. The charge JSON is passed to
 * PingppActivity. When it reports success, the order number parsed from that JSON is sent back
 * through orderPaying, and a dialog navigates to the card detail or QR code screen. The fields
 * money, pay_type, msgSuccess and merchant_order_no carry state between the click handlers, the
 * presenter callback and onActivityResult.
 */
package com.talrolor.card.ui.recharge;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.bean.CardRechargePostBean;
import com.talrolor.card.ui.detail.CardDetailActivity;
import com.talrolor.card.ui.homepay.HomeQRCodeActivity;
import com.talrolor.card.ui.recharge.adapter.RechargeAdapter;
import com.talrolor.card.weight.paySelectView;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.pingpp.PingppActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseFrameActivity<RechargePresenter, RechargeModel> implements RechargeContract.View {

    private RecyclerView card_recycler;
    private paySelectView card_rlPay;
    private RechargeAdapter rechargeAdapter;

    /**
     * Zero means no channel chosen yet. onClick will not start a charge until the paySelectView
     * callback sets 1 or 2.
     */
    private int pay_type = 0; //1支付宝2微信
    /**
     * Null until a preset tile is tapped or a custom amount comes back from
     * CustomRechargeActivity.
     */
    private String money;
    /**
     * Server message from the charge response, shown in the success dialog. If it is empty, a
     * default text is used.
     */
    private String msgSuccess;
    /**
     * Parsed from the charge JSON in card_charge and sent to orderPaying once payment succeeds.
     */
    private String merchant_order_no;

    private CardBean cardBean;
    private String card_no;
    private boolean isDZK = false;
    private TextView tvDesc;

    /**
     * Starts empty and is then replaced by the presenter's list, whose last entry is the
     * custom-amount slot.
     */
    List<String> stringList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_recharge;
    }

    @Override
    public void initView() {
        card_recycler = (RecyclerView) findViewById(R.id.card_recycler);
        card_recycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        card_rlPay = (paySelectView) findViewById(R.id.card_rlPay);
        tvDesc = (TextView) findViewById(R.id.tvDesc);

        //添加分割线
        HashMap<String, Integer> config = new HashMap<>();
        config.put("left_decoration", UnitUtils.dip2px(this, 18));
        config.put("top_decoration", UnitUtils.dip2px(this, 23));
        card_recycler.addItemDecoration(new RecycleViewDivider(config));

        rechargeAdapter = new RechargeAdapter(R.layout.card_item_recharge, stringList);
        card_recycler.setAdapter(rechargeAdapter);
        rechargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //自定义充值金额
                if (position == stringList.size() - 1) {
                    startActivityForResult(new Intent(RechargeActivity.this, CustomRechargeActivity.class), 105);
                } else {
                    money = stringList.get(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The launching intent must carry a CardBean under "card_detail", because its card number
        // is read straight away.
        cardBean = (CardBean) getIntent().getSerializableExtra("card_detail");
        card_no = cardBean.getCard_no();
        isDZK = cardBean.isDZK();

        // The presenter answers synchronously through initRechargeData, which needs
        // rechargeAdapter already created in initView.
        mPresenter.initRechargeData(isDZK);

        if (!TextUtils.isEmpty(cardBean.getYzk_warn_text())) {
            tvDesc.setText(cardBean.getYzk_warn_text());
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("充值");
        setBarLineVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        findViewById(R.id.card_pay).setOnClickListener(this);

        card_rlPay.setOnItemClick(new paySelectView.onItemClick() {
            @Override
            public void onClick(String pay_type) {
                // Any value other than "ali" maps to 2.
                if (pay_type.equals("ali")) {
                    RechargeActivity.this.pay_type = 1;
                } else {
                    RechargeActivity.this.pay_type = 2;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The payment channel is checked before the amount, so with neither chosen only the
        // channel prompt appears.
        if (pay_type == 0) {
            ToastUtils.showToast("请选择支付方式");
            return;
        }

        if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast("请选择充值金额");
            return;
        }

        mPresenter.card_charge(new CardRechargePostBean(card_no, money, pay_type));
    }

    @Override
    public void initRechargeData(List<String> data) {
        // stringList is set to the same list handed to the adapter. That way the set on the last
        // slot in onActivityResult changes what the grid shows.
        stringList = data;
        rechargeAdapter.setNewData(data);
        rechargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void card_charge(String msg, String charge) {
        msgSuccess = msg;
        //获取充值订单号
        JSONObject jo;
        try {
            // If parsing fails, merchant_order_no keeps its previous value, and the payment screen
            // still opens.
            jo = new JSONObject(charge);
            merchant_order_no = jo.optString("merchant_order_no");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(RechargeActivity.this, PingppActivity.class);
        intent.putExtra("charge", charge);
        // The result for 102 is handled in onActivityResult by the RESULT_OK branch, which does
        // not test the request code.
        startActivityForResult(intent, 102);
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
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean b, View viewById) {

    }

    @Override
    public void inVisible(View viewById) {

    }

    @Override
    public void gone(boolean b, View viewById) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //自定义金额
        if (requestCode == 105 && data != null) {
            money = data.getStringExtra("custom");
            stringList.set(stringList.size() - 1, money);
            rechargeAdapter.notifyItemChanged(stringList.size() - 1);
        } else if (resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            // 处理返回值
            if (result.equals("success")) {
                // If a dialog is already showing, success was already handled, so a second backend
                // notification and a second dialog are avoided.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                // The backend is told the order was paid before the dialog appears. The presenter
                // ignores the response.
                mPresenter.orderPaying(merchant_order_no);

                if (TextUtils.isEmpty(msgSuccess)) {
                    msgSuccess = "扣款成功，请截图保存此页面！稍后请查询消费记录，确认充值是否到账。";
                }

                dialog = new CustomDialog.Builder(this)
                        .setMessage(msgSuccess)
                        .setNegativeBtnShow(false)
                        .setPositiveButton(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent intent;
                                // If CardDetailActivity is in the AppManager stack, it is finished
                                // and reopened with is_refresh so it shows the new balance.
                                // Otherwise the QR code screen is restarted.
                                if (AppManager.getAppManager().isAddActivity(CardDetailActivity.class)) {
                                    AppManager.getAppManager().finishActivity(CardDetailActivity.class);

                                    intent = new Intent(RechargeActivity.this, CardDetailActivity.class);
                                    intent.putExtra("card_detail", cardBean);
                                    intent.putExtra("is_refresh", true);
                                } else {
                                    AppManager.getAppManager().finishActivity(HomeQRCodeActivity.class);
                                    intent = new Intent(RechargeActivity.this, HomeQRCodeActivity.class);
                                }

                                startActivity(intent);
                                finish();
                            }
                        })
                        .create();
                dialog.show();
            } else if (result.equals("invalid")) {
                // The "invalid" result is reported as the WeChat client not being installed.
                ToastUtils.showToast("您还未安装微信客户端");
                finish();
            } else if (result.equals("cancel")) {
                ToastUtils.showToast("支付取消");
                finish();
            } else {
                ToastUtils.showToast("支付失败");
                finish();
            }
        }
    }

    /**
     * Read by the guard in onActivityResult and cleared in onDestroy.
     */
    CustomDialog dialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
