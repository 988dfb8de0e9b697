/*
 * Shows a final test score passed in the fragment arguments under 'results' and reports it to the
 * server once the views are bound. Both buttons simply pop this screen.
 */
package com.belraren.study.fragment;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.manager.LsAchievementManager;
import com.belraren.study.manager.LsStudentManager;
import com.belraren.study.util.ApiUitl;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_results)
public class LsResultsFragment extends Fragment{
	LsHomeActivity homeActivity;
	
	@ViewById  TextView results;
	
	@Bean
	LsStudentManager studentManager;
    @Bean
    LsAchievementManager                 	achievementManager;
	
	@Click
	void results_determine(){
		homeActivity.getSupportFragmentManager().popBackStack();
	}
	
	@Click
	void results_back(){
		homeActivity.getSupportFragmentManager().popBackStack();
	}
	
	@AfterViews
    void after(){
		// Bundle.getInt returns 0 when the key is absent, so a missing score is both displayed and
		// submitted as 0.
		Integer finalTestScores= getArguments().getInt("results");
		homeActivity = (LsHomeActivity) getActivity();
		results.setText(finalTestScores+"");
		
		submitFinalTestScores(finalTestScores);
	}
	
	/**
	 * Runs off the UI thread. It sends the score as decimal text together with the student's
	 * openId and ignores what httpPost returns, so the screen looks the same whether or not the
	 * upload worked.
	 */
	@Background
	void submitFinalTestScores(Integer finalTestScores){
		String openId = studentManager.getUniqueStudent().getOpenId();
		String url = "http://api.server.example:8035/LangStudy/api/test/updateScore.do";
		Map<String, String> submitScoresParams = new HashMap<String,String>();
		submitScoresParams.put("scores", finalTestScores.toString());
		submitScoresParams.put("openId", openId);
		ApiUitl.httpPost(url, submitScoresParams);

	}
}
