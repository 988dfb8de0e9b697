/*
 * Runs Robolectric tests of the 20-question word test. study() marks words as learned through
 * LsThesaurusManager, using the same calls the study screen makes. One test answers every question
 * and expects the score to be saved locally, posted to the server and shown at home. The other
 * checks that fewer than 20 studied words block the test, that the test's words and distractor
 * meanings are drawn correctly, and that leaving mid-test stores 0. serverScore reads the stored
 * result back from the server.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.activity.LsSplashActivity;
import com.belraren.study.fragment.LsExaminationFragment_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.fragment.LsResultsFragment_;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.pojo.LsThesaurus;
import com.belraren.study.util.ApiUitl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LsExaminationTest extends LsTestSupport {

    /**
     * Index i of CHOICES is the button whose meaning is shown in CHOICE_TEXTS[i]; both tests
     * depend on this alignment.
     */
    private static final int[] CHOICES = {R.id.examination_a, R.id.examination_b, R.id.examination_c, R.id.examination_d};
    private static final int[] CHOICE_TEXTS = {R.id.examination_a_chinese, R.id.examination_b_chinese,
            R.id.examination_c_chinese, R.id.examination_d_chinese};

    /** The launcher's run (the server's words, the student's openId), then home with a SAT plan. */
    private static LsHomeActivity_ launchedHome() {
        // Runs the splash screen until it starts its next activity, which loads the server's
        // words, then waits for the local student to receive an openId.
        nextStarted(Robolectric.buildActivity(LsSplashActivity.class).setup().get());
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        waitFor(() -> LsStudentManager_.getInstance_(home).getUniqueStudent().getOpenId() != null);
        return home;
    }

    /** Studies the words from..to-1 with the calls the study screen makes for each word it leaves. */
    private static List<LsThesaurus> study(Activity home, int from, int to) {
        LsThesaurusManager_ manager = LsThesaurusManager_.getInstance_(home);
        List<LsThesaurus> words = new ArrayList<>();
        for (LsThesaurus word : manager.findAll()) {
            // Words without English text are left out, so the from and to positions count only
            // words that have text.
            if (!word.getRelationEnglish().isEmpty()) {
                words.add(word);
            }
        }
        for (LsThesaurus word : words.subList(from, to)) {
            // Each word gets status "Y", a study update and a review entry, in that order. The
            // result is a subList view of the filtered list.
            word.setStatus("Y");
            manager.upDateStudy(word);
            manager.insertReview(word);
        }
        return words.subList(from, to);
    }

    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idles the main looper so the handlers the dialog click posts have run before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The score the server keeps for this student. */
    private static int serverScore(Activity home) {
        String openId = LsStudentManager_.getInstance_(home).getUniqueStudent().getOpenId();
        String answer = ApiUitl.httpPost("http://api.server.example:8035/LangStudy/api/home/studyAchievement.do",
                Collections.singletonMap("openId", openId));
        try {
            // A reply without data or finalTestScores raises an AssertionError carrying the raw
            // body.
            return new JSONObject(answer).getJSONObject("data").getInt("finalTestScores");
        } catch (JSONException e) {
            throw new AssertionError(answer, e);
        }
    }

    @Test
    public void testOfTwentyStudiedWordsScoresSavesAndPostsTheResult() {
        LsHomeActivity_ home = launchedHome();
        study(home, 0, 20);
        // Maps English to Chinese for every word, so each question's right option can be found by
        // its meaning.
        Map<String, String> meaning = new HashMap<>();
        for (LsThesaurus word : LsThesaurusManager_.getInstance_(home).findAll()) {
            meaning.put(word.getRelationEnglish(), word.getRelationChinese());
        }
        click(home, R.id.examinationBtn);
        assertTrue(shown(home) instanceof LsExaminationFragment_);
        Set<String> asked = new HashSet<>();
        for (int question = 1; question <= 20; question++) {
            String word = text(home, R.id.examination_words);
            assertTrue(word, asked.add(word));
            // The prompt must number the questions 1 to 20 in order out of 20, and no word may
            // repeat.
            assertTrue(text(home, R.id.examination_prompt).startsWith("总题数:20，当前第" + question + "题"));
            Set<String> options = new HashSet<>();
            int right = -1;
            for (int i = 0; i < 4; i++) {
                options.add(text(home, CHOICE_TEXTS[i]));
                if (text(home, CHOICE_TEXTS[i]).equals(meaning.get(word))) {
                    right = i;
                }
            }
            // The four options must be distinct, non-empty, and include the right meaning.
            assertEquals(4, options.size());
            assertTrue(right >= 0 && !options.contains(""));
            // The odd questions are answered right, the even ones wrong: 10 x 5 points.
            click(home, CHOICES[question % 2 == 1 ? right : (right + 1) % 4]);
            // Passes the one-second pause after each answer so the next question is on screen
            // before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> shown(home) instanceof LsResultsFragment_);
        // 10 right answers at 5 points each give 50, which must match on the results screen, in
        // the local achievement and on the server.
        assertEquals("50", text(home, R.id.results));
        assertEquals(50, (int) LsAchievementManager_.getInstance_(home).getUniqueAchievement().getFinalTestScores());
        waitFor(() -> serverScore(home) == 50);
        click(home, R.id.results_determine);
        waitFor(() -> shown(home) instanceof LsHomeFragment_);
        assertEquals("50", text(home, R.id.achievement_scores));
    }

    @Test
    public void testNeedsTwentyStudiedWordsAndLeavingItScoresNothing() {
        LsHomeActivity_ home = launchedHome();
        LsThesaurusManager_ manager = LsThesaurusManager_.getInstance_(home);
        Set<String> studied = new HashSet<>();
        for (LsThesaurus word : study(home, 0, 19)) {
            studied.add(word.getRelationEnglish());
        }
        // With 19 studied words there are no test words, and pressing the button shows the 20-word
        // warning instead.
        assertTrue(manager.getExaminationWord().isEmpty());
        click(home, R.id.examinationBtn);
        assertEquals("您需要至少学习20个单词才能开始测试", dialogText());
        clickInDialog(R.id.okDialogBtn);
        assertTrue(shown(home) instanceof LsHomeFragment_);

        studied.add(study(home, 19, 20).get(0).getRelationEnglish());
        // The test asks each studied word once; each question's three other choices are other words' meanings.
        Set<String> asked = new HashSet<>();
        for (LsThesaurus word : manager.getExaminationWord()) {
            asked.add(word.getRelationEnglish());
            // getChinese is called five times per word, and each call must return three distinct,
            // non-empty meanings, none of them the word's own.
            for (int i = 0; i < 5; i++) {
                Set<String> others = new HashSet<>(manager.getChinese(word.getId()));
                assertEquals(3, others.size());
                assertFalse(others.contains(word.getRelationChinese()) || others.contains(""));
            }
        }
        // After the 20th word is studied, the test words must be exactly the studied ones.
        assertEquals(studied, asked);
        click(home, R.id.examinationBtn);
        assertTrue(shown(home) instanceof LsExaminationFragment_);
        // every question answered, then the test is left within the last answer's one-second delay
        for (int question = 1; question <= 20; question++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            click(home, CHOICES[0]);
        }
        click(home, R.id.examination_back);
        assertEquals("你确定要退出吗？\n退出测试则不计算分数", dialogText());
        // Cancel keeps the test open; only OK, after the wait, returns home with a stored score of
        // 0.
        clickInDialog(R.id.cancelDialogBtn);
        assertTrue(shown(home) instanceof LsExaminationFragment_);
        click(home, R.id.examination_back);
        dialogText();
        clickInDialog(R.id.okDialogBtn);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown(home) instanceof LsHomeFragment_);
        assertEquals(0, (int) LsAchievementManager_.getInstance_(home).getUniqueAchievement().getFinalTestScores());
    }
}
