/*
 * Shows the profile of the single stored student and offers logout, back, edit-profile and
 * edit-password actions. Once views are bound, after() loads the student, fills in name, area and
 * sex, and starts a background load of the head image. It hides both edit buttons when the LSFIRST
 * preference WXLOGIN is true. getWechat_user_head fetches the bitmap off the UI thread and hands
 * it to setWechat_user_head on the UI thread, which shows it and saves it to external storage.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.item.LogOutDialogItem;
import com.belraren.study.item.LogOutDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.manager.LsSyncManager;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.util.ImageCacheUtil;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_student)
public class LsStudentFragment extends Fragment{

	@ViewById(R.id.student_name)
	TextView name;
	@ViewById(R.id.student_sex)
	TextView sex;
	@ViewById(R.id.student_area)
	TextView area; 
	@ViewById(R.id.student_head)
	ImageView head;

	@ViewById(R.id.student_edit_student)
	Button student_edit_student;
	@ViewById(R.id.student_edit_password)
	Button student_edit_password;

	@Bean
	LsSyncManager syncManager;
	@Bean
	LsStudentManager studentManager;
	@Bean
	ImageCacheUtil imageCacheUtil;

	/**
	 * Set in after(); every click handler reads it to reach dialogs and the fragment manager.
	 */
	private LsHomeActivity homeActivity;
	private LsStudent student;

	@AfterViews
	void after() {
		
		// The host must be an LsHomeActivity, because any other activity makes this cast throw
		// ClassCastException.
		homeActivity=(LsHomeActivity)getActivity();
		
		student=studentManager.getUniqueStudent();
		
		name.setText(student.getNickname());		
		// The three parts are joined with no separator, so "A", "B", "C" shows as "ABC", and a
		// null part appears as the text "null".
		area.setText(student.getCountry()+student.getProvince()+student.getCity());		
		// Only "M" selects the first label, and any other value selects the second.
		if(student.getSex().equals("M")){
			sex.setText("男");
		}else{
			sex.setText("女");
		}
		
		// Runs in the background, so the head image can appear after after() has returned.
		getWechat_user_head();
		// LSFIRST is the same preference file that the study fragments use for RULE and WORDPAGE.
		boolean isWxLogin=homeActivity.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).getBoolean("WXLOGIN", false);
		if(isWxLogin==true){
			student_edit_student.setVisibility(View.GONE);
			student_edit_password.setVisibility(View.GONE);
		}
		
	}

	@Click(R.id.student_logout)
	void logout() {
		Log.i("logout", "==================");
		// The dialog and the activity go to LogOutDialogItem, and the dialog cannot be dismissed
		// by touching outside it.
		Dialog dialog=new Dialog(homeActivity);
		LogOutDialogItem logOutDialogItem=LogOutDialogItem_.build(homeActivity);
		logOutDialogItem.bind("退出登陆将清空您本地背单词记录,下一次登录时您需要重头开始记忆,您真的确定要退出登陆吗?",dialog,homeActivity);
		dialog.setContentView(logOutDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Click(R.id.student_back)
	void back() {
		// Removes the top back-stack entry, returning to whatever screen was shown before this
		// one.
		homeActivity.getSupportFragmentManager().popBackStack();
	}

	@Click(R.id.student_edit_student)
	void editStudent() {
		Fragment fragment = new LsEdtiStudentFragment_();
		FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Uses replace, so this fragment's view is removed, while editPassword uses add and leaves
		// it underneath; both go on the back stack so Back returns here.
		fragmentTransaction.replace(R.id.layout_content, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	@Click(R.id.student_edit_password)
	void editPassword() {
		Fragment fragment = new LsEditPasswordFragment_();
		FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.layout_content, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	@Background
	void getWechat_user_head(){
		
		// Looks the student up again from the manager instead of reading the field set in after().
		LsStudent student=studentManager.getUniqueStudent();
		String imageUrl=student.getHeadimgurl();
		
		// With a null or empty URL nothing is fetched, and the image view keeps its layout
		// default.
		if(imageUrl==null||imageUrl.equals("")){
			return;
		}
			
		// A null result is passed on anyway and ignored by setWechat_user_head.
		Bitmap bitmap=imageCacheUtil.getBitmapFromCache(imageUrl);
		setWechat_user_head(bitmap);
	}
	
	
	@UiThread
	public void setWechat_user_head(Bitmap bitmap){
		
		// Each non-null bitmap is shown and then written to hand.png in a com.belraren.study
		// folder on external storage, and the write runs on the UI thread.
		if(bitmap!=null){
			head.setImageBitmap(bitmap);
			//保存图片
			imageCacheUtil.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath()
					+File.separator+"com.belraren.study"+File.separator+"hand.png");
		}
	}
	
}
