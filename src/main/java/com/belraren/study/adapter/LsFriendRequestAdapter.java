/*
 * Shows pending friend requests as list rows, each with a head image, nickname, message and ignore
 * and agree buttons, and sends the chosen reply to the server. getView starts the head image load
 * through getHead, which looks up the bitmap off the UI thread and hands it to setHead on the UI
 * thread. A button tap runs submitRequest in the background: it shows the loading overlay, posts
 * the reply, hides the overlay and passes the reply's status to setListView. setReiendRequest,
 * setUpload and setLoadingImg must be called before the list is shown or a button is tapped,
 * because getCount and the animation methods read those fields without checks.
 */
package com.belraren.study.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.belraren.study.api.response.LsFriendRequest;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.util.ApiUitl;
import com.belraren.study.util.ImageCacheUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.rest.RestService;
import org.json.JSONObject;

@EBean
public class LsFriendRequestAdapter extends BaseAdapter {

	@App
	LsApplication application;
	/**
	 * Backing list set by the caller; a successful reply removes its row from this same list
	 * object, so the caller's list shrinks too.
	 */
	private List<LsFriendRequest> reiendRequest;
	private String TAG = "LsFriendRequestAdapter";

	@RootContext
	Context context;
	@Bean
	ImageCacheUtil imageCacheUtil;
	@RestService
	LsApiManager apiManager;
	@Bean
	LsStudentManager studentManager;
	/**
	 * Overlay and spinner supplied by the hosting screen; startAnimaion shows and spins them,
	 * closeAnimaion hides and stops them.
	 */
	private RelativeLayout upload;
	private ImageView loadingImg;
	/**
	 * Holds the most recent result dialog; each new result replaces the reference.
	 */
	Dialog dialog;

	@Override
	public int getCount() {
		return reiendRequest.size();
	}

	@Override
	public Object getItem(int arg0) {
		return reiendRequest.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh row is inflated on every call and convertView is not reused, so each row gets
		// its own views and listeners.
		final View view = inflater
				.inflate(R.layout.item_friend_request, null);

		// 获取该布局内的图片视图
		ImageView head = (ImageView) view.findViewById(R.id.friendrequest_img);

		TextView name = (TextView) view.findViewById(R.id.friendrequest_name);

		TextView message = (TextView) view
				.findViewById(R.id.friendrequest_message);

		// The image load is asynchronous, so the row is returned before its bitmap arrives.
		getHead(head, reiendRequest.get(position).getHeadSculpture());

		name.setText(reiendRequest.get(position).getNickname());

		message.setText(reiendRequest.get(position).getMessage());

		ImageView ignore = (ImageView) view.findViewById(R.id.request_ignore);
		ImageView agree = (ImageView) view.findViewById(R.id.request_agree);

		ignore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// REFUSE and ACCEPT are the values sent as the reply parameter; the row position
				// travels along so the row can be removed later.
				submitRequest(reiendRequest.get(position).getFriendOpenId(),
						"REFUSE", view, position);
			}
		});

		agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitRequest(reiendRequest.get(position).getFriendOpenId(),
						"ACCEPT", view, position);
			}
		});

		return view;
	}

	public void setReiendRequest(List<LsFriendRequest> reiendRequest) {
		this.reiendRequest = reiendRequest;
	}

	public void setUpload(RelativeLayout upload) {
		this.upload = upload;
	}

	public void setLoadingImg(ImageView loadingImg) {
		this.loadingImg = loadingImg;
	}

	@Background
	void getHead(ImageView head, String url) {
		Bitmap bitmap = imageCacheUtil.getBitmapFromCache(url);
		setHead(head, bitmap);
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
		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.round_loading);
		loadingImg.startAnimation(anim);
	}

	@Background
	void submitRequest(String friendOpenId, String reply, View view,
			int position) {
		if (application.checkConnect()) {
			startAnimaion();
			Log.i(TAG, "openId=" + studentManager.getUniqueStudent().getOpenId()
					+ "&friendOpenId=" + friendOpenId + "&reply=" + reply);
			try {
				Map<String, String> params = new HashMap<String, String>();
				params.put("openId", studentManager.getUniqueStudent().getOpenId());
				params.put("friendOpenId", friendOpenId);
				params.put("reply", reply);

				String result = ApiUitl.httpPost("http://server.example:8035/LangStudy/api/personalCenter/replyFriendRequest.do", params);
				JSONObject resultObject = new JSONObject(result);
				Log.i(TAG, result);
				
				// The overlay is hidden on both the success and failure paths before the result is
				// shown.
				closeAnimaion();
				// optString yields an empty string when status is missing, which matches neither
				// branch of setListView, so no dialog appears.
				setListView(resultObject.optString("status"), view, position);
			} catch (Exception e) {
				closeAnimaion();
				e.printStackTrace();
				setListView("1", view, position);
			}
		}
	}

	@UiThread
	void setListView(String result, View view, int position) {
		// Status 0 shows the success dialog and drops the row; 1 shows the retry dialog and keeps
		// it; any other value does nothing. Tapping outside does not close either dialog.
		if (result.equals("0")) {
			dialog = new Dialog(context);
			OkDialogItem okDialogItem = OkDialogItem_.build(context);
			okDialogItem.bind("请求发送成功",dialog);
			dialog.setContentView(okDialogItem);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// With three requests, accepting position 1 removes it, and after notifyDataSetChanged
			// the former position 2 is shown as position 1.
			reiendRequest.remove(position);
			notifyDataSetChanged();
		} else if (result.equals("1")) {
			dialog = new Dialog(context);
			OkDialogItem okDialogItem = OkDialogItem_.build(context);
			okDialogItem.bind("请求处理失败，请重试",dialog);
			dialog.setContentView(okDialogItem);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
