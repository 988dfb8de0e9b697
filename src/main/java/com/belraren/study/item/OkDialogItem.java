/*
 * Single-button message dialog body. bind stores the dialog, removes its title and sets the text,
 * and the ok button just dismisses it. bind must be called before this view becomes the dialog's
 * content, because requestWindowFeature fails after that.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_ok)
public class OkDialogItem extends RelativeLayout {
	@ViewById
	TextView okDialogTxt;
	Dialog dialog;

	public OkDialogItem(Context context) {
		super(context);
	}

	public void bind(String str, Dialog dialog) {
		this.dialog = dialog;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		okDialogTxt.setText(str);
	}

	@Click
	public void okDialogBtn() {
		dialog.dismiss();
	}

}
