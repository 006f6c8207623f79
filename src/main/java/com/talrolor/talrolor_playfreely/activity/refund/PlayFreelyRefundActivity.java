/*
 * Lets the user request a refund on an order. initData takes the order id and an OrderDetailEntity
 * from the intent, fills the header and asks the presenter for refund details.
 * playFreelyRefundDetail stores those details in data and picks a mode from order_type: types 1
 * and 3 refund a count chosen on a RefundNumberPicker capped by the remaining number, while type 2
 * refunds the guests ticked in a list. Each change recomputes the shown total from member prices.
 * The button click checks the input, builds a PlayFreelyRefundBody and calls the presenter; on
 * success, refund broadcasts two events and closes the screen.
 */
package com.talrolor.talrolor_playfreely.activity.refund;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.talrolor_playfreely.R;
import com.talrolor.talrolor_playfreely.adapter.PlayFreelyNeedRefundAdapter;
import com.talrolor.talrolor_playfreely.adapter.PlayFreelyNoRefundAdapter;
import com.talrolor.talrolor_playfreely.entity.OrderDetailEntity;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundBody;
import com.talrolor.talrolor_playfreely.entity.PlayFreelyRefundEntity;
import com.talrolor.talrolor_playfreely.weight.RefundNumberPicker;
import com.talrolor.library.base.mvpframe.base.BaseFrameActivity;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.DoubleUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayFreelyRefundActivity extends BaseFrameActivity<PlayFreelyRefundPresenter, PlayFreelyRefundModel> implements
        PlayFreelyRefundContract.View,  PlayFreelyNeedRefundAdapter.OnCheckListener {

    private RecyclerView mNoRefundRecyclerView;
    private PlayFreelyNeedRefundAdapter mPlayFreelyRefundAdapter;
    private PlayFreelyNoRefundAdapter mPlayFreelyNoRefundAdapter;
    /**
     * Order whose refund is requested, read from the ORDER_ID extra with 0 when absent. It is sent
     * both in the detail request and in the refund body.
     */
    private int order_id;
    private Button mButton;
    private TextView mType;
    private RefundNumberPicker mNumpicker;
    /**
     * Upper bound for defaultNum, set from the detail's left_num; it stays 0 until the detail
     * arrives.
     */
    private int mMaxNum = 0;
    private RecyclerView mRecyclerView;
    private LinearLayout mHotelGuestLayout;
    private TextView mTotalPrice;
    private LinearLayout numLayout;
    private ImageView mImage;
    private TextView mDate;
    private TextView mPrice;
    /**
     * Count picked on the number picker for types 1 and 3. The picker callbacks keep it between 0
     * and mMaxNum, and it serves both as the ticket number and as the number of members sent.
     */
    private int defaultNum = 0;
    /**
     * Refund mode from the detail: 1 and 3 use the count picker and 2 uses guest selection. Any
     * other value, including the 0 held before the detail arrives, takes the default branches,
     * which check nothing and add nothing to the body.
     */
    private int order_type;
    private TextView mSubtitle;
    /**
     * Refund detail from the server, null until playFreelyRefundDetail runs; the picker callbacks
     * and the type 1/3 submit read its allowed members.
     */
    PlayFreelyRefundEntity data;
    private OrderDetailEntity entity;


    /**
     * Only the refund button is handled. Once checkInput passes, the body is built according to
     * the order type and handed to the presenter.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.button) {
                if (checkInput()) {
                    PlayFreelyRefundBody body = new PlayFreelyRefundBody();
                    List<PlayFreelyRefundBody.MembersBean> list = new ArrayList<>();
                    switch (order_type) {
                        // Case 1 has no statements and falls through, so types 1 and 3 build the
                        // same body.
                        case 1:

                        case 3:
                            body.setRefund_ticket_num(defaultNum);
                            body.setOrder_id(order_id);

                            // The first defaultNum allowed members are sent, in list order; with
                            // two allowed members and defaultNum 1, only the first goes. When the
                            // allowed list is null or empty, no members are added and only the
                            // count is sent.
                            for (int i = 0; i < defaultNum; i++) {
                                if (data.getAllow_refund_members() != null && data.getAllow_refund_members().size() != 0) {
                                PlayFreelyRefundBody.MembersBean membersBean = new PlayFreelyRefundBody.MembersBean();
                                membersBean.setId(data.getAllow_refund_members().get(i).getId());
                                membersBean.setId_number(data.getAllow_refund_members().get(i).getId_number());
                                membersBean.setName(data.getAllow_refund_members().get(i).getName());
                                list.add(membersBean);
                                }
                            }
                            body.setMembers(list);
                            break;
                        // Type 2 sends every ticked guest and derives the ticket count from them:
                        // three guests with two ticked give refund_ticket_num 2.
                        case 2:
                            for (int i = 0; i < mPlayFreelyRefundAdapter.getData().size(); i++) {
                                if (mPlayFreelyRefundAdapter.getData().get(i).isSelect()) {
                                    PlayFreelyRefundBody.MembersBean membersBean = new PlayFreelyRefundBody.MembersBean();
                                    membersBean.setId(mPlayFreelyRefundAdapter.getData().get(i).getId());
                                    membersBean.setId_number(mPlayFreelyRefundAdapter.getData().get(i).getId_number());
                                    membersBean.setName(mPlayFreelyRefundAdapter.getData().get(i).getName());
                                    list.add(membersBean);
                                }


                            }
                            body.setOrder_id(order_id);
                            body.setRefund_ticket_num(list.size());
                            body.setMembers(list);
                            break;
                            default:
                                break;
                    }




                    mPresenter.refund(body);

                }
        }
    }

    /**
     * Guards the submit: types 1 and 3 need a count above zero, and type 2 needs at least one
     * ticked guest. Each failure shows a prompt and returns false, and any other type passes
     * unchecked.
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
                boolean is =  false;
                for (int i = 0; i < mPlayFreelyRefundAdapter.getData().size(); i++) {
                    if (mPlayFreelyRefundAdapter.getData().get(i).isSelect()) {
                        is= true;
                    }
                }
                if (!is) {
                    ToastUtils.showShort("请选择退款的用户");
                    return false;
                }
                break;
                default:
                    break;
        }
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_play_freely_refund;
    }

    /**
     * Binds the views and adapters. The button starts disabled and grey with a zero total, and
     * stays that way until a count is picked or a type 2 detail arrives.
     */
    @Override
    public void initView() {
        numLayout = findViewById(R.id.numLayout);
        mImage = findViewById(R.id.image);
        mDate = findViewById(R.id.date);
        mPrice = findViewById(R.id.price);
        mType = findViewById(R.id.type);
        mType.setVisibility(View.VISIBLE);
        mNumpicker = findViewById(R.id.numpicker);

        mNumpicker.setnum(defaultNum);

        mSubtitle = findViewById(R.id.subtitle);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mNoRefundRecyclerView = findViewById(R.id.noRefundRecyclerView);
        mNoRefundRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mHotelGuestLayout = findViewById(R.id.hotelGuestLayout);
        mTotalPrice = findViewById(R.id.total_price);
        mButton = findViewById(R.id.button);
        mButton.setText("申请退款");
        // The need-refund adapter gets this activity as its OnCheckListener, so ticks in that list
        // reach onCheckListener.
        mPlayFreelyRefundAdapter = new PlayFreelyNeedRefundAdapter(R.layout.item_layfreely_refund, this);
        mPlayFreelyNoRefundAdapter = new PlayFreelyNoRefundAdapter(R.layout.item_layfreely_norefund);


        mRecyclerView.setAdapter(mPlayFreelyRefundAdapter);
        mNoRefundRecyclerView.setAdapter(mPlayFreelyNoRefundAdapter);

        mButton.setEnabled(false);
        mButton.setBackgroundColor(getResources().getColor(R.color.Color_E9E9E9));

        mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + "0");

    }

    /**
     * The intent must carry extras and a serialized OrderDetailEntity under "data", because
     * initOrder reads its order_info directly. The detail request goes out after the header is
     * filled.
     */
    @Override
    public void initData() {
        order_id = getIntent().getExtras().getInt(IntentBean.ORDER_ID, 0);
        entity = (OrderDetailEntity) getIntent().getSerializableExtra("data");
        initOrder(entity);

        mPresenter.playFreelyRefundDetail(order_id);
    }

    /**
     * Fills the header from the order info: the image, the creation date shown under the
     * consumption-date label, and the amount with the currency sign.
     */
    private void initOrder(OrderDetailEntity data) {
        ImageUtils.loadImgByGlide(this, data.getOrder_info().getSmall_img(), mImage);
        mDate.setText("消费日期：" + data.getOrder_info().getCreated_at());
        mPrice.setText(getResources().getString(R.string.cny) + data.getOrder_info().getAmount());
    }

    @Override
    public void initToolsbar() {
        setTitle("退款详情");

    }

    @Override
    public void setListener() {
        mButton.setOnClickListener(this);
         mNumpicker.setNumChoiceClick(new RefundNumberPicker.NumChoiceClick() {
            @Override
            public void doIncrease() {

                // The button is enabled before the increment, so leaving zero turns it on.
                if (defaultNum == 0) {
                    mButton.setEnabled(true);
                    mButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
                }
                // Increases stop at mMaxNum; with left_num 2, pressing three times leaves
                // defaultNum at 2.
                if (defaultNum < mMaxNum) {
                    defaultNum++;
                }


                // The total adds the prices of the first defaultNum allowed members: prices 30 and
                // 20 give 30 with defaultNum 1 and 50 with defaultNum 2. A price string that is
                // not a number makes parseDouble throw NumberFormatException.
                double refounds = 0;
                for (int i = 0; data.getAllow_refund_members() != null && i < data.getAllow_refund_members().size(); i++) {
                  if (i<defaultNum){
                      refounds +=Double.parseDouble(data.getAllow_refund_members().get(i).getPrice());
                  }

                }

                mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + DoubleUtils.bigDecimal(refounds));
            }

            @Override
            public void doDecrease() {


                // Decreases stop at 0, and going from 1 to 0 disables and greys the button again,
                // in line with checkInput's rule for types 1 and 3.
                if (defaultNum > 0) {
                    defaultNum--;
                    if (defaultNum == 0) {
                        mButton.setEnabled(false);
                        mButton.setBackgroundColor(getResources().getColor(R.color.Color_E9E9E9));
                    }
                }

                // Same sum as in doIncrease, now over the smaller count.
                double refounds = 0;
                for (int i = 0; data.getAllow_refund_members() != null && i < data.getAllow_refund_members().size(); i++) {
                    if (i<defaultNum){
                        refounds +=Double.parseDouble(data.getAllow_refund_members().get(i).getPrice());
                    }

                }

                mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + DoubleUtils.bigDecimal(refounds));
            }
        });
    }

    /**
     * The loading hooks map the presenter's calls onto the base activity's load dialog.
     */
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
        ToastUtils.showShort(msg);
    }

    @Override
    public void toastLong(String msg) {
    }

    @Override
    public void visible(boolean visible, View view) {

    }

    @Override
    public void gone(boolean gone, View view) {

    }

    @Override
    public void inVisible(View view) {

    }



    /**
     * Receives the refund detail and sets up the screen; it must run before the picker or the
     * submit read data.
     */
    @Override
    public void playFreelyRefundDetail(PlayFreelyRefundEntity data) {

        this.data = data;


        // An is_allow_refund of 1 shows the refundable label; any other value shows the
        // non-refundable one.
        mType.setText(data.getIs_allow_refund() == 1 ? "可退" : "不可退");
        // left_num caps both this activity's count and the picker itself.
        mMaxNum = data.getLeft_num();
        mNumpicker.setMaxNum(data.getLeft_num());
        order_type = data.getOrder_type();
        switch (order_type) {


            case 1:
            case 3:

                 mSubtitle.setText("请选择需要退款的数量");
                 numLayout.setVisibility(View.VISIBLE);
                break;
            case 2:

                // Type 2 enables the button at once, since checkInput still blocks a submit with
                // no guest ticked.
                mButton.setEnabled(true);
                mButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
                mSubtitle.setText("请选择需要退款的用户");
                mHotelGuestLayout.setVisibility(View.VISIBLE);
                // Allowed guests fill the tickable list, and refused ones fill the second list.
                mPlayFreelyRefundAdapter.setNewData(data.getAllow_refund_members());
                mPlayFreelyNoRefundAdapter.setNewData(data.getRefuse_refund_members());
                break;
                default:
                    break;
        }


    }

    /**
     * Called by the presenter on success. It posts LK_SYNCHRONOUS and ORDER_LIST_REFRESH on the
     * default EventBus for other subscribers, then closes the screen.
     */
    @Override
    public void refund() {


        EventBus.getDefault().post(new MessageEvent(EventCode.LK_SYNCHRONOUS));

        EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
        finish();
    }

    int total = 0;

    /**
     * Recomputes the total from scratch over all ticked guests on each tick; ticked prices 30 and
     * 45.5 show 75.5. It leaves the button alone, because type 2 has already enabled it.
     */
    @Override
    public void onCheckListener() {
        double refounds = 0;
        for (int i = 0; i < mPlayFreelyRefundAdapter.getData().size(); i++) {

            if (mPlayFreelyRefundAdapter.getData().get(i).isSelect()) {
                total++;
              refounds +=Double.parseDouble(mPlayFreelyRefundAdapter.getData().get(i).getPrice());

            }
        }



        mTotalPrice.setText("退款金额：" + getResources().getString(R.string.cny) + DoubleUtils.bigDecimal(refounds));

    }


}
