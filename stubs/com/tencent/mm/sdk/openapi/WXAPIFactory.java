// Stand-in for the WeChat SDK's WXAPIFactory and the IWXAPI it creates. WeChat (a sign-in and
// sharing service) is not rebuilt: sendReq answers as the WeChat app would, by starting the
// app's <package>.wxapi.WXEntryActivity with the answer in the intent's extras (posted to the main
// thread, as an answer from another app arrives, whatever thread sent the request); handleIntent
// rebuilds that answer and hands it to the handler's onResp. A sign-in answered OK carries a code that
// this install's WeChat user gets, off the main thread, from the WeChat OAuth stand-in
// (server.WeChatOAuthServer, https://api.weixin.qq.com/standin/code), as the WeChat app gets it from
// WeChat's servers; the install's WeChat user id is kept in the app's SharedPreferences file "wxapi".
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class WXAPIFactory {
	/** The errCode of the next answer (ERR_OK unless a test sets e.g. ERR_USER_CANCEL); reset after each answer. */
	public static int nextErrCode = BaseResp.ErrCode.ERR_OK;

	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
	private static final String EXTRA_CODE = "_wxapi_sendauth_resp_code";
	private static final String EXTRA_STATE = "_wxapi_sendauth_resp_state";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static final class Api implements IWXAPI {
		private final Context context;

		Api(Context context) {
			this.context = context;
		}

		/** The stand-in WeChat serves any app id, so registering always succeeds. */
		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			int errCode = nextErrCode;
			nextErrCode = BaseResp.ErrCode.ERR_OK;

			final Intent intent = new Intent();
			String pkg = context.getPackageName();
			intent.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_TYPE, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, errCode);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
				if (errCode == BaseResp.ErrCode.ERR_OK) {
					new Thread() {
						@Override
						public void run() {
							intent.putExtra(EXTRA_CODE, code());
							answer(intent);
						}
					}.start();
					return true;
				}
			}
			answer(intent);
			return true;
		}

		private void answer(final Intent intent) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(intent);
				}
			});
		}

		/** A sign-in code for this install's WeChat user; null when WeChat's servers cannot be reached. */
		private String code() {
			SharedPreferences prefs = context.getSharedPreferences("wxapi", Context.MODE_PRIVATE);
			String user = prefs.getString("user", null);
			if (user == null) {
				user = UUID.randomUUID().toString();
				prefs.edit().putString("user", user).commit();
			}
			try (InputStream in = new URL("https://api.weixin.qq.com/standin/code?user=" + user).openStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE))
				return false;
			BaseResp resp;
			switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
			case SendAuth.TYPE:
				SendAuth.Resp authResp = new SendAuth.Resp();
				authResp.code = intent.getStringExtra(EXTRA_CODE);
				authResp.state = intent.getStringExtra(EXTRA_STATE);
				resp = authResp;
				break;
			case SendMessageToWX.TYPE:
				resp = new SendMessageToWX.Resp();
				break;
			default:
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
