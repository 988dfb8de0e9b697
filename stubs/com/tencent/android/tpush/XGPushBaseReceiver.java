// Stand-in for Tencent push's XGPushBaseReceiver: a BroadcastReceiver that hands each push
// broadcast to the callback its action names, with the result built from the intent's extras.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	/** A pass-through message: extras title, content, customContent. */
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	/** A notification was shown: no extras read. */
	public static final String ACTION_NOTIFICATION_SHOWED = "com.tencent.android.tpush.action.NOTIFICATION_SHOWED";
	/** A notification was opened (actionType 0) or cleared (actionType 2): extras msgId (long), actionType (long), title, content, customContent. */
	public static final String ACTION_NOTIFICATION_CLICKED = "com.tencent.android.tpush.action.NOTIFICATION_CLICKED";
	/** Registration finished: extras errorCode (int), token (this install's token when absent). */
	public static final String ACTION_REGISTER = "com.tencent.android.tpush.action.REGISTER";
	/** Unregistration finished: extra errorCode (int). */
	public static final String ACTION_UNREGISTER = "com.tencent.android.tpush.action.UNREGISTER";
	/** A tag was set: extras errorCode (int), tagName. */
	public static final String ACTION_SET_TAG = "com.tencent.android.tpush.action.SET_TAG";
	/** A tag was deleted: extras errorCode (int), tagName. */
	public static final String ACTION_DELETE_TAG = "com.tencent.android.tpush.action.DELETE_TAG";

	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "customContent";
	public static final String EXTRA_MSG_ID = "msgId";
	public static final String EXTRA_ACTION_TYPE = "actionType";
	public static final String EXTRA_ERROR_CODE = "errorCode";
	public static final String EXTRA_TAG_NAME = "tagName";
	public static final String EXTRA_TOKEN = "token";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == null)
			return;
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		switch (action) {
		case ACTION_PUSH_MESSAGE:
			onTextMessage(context, new XGPushTextMessage(intent));
			break;
		case ACTION_NOTIFICATION_SHOWED:
			onNotifactionShowedResult(context, new XGPushShowedResult());
			break;
		case ACTION_NOTIFICATION_CLICKED:
			onNotifactionClickedResult(context, new XGPushClickedResult(intent));
			break;
		case ACTION_REGISTER:
			String token = intent.getStringExtra(EXTRA_TOKEN);
			onRegisterResult(context, errorCode, new XGPushRegisterResult(token != null ? token : XGPushConfig.getToken(context)));
			break;
		case ACTION_UNREGISTER:
			onUnregisterResult(context, errorCode);
			break;
		case ACTION_SET_TAG:
			onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
			break;
		case ACTION_DELETE_TAG:
			onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
			break;
		default:
			break;
		}
	}

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
}
