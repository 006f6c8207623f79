/*
 * Sends WeChat login requests and shares webpages, images, text and mini-program cards through the
 * WeChat Open SDK. Each sending method either converts its input and delegates, or does the whole
 * job itself. In the second case it creates an IWXAPI for the app ID and stops with a toast when
 * WeChat is not installed. It then wraps a media object in a WXMediaMessage with title,
 * description and thumbnail bytes, puts that in a SendMessageToWX.Req with a transaction tag and a
 * target scene, and calls sendReq. Thumbnails come from BitmapUtils.compressImage, sometimes after
 * drawWXMiniBitmap places the image on a white canvas. AppNetConfig.is_debug picks the
 * mini-program type.
 */
package com.talrolor.library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;

import com.talrolor.library.http.AppNetConfig;
import com.talrolor.library.utils.image.BitmapUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAPIUtils {

    /**
     * Mini-program page paths ending in "?id="; a caller appends the record ID, e.g. ACTIVITY_NEW
     * + "42". Within this class only ACTIVITY_NEW is used, by ShareMiniActivity. The fragments
     * differ in whether they start with a slash.
     */
    public static String PLAYFREELYURL = "haveFun/haveFDetail/haveFDetail?id=";

    public static String MINI_URL_MALL = "/mall/mallDetail/mallDetail?id=";
    public static String PLAYACTIVITYURL = "pages/activitydetails/activitydetails?id=";
    public static String PLAYHOTELURL = "pages/hotelDetail/hotelDetail?id=";
    public static String ACTIVITY_NEW = "/activity/actiDetail/actiDetail?id=";


    /*获取微信授权*/
    public static boolean WxAuthorization(Context context) {
        // Passes false for signature checking, unlike the share methods, which use the
        // two-argument factory overload.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);

        // Returns false without sending when WeChat is missing. A true result only means the
        // request was handed to WeChat, not that the user granted access; that answer arrives
        // later through the SDK's response callback.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还未安装微信客户端");
            return false;
        }

        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile; the state string comes back
        // unchanged with the response.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
        return true;
    }

    /*微信分享链接 微信好友*/
    public static void shareWebWXSceneSession(Context context, String urlLink, String messageTitle,
                                              String messageContent, Bitmap bitmap) {
        // Scene 0 is WXSceneSession, a chat with a chosen contact.
        shareWeb(context, urlLink, messageTitle, messageContent, bitmap, 0);
    }

    /* 微信分享链接 朋友圈*/
    public static void shareWebWXSceneTimeLine(Context context, String urlLink,
                                               String messageTitle, String messageContent,
                                               Bitmap bitmap) {
        // Scene 1 is WXSceneTimeline, the Moments feed.
        shareWeb(context, urlLink, messageTitle, messageContent, bitmap, 1);
    }

    /**
     * 微信分享链接
     */
    public static void shareWeb(Context context, String urlLink, String messageTitle,
                                String messageContent, Bitmap bitmap, int type) {
        // type is copied straight into req.scene, so only the SDK scene constants (0 for a chat, 1
        // for the timeline) are meaningful.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = urlLink;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = messageTitle;
        msg.description = messageContent;
        // Unlike ShareMini, this compresses the caller's bitmap as it is, with no white canvas and
        // no crop.
        msg.thumbData = BitmapUtils.compressImage(bitmap, 32);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fixed transaction tag, so successive webpage shares carry the same value; the other
        // senders append the current time.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = type;
        api.sendReq(req);
    }

    /**
     * 微信分享图片
     */
    public static void WxSharePic(Context context, boolean isFriend, Bitmap bitmap) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }


        // The full bitmap travels as the image payload, while a compressed copy of the same bitmap
        // serves as the thumbnail.
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        //设置缩略图
        msg.thumbData = BitmapUtils.compressImage(bitmap, 52);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = Long.toString(System.currentTimeMillis());
        req.message = msg;
        // isFriend true sends to a chat; false posts to Moments.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }


    /**
     * 微信分享文字
     */
    public static void WxShareMessage(Context context, String content) {
        //创建IWXAPI实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }

        WXTextObject textObject = new WXTextObject();
        textObject.text = content;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        // The same text fills both the text object and the description.
        msg.description = content;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "message" prefix plus the millisecond timestamp keeps this tag distinct from the
        // tags the other senders build.
        req.transaction = "message" + Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 微信分享小程序
     */


    public static void ShareMini(Context context, String urlLink, String miniId,
                                 String messageTitle, String messageContent, Bitmap bitmap) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = urlLink; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = AppNetConfig.is_debug ? 2 : 0;
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 小程序原始id
        // miniId is used as the page path inside the mini program, not as an identifier of the
        // program.
        miniProgramObj.path = miniId;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = messageTitle; // 小程序消息title
        msg.description = messageContent; // 小程序消息desc
        // Without a bitmap, a blank 400x500 ARGB bitmap is compressed, so thumbData is never left
        // unset.
        if (bitmap == null) {
            msg.thumbData = BitmapUtils.compressImage(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888), 52);
        } else {
            // The bitmap is placed unscaled on a white canvas as wide as the bitmap and 0.8 times
            // as tall, with the cast truncating. A 600x900 image becomes a 600x480 thumbnail
            // showing its top part, while a 600x300 image gets a white band below.
            msg.thumbData = BitmapUtils.compressImage(drawWXMiniBitmap(bitmap, bitmap.getWidth(), (int) (bitmap.getWidth() * 0.8)), 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is "miniProgram" followed by the current milliseconds.
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到会话
        api.sendReq(req);
    }

    /**
     * 绘制放在微信下部的bitmap
     */
    public static Bitmap drawWXMiniBitmap(Bitmap bitmap2, int widthWxBipmap, int heightWxBitmap) {
        // The canvas size comes from the arguments, not from bitmap2. bitmap2 is drawn at the
        // top-left without scaling, so anything beyond the canvas is cut off.
        Bitmap bitmap = Bitmap.createBitmap(widthWxBipmap, heightWxBitmap, Bitmap.Config
                .ARGB_8888);// 按指定宽高创建新位图

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // Paints the white base first, so transparent or uncovered areas appear white after
        // compression.
        canvas.drawColor(Color.parseColor("#ffffff"));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        canvas.save();
        canvas.restore();
        return bitmap;
    }


    /**
     * 微信分享小程序活动
     **/

    public static void ShareMiniActivity(Context context, String id, String urlLink, String messageTitle, String messageContent, byte[] bytes) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = urlLink; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = AppNetConfig.is_debug ? 2 : 0;
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_WX_MINI_PROGRAM_ID";
        // 小程序原始id
        miniProgramObj.path = ACTIVITY_NEW + id;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = messageTitle; // 小程序消息title
        msg.description = messageContent; // 小程序消息desc
        // An empty array selects the blank generated thumbnail. The array itself must not be null,
        // since its length is read. Non-empty bytes are used as they are, without compression.
        if (bytes.length == 0) {
            msg.thumbData = BitmapUtils.compressImage(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888), 52);
        } else {
            msg.thumbData = bytes;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到会话
        api.sendReq(req);
    }


    /**
     * 微信分享小程序南海房屋租赁
     **/
    public static void ShareMiniHousing(Context context, String urlLink, String miniId, String
            messageTitle, String messageContent, byte[] bytes, String data) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        // Unlike ShareMiniHouse, the mini-program ID comes from data with no default, so the
        // caller must pass it.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = urlLink; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = AppNetConfig.is_debug ? 2 : 0;
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = data;
        // 小程序原始id
        miniProgramObj.path = miniId;
        WXMediaMessage msg=new WXMediaMessage(miniProgramObj);
        // The title is cut to its first 100 characters and the description to 500; a 130-character
        // title keeps characters 0 to 99. Both strings must be non-null because length() is called
        // on them.
        if (messageTitle.length()>100){
            msg.title = messageTitle.substring(0,100); // 小程序消息title
        }else{
            msg.title = messageTitle; // 小程序消息title
        }
        if (messageContent.length()>500){
            msg.description = messageContent.substring(0,500); // 小程序消息desc
        }else{
            msg.description = messageContent; // 小程序消息desc
        }
        if (bytes.length == 0) {
            msg.thumbData = BitmapUtils.compressImage(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888), 52);
        } else {
            msg.thumbData = bytes;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到会话
        api.sendReq(req);
    }

    /**
     * 微信分享小程序南海住宅：userName 为小程序原始id，path 为页面路径，bitmap 压缩后作为缩略图
     */
    public static void ShareMiniHouse(Context context, String userName, String path,
                                      String messageTitle, String messageContent, Bitmap bitmap) {
        // Builds the thumbnail bytes the same way ShareMini does. A null bitmap yields an empty
        // array, which the other overload replaces with a blank thumbnail.
        byte[] bytes = bitmap == null ? new byte[0]
                : BitmapUtils.compressImage(drawWXMiniBitmap(bitmap, bitmap.getWidth(), (int) (bitmap.getWidth() * 0.8)), 32);
        // The argument order changes here: AppNetConfig.H5_URL becomes the fallback webpage link,
        // path becomes miniId, and userName travels as data.
        ShareMiniHouse(context, AppNetConfig.H5_URL, path, messageTitle, messageContent, bytes, userName);
    }

    /**
     * 微信分享小程序南海住宅
     * 住宿-详情
     **/

    public static void ShareMiniHouse(Context context, String urlLink, String miniId,
                                      String messageTitle, String messageContent, byte[] bytes, String data) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = urlLink; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = AppNetConfig.is_debug ? 2 : 0;
        // 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = TextUtils.isEmpty(data) ? "YOUR_WX_HOUSE_MINI_PROGRAM_ID" : data;
        // 小程序原始id
        miniProgramObj.path = miniId;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        if (messageTitle.length()>100){
            msg.title = messageTitle.substring(0,100); // 小程序消息title
        }else{
            msg.title = messageTitle; // 小程序消息title
        }
        if (messageContent.length()>500){
            msg.description = messageContent.substring(0,500); // 小程序消息desc
        }else{
            msg.description = messageContent; // 小程序消息desc
        }
        if (bytes.length == 0) {
            msg.thumbData = BitmapUtils.compressImage(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888), 52);
        } else {
            msg.thumbData = bytes;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 分享到会话
        api.sendReq(req);
    }


    /**
     * bitmap 白边效果的图
     *
     * @return bitmap （@NonNull）
     */

    public static Bitmap whiteEdgeBitmap(Bitmap bitmap) {
        // Null input returns a blank 400x500 bitmap, so callers always get a non-null result.
        if (bitmap == null) {
            return Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888);
        }
        // The width is 5/4 of the height in integer math. A 300x400 source gives a 500x400 canvas
        // and is drawn at x = (500 - 300) / 2 = 100. A source wider than 500 gets a negative
        // offset and is cropped on both sides.
        int widthWxBipmap = bitmap.getHeight() * 5 / 4;
        Bitmap bitmap2 = Bitmap.createBitmap(widthWxBipmap, bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);// 宽为原图高度的5/4，高与原图相同

        Canvas canvas = new Canvas(bitmap2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔无锯齿
        // Starts fully transparent so the later white fill can tell the drawn picture apart from
        // the empty side bands.
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Bitmap(透明)
        paint.setColor(Color.WHITE);
        // 水平居中画入src
        canvas.drawBitmap(bitmap, (widthWxBipmap - bitmap.getWidth()) / 2,
                0, paint);


        // Under DST_ATOP, drawing the opaque white rectangle keeps existing pixels where they are
        // opaque and paints white where the canvas is still transparent, which produces the white
        // side bands.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // 白色只填充原图之外的区域

        canvas.drawRect(0, 0, widthWxBipmap, bitmap.getHeight(), paint);

        return bitmap2;
    }


    /**
     * A null type gives only the millisecond timestamp; otherwise type is the prefix, e.g.
     * "miniProgram" plus the timestamp. Two calls within the same millisecond produce the same
     * tag.
     */
    public static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +
                System.currentTimeMillis();
    }
}
