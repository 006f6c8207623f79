/*
 * Renders the rows of a "me" page list and decides what a tap on each row opens. getMeNormalBeans
 * builds the default rows from resource arrays, matched by position with aRouterConstants.
 * setUdMineData then merges server rows into a freshly built list and sets the card-bag red dot,
 * and the caller gets that list back. convert binds each row's text, red dot, icon and divider
 * height. It also attaches a click listener that dispatches on the row's type, and for other types
 * on the row's router path. setMsgNum updates the red dot of type 1 rows from an unread flag and
 * redraws the whole list.
 */
package com.talrolor.cylato.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrolor.cylato.R;
import com.talrolor.cylato.model.HasUnreadMessageEntity;
import com.talrolor.cylato.model.MeNormalBeans;
import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.base.config.AppConfig;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.Constants;
import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.PermissionsUtils;
import com.talrolor.library.utils.SharedPreferencesUtils;
import com.talrolor.library.utils.ToastUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.talrolor.library.utils.UnitUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.library.web.H5Url;
import com.talrolor.library.web.WebViewActivity;
import com.talrolor.mine.ui.takeout.TakeOutWebActivity;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeAdapter extends BaseQuickAdapter<MeNormalBeans, BaseViewHolder> {
    /**
     * Router values that setUdMineData gives to server rows of type 1, 2 and 5, in that order of
     * index.
     */
    private String[] UDARouterConstants = {
            "/mail/WorkOrderMailActivity",
            "客服",
            "/identity/owner"};
    /**
     * Routes for the default rows, matched by index with the names in R.array.me_type and the
     * icons in R.array.me_type_icon.
     */
    public static String[] aRouterConstants = {"/identity/main/activity"
            , "/myself/card/bag"
            , "/myself/order/main"
            , "/myself/collect/list"
            , "/library/WebViewActivity"
            , "我是外卖小哥"
            , "/zxing/CaptureActivity"};
    /**
     * Holds the list last built by setUdMineData; inside that method a parameter has the same
     * name, so this field is always reached through this.
     */
    List<MeNormalBeans> meNormalBeans;

    public MeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MeNormalBeans item) {
        helper.setText(R.id.text, item.getName());
        View line = helper.getView(R.id.line);
        View red_dot = helper.getView(R.id.red_dot);
        if (item.isShowRed()) {
            red_dot.setVisibility(View.VISIBLE);
        } else {
            red_dot.setVisibility(View.GONE);
        }
        // A non-empty remote icon URL wins over the local resource id; an empty or null URL falls
        // back to getIcon_local.
        if (item.getIcon() != null && !item.getIcon().equals("")) {
            ImageUtils.loadImgByGlide(mContext, item.getIcon(), (ImageView) helper.getView(R.id.image));
        } else {
            ImageUtils.loadImgByGlide(mContext, item.getIcon_local(), (ImageView) helper.getView(R.id.image));
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        // Types 2, 11, 6 and 7 get a thick 4dp divider below them, and every other type gets 1dp.
        switch (item.getType()) {
            case 2:
            case 11:
            case 6:
            case 7:
                params.height = UnitUtils.dip2px(mContext, 4);
                break;
            default:
                params.height = UnitUtils.dip2px(mContext, 1);

        }

        // This check runs after the switch so it overrides the 1dp default. For example, the
        // card-bag row still gets a 4dp divider whatever its type.
        if (item.getName().equals("卡包") || item.getName().equals("收藏")||item.getName().equals("住宿客人车辆入园预约")) {
            params.height = UnitUtils.dip2px(mContext, 4);
        }

        line.setLayoutParams(params);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This shared bundle stays empty and is passed only by the type 1 and type 10
                // branches; the other branches build their own bundles.
                Bundle bundle = new Bundle();
                if (item.getType() == 6) {
                    UMClickAgentUtils.onEvent(mContext, "mine_homepage_food_staffers", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                    Bundle wenXunBundle = new Bundle();
                    // Uses the row's own H5 URL when present and otherwise falls back to the fixed
                    // delivery-staff page.
                    if (!TextUtils.isEmpty(item.getH5_url())) {
                        wenXunBundle.putString("data", item.getH5_url());
                    } else {
                        wenXunBundle.putString("data", H5Url.TAKEAWAYDELIVERYMAN);
                    }
                    IntentUtils.showIntent(mContext, TakeOutWebActivity.class, wenXunBundle);
                } else if (item.getType() == 1) {
                    UMClickAgentUtils.onEvent(mContext, "mine_homepage_mail", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                    UMClickAgentUtils.onEvent(mContext, "mail_home_display", UMClickAgentUtils.BY_SOURCE, "我的-李明信箱");
                    bundle.putString("data", item.getH5_url());
                    ARouterUtils.navigationCallback("/mail/main", bundle, mContext);
                } else if (item.getType() == 2) {
                    /**
                     * 打开客服
                     */
                    com.talrolor.udesk.utils.IntentUtils.startUDesk(mContext);
                } else if (item.getType() == 3) {
                    // The cast requires the adapter's context to be an Activity, because this
                    // branch launches the web page from it.
                    WebViewActivity.lunch((Activity) mContext, item.getH5_url(), item.getName(), true);
                } else if (item.getType() == 7) {
                    // Types 7 and 8 open the same /homes/main route with the row URL; only the
                    // um_name label passed along differs.
                    Bundle houseBundle = new Bundle();
                    houseBundle.putString("data", item.getH5_url());
                    houseBundle.putString("um_name", "我的-民宿管理");
                    ARouterUtils.navigation("/homes/main", houseBundle);
                } else if (item.getType() == 8) {
                    Bundle houseBundle = new Bundle();
                    houseBundle.putString("data", item.getH5_url());
                    houseBundle.putString("um_name", "我的-民宿代管");
                    ARouterUtils.navigation("/homes/main", houseBundle);
                } else if (item.getType() == 10) {
                    //蓝牙钥匙
                    if (!((Boolean) SharedPreferencesUtils.getParam(mContext, "Permission_Location_Empower", false))) {
                        if (!PermissionsUtils.haveLocationPermissions(mContext)) {
                            EventBus.getDefault().post(new MessageEvent(EventCode.PERMISSION_LOCATION));
                            SharedPreferencesUtils.setParam(mContext, "Permission_Location_Empower", true);
                        } else {
                            ARouterUtils.navigationCallback("/bluetooth/main", bundle, mContext);
                        }
                    } else {
                        ARouterUtils.navigationCallback("/bluetooth/main", bundle, mContext);
                    }
                } else if (item.getType() == 11) {
                    // This branch only posts a camera-permission event; whatever subscribes to it
                    // on the event bus decides what happens next.
                    EventBus.getDefault().post(new MessageEvent(EventCode.PERMISSION_CAMERA));
                } else {
                    String routerPaht = item.getaRouter();
                    // Rows with no router path show a "coming soon" toast and stop here without
                    // navigating.
                    if (TextUtils.isEmpty(routerPaht)) {
                        ToastUtils.showToast("敬请期待");
                        return;
                    }
                    Bundle bundle1 = new Bundle();
                    if (routerPaht.equals("/myself/card/bag")) {
                        UMClickAgentUtils.onEvent(mContext, "mine_homepage_cards", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                    } else if (routerPaht.equals("/order_list/main")) {
                        UMClickAgentUtils.onEvent(mContext, "mine_homepage_orders", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                    } else if (routerPaht.equals("/myself/collect/list")) {
                        UMClickAgentUtils.onEvent(mContext, "mine_homepage_collect", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                    } else if (routerPaht.equals("/identity/owner")) {
                        UMClickAgentUtils.onEvent(mContext, "mine_homepage_property_staffers", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                    } else if (routerPaht.equals("客服")) {
                        UMClickAgentUtils.onEvent(mContext, "mine_homepage_service", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                        UMClickAgentUtils.onEvent(mContext, "service_home_display", UMClickAgentUtils.BY_SOURCE, "我的-客服中心");
                    } else if (routerPaht.equals("/ticket/order/list")) {
                        UMClickAgentUtils.onEvent(mContext, "mine_homepage_new_activity_orders", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                    } else if (routerPaht.equals("/identity/main/activity")) {
                        UMClickAgentUtils.onEvent(mContext, "identity_home_display", UMClickAgentUtils.BY_SOURCE, "我的-身份");
                        UMClickAgentUtils.onEvent(mContext, "mine_homepage_status", UMClickAgentUtils.BY_PROJECT, UMClickAgentUtils.getCITY_STRING());
                        // Identity and points routes require an authenticated user. Otherwise the
                        // user is sent to /idl/baidu/main, and the early return skips the normal
                        // navigation at the end.
                        if (!AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                            ARouterUtils.navigation(v, "/idl/baidu/main");
                            return;
                        }
                    } else if (routerPaht.equals("/coupon/point/main")) {
                        if (!AppConfig.INSTANCE.getUserInfoEntity().isAuthentication()) {
                            ARouterUtils.navigation(v, "/idl/baidu/main");
                            return;
                        }
                    } else if (routerPaht.equals("/inviter_car/web")) {
                        // The parking-invite row passes the configured invite URL as "data"; this
                        // is the same URL whose presence makes setUdMineData add the row at all.
                        bundle1.putString("data", AppConfig.INSTANCE.getParking_invite_h5_url());
                    }else if(routerPaht.equals("/library/WebViewActivity")){
                        // The page URL depends on the network config's debug switch; the title and
                        // the boolean "flag" are set the same way in both builds.
                        if (AppNetConfig.is_debug) {
                            bundle1.putString("url", "https://h5-test.app.example/ramweb/dist/#/policy?isMiddle=1&type=0&h5_type=2&id=23");
                        } else {
                            bundle1.putString("url", "https://h5.app.example/ramweb/dist/#/policy?isMiddle=1&type=2&h5_type=2&id=6");
                        }
                        bundle1.putString("title", "证照信息");
                        bundle1.putBoolean("flag",true);
                    }
                    // Every non-returning path in this else branch ends here, with bundle1
                    // possibly still empty.
                    ARouterUtils.navigation(routerPaht, bundle1);
                }
            }
        });
    }

    /**
     * 消息通知
     */
    public void setMsgNum(HasUnreadMessageEntity hasUnreadMessageEntity) {
        // Only rows of type 1 are touched. A flag of 1 turns their dot on and 0 turns it off; a
        // null entity or any other value leaves the dot as it was.
        for (int i = 0; i < this.getData().size(); i++) {
            if (this.getData().get(i).getType() == 1) {
                if (hasUnreadMessageEntity != null && hasUnreadMessageEntity.getHas_unread_message() == 1) {
                    this.getData().get(i).setShowRed(true);
                } else if (hasUnreadMessageEntity != null && hasUnreadMessageEntity.getHas_unread_message() == 0) {
                    this.getData().get(i).setShowRed(false);
                }
            }
        }
        // Refreshes the whole list rather than single rows, because any number of type 1 rows may
        // have changed.
        notifyDataSetChanged();
    }

    public List<MeNormalBeans> setUdMineData(List<MeNormalBeans> meNormalBeans) {
        // Always starts from a freshly built default list, so red dots and merges from earlier
        // calls are not carried over.
        this.meNormalBeans = getMeNormalBeans();
        // The insert position comes from the adapter's current data, not from the fresh list. If
        // no bean in the adapter equals a bean built from "收藏", indexOf returns -1 and index + 1
        // makes the server rows go to the front.
        int index = this.getData().indexOf(new MeNormalBeans("收藏"));
        if (meNormalBeans != null && meNormalBeans.size() != 0) {
            for (int i = 0; i < meNormalBeans.size(); i++) {
                if (meNormalBeans.get(i).getType() == 1) {
                    // Server rows get routes by type: 1 to the mail route, 2 to the
                    // customer-service label, 5 to the owner identity route. Rows of other types
                    // keep the router they came with.
                    meNormalBeans.get(i).setaRouter(UDARouterConstants[0]);
                } else if (meNormalBeans.get(i).getType() == 2) {
                    meNormalBeans.get(i).setaRouter(UDARouterConstants[1]);
                } else if (meNormalBeans.get(i).getType() == 5) {
                    meNormalBeans.get(i).setaRouter(UDARouterConstants[2]);
                }
                meNormalBeans.get(i).setShow(true);
                meNormalBeans.get(i).setShowRed(false);
            }
            if (this.meNormalBeans != null && this.meNormalBeans.size() != 0) {

                boolean flag = false;
                // Server rows are merged only when no row of the fresh list has type 1 or 2;
                // otherwise they are left out entirely.
                for (int i = 0; i < this.meNormalBeans.size(); i++) {
                    if (this.meNormalBeans.get(i).getType() == 1||this.meNormalBeans.get(i).getType() == 2) {
                        flag = true;
                    }
                }

                if(!flag) {
                    this.meNormalBeans.addAll(index + 1, meNormalBeans);
                }
            }
            // 把类型为3的条目移到末尾
            for (int i = 0; i < this.meNormalBeans.size(); i++) {
                if (this.meNormalBeans.get(i).getType() == 3) {
                    MeNormalBeans bean = this.meNormalBeans.get(i);
                    // The bean is appended before remove(i), so the copy at the end survives the
                    // shift. For example, with 8 rows and type 3 at index 2, the bean goes to
                    // index 8 and then index 2 is removed, leaving it last of 8. Only the first
                    // type-3 row is moved.
                    this.meNormalBeans.add(this.meNormalBeans.size(), bean);
                    this.meNormalBeans.remove(i);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(AppConfig.INSTANCE.getParking_invite_h5_url())) {
            MeNormalBeans parkingBen = new MeNormalBeans("住宿客人车辆入园预约");
            parkingBen.setIcon_local(R.mipmap.my_list_car);
            parkingBen.setaRouter("/inviter_car/web");
            // The parking row goes in as second to last. For example, with 10 rows it is inserted
            // at index 9, so the row that was last stays last.
            this.meNormalBeans.add(this.meNormalBeans.size()-1, parkingBen);
        }

        // The card-bag row is found by equality with a bean built from its name, and its index is
        // then used directly by both checks below.
        int cardIndex = this.meNormalBeans.indexOf((new MeNormalBeans("卡包")));
        // A positive coupon count turns the card-bag dot on and a count of zero turns it off; a
        // negative count leaves it unchanged.
        if (Constants.COUPON_NUMBER > 0) {
            if (!this.meNormalBeans.get(cardIndex).isShowRed()) {
                this.meNormalBeans.get(cardIndex).setShowRed(true);
            }
        }
        if (Constants.COUPON_NUMBER == 0) {
            if (this.meNormalBeans.get(cardIndex).isShowRed()) {
                this.meNormalBeans.get(cardIndex).setShowRed(false);
            }
        }
        return this.meNormalBeans;
    }

    /**
     * 设置我的页面初始数据
     */
    public List<MeNormalBeans> getMeNormalBeans() {
        // Names, icons and routes are paired by index i, so R.array.me_type must not have more
        // entries than aRouterConstants, or the lookup at aRouterConstants[i] fails.
        List<String> mineNameList = new ArrayList<>(Arrays.asList(Utils.getApp().getResources().getStringArray(R.array.me_type)));
        TypedArray mineIconArray = Utils.getApp().getResources().obtainTypedArray(R.array.me_type_icon);
        List<MeNormalBeans> meNormalBeans = new ArrayList<>();
        for (int i = 0; i < mineNameList.size(); i++) {
            MeNormalBeans item = new MeNormalBeans();
            item.setName(mineNameList.get(i));
            item.setIcon_local(mineIconArray.getResourceId(i, 0));
            item.setaRouter(aRouterConstants[i]);
            item.setShow(true);
            // Only the row at index 1 can get a dot here, and only when the coupon count is above
            // 1. A count of exactly 1 gets its dot later, from setUdMineData.
            if (i == 1 && Constants.COUPON_NUMBER > 1) {
                item.setShowRed(true);
            }
            meNormalBeans.add(item);
        }
        return meNormalBeans;
    }
}
