/*
 * First-run guide pager. afterViews sets the pager adapter and a page-change listener, then hooks
 * the button view the adapter exposes. Tapping that button opens study-plan setup from "home" when
 * the plan lacks a word category or a daily word count; otherwise it sets up the sliding menu and
 * replaces the content area with a new home fragment.
 */
package com.belraren.study.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.adapter.LsGuideAdapter;
import com.belraren.study.listener.LsGuidePageChangeListener;
import com.belraren.study.manager.LsStudyPlanManager;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_guide)
public class LsGuideFragment extends Fragment{
	@ViewById
	ViewPager guideViewPager;
	@Bean
	LsGuideAdapter guideAdapter;
	@Bean
	LsStudyPlanManager studyPlanManager;
	private LsGuidePageChangeListener guideListener;
	@SuppressWarnings("deprecation")
	@AfterViews
	public void afterViews(){
		guideViewPager.setAdapter(guideAdapter);
		guideListener = new LsGuidePageChangeListener(getActivity());
		guideViewPager.setOnPageChangeListener(guideListener);
		((Button)guideAdapter.getView()).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Setup is skipped only when both the word category and the daily word count are
				// non-null.
				if (studyPlanManager.getUniqueStudyPlan().getWordCatogory()==null||studyPlanManager.getUniqueStudyPlan().getEveryDayRecitativeWords()==null) {
					((LsHomeActivity)getActivity()).showStudyPlan("home");
				}else {
					((LsHomeActivity)getActivity()).initSlidingMenu();
					Fragment fragment = new LsHomeFragment_();
					// The transaction has no back stack entry, so pressing Back afterwards does
					// not bring the guide back.
					if (!fragment.isVisible()) {
						((LsHomeActivity)getActivity()).getSupportFragmentManager().beginTransaction()
						.replace(R.id.layout_content, fragment).commit();
					}
				}
			}
		});
	}
}
