/*
 * Lets the user request a refund for an order passed in the intent. The header is filled from the
 * serialized order detail, and then the presenter fetches refund details whose order_type picks
 * the mode. Types 1 and 3 choose a count with the number picker; in type 2 the user ticks
 * individual guests in one list, while refused guests appear in a second list. The refund total is
 * recalculated on every picker step or check change. The submit button validates the choice and
 * builds a PlayFreelyRefundBody for the presenter, and a successful refund posts refresh events
 * and closes the screen.
 */
package com.talrolor.venue.activity.order.refund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.talrolor_playfreely.adapter.PlayFreelyNeedRefundAdapter;
import com.talrolor.talrolor_playfreely.adapter.PlayFreelyNoRefundAdapter;
import com.talrolor.venue.activity.order.rev.bean.OrderDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.talrolor.talrolor_playfreely.weight.RefundNumberPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundActivity extends BaseFrameActivity<RefundPresenter, RefundModel> implements RefundContract.View, PlayFreelyNeedRefundAdapter.OnCheckListener {

    private LinearLayout numLayout;
    private ImageView mImage;
    private TextView mDate;
    private TextView mPrice;
    private TextView mType;
    private RefundNumberPicker mNumpicker;
    private TextView mSubtitle;
    private RecyclerView mRecyclerView;
    private RecyclerView mNoRefundRecyclerView;
    private LinearLayout mHotelGuestLayout;
    private TextView mTotalPrice;
    private Button mButton;
    /**
     * Upper bound for defaultNum, set from the detail's left_num.
     */
    private int mMaxNum = 0;
    /**
     * Count chosen in the picker for types 1 and 3; while it is 0 the submit button stays
     * disabled.
     */
    private int defaultNum = 0;
    private OrderDetailEntity entity;
    private int order_id;
    /**
     * Refund detail from the presenter; it is null until playFreelyRefundDetail runs, and the
     * picker callbacks and onClick read it.
     */
    PlayFreelyRefundEntity data;
    private PlayFreelyNeedRefundAdapter mPlayFreelyRefundAdapter;
    private PlayFreelyNoRefundAdapter mPlayFreelyNoRefundAdapter;
    private int total = 0;
    /**
     * Order kind from the refund detail: 1 and 3 refund by count, 2 by selected guests; it stays 0
     * until the detail arrives.
     */
    private int order_type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_freely_refund;
    }

    @Override
    public void initView() {
        // numLayout and mHotelGuestLayout are made visible by playFreelyRefundDetail, one or the
        // other according to the order type.
        numLayout = (LinearLayout) findViewById(R.id.numLayout);
        mImage = (ImageView) findViewById(R.id.image);
        mDate = (TextView) findViewById(R.id.date);
        mPrice = (TextView) findViewById(R.id.price);
        mType = (TextView) findViewById(R.id.type);
        mType.setVisibility(View.VISIBLE);

        mNumpicker = (RefundNumberPicker) findViewById(R.id.numpicker);
        // defaultNum is still 0 here, so the picker starts at zero.
        mNumpicker.setnum(defaultNum);
        mSubtitle = (TextView) findViewById(R.id.subtitle);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNoRefundRecyclerView = (RecyclerView) findViewById(R.id.noRefundRecyclerView);
        mNoRefundRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHotelGuestLayout = (LinearLayout) findViewById(R.id.hotelGuestLayout);

        mTotalPrice = (TextView) findViewById(R.id.total_price);
        mButton = (Button) findViewById(R.id.button);
        mButton.setText("申请退款");
        mPlayFreelyRefundAdapter = new PlayFreelyNeedRefundAdapter(R.layout.item_layfreely_refund, this);
        mPlayFreelyNoRefundAdapter = new PlayFreelyNoRefundAdapter(R.layout.item_layfreely_norefund);
        mRecyclerView.setAdapter(mPlayFreelyRefundAdapter);
        mNoRefundRecyclerView.setAdapter(mPlayFreelyNoRefundAdapter);
        // The button starts disabled and grey with a zero total. It is enabled once a count above
        // zero is picked, or as soon as a type 2 detail arrives.
        mButton.setEnabled(false);
        mButton.setBackgroundColor(getResources().getColor(R.color.Color_E9E9E9));
        mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + "0");
    }

    @Override
    public void initToolsbar() {
        setTitle("退款详情");
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The order id is read as an int with default 0; the "data" extra must hold the
        // OrderDetailEntity, because initOrder reads its order_info directly.
        order_id = bundle.getInt(IntentBean.ORDER_ID, 0);
        entity = (OrderDetailEntity) getIntent().getSerializableExtra("data");
        initOrder(entity);
        // The detail loads asynchronously; the picker mode and the lists appear only when
        // playFreelyRefundDetail is called back.
        mPresenter.playFreelyRefundDetail(order_id);

    }

    private void initOrder(OrderDetailEntity entity) {
        // Fills the header with the small image, created_at date and amount from order_info.
        ImageUtils.loadImgByGlide(this, entity.getOrder_info().getSmall_img(), mImage);
        mDate.setText("消费日期：" + entity.getOrder_info().getCreated_at());
        mPrice.setText(getResources().getString(R.string.cny) + entity.getOrder_info().getAmount());
    }

    @Override
    public void setListener() {
        // The activity handles this click itself in onClick, which checks the button id.
        mButton.setOnClickListener(this);

        mNumpicker.setNumChoiceClick(new RefundNumberPicker.NumChoiceClick() {
            @Override
            public void doIncrease() {
                // Leaving zero enables and colours the button; this runs before the increment, so
                // the first tap already enables it.
                if (defaultNum == 0) {
                    mButton.setEnabled(true);
                    mButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
                }
                // Clamped at mMaxNum, so taps past the remaining count do not raise it.
                if (defaultNum < mMaxNum) {
                    defaultNum++;
                }
                double refundTotolPrice = 0;
                // The total is the sum of the prices of the first defaultNum allowed members.
                // Example: prices 50, 30 and 20 with defaultNum 2 give 80, formatted by
                // DoubleUtils.bigDecimal.
                for (int i = 0; i < data.getAllow_refund_members().size(); i++) {

                    if (i < defaultNum) {
                        refundTotolPrice += Double.parseDouble(data.getAllow_refund_members().get(i).getPrice());
                    }
                }
                mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + DoubleUtils.bigDecimal(refundTotolPrice));

            }

            @Override
            public void doDecrease() {
                // The count never goes below zero, and reaching zero greys the button again.
                if (defaultNum > 0) {
                    defaultNum--;
                    if (defaultNum == 0) {
                        mButton.setEnabled(false);
                        mButton.setBackgroundColor(getResources().getColor(R.color.Color_E9E9E9));
                    }
                }
                // Recomputed the same way as in doIncrease, from the prices of the first
                // defaultNum members.
                double refundTotolPrice = 0;
                for (int i = 0; i < data.getAllow_refund_members().size(); i++) {
                    if (i < defaultNum) {
                        refundTotolPrice += Double.parseDouble(data.getAllow_refund_members().get(i).getPrice());
                    }
                }
                mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + DoubleUtils.bigDecimal(refundTotolPrice));

            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            if (checkInput()) {
                PlayFreelyRefundBody body = new PlayFreelyRefundBody();
                List<PlayFreelyRefundBody.MembersBean> members = new ArrayList<>();
                // Types 1 and 3 refund the first defaultNum allowed members in list order and
                // report defaultNum as the ticket count; type 2 refunds exactly the checked guests
                // and reports how many there are.
                switch (order_type) {
                    case 1:
                    case 3:
                        body.setRefund_ticket_num(defaultNum);
                        body.setOrder_id(order_id);
                        for (int i = 0; i < defaultNum; i++) {
                            // With an empty or missing allowed list no members are added, but the
                            // ticket count still carries defaultNum.
                            if (data.getAllow_refund_members() != null && data.getAllow_refund_members().size() != 0) {
                                PlayFreelyRefundBody.MembersBean m = new PlayFreelyRefundBody.MembersBean();
                                m.setId(data.getAllow_refund_members().get(i).getId());
                                m.setId_number(data.getAllow_refund_members().get(i).getId_number());
                                m.setName(data.getAllow_refund_members().get(i).getName());
                                members.add(m);
                            }
                        }
                        body.setMembers(members);
                        break;
                    case 2:
                        for (int i = 0; i < mPlayFreelyRefundAdapter.getData().size(); i++) {
                            if (mPlayFreelyRefundAdapter.getData().get(i).isSelect()) {
                                PlayFreelyRefundBody.MembersBean m = new PlayFreelyRefundBody.MembersBean();
                                m.setId(mPlayFreelyRefundAdapter.getData().get(i).getId());
                                m.setId_number(mPlayFreelyRefundAdapter.getData().get(i).getId_number());
                                m.setName(mPlayFreelyRefundAdapter.getData().get(i).getName());
                                members.add(m);
                            }
                        }
                        body.setOrder_id(order_id);
                        body.setRefund_ticket_num(members.size());
                        body.setMembers(members);
                        break;
                }
                mPresenter.refund(body);
            }
        }
    }

    /**
     * Returns false with a toast when nothing is chosen: a zero count for types 1 and 3, or no
     * checked guest for type 2. Any other order type passes.
     */
    private boolean checkInput() {
        switch (order_type) {
            case 1:
            case 3:
                if (defaultNum == 0) {
                    ToastUtils.showShort("请选择退款数量");
                    return false;
                }
                break;
            case 2:
                boolean isCheck = false;
                for (int i = 0; i < mPlayFreelyRefundAdapter.getData().size(); i++) {
                    if (mPlayFreelyRefundAdapter.getData().get(i).isSelect()) {
                        isCheck = true;
                    }
                }
                if (!isCheck) {
                    ToastUtils.showShort("请选择退款的用户");
                    return false;
                }
                break;
        }
        return true;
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
    public void toastShort(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void playFreelyRefundDetail(PlayFreelyRefundEntity data) {

        this.data = data;

        mType.setText(data.getIs_allow_refund() == 1 ? "可退" : "不可退");
        // left_num bounds both this field and the picker's own limit.
        mMaxNum = data.getLeft_num();
        mNumpicker.setMaxNum(data.getLeft_num());
        order_type = data.getOrder_type();
        switch (data.getOrder_type()) {
            case 1:
            case 3:
                mSubtitle.setText("请选择需要退款的数量");
                numLayout.setVisibility(View.VISIBLE);
                break;
            case 2:

                // Type 2 enables the button at once; checkInput then rejects a submit that has no
                // guest checked.
                mButton.setEnabled(true);
                mButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
                mSubtitle.setText("请选择需要退款的用户");
                mHotelGuestLayout.setVisibility(View.VISIBLE);
                // Allowed members feed the checkable list and refused members the second list.
                mPlayFreelyRefundAdapter.setNewData(data.getAllow_refund_members());
                mPlayFreelyNoRefundAdapter.setNewData(data.getRefuse_refund_members());
                break;
        }
    }

    @Override
    public void refund() {
        // ORDER_LIST_REFRESH makes OrderFragment reload its list; LK_SYNCHRONOUS goes to any other
        // subscribers of that code.
        EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));
        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }

    @Override
    public void onCheckListener() {
        // Recomputes the total from scratch over every checked row, so unchecking a guest lowers
        // it. Example: checked rows priced 40 and 25 show 65.
        double refundTotolPrice = 0;
        for (int i = 0; i < mPlayFreelyRefundAdapter.getData().size(); i++) {
            if (mPlayFreelyRefundAdapter.getData().get(i).isSelect()) {
                total++;
                refundTotolPrice += Double.parseDouble(mPlayFreelyRefundAdapter.getData().get(i).getPrice());
            }
        }
        mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + DoubleUtils.bigDecimal(refundTotolPrice));
    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void visible(boolean isVisible, View view) {

    }
}
