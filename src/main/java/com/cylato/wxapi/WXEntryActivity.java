/*
 * Receives WeChat SDK callbacks delivered to this activity and closes it once each is handled.
 * onCreate and onNewIntent hand the incoming intent to the IWXAPI instance, which calls back onReq
 * for requests started from WeChat and onResp for results of login, share, payment and
 * mini-program launches. A successful login with a non-empty code is posted as a WeChatBean on the
 * default EventBus, so whoever started the login must be subscribed to receive it; other outcomes
 * only show a toast or close.
 */
package com.cylato.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.talrolor.library.model.WeChatBean;
import com.talrolor.library.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements
		IWXAPIEventHandler {
	private static String TAG = "WXEntryActivity";
	/**
	 * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
	 * first for this instance.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		try {
			// handleIntent returns false when the SDK cannot dispatch the intent; no callback will
			// then close the activity, so it is finished here.
			if(!api.handleIntent(getIntent(), this)){
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the newest intent rather than the one the
		// activity was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
		finish();
	}

	@Override
	public void onReq(BaseReq baseReq) {
		switch (baseReq.getType()) {
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				//微信拉起应用
				goToShowMsg((ShowMessageFromWX.Req) baseReq);
				break;
		}
		finish();
	}

	@Override
	public void onResp(BaseResp baseResp) {
		switch (baseResp.getType()) {
			case ConstantsAPI.COMMAND_SENDAUTH: {
				//登录回调
				SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
				String code = authResp.code;
				switch (authResp.errCode) {
					case BaseResp.ErrCode.ERR_OK:
						if(TextUtils.isEmpty(code)){
							ToastUtils.showToast("授权失败");
							finish();
						}else {
							// The login code travels only through this event; the activity still
							// closes at the finish below.
							EventBus.getDefault().post(new WeChatBean(code));
						}
						break;
					case BaseResp.ErrCode.ERR_AUTH_DENIED:
						ToastUtils.showToast("授权被拒绝");
						break;
					case BaseResp.ErrCode.ERR_USER_CANCEL:
						ToastUtils.showToast("授权被取消");
						break;
					default:
						ToastUtils.showToast(authResp.errCode+"，微信授权失败");
						break;
				}
				finish();
				break;
			}
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
			case ConstantsAPI.COMMAND_PAY_BY_WX: {
				//微信分享、支付回调
				finish();
			}
			break;
			case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
				//微信小程序回调
				WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
				String extra = launchMiniProgramResp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
				finish();
				break;
			default:
				finish();
				break;
		}
	}

	// ShowMessageFromWX.Req是微信客户端向第三方应用请求时拉起第三方应用的一系列参数
	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		String msg = wxMsg.description;
		String extInfo = obj.extInfo;
		String filePath = obj.filePath;
		finish();
	}

}
