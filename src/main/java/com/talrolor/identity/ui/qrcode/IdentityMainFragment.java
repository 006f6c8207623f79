/*
 * Shows a QR code for the user's chosen identity and keeps renewing it. The identity groups load
 * into tabs, and each group holds a list of identities. Picking one requests its code, draws it as
 * a bitmap, asks the presenter for the code's status and starts a one-shot timer that requests a
 * fresh code when the current one's lifetime ends. The selection fields, the timer and the
 * isOnPause/isPaying flags are shared by the click, lifecycle and EventBus paths. Leaving the
 * screen stops the timer, and the next onResume fetches again unless a payment screen is still
 * open.
 */
package com.talrolor.identity.ui.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.identity.R;
import com.talrolor.identity.bean.IdentityBean;
import com.talrolor.identity.bean.IdentityCodeBean;
import com.talrolor.identity.ui.owner.OwnerAccessActivity;
import com.talrolor.identity.ui.qrcode.explain.IdentityExplainWebView;
import com.talrolor.identity.ui.record.RecordListActivity;
import com.talrolor.identity.ui.record.visitor.ConsumptionActivity;
import com.talrolor.identity.weight.ChangeIdentityPopupWindows;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.mvpframe.base.BaseFrameFragment;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.utils.AppManager;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.paytype.bean.PayEventData;
import com.talrolor.paytype.bean.PayIntentBean;
import com.talrolor.paytype.ui.paying.PayLoadingActivity;
import com.talrolor.paytype.ui.paytype.PayTypeListActivity;
import com.talrolor.paytype.utils.PayUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.talrolor.pingpp.util.PingppConstant;

public class IdentityMainFragment extends BaseFrameFragment<IdentityMainPresenter, IdentityMainModel> implements IdentityMainContract.View {

    TextView tvTitle;
    RelativeLayout rlContent;
    TextView identityName, propertyName;
    ImageView identity_card_qrcode,iv_right_img;
    LinearLayout card_llError;
    TextView card_tvRetry;
    TextView tvActive;
    ProgressBar progressBar, iconBar;
    CommonTabLayout mTablayout;
    /**
     * selectPosition indexes identityBeans and is -1 until a tab is chosen; selectPositionCode
     * indexes identitySelect.getIdentities().
     */
    int selectPosition = -1, selectPositionCode;
    /**
     * Stays null until the first list arrives; fetchData uses that to choose a full reload over a
     * code refresh.
     */
    List<IdentityBean> identityBeans;

    IdentityBean identitySelect;
    IdentityBean.Identity identity;
    /**
     * The id "0" marks an identity without a code yet: it shows the activation button and never
     * triggers a code request.
     */
    String identityId;
    /**
     * The latest code response; its two timestamps set the refresh delay in setTimer.
     */
    IdentityCodeBean codeBean;
    Timer timer;
    /**
     * Set whenever the fragment hands over to another screen or the app goes to the background, so
     * onResume refetches exactly once.
     */
    boolean isOnPause;
    boolean isPaying;
    /**
     * Looked up in the activity's layout rather than rootView.
     */
    ImageView iv_right_house;
    ArrayList<CustomTabEntity> customTabEntities;

    @Override
    public void fetchData() {
        // A first load fetches the identity list; afterwards only the current code is
        // re-requested, and never for an inactive identity or when none is selected (a first
        // type without identities).
        if (identityBeans == null) {
            mPresenter.getIdentity();
        } else if (!TextUtils.isEmpty(identityId) && !identityId.equals("0")) {
            mPresenter.queryMyIdentityCode(identityId);
        }
    }

    /**
     * One handler serves every view registered in setListener, plus the views forwarded from the
     * hosting activity.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvActive) {//激活
            progressBar.setVisibility(View.VISIBLE);
            tvActive.setVisibility(View.GONE);
            mPresenter.activationCode();
        } else if (view.getId() == R.id.card_tvRetry) {//加载失败重试
            card_llError.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Restores the same colours setBgColor picks, since the failure handler greyed them
            // out: group code 001 or 002 first, then an identity code starting 003003, otherwise
            // the default.
            if (identitySelect.getCode().equals("001")) {
                rlContent.setBackgroundColor(getResources().getColor(R.color.Color_EFBABA));
                tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_EFBABA));
            } else if (identitySelect.getCode().equals("002")) {
                rlContent.setBackgroundColor(getResources().getColor(R.color.Color_ECE7BB));
                tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_ECE7BB));
            } else if (identity.getCode().startsWith("003003")) {
                rlContent.setBackgroundColor(getResources().getColor(R.color.Color_6DAFE4));
                tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_6DAFE4));
            } else {
                rlContent.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
                tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
            }
            mPresenter.queryMyIdentityCode(identityId);
        } else if (view.getId() == R.id.rlSelectIdentity) {//切换身份
            new ChangeIdentityPopupWindows.Builder(context)
                    .setData(identitySelect.getIdentities())
                    .setSelectPosition(selectPositionCode)
                    .setParent(rootView.findViewById(R.id.llContent))
                    .setIToSendAddressListener(new ChangeIdentityPopupWindows.ItemClickListener() {
                        @Override
                        public void onItemClickListener(IdentityBean.Identity data, int position) {
                            // Only the entry index within the current group changes; the tab stays
                            // the same.
                            selectPositionCode = position;
                            selectIdentityCode(selectPositionCode);
                        }
                    }).create();
        } else if (view.getId() == R.id.rlRecord) {//出入记录
            // Stopping the timer keeps the code from refreshing behind the next screen, and
            // isOnPause makes onResume load a current code on return.
            isOnPause = true;
            destroyTimer();
            // Group code "003" opens a consumption list that takes no identity id.
            if (identitySelect.getCode().equals("003")) {
                IntentUtils.showIntent(context, ConsumptionActivity.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("data", identityId);
                IntentUtils.showIntent(context, RecordListActivity.class, bundle);
            }
        } else if (view.getId() == R.id.rlUrl && identity != null) {//身份说明
            isOnPause = true;
            destroyTimer();
            Bundle bundle = new Bundle();
            bundle.putString("data", identity.getIdentityDescUrl());
            bundle.putString("type", identity.getCode());
            bundle.putString("id", identityId);
            IntentUtils.showIntent(context, IdentityExplainWebView.class, bundle);
        } else if (view.getId() == R.id.iv_house && identity != null) {//入户授权列表
            isOnPause = true;
            destroyTimer();
            Bundle bundle = new Bundle();
            bundle.putString("data", identity.getPropertyId());
            IntentUtils.showIntent(context, OwnerAccessActivity.class, bundle);
        }else if (view.getId() == R.id.iv_right_img) {//人脸
            isOnPause = true;
            destroyTimer();
            Bundle bundle = new Bundle();
            bundle.putBoolean("data", false);
            ARouterUtils.navigation("/idl/baidu/image", bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.identity_fragment_main;
    }

    @Override
    public void initView() {
        // FLAG_SECURE stops the window, and so the QR code, from being captured in screenshots or
        // shown on non-secure displays.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        rlContent = rootView.findViewById(R.id.rlContent);
        iv_right_house = getActivity().findViewById(R.id.iv_house);
        mTablayout = rootView.findViewById(R.id.tablayout);
        iv_right_img = rootView.findViewById(R.id.iv_right_img);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        identityName = rootView.findViewById(R.id.identityName);
        propertyName = rootView.findViewById(R.id.propertyName);
        iconBar = rootView.findViewById(R.id.iconBar);
        // Any arguments mean the fragment sits inside IdentityMainActivity, which supplies its own
        // bar.
        if (getArguments() != null) {
            rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
            rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
        }
        // This status overlay is what showLoading and toastShort switch between loading and
        // failed.
        initLoadingStatusViewIfNeed(rootView.findViewById(R.id.scrollView));
        initCodeView();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    void initCodeView() {
        card_llError = rootView.findViewById(R.id.card_llError);
        card_tvRetry = rootView.findViewById(R.id.card_tvRetry);
        progressBar = rootView.findViewById(R.id.progressBar);
        tvActive = rootView.findViewById(R.id.tvActive);
        identity_card_qrcode = rootView.findViewById(R.id.identity_card_qrcode);
    }

    @Override
    public void initData() {
        // Only an argument with a non-empty "data" value starts loading here; otherwise this
        // method loads nothing.
        if (getArguments() != null&&!TextUtils.isEmpty(getArguments().getString("data"))){
            fetchData();
        }
    }

    @Override
    public void setListener() {
        mTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectIdentity(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        card_tvRetry.setOnClickListener(this);//加载失败重试
        tvActive.setOnClickListener(this);//激活
        rootView.findViewById(R.id.rlSelectIdentity).setOnClickListener(this);//切换身份
        rootView.findViewById(R.id.rlRecord).setOnClickListener(this);//出入记录
        rootView.findViewById(R.id.rlUrl).setOnClickListener(this);//身份说明
        // Because this view belongs to the activity, its clicks come straight to this fragment's
        // onClick.
        iv_right_house.setOnClickListener(this);//入户授权列表
        iv_right_img.setOnClickListener(this);//人脸
    }

    @Override
    public void getIdentity(List<IdentityBean> identityBeans) {
        showLoadSuccess();
        this.identityBeans = identityBeans;
        customTabEntities = new ArrayList<>();
        // A one-element array lets the anonymous tab entries share and increment one counter.
        final int[] positionCounter = {0};
        for (final IdentityBean bean : identityBeans) {
            CustomTabEntity entity = new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    // selectPosition is set inside getTabTitle, so it changes only when setTabData
                    // reads the titles. The counter counts title reads, starting from 0 on each
                    // call of this method.
                    if (!TextUtils.isEmpty(identityId) && identityId.equals("0") && bean.getCode().equals("003")) {
                        selectPosition = positionCounter[0];
                    }
                    positionCounter[0]++;
                    return bean.getName();
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            };
            customTabEntities.add(entity);
        }

        mTablayout.setTabData(customTabEntities);
        // selectPosition otherwise keeps its previous value, so a reload after activation
        // reselects the same tab. On the first load it is -1 and tab 0 is used; for example, with
        // identityId "0" and a code-"003" group second, tab 1 is chosen. An empty list selects
        // nothing.
        if (selectPosition >= 0) {
            mTablayout.setCurrentTab(selectPosition);
        }
        if (identityBeans != null && identityBeans.size() > 0) {
            if (selectPosition >= 0) {
                selectIdentity(selectPosition);
            } else {
                selectIdentity(0);
            }
        }
    }

    void selectIdentity(int position) {
        iconBar.setVisibility(View.GONE);
        selectPosition = position;
        // unSubscription runs before each new request chain in this class: on a switch, a timer
        // refresh or a failure.
        mPresenter.unSubscription();
        identitySelect = identityBeans.get(position);
        UMClickAgentUtils.onEvent(context, "identity_type_click",UMClickAgentUtils.BY_NAME,"身份-身份类型-"+identitySelect.getName()+"-点击");
        // A group with a null or empty list leaves identity, identityId and the shown code as they
        // were.
        if (identitySelect.getIdentities() != null && identitySelect.getIdentities().size() > 0) {
            selectPositionCode = 0;
            selectIdentityCode(0);
        }
    }

    void selectIdentityCode(int positionCode) {
        selectPositionCode = positionCode;
        identity = identitySelect.getIdentities().get(positionCode);
        iconBar.setVisibility(View.GONE);
        if (identity != null) {
            identityId = identity.getId();
            // No request and no timer for an inactive identity: a static image and the activation
            // button replace the code.
            if (identityId.equals("0")) {
                progressBar.setVisibility(View.GONE);
                tvActive.setVisibility(View.VISIBLE);
                tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_E9E9E9));
                rlContent.setBackgroundColor(getResources().getColor(R.color.background_white));
                identity_card_qrcode.setImageResource(R.mipmap.identity_qrcode);
            } else {
                setBgColor();
                progressBar.setVisibility(View.VISIBLE);
                tvActive.setVisibility(View.GONE);
                identity_card_qrcode.setImageBitmap(null);
                mPresenter.queryMyIdentityCode(identityId);
                // Tells other subscribers the description URL changed; EventMessage here does not
                // handle this code, so no reload loop.
                MessageEvent messageEvent = new MessageEvent(EventCode.IDENTITY_CHANGE_EXPLAIN);
                messageEvent.setMsg(identity.getIdentityDescUrl());
                EventBus.getDefault().post(messageEvent);
            }
            tvTitle.setText(identity.getName());
            identityName.setText("当前园区码：" + identity.getName());
            // The house icon appears only when the identity has a property id, matching the
            // iv_house branch that sends it.
            if (TextUtils.isEmpty(identity.getPropertyId())){
                iv_right_house.setVisibility(View.GONE);
            }else {
                iv_right_house.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(identity.getPropertyName())) {
                propertyName.setVisibility(View.GONE);
            } else {
                propertyName.setVisibility(View.VISIBLE);
                // Mask all but the first and last character
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(identity.getPropertyName().charAt(0));
                // For example, "ABCD" runs the loop for i = 1 and 2 and shows "A**D".
                for (int i = 1; i < identity.getPropertyName().length() - 1; i++) {
                    stringBuffer.append("*");
                }
                stringBuffer.append(identity.getPropertyName().charAt(identity.getPropertyName().length() - 1));
                propertyName.setText(stringBuffer.toString());
            }
        }
    }

    /**
     * The group code is tested first; the identity's 003003 prefix matters only for other groups,
     * so identity must already be set.
     */
    void setBgColor() {
        if (identitySelect.getCode().equals("001")) {
            rlContent.setBackgroundColor(getResources().getColor(R.color.Color_EFBABA));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_EFBABA));
        } else if (identitySelect.getCode().equals("002")) {
            rlContent.setBackgroundColor(getResources().getColor(R.color.Color_ECE7BB));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_ECE7BB));
        } else if (identity.getCode().startsWith("003003")) {
            rlContent.setBackgroundColor(getResources().getColor(R.color.Color_6DAFE4));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_6DAFE4));
        } else {
            rlContent.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
            tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_AFDDE0));
        }
    }

    @Override
    public void queryMyIdentityCode(IdentityCodeBean codeBean) {
        this.codeBean = codeBean;
        progressBar.setVisibility(View.GONE);
        card_llError.setVisibility(View.GONE);
        // The QR bitmap is a 200dp square in pixels for this screen's density.
        Bitmap bitmap = ZXingUtils.createQRImageHaveMargin(codeBean.getQrCode(), UnitUtils.dip2px(context, 200), UnitUtils.dip2px(context, 200));
        identity_card_qrcode.setImageBitmap(bitmap);
        iconBar.setVisibility(View.VISIBLE);
        // Every new code also starts a status query, whose results arrive in queryQrCode,
        // queryQrCodeInvalid or queryQrCodeFail.
        mPresenter.queryMyIdentityStatus(codeBean.getQrCode());//判断订单状态
        setTimer();
    }

    void setTimer() {//更新二维码
        // The delay is the code's expiry minus its issue time, handed to Timer.schedule as
        // milliseconds; timestamp 1000 and expire 61000 give one refresh after 60000 ms.
        long time = codeBean.getTimestampExpire() - codeBean.getTimestamp();
        // Cancelling first keeps at most one refresh pending.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer's own thread may not touch the views: the refresh runs on the main one.
                rlContent.post(() -> {
                    mPresenter.unSubscription();
                    // Skips the refresh if an inactive identity was selected meanwhile. The next
                    // timer starts only when the new code arrives, which keeps the chain going.
                    if (!identityId.equals("0")) {
                        setBgColor();
                        mPresenter.queryMyIdentityCode(identityId);
                    }
                });
            }
        }, time);
    }

    @Override
    public void queryMyIdentityCodeFail(int code, String msg) {
        if (progressBar!=null&&progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        tvActive.setVisibility(View.GONE);
        iconBar.setVisibility(View.GONE);
        if (code == -43004) {//未激活园区码
            tvActive.setVisibility(View.VISIBLE);
            identity_card_qrcode.setImageResource(R.mipmap.identity_qrcode);
        } else if (code == -43021) {// 园区码-43021已失效
            identity_card_qrcode.setImageResource(R.mipmap.identity_qrcode_invalid);
            if (!TextUtils.isEmpty(msg))
                ToastUtils.showToast(msg);
        } else if (code == -43020) {//未生效
            identity_card_qrcode.setImageResource(R.mipmap.identity_qrcode_not);
            if (!TextUtils.isEmpty(msg))
                ToastUtils.showToast(msg);
        } else if (code == -43019) {//被禁止
            identity_card_qrcode.setImageResource(R.mipmap.identity_qrcode_prohibit);
            if (!TextUtils.isEmpty(msg))
                ToastUtils.showToast(msg);
        } else {//异常错误
            if (!TextUtils.isEmpty(msg)) {
                ((TextView) rootView.findViewById(R.id.tvError)).setText(msg);
            } else {
                ((TextView) rootView.findViewById(R.id.tvError)).setText("园区码状态异常，请重新刷新");
            }
            identity_card_qrcode.setImageBitmap(null);
            card_llError.setVisibility(View.VISIBLE);
        }
        // All failures grey out the header and card.
        tvTitle.setBackgroundColor(getResources().getColor(R.color.Color_E9E9E9));
        rlContent.setBackgroundColor(getResources().getColor(R.color.background_white));
        mPresenter.unSubscription();
        // Code 2 undoes the error state at once, restores the colours and requests the code again.
        if (code == 2) {
            card_llError.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            setBgColor();
            mPresenter.queryMyIdentityCode(identityId);
        }
    }

    @Override
    public void queryQrCode(int orderId) {
        // Zero or a negative id does nothing and the refresh timer keeps running. A positive id
        // opens the payment flow with a fixed amount of 1.00 and these endpoints; isOnPause then
        // lets onResume refetch once no payment screen remains.
        if (orderId > 0) {
            isPaying = true;
            mPresenter.unSubscription();
            isOnPause = true;
            PayIntentBean payIntentBean = new PayIntentBean("orderId", null, orderId, "/api/bussfun/api/code/pay/queryPayStyle", "/api/bussfun/api/code/pay/payOrder", 1.00);
            payIntentBean.setType(PayUtils.PAY_TYPE_IDENTITY);
            PayUtils.startPayActivity(context, payIntentBean);
            fetchData();
        }
    }

    @Override
    public void queryQrCodeInvalid() {
        // The shown code is dropped and a new one is requested at once; iconBar stays hidden until
        // it arrives.
        mPresenter.unSubscription();
        setBgColor();
        mPresenter.queryMyIdentityCode(identityId);
        iconBar.setVisibility(View.GONE);
    }

    @Override
    public void queryQrCodeFail(String msg) {
        // Same renewal as queryQrCodeInvalid, after showing the message.
        ToastUtils.showToast(msg);
        mPresenter.unSubscription();
        setBgColor();
        mPresenter.queryMyIdentityCode(identityId);
        iconBar.setVisibility(View.GONE);
    }

    @Override
    public void activationSuccess() {//激活成功
        EventBus.getDefault().post(new MessageEvent(EventCode.IDENTITY_ACTIVATION_SUCCESS));
        // selectPosition survives the reload, so the same tab is selected again.
        mPresenter.getIdentity();//刷新列表
    }

    @Override
    public void activationFail(String msg) {
        // Restores the activation button that the tvActive click hid.
        ToastUtils.showToast(TextUtils.isEmpty(msg) ? "激活失败" : msg);
        progressBar.setVisibility(View.GONE);
        tvActive.setVisibility(View.VISIBLE);
        iconBar.setVisibility(View.GONE);
    }

    @Override
    public void visible(boolean isErrorVisible, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void gone(boolean isGone, View view) {

    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void toastShort(String msg) {
        // Any call here turns the whole page into the failed state, whose button reloads the
        // identity list.
        showLoadFailed(msg, 0, "重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getIdentity();
            }
        });
    }

    @Override
    public void toastLong(String msg) {

    }

    @Override
    public void initToolsbar() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Hiding only stops the timer; isOnPause is left unset, so onResume does not refetch
        // because of this.
        if (!isVisibleToUser) {
            destroyTimer();
        }
    }

    /**
     * Can be called repeatedly; the null checks cover a presenter not yet attached and a timer
     * already gone.
     */
    void destroyTimer() {
        if (mPresenter != null) {
            mPresenter.unSubscription();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a move to the background counts here; switching to another screen in the app is
        // flagged by the onClick branches.
        if (!AppManager.isForeground(context)) {
            isOnPause = true;
            destroyTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on each resume from the activity stack; while a payment screen is open,
        // isOnPause stays true, so a later resume still refetches.
        isPaying = AppManager.getAppManager().isAddActivity(PayLoadingActivity.class) || AppManager.getAppManager().isAddActivity(PayTypeListActivity.class);
        if (isOnPause && !isPaying) {
            fetchData();
            isOnPause = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending refresh and request before the fragment goes away.
        destroyTimer();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(final PayEventData eventData) {
        // A successful order payment opens the record list for the identity shown now.
        if ("order".equals(eventData.getOperation()) && eventData.getStatus() == PingppConstant.RESULT_PAY_SUCCESS) {
            Bundle bundle = new Bundle();
            bundle.putString("data", identityId);
            IntentUtils.showIntent(context, RecordListActivity.class, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventMessage(MessageEvent event) {
        // A manager or identity change reloads the whole list.
        if (event.getCode() == EventCode.IDENTITY_CHANGE_MANAGER || event.getCode() == EventCode.IDENTITY_CHANGE) {
            mPresenter.getIdentity();
        } else if (event.getCode() == EventCode.IDENTITY_REFRESH) {
            // Clearing isOnPause here stops the next onResume from fetching a second time.
            fetchData();
            isOnPause = false;
        }
    }


}
