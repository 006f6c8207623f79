package com.talrolor.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.talrolor.library.arounter.ARouterUtils;
import com.talrolor.library.constant.IntentBean;
import com.talrolor.library.ui.ShowImagesActivity;

import java.util.ArrayList;

/**
 * 页面跳转、拨打电话等
 */
public class IntentUtils {

    public static void showIntent(Context context, Class<?> cls) {
        showIntent(context, cls, null);
    }

    public static void showIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 跳转后不要切换动画 */
    public static void showIntentGreen(Context context, Class<?> cls, Bundle bundle) {
        showIntent(context, cls, bundle);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public static void showIntentBase(Context context, Class<?> cls, Bundle bundle) {
        showIntent(context, cls, bundle);
    }

    public static void showIntentForResult(Context context, Class<?> cls, int requestCode) {
        showIntentForResult(context, cls, null, requestCode);
    }

    public static void showIntentForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** 从Fragment打开，结果回到这个Fragment的 onActivityResult */
    public static void showIntentForResult(Fragment fragment, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /** 先确认（弹框、权限）再拨打 */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("暂无电话");
            return;
        }
        new CallPhoneUtils.Builder(context).setTell(phone).start();
    }

    /** 拨打电话：有权限直接拨打，否则打开拨号界面 */
    public static void openCall(Context context, String phone) {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 查看大图 */
    public static void showBigImage(Context context, String url, boolean save) {
        ArrayList<String> pics = new ArrayList<>();
        pics.add(url);
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentBean.PICS, pics);
        bundle.putInt(IntentBean.POSITION, 0);
        bundle.putBoolean("save", save);
        showIntent(context, ShowImagesActivity.class, bundle);
    }

    /**
     * 广告点击：按类型跳到对应模块（类型同首页轮播图）
     */
    public static void clickShow(Context context, int type, int subType, String subTitle, String subId) {
        Bundle bundle = new Bundle();
        String path = null;
        boolean noId = TextUtils.isEmpty(subId) || "0".equals(subId);
        switch (type) {
            case 1:
                if (noId) {
                    path = "/ticket/main/list";
                } else {
                    bundle.putString("data", subId);
                    path = "/ticket/main/detail_new";
                }
                break;
            case 2:
                if (noId) {
                    bundle.putInt("type", 2);
                    path = "/takeaway/main/booking";
                } else {
                    bundle.putString("RESTAURANTS_ID", subId);
                    path = "/takeaway/restaurant";
                }
                break;
            case 3:
                bundle.putString("id", subId);
                path = "/playfreely/detail";
                break;
            case 4:
                bundle.putString("id", subId);
                path = "/hotel/list";
                break;
            case 5:
                bundle.putString("data", subId);
                path = "/homes/main";
                break;
            case 6:
                bundle.putString("data", subId);
                path = "/mail/main";
                break;
            case 7:
                if (!noId) {
                    bundle.putString("id", subId);
                }
                path = "/map/ali/page_map_imagemap";
                break;
            case 8:
                bundle.putString("id", subId);
                bundle.putString("title", subTitle);
                path = "/note/main";
                break;
            case 11:
                bundle.putString("id", subId);
                bundle.putString("title", subTitle);
                path = "/kotlin/classify";
                break;
            case 12:
                if (noId) {
                    path = "/store/main";
                } else {
                    bundle.putString(IntentBean.STOREID, subId);
                    path = "/store/detail";
                }
                break;
            case 13:
                bundle.putString("type", subId);
                path = "/ticket/main/list";
                break;
            case 15:
                path = "/bus/traffic/bus";
                break;
            case 16:
                path = "/bus/park/main";
                break;
            case 17:
                bundle.putString("id", subId);
                bundle.putInt("type", subType);
                bundle.putString("title", subTitle);
                path = "/note/list";
                break;
            default:
                if (!TextUtils.isEmpty(subTitle)) {
                    ToastUtils.showToast(subTitle);
                }
                break;
        }
        if (path != null) {
            ARouterUtils.navigationCallback(path, bundle, context);
        }
    }
}
