/*
 * Lets the user choose how many tickets, or which members, of an order to refund, and then submits
 * the refund. initData reads the order from the intent and asks the presenter for the refundable
 * counts. The reply arrives in order_allow_refund_num, which fills either a plus/minus counter or
 * the member lists, depending on the order type. The submit button sends the order id, refundNum
 * and beanLis through the presenter. After a refund succeeds, the screen queries the counts again
 * and records success, so leaving the screen returns result code 2001.
 */
package com.talrolor.arts.ui.refund;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.arts.R;
import com.talrolor.arts.bean.OrderBaseBean;
import com.talrolor.arts.bean.PostRefundOrder;
import com.talrolor.arts.bean.RefundBean;
import com.talrolor.arts.ui.refund.adapter.MembersAdapter;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefundActivity extends BaseFrameActivity<RefundPresenter, RefundModel> implements RefundContract.View {

    private ImageView arts_iv;
    private TextView arts_tvTitle;
    private TextView arts_tvPrice;
    private TextView arts_tvNum;
    private TextView arts_tvRefuse;

    /**
     * Overwritten by every server reply. On the counter, the add and delete buttons keep it within
     * 1..left_num.
     */
    private int refundNum = 1;
    private RefundBean refundBean;
    /**
     * Stays true until the first hideLoading. It makes the first request use the full-page loading
     * view and later requests use a dialog.
     */
    private boolean isInitData = true;
    private LinearLayout arts_llHotel;
    private LinearLayout arts_llVisit;
    private RecyclerView arts_recyclerView;
    private RecyclerView arts_refuseList;
    private LinearLayout ll_refuse;
    private RelativeLayout arts_rlRefuse;
    /**
     * Members sent with a refund request. For counter-type orders it stays the empty list created
     * here.
     */
    private List<RefundBean.MembersBean> beanLis = new ArrayList<>();
    private TextView arts_button;
    MembersAdapter membersAdapter;

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.arts_ivAdd) {
            refundNum++;
            // The value is raised first and lowered again if it overshoots. With left_num 3 and
            // refundNum 3, it becomes 4, which is more than 3, so it drops back to 3 and a toast
            // is shown. refundBean must already have arrived for this read.
            if (refundNum > refundBean.getLeft_num()) {
                refundNum--;
                ToastUtils.showToast("退票数量已达上限~");
            }
            arts_tvNum.setText(refundNum + "");
        } else if (viewId == R.id.arts_ivDelete) {
            refundNum--;
            // The lower bound is 1: from 1 it goes to 0, is restored to 1, and a toast is shown.
            if (refundNum < 1) {
                ToastUtils.showToast("退票数量不能再减少啦~");
                refundNum++;
            }
            arts_tvNum.setText(refundNum + "");
        } else if (viewId == R.id.arts_button) {
            // The count and member list are sent as they stand, without any check here. refundNum
            // may be 0 only if the button was still enabled.
            mPresenter.put_refundOrder(new PostRefundOrder(itemBean.getId() + "", refundNum, beanLis));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.arts_activity_refund;
    }

    @Override
    public void initView() {
        arts_iv = (ImageView) findViewById(R.id.arts_iv);
        arts_tvTitle = (TextView) findViewById(R.id.arts_tvTitle);
        arts_tvPrice = (TextView) findViewById(R.id.arts_tvPrice);

        arts_llHotel = (LinearLayout) findViewById(R.id.arts_llHotel);
        arts_llVisit = (LinearLayout) findViewById(R.id.arts_llVisit);
        initVisitView();
        initViewHotel();

        initLoadingStatusViewIfNeed(findViewById(R.id.arts_rlContent));
        arts_button = (TextView) findViewById(R.id.arts_button);
    }

    void initVisitView() {
        arts_tvRefuse = (TextView) findViewById(R.id.arts_tvRefuse);
        arts_rlRefuse = (RelativeLayout) findViewById(R.id.arts_rlRefuse);
        // Strikes through the text that shows the non-refundable count.
        arts_tvRefuse.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        arts_tvNum = (TextView) findViewById(R.id.arts_tvNum);

    }

    void initViewHotel() {
        arts_recyclerView = (RecyclerView) findViewById(R.id.arts_recyclerView);
        arts_refuseList = (RecyclerView) findViewById(R.id.arts_refuseList);
        ll_refuse = (LinearLayout) findViewById(R.id.ll_refuse);
        arts_recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        HashMap<String, Integer> maps = new HashMap<>();
        // Top spacing of 8dp, converted to pixels. The same map is reused for the refused-members
        // list below.
        maps.put("top_decoration", UnitUtils.dip2px(this, 8));
        arts_recyclerView.addItemDecoration(new RecycleViewDivider(maps));


        arts_refuseList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        arts_refuseList.addItemDecoration(new RecycleViewDivider(maps));
    }


    OrderBaseBean itemBean;

    @Override
    public void initData() {

        // The launching intent must carry an OrderBaseBean under "data". itemBean is used again
        // for submitting the refund and for the query after success.
        itemBean = (OrderBaseBean) getIntent().getSerializableExtra("data");
        // Sent before the header is filled in. The reply arrives later, in order_allow_refund_num.
        mPresenter.order_allow_refund_num(itemBean.getId() + "");

        arts_tvTitle.setText(itemBean.getItem_name());
        arts_tvPrice.setText("¥" + itemBean.getAmount() + "  " + itemBean.getCreated_at());
        ImageUtils.loadImgByGlide(this, itemBean.getSmall_img(), arts_iv);
    }

    @Override
    public void initToolsbar() {
        setTitle("退款详情");
        appbarlayout.setTargetElevation(0);
    }

    @Override
    public void setListener() {
        findViewById(R.id.arts_ivAdd).setOnClickListener(this);
        findViewById(R.id.arts_ivDelete).setOnClickListener(this);
        arts_button.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result 2001 is set only once some refund has succeeded. onBackPressed applies
                // the same rule for the system back button.
                if (success == true) {
                    setResult(2001);
                }
                finish();
            }
        });
    }


    @Override
    public void gone(boolean start, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void visible(boolean start, View view) {

    }

    @Override
    public void showLoading() {
        // The first load covers the content area. Later loads, such as submitting a refund or
        // querying again, show a dialog over the filled screen.
        if (isInitData) {
            showLoadSir();
        } else {
            showLoadDialog();
        }
    }

    @Override
    public void hideLoading() {
        if (isInitData) {
            showLoadSuccess();
        } else {
            hideLoadDialog();
        }
        // Cleared after the first request ends, even if it failed, so every later loading state
        // uses the dialog.
        isInitData = false;
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void order_allow_refund_num(RefundBean refundBean) {
        this.refundBean = refundBean;

        // Every order type except 2 uses the ticket counter. Type 2 uses the member lists.
        if (refundBean.getOrder_type() != 2) {
            arts_llVisit.setVisibility(View.VISIBLE);

            // The row appears only when the sum is positive. For example, 2 + 1 shows "3张" in
            // struck-through text.
            int nonRefundable = refundBean.getTicket_refund_num() + refundBean.getTicket_right_num();
            if (nonRefundable > 0) {
                arts_rlRefuse.setVisibility(View.VISIBLE);
                arts_tvRefuse.setText(nonRefundable + "张");
            }

            // The counter starts at the maximum, so refunding everything left is the default.
            refundNum = refundBean.getLeft_num();
            arts_tvNum.setText(refundNum + "");

        } else {
            TextView refundTv = (TextView) findViewById(R.id.refundTv);
            refundTv.setText("*不可退的参观劵");
            List<RefundBean.MembersBean> beans = refundBean.getAllow_refund_members();
            List<RefundBean.MembersBean> membersBeans = refundBean.getRefuse_refund_members();

            // The refused list is non-null here and is shown only when it has members.
            if (membersBeans.size() > 0) {
                MembersAdapter membersAdapter = new MembersAdapter(R.layout.arts_item_person, membersBeans, true);
                arts_refuseList.setAdapter(membersAdapter);
                ll_refuse.setVisibility(View.VISIBLE);
            }

            // beanLis is a copy of the allowed members, while the adapter is given the original
            // list.
            refundNum = beans.size();
            arts_tvNum.setText(refundNum + "");
            // Called again after each successful refund, so the list is replaced with the current
            // members; for the count type the view stays visible.
            beanLis = new ArrayList<>(beans);
            membersAdapter = new MembersAdapter(R.layout.arts_item_person, beans, false);
            arts_recyclerView.setAdapter(membersAdapter);
            arts_llHotel.setVisibility(View.VISIBLE);
            // Each change replaces beanLis with the adapter's list and resets refundNum to its
            // size. The counter text is not updated here.
            membersAdapter.setDataChangeListener(new MembersAdapter.DataChangeListener() {
                @Override
                public void dataChange(List<RefundBean.MembersBean> mBean) {
                    beanLis = mBean;
                    refundNum = beanLis.size();
                }
            });
        }

        // A count of zero disables the button and marks it selected. Nothing in this screen
        // enables it again.
        if (refundNum == 0) {
            arts_button.setEnabled(false);
            arts_button.setSelected(true);
        }
    }

    @Override
    public void operateSuccess(String msg) {
        ToastUtils.showToast(msg);
        // Success is recorded before the new query, so leaving the screen returns 2001 even if
        // that query fails.
        success = true;
        mPresenter.order_allow_refund_num(itemBean.getId() + "");
    }

    @Override
    public void operateError(String msg) {
        ToastUtils.showToast(msg);
    }

    private boolean success = false;

    @Override
    public void onBackPressed() {
        if (success == true) setResult(2001);
        super.onBackPressed();
    }
}
