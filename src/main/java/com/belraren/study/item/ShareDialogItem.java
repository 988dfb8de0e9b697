/*
 * Share prompt dialog body driven by an LsStudyRule. bind shows the rule's description and message
 * and hides cancel when the rule is mandatory. Confirming copies the message to the clipboard,
 * sets LsConstants.IS_SHARE and calls the activity's share; for non-mandatory rules, both buttons
 * also run shareSuccess. shareSuccess reads the pending RULE code from the LSFIRST preferences,
 * marks SHARE, reports to the server in background calls, updates the local rule and clears RULE.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.LsConstants;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.manager.LsStudyRuleManager;
import com.belraren.study.pojo.LsStudent;
import com.belraren.study.pojo.LsStudyRule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@EViewGroup(R.layout.dialog_share)
public class ShareDialogItem extends RelativeLayout {
	@ViewById
	TextView okDialogTxt;
	@ViewById
	TextView shareDialogTitle;
	@ViewById(R.id.cancelDialogBtn)
	Button cancel;
	@Bean
	LsStudyRuleManager studyRuleManager;
	@Bean
	LsStudentManager studentManager;
	LsStudyRule studyRule;
	Dialog dialog;
	LsHomeActivity homeActivity;
	Context context;

	public ShareDialogItem(Context context) {
		super(context);
	}

	public void bind(LsStudyRule studyRule, Dialog dialog, LsHomeActivity homeActivity, Context context) {
		this.dialog = dialog;
		this.studyRule = studyRule;
		this.homeActivity = homeActivity;
		this.context = context;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A mandatory rule leaves only the ok button, so the dialog's own buttons can only close
		// it through the share path.
		if(studyRule.getIsMust())
			cancel.setVisibility(GONE);
		else
			cancel.setVisibility(VISIBLE);
		shareDialogTitle.setText(studyRule.getDescription());
		okDialogTxt.setText(studyRule.getMessage());
	}

	@Click
	public void okDialogBtn() {
		ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Only the trimmed message goes to the clipboard; the displayed text keeps any surrounding
		// whitespace.
		cmb.setText(studyRule.getMessage().trim());
		LsConstants.IS_SHARE = true;
		// For a mandatory rule shareSuccess is skipped, so RULE and the local rule stay as they
		// are, but homeActivity.share is still called.
		if(!studyRule.getIsMust()) {
			shareSuccess();
		}
		homeActivity.share();
		dialog.dismiss();
	}

	@Click
	void cancelDialogBtn() {
		if(!studyRule.getIsMust()) {
			shareSuccess();
		}
		dialog.dismiss();
	}

	/**
	 * 构造分享成功接口所需参数
	 */
	private void shareSuccess() {
		int i = 0;
		SharedPreferences preferences = context.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
		preferences.edit().putBoolean("SHARE", true).commit();
		String rule = preferences.getString("RULE", "");
		// The stored code is mapped to 0, 1 or 2. An empty or unrecognised code gives -1, which no
		// case of the next switch handles, so no server calls are made.
		switch (rule) {
			case "LIMIT_STUDY_WORD_FIRST":
				i = 0;
				break;
			case "LIMIT_STUDY_WORD_SECOND":
				i = 1;
				break;
			case "LIMIT_STUDY_WORD_THIRD":
				i = 2;
				break;
			default:
				i = -1;
				break;
		}
		// Index i sends element 2*i+1 of SHARE_EFFECT as the position: "LIMIT_STUDY_WORD_SECOND"
		// gives i = 1 and sends SHARE_EFFECT[3]. Both calls are @Background, so they return at
		// once and run off the main thread.
		switch (i) {
			case 0:
				shareEffect(LsConstants.SHARE_EFFECT[1], "LIMIT_STUDY_WORD_FIRST");
				shareRule("LIMIT_STUDY_WORD_FIRST");
				break;
			case 1:
				shareEffect(LsConstants.SHARE_EFFECT[3], "LIMIT_STUDY_WORD_SECOND");
				shareRule("LIMIT_STUDY_WORD_SECOND");
				break;
			case 2:
				shareEffect(LsConstants.SHARE_EFFECT[5], "LIMIT_STUDY_WORD_THIRD");
				shareRule("LIMIT_STUDY_WORD_THIRD");
				break;
		}
		// Any non-empty code, even one that matched no case above, updates the local rule. An
		// empty code skips the update.
		if(!rule.equals("")) {
			studyRuleManager.updateRule(true, rule);//更新规则是否分享成功
		}
		// RULE is cleared last, so the same rule is not reported again by a later call.
		preferences.edit().putString("RULE", "").commit();
	}

	/**
	 * 分享成功后给后台返回信息
	 * @param position
	 */
	@Background
	void shareEffect(String position, String code) {
		// Runs on a background thread and posts the position as a UTF-8 form field. The response
		// body is logged only on HTTP 200; other statuses are ignored, and an IOException is
		// printed without a retry.
		HttpPost httpRequest = new HttpPost("http://www.service.example:8035/LangStudy/api/report/shareEffect.do");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("position", position));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// 发出HTTP request
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			// 判断请求是否成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.i("shareEffect", "WXEntryActivitystrResult=" + strResult);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除学习规则
	 */
	@Background
	void shareRule(String code) {
		// Sends the rule code together with the stored student's openId as form fields; only an
		// HTTP 200 body is logged.
		HttpPost httpRequest = new HttpPost("http://www.service.example:8035/LangStudy/api/home/removeStudyRule.do");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("code", code));
		// The result is dereferenced directly, so a student record must exist by the time a share
		// succeeds.
		LsStudent student = studentManager.getUniqueStudent();
		String openId = student.getOpenId();
		params.add(new BasicNameValuePair("openId", openId));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// 发出HTTP request
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			// 判断请求是否成功
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.i("shareRule", "WXEntryShareRulestrResult=" + strResult);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
