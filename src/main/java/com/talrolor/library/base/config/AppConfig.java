/*
 * Holds app-wide state in a single enum instance: the application context, login data, the
 * selected area, and a set of H5 links and project ids. initConfig must run first, because every
 * stored read and write goes through SPUtils with the context it saves; it also starts the utility
 * library, the lifecycle callback and ARouter. User and area objects are kept in shared
 * preferences under "user", "area" and "area_last", while bus settings go to SPUtils "yc" under
 * keys suffixed with the current AppNetConfig.AREA_ID. Login changes keep AppNetConfig.TOKEN, the
 * push alias and EventBus listeners in step.
 */
package com.talrolor.library.base.config;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talrolor.library.base.callback.BaseLifecycleCallback;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.SPUtils;
import com.talrolor.library.utils.UMClickAgentUtils;
import com.blankj.utilcode.util.Utils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public enum AppConfig {
    INSTANCE;

    /**
     * Only initConfig sets this, so until it runs every SPUtils-based getter and setter here
     * receives a null context.
     */
    private Context context;

    /**
     * The push alias is the user's authentication token, and it is cleared only when the
     * deleteAlias callback runs.
     */
    private String alias;

    private String minsu_order_h5_url;//民宿订单列表

    private String h5_url;
    private Boolean isClickMessage = false;
    private String mailUrl = "http://h5.company.example/email";
    private String parking_invite_h5_url;//停车邀请配置链接

    private Uri uri;
    private String url_story;

    AdvertStartBean advertStartBean;//闪屏广告实体类

    private String japan_project_id;//入籍与分家项目id
    private String kuandai_project_id;//宽带项目id
    private int restaurant_item_id;//首页餐厅菜单（type 4）的id

    public void initConfig(Application application) {
        // This is stored first because isLogin below reads the saved user through this context.
        context = application.getApplicationContext();
        Utils.init(application);
        BaseLifecycleCallback.getInstance().init(application);
        initARouter(application);
        // A saved user means logged in, so its token becomes both the request token and the push
        // alias; otherwise requests use DEFAULT_TOKEN.
        if (isLogin()) {
            AppNetConfig.TOKEN = getUserInfoEntity().getAuthentication_token();
            alias = getUserInfoEntity().getAuthentication_token();
        } else {
            AppNetConfig.TOKEN = AppNetConfig.DEFAULT_TOKEN;
        }
    }

    public void setMinsu_order_h5_url(String minsu_order_h5_url) {
        this.minsu_order_h5_url = minsu_order_h5_url;
    }

    public String getMinsu_order_h5_url() {
        return minsu_order_h5_url;
    }

    private void initARouter(Application application) {
        ARouter.init(application);
    }

    public boolean isLogin() {
        // Reads the saved user from storage on every call, so it reflects the latest
        // setUserInfoEntity or LogOut.
        return getUserInfoEntity() != null;
    }


    /**
     * 行政区域
     */
    public List<AreaBean> getAreaList() {

        // Returns whatever updateAreaList saved under "area"; the unchecked cast assumes that list
        // type.
        return (List<AreaBean>) SPUtils.getObjectFromShare(context, "area");
    }

    /**
     * 保存行政区域
     */
    public void updateAreaList(List<AreaBean> areaList) {

        // If the last opened area is in the new list, as matched by indexOf, the fresh copy is
        // applied again so that the area id, the analytics city fields and "area_last" pick up any
        // changed values.
        if (getLastArea() != null) {
            int index = areaList.indexOf(getLastArea());
            if (index >= 0)
                updateArea(areaList.get(index));
        }

        SPUtils.setObjectToSp(context, areaList, "area");
    }

    //上一次打开的行政区域
    public AreaBean getLastArea() {

        return (AreaBean) SPUtils.getObjectFromShare(context, "area_last");
    }


    /**
     * * 更新行政区
     *
     * @param area
     */

    public void updateArea(AreaBean area) {
        // Every later request and every "yc" bus key uses this area id, so bus settings saved
        // under another area stay hidden until that area is selected again.
        AppNetConfig.AREA_ID = area.getArea_id();
        UMClickAgentUtils.CITY_CODE = "_" + area.getArea_abbreviation();
        UMClickAgentUtils.CITY_NAME = area.getArea_name();
        UMClickAgentUtils.setCityCode();
        SPUtils.setObjectToSp(context, area, "area_last");
    }


    /**
     * 用户
     */
    public UserInfoEntity getUserInfoEntity() {

        return (UserInfoEntity) SPUtils.getObjectFromShare(context, "user");
    }

    /**
     * 用户绑定
     */
    public void updateUserInfo(UserInfoEntity ui) {
        // Only swaps the token and the saved user; unlike setUserInfoEntity, it posts no event and
        // leaves the push alias alone.
        AppNetConfig.TOKEN = ui == null ? AppNetConfig.DEFAULT_TOKEN : ui.getAuthentication_token();
        SPUtils.setObjectToSp(context, ui, "user");
    }


    /**
     * 保存用户信息
     *
     * @param entity
     */
    public void setUserInfoEntity(UserInfoEntity entity) {
        AppNetConfig.TOKEN = entity == null ? AppNetConfig.DEFAULT_TOKEN : entity.getAuthentication_token();
        SPUtils.setObjectToSp(context, entity, "user");
        // A null entity means logout: a sticky LOGINOUT event carrying true is posted so that
        // screens created later still receive it, and the "have_message" flag is reset.
        if (entity == null) {
            //发送注销成功通知
            EventBus.getDefault().postSticky(new MessageEvent(EventCode.LOGINOUT, true));
            SPUtils.getInstance("yc").put("have_message", false);

            // With no alias there is nothing to unbind from push, so the notification clean-up
            // below is skipped as well.
            if (TextUtils.isEmpty(alias)) {
                return;
            }
            PushAgent.getInstance(context).deleteAlias(alias, "user_token", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String s) {
                    alias = null;
                    Context context1 = context.getApplicationContext();//先获得上下文
                    NotificationManager manager = (NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);//获得通知管理者
                    manager.cancelAll();
                }
            });
        } else {
            // On login the new token becomes the alias, LOGIN_SUCCEED is posted, and the alias is
            // bound under the "user_token" type for push delivery.
            alias = entity.getAuthentication_token();
            //发送登录成功通知
            EventBus.getDefault().post(new MessageEvent(EventCode.LOGIN_SUCCEED));
            PushAgent.getInstance(context).addAlias(alias, "user_token", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String s) {
                }
            });
        }
    }

    /**
     * 退出登录
     */
    public void LogOut() {
        // Does the same work as setUserInfoEntity(null) but posts LOGINOUT with false, which lets
        // listeners tell the two logout paths apart.
        AppNetConfig.TOKEN = AppNetConfig.DEFAULT_TOKEN;
        SPUtils.setObjectToSp(context, null, "user");
        EventBus.getDefault().postSticky(new MessageEvent(EventCode.LOGINOUT, false));
        SPUtils.getInstance("yc").put("have_message", false);
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        PushAgent.getInstance(context).deleteAlias(alias, "user_token", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String s) {
                alias = null;
                Context context1 = context.getApplicationContext();//先获得上下文
                NotificationManager manager = (NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);//获得通知管理者
                manager.cancelAll();
            }
        });
    }

    /**
     * 选择的出发站名称
     */
    public void setBus_start_station(String name, String areaId) {
        // An empty or null name removes both keys for the current area; otherwise both are saved.
        // With AREA_ID 12 the name is kept under "bus_start_station_name12", so each area keeps
        // its own start station.
        if (TextUtils.isEmpty(name)) {
            SPUtils.getInstance("yc").remove("bus_start_station_name" + AppNetConfig.AREA_ID);
            SPUtils.getInstance("yc").remove("bus_start_station_id" + AppNetConfig.AREA_ID);

        } else {
            SPUtils.getInstance("yc").put("bus_start_station_name" + AppNetConfig.AREA_ID, name);
            SPUtils.getInstance("yc").put("bus_start_station_id" + AppNetConfig.AREA_ID, areaId);

        }
    }

    /**
     * 获取出发站
     */
    public String getBus_start_stationName() {

        // Returns "" when nothing has been saved for the current area.
        return SPUtils.getInstance("yc").getString("bus_start_station_name" + AppNetConfig.AREA_ID, "");
    }

    /**
     * 选择的到达站名称
     */
    public String getBus_end_stationName() {

        return SPUtils.getInstance("yc").getString("bus_end_station_name" + AppNetConfig.AREA_ID, "");
    }

    /**
     * 选择的到达站名称
     */
    public void setBus_end_station(String name, String areaId) {
        if (TextUtils.isEmpty(name)) {
            SPUtils.getInstance("yc").remove("bus_end_station_name" + AppNetConfig.AREA_ID);

            SPUtils.getInstance("yc").remove("bus_end_station_id" + AppNetConfig.AREA_ID);
        } else {
            SPUtils.getInstance("yc").put("bus_end_station_name" + AppNetConfig.AREA_ID, name);

            SPUtils.getInstance("yc").put("bus_end_station_id" + AppNetConfig.AREA_ID, areaId);
        }
    }

    /**
     * 获取出发站ID
     */
    public String getBus_start_stationID() {

        return SPUtils.getInstance("yc").getString("bus_start_station_id" + AppNetConfig.AREA_ID, "");
    }

    /**
     * 获取到达站ID
     */
    public String getBus_end_stationID() {

        return SPUtils.getInstance("yc").getString("bus_end_station_id" + AppNetConfig.AREA_ID, "");
    }

    /**
     * 公交首页背景图配置信息
     */
    public String getBus_bgImage() {
        return SPUtils.getInstance("yc").getString("bus_bg_image" + AppNetConfig.AREA_ID, "");
    }

    /**
     * 公交首页背景图配置信息
     */
    public void setBus_bgImage(String bus_bg_image) {
        SPUtils.getInstance("yc").put("bus_bg_image" + AppNetConfig.AREA_ID, bus_bg_image);
    }

    /**
     * 选择的日期
     */
    public String getBus_selectDate() {

        // The date key has no area suffix, so one selected date is shared by every area.
        return SPUtils.getInstance("yc").getString("bus_date", "");
    }

    /**
     * 选择的日期
     */
    public void setBus_selectDate(String date) {
        SPUtils.getInstance("yc").put("bus_date", date);
    }

    public void setWXAuthorization(WeChatBean weChatBean) {
        UserInfoEntity userInfoEntity = getUserInfoEntity();
        // Returns without change when no user is saved.
        if (userInfoEntity == null) {
            return;
        }
        userInfoEntity.setOpenid(weChatBean.getOpenid());
        userInfoEntity.setUnionid(weChatBean.getUnionid());
        userInfoEntity.setNick_name(weChatBean.getNickname());
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public Boolean isClickMessage() {
        return isClickMessage;
    }

    public String getMailUrl() {
        return mailUrl;
    }

    public void setMailUrl(String mailUrl) {
        this.mailUrl = mailUrl;
    }

    /**
     * Sets the message flag and the mail URL together, so the passed URL replaces the initial
     * value of mailUrl.
     */
    public void setClickMessage(Boolean clickMessage, String mailUrl) {
        isClickMessage = clickMessage;
        this.mailUrl = mailUrl;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }


    public String getUrl_story() {
        return url_story;
    }

    public void setUrl_story(String url_story) {
        this.url_story = url_story;
    }

    public Context getContext() {
        return context;
    }


    public AdvertStartBean getAdvertStartBean() {
        return advertStartBean;
    }

    public void setAdvertStartBean(AdvertStartBean advertStartBean) {
        this.advertStartBean = advertStartBean;
    }

    public void setParking_invite_h5_url(String parking_invite_h5_url) {
        this.parking_invite_h5_url = parking_invite_h5_url;
    }

    public String getParking_invite_h5_url() {
        return parking_invite_h5_url;
    }

    public void setJapan_project_id(String japan_project_id) {
        this.japan_project_id = japan_project_id;
    }

    public String getJapan_project_id() {
        return japan_project_id;
    }

    public void setRestaurant_item_id(int restaurant_item_id) {
        this.restaurant_item_id = restaurant_item_id;
    }

    public void setKuandai_project_id(String kuandai_project_id) {
        this.kuandai_project_id = kuandai_project_id;
    }

    public String getKuandai_project_id() {
        return kuandai_project_id;
    }
}
