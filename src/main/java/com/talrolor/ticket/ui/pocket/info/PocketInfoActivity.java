/*
 * Shows one ticket pocket: it reads the pocket id from the "data" extra, asks the presenter for
 * the pocket, and getTicketPocketInfo fills in the activity card, addresses, QR area, partners,
 * tickets and session note. The QR state chooses the display: 1 draws a live QR and starts status
 * checks, 2 and 3 draw a grey QR with a status icon, and 0 or below shows the invalid text while
 * still checking. verifyQrcodeStatus compares the server timestamp with the pocket timestamp to
 * detect a change, then opens SuccessActivity, or reloads when the code expires. Walking routes
 * are planned one address at a time through the inherited planPosition, and each route callback
 * updates that row before moving to the next. initView must run before initData, because initData
 * toggles rlDelete; EventBus is registered in initView and unregistered in onDestroy.
 */
package com.talrolor.ticket.ui.pocket.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.RecycleViewDivider;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.ZXingUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.utils.time.DateUtils;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.library.weight.dialog.CustomDialog;
import com.talrolor.ticket.R;
import com.talrolor.ticket.bean.LocationBean;
import com.talrolor.ticket.bean.QrCodeBean;
import com.talrolor.ticket.bean.TicketNoteBean;
import com.talrolor.ticket.bean.TicketPocketInfoBean;
import com.talrolor.ticket.ui.adapter.TicketsAdapter;
import com.talrolor.ticket.ui.base.LocationActivity;
import com.talrolor.ticket.ui.detail.adapter.AddressAdapter;
import com.talrolor.ticket.ui.order.detail.OrderDetailActivity;
import com.talrolor.ticket.ui.pocket.adapter.PocketPartnersAdapter;
import com.talrolor.ticket.ui.pocket.progress.ProgressActivity;
import com.talrolor.ticket.weight.QrCodeAnimation;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PocketInfoActivity extends LocationActivity<PocketInfoPresenter, PocketInfoModel> implements PocketInfoContract.View {

    /**
     * Animated overlay drawn over the live QR when screenshots are marked invalid; it is stopped
     * whenever the QR leaves state 1.
     */
    QrCodeAnimation viewSwitcher;
    TextView tvAuthName;
    TextView tvDesc;
    ImageView ivQr;
    ImageView ivQrStatus;
    String pocketId;
    RecyclerView recyclerPartners;
    RecyclerView recyclerTickets;
    AddressAdapter addressAdapter;
    TicketPocketInfoBean pocketInfoBean;
    TicketPocketInfoBean.ActivityInfo activityInfo;
    PocketPartnersAdapter partnersAdapter;
    RelativeLayout rlDelete;
    TextView tvDelete;
    CustomDialog customDialog;
    private String noticeUrl;
    TicketPocketInfoBean.QrCode qrCode;
    /**
     * Read from the "type" extra, where 0 is the default; any value above 0 always shows the
     * delete row, and 0 lets the QR state decide.
     */
    int type;
    String orderId;
    String userId;
    /**
     * Last QR state rendered, with -1 meaning none yet; it lets a reload notice that the state
     * changed since the previous load.
     */
    private int stateLast = -1;
    TicketsAdapter ticketsAdapter;
    /**
     * Its tag holds a Boolean expand flag, where true means every address is listed and false
     * means only the first two.
     */
    ImageView ivUp;
    Animation rotateAnimation;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rlNote) {
            WebViewActivity.lunch(this, noticeUrl, "须知事项", true);
        } else if (view.getId() == R.id.rlOrderInfo) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentBean.ORDER_ID, orderId);
            IntentUtils.showIntent(this, OrderDetailActivity.class, bundle);
        } else if (view.getId() == R.id.rlOrderProgress) {
            Bundle bundle = new Bundle();
            bundle.putString("data", activityInfo.getTicketPocketId());
            IntentUtils.showIntent(this, ProgressActivity.class, bundle);
        } else if (view.getId() == R.id.tvHelp) {
            com.talrolor.udesk.utils.IntentUtils.startUDesk(getApplicationContext());
        } else if (view.getId() == R.id.ivUp) {
            // Toggling fillAfter makes each run of the rotation alternately stay rotated or snap
            // back, so the arrow flips on every tap.
            rotateAnimation.setFillAfter(!rotateAnimation.getFillAfter());
            ivUp.startAnimation(rotateAnimation);
            ivUp.setTag(!(boolean) ivUp.getTag());
            if ((boolean) ivUp.getTag()) {
                // The arrow is made visible only when there are more than two locations, so
                // subList(0, 2) below always has enough items.
                addressAdapter.setNewData(locationBeans);
            } else {
                addressAdapter.setNewData(locationBeans.subList(0, 2));
            }
        } else if (view.getId() == R.id.tvDelete) {
            customDialog = new CustomDialog.Builder(this)
                    .setMessage("您确认删除当前活动票吗？\n活动票删除后与其关联的订单均会\n删除，无法恢复。")
                    .setNegativeButton("再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customDialog.dismiss();
                        }
                    })
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The result comes back through deleteSuccess or deleteFail.
                            mPresenter.deleteOrder(orderId);
                            customDialog.dismiss();
                        }
                    }).create();
            customDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pocket_info;
    }

    @Override
    public void initView() {
        viewSwitcher = findViewById(R.id.viewSwitcher);
        tvAuthName = findViewById(R.id.tvAuthName);
        tvDesc = findViewById(R.id.tvDesc);
        ivQr = findViewById(R.id.ivQr);
        ivQrStatus = findViewById(R.id.ivQrStatus);
        recyclerPartners = findViewById(R.id.recyclerPartners);
        recyclerTickets = findViewById(R.id.recyclerTickets);
        recyclerPartners.setLayoutManager(new LinearLayoutManager(this));
        partnersAdapter = new PocketPartnersAdapter(R.layout.item_pocket_partners);
        recyclerPartners.setAdapter(partnersAdapter);
        Map<String, Integer> map = new HashMap<>();
        // The partner list gets a 12dp top gap and the ticket list gets an 8dp gap.
        map.put("top_decoration", UnitUtils.dip2px(this, 12));
        recyclerPartners.addItemDecoration(new RecycleViewDivider(map));
        Map<String, Integer> map1 = new HashMap<>();
        map1.put("top_decoration", UnitUtils.dip2px(this, 8));
        recyclerTickets.addItemDecoration(new RecycleViewDivider(map1));
        recyclerTickets.setLayoutManager(new LinearLayoutManager(this));
        ticketsAdapter = new TicketsAdapter(R.layout.item_order_ticket);
        recyclerTickets.setAdapter(ticketsAdapter);
        rlDelete = findViewById(R.id.rlDelete);
        tvDelete = findViewById(R.id.tvDelete);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initLoadingStatusViewIfNeed(findViewById(R.id.ll_content));
        initAddress();
    }


    void initAddress() {
        RecyclerView recycler = findViewById(R.id.addressRecycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is told whether location permission is already granted.
        recycler.setAdapter(addressAdapter = new AddressAdapter(R.layout.item_activity_order_address, PermissionsUtils.haveLocationPermissions(this)));

        ivUp = findViewById(R.id.ivUp);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        // Starts collapsed, matching the two-item list set in getTicketPocketInfo.
        ivUp.setTag(false);
        ivUp.setOnClickListener(this);
        addressAdapter.setMapClickListener(this);
    }

    @Override
    public void initData() {
        // Saved so that onActivityResult and the expiry branch of verifyQrcodeStatus can reload
        // the same pocket.
        pocketId = getIntent().getStringExtra("data");
        mPresenter.getTicketPocketInfo(pocketId);
        UserInfoEntity userInfoEntity = AppConfig.INSTANCE.getUserInfoEntity();
        if (userInfoEntity != null) {
            // Kept so that a later LOGIN_SUCCEED event can tell whether a different user signed
            // in.
            userId = userInfoEntity.getId();
        }
        type = getIntent().getIntExtra("type", 0);
        if (type > 0) {
            rlDelete.setVisibility(View.VISIBLE);
        } else {
            rlDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolsbar() {
        setTitle("活动票详情");
    }

    @Override
    public void setListener() {
        findViewById(R.id.tvHelp).setOnClickListener(this);
        findViewById(R.id.rlNote).setOnClickListener(this);
        findViewById(R.id.rlOrderInfo).setOnClickListener(this);
        findViewById(R.id.rlOrderProgress).setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvDelete.setSelected(true);
    }

    @Override
    public void getTicketPocketInfo(TicketPocketInfoBean pocketInfoBean) {
        showLoadSuccess();
        this.pocketInfoBean = pocketInfoBean;
        // Stored for the order detail screen and for the delete request.
        orderId = pocketInfoBean.getOrderId();
        tvAuthName.setText("票档园区码类型：" + pocketInfoBean.getPurchaseAuthName());
        activityInfo = pocketInfoBean.getActivityInfo();
        ImageUtils.loadImageByGlideRound(this, activityInfo.getImagePathThumb(),
                R.mipmap.act_img_hot, (ImageView) findViewById(R.id.imageView),
                UnitUtils.dip2px(this, 8));
        ((TextView) findViewById(R.id.tvTitle)).setText(activityInfo.getTitle());
        // Replaces the inherited address list, so route results refer to this pocket's locations.
        locationBeans = activityInfo.getLocation();
        if (locationBeans.size() > 2) {
            ivUp.setVisibility(View.VISIBLE);
            addressAdapter.setNewData(locationBeans.subList(0, 2));
        } else {
            addressAdapter.setNewData(locationBeans);
        }
        // Routing restarts at the first address; if no location fix exists yet, onLocation starts
        // it once a fix arrives.
        planPosition = 0;
        LocationBean routePlanBean = getRoutePlanBean();
        if (locationLatLng != null) {
            WalkRoutePlan(new LatLng(Double.parseDouble(
                    routePlanBean.getLatitude()), Double.parseDouble(routePlanBean.getLongitude())),
                    routePlanBean.getMaxDistance());
        }
        noticeUrl = activityInfo.getNoticeUrl();
        qrCode = pocketInfoBean.getQrcodeInfo();
        if (type == 0) {
            // With type 0, only a finished (2) or expired (3) code can be deleted.
            if (qrCode.getState() == 2 || qrCode.getState() == 3) {
                rlDelete.setVisibility(View.VISIBLE);
            } else {
                rlDelete.setVisibility(View.GONE);
            }
        }
        // A Bluetooth-key pocket shows a text description instead of a QR and asks listeners to
        // refresh Bluetooth.
        if (qrCode.getIsBTKey() == true) {
            tvDesc.setVisibility(View.VISIBLE);
            ivQr.setVisibility(View.GONE);
            tvDesc.setText(qrCode.getBtKeyDesc());
            EventBus.getDefault().post(new MessageEvent(EventCode.REFRESH_BLUE));

        } else {
            // Example: the first load has state 0 and stores 0 here; a reload after a scan returns
            // 2, which differs, so the order list and order screens are told to refresh.
            if (stateLast >= 0 && stateLast != qrCode.getState()) {
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_LIST_REFRESH));
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_REFRESH));
            }
            stateLast = qrCode.getState();
            if (qrCode.getState() > 0) {
                tvDesc.setVisibility(View.GONE);
                ivQr.setVisibility(View.VISIBLE);
                // State 1 is the live code; any other positive state removes the overlay and shows
                // a grey 100dp code.
                if (qrCode.getState() == 1) {
                    showQrCode();
                } else {
                    viewSwitcher.destroyAnimation();
                    viewSwitcher.setVisibility(View.GONE);
                    if (qrCode.getState() == 2) {
                        ivQrStatus.setVisibility(View.VISIBLE);
                        // State 2 gets the finished icon; every other positive state except 1 gets
                        // the out-of-time icon.
                        ivQrStatus.setImageResource(R.mipmap.act_icon_qr_finsh);
                        Bitmap bitmap = ZXingUtils.createQRImage(qrCode.getUrl()
                                , UnitUtils.dip2px(this, 100), UnitUtils.dip2px(this, 100), Color.GRAY);
                        ivQr.setImageBitmap(bitmap);
                    } else {
                        ivQrStatus.setVisibility(View.VISIBLE);
                        ivQrStatus.setImageResource(R.mipmap.act_icon_qr_outime);
                        Bitmap bitmap = ZXingUtils.createQRImage(qrCode.getUrl()
                                , UnitUtils.dip2px(this, 100), UnitUtils.dip2px(this, 100), Color.GRAY);
                        ivQr.setImageBitmap(bitmap);
                    }
                }
            } else {
                // Even with no usable code, polling starts so that a switch to state 1 can be
                // picked up in verifyQrcodeStatus.
                mPresenter.verifyQrcodeStatus(qrCode.getId());
                ivQrStatus.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                ivQr.setVisibility(View.GONE);
                tvDesc.setText(qrCode.getInvalidDesc());
            }
        }
        partnersAdapter.setNewData(pocketInfoBean.getPartners());
        ticketsAdapter.setNewData(pocketInfoBean.getTicketInfo());


        TicketNoteBean ticketNote = pocketInfoBean.getTicketNote();
        ((TextView) findViewById(R.id.tvTime)).setText(ticketNote.getDate());
        // Type 1 fills the single-session block; types 2 and 3 fill the same multi-date block with
        // identical content; any other type changes neither block.
        switch (ticketNote.getType()) {
            case 1:
                Date simpleDate = DateUtils.getSimpleDate(ticketNote.getDateStart());
                findViewById(R.id.llSingle).setVisibility(View.VISIBLE);
                findViewById(R.id.tvSingleNote).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tvSingleDate)).setText("场次日期：" + DateUtils.getYYYYMMddFormat(simpleDate));
                ((TextView) findViewById(R.id.tvSingleDate)).setTextSize(14);
                ((TextView) findViewById(R.id.tvSingleTime)).setText("开始时间：" + DateUtils.getHHmmFormat(simpleDate));
                ((TextView) findViewById(R.id.tvSingleTime)).setTextSize(14);
                ((TextView) findViewById(R.id.tvSingleName)).setText("场次名称：" + ticketNote.getSessionName());
                ((TextView) findViewById(R.id.tvSingleName)).setTextSize(14);

                break;
            case 2:
                findViewById(R.id.llMuch).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvMuchDate)).setText("有效期：" + ticketNote.getDate());
                ((TextView) findViewById(R.id.tvMuchTime)).setText(ticketNote.getUseTimeRange());
                ((TextView) findViewById(R.id.tvMuchDate)).setTextSize(14);
                ((TextView) findViewById(R.id.tvMuchTime)).setTextSize(14);
                break;
            case 3:
                findViewById(R.id.llMuch).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tvMuchDate)).setText("有效期：" + ticketNote.getDate());
                ((TextView) findViewById(R.id.tvMuchTime)).setText(ticketNote.getUseTimeRange());
                ((TextView) findViewById(R.id.tvMuchDate)).setTextSize(14);
                ((TextView) findViewById(R.id.tvMuchTime)).setTextSize(14);
                break;
        }
    }

    @Override
    public void verifyQrcodeStatus(QrCodeBean bean) {
        // Falls back to the current time when the pocket timestamp cannot be parsed.
        long time = System.currentTimeMillis();
        try {
            time = DateUtils.FormatDateTimeHolder.mSimpleDatFormat.parse(pocketInfoBean.getTimestamp()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Example: the pocket timestamp parses to T and the server returns T+5000 with valid 2, so
        // the status is newer than the loaded page; polling stops and the success screen opens
        // with request code 1000.
        if (bean.getTimestamp() > time && bean.getQrcodeValid() != 3) {
            mPresenter.unSubscription();
            qrCode.setState(bean.getQrcodeValid());
            if (qrCode.getState() == 2 || qrCode.getState() == 3) {
                rlDelete.setVisibility(View.VISIBLE);
            } else {
                rlDelete.setVisibility(View.GONE);
            }
            // Whatever the result, onActivityResult reloads the pocket when this screen returns.
            IntentUtils.showIntentForResult(this, SuccessActivity.class, 1000);
        } else if (bean.getQrcodeValid() == 3) {
            // 过期
            mPresenter.unSubscription();
            // Reloading re-renders the code as expired through the state branch in
            // getTicketPocketInfo.
            mPresenter.getTicketPocketInfo(pocketId);
        } else if (qrCode.getState() == 0 && bean.getQrcodeValid() == 1
                && !mPresenter.subscription.isUnsubscribed()) {
            showQrCode();
            qrCode.setState(bean.getQrcodeValid());
        }
    }

    void showQrCode() {
        ivQrStatus.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        ivQr.setVisibility(View.VISIBLE);
        // The overlay is restarted if it is already running, and otherwise initialised before it
        // starts.
        if (activityInfo.getScreenshotIsInvalid()) {
            viewSwitcher.setVisibility(View.VISIBLE);
            if (viewSwitcher.isStart()) {
                viewSwitcher.onStop();
            } else {
                viewSwitcher.intiAnimation(this);
            }
            viewSwitcher.startAnimation();
        }
        // Status polling begins each time the live code is shown.
        mPresenter.verifyQrcodeStatus(qrCode.getId());
        // The live code is drawn at 150dp in black, while the finished and expired codes use 100dp
        // in grey.
        Bitmap bitmap = ZXingUtils.createQRImage(qrCode.getUrl()
                , UnitUtils.dip2px(this, 150), UnitUtils.dip2px(this, 150), Color.BLACK);
        ivQr.setImageBitmap(bitmap);
    }

    @Override
    public void verifyQrcodeStatusFail(int code) {
        if (code == AppNetConfig.TOKEN_INVALID) {
            // Only an invalid token stops polling; other failure codes leave the subscription
            // running.
            mPresenter.destroySubscription();
        }
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.showToast("删除成功");
        // Lets the pocket list remove this entry before the screen closes.
        EventBus.getDefault().post(new MessageEvent(EventCode.POCKET_LIST_DELETE));
        finish();
    }

    @Override
    public void deleteFail(String message) {
        // Prefers the server message and falls back to a generic failure toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(message);
        } else {
            ToastUtils.showToast("删除失败");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any status polling still running before the views go away.
        mPresenter.destroySubscription();
        if (viewSwitcher.isStart()) {
            viewSwitcher.destroyAnimation();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.getTicketPocketInfo(pocketId);
    }

    @Override
    public void showLoading() {
        showLoadSir();
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Besides toasting, it switches the loading view to its failed state.
     */
    @Override
    public void toastShort(String message) {
        ToastUtils.showShort(message);
        showLoadFailed();
    }

    @Override
    public void toastLong(String message) {

    }

    @Override
    public void gone(boolean isFirst, View view) {

    }

    @Override
    public void visible(boolean isFirst, View view) {

    }

    @Override
    public void inVisible(View view) {

    }

    @Override
    public void onRouteResultFail(int totalNum, int remainingNum, String msg) {
        // Guards against callbacks arriving after the list was replaced or the last address was
        // planned.
        if (planPosition >= locationBeans.size()) {
            return;
        }
        LocationBean addressBean = locationBeans.get(planPosition);
        // totalNum -2 shows the address's own max-distance text; an empty message is stored as
        // null.
        if (totalNum == -2) {
            msg = locationBeans.get(planPosition).getMaxDistanceDesc();
        } else if (TextUtils.isEmpty(msg)) {
            msg = null;
        }
        addressBean.setDis(msg);
        addressAdapter.notifyItemChanged(planPosition);
        // Moves on to plan the next address.
        nextRoutePlan();
    }

    @Override
    public void onRouteResult(int totalNum, int remainingNum, int wayTime, int wayLength, String way) {
        if (planPosition >= locationBeans.size()) {
            return;
        }
        LocationBean addressBean = locationBeans.get(planPosition);
        // A result under the address's minimum distance, or a totalNum other than 200, shows the
        // address's own min-distance text instead of a computed distance.
        if (addressBean.getMinDistance() > wayTime || totalNum != 200) {
            addressBean.setDis(addressBean.getMinDistanceDesc());
        } else {
            String s;
            // wayTime is formatted as metres and wayLength as minutes; for example 1530 gives
            // 1530/1000 = 1.53, printed as 1.5km, and a wayLength of 0 is shown as 1 minute.
            if (wayTime > 1000) {
                DecimalFormat df = new DecimalFormat("0.0");//格式化小数
                s = "距您" + df.format(wayTime / 1000F) + "km，步行需要" + (wayLength == 0 ? 1 : wayLength) + "分钟";
            } else {
                s = "距您" + wayTime + "m，步行需要" + (wayLength == 0 ? 1 : wayLength) + "分钟";
            }
            addressBean.setDis(s);
        }
        addressAdapter.notifyItemChanged(planPosition);
        nextRoutePlan();
    }

    @Override
    public void onLocation(BDLocation bdLocation) {
        // Routing is restarted only after the pocket has loaded its locations, and it is skipped
        // when no address is chosen to plan.
        if (locationBeans != null) {
            planPosition = 0;
            LocationBean routePlanBean = getRoutePlanBean();
            if (routePlanBean != null) {
                WalkRoutePlan(new LatLng(Double.parseDouble(
                        routePlanBean.getLatitude()), Double.parseDouble(routePlanBean.getLongitude())),
                        routePlanBean.getMaxDistance());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getCode() == EventCode.LOGIN_SUCCEED) {
            String id = AppConfig.INSTANCE.getUserInfoEntity().getId();
            // A different account closes this screen after asking order views to refresh; the same
            // account reloads through initData, which also resets the delete row.
            if (!id.equals(userId)) {
                EventBus.getDefault().post(new MessageEvent(EventCode.ORDER_REFRESH));
                finish();
            } else {
                initData();
            }
        }
    }
}
