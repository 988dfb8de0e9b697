/*
 * Home dashboard: shows today's learned count against the plan's daily goal, plus totals and the
 * test score, and routes taps to study, review, test, search, share and the menu. afterViews, and
 * updateWx 3000 ms later, both call init. init reads the plan and achievement, creates a zeroed
 * achievement if none exists, resets today's count on a new day, fills the text views and starts
 * syncAchievement in the background. The "LSFIRST" preferences act as shared state: WORDPAGE gives
 * the study position, a non-empty RULE shows the share dialog instead of studying, WXLOGIN shows a
 * loading overlay until init has run, and FinallyStudyTime holds the last day the screen was
 * initialised.
 */
package com.belraren.study.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.pojo.LsThesaurus;
import com.belraren.study.util.ApiUitl;
import com.belraren.study.util.ShareUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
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
import org.json.JSONObject;

@EFragment(R.layout.fragment_home)
public class LsHomeFragment extends Fragment{
	@ViewById
	ImageView reviewBtn;
	@ViewById
	TextView review_toast ;
	@ViewById
	TextView achievement_today ;
	@ViewById
	TextView achievement_recitative ;
	@ViewById
	TextView achievement_review ;
	@ViewById
	TextView achievement_scores ;
	@ViewById(R.id.home_upload)
	RelativeLayout upload;
	@ViewById(R.id.home_loadingImg)
	ImageView loadingImg;
	@Bean
	LsThesaurusManager thesaurusManager;
	@Bean
	LsReviewManager  reviewManager;
	@Bean
	LsAchievementManager achievementManager;
	@Bean
	LsStudyPlanManager planManager;
	@Bean
	ShareUtil shareUtil;
	@Bean
	LsStudentManager studentManager;
	@RestService
	LsApiManager apiManager;
	@App
	LsApplication application;
	LsStudyPlan studyPlan;
	LsAchievement achievement;
	/**
	 * Study position read from WORDPAGE and handed to the study screen under the key "wordPage".
	 */
	private long wordPage;
	private LsHomeActivity homeActivity;
	private SharedPreferences sharedPreferences;
	private String TAG="LsHomeFragment";
	@Click
	void studyBtn(){
		// Uses the same completeness test as init; if any part of the plan is missing, a dialog is
		// shown and no screen is opened.
		if (studyPlan==null||studyPlan.getWordCatogory()==null||studyPlan.getEveryDayRecitativeWords()==null) {
			showDialog("请设置学习计划！！！");
		}else {
			SharedPreferences sharedPreferences = homeActivity.getSharedPreferences("LSFIRST",
					Context.MODE_PRIVATE);
			String s = sharedPreferences.getString("RULE","");
			// RULE defaults to "" when absent, and only that value leads to a study screen; any
			// other value opens the share dialog.
			if (s.equals("")) {
				wordPage = sharedPreferences.getLong("WORDPAGE", 0L);
				// A null result means there is no word at this position; the block below handles
				// that case.
				LsThesaurus thesaurus = thesaurusManager.getNextWord(wordPage);
				List<LsThesaurus> lsThesaurus;
				if (thesaurus == null) {
					lsThesaurus = thesaurusManager.findAll();
					// An empty word list ends here with a dialog, because there is no word to open
					// at all.
					if (lsThesaurus.size() <=0) {
						showDialog("单词本是空的，请联网更新单词");
						return;
					}
					showDialog("你已经学完了所有单词");
					// Once every word is learned, the last word in the list is opened and the
					// position is stepped back by one; for example, a stored WORDPAGE of 500 is
					// passed on as 499.
					thesaurus = lsThesaurus.get(lsThesaurus.size()-1);
					wordPage = wordPage-1;
				}
				Fragment fragment = null;
				// Only types "M" and "H" map to a study screen, the by-root screen and the
				// hard-to-memorize screen respectively.
				if(thesaurus.getType().equals("M")){
					fragment = new LsStudyMemorizeByRootFragment_();
				}else if (thesaurus.getType().equals("H")) {
					fragment = new LsStudyHardToMemorizeFragment_();
				}
				Bundle bundle = new Bundle();
				bundle.putLong("wordPage", wordPage);
				fragment.setArguments(bundle);
				// The transaction is added to the back stack, so Back returns to this home screen.
				homeActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.layout_content, fragment)
				.addToBackStack(null)
				.commit();
			}else {
				shareUtil.showDialog(homeActivity, true);
			}
			
		}
	}
	@UiThread
	void showDialog(String v){
		Dialog dialog = new Dialog(homeActivity);
		OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
		okDialogItem.bind(v, dialog);
		dialog.setContentView(okDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	@Click
	void reviewBtn(){
		// Both a null list and an empty list mean there is nothing to review, so the dialog is
		// shown and nothing is opened.
		if (reviewManager.getReviewsWord()==null||reviewManager.getReviewsWord().size()==0) {
			showDialog("暂时没有需要复习的单词");
			return;
		}
		Fragment fragment = new LsReviewFragment_();
		Bundle bundle = new Bundle();
		// Tells the review screen its origin under the key "from".
		bundle.putString("from", "home");
		fragment.setArguments(bundle);
		homeActivity.getSupportFragmentManager().beginTransaction()
		.replace(R.id.layout_content, fragment)
		.addToBackStack(null)
		.commit();
	}
	@Click
	void examinationBtn(){
		List<LsThesaurus> thesaurus = thesaurusManager.getExaminationWord();
		// At least 20 examination words are required; with 19 the dialog appears and the test is
		// not opened.
		if (thesaurus.size()<20) {
			showDialog("您需要至少学习20个单词才能开始测试");
			return;
		}
		Fragment fragment = new LsExaminationFragment_();
		homeActivity.getSupportFragmentManager().beginTransaction()
		.replace(R.id.layout_content, fragment)
		.addToBackStack(null)
		.commit();
	}
	@Click
	void home_menu(){
		if (homeActivity.getSlidingMenu().isMenuShowing()) {
			homeActivity.getSlidingMenu().showContent();
		}else {
			homeActivity.getSlidingMenu().showMenu();
		}
	}
	@Click
	void home_search(){
		Fragment fragment = new LsSearchFragment_();
		// Uses add rather than replace, so the home view stays in place underneath the search
		// fragment.
		homeActivity.getSupportFragmentManager().beginTransaction()
		.add(R.id.layout_content, fragment)
		.addToBackStack(null)
		.commit();
	}
	@Click
	void home_share(){
		// Sharing needs a network connection; without one only a dialog is shown.
		if (application.checkConnect()) {
			homeActivity.share();
		}else {
			showDialog("请检查你的网络连接");
		}
	}
	@AfterViews
	public void afterViews(){
		homeActivity = (LsHomeActivity)getActivity();
		init();
		// Logs the word counts for two categories; this is diagnostic only.
		Log.i(TAG,"gmat的单词:"+thesaurusManager.count("GMAT"));
		Log.i(TAG,"sat的单词:"+thesaurusManager.count("SAT"));
		boolean wxlogin = homeActivity.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).getBoolean("WXLOGIN", false);
		// After a WXLOGIN the overlay and spinner are shown, and updateWx reruns init 3000 ms
		// later; both branches of init hide the overlay when WXLOGIN is set.
		if (wxlogin) {
			upload.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(homeActivity, R.anim.round_loading);
			loadingImg.startAnimation(anim);
			updateWx();
		}
	}
	/**
	 * Runs on the UI thread after a 3000 ms delay.
	 */
	@UiThread(delay=3000)
	public void updateWx(){
		init();
	}
	@SuppressLint("SimpleDateFormat") 
	public void init(){
		studyPlan = planManager.getUniqueStudyPlan();
		achievement = achievementManager.getUniqueAchievement();
		// Switches between the alert and plain review icons and shows or hides the review hint.
		if (reviewManager.isReviews()) {
			review_toast.setVisibility(View.VISIBLE);
			reviewBtn.setImageResource(R.drawable.reivision_alert_btn);
		}else {
			review_toast.setVisibility(View.INVISIBLE);
			reviewBtn.setImageResource(R.drawable.revisvion_btn);
		}
		sharedPreferences = homeActivity.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
		boolean wxlogin = sharedPreferences.getBoolean("WXLOGIN", false);
		// With an incomplete plan, the plan screen opens; the counters are not filled and no sync
		// starts.
		if (studyPlan==null||studyPlan.getWordCatogory()==null||studyPlan.getEveryDayRecitativeWords()==null) {
			homeActivity.showStudyPlan("home");
			if (wxlogin) {
				upload.setVisibility(View.GONE);
			}
			
		}else {
			if (achievement==null) {
				// A first-time achievement is saved with id 1 and all counts at zero, so later
				// loads find a record.
				achievement= new LsAchievement();
				achievement.setAllRecitativeWords(0);
				achievement.setAllReviewWords(0);
				achievement.setTodayRecitativeWords(0);
				achievement.setFinalTestScores(0);
				achievement.setId(1L);
				achievementManager.saveOrUpdateAchievement(achievement);
				Log.i(TAG, "achievement.getAllRecitativeWords()="+achievement.getAllRecitativeWords()+",achievement.getAllReviewWords()="+achievement.getAllReviewWords());
			}
			// Reset today's count when the last study day differs from today
			SimpleDateFormat s_fst = new SimpleDateFormat("yyyy-MM-dd");  
			String fst = s_fst.format(new Date());
			// The default is today's date, so a first run does not reset the count. If the stored
			// day differs from the current formatted day, today's count is set to 0 and saved
			// before it is displayed.
			String finallyTime = sharedPreferences.getString("FinallyStudyTime",fst);
			if (!fst.equals(finallyTime)) {
				achievement.setTodayRecitativeWords(0);
				achievementManager.saveOrUpdateAchievement(achievement);
			}
			// Written on every init, so the next run compares against today.
			sharedPreferences.edit().putString("FinallyStudyTime", fst).commit();
			Integer everyDayRecitativeWords = studyPlan.getEveryDayRecitativeWords()!=null?studyPlan.getEveryDayRecitativeWords().intValue():0;
			// Displayed as count/goal; for example, 12 words learned toward a plan of 20 shows
			// "12/20".
			achievement_today.setText(achievement.getTodayRecitativeWords()+"/"+everyDayRecitativeWords);
			achievement_recitative.setText(""+achievement.getAllRecitativeWords());
			achievement_review.setText(""+achievement.getAllReviewWords());
			achievement_scores.setText(""+achievement.getFinalTestScores());
			// The sync may change the totals of this same object, but the text views show the new
			// values only on the next init.
			syncAchievement(achievement);
			if (wxlogin) {
				upload.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Merges local and server totals on a background thread. For each total, a larger local value
	 * is kept and the difference is posted as an increment; otherwise the local value takes the
	 * server value and 0 is posted. For example, local 120 against server 100 keeps 120 and sends
	 * 20, while local 80 against server 100 becomes 100 and sends 0. Any exception is printed and
	 * otherwise ignored.
	 */
	@Background
	public void syncAchievement(LsAchievement achievement){
		boolean checkConnect = application.checkConnect();
		try {
			if (checkConnect) {
				Map<String, String> params = new HashMap<String, String>();
				String openId = studentManager.getUniqueStudent().getOpenId();
				params.put("openId", openId);
				String result=ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/home/studyAchievement.do", params);
				Log.i("syncAchievement", result);
				if (result!=null&&!result.equals("")) {
					JSONObject jsonObject = new JSONObject(result);
					// Only a status of "0" is processed; any other response leaves the local data
					// unchanged.
					if (jsonObject.optString("status").equals("0")) {
						JSONObject jsonObjectData = jsonObject.optJSONObject("data");
						Integer allrecitativenum = 0;
						Integer allreviewsnum = 0;
						if (achievement.getAllRecitativeWords()>jsonObjectData.optInt("allRecitativeWords")) {
							allrecitativenum = achievement.getAllRecitativeWords()-jsonObjectData.optInt("allRecitativeWords");
						}else {
							achievement.setAllRecitativeWords(jsonObjectData.optInt("allRecitativeWords"));
						}
						if (achievement.getAllReviewWords()>jsonObjectData.optInt("allReviewWords")) {
							allreviewsnum = achievement.getAllReviewWords()-jsonObjectData.optInt("allReviewWords");
						}else {
							achievement.setAllReviewWords(jsonObjectData.optInt("allReviewWords"));
						}
						// The merged totals are saved before the two increment posts, and the
						// responses to those posts are not read.
						achievementManager.saveOrUpdateAchievement(achievement);
						Map<String, String> params1 = new HashMap<String, String>();
						params1.put("recitativeWordNum", allrecitativenum.toString());
						params1.put("openId", openId);
						ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/studyAndReview/addRecitativeWordsNum.do", params1);
						Map<String, String> params2 = new HashMap<String, String>();
						params2.put("reviewWordsNum", allreviewsnum.toString());
						params2.put("openId", openId);
						ApiUitl.httpPost("http://www.study-server.example:8035/LangStudy/api/studyAndReview/addReviewWordsNum.do", params2);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
