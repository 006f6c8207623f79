/*
 * A lazily created singleton that hands out a fresh Builder for each share. The builder collects
 * the platform, share type, target scene, image path and an optional listener, and share()
 * performs the whole send in one call. share() checks that the WeChat app is installed, registers
 * the app id, wraps the image file in an image message and sends it to the chosen scene. It then
 * reports back to the listener, passing along the platform and share type it was given.
 */
package com.test.aranya_share.share;

import android.content.Context;

import com.talrolor.library.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.test.aranya_share.Config;

/**
 * Shares a saved picture to WeChat through its SDK: type 0 to a chat, 1 to Moments. Without the
 * WeChat app nothing is sent and the listener hears of the failure.
 */
public class ShareKeeper {
    private static ShareKeeper instance;

    /**
     * Synchronized so that two threads cannot each create an instance. The singleton holds no
     * share state; each share lives in its own Builder.
     */
    public static synchronized ShareKeeper getInstance() {
        if (instance == null) {
            instance = new ShareKeeper();
        }
        return instance;
    }

    public Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * platform and shareType play no part in sending; they are only handed back to the
         * listener.
         */
        private int platform;
        private int shareType;
        /**
         * Chooses the scene: a value equal to Config.WECHAT_PENGYOUQUAN_SHARE goes to the timeline
         * scene, and any other value, including the default 0, goes to a chat.
         */
        private int type;
        private String imagePath;
        private OnShareListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setShareType(@ShareType int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public Builder setOnShareListener(OnShareListener listener) {
            this.listener = listener;
            return this;
        }

        public void share() {
            IWXAPI api = WXAPIFactory.createWXAPI(context, Config.WECHAT_APP_ID);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showToast("您还未安装微信客户端");
                if (listener != null) listener.onShareFailed(platform, shareType, "您还未安装微信客户端");
                return;
            }
            // The app id is registered only after the installed check has passed, just before
            // sending.
            api.registerApp(Config.WECHAT_APP_ID);
            WXImageObject imageObject = new WXImageObject();
            imageObject.setImagePath(imagePath);
            WXMediaMessage message = new WXMediaMessage(imageObject);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in the transaction id makes each send's id distinct.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = message;
            req.scene = type == Config.WECHAT_PENGYOUQUAN_SHARE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            // Without a listener the boolean from sendReq is ignored. With one, success here only
            // means that sendReq returned true.
            if (listener == null) {
                api.sendReq(req);
            } else if (api.sendReq(req)) {
                listener.onShareSuccess(platform, shareType);
            } else {
                listener.onShareFailed(platform, shareType, "分享失败");
            }
        }
    }
}
