/*
 * Shows one thesaurus word at a time, chosen by the page number wordPage, and lets the user step
 * forward and back, toggle the word in the word book, search and share. afterViews reads wordPage
 * from the arguments and the LSFIRST preferences, loads that word and fills the views through
 * setWord. Moving forward with no RULE preference marks an unseen word as studied, queues it for
 * review, saves WORDPAGE and increments achievement counts. It stops with a completion dialog when
 * today's review count equals the plan's daily quota. When the neighbouring word has type "M",
 * this fragment is popped and LsStudyMemorizeByRootFragment_ takes over with the new page and an
 * origin tag.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.api.LsApiManager;
import com.belraren.study.item.LsCompleteDialogItem;
import com.belraren.study.item.LsCompleteDialogItem_;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsAchievementManager;
import com.belraren.study.manager.LsReviewManager;
import com.belraren.study.manager.LsStudyPlanManager;
import com.belraren.study.manager.LsStudyRuleManager;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.manager.LsWordBookManager;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsThesaurus;
import com.belraren.study.util.ApiUitl;
import com.belraren.study.util.ShareUtil;

import java.util.HashMap;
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

@EFragment(R.layout.fragment_study_hard_to_memorize)
public class LsStudyHardToMemorizeFragment extends Fragment {

	private LsHomeActivity homeActivity;
	/**
	 * The word on screen; reassigned on every navigation and read by setWord and the word-book
	 * toggle.
	 */
	private LsThesaurus thesaurus;
	/**
	 * Page passed to getNextWord; each navigation moves it by one and undoes the move when no word
	 * comes back.
	 */
	private long wordPage;
	private String TAG="LsStudyHardToMemorizeFragment";
	@App LsApplication application;

	@Bean
	LsThesaurusManager thesaurusManager;
	@Bean
	LsWordBookManager wordBookManager;
	@Bean
	LsReviewManager reviewManager;
	@Bean
	LsStudyPlanManager studyPlanManager;
	@Bean
	LsAchievementManager achievementManager;
	@Bean
	LsStudyRuleManager studyRuleManager;
	@Bean
	ShareUtil shareUtil;

	@RestService
	LsApiManager apiManager;

	@ViewById(R.id.hard_wordbook)
	ImageView wbImage;
	@ViewById(R.id.hard_words_content)
	TextView wordsContent;
	@ViewById(R.id.hard_memory_method)
	TextView memoryMethod;
	@ViewById(R.id.hard_memory_method_content)
	TextView memoryMethodContent;
	@ViewById(R.id.hard_synonym_content)
	TextView derivativeWords;
	@ViewById(R.id.hard_example_content)
	TextView example;
	@ViewById(R.id.hard_next_word)
	Button hard_next_word;
	@ViewById(R.id.hard_last_word)
	Button hard_last_word;

	/**
	 * LSFIRST preferences: RULE picks the flow in hard_next_word, and WORDPAGE records study
	 * progress.
	 */
	private SharedPreferences sharedPreferences;

	@Click void hard_back(){
		homeActivity.getSupportFragmentManager().popBackStack();
	}

	@Click void hard_wordbook(){
		// Decides by comparing the shown drawable with add_btn: the add image means insert the
		// word and switch to remove_btn, anything else means delete it by id. setWord sets the
		// starting image from isBooks, so the image tracks membership.
		if(wbImage.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.add_btn).getConstantState())){
			wordBookManager.insert(thesaurus);
			wbImage.setImageResource(R.drawable.remove_btn);
		}else{
			wordBookManager.deleteByWordId(thesaurus.getId());//将这单词从生词本中删除
			wbImage.setImageResource(R.drawable.add_btn);
		}
	}

	@Click void hard_next_word(){
		//如果没有记忆规则就按原计划进行记忆
		String Rule=sharedPreferences.getString("RULE", "");
		if(Rule.equals("")){//默认按计划记忆
			//说明该单词是一张从未见过的单词
			//(1)更新设置计划中已经背过多少个单词
			if(thesaurus!=null&&thesaurus.getStatus().equals("N")){
				thesaurus.setStatus("Y");
				thesaurusManager.upDateStudy(thesaurus);
				thesaurusManager.insertReview(thesaurus);
				// Saves the page of the word just studied before the increment below, so studying
				// page 5 stores 5 and then moves to 6.
				sharedPreferences.edit().putLong("WORDPAGE", wordPage).commit();//更新
				//更新成就
				LsAchievement achievement=achievementManager.getUniqueAchievement();
				// The first studied word creates the record with both counts at 1; otherwise both
				// rise by one, so 10 total and 3 today become 11 and 4.
				if(achievement==null){
					achievement=new LsAchievement();
					achievement.setAllRecitativeWords(1);
					achievement.setTodayRecitativeWords(1);
				}else{
					achievement.setAllRecitativeWords(achievement.getAllRecitativeWords()+1);
					achievement.setTodayRecitativeWords(achievement.getTodayRecitativeWords()+1);
				}
				achievementManager.saveOrUpdateAchievement(achievement);
				shareUtil.compulsory(homeActivity);

				// Uses equality, so with a quota of 20 the dialog appears exactly on the 20th
				// review. The return keeps the page and word, and a later tap sees status "Y" and
				// moves on.
				if(reviewManager.getTodayNum()==studyPlanManager.getUniqueStudyPlan().getEveryDayRecitativeWords()){//如果复习量达到
					Dialog dialog=new Dialog(homeActivity);
					LsCompleteDialogItem  completeDialogItem=LsCompleteDialogItem_.build(homeActivity);
					completeDialogItem.bind("今天的单词计划已经完成,\n您还想继续学习吗?",dialog,homeActivity);
					dialog.setContentView(completeDialogItem);
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					return;
				}  
			}

			wordPage=wordPage+1;
			thesaurus=thesaurusManager.getNextWord(wordPage);
			if(thesaurus==null){
				// Restores the page so it stays on the last word found, although thesaurus is now
				// null.
				wordPage=wordPage-1;
				showDialog("你已经学习完了所有单词");
			}else if(thesaurus.getType().equals("M")){
				homeActivity.getSupportFragmentManager().popBackStack();
				Fragment fragment = new LsStudyMemorizeByRootFragment_();
				Bundle bundle=new Bundle();
				bundle.putLong("wordPage", wordPage);
				bundle.putString("from", "HardNext");
				fragment.setArguments(bundle);
				FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.layout_content, fragment);
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}else{
				// Any type other than "M" is shown here, unlike hard_last_word, which only shows
				// "H".
				setWord();
			}		
		}else{//其他规则下是否应该显示恭喜
			// The application flag makes the dialog appear once; clearing it stops later taps from
			// showing it again until it is set elsewhere.
			boolean isShow=application.isShowDialog();
			if(isShow==true){
				shareUtil.showDialog(homeActivity,false);
				application.setShowDialog(false);
			}
		}
	}
	
	/**
	 * Posts the given position to the report endpoint off the UI thread, only when connected, and
	 * logs the reply.
	 */
	@Background void shareEffect(String effect){
		if(application.checkConnect()){
			Map<String, String> params=new HashMap<>();
			params.put("position", effect);
			String result=ApiUitl.httpPost("http://www.app-server.example:8035/LangStudy/api/report/shareEffect.do", params);
			Log.i("shareEffect", result);
		}
	}
	
	@Click
	void hard_search(){
		Fragment fragment = new LsSearchFragment_();
		FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Added over this fragment, so this view stays beneath the search screen.
		fragmentTransaction.add(R.id.layout_content, fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	@UiThread 
	void showDialog(String res){
		Dialog dialog=new Dialog(homeActivity);
		OkDialogItem okDialogItem=OkDialogItem_.build(homeActivity);
		okDialogItem.bind(res,dialog);
		dialog.setContentView(okDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
		
	@Click void hard_share(){
		// Shares only when connected; otherwise it asks the user to check the network.
		if(application.checkConnect()){//如果网络通畅
			homeActivity.share();
		}else{
			showDialog("请检查你的网络连接");
		}
	}
 
	@Click void hard_last_word(){
		// If no word exists at the previous page, the decrement is undone and a message is shown.
		wordPage=wordPage-1;
		thesaurus=thesaurusManager.getNextWord(wordPage);
		if(thesaurus==null){
			wordPage=wordPage+1;
			showDialog("已经是第一个单词了");
		}else if(thesaurus.getType().equals("M")){
			homeActivity.getSupportFragmentManager().popBackStack();
			Fragment fragment = new LsStudyMemorizeByRootFragment_();
			Bundle bundle=new Bundle();
			bundle.putLong("wordPage", wordPage);
			bundle.putString("from", "HardLast");
			fragment.setArguments(bundle);
			FragmentManager fragmentManager = homeActivity.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.add(R.id.layout_content, fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
		}else if(thesaurus.getType().equals("H")){
			setWord();
		}
	}


	@AfterViews void afterViews(){
		homeActivity=(LsHomeActivity) getActivity();
		sharedPreferences = homeActivity.getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
		// Arguments must be set; a missing wordPage key reads as 0, Bundle's default.
		wordPage=getArguments().getLong("wordPage");
		thesaurus=thesaurusManager.getNextWord(wordPage);
		setWord();
	}

	private void setWord(){

		// Resets both navigation buttons to their first images each time a word is shown.
		hard_last_word.setBackgroundResource(R.drawable.previous_btn_1);
		hard_next_word.setBackgroundResource(R.drawable.next_btn_1);

		if(wordBookManager.isBooks(thesaurus.getId())){
			wbImage.setImageResource(R.drawable.remove_btn);
		}else{
			wbImage.setImageResource(R.drawable.add_btn);
		}

		// Null text is shown as empty, and the English and Chinese parts are joined by two spaces.
		String relationEnglish=thesaurus.getRelationEnglish()==null?"":thesaurus.getRelationEnglish();
		String relationChinese=thesaurus.getRelationChinese()==null?"":thesaurus.getRelationChinese();
		wordsContent.setText(relationEnglish+"  "+relationChinese);


		// split drops trailing empty parts, so "abc:" yields one part. One part fills the content
		// with an empty label, and two parts turn "Root:spect" into the label "Root：" with content
		// "spect". Three or more parts clear both views.
		String[] derivStrings=thesaurus.getMemoryMethod().split(":");
		for(int j=0;j<derivStrings.length;j++){
			Log.i(TAG, "derivStrings="+derivStrings[j]);
		}
		if(derivStrings.length==1){
			memoryMethod.setText("");
			memoryMethodContent.setText(derivStrings[0]);
		}else if(derivStrings.length==2){
			memoryMethod.setText(derivStrings[0]+"：");
			memoryMethodContent.setText(derivStrings[1]);
		}else{
			memoryMethod.setText("");
			memoryMethodContent.setText("");
		}

		String derivStrings2=thesaurus.getSynonymsOrDerivativeWords()==null?"":thesaurus.getSynonymsOrDerivativeWords();
		String derivStrings3=thesaurus.getExample()==null?"":thesaurus.getExample();
		derivativeWords.setText(derivStrings2);
		example.setText(derivStrings3);
	}

}
