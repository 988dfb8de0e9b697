// Stand-in for Tencent push's XGPushShowedResult: tells the receiver a notification was shown
// (the app reads nothing from it).
package com.tencent.android.tpush;

public class XGPushShowedResult {
	XGPushShowedResult() {
	}
}
