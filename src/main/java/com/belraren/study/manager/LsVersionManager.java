/*
 * Asks a version server whether the installed build needs an update and shows a matching dialog.
 * checkVersion runs on a background thread and only when the application reports a connection. It
 * posts the platform and the installed versionName. If the reply has status "0", its data.action
 * picks one of two dialogs. The dialog methods are marked for the UI thread because they create
 * views. All failures inside the check are logged and ignored, so a failed check just shows
 * nothing.
 */
package com.belraren.study.manager;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.item.LsVersionAlertItem;
import com.belraren.study.item.LsVersionAlertItem_;
import com.belraren.study.item.LsVersionForceItem;
import com.belraren.study.item.LsVersionForceItem_;
import com.belraren.study.util.ApiUitl;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONObject;

@EBean
public class LsVersionManager {

	@App
	LsApplication application;

	@RestService
	LsApiManager apiManager;

	@RootContext
	Context context;

	private static final String TAG = "LsVersionManager";

	/**
	 * Marked for background execution because it does a blocking HTTP post; the generated subclass
	 * moves the call off the caller's thread.
	 */
	@Background
	public void checkVersion() {


		if (application.checkConnect()) {

			try {

				Map<String, String> params = new HashMap<String, String>();
				params.put("platform", "a");
				// versionName comes from the package manager; a lookup failure throws and lands in
				// the catch below, ending the check.
				params.put("name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
				String result = ApiUitl.httpPost("http://version.example:8035/LangStudy/api/version.do",
						params);
				Log.i("checkVersion", result);

				// An empty or missing reply ends the check without a dialog.
				if (result != null && !result.equals("")) {
					JSONObject object = new JSONObject(result);
					String status = object.optString("status");

					if (status.equals("0")) {
						JSONObject dataJson = object.optJSONObject("data");

						String action = dataJson.optString("action");

						Log.i(TAG, "action:" + action);

						// Any other action value, or a missing one (optString gives ""), falls
						// through and shows nothing.
						if (action.equals("ALERT")) {

							showAlertDialog(dataJson);

						} else if (action.equals("FORCE")) {

							showForceDialog(dataJson);

						}
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Must run on the UI thread because it builds and shows a Dialog.
	 */
	@UiThread
	void showAlertDialog(JSONObject dataJson) {

		Dialog dialog = new Dialog(context, R.style.dialog);
		LsVersionAlertItem alertItem = LsVersionAlertItem_.build(context);
		alertItem.bind(dataJson, context, dialog);
		dialog.setContentView(alertItem);
		// Prevents taps outside the dialog from closing it, so the user must act through the
		// item's own controls.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}

	@UiThread
	void showForceDialog(JSONObject dataJson) {

		Dialog dialog = new Dialog(context, R.style.dialog);
		LsVersionForceItem forceItem = LsVersionForceItem_.build(context);
		forceItem.bind(dataJson, context, dialog);
		dialog.setContentView(forceItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
}
