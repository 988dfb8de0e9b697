/*
 * Shows the full thesaurus entry whose id arrives in the "id" argument. after() loads the entry,
 * makes either the hard-word scroll section (type "H") or the root section (type "M") visible, and
 * fills it. Null fields are shown as empty text, and the back button pops the back stack.
 */
package com.belraren.study.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.pojo.LsThesaurus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索
 * */
@EFragment(R.layout.fragment_word_book_detailed)
public class LsSearchDetailedFragment extends Fragment {

	 /**
	  * Only one of hard and root is made visible by after(), depending on the entry's type.
	  */
	 @ViewById(R.id.books_detailed_hard)
	 ScrollView hard;
	 @ViewById(R.id.books_detailed_hard_words) //难记单词
	 TextView hardWords;
	 @ViewById(R.id.books_detailed_hard_memory_method) //难记记忆方法
	 TextView hardMemoryMethod;
	 @ViewById(R.id.books_detailed_hard_synonym) //难记同义词
	 TextView hardSynonym;
	 @ViewById(R.id.books_detailed_hard_example) //难记例句
	 TextView hardExample;
	 
	 /**
	  * Root section: the root entry's familiar word, root and other forms are shown alongside the
	  * searched word's own fields.
	  */
	 @ViewById(R.id.books_detailed_root) //词根记忆
	 RelativeLayout root;
	 @ViewById(R.id.books_detailed_simple_word) //简单词
	 TextView simpleWord;
	 @ViewById(R.id.books_detailed_root_word) //词根
	 TextView rootWord;
	 @ViewById(R.id.books_detailed_other_forms) //其它形式
	 TextView otherForms;
	 @ViewById(R.id.books_detailed_memorize_word) //该条的单词
	 TextView memorizeWord;
	 @ViewById(R.id.books_detailed_memorize_memory_method) //该条的记忆方法
	 TextView memorizeMemoryMethod;
	 @ViewById(R.id.books_detailed_memorize_synonyms_derivative) //该条的同义词、派生词
	 TextView memorizeSynonymsDerivative;
	 @ViewById(R.id.books_detailed_memorize_example) //该条的例句
	 TextView memorizeExample;
	 
	 @Bean
	 LsThesaurusManager thesaurusManager; 
	 
	 private LsHomeActivity homeActivity;
	 private LsThesaurus thesaurus;
	 
	 @Click
		void books_detailed_back() {
			homeActivity.getSupportFragmentManager().popBackStack();
		}
	 
	@AfterViews
	void after(){
		homeActivity = (LsHomeActivity) getActivity();
		
		// Bundle.getLong gives 0 when "id" is absent, and the loaded entry is dereferenced without
		// a null check.
		long id = getArguments().getLong("id");
		thesaurus = thesaurusManager.getThesaurusById(id);
		// An entry whose type is neither "H" nor "M" makes neither section visible and fills
		// nothing.
		if (thesaurus.getType().equals("H")) {
			hard.setVisibility(View.VISIBLE);
			setHard();
		} else if (thesaurus.getType().equals("M")) {
			root.setVisibility(View.VISIBLE);
			setRoot();
		}
	}
	
	/**
	 * The root entry comes from the current entry's relation id. The word and its Chinese share
	 * memorizeWord, so "word" and "meaning" show as "word  meaning".
	 */
	void setRoot(){
		LsThesaurus root = thesaurusManager.getRoot(thesaurus.getRelationId());
		
		String words = root.getWordFamiliar()==null?"":root.getWordFamiliar();
		String rootword = root.getWordFamiliarChinese()==null?"":root.getWordFamiliarChinese();
		String rootword3 = root.getRootEnglish()==null?"":root.getRootEnglish();
		String rootword4 = root.getRootEnglishChinese()==null?"":root.getRootEnglishChinese();
		String others = root.getOtherForms()==null?"":root.getOtherForms();
		
		String words2 = thesaurus.getRelationEnglish()==null?"":thesaurus.getRelationEnglish();
		String words3 = thesaurus.getRelationChinese()==null?"":thesaurus.getRelationChinese();
		String memory = thesaurus.getMemoryMethod()==null?"":thesaurus.getMemoryMethod();
		String syno = thesaurus.getSynonymsOrDerivativeWords()==null?"":thesaurus.getSynonymsOrDerivativeWords();
		String example = thesaurus.getExample()==null?"":thesaurus.getExample();
		
		memorizeWord.setText(words2+"  "+words3);
		
		// The familiar pair is joined by two spaces and the root pair by one, the same as the
		// review screen's root panel.
		simpleWord.setText(words + "  " + rootword);
		rootWord.setText(rootword3 + " " + rootword4);
		otherForms.setText(others);
		memorizeMemoryMethod.setText(memory);
		memorizeSynonymsDerivative.setText(syno);
		memorizeExample.setText(example);
	}

	/**
	 * Hard-word entries need no second lookup; every text comes from the loaded entry, with null
	 * replaced by an empty string.
	 */
	void setHard(){
		String words2 = thesaurus.getRelationEnglish()==null?"":thesaurus.getRelationEnglish();
		String words3 = thesaurus.getRelationChinese()==null?"":thesaurus.getRelationChinese();
		String memory = thesaurus.getMemoryMethod()==null?"":thesaurus.getMemoryMethod();
		String syno = thesaurus.getSynonymsOrDerivativeWords()==null?"":thesaurus.getSynonymsOrDerivativeWords();
		String example = thesaurus.getExample()==null?"":thesaurus.getExample();
	
		hardWords.setText(words2+"  "+words3);
		hardMemoryMethod.setText(memory);
		hardSynonym.setText(syno);
		hardExample.setText(example);
	}
}
