/*
 * Shows a confirmation dialog body whose text is supplied by bind. Confirming clears the study
 * data held by the five injected managers and the word counters in the LSFIRST preferences, then
 * returns the home activity to its study plan view. bind must run before either button is tapped,
 * because both click handlers use the stored dialog and okDialogBtn also uses the stored activity.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.manager.LsAchievementManager;
import com.belraren.study.manager.LsReviewManager;
import com.belraren.study.manager.LsStudyPlanManager;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.manager.LsWordBookManager;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.dialog_del_study_plan)
public class DelStudyPlanDialogItem extends RelativeLayout {
	@ViewById
	TextView okDialogTxt;
	Dialog dialog;
	private LsHomeActivity homeActivity;
	@Bean
	LsWordBookManager wordBookManager;
	@Bean
	LsStudyPlanManager studyPlanManager;
	@Bean
	LsReviewManager reviewManager;
	@Bean
	LsThesaurusManager thesaurusManager;
	@Bean
	LsAchievementManager achievementManager;

	public DelStudyPlanDialogItem(Context context) {
		super(context);
	}

	public void bind(String str, Dialog dialog, LsHomeActivity homeActivity) {
		this.dialog = dialog;
		this.homeActivity = homeActivity;
		// requestWindowFeature only works before the dialog's content is set, so bind has to be
		// called before this view is attached to the dialog.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		okDialogTxt.setText(str);
	}

	@Click
	public void okDialogBtn() {
		// Mode 0 is MODE_PRIVATE. WORDPAGE and WORDINDEX are reset to zero together with the table
		// deletes below.
		SharedPreferences preferences = homeActivity.getSharedPreferences(
				"LSFIRST", 0);
		preferences.edit().putLong("WORDPAGE", 0).commit();
		preferences.edit().putInt("WORDINDEX", 0).commit();
		// The deletes run before showStudyPlan("home"), so the study plan view is built from data
		// that has already been cleared.
		thesaurusManager.deleteAll();
		studyPlanManager.deleteAll();
		reviewManager.deleteAll();
		wordBookManager.deleteAll();
		achievementManager.deleteTodayRecitativeWords();
		dialog.dismiss();
		homeActivity.showStudyPlan("home");
	}

	@Click
	void cancelDialogBtn() {
		dialog.dismiss();
	}
}
