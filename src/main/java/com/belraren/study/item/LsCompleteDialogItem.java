/*
 * Completion dialog body with two exits. The ok button only closes the dialog and leaves the
 * screen underneath in place, while the cancel button also pops the activity's back stack. bind
 * must supply the dialog and activity before either button is used.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_complete)
public class LsCompleteDialogItem extends RelativeLayout {
	@ViewById
	TextView okDialogTxt;
	Dialog dialog;
	private LsHomeActivity homeActivity;

	public LsCompleteDialogItem(Context context) {
		super(context);
	}

	public void bind(String str, Dialog dialog, LsHomeActivity homeActivity) {
		this.dialog = dialog;
		this.homeActivity = homeActivity;
		// Title removal has to come before the dialog's content is set, so bind runs before this
		// view is attached.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		okDialogTxt.setText(str);
	}

	@Click
	public void okDialogBtn() {
		dialog.dismiss();
	}

	/**
	 * Leaves the current screen and closes the dialog.
	 */
	@Click
	void cancelDialogBtn() {
		homeActivity.getSupportFragmentManager().popBackStack();
		dialog.dismiss();
	}
}
