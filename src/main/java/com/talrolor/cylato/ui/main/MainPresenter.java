/*
 * Drives the main screen by subscribing to each MainModel request and routing the outcome to
 * MainActivity. Results reach the activity through View callbacks, through static fields
 * (MainActivity.showTipsDialog, Constants.COUPON_NUMBER) or through an EventBus event. Except for
 * getAreaList, every TicketNetWork request casts mView to MainActivity and composes
 * bindToLifecycle before subscribing. The advert request is the one with local side effects. Its
 * initAdvert step merges the fresh list with the one stored by AdPreference, queues deletion of
 * files for dropped adverts, triggers downloads and writes the merged list back.
 */
package com.talrolor.cylato.ui.main;

import android.content.res.TypedArray;
import android.text.TextUtils;

import com.talrolor.cylato.R;
import com.talrolor.cylato.download.AsyncConstants;
import com.talrolor.cylato.download.ImageFileDeleteAsync;
import com.talrolor.cylato.model.CouponNumberBean;
import com.talrolor.cylato.model.HomeDialogEntity;
import com.talrolor.cylato.ui.start.AdPreference;
import com.talrolor.library.base.mvpframe.base.Result;
import com.talrolor.library.base.mvpframe.rxjava.MySubscriber;
import com.talrolor.library.eventbus.EventCode;
import com.talrolor.library.eventbus.MessageEvent;
import com.talrolor.library.http.NetError;
import com.talrolor.library.model.AdvertStartBean;
import com.talrolor.library.model.AreaBean;
import com.talrolor.library.model.UserInfoEntity;
import com.talrolor.library.model.entry.TabEntity;
import com.talrolor.library.ticket.net.NetException;
import com.talrolor.library.ticket.net.TicketResult;
import com.talrolor.library.ticket.net.TicketSubscriber;
import com.talrolor.library.utils.Constants;
import com.talrolor.store.bean.CheckCodeEntity;
import com.blankj.utilcode.util.Utils;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends MainContract.Presenter {
    /**
     * Builds one tab per entry of main_title, and index i takes its icons from the same index of
     * the two icon arrays. When an entry there holds no resource id, the home-tab drawables are
     * used instead. With three titles the result holds three TabEntity objects, each built as
     * (title, selected icon, unselected icon).
     */
    @Override
    public ArrayList<CustomTabEntity> getTabEntity() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        TypedArray unSelectArray = Utils.getApp().getResources().obtainTypedArray(R.array.main_tab_un_select);
        TypedArray selectArray = Utils.getApp().getResources().obtainTypedArray(R.array.main_tab_select);
        String[] title = Utils.getApp().getResources().getStringArray(R.array.main_title);
        for (int i = 0; i < title.length; i++) {
            int unSelectId = unSelectArray.getResourceId(i, R.drawable.tab_home_unselect);
            int selectId = selectArray.getResourceId(i, R.drawable.tab_home_select);
            tabList.add(new TabEntity(title[i], selectId, unSelectId));
        }
        // Each TypedArray must be recycled once it has been read; both are released only after the
        // loop, because getResourceId cannot be used on a recycled array.
        unSelectArray.recycle();
        selectArray.recycle();
        return tabList;
    }

    @Override
    void checkCode(int scan_type, String params) {
        // Loading is shown before subscribing. A null response still reaches the view as
        // checkCode(null), so the view must accept a null entity.
        if (mView != null) {
            mView.showLoading();
        }
        if (mModel != null) {
            mModel.checkCode(scan_type, params).subscribe(new MySubscriber<Result<CheckCodeEntity>>() {
                @Override
                protected void onSuccess(Result<CheckCodeEntity> data) {
                    if (mView != null) {
                        if (data == null) {
                            mView.checkCode(null);
                        } else {
                            mView.checkCode(data.getData());
                        }
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // On failure the view first gets checkCodeFail, then a short toast with
                        // the error message.
                        mView.checkCodeFail();
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    @Override
    void save_open_door_records(String device_id, String method, String direction, String facility_name) {
        // Records the four-string variant: success is ignored, a failure only shows a toast, and
        // onFinish hides loading.
        if (mModel != null) {
            mModel.save_open_door_records(device_id, method, direction, facility_name).subscribe(new MySubscriber<Result>() {
                @Override
                protected void onSuccess(Result data) {
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void getMeDatas(String token, String sign) {
        if (mModel != null) {
            // The cast and the bindToLifecycle call run outside any null check, so this needs
            // mView to be an attached MainActivity; on success the view receives getRecords() from
            // the response data.
            mModel.getMeDatas(token, sign).compose(((MainActivity) mView).<TicketResult<UserInfoEntity>>bindToLifecycle()) .subscribe(new TicketSubscriber<TicketResult<UserInfoEntity>>() {
                @Override
                protected void onSuccess(TicketResult<UserInfoEntity> data) {
                    if (mView != null) {
                        mView.getMeDatas(data.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException error) {
                    if (mView != null) {
                        mView.toastShort(error.getMessage());
                    }
                }

                @Override
                protected void onFinish() {
                    if (mView != null) {
                        mView.hideLoading();
                    }
                }
            });
        }
    }

    @Override
    void save_open_door_records(String device_id, String house_no, String type) {
        if (mModel != null) {
            mModel.save_open_door_records(device_id, house_no, type)
                    .compose(((MainActivity) mView).<TicketResult<JsonObject>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> data) {
                            // The view gets a callback only when records is present and holds an
                            // isRefresh key. For example, records {"isRefresh":true} leads to
                            // save_open_door_records(true), while a missing key leads to no call
                            // at all.
                            if (data.getData().getRecords() != null) {
                                JsonObject records = (JsonObject) data.getData().getRecords();
                                if(records.get("isRefresh")!=null) {
                                    boolean isRefresh = records.get("isRefresh").getAsBoolean();
                                    if (mView != null) {
                                        mView.save_open_door_records(isRefresh);
                                    }
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
                        }

                        @Override
                        protected void onFinish() {
                        }
                    });
        }
    }

    @Override
    void save_open_door_records(String device_id, int open_type) {
        if (mModel != null) {
            // For the key-open record the success, failure and finish callbacks are all empty, so
            // nothing reaches the view.
            mModel.save_open_door_records(device_id, open_type)
                    .compose(((MainActivity) mView).<TicketResult<JsonObject>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<JsonObject>>() {
                        @Override
                        protected void onSuccess(TicketResult<JsonObject> data) {

                        }

                        @Override
                        protected void onFail(NetException error) {
                        }

                        @Override
                        protected void onFinish() {
                        }

                    });
        }
    }

    @Override
    void get_home_dialog() {
        if (mModel != null) {
            // Not bound to the activity lifecycle, unlike the TicketNetWork calls that cast mView.
            mModel.get_home_dialog().subscribe(new MySubscriber<Result<HomeDialogEntity>>() {
                @Override
                protected void onSuccess(Result<HomeDialogEntity> data) {
                    if (mView != null) {
                        mView.get_home_dialog(data.getData());
                    }
                }

                @Override
                protected void onFail(NetError error) {
                    if (mView != null) {
                        // On failure the static MainActivity.showTipsDialog flag is cleared
                        // instead of calling the view; this step is skipped when mView is null.
                        MainActivity.showTipsDialog = false;
                    }
                }

                @Override
                protected void onFinish() {

                }
            });
        }

    }

    @Override
    void getCouponNum() {
        if (mModel != null) {
            mModel.getCouponNum().compose(((MainActivity) mView).<TicketResult<CouponNumberBean>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<CouponNumberBean>>() {
                        @Override
                        protected void onSuccess(TicketResult<CouponNumberBean> data) {
                            if (mView != null) {
                                // Nothing is stored when the view is gone or records is null.
                                if (data.getData().getRecords() != null) {
                                    // The count goes into the static Constants.COUPON_NUMBER
                                    // before the event is posted, so any EventBus subscriber
                                    // handling COUPON_NUMBER_CHANGE reads the new value.
                                    Constants.COUPON_NUMBER = data.getData().getRecords().getCount();
                                    EventBus.getDefault().post(new MessageEvent(EventCode.COUPON_NUMBER_CHANGE));
                                }
                            }
                        }

                        @Override
                        protected void onFail(NetException error) {
                        }

                        @Override
                        protected void onFinish() {
                        }

                    });
        }
    }

    @Override
    void getAdvertList() {
        if (mModel != null) {
            mModel.getAdvertList()
                    .compose(((MainActivity) mView).<TicketResult<List<AdvertStartBean>>>bindToLifecycle())
                    .subscribe(new TicketSubscriber<TicketResult<List<AdvertStartBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<AdvertStartBean>> data) {
                    // Only a successful response reaches initAdvert; on failure the stored advert
                    // list stays as it is.
                    List<AdvertStartBean> responseList = data.getData().getRecords();
                    initAdvert(responseList);
                }

                @Override
                protected void onFail(NetException error) {
                }

                @Override
                protected void onFinish() {
                }
            });
        }
    }


    /**
     * Merges the server's advert list into the list stored by AdPreference and saves the result,
     * with matches decided by AdvertStartBean.equals through contains and indexOf. For example,
     * stored [A(t1), B] and response [A(t2), C] give [A(t2), C]. B's file is queued for deletion,
     * A is replaced because its update time changed, and C is appended. The merged list is then
     * sent to downloadAdvert and saved. A null or empty response removes every stored advert and
     * saves an empty list without calling downloadAdvert.
     */
    void initAdvert(List<AdvertStartBean> responseList) {
        List<AdvertStartBean> sqlList = AdPreference.getInstance().getAllStartAdvertList();
        List<AdvertStartBean> advertList = new ArrayList<>();
        //数据库存在数据
        if (sqlList != null) {
            // advertList starts as a separate copy of the stored entries, so removing from it
            // below does not disturb the loop over sqlList.
            advertList.addAll(sqlList);
            //判断最新的快照中是否还存在已下载广告
            for (AdvertStartBean item : sqlList) {
                if (responseList == null || !responseList.contains(item)) {
                    //如果该广告不存在最新的快照中，则需要把src从内置或者外部文件夹中删除
                    advertList.remove(item);
                    // A stale file is handled by creating an ImageFileDeleteAsync and registering
                    // it in AsyncConstants.ImageAsyncDeleteMap under its path; this happens only
                    // when the path is non-empty and the file exists.
                    if (!TextUtils.isEmpty(item.getFilePath())) {
                        File file = new File(item.getFilePath());
                        if (file.exists()) {
                            if (file.exists()) {
                                ImageFileDeleteAsync delete = new ImageFileDeleteAsync(item.getFilePath());
                                AsyncConstants.ImageAsyncDeleteMap.put(item.getFilePath(), delete);
                            }
                        }
                    }
                }
            }
        }

        if (responseList != null && responseList.size() > 0) {
            //快照中存在数据
            //判断之前本地是否存在该广告
            //判断该广告更新时间，是否与服务器有变化
            //如果有变化则直接replace新数据，再进行下载
            for (AdvertStartBean item : responseList) {
                if (advertList.contains(item)) {
                    int index = advertList.indexOf(item);
                    if (index >= 0) {
                        AdvertStartBean advertBean = advertList.get(index);
                        // A changed update time replaces the stored bean at the same index, which
                        // keeps the list order; this expects the response item's update time to be
                        // non-null.
                        if (!item.getUpdateTime().equals(advertBean.getUpdateTime())) {
                            //如果更新时间不相同
                            advertList.remove(index);
                            advertList.add(index, item);
                        } else {
                            // With an unchanged update time the stored bean is kept, so anything
                            // it already holds, such as its file path, survives. Only its total
                            // display count is synced from the server.
                            if (item.getTotalDisplayTimes() != advertBean.getTotalDisplayTimes()) {
                                advertBean.setTotalDisplayTimes(item.getTotalDisplayTimes());
                            }
                        }
                    } else {
                        advertList.add(item);
                    }
                } else {
                    // Adverts not yet stored are appended after the existing ones.
                    advertList.add(item);
                }
            }
            // Downloads are requested only when the response held at least one advert, while the
            // AdPreference save that follows runs in every case.
            if (mView!=null) {
                ((MainActivity) mView).downloadAdvert(advertList);
            }
        }

        //把实体类存进数据库
        AdPreference.getInstance().saveStartAdvertList(advertList);
    }

    @Override
    void getAreaList() {
        if (mModel != null) {
            // Not bound to the activity lifecycle; on failure the view gets getAreaListFail rather
            // than a toast.
            mModel.getAreaList().subscribe(new TicketSubscriber<TicketResult<List<AreaBean>>>() {
                @Override
                protected void onSuccess(TicketResult<List<AreaBean>> data) {
                    if (mView != null) {
                        ((MainActivity) mView).getAreaList(data.getData().getRecords());
                    }
                }

                @Override
                protected void onFail(NetException error) {
                    if (mView != null) {
                        mView.getAreaListFail();
                    }
                }

                @Override
                protected void onFinish() {

                }

            });
        }
    }
}
