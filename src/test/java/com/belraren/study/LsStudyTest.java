/*
 * Exercises the study screens and the managers behind them, and supplies static helpers that other
 * tests import. next presses the right next button for whichever study fragment shows, and today
 * formats the date the way review times are compared. openId and post query the server as the
 * synced student, and clickDialog presses a button in the latest dialog. The tests follow root and
 * hard words to the daily target and the end of the words, and step back past a word with no root.
 * They also check index lookups in the thesaurus manager and the share rules that hold study,
 * whose pending key rule() reads from the LSFIRST preferences.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.fragment.LsStudyHardToMemorizeFragment_;
import com.belraren.study.fragment.LsStudyMemorizeByRootFragment_;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsDaoManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsStudyRuleManager_;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.manager.LsWordBookManager_;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.pojo.LsSatThesaurus;
import com.belraren.study.pojo.LsThesaurus;
import com.belraren.study.util.ApiUitl;
import com.belraren.study.wxapi.WXEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Studying words (the bundled SAT words: root chronic with 3 words, then the hard word pragmatic, ...). */
public class LsStudyTest extends LsTestSupport {

    /**
     * Base that post() appends endpoint paths to.
     */
    static final String API = "http://www.study-server.example:8035/LangStudy/api/";

    /** Clicks the next-word button of the study screen shown. */
    static void next(LsHomeActivity_ home) {
        // Hard words show in their own fragment with a different next button, so callers need not
        // know which screen is up.
        click(home, shown(home) instanceof LsStudyHardToMemorizeFragment_ ? R.id.hard_next_word : R.id.memorize_next_word);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String openId() {
        // Null until the student has been synced, which is why tests wait on it before calling
        // post.
        return LsStudentManager_.getInstance_(context()).getUniqueStudent().getOpenId();
    }

    static String post(String endpoint) {
        // Sends only the openId as form data, so each endpoint used here must find the student
        // from it alone.
        return ApiUitl.httpPost(API + endpoint, Collections.singletonMap("openId", openId()));
    }

    static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static String rule() {
        // The key of the rule now holding study; the tests compare it with "" once a rule is
        // released.
        return context().getSharedPreferences("LSFIRST", 0).getString("RULE", "");
    }

    @Test
    public void studyGoesThroughRootAndHardWordsToTheDailyTargetAndEndsOnTheLastWord() {
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        click(home, R.id.studyBtn);
        assertTrue(shown(home) instanceof LsStudyMemorizeByRootFragment_);
        assertEquals("anachronism", text(home, R.id.memorize_word));
        // Gives the word's position among the three words of its root.
        assertEquals("1/3", text(home, R.id.memorize_advanced_vocabulary_content));
        assertTrue(text(home, R.id.memorize_simple_word_content).startsWith("chronic"));
        click(home, R.id.memorize_wordbook);
        LsWordBookManager_ book = LsWordBookManager_.getInstance_(context());
        // 22 is anachronism's id.
        assertTrue(book.isBooks(22));
        next(home);
        // the word left is studied: a review row at stage 1 dated today, and today's count is 1
        assertEquals("chronological", text(home, R.id.memorize_word));
        LsReview review = LsDaoManager_.getInstance_(context()).getReviewDao().queryForEq("wordId", 22L).get(0);
        assertEquals(1, (int) review.getStage());
        assertEquals(today(), review.getTime());
        LsReviewManager_ reviews = LsReviewManager_.getInstance_(context());
        assertEquals(1, reviews.getTodayNum());
        assertEquals(1, (int) LsAchievementManager_.getInstance_(context()).getUniqueAchievement().getTodayRecitativeWords());
        next(home);
        next(home);
        assertTrue(shown(home) instanceof LsStudyHardToMemorizeFragment_);
        assertTrue(text(home, R.id.hard_words_content).startsWith("pragmatic"));
        // Going back from the hard word returns to synchronous, the last word of the root.
        click(home, R.id.hard_last_word);
        assertEquals("synchronous", text(home, R.id.memorize_word));
        assertEquals("3/3", text(home, R.id.memorize_advanced_vocabulary_content));
        next(home); // a word studied before counts once
        // Counted once each: anachronism, chronological and synchronous; the second pass over
        // synchronous adds nothing.
        assertEquals(3, reviews.getTodayNum());
        click(home, R.id.hard_wordbook);
        assertTrue(book.isBooks(25));
        for (int i = 4; i <= 30; i++) {
            next(home);
        }
        // the 30th word meets the plan's 30 a day: the complete dialog; 继续学习 goes on to the 31st
        assertEquals("今天的单词计划已经完成,\n您还想继续学习吗?", dialogText());
        clickDialog(R.id.okDialogBtn);
        assertEquals("repel", text(home, R.id.memorize_word));
        next(home);
        assertTrue(text(home, R.id.hard_words_content).startsWith("sanguine"));
        next(home); // only GMAT roots follow the last SAT word: it stays on screen, with the dialog
        assertEquals("你已经学完了所有单词", dialogText());
        assertTrue(text(home, R.id.hard_words_content).startsWith("sanguine"));
        click(home, R.id.hard_last_word);
        assertEquals("repel", text(home, R.id.memorize_word));
        click(home, R.id.memorize_back);
        // 30 words plus repel and sanguine studied after choosing to go on.
        assertEquals("32/30", text(home, R.id.achievement_today));
        click(home, R.id.studyBtn); // resumes at the last word studied, and the end holds again
        next(home);
        assertTrue(text(home, R.id.hard_words_content).startsWith("sanguine"));
    }

    @Test
    public void steppingBackPassesOverAWordWhoseRootIsMissing() {
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        LsSatThesaurus orphan = new LsSatThesaurus(); // a word the server sent without its root, listed first
        orphan.setId(999L);
        orphan.setType("M");
        orphan.setWordFamiliar("");
        orphan.setRelationEnglish("orphan");
        orphan.setRelationId(998L);
        orphan.setOrderNum(0);
        // Order 0 puts the orphan before anachronism, and its root 998 does not exist, so stepping
        // back finds no earlier word and shows the first-word dialog.
        LsDaoManager_.getInstance_(context()).getSatThesaurusDao().create(orphan);
        click(home, R.id.studyBtn);
        assertEquals("anachronism", text(home, R.id.memorize_word));
        click(home, R.id.memorize_last_word);
        assertEquals("已经是第一个单词了", dialogText());
        assertEquals("anachronism", text(home, R.id.memorize_word));
    }

    @Test
    public void nextWordIsTheEntryAtThatIndexInThePlansCategory() {
        LsStudyPlanManager_ plans = LsStudyPlanManager_.getInstance_(context());
        LsThesaurusManager_ words = LsThesaurusManager_.getInstance_(context());
        plans.saveOrUpdateStudyPlan("SAT", 5);
        assertEquals("chronic", words.getNextWord(0).getWordFamiliar());
        LsThesaurus word = words.getNextWord(1);
        assertEquals("anachronism", word.getRelationEnglish());
        assertEquals("M", word.getType());
        assertEquals("chronic", words.getRoot(word.getRelationId()).getWordFamiliar());
        assertEquals(Arrays.asList("anachronism", "chronological", "synchronous"), english(words.getRootWord(21L)));
        assertEquals("H", words.getNextWord(4).getType());
        assertEquals("pragmatic", words.getNextWord(4).getRelationEnglish());
        assertNull(words.getNextWord(-1));
        assertNull(words.getNextWord(48));
        plans.deleteStudyPlanForLocal();
        plans.saveOrUpdateStudyPlan("GMAT", 5);
        assertEquals("confident", words.getNextWord(8).getWordFamiliar());
        assertEquals("fidelity", words.getNextWord(9).getRelationEnglish());
        assertEquals("corroborate", words.getNextWord(12).getRelationEnglish());
        assertEquals("H", words.getNextWord(12).getType());
        // Under GMAT, the SAT root 21 has no words, and the result is null rather than an empty
        // list.
        assertNull(words.getRootWord(21L));
        assertNull(words.getNextWord(48));
    }

    @Test
    public void studyRulesHoldStudyUntilShared() {
        LsSyncManager_ sync = LsSyncManager_.getInstance_(context());
        sync.syncStudent();
        waitFor(() -> openId() != null);
        sync.syncStudyRule(); // as signing in does
        LsStudyRuleManager_ rules = LsStudyRuleManager_.getInstance_(context());
        // The three unshared rules must be stored locally before study begins.
        waitFor(() -> rules.getFalseRule().size() == 3);
        LsHomeActivity_ home = homeWithPlan("SAT", 20);
        click(home, R.id.studyBtn);
        for (int i = 0; i < 3; i++) {
            next(home);
        }
        // 3 words reach the first rule: its dialog at once; it may be cancelled
        assertEquals("我正在用词根记单词，已经学会了3个新单词，一起来学习吧！", dialogText());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancelDialogBtn).getVisibility());
        next(home); // held while the rule stands
        assertTrue(text(home, R.id.hard_words_content).startsWith("pragmatic"));
        clickDialog(R.id.cancelDialogBtn);
        // Cancelling clears the pending rule and marks it shared, and the server then stops
        // listing it.
        assertEquals("", rule());
        assertTrue(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_FIRST").getIsShare());
        waitFor(() -> !post("home/studyRule.do").contains("LIMIT_STUDY_WORD_FIRST"));
        for (int i = 0; i < 3; i++) {
            next(home);
        }
        // Three more words set the second rule pending, but its dialog waits for the next press.
        assertEquals("LIMIT_STUDY_WORD_SECOND", rule());
        next(home); // held; this try shows the second rule's dialog, whose button shares
        assertEquals("verdict", text(home, R.id.memorize_word));
        assertEquals("我已经学会了6个新单词，和我一起背单词吧！", dialogText());
        clickDialog(R.id.okDialogBtn);
        // Its share button starts the WeChat answer activity and clears the pending rule.
        assertEquals(WXEntryActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("", rule());
        waitFor(() -> !post("home/studyRule.do").contains("LIMIT_STUDY_WORD_SECOND"));
        // Five more presses bring the count to 10, the third rule's limit.
        for (int i = 0; i < 5; i++) {
            next(home);
        }
        // the third rule is a must: no cancel, and sharing alone does not free study (WeChat's answer does)
        assertEquals("我已经学会了10个新单词，快来挑战我吧！", dialogText());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.cancelDialogBtn).getVisibility());
        clickDialog(R.id.okDialogBtn);
        assertEquals(WXEntryActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("LIMIT_STUDY_WORD_THIRD", rule());
        assertFalse(rules.getUniqueStudyRule("LIMIT_STUDY_WORD_THIRD").getIsShare());
        click(home, R.id.memorize_back);
        // Study held by a rule cannot be reopened from home either.
        click(home, R.id.studyBtn); // home's study button shows the rule's dialog instead
        assertTrue(shown(home) instanceof LsHomeFragment_);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("分享后才能继续学习", text(ShadowDialog.getLatestDialog(), R.id.shareDialogTitle));
    }

    /**
     * Reads a TextView inside a dialog; the cast fails if the id names another kind of view.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
