/*
 * Screen where a user picks the tickets, participants and reasons for refunding one order, then
 * confirms the refund. initData starts loading the order's refund info through the presenter, and
 * getRefundInfoData fills the lists once it arrives. Each ticket tap checks the whole selection
 * against the ticket refund rules in refundCount and, when it passes, asks the server for the
 * refund amount; culRefundAmount or culRefundAmountFail settle that request, and the failure path
 * undoes the tap. The confirm button checks that participant and ticket counts agree, then shows a
 * RefundDialog whose positive button posts the selection.
 */
package com.talrolor.ticket.ui.refund;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.StringUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.BaseValueBean;
import com.talrolor.ticket.bean.RefundBean;
import com.talrolor.ticket.bean.RefundRuleBean;
import com.talrolor.ticket.ui.refund.adapter.RefundPartnersAdapter;
import com.talrolor.ticket.ui.refund.adapter.RefundReasonAdapter;
import com.talrolor.ticket.ui.refund.adapter.RefundTicketsAdapter;
import com.talrolor.ticket.ui.refund.bean.CheckRefundData;
import com.talrolor.ticket.ui.refund.bean.PostRefundData;
import com.talrolor.ticket.ui.refund.bean.RefundAmountBean;
import com.talrolor.ticket.ui.refund.rule.RuleAdapter;
import com.talrolor.ticket.weight.RefundDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type arguments set the types of mPresenter and the model, and this class is the
 * RefundContract.View that their results are reported to.
 */
public class RefundActivity extends BaseFrameActivity<RefundPresenter, RefundModel> implements RefundContract.View {
    private String TAG = "RefundActivity";

    RecyclerView recyclerTickets;
    RecyclerView recyclerPartners;
    RecyclerView recyclerReason;
    RecyclerView recyclerRule;
    TextView     tvButton;//确认退订按钮
    TextView     tvTotalPrice;//总价格
    TextView     tvDiscountPrice;//优惠
    TextView     tvPrice;//现价

    Dialog dialog;

    /**
     * Read from the launching intent and sent with every request this screen makes.
     */
    String orderId;
    String address;
    /**
     * Stays null until refund info loads; the note link opens it.
     */
    String noticeUrl;//须知

    RefundPartnersAdapter partnersAdapter;
    LinearLayoutManager linearLayoutManager;
    RefundTicketsAdapter ticketsAdapter;
    RefundReasonAdapter  refundReasonAdapter;
    RuleAdapter          ruleAdapter;
    /**
     * Null until refund info arrives; onClick reads its size to decide whether a reason is
     * required.
     */
    List<BaseValueBean> reasonList;
    /**
     * Searched by ticket id in refundCount to find each selected ticket's rules.
     */
    List<RefundRuleBean.TicketRefundRules> refundRules;//退订规则

    private List<RefundBean.Partners> partnersSelect = new ArrayList<>();//选择退订的参与者
    private List<RefundBean.TicketInfo> ticketsSelect = new ArrayList<>();//选择退订的票
    private List<BaseValueBean> reasonSelect = new ArrayList<>();//选择退订的原因

    /**
     * 所选退票包含的参与者数量.
     */
    private int partnersCount;

    /**
     * Latest amount response; confirm does nothing while it is null, and its rule list becomes the
     * dialog text.
     */
    RefundAmountBean refundAmountBean;
    /**
     * Raised once per amount request in the ticket callback and lowered, never below zero, by
     * either response; confirm waits until it is zero.
     */
    private int      amountPending;//未返回的退款金额请求数
    private double   refundPriceTotal;//退款价格
    /**
     * Rebuilt by every refundCount call; after a failed check it holds only the ids checked before
     * the failing ticket.
     */
    List<String>     ids;
    /**
     * Image view and ticket of the most recent ticket tap; amount responses read and revert these,
     * so with several requests in flight each response acts on the latest tap.
     */
    ImageView        imageViewSelect;
    RefundBean.TicketInfo ticketInfoSelect;


    @Override
    public void initData() {
        orderId = getIntent().getStringExtra(IntentBean.ORDER_ID);
        address = getIntent().getStringExtra("data");
        // The result arrives in getRefundInfoData, or in toastShort on failure.
        mPresenter.getRefundInfoData(orderId);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("title"));

        if (!TextUtils.isEmpty(address)) {
            ((TextView) findViewById(R.id.tvAddress)).setText(address);
        } else {
            ((TextView) findViewById(R.id.tvAddress)).setVisibility(View.GONE);
        }

        String priceDiscount = getIntent().getStringExtra("price_discount");
        // tvDiscountPrice and tvTotalPrice are assigned in initView, which must have run first;
        // the intent strings are shown exactly as passed.
        tvDiscountPrice.setText(priceDiscount);

        String priceTotal = getIntent().getStringExtra("price_total");
        tvTotalPrice.setText(priceTotal);
    }

    @Override
    public void initView() {
        recyclerTickets = (RecyclerView) findViewById(R.id.recyclerTickets);
        recyclerPartners = (RecyclerView) findViewById(R.id.PartnersList);
        recyclerReason = (RecyclerView) findViewById(R.id.recyclerReason);
        recyclerRule = (RecyclerView) findViewById(R.id.recyclerRule);
        tvButton = (TextView) findViewById(R.id.tvButton);
        tvTotalPrice = (TextView) findViewById(R.id.tvTotalPrice);
        tvDiscountPrice = (TextView) findViewById(R.id.tvDiscountPrice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);

        //设置间隔数
        HashMap<String, Integer> map = new HashMap<>();
        // The same 8dp top spacing is shared by three dividers; the rule list gets none.
        map.put("top_decoration", UnitUtils.dip2px(this, 8));

        partnersAdapter = new RefundPartnersAdapter(R.layout.item_refund_partners);
        recyclerPartners.setLayoutManager(new LinearLayoutManager(this));
        recyclerPartners.addItemDecoration(new RecycleViewDivider(map));
        recyclerPartners.setAdapter(partnersAdapter);

        linearLayoutManager = new LinearLayoutManager(this);
        ticketsAdapter = new RefundTicketsAdapter(R.layout.item_refund_ticket);
        recyclerTickets.setLayoutManager(linearLayoutManager);
        recyclerTickets.addItemDecoration(new RecycleViewDivider(map));
        recyclerTickets.setAdapter(ticketsAdapter);

        refundReasonAdapter = new RefundReasonAdapter(R.layout.item_refund_reason);
        recyclerReason.setLayoutManager(new LinearLayoutManager(this));
        recyclerReason.addItemDecoration(new RecycleViewDivider(map));
        recyclerReason.setAdapter(refundReasonAdapter);


        ruleAdapter = new RuleAdapter(R.layout.item_refund_rule, false);
        recyclerRule.setLayoutManager(new LinearLayoutManager(this));
        recyclerRule.setAdapter(ruleAdapter);


        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));
        // The button starts disabled and selected; updateButtonStatus keeps these two flags
        // opposite as selections change.
        tvButton.setEnabled(false);
        tvButton.setSelected(true);
    }

    @Override
    public void initToolsbar() {
        setTitle("退订详情");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvNote).setOnClickListener(this);
        tvButton.setOnClickListener(this);

        // Reasons only change reasonSelect; the button state depends on participants and tickets
        // alone.
        refundReasonAdapter.setOnItemClickListener(new RefundReasonAdapter.onItemClickListener() {
            @Override
            public void onCheck(boolean checked, int position, BaseValueBean reason) {
                if (checked) {
                    reasonSelect.add(reason);
                } else {
                    reasonSelect.remove(reason);
                }

            }
        });

        partnersAdapter.setOnItemClickListener(new RefundPartnersAdapter.onItemClickListener() {
            @Override
            public void onCheck(boolean checked, int position, RefundBean.Partners partners) {
                if (checked) {
                    partnersSelect.add(partners);
                } else {
                    partnersSelect.remove(partners);
                }

                updateButtonStatus();
            }
        });

        ticketsAdapter.setOnItemClickListener(new RefundTicketsAdapter.onItemClickListener() {
            @Override
            public void onCheck(ImageView imageView, int position, RefundBean.TicketInfo ticketInfo) {
                imageViewSelect = imageView;
                ticketInfoSelect = ticketInfo;
                // The tag is read as a Boolean holding the ticket's new checked state, so it must
                // be set before this callback runs. partnersCount adds each ticket's count, e.g.
                // tickets with counts 2 and 1 give 3.
                boolean isCheck = (boolean) imageView.getTag();
                if (isCheck) {
                    ticketsSelect.add(ticketInfo);
                    partnersCount += ticketInfo.getCount();
                } else {
                    ticketsSelect.remove(ticketInfo);
                    partnersCount -= ticketInfo.getCount();
                }

                // A failed check drops the entire selection, not just this ticket, and resets the
                // shown price to ¥0.
                if (!refundCount()) {
                    ticketsSelect.clear();
                    partnersCount = 0;
                    partnersSelect.clear();
                    ticketsAdapter.clearImageView();
                    partnersAdapter.clearImageView();
                    tvPrice.setText("\u00A5" + 0);
                } else {
                    // ids was rebuilt by refundCount just above and covers every selected ticket.
                    if (ticketsSelect.size() > 0) {
                        amountPending++;
                        mPresenter.culRefundAmount(new CheckRefundData(orderId, ids));
                    } else {
                        // With nothing selected no request is sent, so the icon and price are
                        // reset here instead of in culRefundAmount.
                        imageViewSelect.setImageResource(R.mipmap.icon_check_normal);
                        refundPriceTotal = 0;
                        tvPrice.setText("\u00A5" + StringUtils.subZeroAndDot(StringUtils.double2Str(refundPriceTotal)));
                    }
                }

                updateButtonStatus();
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvButton) {
            // Example: partnersCount 3 with one participant chosen asks for 2 more participants;
            // partnersCount 1 with 3 chosen asks for 2 more tickets.
            if (partnersCount > partnersSelect.size()) {
                ToastUtils.showShort("请再选择" + (partnersCount - partnersSelect.size()) + "需要退订的参与者");
                return;
            } else if (partnersCount < partnersSelect.size()) {
                ToastUtils.showShort("请再选择" + (partnersSelect.size() - partnersCount) + "张需要退订的票");
                return;
            } else {
                // A reason is required only when the server offered at least one.
                if (reasonSelect.size() == 0 && reasonList.size() > 0) {
                    ToastUtils.showShort("请选择退订原因");
                    return;
                }
            }

            // Returns silently until at least one amount response has arrived and none is
            // outstanding.
            if (refundAmountBean == null || amountPending > 0) {
                return;
            }

            // Runs again to recheck the rule time windows and rebuild ids; its return value is not
            // used here.
            refundCount();

            // Each rule adds a line of ticket name, a comma, the refund price and a blank line, so
            // two rules give two paragraphs.
            StringBuffer stringBuffer = new StringBuffer();
            List<RefundAmountBean.rule> ruleList = refundAmountBean.getRefundRules();
            if (ruleList != null) {
                for (RefundAmountBean.rule ru : ruleList) {
                    stringBuffer.append(ru.getTicketName() + "，");
                    stringBuffer.append(ru.getRefundPrice() + "\n\n");
                }
            }
            putData(stringBuffer.toString());

            return;
        }

        if (view.getId() == R.id.tvNote) {
            WebViewActivity.lunch(this, noticeUrl, "须知事项", true);
        }
    }

    // 收集所选票的id，并校验每张所选票当前是否可退
    boolean refundCount() {
        // Returns false, after a toast, at the first selected ticket that fails a check.
        ids = new ArrayList<>();

        for (int loop = 0; loop < ticketsSelect.size(); loop++) {

            RefundBean.TicketInfo ti = ticketsSelect.get(loop);
            ids.add(ti.getId());

            // indexOf compares with equals against a probe built from only the ticket id, so a
            // match depends on how TicketRefundRules.equals treats that id.
            int postion = refundRules.indexOf(new RefundRuleBean.TicketRefundRules(ti.getTicketId()));
            if (postion < 0) {
                ToastUtils.showShort("当前票档不可退款，如有疑问请与客服联系");
                return false;
            }

            RefundRuleBean.TicketRefundRules trr = refundRules.get(postion);
            // An enableRefund of 0 marks the ticket type as not refundable.
            if (trr.getEnableRefund() == 0) {
                ToastUtils.showShort("当前票档不可退款，如有疑问请与客服联系");
                return false;
            }

            List<RefundRuleBean.TicketRefundRules.Rules> ls = trr.getRules();
            int count = ls.size();
            // Passes as soon as one rule window satisfies DateUtils.isEffectiveDate, and fails
            // only when the last rule is also outside. An empty rules list skips the loop, so that
            // ticket passes.
            for (int i = 0; i < count; i++) {
                if (DateUtils.isEffectiveDate(ls.get(i).getStartDateTime(), ls.get(i).getEndDateTime())) {
                    break;
                }
                if (i == count - 1) {
                    ToastUtils.showShort("当前票档不可退款，如有疑问请与客服联系");
                    return false;
                }
            }
        }
        return true;
    }

    void updateButtonStatus() {
        // Confirm is enabled only when at least one participant and at least one ticket are
        // selected.
        if (partnersSelect.size() > 0 && ticketsSelect.size() > 0) {
            tvButton.setSelected(false);
            tvButton.setEnabled(true);
        } else {
            tvButton.setSelected(true);
            tvButton.setEnabled(false);
        }
    }

    public RefundActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void visible(boolean status, View view) {

    }

    @Override
    public void gone(boolean status, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void getRefundInfoData(RefundBean refundBean) {
        // Hands the new lists to the adapters and resets the price label, while partnersSelect and
        // ticketsSelect are left as they are.
        showLoadSuccess();
        partnersAdapter.setNewData(refundBean.getPartners());
        ticketsAdapter.setNewData(refundBean.getTicketInfo());
        refundRules = refundBean.getRefundRules().getTicketRefundRules();
        ruleAdapter.setNewData(refundRules);
        tvPrice.setText("\u00A5" + 0);

        //须知
        noticeUrl = refundBean.getNoticeUrl();

        //退订原因
        reasonList = refundBean.getRefundReason();
        // An empty reasonList also lets confirm skip the reason check.
        if (reasonList.size() == 0) {
            findViewById(R.id.tvReason).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tvReason).setVisibility(View.VISIBLE);
            refundReasonAdapter.setNewData(refundBean.getRefundReason());
        }

         ((TextView) findViewById(R.id.tvRuleTitle)).setText(refundBean.getRefundRules().getTitle());//退订规则

        // The supplement text is set only when present; otherwise tvDesc keeps its layout text.
        if(!TextUtils.isEmpty(refundBean.getRefundRules().getRefundRuleSupplement())){
            ((TextView) findViewById(R.id.tvDesc)).setText(refundBean.getRefundRules().getRefundRuleSupplement());
        }
    }

    @Override
    public void applyUnsubscribeTicket(String s) {//退订成功
        ToastUtils.showShort(s);
        // RESULT_OK tells the caller the refund went through before the screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void applyUnsubscribeTicketFail(String s) {
        ToastUtils.showShort(s);//退订失败
    }

    @Override
    public void culRefundAmount(RefundAmountBean refundAmount) {
        if (amountPending > 0) amountPending--;
        this.refundAmountBean = refundAmount;

        // The last tapped ticket's icon is drawn only once its amount request succeeds, and it
        // follows that ticket's tag.
        boolean isCheck = (boolean) imageViewSelect.getTag();
        if (isCheck) {
            imageViewSelect.setImageResource(R.mipmap.icon_check_select);
        } else {
            imageViewSelect.setImageResource(R.mipmap.icon_check_normal);
        }

        // parseDouble throws for null or non-numeric text; this value is the amount the confirm
        // dialog posts.
        refundPriceTotal = Double.parseDouble(refundAmount.getRefundPrice());

        // refundAmount is display text; when it is empty the label keeps its previous text.
        if (!TextUtils.isEmpty(refundAmount.getRefundAmount())) {
            tvPrice.setText(refundAmount.getRefundAmount());
        }

    }

    void putData(String content) {
        // A second tap while the dialog is showing is ignored.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new RefundDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("退订", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These locals shadow the field ids and are rebuilt from the current
                        // selections.
                        List<String>   ids     = new ArrayList<>();
                        List<String>   parIds  = new ArrayList<>();
                        List<String>   reason  = new ArrayList<>();
                        for (RefundBean.TicketInfo ti : ticketsSelect) {
                            ids.add(ti.getId());
                        }
                        for (RefundBean.Partners p : partnersSelect) {
                            parIds.add(p.getId());
                        }
                        for (BaseValueBean br : reasonSelect) {
                            reason.add(br.getCode());
                        }

                        // refundPriceTotal + "" uses Java's default double text, e.g. 12.5 becomes
                        // "12.5" and 0 becomes "0.0".
                        mPresenter.applyUnsubscribeTicket(new PostRefundData(orderId, ids, parIds, reason, refundPriceTotal + ""));
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void culRefundAmountFail(String msg) {
        if (amountPending > 0) amountPending--;
        ToastUtils.showToast(msg);

        // Flips the last tapped ticket's tag back and undoes the list and count change from that
        // tap, e.g. a newly checked ticket with count 2 is removed again and partnersCount drops
        // by 2.
        boolean isCheck = (boolean) imageViewSelect.getTag();
        if (isCheck) {
            isCheck = false;
        } else {
            isCheck = true;
        }

        imageViewSelect.setTag(isCheck);
        if (isCheck) {
            ticketsSelect.add(ticketInfoSelect);
            partnersCount += ticketInfoSelect.getCount();
        } else {
            ticketsSelect.remove(ticketInfoSelect);
            partnersCount -= ticketInfoSelect.getCount();
        }
        updateButtonStatus();
    }

    @Override
    public void toastShort(String message) {
        // The presenter calls this when loading refund info fails: it shows a long toast and the
        // load-failed state.
        ToastUtils.showLong(message);
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // On login success it asks the order list to refresh and closes this screen.
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
            finish();
        }
    }
}
