/*
 * Shows a bottom popup that lists payment channels and turns a tapped row into a channel code.
 * When postContent is set, the code is sent with url and postContent to
 * PayActivity.CallPayActivity; when postContent is null, it goes to PingppUI.mChannelListener
 * instead. The three-argument constructor sets up data collection on the PingppObject singleton in
 * a background thread and builds the popup, and a() shows it. PayActivity reports back through
 * getChargeResult, and onDismiss then hands the stored result to PingppUI.mPaymentHandler, flushes
 * data collection and clears the static handler and listener. The two-argument constructor builds
 * no popup and passes the charge data straight to PayActivity.a with this as callback.
 */
package com.pingplusplus.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pingplusplus.android.PingppDataCollection;
import com.pingplusplus.android.PingppObject;

public class c implements PopupWindow.OnDismissListener, GetChargeCallBack {
    /**
     *   true 允许发起支付请求，false 正在发起支付请求
     */
    private boolean canRequest = true;
    private Activity activity;
    private View contentView;
    private PopupWindow popupWindow;
    private String url;
    /**
     * Also picks the tap behaviour: when null, a tap only reports the channel to the listener and
     * no charge is requested.
     */
    private String postContent;
    /**
     * Starts as a "user cancel" intent with code 0 (set in initPopup), so closing the popup before
     * any payment finishes reports a cancel; replaced in getChargeResult by any intent with a
     * nonzero code.
     */
    private Intent result;
    private ListView listView;
    private b channelAdapter;

    /**
     * 交给 PayActivity 处理
     *
     * @param activity   当前页面
     * @param chargeData charge 数据
     */
    public c(Activity activity, String chargeData) {
        // On this path popupWindow stays null, so getChargeResult calls onDismiss itself; result
        // is null until such a call sets it.
        PayActivity.a(activity, chargeData, this);
    }

    /**
     * 创建底部支付方式弹窗
     *
     * @param activity    当前页面
     */
    public c(Activity activity, String url, String postContent) {
        this.activity = activity;
        this.url = url;
        this.postContent = postContent;
        // 后台线程中初始化数据采集
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onDismiss sends and clears this object only if it is non-null at dismiss time.
                PingppObject.getInstance().dataCollection = new PingppDataCollection(c.this.activity);
                PingppObject.getInstance().dataCollection.sdkType = 1;
                PingppObject.getInstance().isOne = true;
            }
        }).start();
        // Builds the popup without showing it; call a() to display it.
        initPopup();
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 动态计算 ListView 高度
     */
    private void fitListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is created fresh (no recycled view) and measured with measure(0, 0), which
        // passes unspecified specs, so it reports its natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, list);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Dividers are added only after this comparison. Example: 1920 px screen gives a limit of
        // 960; three 150 px rows with 2 px dividers give 450 + 2 * 2 = 454. Rows totalling 1200
        // give 960, and the list scrolls.
        if (totalHeight <= getScreenHeight(activity) / 2) {
            params.height = totalHeight + (list.getDividerHeight() * (adapter.getCount() - 1));
        } else {
            params.height = getScreenHeight(activity) / 2;
        }
        list.setLayoutParams(params);
    }

    private void requestCharge(String channel) {
        // Names outside the ten listed in toChannelCode become null, and that null is passed on to
        // PayActivity unchanged.
        channel = toChannelCode(channel);
        PayActivity.CallPayActivity(activity, url, postContent, channel, this);
    }

    /**
     * Maps row names to channel codes, e.g. "pingpp_wechat" to "wx" and "pingpp_cmbkb" to
     * "cmb_wallet"; any other input, null included, gives null.
     */
    private String toChannelCode(String channel) {
        channel =
            "pingpp_alipay".equals(channel) ? "alipay" :
                "pingpp_huabei".equals(channel) ? "huabei" :
                    "pingpp_upacp".equals(channel) ? "upacp" :
                        "pingpp_wechat".equals(channel) ? "wx" :
                            "pingpp_bfb".equals(channel) ? "bfb" :
                                "pingpp_bfb_wap".equals(channel) ? "bfb_wap" :
                                    "pingpp_jdpay_wap".equals(channel) ? "jdpay_wap" :
                                        "pingpp_cmbkb".equals(channel) ? "cmb_wallet" :
                                            "pingpp_qpay".equals(channel) ? "qpay" :
                                                "pingpp_yeepay_wap".equals(channel) ? "yeepay_wap" : null;
        return channel;
    }

    private void initPopup() {
        View view = LayoutInflater.from(activity).inflate(d.a(activity, "layout", "fragment_pay_way_dialog"), null);
        // Full width, content height, and focusable (last argument true).
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        // On older Android versions PopupWindow handles back-key dismissal only when a background
        // drawable is set.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(d.a(activity, "style", "mystyle"));
        popupWindow.setOnDismissListener(this);
        // Used only as the anchor view for showAtLocation in a().
        contentView = activity.findViewById(android.R.id.content);
        listView = (ListView) view.findViewById(d.a(activity, "id", "lv_pay_channel"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // canRequest blocks a second request until getChargeResult resets it. With no post content
                // the choice goes to the channel listener instead.
                if (canRequest && postContent != null) { // 没有未完成的支付请求时发起支付
                    canRequest = false;
                    // position indexes PingppUI.mChannelList directly, the same list handed to the
                    // adapter below, so each row matches its entry. While canRequest is false,
                    // further taps are ignored.
                    requestCharge(PingppUI.mChannelList.get(position).b());
                } else if (postContent == null && PingppUI.mChannelListener != null) { // 将所选渠道交给上层
                    String channel = toChannelCode(PingppUI.mChannelList.get(position).b());
                    // dismiss() triggers onDismiss, which reports the default "user cancel" result
                    // to mPaymentHandler if one is set.
                    PingppUI.mChannelListener.selectChannel(channel);
                    popupWindow.dismiss();
                }

            }
        });
        channelAdapter = new b(activity, PingppUI.mChannelList);
        listView.setAdapter(channelAdapter);
        fitListViewHeight(listView);
        result = new Intent();
        result.putExtra("result", "user cancel");
        result.putExtra("code", 0);
    }

    /**
     * Shows the popup at the bottom of the content view with no offset; does nothing if it is
     * already showing.
     */
    public void a() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 支付请求结果回调
     *
     * @param intent 支付结果数据
     */
    @Override
    public void getChargeResult(Intent intent) {
        // 允许再次发起支付
        canRequest = true;
        // Code 0 or a missing code leaves the popup open for another try. Otherwise the intent
        // replaces result, and onDismiss runs directly when there is no popup.
        if (intent.getIntExtra("code", 0) != 0) {
            result = intent;
            if (popupWindow != null) {
                popupWindow.dismiss();
            } else {
                onDismiss();
            }
        }
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal, whether from a channel pick, a nonzero result or the
        // two-argument path.
        if (PingppUI.mPaymentHandler != null) {
            PingppUI.mPaymentHandler.handlePaymentResult(result);
        }
        if (PingppObject.getInstance().dataCollection != null) {
            PingppObject.getInstance().dataCollection.sendToServer();
            // Reset so that a later instance starts a new collection from scratch.
            PingppObject.getInstance().isOne = false;
            PingppObject.getInstance().dataCollection = null;
        }
        // These static fields are cleared after one popup, so a caller must set them again before
        // creating the next instance.
        PingppUI.mPaymentHandler = null;
        PingppUI.mChannelListener = null;
    }
}
