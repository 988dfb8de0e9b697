/*
 * Lets the user edit the nickname, sex, province and city of the single local student record, then
 * saves it locally and posts it. after() fills the form from studentManager and starts a
 * background load of the head image. A confirm click checks the fields, shows the loading overlay
 * and passes plain strings to saveStudent, which runs off the UI thread. saveStudent then calls
 * exit() on the UI thread to hide the overlay, refresh the activity's student display and pop this
 * fragment. homeActivity and student are only set in after(), so clicks and dialogs depend on
 * after() having run first.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.util.ImageCacheUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 修改个人资料(昵称、性别、省份、城市)，保存在本地并提交到服务器
 */
@EFragment(R.layout.fragment_edit_student)
public class LsEdtiStudentFragment extends Fragment{

    private String TAG = "LsEdtiStudentFragment";
	@ViewById(R.id.editstudent_name)				EditText				name;
	@ViewById(R.id.editstudent_province)			EditText				province;
	@ViewById(R.id.editstudent_city)				EditText				city;
	@ViewById(R.id.editstudent_sex_male)			RadioButton				male;
	@ViewById(R.id.editstudent_sex_female)			RadioButton				female;
	@ViewById(R.id.editstudent_head)				ImageView				head;
	@ViewById(R.id.editstudent_upload)				LinearLayout			upload;
	@ViewById(R.id.editstudent_loadingImg)			ImageView				loadingImg;
	@Bean
	LsStudentManager						studentManager;
	@Bean
	ImageCacheUtil							imageCacheUtil;

	/**
	 * Set in after() from getActivity(); popping the back stack, showing dialogs and hiding the
	 * keyboard all go through it.
	 */
	private LsHomeActivity homeActivity;
	/**
	 * Loaded once in after(); saveStudent changes this same object in place before saving and
	 * posting it.
	 */
	private LsStudent student;

	@Click
	void editstudent_back(){
		hideKeyboard();
		//退出
		homeActivity.getSupportFragmentManager().popBackStack();
	}

	@Click
	void editstudent_confirm(){
		//输入框验证
		if (name.getText().toString().equals("")) {
			showDialog("请输入昵称");
		}else if (province.getText().toString().equals("")) {
			showDialog("请输入所在省份");
		}else if (city.getText().toString().equals("")) {
			showDialog("请输入所在城市");
		}else {
			// The overlay and the spinning image stay up until exit() hides them after the save
			// returns.
			upload.setVisibility(View.VISIBLE);
			Animation anim=AnimationUtils.loadAnimation(homeActivity,R.anim.round_loading);
			loadingImg.startAnimation(anim);
			// Values are read here on the UI thread and handed over as strings, so the background
			// method never reads the views. When the male button is not checked the sex becomes F.
			saveStudent(name.getText().toString(), male.isChecked() ? "M" : "F",
					province.getText().toString(), city.getText().toString());
			hideKeyboard();
		}
	}

	/**
	 * 收回软键盘
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) homeActivity.getSystemService(
				 Context.INPUT_METHOD_SERVICE);
		if (imm.hideSoftInputFromWindow(name.getWindowToken(), 0)) {

			imm.showSoftInput(name, 0);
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
		// The dialog is built on the activity, not the fragment, so it can still show after exit()
		// has popped this fragment.
		final Dialog dialog = new Dialog(homeActivity);
		OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
		okDialogItem.bind(res, dialog);
		dialog.setContentView(okDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 保存到本地学生表，并提交到服务器
	 */
	@Background
	void saveStudent(String nickname, String sex, String province, String city){
		Log.i(TAG, "EditStudent:" + nickname);
		// The student is saved locally before the post call, and exit() is reached only after both
		// calls return.
		student.setNickname(nickname);
		student.setSex(sex);
		student.setProvince(province);
		student.setCity(city);
		studentManager.saveOrUpdateStudent(student);
		studentManager.post(student);
		// exit() is a UI-thread method, so this call hands control back to the main thread.
		exit();
	}

	@UiThread
	void exit(){
		upload.setVisibility(View.GONE);
		loadingImg.clearAnimation();
		//菜单中的昵称
		homeActivity.showStudent();
		//回到个人资料页
		homeActivity.getSupportFragmentManager().popBackStack();
		// Shown after the pop; the dialog is attached to the activity, so the user still sees the
		// message.
		showDialog("修改成功");
	}

	@Background
	void getHead(String imageUrl){
		// Cache lookup runs off the UI thread; setHead ignores a null bitmap and leaves the
		// current image in place.
		Bitmap bitmap = imageCacheUtil.getBitmapFromCache(imageUrl);
		setHead(bitmap);
	}

	@UiThread
	void setHead(Bitmap bitmap){
		if (bitmap != null) {
			head.setImageBitmap(bitmap);
		}
	}

	@AfterViews
	void after(){
		homeActivity = (LsHomeActivity) getActivity();
		student = studentManager.getUniqueStudent();
		name.setText(student.getNickname());
		province.setText(student.getProvince());
		city.setText(student.getCity());
		// Only an exact F selects female. M, null or any other value selects male, so one of the
		// two buttons is always checked.
		if ("F".equals(student.getSex())) {
			female.setChecked(true);
		}else {
			male.setChecked(true);
		}
		String imageUrl = student.getHeadimgurl();
		// A null or empty URL skips the image load, and the head keeps the image it already shows.
		if (imageUrl != null && !imageUrl.equals("")) {
			getHead(imageUrl);
		}
	}
}
