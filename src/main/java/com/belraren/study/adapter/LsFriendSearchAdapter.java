/*
 * Lists user search results, each row with a head image, nickname with a sex label, location and
 * an add button that sends a friend request. getView shows a round app icon when a result has no
 * head URL; otherwise it loads the image in the background through getHead and setHead. A tap
 * checks the connection, then sendRequest posts the request off the UI thread and hands the parsed
 * JSON reply to responseToast, which picks a message dialog and removes the row on success.
 * setSearchFriends, setUpload and setLoadingImg must be called first, since getCount and the
 * animation methods read those fields without checks.
 */
package com.belraren.study.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.api.response.LsSearchFriendResponse;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.util.ImageCacheUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@EBean
public class LsFriendSearchAdapter extends BaseAdapter {
	
    @RootContext
    Context context; 
    
    @Bean
    LsStudentManager studentManager; 
    
    @RestService
    LsApiManager apiManager;
    
    /**
     * Caller-owned list; a successful add removes the row from this same list object.
     */
    private List<LsSearchFriendResponse> searchFriends;
    @Bean
    ImageCacheUtil imageCacheUtil;
    private ImageView loadingImg;
    /**
     * Overlay and spinner supplied by the hosting screen; toggled only through startAnimaion and
     * closeAnimaion.
     */
    private RelativeLayout upload;
	private String TAG = "LsFriendRequestAdapter";
	private Dialog dialog;
	@App
	LsApplication application;

    @Override
    public int getCount() {
        return searchFriends.size();
    }

    @Override
    public Object getItem(int arg0) {
        return searchFriends.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh row view is inflated for every position rather than reusing convertView.
		final View view = inflater.inflate(R.layout.item_friend_search, null);
 
		// 获取该布局内的图片视图
		ImageView head = (ImageView) view.findViewById(R.id.friendsearch_img);
		TextView name = (TextView) view.findViewById(R.id.friendsearch_name);
		TextView address = (TextView) view.findViewById(R.id.friendsearch_address);
		String headUrl = searchFriends.get(position).getHeadSculpture();
		// Null and empty URLs both fall back to the app icon made round by toRoundBitmap, so no
		// background load is started for them.
		if (headUrl == null || headUrl.equals("")) {
			head.setImageBitmap(imageCacheUtil.toRoundBitmap(BitmapFactory
					.decodeResource(context.getResources(),
							R.drawable.app_icon)));
		} else {
			getHead(head, searchFriends.get(position).getHeadSculpture());
		}
		// Only the exact value M gets the male label; every other value gets the female one.
		if(searchFriends.get(position).getSex().equals("M")){
			name.setText(searchFriends.get(position).getNickname()+"   男");
		}else {
			name.setText(searchFriends.get(position).getNickname()+"   女");
		}
		// Province and country are joined with no separator between them.
		address.setText(searchFriends.get(position).getProvince()+searchFriends.get(position).getCountry());
		
		ImageView add =  (ImageView) view.findViewById(R.id.search_add);
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The connection check runs on the UI thread before any background work; when
				// offline, the tap only shows a network warning dialog and sends nothing.
				if(application.checkConnect()){
					sendRequest(searchFriends.get(position).getOpenId(),view,position);
				}else{
					dialog = new Dialog(context);
					OkDialogItem okDialogItem = OkDialogItem_.build(context);
					okDialogItem.bind("请检查你的网络连接",dialog);
					dialog.setContentView(okDialogItem);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
			}
		});
		
		return view;
    }
    
    public void setSearchFriends(List<LsSearchFriendResponse> searchFriends) {
        this.searchFriends = searchFriends;
    }
    
    @Background
    void getHead(ImageView head, String url) {
    	Bitmap bitmap = imageCacheUtil.getBitmapFromCache(url);
    	setHead(head, bitmap);
    }
    
    public void setUpload(RelativeLayout upload) {
		this.upload = upload;
	}
	
	public void setLoadingImg(ImageView loadingImg) {
		this.loadingImg = loadingImg;
	}
	
    @UiThread
    void setHead(ImageView head, Bitmap bitmap) {
    	head.setImageBitmap(bitmap);
    }
    
    @UiThread
    void closeAnimaion() {
    	upload.setVisibility(View.GONE);
    	loadingImg.clearAnimation();
    }
    
    @UiThread
    void startAnimaion() {
    	upload.setVisibility(View.VISIBLE);
    	Animation anim  = AnimationUtils.loadAnimation(context, R.anim.round_loading);
    	loadingImg.startAnimation(anim);
    }
    
    @Background
    public void sendRequest(String friendOpenId, View view, int position) {
    	
    	startAnimaion();
    	HttpPost httpRequest = new HttpPost("http://server.example:8035/LangStudy/api/personalCenter/addFriend.do");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("openId",studentManager.getUniqueStudent().getOpenId()));
		params.add(new BasicNameValuePair("friendOpenId",friendOpenId));

		try {
			// 设置中文编码
			httpRequest
					.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// 取得HttpResponse
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpRequest);
			// 若状态码为200，HttpStatus.SC_OK是一个int类型的常量，其值为200
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 取出应答字符串
				String strResult = EntityUtils.toString(httpResponse
						.getEntity());
				// responseToast is posted before closeAnimaion, so on the main looper the dialog
				// appears first and the overlay hides right after.
				responseToast(new JSONObject(strResult), view, position);
				Log.i(TAG, "strResult=" + strResult);
			}
			closeAnimaion();
		} catch (IOException e) {
			closeAnimaion();
			e.printStackTrace();
		} catch (JSONException e) {
			closeAnimaion();
			e.printStackTrace();
		}
    }

	@UiThread
	void responseToast(JSONObject result, View view, int position) {
		// Status 0 removes the row and redraws the list with the sent message; 1000 reports no
		// such registered user, 1001 reports already friends, and 1 or any other value shows the
		// failure text.
		String status = null;
		try {
			if (result.getString("status").equals("0")) {
				status = "添加好友请求发送成功";
				searchFriends.remove(position);
				notifyDataSetChanged();
			} else if (result.getString("status").equals("1")) {
				status = "添加好友请求发送失败";
			} else if (result.getString("status").equals("1000")) {
				status = "此用户不存在或没有注册";
			} else if (result.getString("status").equals("1001")) {
				status = "你们已经是好友了";
			} else {
				status = "添加好友请求发送失败";
			}
			// 显示结果
			dialog = new Dialog(context);
			OkDialogItem okDialogItem = OkDialogItem_.build(context);
			okDialogItem.bind(status,dialog);
			dialog.setContentView(okDialogItem);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
}
