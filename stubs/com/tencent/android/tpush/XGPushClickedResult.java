// Stand-in for Tencent push's XGPushClickedResult: the notification a push broadcast says was
// opened (actionType 0) or cleared (actionType 2).
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * Unlike Tencent's SDK class, this stub has no getMsgId, getTitle or getContent; only toString
 * shows those values.
 */
public class XGPushClickedResult {
	private final long msgId;
	private final long actionType;
	private final String title;
	private final String content;
	private final String customContent;

	XGPushClickedResult(Intent intent) {
		msgId = intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L);
		actionType = intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L);
		title = intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE);
		content = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT);
		customContent = intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT);
	}

	public long getActionType() {
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}

	@Override
	public String toString() {
		return "XGPushClickedResult [msgId=" + msgId + ", actionType=" + actionType + ", title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
	}
}
