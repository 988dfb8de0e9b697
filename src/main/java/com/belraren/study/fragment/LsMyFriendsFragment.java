/*
 * Shows the signed-in student's friend list with a pending-request banner and lets the user delete
 * a friend by swiping a row. after() starts getFriendList() on a background thread. That method
 * fetches the list through the REST client, stores it in friendResponse and friendList, and has
 * init() fill the adapter and attach the swipe menu on the UI thread. A delete click sends a form
 * request in the background, and on status '0' deleteResponse() removes the same position from
 * friendList and rebinds the list. The remaining buttons push the add-friend or friend-request
 * screens, or pop back.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.adapter.LsFriendsListAdapter;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.api.response.LsFriendData;
import com.belraren.study.api.response.LsFriendListResponse;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.util.ApiUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

@EFragment(R.layout.fragment_myfriends)
public class LsMyFriendsFragment extends Fragment{
	
	private String TAG = "LsMyFriendsFragment";
	@ViewById(R.id.friends_listview)					SwipeMenuListView 			friendsListview;
	@ViewById(R.id.friends_request)						TextView					friendsRequest;
	@ViewById(R.id.friends_upload)						RelativeLayout 				upload;
	@ViewById(R.id.friends_loadingImg)					ImageView					loadingImg;
	@Bean
	LsFriendsListAdapter								friendsListAdapter;
	@RestService
	LsApiManager										apiManager;
	@Bean
	LsStudentManager									studentManager;
	@App LsApplication									application;
	
	
	/**
	 * friendResponse and friendList are written on a background thread and read on the UI thread.
	 * friendList is the same list object handed to the adapter, so its indices match the swipe
	 * positions passed to deleteFriend.
	 */
	LsFriendListResponse								friendResponse;
	List<LsFriendData>									friendList;
	
	private LsHomeActivity homeActivity;
	
	@Click
	void friends_request(){
		Fragment fragment = new LsFriendRequestFragment_();
		homeActivity.getSupportFragmentManager().beginTransaction()
		.replace(R.id.layout_content, fragment).addToBackStack(null).commit();
	}
	
	@Click
	void friends_back(){
		//退出
		homeActivity.getSupportFragmentManager().popBackStack();
		
	}
	
	@Click
	void friends_add(){
		Fragment fragment = new LsAddFriendsFragment_();
		homeActivity.getSupportFragmentManager().beginTransaction()
		.replace(R.id.layout_content, fragment).addToBackStack(null).commit();
	}
	
	@AfterViews
    void after(){
		homeActivity = (LsHomeActivity) getActivity();
		// keep the sliding menu from stealing the list's swipe gestures
		homeActivity.getSlidingMenu().addIgnoredView(friendsListview);
		getFriendList();
	}
    
    /**
     * Only status '0' fills friendList and calls init(). Any other status leaves the list
     * unfilled, with the spinner already hidden and no dialog. Without a connection, only the
     * network dialog appears.
     */
    @Background
    void getFriendList(){
    	if (application.checkConnect()) {
    		startAnimaion();
    		// post() is itself a @Background method, so this call is dispatched as a separate task
    		// and does not hold up the REST request below.
    		post();
    		friendResponse = 
    				apiManager.getFriendList(studentManager.getUniqueStudent().getOpenId());
    		closeAnimaion();
    		// getStatus() must be non-null here; its text is compared with '0' directly.
    		if (friendResponse.getStatus().equals("0")) {
				friendList = friendResponse.getData();
				Log.i(TAG, "friendResponse:" + friendResponse.getStatus());
				init();
			}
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
		Animation anim=AnimationUtils.loadAnimation(homeActivity,R.anim.round_loading);
		loadingImg.startAnimation(anim);
    }
    
    @UiThread
    void showDialog(String res){
    	final Dialog dialog = new Dialog(homeActivity);
    	OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
		okDialogItem.bind(res, dialog);
		dialog.setContentView(okDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
    }
    
    @UiThread
    void init(){
    	// A count of 0 hides the banner. A count of 3, for example, shows the banner text built as
    	// 你有3条好友请求.
    	if (friendResponse.getFriendRequestNum() == 0) {
			friendsRequest.setVisibility(View.GONE);
		}else {
			friendsRequest.setVisibility(View.VISIBLE);
			friendsRequest.setText("你有" + friendResponse.getFriendRequestNum() + 
					"条好友请求");
		}
		
		
		Log.i(TAG, "friendList.size()=" + friendList.size());
		//加载listview数据
		friendsListAdapter.setDatas(friendList);
		friendsListview.setAdapter(friendsListAdapter);
		//添加menu
		initMenuListView();
    }
    
    /**
     * Every row gets the same one-item menu: a red-orange delete button 200 pixels wide. Menu
     * index 0 is that button, which is why it is the only case handled in the click listener.
     */
    private void initMenuListView(){
    	SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
            	// create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(homeActivity);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(200);
                // set a icon
                deleteItem.setIcon(R.drawable.delete_btn);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        friendsListview.setMenuCreator(creator);
        friendsListview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					// delete
					deleteFriend(position);
					break;
				}
				// Returning false lets the list close the open menu after the click.
				return false;
			}
		});
    }
    
    /**
     * Sends the user's openId and the friend's openId, read from friendList at the swiped
     * position. Any exception, including an unparsable reply or an out-of-range position, reaches
     * deleteResponse("") as a failure. With no connection, nothing happens at all.
     */
    @Background
    void deleteFriend(int position){
    	if (application.checkConnect()) {
    		startAnimaion();
			String url = "http://api.server.example:8035/LangStudy/api/personalCenter/deleteFriend.do";
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("openId", studentManager.getUniqueStudent().getOpenId());
				params.put("friendOpenId", friendList.get(position).getFriendOpenId());
				String result = ApiUitl.httpPost(url,params);
				Log.i("deleteFriend", result);
				JSONObject resultObject = new JSONObject(result);
				closeAnimaion();
				deleteResponse(resultObject.optString("status"), position);
			} catch (Exception e) {
				closeAnimaion();
				e.printStackTrace();
				deleteResponse("", position);
			}
		}
    	
    }
    
    @UiThread
    void deleteResponse(String status , int position){
    	String res;
    	// On success the row is removed by position, and the adapter and menu creator are set
    	// again so the list redraws without it. Example: deleting position 1 of [A, B, C] leaves
    	// [A, C]. Any other status, including "", shows the failure dialog and leaves the list
    	// unchanged.
    	if (status.equals("0")) {
    		friendList.remove(position);
    		friendsListAdapter.setDatas(friendList);
    		friendsListview.setAdapter(friendsListAdapter);
    		initMenuListView();
			res = "删除好友成功";
		}else {
			res = "删除好友失败";
		}
    	showDialog(res);
    }
	
	/**
	 * Requests the friend list again with openId in the query string and logs the body on HTTP
	 * 200. It shows and hides the same overlay that getFriendList() uses.
	 */
	@Background
	 public void post() { 
        if (application.checkConnect()) {
    		startAnimaion();
        HttpPost httpRequest =new HttpPost(
        		"http://api.server.example:8035/LangStudy/api/personalCenter/friendList.do?openId=" + 
        		studentManager.getUniqueStudent().getOpenId());
        try {  
            HttpResponse httpResponse =new DefaultHttpClient().execute(httpRequest);
            if(httpResponse.getStatusLine().getStatusCode() ==HttpStatus.SC_OK){
                String respStr = EntityUtils.toString(httpResponse.getEntity());
                Log.i(TAG, "strResult=" +respStr);
            }
            closeAnimaion();
        } catch(IOException e) {
        	closeAnimaion();
            e.printStackTrace();
        }
        
        }
    }
}
