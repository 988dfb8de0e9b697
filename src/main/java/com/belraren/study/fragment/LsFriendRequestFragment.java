/*
 * Lists the current student's friend requests. after() stores the home activity and calls
 * getFriendList, which runs on a background thread: it checks connectivity, posts the loading
 * spinner, fetches the requests for the student's openId through the REST client, then posts init
 * and closeAnimaion to the UI thread. Without a connection it only posts an OK dialog. The adapter
 * also receives the spinner image and its overlay.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.adapter.LsFriendRequestAdapter;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.api.response.LsFriendRequest;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsStudentManager;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;

@EFragment(R.layout.fragment_friend_request)
public class LsFriendRequestFragment extends Fragment{
	@App
	LsApplication application;
	@RestService
	LsApiManager apiManager;
	@Bean
	LsStudentManager studentManager;
	@Bean
	LsFriendRequestAdapter requestAdapter;
	@ViewById(R.id.friendsrequest_listview)
	ListView listview;
	@ViewById(R.id.friendsrequest_upload)
	RelativeLayout upload;
	@ViewById(R.id.friendsrequest_loadingImg)
	ImageView loadingImg;
	private LsHomeActivity homeActivity;
	/**
	 * Written on the background thread and read by init on the UI thread.
	 */
	private List<LsFriendRequest> reiendRequest;
	@AfterViews
	void after(){
		homeActivity = (LsHomeActivity)getActivity();
		getFriendList();
	}
	@Click(R.id.friendsrequest_back)
	void back(){
		// Pops the top back stack entry, returning to the screen that pushed this one.
		homeActivity.getSupportFragmentManager().popBackStack();
	}
	@Background
	void getFriendList(){
		if (application.checkConnect()) {
			// Because startAnimaion is only posted to the UI thread, the network call below may
			// start before the spinner is visible.
			startAnimaion();
			// Blocking network call, allowed here only because the method runs off the UI thread.
			reiendRequest = apiManager.getFriendRequest(studentManager.getUniqueStudent().getOpenId()).getData();
			// init is posted before closeAnimaion, so the adapter is set before the overlay is
			// hidden.
			init();
			closeAnimaion();
		}else {
			showDialog("请检查你的网络连接");
		}
	}
	@UiThread
	void closeAnimaion(){
		upload.setVisibility(View.GONE);
		loadingImg.clearAnimation();
	}
	@UiThread
	void startAnimaion(){
		upload.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(homeActivity, R.anim.round_loading);
		loadingImg.startAnimation(anim);
	}
	@UiThread
	void showDialog(String res){
		Dialog dialog = new Dialog(homeActivity);
		OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
		okDialogItem.bind(res, dialog);
		dialog.setContentView(okDialogItem);
		// Touches outside the dialog do not cancel it; the item is handed the dialog reference in
		// bind.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@UiThread
	void init(){
		requestAdapter.setReiendRequest(reiendRequest);
		requestAdapter.setLoadingImg(loadingImg);
		requestAdapter.setUpload(upload);
		listview.setAdapter(requestAdapter);
	}
}
