/*
 * Logout confirmation dialog body. Confirming resets sync state and clears the login flags, the
 * stored rule and the word counters in the LSFIRST preferences. It then posts a student carrying
 * only the device's push token and returns the activity to its home study plan. bind stores the
 * dialog and activity that both handlers depend on, so it must run first.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.manager.LsSyncManager;
import com.belraren.study.pojo.LsStudent;
import com.tencent.android.tpush.XGPushConfig;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_logout)
public class LogOutDialogItem extends RelativeLayout {
	@ViewById
	TextView okDialogTxt;
	Dialog dialog;

	@Bean
	LsSyncManager syncManager;
	@Bean
	LsStudentManager studentManager;
	private LsHomeActivity homeActivity;

	public LogOutDialogItem(Context context) {
		super(context);
	}

	public void bind(String str, Dialog dialog, LsHomeActivity homeActivity) {
		this.dialog = dialog;
		this.homeActivity = homeActivity;
		// The title must be removed before the dialog's content is set, so bind runs before this
		// view is attached.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		okDialogTxt.setText(str);
	}

	@Click
	public void okDialogBtn() {
		syncManager.resetAll();
		SharedPreferences preferences = homeActivity.getSharedPreferences(
				"LSFIRST", 0);
		// Each flag is committed separately. The word counters go back to zero, as they do when
		// the study plan is deleted.
		preferences.edit().putBoolean("LOGIN", false).commit();
		preferences.edit().putBoolean("WXLOGIN", false).commit();
		preferences.edit().putString("RULE", "").commit();
		preferences.edit().putLong("WORDPAGE", 0).commit();
		preferences.edit().putInt("WORDINDEX", 0).commit();
		// A fresh student is built here, so the only field this code sets is the token from
		// XGPushConfig.
		LsStudent student = new LsStudent();
		student.setToken(XGPushConfig.getToken(homeActivity));
		studentManager.post(student);
		// The top fragment is popped before showStudyPlan("home") switches the view, and the
		// dialog is dismissed last.
		homeActivity.getSupportFragmentManager().popBackStack();
		homeActivity.showStudyPlan("home");
		dialog.dismiss();
	}

	@Click
	void cancelDialogBtn() {
		dialog.dismiss();
	}
}
