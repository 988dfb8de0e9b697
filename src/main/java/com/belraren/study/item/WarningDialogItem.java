/*
 * Warning dialog body whose ok button leaves the current screen by popping the activity's back
 * stack, then tries to close the soft keyboard before dismissing; cancel only dismisses. bind
 * stores the dialog and activity, and must run before either button is used.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_warning)
public class WarningDialogItem extends RelativeLayout {
	@ViewById
	TextView okDialogTxt;
	Dialog dialog;
	private LsHomeActivity homeActivity;

	public WarningDialogItem(Context context) {
		super(context);
	}

	public void bind(String str, Dialog dialog, LsHomeActivity homeActivity) {
		this.dialog = dialog;
		this.homeActivity = homeActivity;
		// The title has to be removed before the dialog's content is set, so bind is called before
		// this view is attached.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		okDialogTxt.setText(str);
	}

	@Click
	public void okDialogBtn() {
		homeActivity.getSupportFragmentManager().popBackStack();
		InputMethodManager imm = (InputMethodManager) homeActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The inner steps run only when this first hide call returns true. The actual hide then
		// uses the window token of the activity's decor view.
		if (imm.hideSoftInputFromWindow(new EditText(homeActivity).getWindowToken(), 0)) {
			imm.showSoftInput(new EditText(homeActivity), 0);
			// peekDecorView returns null if the decor view has not been created yet, which is why
			// the token is read only after the check.
			View view = homeActivity.getWindow().peekDecorView();  
            if (view != null) {  
               InputMethodManager inputmanger = (InputMethodManager) homeActivity  
                       .getSystemService(Context.INPUT_METHOD_SERVICE);  
               inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);  
            }  
		}
		// The dismiss comes after the back stack pop and the keyboard steps.
		dialog.dismiss();
	}

	@Click
	void cancelDialogBtn() {
		dialog.dismiss();
	}
}
