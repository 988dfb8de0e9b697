/*
 * Optional update dialog body that reads two keys from the JSON passed to bind: alertMsg becomes
 * the message text and url is opened by the right button. The left button only closes the dialog.
 * The right button closes it, starts a view intent for the url and then ends the process.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EViewGroup(R.layout.dialog_alert)
public class LsVersionAlertItem extends RelativeLayout {
	@ViewById
	TextView dialogTxt;
	@ViewById
	Button leftBtn;
	@ViewById
	Button rightBtn;

	JSONObject dataJson;
	Context context;
	Dialog dialog;

	public LsVersionAlertItem(Context context) {
		super(context);
	}

	public void bind(final JSONObject dataJson, final Context context, Dialog dialog) {
		leftBtn.setText(R.string.later);
		rightBtn.setText(R.string.confirm);

		this.dataJson = dataJson;
		this.context = context;
		this.dialog = dialog;

		showMessage();
	}

	@Click
	void leftBtn() {
		closeDialog();
	}

	@Click
	void rightBtn() {
		closeDialog();
		// optString returns a string even when the key is missing, so no JSONException is raised
		// here.
		Uri uri = Uri.parse(dataJson.optString("url"));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
		// The process ends right after the view intent is started, so control does not come back
		// to this screen.
		System.exit(0);
	}

	private void showMessage() {
		dialogTxt.setText(dataJson.optString("alertMsg"));
	}

	private void closeDialog() {
		// The null and isShowing checks let closeDialog be called when there is no dialog or it is
		// already closed, without calling dismiss.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
