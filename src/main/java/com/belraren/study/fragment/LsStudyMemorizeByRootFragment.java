/*
 * Steps a learner through words grouped under roots, one word at a time, using two cursors.
 * wordPage is a position passed to thesaurusManager.getNextWord, and word is an index into
 * thesaurusList, the words of the root held in thesaurus. afterViews reads the starting position
 * from the arguments, then init walks forward to an entry it can show, and setRoot and setWord
 * fill the views. nextWord first records the shown word as learned through upData and then
 * advances; lastWord steps back and crosses into the previous root when at index 0, and inside a
 * root both move wordPage by one per word. Type "H" entries hand control to
 * LsStudyHardToMemorizeFragment_ through intentHard, and progress is kept in the LSFIRST
 * preferences under WORDPAGE and WORDINDEX.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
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

@EFragment(R.layout.fragment_study_memorize_by_root)
public class LsStudyMemorizeByRootFragment extends Fragment {
    private String TAG = LsStudyMemorizeByRootFragment.class.getSimpleName();

    @App
    LsApplication application;

    @RestService
    LsApiManager apiManager;

    @Bean
    ShareUtil shareUtil;

    @Bean
    LsStudyRuleManager studyRuleManager;
    @Bean
    LsThesaurusManager thesaurusManager;
    @Bean
    LsWordBookManager wordBookManager;
    @Bean
    LsStudyPlanManager studyPlanManager;
    @Bean
    LsAchievementManager achievementManager;
    @Bean
    LsReviewManager reviewManager;


    /**
     * Opened in afterViews on the LSFIRST file; holds RULE, which gates nextWord, and the WORDPAGE
     * and WORDINDEX progress that upData saves.
     */
    private SharedPreferences sharedPreferences;


    @ViewById(R.id.memorize_scroll)
    ScrollView scrollView;

    @ViewById(R.id.memorize_wordbook)
    ImageView wdImageView;

    @ViewById(R.id.memorize_word)
    TextView memorizeWord;

    @ViewById(R.id.memorize_word_chinese)
    TextView memorizeWordChinese;

    @ViewById(R.id.memorize_advanced_vocabulary_content)
    TextView advancedVocabulary;

    @ViewById(R.id.memorize_example_content)
    TextView example;

    @ViewById(R.id.memorize_simple_word_content)
    TextView simpleWord;

    @ViewById(R.id.memorize_root_word_content)
    TextView memorizeRoot;

    @ViewById(R.id.memorize_other_forms_content)
    TextView otherForms;

    @ViewById(R.id.memorize_memory_method_content)
    TextView memoryMethod;

    @ViewById(R.id.memorize_synonyms_derivative_words_content)
    TextView derivativeWords;

    @ViewById(R.id.memorize_last_word)
    Button memorize_last_word;

    @ViewById(R.id.memorize_next_word)
    Button memorize_next_word;

    private LsHomeActivity homeActivity;


    /**
     * The root entry whose fields setRoot shows; lastWord compares entries against its id so it
     * can walk past the root already on screen.
     */
    private LsThesaurus thesaurus;
    /**
     * Words under thesaurus, loaded with getRootWord; word must stay within 0..size-1 because
     * setWord, upData and memorize_wordbook index this list directly.
     */
    private List<LsThesaurus> thesaurusList;
    private int word;//表示词根下第几个单词
    long wordPage;// 表示第几个词根或单词
    /**
     * Entry animation that setWord starts on the scroll view; nextWord and afterViews load a slide
     * from the right, lastWord one from the left, before the views are refilled.
     */
    private Animation anim;

    @Click(R.id.memorize_next_word)
    void nextWord() {

        // An empty RULE preference lets the user advance; any other value only shows the share
        // dialog, and only while the application's show-dialog flag is still set, which is then
        // cleared so the dialog appears once.
        if (sharedPreferences.getString("RULE", "").equals("")) {
            // Runs before the cursors move, so the word marked as learned and the progress saved
            // are those of the word on screen.
            upData();
            anim = AnimationUtils.loadAnimation(homeActivity,
                    R.anim.slide_in_right);
            // At the root's last word the root itself is marked studied and init searches forward
            // from the next position, which may land on another root or on a hard entry; otherwise
            // the next word of the same root is shown.
            if (word == thesaurusList.size() - 1) {
                if (thesaurus.getStatus().equals("N")) {
                    thesaurus.setStatus("Y");
                    thesaurusManager.upDateStudy(thesaurus);
                }

                wordPage += 1;
                word = 0;
                init();

            } else {
                wordPage += 1;
                word++;
                setWord();

            }
        } else {

            boolean isShow = application.isShowDialog();
            if (isShow) {
                shareUtil.showDialog(homeActivity, false);
                application.setShowDialog(false);
            }
        }
    }

    @Click(R.id.memorize_last_word)
    void lastWord() {

        anim = AnimationUtils.loadAnimation(homeActivity,
                R.anim.slide_in_left);
        // At the first word of a root, wordPage is walked backwards one position at a time, with
        // the steps counted in i, until a previous showable root or a hard entry is found.
        if (word == 0) {
            LsThesaurus th;
            int i = 0;

            while (true) {
                wordPage -= 1;
                i++;
                th = thesaurusManager.getNextWord(wordPage);
                if (th != null) {

                    // An entry with the same id as the current root is passed over so the walk
                    // reaches the root before it.
                    if (thesaurus != null && th.getId() == thesaurus.getId()) {
                        Log.i(TAG,
                                "是当前词根");
                        continue;
                    }
                    if (th.getType().equals("H")) {
                        intentHard();
                        break;
                    } else if (th.getWordFamiliar() == null
                            || th.getWordFamiliar().equals("")) {
                        Log.i(TAG,
                                "不是当前词根");
                        // An entry whose root does not exist is stepped over, as init does.
                        LsThesaurus root = thesaurusManager.getRoot(th.getRelationId());
                        if (root == null) {
                            continue;
                        }
                        thesaurus = root;

                        thesaurusList = thesaurusManager.getRootWord(thesaurus
                                .getId());
                        // The previous root is entered from its end, so word is its last index and
                        // the user keeps moving backwards through it.
                        word = thesaurusList.size() - 1;
                        setRoot();
                        break;
                    } else {
                        continue;
                    }
                } else {
                    // Nothing showable lies before: wordPage is restored by adding back the i
                    // steps taken, e.g. starting at 10 and reaching a null entry at 7 after three
                    // steps returns it to 10.
                    showDialog("已经是第一个单词了");
                    wordPage += i;
                    break;
                }

            }
        } else if (word > 0) {
            // Inside a root, one step back in word is also one step back in wordPage, mirroring
            // nextWord.
            wordPage -= 1;
            word--;

            setWord();
        }

    }

    /**
     * Runs on the UI thread so callers on any thread can use it; touches outside the dialog do not
     * dismiss it.
     */
    @UiThread
    void showDialog(String res) {
        Dialog dialog = new Dialog(homeActivity);
        OkDialogItem okDialogItem = OkDialogItem_
                .build(homeActivity);
        okDialogItem.bind(res, dialog);
        dialog.setContentView(okDialogItem);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    @Click
    void memorize_back() {
        Log.i(TAG, "退出");
        homeActivity.getSupportFragmentManager().popBackStack();

    }

    @Click
    void memorize_wordbook() {
        // The icon records the state: if it shows add_btn the current word is not in the word
        // book, so it is inserted and the icon flips to remove_btn; otherwise the word is deleted
        // by id and the icon flips back.
        if (wdImageView
                .getDrawable()
                .getConstantState()
                .equals(getResources().getDrawable(R.drawable.add_btn)
                        .getConstantState())) {
            wordBookManager.insert(thesaurusList.get(word));
            wdImageView.setImageResource(R.drawable.remove_btn);
        } else {
            wordBookManager.deleteByWordId(thesaurusList.get(word).getId());
            wdImageView.setImageResource(R.drawable.add_btn);
        }

    }

    @Click
    void memorize_share() {
        // Sharing goes through the activity only when the application reports a connection;
        // otherwise the user is asked to check the network.
        if (application.checkConnect()) {
            homeActivity.share();
        } else {
            showDialog("请检查你的网络连接");
        }

    }

    @Click
    void memorize_search() {
        // Adds the search screen over this one with a back-stack entry, so back returns to this
        // screen.
        Fragment fragment = new LsSearchFragment_();
        homeActivity.getSupportFragmentManager().beginTransaction()
                .add(R.id.layout_content, fragment).addToBackStack(null)
                .commit();
    }

    @AfterViews
    void afterViews() {
        homeActivity = (LsHomeActivity) getActivity();

        sharedPreferences = homeActivity.getSharedPreferences("LSFIRST",
                Context.MODE_PRIVATE);
        anim = AnimationUtils.loadAnimation(homeActivity,
                R.anim.slide_in_right);

        // The arguments must exist and carry wordPage; the optional from value tells how the user
        // arrived.
        Bundle bundle = getArguments();
        wordPage = bundle.getLong("wordPage");


        // HardLast means the user stepped back out of a hard entry, so word is set to the last
        // index of the root at wordPage and that root is shown from its end. HardNext starts a
        // root at its first word, and any other arrival resumes the saved WORDINDEX, default 0.
        if (bundle.getString("from") != null
                && bundle.getString("from").equals("HardLast")) {
            thesaurus = thesaurusManager.getRoot(thesaurusManager
                    .getNextWord(wordPage).getRelationId());
            thesaurusList = thesaurusManager.getRootWord(thesaurus.getId());
            word = thesaurusList.size() - 1;
        } else if (bundle.getString("from") != null
                && bundle.getString("from").equals("HardNext")) {
            word = 0;
        } else {
            word = sharedPreferences.getInt("WORDINDEX", 0);
        }
        // init picks the root and shows it without resetting word, so the index chosen above must
        // fit the root init settles on.
        init();
    }

    /**
     * Walks forward from wordPage to the first entry that can be shown: a type "M" entry with no
     * familiar word and an existing root. Type "H" hands over to the hard screen. Running past the
     * end tells the user every word is learned and steps back to the last word.
     */
    private void init() {

        while (true) {
            LsThesaurus lt = thesaurusManager.getNextWord(wordPage);
            if (lt != null) {

                if (lt.getType().equals("M")) {

                    // Entries that have a familiar word are stepped over one position at a time.
                    if (lt.getWordFamiliar() != null
                            && !lt.getWordFamiliar().equals("")) {
                        wordPage += 1;
                        continue;
                    } else {
                        thesaurus = thesaurusManager.getRoot(lt.getRelationId());
                        if (thesaurus == null) {
                            wordPage += 1;
                            continue;
                        }

                        thesaurusList = thesaurusManager.getRootWord(thesaurus
                                .getId());
                        Log.i(TAG, "thesaurus.getWordFamiliar() == "
                                + thesaurus.getWordFamiliar());

                        setRoot();
                        break;
                    }

                } else if (lt.getType().equals("H")) {
                    intentHard();
                    break;

                }
            } else {
                // After the message, lastWord moves back from the current index; with word 0 it
                // walks wordPage back to the previous showable root and shows it from its end.
                showDialog("你已经学完了所有单词");
                lastWord();
                break;
            }

        }

    }

    /**
     * Missing root fields become empty strings so the joined texts never contain "null"; setWord
     * then fills the word-level views.
     */
    private void setRoot() {
        String familiar = thesaurus.getWordFamiliar() == null ? ""
                : thesaurus.getWordFamiliar();
        String familiarChinese = thesaurus.getWordFamiliarChinese() == null ? ""
                : thesaurus.getWordFamiliarChinese();
        String rootEnglish = thesaurus.getRootEnglish() == null ? ""
                : thesaurus.getRootEnglish();
        String rootEnglishChinese = thesaurus.getRootEnglishChinese() == null ? ""
                : thesaurus.getRootEnglishChinese();
        String otherFormsText = thesaurus.getOtherForms() == null ? ""
                : thesaurus.getOtherForms();
        simpleWord.setText(familiar + "  " + familiarChinese);
        memorizeRoot.setText(rootEnglish + " " + rootEnglishChinese);
        otherForms.setText(otherFormsText);
        setWord();
    }

    private void setWord() {
        // Button images mark the ends of the root: at the last index next uses next_btn_1, at
        // index 0 previous uses previous_btn_1, and in between both use the _2 images. A root with
        // a single word matches the first branch, so its previous button keeps previous_btn_2.
        if (thesaurusList.size() - 1 == word) {
            memorize_next_word
                    .setBackgroundResource(R.drawable.next_btn_1);
            memorize_last_word
                    .setBackgroundResource(R.drawable.previous_btn_2);
        } else if (word == 0) {
            memorize_last_word
                    .setBackgroundResource(R.drawable.previous_btn_1);
            memorize_next_word
                    .setBackgroundResource(R.drawable.next_btn_2);
        } else {
            memorize_last_word
                    .setBackgroundResource(R.drawable.previous_btn_2);
            memorize_next_word
                    .setBackgroundResource(R.drawable.next_btn_2);
        }
        // The word-book icon is set from storage each time a word is shown; memorize_wordbook
        // later reads this icon back as the current state.
        if (wordBookManager.isBooks(thesaurusList.get(word).getId())) {
            wdImageView.setImageResource(R.drawable.remove_btn);
        } else {
            wdImageView.setImageResource(R.drawable.add_btn);
        }
        Log.i(TAG, "thesaurusList.get(" + word + ")="
                + thesaurusList.get(word).getId() + " wordPage=" + wordPage);
        String relationEnglish = thesaurusList.get(word).getRelationEnglish() == null ? ""
                : thesaurusList.get(word).getRelationEnglish();
        String relationChinese = thesaurusList.get(word).getRelationChinese() == null ? ""
                : thesaurusList.get(word).getRelationChinese();
        String MemoryMethod = thesaurusList.get(word).getMemoryMethod() == null ? ""
                : thesaurusList.get(word).getMemoryMethod();
        String synonymsOrDerivativeWords = thesaurusList.get(word)
                .getSynonymsOrDerivativeWords() == null ? "" : thesaurusList
                .get(word).getSynonymsOrDerivativeWords();
        String exampleText = thesaurusList.get(word).getExample() == null ? ""
                : thesaurusList.get(word).getExample();
        memorizeWord.setText(relationEnglish);
        memorizeWordChinese.setText(relationChinese);
        // The counter is 1-based: the int addition runs before the string join, so index 2 of 5
        // words shows "3/5".
        advancedVocabulary.setText(word + 1 + "/" + thesaurusList.size());
        memoryMethod.setText(MemoryMethod);
        derivativeWords.setText(synonymsOrDerivativeWords);
        example.setText(exampleText);

        // Plays whichever slide was loaded last by afterViews, nextWord or lastWord.
        scrollView.startAnimation(anim);
    }

    private void intentHard() {

        // This screen's back-stack entry is popped first, so the hard fragment takes its place
        // instead of stacking on top; it receives the current wordPage to continue from.
        homeActivity.getSupportFragmentManager().popBackStack();
        Fragment fragment = new LsStudyHardToMemorizeFragment_();
        Bundle bundle = new Bundle();
        bundle.putLong("wordPage", wordPage);
        fragment.setArguments(bundle);
        homeActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_content, fragment).addToBackStack(null)
                .commit();
    }

    private void upData() {

        // Only a word still marked N is counted, so revisiting a learned word changes nothing
        // here.
        if (thesaurusList.get(word).getStatus().equals("N")) {
            thesaurusList.get(word).setStatus("Y");

            thesaurusManager.upDateStudy(thesaurusList.get(word));
            Log.i(TAG,
                    "将"
                            + thesaurusList.get(word).getRelationChinese()
                            + "插入复习表");

            thesaurusManager.insertReview(thesaurusList.get(word));
            // Saved before nextWord advances, so WORDPAGE and WORDINDEX point at the word just
            // learned.
            sharedPreferences.edit().putLong("WORDPAGE", wordPage).commit();
            sharedPreferences.edit().putInt("WORDINDEX", word).commit();

            // With no achievement record one is created with both counters at 1; otherwise the
            // total and today's count each go up by one.
            LsAchievement achievement = achievementManager.getUniqueAchievement();
            if (achievement == null) {
                achievement = new LsAchievement();
                achievement.setAllRecitativeWords(1);
                achievement.setTodayRecitativeWords(1);
            } else {
                achievement.setAllRecitativeWords(achievement
                        .getAllRecitativeWords() + 1);
                achievement.setTodayRecitativeWords(achievement
                        .getTodayRecitativeWords() + 1);
            }
            achievementManager.saveOrUpdateAchievement(achievement);


            Log.i(TAG,
                    "setsharedPreferences=" + sharedPreferences.getLong("WORDPAGE", 1));
            shareUtil.compulsory(homeActivity);
            // An equality test: the completion dialog appears only when today's count matches the
            // plan exactly, e.g. on the 30th word of a 30-word plan, not on later words.
            if (reviewManager.getTodayNum() == studyPlanManager.getUniqueStudyPlan().getEveryDayRecitativeWords()) {
                Dialog dialog = new Dialog(homeActivity);
                LsCompleteDialogItem completeDialogItem = LsCompleteDialogItem_.build(homeActivity);
                completeDialogItem.bind("今天的单词计划已经完成,\n您还想继续学习吗?", dialog, homeActivity);
                dialog.setContentView(completeDialogItem);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }

        }

    }

    /**
     * Runs on a background thread because it makes the HTTP post; sends effect as the position
     * parameter, logs the response, and does nothing when offline.
     */
    @Background
    void shareEffect(String effect) {
        if (application.checkConnect()) {
            Map<String, String> params = new HashMap<>();
            params.put("position", effect);
            String result = ApiUitl.httpPost(
                    "http://www.study-app.example:8035/LangStudy/api/report/shareEffect.do", params);
            Log.i("shareEffect", result);
        }
    }

}
