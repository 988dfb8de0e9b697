/*
 * Handles results that the WeChat SDK returns for share and login requests. onCreate starts a
 * loading animation, registers the API and passes the launching intent to handleIntent. A
 * successful share records the share in the "LSFIRST" preferences, reports the share effect and
 * removes the pending study rule on the server. A successful login exchanges the code for a token
 * and user profile on a worker thread, stores the user locally and registers it with the server.
 * Whatever the login result, the home screen is then reopened.
 */
package com.belraren.study.wxapi;

import Intent.Util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.belraren.study.LsConstants;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.api.response.Parameter;
import com.belraren.study.api.response.PersonInformation;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsStudyRuleManager_;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.pojo.LsStudent;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private final String TAG = "WXEntryActivity";
	private IWXAPI api;

	/**
	 * The managers are assigned in onCreate and again in wxRegister; the student, thesaurus and
	 * review managers are set only on the paths that use them.
	 */
	private LsAchievementManager_ achievementManager;
	private LsStudyPlanManager_ studyPlanManager;
	private LsSyncManager_ syncManager;
	private LsStudyRuleManager_ studyRuleManager;
	private LsStudentManager_ studentManager;
	private LsThesaurusManager_ thesaurusManager;
	private LsReviewManager_ reviewManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx);

		ImageView loadingImg = (ImageView) findViewById(R.id.home_loadingImg);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.round_loading);
		loadingImg.startAnimation(anim);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// With this activity as handler, the SDK delivers the result for this intent to onReq or
		// onResp.
		api.handleIntent(getIntent(), this);

		achievementManager = LsAchievementManager_.getInstance_(this);
		studyPlanManager = LsStudyPlanManager_.getInstance_(this);
		syncManager = LsSyncManager_.getInstance_(this);
		studyRuleManager = LsStudyRuleManager_.getInstance_(this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Incoming requests of any type are accepted and nothing is done with them.
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("微信分享", resp.errStr + "|" + resp.errCode);
		Log.i("微信分享", resp.openId + "|" + resp.transaction);
		Log.i("微信分享", resp.checkArgs() + "|" + resp.toString());
		Log.i("微信分享", resp.getType() + "|" + resp.hashCode());

		int result = 0;
		// The response type is compared with the app's share and login constants; any other type
		// is only logged.
		if (resp.getType() == LsConstants.WXSHARE) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = R.string.errcode_success;
				// Share bookkeeping runs only while IS_SHARE is true, and the flag is set back to
				// true after every share result, so a false value suppresses just the one pending
				// result.
				if (LsConstants.IS_SHARE)
					shareSuccess();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.errcode_cancel;
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.errcode_deny;
				break;
			default:
				result = R.string.errcode_unknown;
				break;
			}
			LsConstants.IS_SHARE = true;
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
			finish();
		} else if (resp.getType() == LsConstants.WXLOGIN) {
			// The cast to SendAuth.Resp happens only on ERR_OK, where the auth code is needed.
			SendAuth.Resp authResp = null;
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = R.string.login_deny;
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = R.string.login_cancel;
				break;
			case BaseResp.ErrCode.ERR_OK:
				authResp = (SendAuth.Resp) resp;
				String code = authResp.code;
				// getParameter returns at once; the token exchange and registration go on in a
				// thread after this activity has finished.
				getParameter(code);
				result = R.string.login_success;
				break;
			default:
				result = R.string.errcode_unknown;
				break;
			}

			// Finishing, setting "WXLOGIN", adding the WXLogin extra and starting the home
			// activity happen on every login result, including cancel and denial.
			finish();
			SharedPreferences sharedPreferences = getSharedPreferences("LSFIRST", MODE_PRIVATE);
			sharedPreferences.edit().putBoolean("WXLOGIN", true).commit();
			Intent intent = new Intent(this, LsHomeActivity_.class);
			intent.putExtra("WXLogin", true);
			startActivity(intent);
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		}
	}

	public void getParameter(String code) {
		// The auth code is appended to the token query without encoding.
		final String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET&code=" + code + "&grant_type=authorization_code";
		new Thread() {
			public void run() {
				try {
					// The profile request needs both the access token and the open id from the
					// first response; if either step returns null, nothing is saved or registered.
					Parameter parameter = Util.Access_token(url);

					if (parameter != null) {
						String path = "https://api.weixin.qq.com/sns/userinfo?access_token=" + parameter.getAccess_token() + "&openid=" + parameter.getOpenid();

						PersonInformation pi = Util.personInformation(path);
						if (pi != null) {
							Log.v("这是头像地址", pi.getHeadimgurl());
							// saveUser runs before wxRegister, so the local student row holding
							// the open id exists when later code such as shareRule reads it.
							saveUser(pi);
							wxRegister(pi);
						}
					}
				}
				catch (Exception e) {
					// Any failure on this thread is printed and dropped; the login toast has
					// already been shown by then.
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 微信注册
	void wxRegister(final PersonInformation pi) {
		// Called only from the token thread, so its blocking HTTP call and database work run off
		// the main thread.
		Log.i("WXEntryActivity", "WXregisterResult=" + "微信注册");
		HttpPost httpRequest = new HttpPost("http://www.study-api.example:8035/LangStudy/api/personalCenter/register.do");
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("openId", pi.getOpenid()));
		params.add(new BasicNameValuePair("nickname", pi.getNickname()));
		// A sex value of 1 maps to "M" and every other value to "F", the same as in saveUser.
		if (pi.getSex() == 1)
			params.add(new BasicNameValuePair("sex", "M"));
		else
			params.add(new BasicNameValuePair("sex", "F"));
		params.add(new BasicNameValuePair("city", pi.getCity()));
		params.add(new BasicNameValuePair("province", pi.getProvince()));
		params.add(new BasicNameValuePair("country", pi.getCountry()));
		params.add(new BasicNameValuePair("headimgurl", pi.getHeadimgurl()));
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
			// Only a 200 response is parsed; any other status leaves local data untouched and logs
			// nothing.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				Log.i("WXEntryActivity", "WXregisterResult=" + strResult);
				JSONObject jsonObject;
				jsonObject = new JSONObject(strResult);
				// optBoolean yields false when the key is missing, so that case takes the upload
				// branch. When true, local achievements, plan, rules, thesaurus and review data
				// are deleted and achievements, plan and rules are synced; the else branch submits
				// the local plan, achievements and rules for this open id.
				if (jsonObject.optBoolean("isInstantiated")) {

					achievementManager = LsAchievementManager_.getInstance_(this);
					studyPlanManager = LsStudyPlanManager_.getInstance_(this);
					syncManager = LsSyncManager_.getInstance_(this);
					studyRuleManager = LsStudyRuleManager_.getInstance_(this);
					thesaurusManager = LsThesaurusManager_.getInstance_(this);
					reviewManager = LsReviewManager_.getInstance_(this);

					achievementManager.deleteAll();
					studyPlanManager.deleteStudyPlanForLocal();
					studyRuleManager.deleteAll();
					thesaurusManager.deleteAll();
					reviewManager.deleteAll();
					syncManager.syncAchievement();
					syncManager.syncStudyPlan();
					syncManager.syncStudyRule();
					SharedPreferences sharedPreferences = getSharedPreferences("LSFIRST", MODE_PRIVATE);
					// Clearing these keys drops the pending share rule and the word position kept
					// from before the local data was replaced.
					sharedPreferences.edit().putString("RULE", "").commit();
					sharedPreferences.edit().putLong("WORDPAGE", 0).commit();
					sharedPreferences.edit().putInt("WORDINDEX", 0).commit();
				} else {
					Log.i("WXEntryActivity", "提交学习计划");
					studyPlanManager.submitStudyPlan(studyPlanManager.getUniqueStudyPlan());
					Log.i("WXEntryActivity", "提交成就");
					achievementManager.submitAchievement();
					studyRuleManager.submitStudyRule(pi.getOpenid());
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void saveUser(PersonInformation pi) {
		// The student table is emptied first, and the student from getUniqueStudent is then filled
		// in and saved, so the previous profile is removed before this one is stored.
		studentManager = LsStudentManager_.getInstance_(this);
		studentManager.deleteAll();
		LsStudent lsStudent = studentManager.getUniqueStudent();
		// The push token is stored with the profile.
		lsStudent.setToken(XGPushConfig.getToken(this));
		lsStudent.setUnionid("1");
		lsStudent.setOpenId(pi.getOpenid());
		lsStudent.setNickname(pi.getNickname());
		if (pi.getSex() == 1)
			lsStudent.setSex("M");
		else
			lsStudent.setSex("F");
		lsStudent.setCity(pi.getCity());
		lsStudent.setProvince(pi.getProvince());
		lsStudent.setCountry(pi.getCountry());
		lsStudent.setHeadimgurl(pi.getHeadimgurl());
		studentManager.saveOrUpdateStudent(lsStudent);

		SharedPreferences sharedPreferences = getSharedPreferences("LSFIRST", MODE_PRIVATE);
		// "LOGIN" is set only after the profile has been saved.
		sharedPreferences.edit().putBoolean("LOGIN", true).commit();
	}

	/**
	 * Marks the share as done and maps the stored rule code to a reporting slot: FIRST uses
	 * SHARE_EFFECT[1], SECOND [3] and THIRD [5], the entries next to the 0, 2 and 4 that ShareUtil
	 * reports when the prompt becomes due.
	 */
	private void shareSuccess() {
		String position;
		SharedPreferences sharedPreferences = getSharedPreferences("LSFIRST", MODE_PRIVATE);
		sharedPreferences.edit().putBoolean("SHARE", true).commit();
		String rule = sharedPreferences.getString("RULE", "");
		// Only the three known codes pass through; any other value becomes an empty position,
		// which reports nothing and removes no rule on the server.
		switch (rule) {
		case "LIMIT_STUDY_WORD_FIRST":
			position = "LIMIT_STUDY_WORD_FIRST";
			break;
		case "LIMIT_STUDY_WORD_SECOND":
			position = "LIMIT_STUDY_WORD_SECOND";
			break;
		case "LIMIT_STUDY_WORD_THIRD":
			position = "LIMIT_STUDY_WORD_THIRD";
			break;
		default:
			position = "";
			break;
		}

		switch (position) {
		case "LIMIT_STUDY_WORD_FIRST":
			shareEffect(LsConstants.SHARE_EFFECT[1], "LIMIT_STUDY_WORD_FIRST");
			shareRule("LIMIT_STUDY_WORD_FIRST");
			break;
		case "LIMIT_STUDY_WORD_SECOND":
			shareEffect(LsConstants.SHARE_EFFECT[3], "LIMIT_STUDY_WORD_SECOND");
			shareRule("LIMIT_STUDY_WORD_SECOND");
			break;
		case "LIMIT_STUDY_WORD_THIRD":
			shareEffect(LsConstants.SHARE_EFFECT[5], "LIMIT_STUDY_WORD_THIRD");
			shareRule("LIMIT_STUDY_WORD_THIRD");
			break;
		default:
			break;
		}

		studyRuleManager = LsStudyRuleManager_.getInstance_(this);
		// updateRule(true, rule) runs for any non-empty stored code, known or not; clearing "RULE"
		// afterwards stops a later share result from applying the same rule again.
		if (!rule.equals("")) {
			studyRuleManager.updateRule(true, rule);
			sharedPreferences.edit().putString("RULE", "").commit();
		}

	}

	/**
	 * 分享效果
	 */
	void shareEffect(final String position, String code) {

		// Each report runs on its own new thread, and only the position is posted. A reply other
		// than 200 is ignored without logging, and I/O errors are printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpPost httpRequest = new HttpPost("http://www.study-api.example:8035/LangStudy/api/report/shareEffect.do");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("position", position));
				try {
					httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.i("WXEntryActivity", "WXEntryActivitystrResult=" + strResult);
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	void shareRule(final String code) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpPost httpRequest = new HttpPost("http://www.study-api.example:8035/LangStudy/api/home/removeStudyRule.do");
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("code", code));
				// The open id comes from the stored student on the worker thread, so it depends on
				// saveUser having run during an earlier login.
				String openId = LsStudentManager_.getInstance_(WXEntryActivity.this).getUniqueStudent().getOpenId();
				params.add(new BasicNameValuePair("openId", openId));
				try {
					httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						Log.i("WXEntryActivity", "WXEntryShareRulestrResult=" + strResult);
					}
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
