/*
 * Email registration screen: after the views are bound, after() caches the host activity and sets
 * the email field's input type, and the register button runs a chain of checks that stops at the
 * first failure and shows one message dialog. When every check passes it shows a spinning loading
 * overlay and starts register() on a background thread to post the form to the server. exit() then
 * hides the overlay, maps the returned status to a message and, on success, swaps this screen for
 * the login fragment. homeActivity is shared by the handlers, so after() has to have run before
 * any of them is used.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.util.ApiUitl;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * 邮箱注册
 */
@EFragment(R.layout.fragment_registered)
public class LsRegisteredFragment extends Fragment{

    /**
     * Log tag for the request and response lines written in register().
     */
    private String TAG = "LsRegisteredFragment";
	@ViewById(R.id.registered_email)				EditText				email;
	@ViewById(R.id.registered_password)				EditText				password;
	@ViewById(R.id.registered_confirm_password)		EditText				confirmPassword;
	@ViewById(R.id.registered_name)					EditText				name;
	@ViewById(R.id.registered_province)				EditText				province;
	@ViewById(R.id.registered_city)					EditText				city;
	@ViewById(R.id.registered_sex_male)				RadioButton				male;
	@ViewById(R.id.registered_sex_female)			RadioButton				female;
	@ViewById(R.id.registered_upload)				LinearLayout			upload;
	@ViewById(R.id.registered_loadingImg)			ImageView				loadingImg;
	@App											LsApplication			application;

	/**
	 * Set in after(); the dialog, keyboard and navigation code relies on it, so it is null until
	 * the views are bound.
	 */
	private LsHomeActivity homeActivity;

	@Click
	void registered_back(){
		// The keyboard is hidden before popping so it does not stay open over the previous screen.
		hideKeyboard();
		//退出
		homeActivity.getSupportFragmentManager().popBackStack();
	}

	@Click
	void registered_registered(){
		//输入框验证
		if (email.getText().toString().equals("")) {
			// Checks run in order and only the first failing one shows a dialog; for example an
			// empty email with a filled password reports only the missing email.
			showDialog("请输入邮箱");
		}else if (!isEmail(email.getText().toString())) {
			showDialog("请输入正确的邮箱地址");
		}else if (password.getText().toString().equals("")) {
			showDialog("请输入密码");
		}else if (confirmPassword.getText().toString().equals("")) {
			showDialog("请再次输入密码");
		}else if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
			// Reached only when both passwords are non-empty; the comparison is exact, so "abc"
			// and "abc " count as different.
			showDialog("两次输入的密码不一致");
		}else if (name.getText().toString().equals("")) {
			showDialog("请输入昵称");
		}else if (!male.isChecked() && !female.isChecked()) {
			// Either radio button satisfies this check; the sex sent later is M when male is
			// checked and F otherwise.
			showDialog("请选择性别");
		}else if (province.getText().toString().equals("")) {
			showDialog("请输入所在省份");
		}else if (city.getText().toString().equals("")) {
			showDialog("请输入所在城市");
		}else {
			// The overlay and animation started here are stopped in exit(), which register() calls
			// with the outcome.
			upload.setVisibility(View.VISIBLE);
			Animation anim=AnimationUtils.loadAnimation(homeActivity,R.anim.round_loading);
			loadingImg.startAnimation(anim);
			//注册逻辑
			register(email.getText().toString(), password.getText().toString(),
					name.getText().toString(), male.isChecked() ? "M" : "F",
					province.getText().toString(), city.getText().toString());
			hideKeyboard();
		}
	}

	/**
	 * 邮箱验证
	 */
	private boolean isEmail(String strEmail) {
		  String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
		  // Compiled on every call; matches() requires the whole string to fit the pattern, not
		  // just a prefix.
		  Pattern p = Pattern.compile(strPattern);
		  Matcher m = p.matcher(strEmail);
		  return m.matches();
	}

	/**
	 * 收回软键盘
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) homeActivity.getSystemService(
				 Context.INPUT_METHOD_SERVICE);
		if (imm.hideSoftInputFromWindow(email.getWindowToken(), 0)) {

			imm.showSoftInput(email, 0);
			View view = homeActivity.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) homeActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	@UiThread
	void showDialog(String res){
		// Built on the host activity; touching outside the dialog does not dismiss it.
		final Dialog dialog = new Dialog(homeActivity);
		OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
		okDialogItem.bind(res, dialog);
		dialog.setContentView(okDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Background
	void register(String email, String password, String nickname, String sex, String province, String city){
		// Without a connection no request is made and exit(null) reports a network problem.
		if (application.checkConnect()) {
			Log.i(TAG, "Registered:" + email);
			Map<String, String> params = new HashMap<String, String>();
			params.put("email", email);
			params.put("password", password);
			params.put("nickname", nickname);
			params.put("sex", sex);
			params.put("province", province);
			params.put("city", city);
			String result = ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/personalCenter/register.do", params);
			Log.i(TAG, "Registered:" + "strResult=" + result);
			try {
				// optString gives an empty string when status is absent, which exit treats as a
				// generic failure; a body that is not JSON goes through the catch and also ends as
				// a failure.
				exit(new JSONObject(result).optString("status"));
			} catch (Exception e) {
				e.printStackTrace();
				exit("");
			}
		}else {
			exit(null);
		}
	}

	@UiThread
	void exit(String result){
		String res;
		upload.setVisibility(View.GONE);
		loadingImg.clearAnimation();
		// Status 0 means success: the registration screen is popped and the login fragment
		// replaces the content and is added to the back stack. Null means no connection, 1001
		// means the email is already taken, and anything else is a plain failure.
		if (result != null && result.equals("0")) {
			//退出并回到登录页
			homeActivity.getSupportFragmentManager().popBackStack();
			Fragment fragment = new LsLoginFragment_();
			homeActivity.getSupportFragmentManager().beginTransaction()
			.replace(R.id.layout_content, fragment).addToBackStack(null).commit();
			res = "注册成功，请登录";
		}else if (result == null) {
			res = "请检查你的网络连接";
		}else if (result.equals("1001")) {
			res = "此邮箱已被注册";
		}else {
			res = "注册失败";
		}
		showDialog(res);
	}

	@AfterViews
	void after(){
		// The cast assumes the host is the home activity; any other host would throw
		// ClassCastException here.
		homeActivity = (LsHomeActivity) getActivity();
		// Switches the email field to the email-address keyboard variant.
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
}
