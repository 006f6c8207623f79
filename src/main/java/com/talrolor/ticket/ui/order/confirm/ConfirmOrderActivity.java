/*
 * Confirms a ticket order. It reads the locked order data, price list, auth type and display texts
 * from the starting intent, then shows the tickets, coupon state and payable total, and collects a
 * contact name, a phone number and per-participant form answers. Participants are either blank
 * form rows, one per required person, or partners picked on another screen; on submit, the chosen
 * rows go through checkPartnersData, which fills paramList before the presenter submits. Coupon
 * changes come back through onActivityResult or a coupon re-check, and both end in updateTicket,
 * which refreshes the coupon label, total and ticket list. Leaving by the toolbar or the back key
 * first releases the seat lock, and the presenter's success or failure callback then closes the
 * screen.
 */
package com.talrolor.ticket.ui.order.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.model.BaseEntity;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.utils.PayUtils;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.PartnerListBean;
import com.talrolor.ticket.bean.PartnersBean;
import com.talrolor.ticket.bean.PartnersParam;
import com.talrolor.ticket.bean.RefundRuleBean;
import com.talrolor.ticket.bean.TicketBean;
import com.talrolor.ticket.bean.TicketParam;
import com.talrolor.ticket.bean.TicketPriceBean;
import com.talrolor.ticket.ui.book.BookActivity;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderData;
import com.talrolor.ticket.ui.book.bean.ConfirmOrderDataParam;
import com.talrolor.ticket.ui.book.bean.ConfirmPartnersInfoBean;
import com.talrolor.ticket.ui.book.bean.JoinUserBean;
import com.talrolor.ticket.ui.book.seat.SeatWebActivity;
import com.talrolor.ticket.ui.coupon.use.ActivityUseCouponListActivity;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponParam;
import com.talrolor.ticket.ui.coupon.use.bean.CheckCouponResponse;
import com.talrolor.ticket.ui.coupon.use.bean.CouponBean;
import com.talrolor.ticket.ui.order.bean.CancelLockBean;
import com.talrolor.ticket.ui.order.bean.SubmitOrderParam;
import com.talrolor.ticket.ui.order.bean.SubmitResponseBean;
import com.talrolor.ticket.ui.order.confirm.adapter.TicketAdapter;
import com.talrolor.ticket.ui.order.confirm.adapter.UserAdapter;
import com.talrolor.ticket.ui.partners.list.PartnersActivity;
import com.talrolor.ticket.ui.refund.rule.RefundRuleActivity;
import com.talrolor.ticket.weight.PricePopupWindows;
import com.talrolor.ticket.weight.TicketTagGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmOrderActivity extends BaseFrameActivity<ConfirmOrderPresenter, ConfirmOrderModel> implements ConfirmOrderContract.View {
    RecyclerView ticketRecycler;
    RecyclerView usersRecycler;
    RelativeLayout rlBottom;
    TextView tvAuthName;
    LinearLayoutManager linearLayoutManager;
    private EditText etName;
    private EditText etPhone;
    /**
     * Contact name and phone, read from the two inputs and trimmed on every submit click, then
     * placed in the order's user info.
     */
    String name;
    String phone;
    UserAdapter userAdapter;
    TextView tvPrice;
    TextView tvButton;
    /**
     * Created on the first price-detail tap and reused afterwards; its content is reset before
     * each display.
     */
    PricePopupWindows pricePopupWindows;
    /**
     * Starts as the intent's "pay_amount"; getPriceList replaces it with the sum of per-ticket
     * original prices, and the price popup shows it.
     */
    String originalPrice;

    /**
     * Request code for the coupon list; onActivityResult treats a result with data under any other
     * code as the partner picker's result (sent with 1000).
     */
    public static final int REQUEST_COUPON = 2000;
    //传递上个页面的参数
    ConfirmOrderDataParam confirmOrderDataParam;
    //上个页面的参数-数据部分
    ConfirmOrderData confirmOrderData;
    //需要实名认证数量
    int partnersCount;
    /**
     * Payable total. It starts as "pay_amount", becomes the confirm data's total price, and then
     * takes each coupon response's total; submitOrder parses it to a double for the pay screen.
     */
    String amount;
    String activityTitle;
    String address;
    /**
     * Passed in as "type"; its code goes into the order body, its value is shown in tvAuthName,
     * and it is handed to the partner picker.
     */
    TicketBean.Auth authType;
    String time;
    /**
     * Price detail rows for the popup: taken from the intent and rebuilt by getPriceList whenever
     * the order parameters carry tickets.
     */
    List<TicketPriceBean> priceBeanList;
    TicketAdapter ticketAdapter;
    TextView tvCouponNum;
    TextView tvCanUse;
    TextView tvCanNotUse;
    /**
     * Coupons currently applied, or null or empty when none; sent with the order and to the price
     * popup.
     */
    List<CouponBean> coupons;
    /**
     * Discount from the last coupon check, shown as "-¥" plus this text.
     */
    String discountAmount;

    //点击优惠券后传给后台的参数
    CheckCouponParam param;

    /**
     * One entry per participant row in userAdapter. In form mode each entry has a null partner; in
     * real-name mode each entry holds one picked partner plus the field template.
     */
    List<JoinUserBean> joinUserBeans = new ArrayList<>();
    /**
     * Rows counted as chosen. Real-name submit needs at least partnersCount entries, and the
     * submit button loses its selected (not-ready) look only when this list is non-empty and
     * isAgree is true.
     */
    List<JoinUserBean> joinPartnersSelect = new ArrayList<>();

    ImageView ivAgree;

    //规则文字，和规则内容
    TextView tv_rule;
    String rule1;


    //true 同意规则
    boolean isAgree = false;
    /**
     * Id of the user logged in when the screen opened; Event compares the newly logged-in user
     * against it.
     */
    String userId;

    @Override
    public void onClick(View v) {
        // Sends the picker the partner beans of the current rows, the hotel-identity flag, the
        // limit partnersCount and request code 1000. tvAdd is made visible only in real-name or
        // hotel-identity mode, so these rows hold picked partners.
        if (v.getId() == R.id.tvAdd) {
            Bundle bundle = new Bundle();
            bundle.putString("id", confirmOrderDataParam.getId());
            bundle.putSerializable("type", authType);
            //转换一下数据
            List<PartnersBean> data = new ArrayList<>();
            for (JoinUserBean datum : joinUserBeans) {
                data.add(datum.getUserBean());
            }
            bundle.putBoolean("isVerifyHotelIdentity", confirmOrderData.isVerifyHotelIdentity());
            bundle.putSerializable("data", (Serializable) data);
            bundle.putInt(IntentBean.LIMIT_PEOPLE, partnersCount);
            IntentUtils.showIntentForResult(this, PartnersActivity.class, bundle, 1000);
        } else if (v.getId() == R.id.tvButton) {

            name = etName.getText().toString().trim();
            phone = etPhone.getText().toString().trim();

            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请填写联系人", new Object[0]);
            } else if (TextUtils.isEmpty(phone)) {
                ToastUtils.showShort("请填写联系人手机号", new Object[0]);
            } else {
                //判断所有参与者是否填写了必填项
                paramList.clear();
                // Form mode validates every row by its adapter position and stops at the first row
                // missing a required field; that row's toast has already been shown.
                if (!confirmOrderData.getIsRealNameAuth() && !confirmOrderData.isVerifyHotelIdentity()) {
                    //用户参与
                    List<JoinUserBean> data = userAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        boolean b = checkPartnersData(i);
                        if (!b) {
                            return;
                        }
                    }
                } else {
                    //实名参与
                    boolean isEnough = joinPartnersSelect.size() >= partnersCount;
                    if (!isEnough) {
                        ToastUtils.showShort("共需选择" + partnersCount + "位参与者", new Object[0]);
                        return;
                    }
                    for (int i = 0; i < joinPartnersSelect.size(); i++) {
                        boolean b = checkPartnersData(joinPartnersSelect.get(i).getPosition());
                        if (!b) {
                            return;
                        }

                    }
                }

                // Agreement is checked after the participants, so paramList may already be filled
                // when this returns; the next click clears it.
                if (!isAgree) {
                    ToastUtils.showShort("阅读并勾选" + tv_rule.getText().toString(), new Object[0]);
                    return;
                }


                //提交订单
                SubmitOrderParam body = new SubmitOrderParam(confirmOrderDataParam.getId(), confirmOrderData.getLockedNo(), authType.getCode(), paramList, new SubmitOrderParam.UserInfo(name, phone), confirmOrderData.getTicketInfo(), coupons);
                mPresenter.submitOrder(body);
            }
        } else if (v.getId() == R.id.tvPriceDesc) {
            //查看价格
            if (pricePopupWindows == null) {
                pricePopupWindows = new PricePopupWindows(this);
            }
            // Reloaded before each display so the popup reflects the latest originalPrice, detail
            // rows and coupons.
            pricePopupWindows.setTicketPriceBeanList(originalPrice, priceBeanList, coupons);

            // Anchored to the bottom bar, offset by its height plus 1dp.
            pricePopupWindows.showPopup(rlBottom, rlBottom.getHeight() + UnitUtils.dip2px(this, 1));
        } else if (v.getId() == R.id.ivAgree) {
            //勾选同意规则
            isAgree = !isAgree;
            if (isAgree) {
                ivAgree.setImageResource(R.mipmap.act_icon_circular_select);
            } else {
                ivAgree.setImageResource(R.mipmap.act_icon_circular);
            }

            // A selected tvButton is the not-ready look. It is cleared only when the terms are
            // agreed and at least one participant is chosen, but a click still runs the full
            // validation in either state.
            if (isAgree && joinPartnersSelect.size() > 0) {
                tvButton.setSelected(false);
            } else {
                tvButton.setSelected(true);
            }
        } else if (v.getId() == R.id.tvCanUse) {
            //选择优惠券
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", confirmOrderDataParam);
            bundle.putSerializable("select_data", checkCouponResponse);
            if (confirmOrderDataParam.getTickets() == null) {
                bundle.putInt("num", confirmOrderData.getCanUseCouponCount());
            }
            IntentUtils.showIntentForResult(this, ActivityUseCouponListActivity.class, bundle, REQUEST_COUPON);
        }
    }

    /**
     * 判断用户填写的信息是否合法
     * 目前只验证了必填项是否填写，并封装好列表数据
     *
     * @param i 当前参与人的position
     * @return 合法则返回true
     */

    boolean checkPartnersData(int i) {
        // Builds one Conditions entry per form field of participant i, in field order.
        List<PartnersParam.Conditions> conditionsList = new ArrayList<>();
        // Reads the participant's form from the view the layout manager holds at position i. The
        // screen's scroll view lays out every participant row and field, also those scrolled out
        // of sight; the value typed in the EditText exists only in that view, not in the adapter
        // data.
        RecyclerView recyclerView = (RecyclerView) linearLayoutManager.findViewByPosition(i).findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        // The field list of the inner adapter says which widget type each row holds and whether it
        // is required.
        List<ConfirmPartnersInfoBean> data1 = ((BaseQuickAdapter) recyclerView.getAdapter()).getData();

        for (int j = 0; j < data1.size(); j++) {
            ConfirmPartnersInfoBean infoBean = data1.get(j);
            // Each entry copies the field's id, title and type; only the values set below differ.
            PartnersParam.Conditions conditions = new PartnersParam.Conditions(infoBean.getId(), infoBean.getTitle(), infoBean.getType());

            // Type 1 is free text. An empty optional field is still added, just without an input
            // value.
            if (infoBean.getType() == 1) {
                //输入项
                String inputValue = ((EditText) mLayoutManager.findViewByPosition(j).findViewById(R.id.editText)).getText().toString().trim();
                if (!TextUtils.isEmpty(inputValue)) {
                    conditions.setInputValue(inputValue);
                } else if (infoBean.getIsRequired()) {
                    ToastUtils.showShort("请填写参与者" + (i + 1) + infoBean.getTitle(), new Object[0]);
                    return false;
                }
            } else if (infoBean.getType() == 2) {
                //单选
                TicketTagGroup recyclerView1 = ((TicketTagGroup) mLayoutManager.findViewByPosition(j).findViewById(R.id.groupTag));
                int checkedTagIndex = recyclerView1.getCheckedTagIndex();
                if (infoBean.getIsRequired() && checkedTagIndex < 0) {
                    ToastUtils.showShort("请选择参与者" + (i + 1) + infoBean.getTitle(), new Object[0]);
                    return false;
                }
                List<String> strings = new ArrayList<>();
                if (checkedTagIndex >= 0) {
                    strings.add(recyclerView1.getChecked().getName() + "");
                }
                conditions.setOptionValues(strings);

            } else if (infoBean.getType() == 3) {
                //多选
                TicketTagGroup recyclerView1 = ((TicketTagGroup) mLayoutManager.findViewByPosition(j).findViewById(R.id.groupTag));
                List<BaseEntity> lists = recyclerView1.getCheckedList();
                if (infoBean.getIsRequired() && lists.size() == 0) {
                    ToastUtils.showShort("请选择参与者" + (i + 1) + infoBean.getTitle(), new Object[0]);
                    return false;
                }
                List<String> strings = new ArrayList<>();
                for (BaseEntity list : lists) {
                    strings.add(list.getName() + "");
                }
                conditions.setOptionValues(strings);

            }
            conditionsList.add(conditions);
        }
        PartnersParam partnersParam = new PartnersParam();
        // i indexes joinUserBeans because userAdapter was given that list. Form rows have a null
        // partner, so only real-name rows carry a name-auth id.
        if (joinUserBeans.get(i).getUserBean() != null)
            partnersParam.setNameAuthId(joinUserBeans.get(i).getUserBean().getId());

        partnersParam.setRemarkConditions(conditionsList);
        // Entries accumulate in paramList in the order rows are validated; the submit click clears
        // the list before a run.
        paramList.add(partnersParam);
        return true;
    }

    /**
     * Returns true when the touch falls outside the EditText's window rectangle, and false for
     * null or non-EditText views. The comparisons are strict, so a touch exactly on an edge counts
     * as outside; for example, with left 100 and width 200, x = 100 or x = 300 is outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null window token is ignored; HIDE_NOT_ALWAYS leaves a keyboard the user opened
     * explicitly.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initView() {
        tvCouponNum = findViewById(R.id.tvCouponNum);
        tvCanUse = findViewById(R.id.tvCanUse);
        tvCanNotUse = findViewById(R.id.tvCanNotUse);
        this.etName = (EditText) findViewById(R.id.etName);
        this.etPhone = (EditText) findViewById(R.id.etPhone);
        this.ticketRecycler = (RecyclerView) findViewById(R.id.ticketRecycler);
        this.usersRecycler = (RecyclerView) findViewById(R.id.usersRecycler);
        this.rlBottom = findViewById(R.id.rlBottom);

        tvAuthName = findViewById(R.id.tvAuthName);

        this.tv_rule = this.findViewById(R.id.tvRule);
        this.tvButton = this.findViewById(R.id.tvButton);
        this.tvPrice = this.findViewById(R.id.tvPrice);


        // Kept in a field because checkPartnersData finds each participant row's view through this
        // manager.
        linearLayoutManager = new LinearLayoutManager(this);
        usersRecycler.setLayoutManager(linearLayoutManager);
        ivAgree = findViewById(R.id.ivAgree);
        Map<String, Integer> headerAndFooterSpaceMap = new HashMap<>();
        // 24dp of top spacing between participant rows; the ticket list below uses 8dp.
        headerAndFooterSpaceMap.put("top_decoration", UnitUtils.dip2px(this, 24));
        usersRecycler.addItemDecoration(new RecycleViewDivider(headerAndFooterSpaceMap));
        //需要填写用户信息的列表（不需要实名认证）
        userAdapter = new UserAdapter(R.layout.item_confirm_user);
        usersRecycler.setAdapter(userAdapter);


        ticketRecycler.setLayoutManager(new LinearLayoutManager(this));
        Map<String, Integer> headerAndFooterSpaceMap1 = new HashMap<>();
        headerAndFooterSpaceMap1.put("top_decoration", UnitUtils.dip2px(this, 8));
        ticketRecycler.addItemDecoration(new RecycleViewDivider(headerAndFooterSpaceMap1));

        //门票列表
        ticketAdapter = new TicketAdapter(R.layout.item_confirm_ticket);
        ticketRecycler.setAdapter(ticketAdapter);

        // Starts in the not-ready look until the terms are agreed and a participant is chosen.
        tvButton.setSelected(true);
        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));
    }


    /**
     * Registers for events first, then reads every intent extra that getConfirmOrderData depends
     * on (order parameters, auth type, time) before calling it at the end.
     */
    @Override
    public void initData() {
        //获取联系人
        mPresenter.getPersonList();
        //自己注册订阅者
        EventBus.getDefault().register(this);
        // The intent's amount seeds both the payable total and the popup's original price, until
        // the confirm data and getPriceList replace them.
        amount = originalPrice = getIntent().getStringExtra("pay_amount");
        priceBeanList = (List<TicketPriceBean>) getIntent().getSerializableExtra(IntentBean.PRICE);

        //这个传过来后真正使用要传递给后台的参数
        confirmOrderDataParam = (ConfirmOrderDataParam) getIntent().getSerializableExtra("body");
        activityTitle = getIntent().getStringExtra("title");
        address = getIntent().getStringExtra("ADDRESS");
        authType = (TicketBean.Auth) getIntent().getSerializableExtra("type");
        time = getIntent().getStringExtra(IntentBean.TIME);

        //获取用户信息
        userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            //填写姓名和手机号
            etName.setText(userInfoEntity.getNick_name());
            etPhone.setText(userInfoEntity.getPhone());
            userId = userInfoEntity.getId();
        }

        // Stored in confirmData; getConfirmOrderData reads the totals and coupons from this field
        // and keeps the argument as confirmOrderData.
        confirmData = (ConfirmOrderData) getIntent().getSerializableExtra("data");
        getConfirmOrderData(confirmData);
    }

    //获取数据(外部调用)
    public void getConfirmOrderData(ConfirmOrderData data) {
        showLoadSuccess();
        this.confirmOrderData = data;
        amount = confirmData.getTotalPrice();
        tvPrice.setText("¥" + StringUtils.subZeroAndDot(confirmData.getTotalPrice()));
        //优惠券
        if (confirmData.getCanUseCoupon() == 1) {
            tvCanNotUse.setVisibility(View.GONE);
            tvCanUse.setVisibility(View.VISIBLE);
            if (confirmData.getCoupons() == null || confirmData.getCoupons().size() <= 0) {
                tvCouponNum.setVisibility(View.GONE);
                tvCanUse.setText("可用");
            } else {
                coupons = confirmData.getCoupons();
                if (coupons != null && coupons.size() > 0) {
                    checkCouponResponse = new CheckCouponResponse();
                    checkCouponResponse.setCouponBeans(coupons);
                    tvCouponNum.setVisibility(View.VISIBLE);
                    tvCouponNum.setText("已选" + coupons.size() + "张");
                    tvCanUse.setText("-¥" + confirmData.getDiscountAmount());
                } else {
                    tvCouponNum.setVisibility(View.GONE);
                    tvCanUse.setText("可用");
                }
            }
        } else {
            tvCouponNum.setVisibility(View.GONE);
            tvCanNotUse.setVisibility(View.VISIBLE);
            tvCanUse.setVisibility(View.GONE);
        }
        // The price detail is recomputed only when the order parameters carry tickets; otherwise
        // the list from the intent stays.
        if (confirmOrderDataParam.getTickets() != null) {
            getPriceList(confirmOrderData.getTicketInfo());
        }

        ((TextView) findViewById(R.id.tvOrderNote)).setText(confirmOrderData.getOrderNote());
        ((TextView) findViewById(R.id.tvTitle)).setText(this.activityTitle);
        ((TextView) findViewById(R.id.tvAddress)).setText(this.address);
        ((TextView) findViewById(R.id.tvTime)).setText(DateUtils.getYMDAndHMTime(time));
        ((TextView) findViewById(R.id.ticketDesc)).setText(confirmOrderData.getSessionDesc());

        ticketAdapter.setNewData(confirmOrderData.getTicketInfo());

        //真名参与者
        partnersCount = confirmOrderData.getPartnersCount();
        // Real-name or hotel-identity mode shows the add button and starts with no rows until the
        // picker returns.
        if (confirmOrderData.getIsRealNameAuth() || confirmOrderData.isVerifyHotelIdentity()) {
            ((TextView) findViewById(R.id.tvPartnersNote)).setText("实名参与者");
            ((TextView) findViewById(R.id.tvPartnersNumber)).setText("仅需选择" + confirmOrderData.getPartnersCount() + "位");
            findViewById(R.id.tvAdd).setVisibility(View.VISIBLE);
            tvButton.setSelected(true);
        } else {
            ((TextView) findViewById(R.id.tvPartnersNote)).setText("参与者信息");
            // Form mode, for example: a count of 3 adds three blank rows and marks all three
            // chosen, so the check listener reports the list as full until one is unchecked.
            for (int i = 0; i < confirmOrderData.getPartnersCount(); i++) {
                joinUserBeans.add(new JoinUserBean(null, confirmOrderData.getPartnersInfo()));
            }
            joinPartnersSelect.addAll(joinUserBeans);
            userAdapter.setNewData(joinUserBeans);
            // The contact list may have arrived before this point; if it arrives later,
            // getPartners passes it to the adapter instead.
            if (partnersBeans != null) {
                userAdapter.setPartnersBeans(partnersBeans);
            }
        }

        //规则文字
        initRuleTextView("《" + confirmOrderData.getRefundRule().getTitle() + "》", confirmOrderData.getNoticeName());

        tvAuthName.setText("票档园区码类型：" + authType.getValue());


    }

    @Override
    public void initToolsbar() {
        setTitle("确认订单");
    }

    @Override
    public void setListener() {
        ivAgree.setOnClickListener(this);
        tvButton.setOnClickListener(this);
        findViewById(R.id.tvAdd).setOnClickListener(this);
        findViewById(R.id.tvPriceDesc).setOnClickListener(this);
        // Unchecking removes the row from the selection. Checking needs a free slot and a row that
        // passes checkPartnersData, which also appends to paramList; the next submit clears that
        // list.
        userAdapter.setOnCheckClickListener((view, position, item) -> {
            if (view.isSelected()) {
                view.setSelected(false);
                joinPartnersSelect.remove(item);

                if (isAgree && joinPartnersSelect.size() > 0) {
                    tvButton.setSelected(false);
                } else {
                    tvButton.setSelected(true);
                }

            } else {
                if (joinPartnersSelect.size() == partnersCount) {
                    ToastUtils.showShort("可选参与者" + partnersCount + "位，人数已满", new Object[0]);
                    return;
                }
                if (checkPartnersData(position)) {
                    view.setSelected(true);
                    joinPartnersSelect.add(item);
                    if (isAgree)
                        tvButton.setSelected(false);
                } else {
                    ToastUtils.showShort("该参与者有必填信息\n未填写，无法选中", new Object[0]);
                }
            }
        });
        // The toolbar's back arrow releases the seat lock, and the screen closes in the cancel
        // callbacks instead of here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelLock();
            }
        });
        tvCanUse.setOnClickListener(this);
    }


    //规则包含的信息
    RefundRuleBean refundRuleBean;

    @Override
    public void getRefundRuleByTicketList(RefundRuleBean refundRuleBean) {
        // Caches the rule so later taps on the rule text open it without another request.
        this.refundRuleBean = refundRuleBean;
        showRule();
    }

    /**
     * Opens the refund rule screen with the cached rule and the bracketed title from
     * initRuleTextView.
     */
    void showRule() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", refundRuleBean);
        bundle.putString("title", rule1);
        IntentUtils.showIntent(this, RefundRuleActivity.class, bundle);
    }

    //user需要参与者信息
    List<PartnersBean> partnersBeans;

    @Override
    public void getPartners(PartnerListBean partnerList) {
        // Kept so rows built later, by getConfirmOrderData or a picker result, also receive the
        // list.
        partnersBeans = partnerList.getPartners();
        if (userAdapter != null) {
            userAdapter.setPartnersBeans(partnerList.getPartners());
        }
    }

    @Override
    public void checkActivityCouponSuccess(CheckCouponResponse response) {
        // Result of the re-check started in submitOrderFail; it updates the same fields as the
        // coupon screen's result and then refreshes the screen.
        this.checkCouponResponse = response;
        this.discountAmount = response.getDiscountAmount();
        this.coupons = response.getCouponBeans();
        this.amount = response.getTotalPrice();
        updateTicket();
    }

    @Override
    public void checkActivityCouponFail(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * 初始化规则相关内容
     * 可点击的文字，webView加载的html，标题
     *
     * @param ruleTitle
     * @param titleParam
     */
    void initRuleTextView(String ruleTitle, String titleParam) {
        // Builds "rule1 《notice》" with two click regions. For example, with rule1 "《A》" (length
        // 3), str "《A》 《B》" has length 7, so span1 covers [0,3) and span2 covers [3,7), including
        // the space.
        this.rule1 = ruleTitle;
        String str = rule1 + " 《" + titleParam + "》";
        Spannable sp = new SpannableString(str);
        ClickableSpan span1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (refundRuleBean != null) {
                    showRule();
                } else {
                    // The first tap fetches the rule; getRefundRuleByTicketList then caches it and
                    // opens it.
                    mPresenter.getRefundRuleByTicketList(confirmOrderDataParam);

                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default underline of clickable spans.
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(span1, 0, rule1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the notice page from the confirm data's URL, titled with the notice name.
                WebViewActivity.lunch(ConfirmOrderActivity.this, confirmOrderData.getNoticeUrl(), titleParam, true);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(span2, rule1.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_rule.setText(sp);
        // Spans only receive taps with LinkMovementMethod; the transparent highlight hides the
        // press tint.
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
        tv_rule.setHighlightColor(getResources().getColor(R.color.colorTransparent));
    }


    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Besides the toast, it posts a ticket refresh, returns RESULT_OK and closes the screen, so
     * any presenter call of toastShort ends this screen.
     */
    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message, new Object[0]);
        EventBus.getDefault().post(new MessageEvent(EventCode.TICKET_REFRESH));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void toastLong(String message) {
        // Shows a short toast only and leaves the screen open.
        ToastUtils.showShort(message, new Object[0]);
    }

    /**
     * 提交订单成功
     *
     * @param orderID
     */
    @Override
    public void submitOrder(String orderID, SubmitResponseBean bean) {
        // Closes the booking and seat screens so that back navigation after payment does not
        // return to them.
        AppManager.getAppManager().finishActivity(BookActivity.class);
        AppManager.getAppManager().finishActivity(SeatWebActivity.class);
        // Parsed before the order id check; both pay paths below depend on it.
        double price = DoubleUtils.bigDecimal(amount);
        if (!TextUtils.isEmpty(orderID)) {
            //后台处理H5判断
            if (bean.getPayType() == 0) {
                PayIntentBean payIntentBean = new PayIntentBean("orderId", confirmOrderDataParam.getId(),
                        Integer.parseInt(orderID), "/api/bussfun/api/fun/getPayPattern", "/api/bussfun/api/fun/pay/create", price);
                payIntentBean.setType(PayUtils.TYPE_TICKET);
                PayUtils.startPayActivity(this, payIntentBean);
            } else {
                PayUtils.startPayWebActivity(this, true, bean.getPayH5(), bean.getId(), PayUtils.TYPE_TICKET);
            }
            // Carries the response type as its status; an additional sync event is posted only
            // when that type is 3 and the parsed amount is 0.
            MessageEvent event = new MessageEvent(EventCode.TICKET_CONFIRM_ORDER);
            event.setStatus(bean.getType());
            EventBus.getDefault().post(event);

            if (bean.getType() == 3 && price == 0) {
                EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
            }
        } else {
            // Without an order id it only shows a toast, and the screen still closes below.
            ToastUtils.showShort("提交订单成功", new Object[0]);
        }
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, even with RESULT_OK.
        if (data != null) {
            if (requestCode == REQUEST_COUPON) {
                // Keeps the coupon screen's request so submitOrderFail can reuse it with the
                // coupons cleared.
                if (resultCode == RESULT_OK) {
                    //这里拿到了点击优惠券传给后台的参数和返回结果
                    param = (CheckCouponParam) data.getSerializableExtra("body");
                    checkCouponResponse = (CheckCouponResponse) data.getSerializableExtra("data");
                    this.coupons = checkCouponResponse.getCouponBeans();
                    this.discountAmount = checkCouponResponse.getDiscountAmount();
                    this.amount = checkCouponResponse.getTotalPrice();

                    updateTicket();
                }
            } else {
                // Partner picker result: the rows are rebuilt from the returned partners, each
                // paired with the confirm data's field template, and all of them are marked
                // chosen.
                List<PartnersBean> data1 = (List<PartnersBean>) data.getSerializableExtra("data");
                joinUserBeans.clear();
                for (PartnersBean partnersBean : data1) {
                    JoinUserBean joinUserBean = new JoinUserBean(partnersBean, confirmOrderData.getPartnersInfo());
                    joinUserBeans.add(joinUserBean);
                }

                userAdapter.setNewData(joinUserBeans);
                if (partnersBeans != null) {
                    userAdapter.setPartnersBeans(partnersBeans);
                }

                joinPartnersSelect.clear();
                joinPartnersSelect.addAll(joinUserBeans);

                // Drops chosen rows whose partner is not in the returned list; the loop runs over
                // a copy because it removes from joinPartnersSelect.
                if (joinPartnersSelect != null && joinPartnersSelect.size() > 0) {
                    List<JoinUserBean> arrayList = new ArrayList<>();
                    arrayList.addAll(joinPartnersSelect);
                    for (JoinUserBean joinUserBean : arrayList) {
                        if (!data1.contains(joinUserBean.getUserBean())) {
                            joinPartnersSelect.remove(joinUserBean);
                        }
                    }
                }

                // Same readiness rule as the agree toggle: chosen rows and agreement.
                if (joinPartnersSelect != null && joinPartnersSelect.size() > 0 && isAgree) {
                    tvButton.setSelected(false);
                } else {
                    tvButton.setSelected(true);
                }
            }
        }
    }

    /**
     * 选择优惠券后刷新门票
     */
    void updateTicket() {
        //更新优惠券数量
        if (checkCouponResponse.getCouponBeans() == null || checkCouponResponse.getCouponBeans().size() == 0) {
            // With no coupon applied, a response that disallows coupons hides the coupon entry and
            // shows the unusable label; otherwise the entry reads "可用".
            if (checkCouponResponse.getCanUseCoupon() == 0) {
                tvCouponNum.setVisibility(View.GONE);
                tvCanNotUse.setVisibility(View.VISIBLE);
                tvCanUse.setVisibility(View.GONE);
            } else {
                tvCouponNum.setVisibility(View.GONE);
                tvCanUse.setText("可用");
            }
        } else {
            // When coupons are applied, the label shows how many and the discount as "-¥" followed
            // by discountAmount.
            if (coupons == null || coupons.size() <= 0) {
                tvCouponNum.setVisibility(View.GONE);
                tvCanUse.setText("可用");
            } else {

                if (coupons != null && coupons.size() > 0) {
                    tvCouponNum.setVisibility(View.VISIBLE);
                    tvCouponNum.setText("已选" + coupons.size() + "张");
                    tvCanUse.setText("-¥" + discountAmount);
                } else {
                    tvCouponNum.setVisibility(View.GONE);
                    tvCanUse.setText("可用");
                }
            }

        }
        //更新总价
        tvPrice.setText("¥" + StringUtils.subZeroAndDot(amount));

        //更新门票价格
        if (confirmOrderDataParam.getTickets() != null) {
            // Rebuilds the popup's price rows and originalPrice from the re-priced tickets.
            getPriceList(checkCouponResponse.getTicketInfo());
        }

        //更新门票列表
        confirmOrderData.setTicketInfo(checkCouponResponse.getTicketInfo());
        // confirmOrderData's ticket info was replaced just above, so the submit body and
        // cancelLock use the re-priced tickets.
        ticketAdapter.setNewData(checkCouponResponse.getTicketInfo());
    }


    /**
     * 获取门票价格明细
     *
     * @param infoList
     */
    void getPriceList(List<ConfirmOrderData.TicketInfo> infoList) {
        // Each ticket starts as one row with count 1. A ticket equal to an earlier row, as
        // TicketPriceBean's equals decides, raises that row's count instead of adding a new one.
        priceBeanList = new ArrayList<>();
        BigDecimal totalPrice = new BigDecimal(0);
        for (ConfirmOrderData.TicketInfo ticketInfo : infoList) {
            String price = ticketInfo.getOriginalPrice();
            TicketPriceBean bean = new TicketPriceBean(ticketInfo.getId(), ticketInfo.getTicketLevelName());
            bean.setCount(1);
            // An empty original price falls back to the sale price. For example, tickets priced
            // "100" and "" with sale price "80" give a total of 180. A price that is not a decimal
            // string makes BigDecimal throw NumberFormatException.
            if (TextUtils.isEmpty(ticketInfo.getOriginalPrice())) {
                price = ticketInfo.getSalePrice();
                bean.setTotalPrice(ticketInfo.getSalePrice());
            } else {
                bean.setTotalPrice(ticketInfo.getOriginalPrice());
            }
            BigDecimal value1 = new BigDecimal(price);
            totalPrice = value1.add(totalPrice);
            if (priceBeanList.contains(bean)) {
                int i = priceBeanList.indexOf(bean);
                TicketPriceBean priceBean = priceBeanList.get(i);
                priceBean.setCount(priceBean.getCount() + 1);
            } else {
                priceBeanList.add(bean);
            }

        }
        // doubleValue plus "" yields text such as "180.0", which the popup receives as the
        // original price.
        originalPrice = totalPrice.doubleValue() + "";
    }


    @Override
    public void gone(boolean show, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean show, View view) {

    }

    /**
     * Current coupon response. It is set by preselected coupons, by the coupon screen, or by a
     * re-check; updateTicket reads it, and each shown path sets it before calling updateTicket.
     */
    CheckCouponResponse checkCouponResponse;
    /**
     * Per-participant answers built by checkPartnersData and sent in the order body.
     */
    List<PartnersParam> paramList = new ArrayList<>();
    /**
     * The confirm data from the intent; getConfirmOrderData reads totals and coupons from it.
     */
    ConfirmOrderData confirmData;

    @Override
    public void submitOrderFail(int code, String errorInfo) {
        // For this one failure code, the coupons are re-checked with none selected: a request is
        // built from the order parameters if none was ever made, otherwise the saved one has its
        // coupons cleared. The error text is shown in every case.
        if (code == -39317) {
            if (param == null) {
                //未选中的初始化状态及内容
                param = new CheckCouponParam(confirmOrderDataParam.getId(), confirmOrderDataParam.getRoundId(), confirmOrderDataParam.getAuthType(), confirmOrderDataParam.getTicketList());
            } else {
                //未选中
                param.setCoupons(null);
            }
            mPresenter.checkActivityCoupon(param);
        }
        ToastUtils.showToast(errorInfo);
    }

    /**
     * 取消锁座成功
     */
    @Override
    public void cancelLockSeatSuccess() {
        // Success and failure both refresh tickets and close the screen, so leaving never waits on
        // the unlock result.
        EventBus.getDefault().post(new MessageEvent(EventCode.TICKET_REFRESH));
        finish();
    }

    /**
     * 取消锁座失败
     */
    @Override
    public void cancelLockSeatFail(String errorInfo) {

        EventBus.getDefault().post(new MessageEvent(EventCode.TICKET_REFRESH));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so a closed screen stops receiving login events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消锁座
     */
    void cancelLock() {
        // Collects seat ids across all tickets. If there are none, the first ticket parameter of
        // the order is sent instead, and if that list is empty as well, neither is set.
        CancelLockBean cancelLockBean = new CancelLockBean(confirmOrderDataParam.getId(), confirmOrderDataParam.getRoundId(), confirmOrderData.getLockedNo());
        List<String> seatId = new ArrayList<>();
        if (confirmOrderData.getTicketInfo() != null && confirmOrderData.getTicketInfo().size() > 0) {
            for (ConfirmOrderData.TicketInfo ticketInfo : confirmOrderData.getTicketInfo()) {
                if (ticketInfo.getSeatId() != null && ticketInfo.getSeatId().size() > 0) {
                    seatId.addAll(ticketInfo.getSeatId());
                }
            }
        }
        if (seatId.size() > 0) {
            cancelLockBean.setSeatId(seatId);
        } else {
            List<TicketParam> ticketList = confirmOrderDataParam.getTicketList();
            if (ticketList != null && ticketList.size() > 0) {
                cancelLockBean.setTicketInfo(ticketList.get(0));
            }
        }
        mPresenter.cancelLockSeat(cancelLockBean);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts the unlock and returns false without passing the key on; the screen closes in the
        // cancel callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelLock();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    UserInfoEntity userInfoEntity;

    /**
     * On each login, a different user id closes all activities but the main one. If no user was
     * logged in when this screen opened, userId is null, so any login closes them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            //监听用户变化从，如果退出并重新登录
            userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
            if (!userInfoEntity.getId().equals(userId)) {
                AppManager.getAppManager().finishAllActivityWithoutMain();
            }
        }
    }
}
