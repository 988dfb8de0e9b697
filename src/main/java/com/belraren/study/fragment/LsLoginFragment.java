/*
 * Signs a learner in by email and password, then reconciles local study data with the server
 * account. A click on the login button validates the inputs, shows a spinning overlay and hands
 * off to login(), which checks connectivity on a background thread before postLogin() sends the
 * form request. postLogin() saves the returned student, then either wipes and re-syncs local data
 * or uploads it, and passes the status to exit(), which maps it to a dialog after a 2-second
 * delay. A WeChat authorization request is the other entry. homeActivity is set in after() and
 * must be in place before any click handler runs.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsAchievementManager;
import com.belraren.study.manager.LsReviewManager;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.manager.LsStudyPlanManager;
import com.belraren.study.manager.LsStudyRuleManager;
import com.belraren.study.manager.LsSyncManager;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.pojo.LsStudent;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.rest.RestService;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_login)
public class LsLoginFragment extends Fragment{

    private String TAG = "LsLoginFragment";
	@ViewById(R.id.login_email)            	EditText              	email;
    @ViewById(R.id.login_password)         	EditText               	password;
    @App                                   	LsApplication             application;
    @Bean
    LsAchievementManager                 	achievementManager;
    @Bean
    LsThesaurusManager                   	thesaurusManager;
    @Bean
    LsStudyPlanManager						studyPlanManager;
    @Bean
    LsReviewManager                      	reviewManager;
    @Bean
    LsStudentManager                     	studentManager;
    @Bean
    LsStudyRuleManager						studyRuleManager;
    @RestService
    LsApiManager							apiManager;
    /**
     * Overlay holding the spinning loadingImg. It is made visible when a request starts. exit()
     * hides it on every outcome except success, where the whole fragment is popped instead.
     */
    @ViewById(R.id.longin_upload)			RelativeLayout 			upload;
    @Bean
    LsSyncManager							syncManager;
    @ViewById(R.id.longin_loadingImg)		ImageView				loadingImg;

    /**
     * Host activity, assigned in after(). Every click handler and dialog goes through it, so none
     * of them may run before the views are bound.
     */
    private LsHomeActivity homeActivity;

	@Click
	void login_back(){
		//收回软键盘
		InputMethodManager imm = (InputMethodManager) homeActivity.getSystemService(
				 Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow returns true only when the request changed the keyboard state.
		// So the further hide on the decor view's window token runs only when the keyboard was
		// actually up.
		if (imm.hideSoftInputFromWindow(email.getWindowToken(), 0)) {

			imm.showSoftInput(email, 0);
			View view = homeActivity.getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager inputmanger = (InputMethodManager) homeActivity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		//退出
		homeActivity.getSupportFragmentManager().popBackStack();
		
	}
	
	/**
	 * Pops this login screen first and then pushes the registration screen onto the back stack.
	 * Back from registration therefore returns to whatever was below login, not to login itself.
	 */
	@Click
	void login_registered(){
		//退出
		homeActivity.getSupportFragmentManager().popBackStack();
		//跳转
		Fragment fragment = new LsRegisteredFragment_();
		homeActivity.getSupportFragmentManager().beginTransaction()
		.replace(R.id.layout_content, fragment).addToBackStack(null).commit();
	}
	/**
	 * The checks run in order and stop at the first failure: empty email, then malformed email per
	 * isEmail, then empty password. The request starts only when all three pass. Example: 'a@b'
	 * fails isEmail, so the second dialog is shown and nothing is sent.
	 */
	@Click
	void login_login(){
		//输入框验证
		if (email.getText().toString().equals("")) {
			showDialog("请输入邮箱");
		}else if (!isEmail(email.getText().toString())) {
			showDialog("请输入正确的邮箱地址");
		}else if (password.getText().toString().equals("")) {
			showDialog("请输入密码");
		}else {
			upload.setVisibility(View.VISIBLE);
			Animation anim=AnimationUtils.loadAnimation(homeActivity,R.anim.round_loading);
			loadingImg.startAnimation(anim);
			//登录逻辑
			login();
			//收回软键盘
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
	}
	
	/**
	 * 邮箱验证
	 */
	private boolean isEmail(String strEmail) {
		  String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
		  Pattern p = Pattern.compile(strPattern);
		  Matcher m = p.matcher(strEmail);
		  // matches() requires the whole string to fit the pattern, so a leading or trailing space
		  // makes the check fail.
		  return m.matches();
	}
	
	/**
	 * Runs on the UI thread, so the background methods can call it directly. The OkDialogItem is
	 * bound to both the message and the dialog it sits in, and a tap outside does not close the
	 * dialog.
	 */
	@UiThread
	void showDialog(String res){
		final Dialog dialog = new Dialog(homeActivity);
    	OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
		okDialogItem.bind(res, dialog);
		dialog.setContentView(okDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * Runs off the UI thread. When checkConnect() reports no connection, only the network dialog
	 * is shown and postLogin is never called.
	 */
	@Background
	void login(){
		if (application.checkConnect()) {
			postLogin(email.getText().toString(), password.getText().toString());
		}else {
			showDialog("请检查你的网络连接");
		}
	}
	
	@Background
	public void postLogin(String email,String password) {  
        Log.i(TAG, "Login:" + email);
        HttpPost httpRequest =new HttpPost("http://api.server.example:8035/LangStudy/api/personalCenter/login.do");  
        List<NameValuePair> params =new ArrayList<NameValuePair>();  
        params.add(new BasicNameValuePair("email",email));  
        params.add(new BasicNameValuePair("password", password));   
        try {  
            // The credentials go as a UTF-8 URL-encoded form body with the fields email and
            // password.
            HttpEntity httpentity =new UrlEncodedFormEntity(params,HTTP.UTF_8);  
            httpRequest.setEntity(httpentity); 
            HttpResponse httpResponse =new DefaultHttpClient().execute(httpRequest);  
            // Only HTTP 200 reads the body. Any other status goes straight to exit(""), which
            // shows the generic failure message.
            if(httpResponse.getStatusLine().getStatusCode() ==HttpStatus.SC_OK){
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(strResult);
                // Status '0' means the login succeeded. Other codes such as 1001 or 1002 skip all
                // local work and reach exit() unchanged.
                if (jsonObject != null && jsonObject.optString("status").equals("0")) {
                	// getJSONObject throws JSONException when 'student' is absent, and the catch
                	// below then turns this into exit("").
                	JSONObject student = jsonObject.getJSONObject("student");
                	// optString yields an empty string for a missing field, and parseBoolean is
                	// true only for 'true' in any letter case. So a missing or other value takes
                	// the upload branch.
                	Boolean isInstantiated = Boolean.parseBoolean(student.optString("isInstantiated"));
                	// The student record and the LOGIN flag are written before either branch runs.
                	saveUser(student);
                	// When the server account is already set up, local achievements, plan, rules,
                	// thesaurus and reviews are all deleted first. Only after that are
                	// achievements, plan and rules pulled from the server, so the deletes cannot
                	// remove synced rows.
                	if(isInstantiated){
                		//清除本地数据                                 	
                    	achievementManager.deleteAll();                 	
                    	studyPlanManager.deleteStudyPlanForLocal();                	
                    	studyRuleManager.deleteAll();                  	
                    	thesaurusManager.deleteAll();                  	
                    	reviewManager.deleteAll();
                    	//同步数据
                    	syncManager.syncAchievement();
                    	syncManager.syncStudyPlan();
                    	syncManager.syncStudyRule();
                    	// Resets the stored rule text and the word page and word index in LSFIRST
                    	// to their starting values. Each put uses its own editor and commit, so
                    	// these are three separate writes.
                    	SharedPreferences  sharedPreferences = homeActivity.getSharedPreferences(
       					 "LSFIRST", Context.MODE_PRIVATE);
       					sharedPreferences.edit().putString("RULE", "").commit();
       					sharedPreferences.edit().putLong("WORDPAGE", 0).commit();
       					sharedPreferences.edit().putInt("WORDINDEX", 0).commit();
                	}else{
                		Log.i(TAG, "提交学习计划");
                		// For an account not yet set up, this device's data is sent up: the single
                		// local study plan, the achievements, and the study rules under the
                		// returned openId.
                		studyPlanManager.submitStudyPlan(studyPlanManager.getUniqueStudyPlan());
                		Log.i(TAG, "提交成就");
        				achievementManager.submitAchievement();
        				studyRuleManager.submitStudyRule(student.optString("openId"));
                	}
                	
				}
                // Runs for every parsed response, success or not; exit() picks the message from
                // the status text.
                exit(jsonObject.optString("status"));
                Log.i(TAG, "Login:" + "strResult=" +strResult);
            } else{  
            	exit("");
            }  
        } catch(IOException e) {
        	// Network errors and JSON errors both end as the generic failure.
        	exit("");
            e.printStackTrace();
        }catch (JSONException e) {
        	exit("");
			e.printStackTrace();
		}  
    }
	
	/**
	 * Runs 2000 ms later on the UI thread, so the spinner stays up at least that long after the
	 * response. '0' pops the login screen, '1001' reports an unknown user and '1002' a wrong
	 * password; anything else, including "", is a generic failure. Every case except '0' hides the
	 * overlay, and every case ends with a dialog.
	 */
	@UiThread(delay = 2000)
	void exit(String result){
		String res;
		if (result != null && result.equals("0")) {
			//退出
			homeActivity.getSupportFragmentManager().popBackStack();
			res = "登录成功";
			
		}else if(result != null && result.equals("1001")){
			upload.setVisibility(View.GONE);
			res = "此用户不存在";
		}else if (result != null && result.equals("1002")) {
			upload.setVisibility(View.GONE);
			res = "密码错误";
		}else {
			upload.setVisibility(View.GONE);
			res = "登录失败";
		}
		showDialog(res);
	}
	
	/**
	 * Shows the overlay and sends an authorization request with the user-info scope and a fixed
	 * state string; this fragment reads no reply from it.
	 */
	@Click
    void login_wechat(){
    	upload.setVisibility(View.VISIBLE);
		Animation anim=AnimationUtils.loadAnimation(homeActivity,R.anim.round_loading);
		loadingImg.startAnimation(anim);
		IWXAPI api;
    	String APP_ID = "YOUR_WECHAT_APP_ID";
	    api = WXAPIFactory.createWXAPI(homeActivity, APP_ID, true);
	    final SendAuth.Req req = new SendAuth.Req();
	    req.scope = "snsapi_userinfo";
	    req.state = "wechat_sdk_demo_test";
	    api.sendReq(req);
    }
	
	/**
	 * Overwrites the single local student record with the server fields, and optString turns any
	 * missing field into an empty string. The push token comes from the device, not the response;
	 * unionid is always '1'; the avatar URL is read from 'headSculpture'. The method then sets
	 * LOGIN to true in LSFIRST.
	 */
	private void saveUser(JSONObject student){
		LsStudent lsStudent = studentManager.getUniqueStudent();
		lsStudent.setToken(XGPushConfig.getToken(homeActivity));
		lsStudent.setUnionid("1");
		lsStudent.setEmail(student.optString("email"));
		lsStudent.setOpenId(student.optString("openId"));
		lsStudent.setNickname(student.optString("nickname"));
		lsStudent.setSex(student.optString("sex"));
		lsStudent.setCity(student.optString("city"));
		lsStudent.setProvince(student.optString("province"));
		lsStudent.setCountry(student.optString("country"));
		lsStudent.setHeadimgurl(student.optString("headSculpture"));
		
	    studentManager.saveOrUpdateStudent(lsStudent);
	               		
	    SharedPreferences  sharedPreferences = homeActivity.getSharedPreferences(
					 "LSFIRST", Context.MODE_PRIVATE);
					sharedPreferences.edit().putBoolean("LOGIN", true).commit();
    }
    
	/**
	 * Runs once the views are bound. It captures the host activity used by every handler and gives
	 * the email field an email-address keyboard.
	 */
	@AfterViews
    void after(){
		homeActivity = (LsHomeActivity) getActivity();
		email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}
}
