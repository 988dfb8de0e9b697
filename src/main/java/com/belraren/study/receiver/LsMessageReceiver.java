/*
 * Receives the push SDK's callbacks for registration, unregistration, tag changes, shown and
 * clicked notifications and pass-through messages, and mostly turns each result into a debug log
 * line. Only the notification-shown callback does more than log: it sends a fixed broadcast. Each
 * handler returns early when the context, and for most the result object, is null; onTextMessage
 * has no such check.
 */
package com.belraren.study.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class LsMessageReceiver extends XGPushBaseReceiver {
	/**
	 * Shared tag for every log line this receiver writes.
	 */
	public static final String LogTag = "TPushReceiver";
	/**
	 * One intent, built when the receiver is created, is reused for every broadcast about a shown
	 * notification.
	 */
	private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {// 通知在通知栏上显示出来时的回调
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		// The same action is sent each time; nothing from the shown result is attached to the
		// intent.
		context.sendBroadcast(intent);
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {// 解绑后的回调
		if (context == null) {
			return;
		}
		String text = "";
		// Zero means success, as in the other result callbacks; any other code is appended to the
		// log text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);

	}

	// 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被打开
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action type 0 is an opened notification and 2 a cleared one; any other value leaves text
		// empty, so an empty line is logged at the end.
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		// 获取自定义key-value

		String customContent = message.getCustomContent();
		// Custom content is parsed as a JSON object only when it is non-empty; a "key" entry that
		// is absent or JSON null is skipped, and malformed JSON is printed and ignored, so the
		// click line is still logged.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);

	}

	// 注册
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// No null check precedes this, so context and message are used as given.
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Same key-value handling as the click callback: only a non-empty string is parsed, and a
		// parse error does not stop the final log line.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d(LogTag, text);

	}

}
