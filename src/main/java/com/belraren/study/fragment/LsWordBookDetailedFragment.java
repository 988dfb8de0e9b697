/*
 * Shows the details of one thesaurus entry whose id arrives in the fragment arguments under "id".
 * Once the views are bound, after() loads the entry through the thesaurus manager and uses its
 * type code to pick one of two panels: "H" reveals the scroll panel and setHard fills it, while
 * "M" reveals the relative-layout panel and setRoot fills it. setRoot also fetches a second,
 * related root entry by relation id. The fields are filled after the entry is loaded, and any
 * other type code changes no visibility. The back click pops the home activity's fragment back
 * stack.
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
 * AndroidAnnotations generates the subclass LsWordBookDetailedFragment_, which inflates this
 * layout and injects the annotated views and bean. The word book list creates that generated
 * class, not this one.
 */
@EFragment(R.layout.fragment_word_book_detailed)
public class LsWordBookDetailedFragment extends Fragment{
	@ViewById(R.id.books_detailed_root)
	RelativeLayout root;
	@ViewById(R.id.books_detailed_memorize_word)
	TextView memorizeWord;
	@ViewById(R.id.books_detailed_simple_word)
	TextView simpleWord;
	@ViewById(R.id.books_detailed_root_word)
	TextView rootWord;
	@ViewById(R.id.books_detailed_other_forms)
	TextView otherForms;
	@ViewById(R.id.books_detailed_memorize_memory_method)
	TextView memorizeMemoryMethod;
	@ViewById(R.id.books_detailed_memorize_synonyms_derivative)
	TextView memorizeSynonymsDerivative;
	@ViewById(R.id.books_detailed_memorize_example)
	TextView memorizeExample;
	@ViewById(R.id.books_detailed_hard)
	ScrollView hard;
	@ViewById(R.id.books_detailed_hard_words)
	TextView hardWords;
	@ViewById(R.id.books_detailed_hard_memory_method)
	TextView hardMemoryMethod;
	@ViewById(R.id.books_detailed_hard_synonym)
	TextView hardSynonym;
	@ViewById(R.id.books_detailed_hard_example)
	TextView hardExample;
	/**
	 * Set from getActivity() in after(), so the back handler depends on after() having already
	 * run.
	 */
	private LsHomeActivity homeActivity;
	/**
	 * Loaded in after(); setRoot and setHard both read it, so they must only be called once it is
	 * assigned.
	 */
	private LsThesaurus thesaurus;
	@Bean
	LsThesaurusManager thesaurusManager;
	
	/**
	 * Bound by method name to the view with id books_detailed_back. The fragment was added with
	 * addToBackStack, so popping the stack removes it and shows the word book list again.
	 */
	@Click void books_detailed_back(){
		homeActivity.getSupportFragmentManager().popBackStack();
	}

	@AfterViews
	void after() {
		homeActivity = (LsHomeActivity) getActivity();
		// The word book list puts each book's word id here, so this is a thesaurus id, not a word
		// book row id.
		long id = getArguments().getLong("id");
		thesaurus = thesaurusManager.getThesaurusById(id);
		// Only the codes "H" and "M" are handled, and each panel is made visible before its text
		// is set.
		if(thesaurus.getType().equals("H")){
			hard.setVisibility(View.VISIBLE);
			setHard();
		}
		else if(thesaurus.getType().equals("M")){
			root.setVisibility(View.VISIBLE);
			setRoot();
		}	
	}
	
	void setRoot(){
		// The root entry is found through the current entry's relation id. It supplies the
		// familiar word, the root and the other forms, while the word itself, the memory method,
		// the synonyms and the example come from the current entry.
		LsThesaurus thesaurusRoot = thesaurusManager.getRoot(thesaurus.getRelationId());
		String wordFamiliar,wordFamiliarChinese,rootEnglish,rootEnglishChinese,otherFormsText,relationChinese,relationEnglish,memoryMethod,synonymsOrDerivativeWords,example;
		// Each null field becomes "" so the concatenations below never print "null". For example,
		// English "abandon" with a null Chinese meaning shows as "abandon  ".
		wordFamiliar = thesaurusRoot.getWordFamiliar()==null?"":thesaurusRoot.getWordFamiliar();
		wordFamiliarChinese = thesaurusRoot.getWordFamiliarChinese()== null?"":thesaurusRoot.getWordFamiliarChinese();
		rootEnglish = thesaurusRoot.getRootEnglish()==null?"":thesaurusRoot.getRootEnglish();
		rootEnglishChinese = thesaurusRoot.getRootEnglishChinese()==null?"":thesaurusRoot.getRootEnglishChinese();
		otherFormsText = thesaurusRoot.getOtherForms()==null?"":thesaurusRoot.getOtherForms();
		relationEnglish = thesaurus.getRelationEnglish()==null?"":thesaurus.getRelationEnglish();
		relationChinese = thesaurus.getRelationChinese()==null?"":thesaurus.getRelationChinese();
		memoryMethod = thesaurus.getMemoryMethod()==null?"":thesaurus.getMemoryMethod();
		synonymsOrDerivativeWords = thesaurus.getSynonymsOrDerivativeWords()==null?"":thesaurus.getSynonymsOrDerivativeWords();
		example = thesaurus.getExample()==null?"":thesaurus.getExample();
		
		memorizeWord.setText(relationEnglish + "  " + relationChinese);
		simpleWord.setText(wordFamiliar + "  " + wordFamiliarChinese);
		// The root line joins its parts with one space, whereas the two word lines use two.
		rootWord.setText(rootEnglish + " " + rootEnglishChinese);
		otherForms.setText(otherFormsText);
		memorizeMemoryMethod.setText(memoryMethod);
		memorizeSynonymsDerivative.setText(synonymsOrDerivativeWords);
		memorizeExample.setText(example);
	}
	
	/**
	 * Fills the hard panel from the current entry alone, with no second lookup, so it has no root
	 * or familiar-word fields.
	 */
	void setHard(){
		String relationEnglish,relationChinese,memoryMethod,synonymsOrDerivativeWords,example;
		relationEnglish = thesaurus.getRelationEnglish()==null?"":thesaurus.getRelationEnglish();
		relationChinese = thesaurus.getRelationChinese()==null?"":thesaurus.getRelationChinese();
		memoryMethod = thesaurus.getMemoryMethod()==null?"":thesaurus.getMemoryMethod();
		synonymsOrDerivativeWords = thesaurus.getSynonymsOrDerivativeWords()==null?"":thesaurus.getSynonymsOrDerivativeWords();
		example = thesaurus.getExample()==null?"":thesaurus.getExample();
	
		hardWords.setText(relationEnglish + "  " + relationChinese);
		hardMemoryMethod.setText(memoryMethod);
		hardSynonym.setText(synonymsOrDerivativeWords);
		hardExample.setText(example);
		}
}
