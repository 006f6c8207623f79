/*
 * Shows one payment or electronic card and lets the user open related screens from it. The card
 * arrives as a serialized CardBean under "card_detail". When the "is_refresh" extra is true, the
 * card is fetched again through CardDetailPresenter; otherwise it is drawn directly. initCardView
 * fills the header and asks the presenter for action labels, which return through get_initList and
 * become a clickable list whose labels choose the next activity. A pull to refresh or an EventBus
 * MessageEvent with code 104 reloads the card, and when isRefresh is set, leaving the screen also
 * restarts MyCardActivity.
 */
package com.talrolor.card.ui.detail;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.card.R;
import com.talrolor.card.bean.CardBean;
import com.talrolor.card.ui.bind.adapter.AddCadListAdapter;
import com.talrolor.card.ui.ecard.withdrawal.WithdrawalActivity;
import com.talrolor.card.ui.explain.ECardExplainActivity;
import com.talrolor.card.ui.main.MyCardActivity;
import com.talrolor.card.ui.qrcode.QRCodeActivity;
import com.talrolor.card.ui.recharge.RechargeActivity;
import com.talrolor.card.ui.record.RecordListActivity;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardDetailActivity extends BaseFrameActivity<CardDetailPresenter, CardDetailModel>
        implements CardDetailContract.View, OnRefreshListener {
    private RecyclerView                 card_recyclerView;
    private RelativeLayout               card_rlBg;
    private TextView                     card_tvNumber;
    private TextView                     card_tvType;
    private TextView                     card_tvMoney;
    private ImageView                    card_ivCode;
    private ImageView                    card_ivLogo;
    private SmartRefreshLayout           refreshLayout;
    private TextView                     tvDesc;
    /**
     * Card currently shown; each successful reload replaces it, so clicks, refreshes and QR code
     * launches use the newest data.
     */
    private CardBean                     cardBean;
    /**
     * Copied from the "is_refresh" extra in initData; it decides both the first load path and
     * whether leaving relaunches MyCardActivity.
     */
    private boolean                      isRefresh     = false;
    /**
     * setListener gives the activity as click listener only to the QR code image, so a click here
     * opens QRCodeActivity with the current card under request code 108.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(CardDetailActivity.this,QRCodeActivity.class);
        intent.putExtra("card_detail",cardBean);
        startActivityForResult(intent,108);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_activity_card_detail;
    }

    @Override
    public void initView() {
        // Must run before initToolsbar and initData, which both dereference cardBean; a missing
        // extra leaves it null.
        cardBean=(CardBean) getIntent().getSerializableExtra("card_detail");
        refreshLayout =(SmartRefreshLayout) findViewById(R.id.refreshLayout);
        card_recyclerView=(RecyclerView)findViewById(R.id.card_recyclerView);
        card_rlBg=(RelativeLayout)findViewById(R.id.card_rlBg);
        card_tvNumber=(TextView)findViewById(R.id.card_tvNumber);
        card_tvType=(TextView)findViewById(R.id.card_tvType);
        card_tvMoney=(TextView)findViewById(R.id.card_tvMoney);
        card_ivCode=(ImageView)findViewById(R.id.card_ivCode);
        card_ivLogo=(ImageView)findViewById(R.id.card_ivLogo);
        tvDesc=(TextView)findViewById(R.id.tvDesc);
        card_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        card_recyclerView.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, R.drawable.inset_recycler_decoration));
        // Only pull-down refresh stays active; the action list has a fixed size and never loads
        // more.
        refreshLayout.setEnableLoadmore(false);
        // Lets the Event method receive messages; the registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        isRefresh=getIntent().getBooleanExtra("is_refresh",false);
        // Example: is_refresh true with card id 7 requests "7" and draws nothing until
        // get_cardDetail returns; false draws the passed CardBean at once.
        if (isRefresh) {
            mPresenter.get_cardDetail(cardBean.getId()+"");
        } else {
            initCardView(cardBean);
        }
    }

    @Override
    public void initToolsbar() {
        // The title follows the card kind of the intent's card, so a later reload does not change
        // it.
        if(cardBean.isDZK()){
            setTitle("电子卡详情");
        }else{
            setTitle("支付卡详情");
        }
        setBarLineVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an entry with is_refresh, any open MyCardActivity is closed and a new one
                // started before this screen finishes, matching onBackPressed.
                if (isRefresh) {
                    AppManager.getAppManager().finishActivity(MyCardActivity.class);
                    startActivity(new Intent(CardDetailActivity.this, MyCardActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    public void setListener() {
        refreshLayout.setOnRefreshListener(this);
        // This lookup returns the same view as card_ivCode, the only view given this activity as
        // click listener here.
        findViewById(R.id.card_ivCode).setOnClickListener(this);
    }

    @Override
    public void get_cardDetail(CardBean result) {
        // The first load from initData is not started by a pull, so the refresh indicator is
        // closed only if it is running.
        if (refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        // Stored before drawing so later clicks and refreshes use the reloaded card.
        cardBean=result;
        initCardView(result);
    }
    /**
     * Draws the card header and then asks the presenter for action labels, which come back in
     * get_initList, so each call replaces the list adapter.
     */
    void initCardView(CardBean result){
        card_rlBg.setBackgroundResource(result.getBgRes());
        card_ivCode.setImageResource(result.getCodeRes());
        card_ivLogo.setImageResource(result.getLogoRes());
        card_tvNumber.setTextColor(result.getTextColor(CardDetailActivity.this));
        card_tvType.setTextColor(result.getTextColor(CardDetailActivity.this));
        card_tvMoney.setTextColor(result.getTextColor(CardDetailActivity.this));
        card_tvType.setText(result.getCarTypeName());
        card_tvNumber.setText("NO."+result.getCard_no());
        // Example: an available balance of 12.5 shows as "¥12.5".
        card_tvMoney.setText("¥"+result.getBalance().getData().getAccount_balance_use());
        mPresenter.get_initList(result.getIs_recharge(),result.getCard_level_code());
        // Text changes only for a non-empty warning, so an empty one leaves whatever tvDesc
        // already shows.
        if(!TextUtils.isEmpty(result.getYzk_warn_text())){
            tvDesc.setText(result.getYzk_warn_text());
        }
    }

    @Override
    public void get_initList(List<String> list) {
        // Builds a new adapter on every call, replacing the previous adapter and its click
        // listener.
        AddCadListAdapter adapter=new AddCadListAdapter(R.layout.card_item_add,list);
        card_recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // Stays null for a label that no branch matches, and then nothing is started.
                Intent intent=null;
                double account_balance_use= cardBean.getAccount_balance_use();
                // Branches match the exact label text built in the presenter's get_initList, so
                // renaming a label there needs the same change here.
                if(list.get(position).equals("充值")){
                    // Payment cards open RechargeActivity and electronic cards open the
                    // explanation screen, with the same extras either way.
                    if(!cardBean.isDZK()){
                        intent = new Intent(CardDetailActivity.this,RechargeActivity.class);
                    }else{
                        intent = new Intent(CardDetailActivity.this,ECardExplainActivity.class);
                    }
                    intent.putExtra("from","from_recharge");
                    intent.putExtra("is_show",false);
                    intent.putExtra("card_detail",cardBean);
                    intent.putExtra("desc_title","充值/提现规则");
                }else if(list.get(position).equals("消费记录")){
                    intent = new Intent(CardDetailActivity.this,RecordListActivity.class);
                    intent.putExtra("data",cardBean);
                }else if(list.get(position).equals("提现")){
                    // Exact comparison: only a balance of exactly 0 opens WithdrawalActivity, and
                    // any other value opens the explanation screen.
                    if(account_balance_use==0d){
                        intent = new Intent(CardDetailActivity.this,WithdrawalActivity.class);
                    }else{
                        intent = new Intent(CardDetailActivity.this,ECardExplainActivity.class);
                    }
                    intent.putExtra("from","from_withdrawal");
                    intent.putExtra("is_show",false);
                    intent.putExtra("card_detail",cardBean);
                    intent.putExtra("desc_title","充值/提现规则");
                }else if(list.get(position).equals("电子卡说明")){
                    intent = new Intent(CardDetailActivity.this,ECardExplainActivity.class);
                    intent.putExtra("from","from_detail");
                    intent.putExtra("is_show",true);
                    intent.putExtra("desc_title","电子卡说明");
                }
                if(intent != null){
                    // Every list launch shares request code 103, while onActivityResult only
                    // forwards to the superclass.
                    startActivityForResult(intent, 103);
                }
            }
        });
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Relaunches MyCardActivity before normal back handling finishes this screen; this is
        // skipped when the card was passed without is_refresh.
        if (isRefresh) {
            AppManager.getAppManager().finishActivity(MyCardActivity.class);
            startActivity(new Intent(CardDetailActivity.this, MyCardActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Reloads by the id of the card currently held; the reply ends the pull in get_cardDetail.
        mPresenter.get_cardDetail(cardBean.getId()+"");
    }

    @Override
    public void toastShort(String msg) {

    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void visible(boolean isFinish, View result) {

    }

    @Override
    public void inVisible(View result) {

    }

    @Override
    public void gone(boolean isFinish, View result) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only code 104 is handled; autoRefresh shows the pull indicator and leads to onRefresh.
        if (event.getCode() == 104){
            refreshLayout.autoRefresh();
        }
    }
}
