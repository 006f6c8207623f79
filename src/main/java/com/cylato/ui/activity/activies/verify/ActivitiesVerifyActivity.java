/*
 * Lets the user confirm an activity booking and submit it as an order. initView reads the
 * participant list and the activity id from the launching intent. initData asks the presenter for
 * the activity details, and activitiesVerify fills the header, the prices and the refund-policy
 * link from the reply. Pressing the button with the agreement box ticked builds a commit body for
 * the presenter to send. activitiesCommit then opens the result screen for a free activity or the
 * payment screen for a paid one, and for paid orders the EventBus handler opens the result screen
 * later, using the saved order id.
 */
package com.cylato.ui.activity.activies.verify;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cylato.R;
import com.cylato.adapter.ActivitiesVerifyAdapter;
import com.cylato.entity.ActivitiesOrderCommitBody;
import com.cylato.entity.ActivitiesOrderCommitEntity;
import com.cylato.entity.ActivitiesVerifyEntity;
import com.cylato.entity.IntentBean;
import com.cylato.entity.Partners;
import com.cylato.eventbus.EventCode;
import com.cylato.eventbus.MessageEvent;
import com.cylato.mvpframe.base.BaseFrameActivity;
import com.cylato.tools.Constans;
import com.talrolor.library.utils.DoubleUtils;
import com.cylato.tools.GlideUtils;
import com.talrolor.library.utils.IntentUtils;
import com.cylato.tools.ToastUtils;
import com.cylato.ui.activity.activies.payways.ActivitiesPayWaysActivity;
import com.cylato.ui.activity.activies.refund.ActivitiesRefundingActivity;
import com.cylato.ui.activity.orders.result.OrderPayResultActivity;
import com.cylato.widget.TitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动订单核实界面
 */
public class ActivitiesVerifyActivity extends BaseFrameActivity<ActivitiesVerifyPresenter, ActivitiesVerifyModel> implements ActivitiesVerifyContract.View {
    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.refunding)
    TextView refunding;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.edittext)
    EditText edittext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.button)
    Button button;

    /**
     * Shows the participants passed in through the intent; built once in initView over the same
     * list that is sent in the order body.
     */
    private ActivitiesVerifyAdapter mActivitiesVerifyAdapter;
    private int activitiesId;
    List<Partners> mPartnersList;//参与人员
    /**
     * Copied from the verify reply and read by activitiesCommit and Event to choose the free path;
     * it stays 0 until that reply arrives.
     */
    int is_free;
    /**
     * Set from the commit reply so the bus handler can name the order when the payment outcome
     * arrives later.
     */
    private int order_id;
    public static final int REQUESTCODE_FINISH = 4;
    public static final int REQUEST = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                // Nothing is sent unless the agreement box is ticked; checkInput shows the reason
                // otherwise.
                if (checkInput()) {
                    ActivitiesOrderCommitBody body = new ActivitiesOrderCommitBody();
                    body.setActivity_id(activitiesId);
                    body.setType(1);//安卓端1
                    // Date and time slot come from the launching intent, not the verify reply; a
                    // missing time slot extra is sent as 0.
                    body.setDate(getIntent().getStringExtra(IntentBean.DATE));
                    body.setTime_id(getIntent().getIntExtra(IntentBean.PERIODOFTIMEID, 0));
                    // The remark is sent as typed and may be empty, since only the checkbox is
                    // validated.
                    body.setRemark(edittext.getText().toString());
                    body.setPartners(mPartnersList);
                    mPresenter.activitiesCommit(body);
                }
                break;
        }
    }

    /**
     * Returns true only when the refund-policy checkbox is ticked; otherwise it toasts the tip
     * string and returns false.
     */
    private boolean checkInput() {
        if (!checkBox.isChecked()) {
            ToastUtils.showShort(this, getResources().getString(R.string.tip_activities));
            return false;
        }
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_activities_verify;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; while registered, Event receives posts on the
        // default bus, including those this class sends itself.
        EventBus.getDefault().register(this);
        button.setText("提交订单");
        // The list must be a non-null List of Partners, because the adapter, the count label, the
        // price total and the commit body all use it.
        mPartnersList = (List<Partners>) getIntent().getSerializableExtra(IntentBean.SERIALIZABLE_DATA);
        activitiesId = getIntent().getIntExtra(IntentBean.ACTIVITIESID, 0);
        initRecyclerView(this, recyclerView);
        mActivitiesVerifyAdapter = new ActivitiesVerifyAdapter(R.layout.item_activities_verify_adapter_rn, mPartnersList);
        recyclerView.setAdapter(mActivitiesVerifyAdapter);
    }

    @Override
    public void initData() {
        // Relies on activitiesId having been read from the intent in initView.
        mPresenter.activitiesVerify(activitiesId);
    }

    @Override
    public void initToolsbar() {
        getSupportTitleBar().setTitle("核实订单");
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
        button.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        getVDelegate().showLoading();
    }

    @Override
    public void hideLoading() {
        getVDelegate().hideLoading();
    }

    @Override
    public void gone(boolean platform_refund, View v) {

    }

    @Override
    public void inVisible(View v) {

    }

    @Override
    public void visible(boolean b, View topupTextview) {

    }

    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(this, message);
    }

    @Override
    public void toastLong(String message) {

    }


    @Override
    public void activitiesVerify(ActivitiesVerifyEntity data) {
        is_free = data.getIs_free();
        new GlideUtils(this).showImageView(this, data.getImage(), imageView);
        name.setText(data.getTitle());
        address.setText(data.getAddress());
        date.setText(data.getDate());
        price.setText(getResources().getString(R.string.yuan) + data.getPrice());
        // The quantity is the number of participants, not a value from the reply.
        num.setText("x " + mPartnersList.size());
        // Free activities show 0 for both unit and total price. Otherwise the total is the unit
        // price times the number of participants; for example, 25.5 with 3 partners passes 76.5 to
        // DoubleUtils.bigDecimal.
        if (data.getIs_free() == Constans.ACTIVITIESFREE) {
            price.setText(getResources().getString(R.string.yuan) + "0");
            total_price.setText(getResources().getString(R.string.yuan) + "0");
        } else {
            price.setText(getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(data.getPrice()));
            total_price.setText(getResources().getString(R.string.yuan) + DoubleUtils.bigDecimal(data.getPrice() * mPartnersList.size()));
        }
        //退订政策
        SpannableString spannableString = new SpannableString("关于活动的参加者要求与退订政策。勾选则表示接受 《退订政策》，点击查看详情。");
        // The span runs from length-14 to length-8, counted back from the end of the text, which
        // covers the six characters 《退订政策》; changing the tail of the wording moves these offsets.
        spannableString.setSpan(new ClickableSpan() {//设置部分文字可点击
                                    @Override
                                    public void onClick(View widget) {
                                        //跳转活动退订政策详情
                                        Bundle bundle = new Bundle();
                                        bundle.putInt(IntentBean.ACTIVITIESID, activitiesId);
                                        IntentUtils.showIntent(ActivitiesVerifyActivity.this, ActivitiesRefundingActivity.class, bundle);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {//设置文字的样式
                                        super.updateDrawState(ds);
                                        ds.setColor(getResources().getColor(R.color.theme_color));
                                        // Keeps the link in the theme colour without the default
                                        // underline.
                                        ds.setUnderlineText(false);
                                        ds.clearShadowLayer();
                                    }
                                }, "关于活动的参加者要求与退订政策。勾选则表示接受 《退订政策》，点击查看详情。".length() - 14,
                "关于活动的参加者要求与退订政策。勾选则表示接受 《退订政策》，点击查看详情。".length() - 8,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        refunding.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would be drawn but would not respond to
        // taps.
        refunding.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void activitiesCommit(ActivitiesOrderCommitEntity data) {
        // Kept in the field because the paid path completes later, in Event, which needs this id.
        order_id = data.getId();
        //是否免费
        if (is_free == Constans.ACTIVITIESFREE) {
            // This activity is registered on the same bus, so its own Event handler also receives
            // this post; it leaves a free order's result screen to the lines below.
            EventBus.getDefault().post(new MessageEvent(EventCode.ACTIVITIESREFRESH, Constans.PAY_SUCCESS));
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.PAYSTATUS, Constans.PAY_SUCCESS);
            bundle.putInt(IntentBean.ORDER_ID, data.getId());
            bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.ACTIVITIES);
            IntentUtils.showIntent(this, OrderPayResultActivity.class, bundle);
            // Removes this screen from the back stack once the result screen is opened.
            finish();
        } else {
            //去支付
            Bundle bundle = new Bundle();
            bundle.putInt(IntentBean.ACTIVITIESID, activitiesId);
            bundle.putInt(IntentBean.ORDER_ID, data.getId());
            // This screen stays open on the paid path until Event handles the refresh post.
            IntentUtils.showIntent(this, ActivitiesPayWaysActivity.class, bundle);
        }
    }

    /**
     * Runs on the main thread for every MessageEvent on the default bus, but handles only
     * ACTIVITIESREFRESH. For paid orders it opens the result screen with the event's status and
     * the stored order_id, then finishes. For free orders it stops at once, because
     * activitiesCommit has already done this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case EventCode.ACTIVITIESREFRESH:
                if (is_free == Constans.ACTIVITIESFREE) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt(IntentBean.PAYSTATUS, event.getStatus());
                bundle.putInt(IntentBean.ORDER_ID, order_id);
                bundle.putInt(IntentBean.RESTAURANTS_ORDER_TYPE, Constans.ACTIVITIES);
                IntentUtils.showIntent(this, OrderPayResultActivity.class, bundle);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding this finished activity and calling into it.
        EventBus.getDefault().unregister(this);
    }
}
