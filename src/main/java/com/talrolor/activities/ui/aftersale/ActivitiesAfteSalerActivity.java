/*
 * Lets a user request a refund for some of an order's participants. initData reads the order from
 * the intent, fills the header and asks the presenter for the refund page info.
 * apply_refund_page_info stores that info and lists the refundable members (which can be ticked),
 * the refused members and the refund reasons. Each tick calls choiceListener, which rebuilds
 * totalList and the displayed total. The submit button and the detail dialog's commit both run
 * checkInput, then send a refund body built from totalList and the ticked reasons; success posts
 * an EventBus event and closes the screen.
 */
package com.talrolor.activities.ui.aftersale;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.activities.R;
import com.talrolor.activities.adapter.ActivitiesAfterSaleAdapter;
import com.talrolor.activities.adapter.AfteSalerDetailAdapter;
import com.talrolor.activities.adapter.AfteSalerMemberAdapter;
import com.talrolor.activities.adapter.AfteSalerRefuseMemberAdapter;
import com.talrolor.activities.bean.ActivitiesOrdersAfterSaleEntity;
import com.talrolor.activities.bean.ActivitiesOrdersDetailEntity;
import com.talrolor.activities.bean.ActivitiesOrdersRefundBody;
import com.talrolor.activities.bean.MembersBean;
import com.talrolor.activities.weight.AfterSaleDetailDialog;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.weight.dialog.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesAfteSalerActivity extends BaseFrameActivity<ActivitiesAfterSalePresenter, ActivitiesAfterSaleModel> implements ActivitiesAfteSaleContract.View, AfteSalerMemberAdapter.ChoiceListener, AfterSaleDetailDialog.CommitListener {
    private RecyclerView mRecyclerView;
    private RecyclerView membersRecycler;
    private RecyclerView refuseMembersRecycler;
    private TextView detail;
    private TextView amount;
    private TextView localtion;
    private TextView mName;
    private TextView mInstruction;
    private ImageView imageView;
    private Button mButton;
    /**
     * Both ids come from the order in the launching intent and are set in initData before any
     * request is made.
     */
    private int activitiesId;
    private int order_id;
    private LinearLayout membersLinear;
    private LinearLayout bottomLayout;

    ActivitiesAfterSaleAdapter mActivitiesAfterSaleAdapter;
    private String activitiesName;
    private String activitiesImage;
    /**
     * Static, so these are shared across instances and hold the counts from the most recent
     * page-info response.
     */
    public static int ALLOWNUM;
    public static int REFUNDNUM;
    /**
     * Null until the page info arrives; checkInput uses this to stop a submission early.
     */
    ActivitiesOrdersAfterSaleEntity datas;
    CustomDialog dialog;
    /**
     * Scratch flag for checkInput, reset on each call.
     */
    private boolean isChecked = false;
    private AfteSalerRefuseMemberAdapter mAfteSalerRefuseMemberAdapter;
    private AfteSalerMemberAdapter mAfteSalerMemberAdapter;
    /**
     * Sent as the EventBus message payload after a successful refund request.
     */
    public final static int RESULTCODE = 28;
    AfterSaleDetailDialog afterSaleDetailDialog;
    private AfteSalerDetailAdapter mAfteSalerDetailAdapter;
    /**
     * Members currently ticked in the refundable list; choiceListener replaces it, and checkInput,
     * the detail dialog and the refund body read it.
     */
    private List<MembersBean> totalList=new ArrayList<>();
    @Override
    public void gone(boolean isGone, android.view.View view) {

    }

    @Override
    public void inVisible(android.view.View view) {

    }

    @Override
    public void showLoading() {
        showLoadDialog();
    }

    @Override
    public void visible(boolean isVisible, android.view.View view) {

    }

    @Override
    public void hideLoading() {
        hideLoadDialog();
    }

    @Override
    public void toastShort(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        // Submit builds the body exactly as commit() does: the order id, only the ticked reasons,
        // the ticked members and a fixed API version string.
        if (id == R.id.button) {
                if (checkInput()){
                    ActivitiesOrdersRefundBody body=new ActivitiesOrdersRefundBody();
                    body.setOrder_id(order_id);
                    List<ActivitiesOrdersAfterSaleEntity.ReasonsBean> reasonsBeans=new ArrayList<>();
                    for (int i = 0; i <mActivitiesAfterSaleAdapter.getData().size() ; i++) {
                        if (mActivitiesAfterSaleAdapter.getData().get(i).isChecked()){
                            reasonsBeans.add(mActivitiesAfterSaleAdapter.getData().get(i));
                        }
                    }
                    body.setReasons(reasonsBeans);
                    body.setMembers(totalList);
                    body.setApi_version("2.0");
                    mPresenter.activitiesOrderRefund(body);
                }
        } else if (id == R.id.detail) {

                // With nothing ticked there is nothing to list, so the dialog is never opened
                // empty.
                if (totalList.size()==0){
                    ToastUtils.showShort("无可查看明细");
                    return;
                }
                // A second tap while the dialog is up closes it; otherwise a fresh dialog is built
                // from the current totalList, so it shows the latest ticks.
                if (afterSaleDetailDialog!=null&&afterSaleDetailDialog.isShowing()){
                    afterSaleDetailDialog.dismiss();
                }else {
                    afterSaleDetailDialog = new AfterSaleDetailDialog.Builder(ActivitiesAfteSalerActivity.this)
                            .setData(totalList)
                            .setListener(this)
                            .create();
                    afterSaleDetailDialog.show();
                }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. First, an
     * empty refundable list shows the server-provided message; then an empty selection fails; then
     * a missing reason fails. For example, with two refundable members, one ticked and no reason
     * chosen, the third check fails and false is returned.
     */
    private boolean checkInput() {
        // datas is set only when page info arrives; before that point the check fails quietly.
        if (datas==null){
            return  false;
        }
        if (datas.getAllow_refund_members()==null||datas.getAllow_refund_members().size()==0){
            ToastUtils.showShort(datas.getNo_refund_member_msg());
            return  false;
        }
        if (totalList.size()==0){
            ToastUtils.showShort("请勾选需退订的参与者");
            return  false;
        }
        isChecked = false;
        // The loop has no early exit; it only records whether any reason is ticked.
        for (int i = 0; i < mActivitiesAfterSaleAdapter.getData().size(); i++) {
            if (mActivitiesAfterSaleAdapter.getData().get(i).isChecked()) {
                isChecked = true;
            }
        }
        if (!isChecked) {
            ToastUtils.showShort("请选择退订理由");
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_avtivities_after_sale;
    }

    @Override
    public void initView() {
        bottomLayout=findViewById(R.id.bottomLayout);
        amount = findViewById(R.id.amount);
        // The total starts at zero, and choiceListener replaces it as members are ticked.
        amount.setText(getResources().getString(R.string.yuan)+"0");
        imageView = findViewById(R.id.image);
        localtion = findViewById(R.id.localtion);
        mName = findViewById(R.id.name);
        detail =findViewById(R.id.detail);
        membersLinear=findViewById(R.id.membersLinear);
        membersRecycler = findViewById(R.id.membersRecycler);
        refuseMembersRecycler = findViewById(R.id.refuseMembersRecycler);

        mRecyclerView = findViewById(R.id.recyclerView);
        mInstruction = findViewById(R.id.instruction);
        mButton = findViewById(R.id.button);
        mButton.setText("提交申请");

    }

    @Override
    public void initData() {
        // The launching intent must carry an ActivitiesOrdersDetailEntity under the key data; the
        // cast and the getters below depend on it.
        ActivitiesOrdersDetailEntity orderDetail = (ActivitiesOrdersDetailEntity) getIntent().getSerializableExtra("data");
        activitiesId = orderDetail.getActivity_id();
        order_id = orderDetail.getId();
        // The response handler fills membersRecycler, refuseMembersRecycler and
        // mActivitiesAfterSaleAdapter, which are configured below, so they must exist by the time
        // the page info is delivered.
        mPresenter.apply_refund_page_info(order_id, activitiesId);
        activitiesName = orderDetail.getName();
        activitiesImage = orderDetail.getOrder_image();
        localtion.setText("集合地点："+orderDetail.getAddress());
        ImageUtils.loadImgByGlide(ActivitiesAfteSalerActivity.this, activitiesImage, imageView);
        mName.setText(activitiesName);
        refuseMembersRecycler.setLayoutManager(new LinearLayoutManager(this));
        membersRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mActivitiesAfterSaleAdapter = new ActivitiesAfterSaleAdapter(R.layout.item_activities_order_after_sale_adapter);
        mRecyclerView.setAdapter(mActivitiesAfterSaleAdapter);
    }

    @Override
    public void initToolsbar() {
        setTitle("申请退订");
    }

    @Override
    public void setListener() {

        mButton.setOnClickListener(this);
        detail.setOnClickListener(this);
    }


    /**
     * Each response builds a new member adapter and registers this activity as its tick listener,
     * so choiceListener runs on every tick.
     */
    @Override
    public void apply_refund_page_info(ActivitiesOrdersAfterSaleEntity datas) {
        this.datas=datas;
        // This assumes the allowed list is non-null here; a missing refused list counts as zero.
        ALLOWNUM = datas.getAllow_refund_members().size();
        REFUNDNUM = datas.getRefuse_refund_members()==null?0:datas.getRefuse_refund_members().size();
        mInstruction.setText(datas.getInstruction());
        mAfteSalerMemberAdapter = new AfteSalerMemberAdapter(R.layout.aftesaler_member_adapter, datas.getAllow_refund_members());
        mAfteSalerMemberAdapter.setListener(this);
        membersRecycler.setAdapter(mAfteSalerMemberAdapter);
        // The refundable section is hidden when the list is empty; checkInput then shows the
        // server's no-refund message on submit.
        if (datas.getAllow_refund_members().size()!=0){
            membersLinear.setVisibility(View.VISIBLE);
        }else {
            membersLinear.setVisibility(View.GONE);
        }
        // The refused list may be absent or empty; in both cases its section is hidden and no
        // adapter is attached.
        if (datas.getRefuse_refund_members()!=null&&datas.getRefuse_refund_members().size()!=0){
            mAfteSalerRefuseMemberAdapter = new AfteSalerRefuseMemberAdapter(R.layout.aftesaler_refuse_member_adapter, datas.getRefuse_refund_members());
            refuseMembersRecycler.setAdapter(mAfteSalerRefuseMemberAdapter);
            findViewById(R.id.refuseMembersLinear).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.refuseMembersLinear).setVisibility(View.GONE);
        }

        // Each reason carries its own isChecked flag, which onClick, commit and checkInput read
        // back from this adapter.
        mActivitiesAfterSaleAdapter.setNewData(datas.getReasons());

    }

    @Override
    public void activitiesOrderRefund() {
        // The event carries RESULTCODE so that subscribers on the default bus hear of the refund
        // before this screen finishes.
        EventBus.getDefault().post(new MessageEvent<>(RESULTCODE));
        finish();
    }

    @Override
    public void showTip(String data) {
        // The dialog is kept in a field so the button's listener can dismiss it; each tip replaces
        // the field with a new dialog.
        dialog = new CustomDialog.Builder(this)
                .setMessage(data)
                .setNegativeBtnShow(false)
                .setPositiveButton("知道了", new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();


    }

    /**
     * Rebuilds the selection and sums refund_price across the ticked members. For example, ticking
     * 12.5 and 30 shows the yuan sign and 42.5. The sum is kept in decimal, and a refund_price
     * that does not parse throws.
     */
    @Override
    public void choiceListener() {
        totalList=new ArrayList<>();
        BigDecimal total=BigDecimal.ZERO;
        // Every refundable member is rescanned, not just the one that changed, so the list and the
        // total always match the adapter's state.
        for (int i = 0; i <mAfteSalerMemberAdapter.getData().size() ; i++) {
            if (mAfteSalerMemberAdapter.getData().get(i).isCheck()){
                // BigDecimal.valueOf goes through Double.toString, so 12.5 stays 12.5 rather than
                // the binary expansion that new BigDecimal(double) would give.
                total=total.add(BigDecimal.valueOf(Double.parseDouble(mAfteSalerMemberAdapter.getData().get(i).getRefund_price())));
                totalList.add(mAfteSalerMemberAdapter.getData().get(i));
            }
        }
        // toPlainString keeps the amount out of exponent notation.
        amount.setText(getResources().getString(R.string.yuan)+total.toPlainString());
    }

    /**
     * Called back from the detail dialog; it runs the same checks and builds the same body as the
     * submit button.
     */
    @Override
    public void commit() {
        if (checkInput()){
            ActivitiesOrdersRefundBody body=new ActivitiesOrdersRefundBody();
                    body.setOrder_id(order_id);

                    List<ActivitiesOrdersAfterSaleEntity.ReasonsBean> reasonsBeans=new ArrayList<>();
                    for (int i = 0; i <mActivitiesAfterSaleAdapter.getData().size() ; i++) {
                        if (mActivitiesAfterSaleAdapter.getData().get(i).isChecked()){
                            reasonsBeans.add(mActivitiesAfterSaleAdapter.getData().get(i));
                        }
                    }
                    body.setReasons(reasonsBeans);
                    body.setMembers(totalList);
                    body.setApi_version("2.0");
                    mPresenter.activitiesOrderRefund(body);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
