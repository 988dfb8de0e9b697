/*
 * Runs a one-word-at-a-time review session over the list in reviews, indexed by the field i.
 * after() builds that list from word-book rows when the "from" argument is "WordBook", and from
 * reviewManager otherwise; refresh() then shows the current word. Pressing understanding, or the
 * next button on a detail panel opened by incognizance, goes through nextWord(). nextWord() adds
 * one to the achievement counter, advances the review stage only when from is "home", and then
 * either steps i forward or pops the fragment after the last word. The detail panel replaces the
 * two answer buttons inside layout, and its next button puts them back before advancing.
 */
package com.belraren.study.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsAchievementManager;
import com.belraren.study.manager.LsReviewManager;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.manager.LsWordBookManager;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.pojo.LsThesaurus;
import com.belraren.study.pojo.LsWordBook;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 复习模块
 * 
 */
@EFragment(R.layout.fragment_review)
public class LsReviewFragment extends Fragment {

	private String TAG = "LsReviewFragment";
	/**
	 * Position in reviews of the word on screen; it starts at 0, only nextWord() raises it, and it
	 * never goes past reviews.size()-1.
	 */
	private int i=0;
	/**
	 * Compared with from in nextWord(); only a session whose from equals "home" writes stage
	 * changes back through reviewManager.
	 */
	private String home="home";

	private List<LsReview> reviews;

	@ViewById(R.id.review_progress)
	TextView progress;
	@ViewById(R.id.review_word)
	TextView word;
	@ViewById(R.id.understanding)
	Button under;
	@ViewById(R.id.incognizance)
	Button incog;
	@ViewById(R.id.review_content)
	RelativeLayout layout;
	@ViewById(R.id.review_wordbook)
	ImageView wbImage;
	@Bean
	LsThesaurusManager thesaurusManager;
	@Bean
	LsReviewManager reviewManager;
	@Bean
	LsWordBookManager wordBookManager;
	@Bean
	LsAchievementManager achievementManager;
	@App
	LsApplication application;
	/**
	 * Taken from the "from" argument: "WordBook" picks the word-book source and triggers the
	 * word-book refresh, "home" enables stage updates, and null or any other value uses
	 * reviewManager without saving stages.
	 */
	private String from;

	@Click
	void understanding() {
		nextWord();
	}

	@SuppressLint("InflateParams")
	@Click
	void incognizance() {
		// Clearing the layout also removes the under and incog buttons; the next button's listener
		// set in setHard or setRoot adds them back before moving on.
		layout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(homeActivity);
		View view = null;
		LsThesaurus th = thesaurusManager.getThesaurusById(reviews.get(i).getWordId());
		if(th!=null){
			Log.i(TAG, "不认识的单词---->"+th.getId()+"--->"+th.getRelationEnglish()+":"+th.getRelationChinese());
			// Type "H" selects the hard-word panel and "M" selects the root panel, matching the
			// same split in LsSearchDetailedFragment.
			if(th.getType().equals("H")){
				view = inflater.inflate(R.layout.fragment_review_hard, null);
				setHard(view,th);
			}else if(th.getType().equals("M")){
				view = inflater.inflate(R.layout.fragment_review_root, null);
				setRoot(view,th);	
			}
			layout.addView(view);
		}
	}

	@Click
	void review_back() {
		homeActivity.getSupportFragmentManager().popBackStack();
	}

    @Click
    void review_wordbook(){
    	// The icon doubles as the membership flag: refresh() sets add_btn when the word is not in
    	// the book, so an add_btn match means insert, and any other drawable means delete.
    	if (wbImage.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.add_btn).getConstantState())) {
			wordBookManager.insert(thesaurusManager.getThesaurusById(reviews.get(i).getWordId()));
			wbImage.setImageResource(R.drawable.remove_btn);
		}else {
			wordBookManager.deleteByWordId(thesaurusManager.getThesaurusById(reviews.get(i).getWordId()).getId());
			wbImage.setImageResource(R.drawable.add_btn);
		}
		// When reviewing from the word book, the word-book fragment held by the application
		// reloads so its list shows the insert or delete just made.
		if(from!=null && from.equals("WordBook")){
			application.getWordBookFragment().reflash();
		}
    }

	@AfterViews
	void after() {
		homeActivity = (LsHomeActivity) getActivity();
		// getArguments() is used without a null check, so the fragment must be given a Bundle
		// before it is shown.
		from = getArguments().getString("from");
		if(from!=null && from.equals("WordBook")){
			List<LsWordBook> books = wordBookManager.getAllBooks();
			reviews = new ArrayList<LsReview>();
			// This loop's i shadows the field i, which stays 0. Word-book rows yield reviews with
			// only wordId and English set.
			for(int i=0;i<books.size();i++){
				LsReview review = new LsReview();
				review.setWordId(books.get(i).getWordId());
				review.setEnglish(books.get(i).getRelationEnglish());
				reviews.add(review);
			}
		}else{
			reviews = reviewManager.getReviewsWord();
		}
		// With nothing to review, the answer buttons and word-book icon are removed and refresh()
		// is skipped, so the word and progress text are never filled.
		if (reviews == null || reviews.size() == 0) {
			layout.removeAllViews();
			wbImage.setVisibility(View.GONE);
			showDialog("暂时没有需要复习的单词");
		} else {
			refresh();
		}
	}

	/**
	 * AndroidAnnotations runs this on the UI thread; the dialog is bound to the OkDialogItem view
	 * and cannot be dismissed by touching outside it.
	 */
	@UiThread
	void showDialog(String res) {
		Dialog dialog = new Dialog(homeActivity);
		OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
		okDialogItem.bind(res, dialog);
		dialog.setContentView(okDialogItem);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
   
	private LsHomeActivity homeActivity;
	private void nextWord(){
		LsAchievement achievement = achievementManager.getUniqueAchievement();
		achievement.setAllReviewWords(achievement.getAllReviewWords()+1);
		achievementManager.saveOrUpdateAchievement(achievement);
		// Written as home.equals(from), so a null from is simply false.
		if(home.equals(from)){
			upDateReview();
		}
		// With 3 words: i=0 becomes 1 and refresh(); i=1 becomes 2; at i=2, which equals size-1,
		// the fragment pops and the completion dialog shows.
		if (i < reviews.size()-1) {
			i++;
			refresh();
		}else if(i==reviews.size()-1){
			homeActivity.getSupportFragmentManager().popBackStack();
			// The dialog is built on homeActivity, not this fragment, so it still appears after
			// the pop.
			showDialog("你已经复习完了所有单词");
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	private void upDateReview(){
		LsReview review2 = reviews.get(i);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String format = formatter.format(new Date());
		if(review2.getStage()==5){
			review2.setStage(-1);
		}else{
			review2.setStage(review2.getStage()+1);
		}
		review2.setTime(format);
		reviewManager.saveOrUpdateReview(review2);
	}
	
	/**
	 * Null thesaurus fields become empty strings so the text views never show "null"; English and
	 * Chinese share one line, joined by two spaces.
	 */
	private void setHard(View view, LsThesaurus th){
		TextView words = (TextView)view.findViewById(R.id.review_hard_words_content);
		TextView memory = (TextView)view.findViewById(R.id.review_hard_memory_method_content);
		TextView syno = (TextView)view.findViewById(R.id.review_hard_synonym_content);
		TextView example = (TextView)view.findViewById(R.id.review_hard_example_content);
		Button next = (Button)view.findViewById(R.id.review_hard_next);
		
		String words2 = th.getRelationEnglish()==null?"":th.getRelationEnglish();
		String words3 = th.getRelationChinese()==null?"":th.getRelationChinese();
		String memory2 = th.getMemoryMethod()==null?"":th.getMemoryMethod();
		String syno2 = th.getSynonymsOrDerivativeWords()==null?"":th.getSynonymsOrDerivativeWords();
		String example2 = th.getExample()==null?"":th.getExample();
	
		words.setText(words2+"  "+words3);
		memory.setText(memory2);
		syno.setText(syno2);
		example.setText(example2);
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				layout.removeAllViews();
				// The buttons go back into layout before nextWord(), so the next word appears with
				// its answer buttons.
				layout.addView(under);
				layout.addView(incog);
				nextWord();
			}
		});
	}
	/**
	 * Fills the root panel from two entries: the root found through th's relation id, and th
	 * itself. The root lookup must return non-null, since it is dereferenced directly.
	 */
	private void setRoot(View view, LsThesaurus th){
		LsThesaurus root = thesaurusManager.getRoot(th.getRelationId());
		
		String words = root.getWordFamiliar()==null?"":root.getWordFamiliar();
		String rootword = root.getWordFamiliarChinese()==null?"":root.getWordFamiliarChinese();
		String rootword3 = root.getRootEnglish()==null?"":root.getRootEnglish();
		String rootword4 = root.getRootEnglishChinese()==null?"":root.getRootEnglishChinese();
		String others = root.getOtherForms()==null?"":root.getOtherForms();
		
		String words2 = th.getRelationEnglish()==null?"":th.getRelationEnglish();
		String words3 = th.getRelationChinese()==null?"":th.getRelationChinese();
		String memory = th.getMemoryMethod()==null?"":th.getMemoryMethod();
		String syno = th.getSynonymsOrDerivativeWords()==null?"":th.getSynonymsOrDerivativeWords();
		String example = th.getExample()==null?"":th.getExample();
		
		TextView words1 = (TextView)view.findViewById(R.id.review_memorize_word);
		TextView wordChinese1 = (TextView)view.findViewById(R.id.review_memorize_word_chinese);
		TextView simpleWords = (TextView)view.findViewById(R.id.review_simple_word_content);
		TextView rootWords = (TextView)view.findViewById(R.id.review_root_word_content);
		TextView otherForms = (TextView)view.findViewById(R.id.review_other_forms_content);
		TextView memoryMethod = (TextView)view.findViewById(R.id.review_memorize_memory_method_content);
		TextView synony = (TextView)view.findViewById(R.id.review_memorize_synonyms_derivative_words_content);
		TextView examples = (TextView)view.findViewById(R.id.review_memorize_example_content);
		Button next = (Button)view.findViewById(R.id.review_memorize_next_word);
		
		words1.setText(words2);
		wordChinese1.setText(words3);
		
		// The familiar word and its Chinese are joined by two spaces, and the root and its Chinese
		// by one.
		simpleWords.setText(words + "  " + rootword);
		rootWords.setText(rootword3 + " " + rootword4);
		otherForms.setText(others);
		memoryMethod.setText(memory);
		synony.setText(syno);
		examples.setText(example);
		
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				layout.removeAllViews();
				layout.addView(under);
				layout.addView(incog);
				nextWord();
			}
		});
	}
	
	/**
	 * Progress is 1-based: i=0 of 4 words shows "1/4". The icon is set from isBooks so that
	 * review_wordbook can read membership from it.
	 */
	private void refresh(){
		word.setText(reviews.get(i).getEnglish());
		progress.setText((i+1) +"/"+ reviews.size());
		
		if(wordBookManager.isBooks(reviews.get(i).getWordId())){
			wbImage.setImageResource(R.drawable.remove_btn);
		}else{
			wbImage.setImageResource(R.drawable.add_btn);
		}
	}

}
