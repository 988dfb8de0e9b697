/*
 * Shows the user's friends, each row with a head image, nickname and a line giving how many words
 * that friend has reviewed. getWechat_user_head looks up each head image off the UI thread and
 * hands it to setWechat_user_head, which applies it on the UI thread. setDatas must be called
 * before the list asks for its count, since getCount reads the list without a check.
 */
package com.belraren.study.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.api.response.LsFriendData;
import com.belraren.study.util.ImageCacheUtil;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class LsFriendsListAdapter extends BaseAdapter {

	@RootContext
	Context context;
	@Bean
	ImageCacheUtil imageCacheUtil;
	/**
	 * Caller-owned list of friends; this adapter only reads it.
	 */
	private List<LsFriendData> datas;
	
	public void setDatas(List<LsFriendData> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// A fresh row view is inflated for every position rather than reusing convertView.
		View view = inflater.inflate(R.layout.item_myfriends, null);
		// 获取该布局内的图片视图
		ImageView head = (ImageView) view.findViewById(R.id.myfriends_head);
		TextView name = (TextView) view.findViewById(R.id.myfriends_name);
		TextView all = (TextView) view.findViewById(R.id.myfriends_allRecitativeWords);
		
		// The image load is asynchronous, so the row is returned before its bitmap arrives.
		getWechat_user_head(head, datas.get(position).getHeadSculpture());
		
		name.setText(datas.get(position).getNickname());
		// The count is placed between a fixed prefix and suffix; a count of 12 gives the sentence
		// with 12 in the middle.
		all.setText("共复习了"+datas.get(position).getRecitativeWord()+"个单词");
		return view;
	}
 
	@Background
    void getWechat_user_head(ImageView imageView, String url) {
		Bitmap bitmap = imageCacheUtil.getBitmapFromCache(url);
		setWechat_user_head(imageView, bitmap);
    }

    @UiThread
    public void setWechat_user_head(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
