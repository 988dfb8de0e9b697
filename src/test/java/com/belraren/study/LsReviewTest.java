/*
 * Exercises spaced review: words are studied on the home activity's study screen, their review
 * rows are then rewritten to chosen stages and back-dated days, and the know and don't-know
 * answers on the review screen are checked against the stage each row ends with. The helpers work
 * together: review looks up a word's single review row, and set rewrites its stage and date
 * through daysAgo before saving it through the review manager. The tests can then read the stored
 * stage after each click. The last test skips the screens and checks the manager's choice of due
 * words directly.
 */
package com.belraren.study;

import static com.belraren.study.LsStudyTest.next;
import static com.belraren.study.LsStudyTest.post;
import static com.belraren.study.LsStudyTest.text;
import static com.belraren.study.LsStudyTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.fragment.LsWordBookFragment_;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsDaoManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.pojo.LsReview;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** Review: the Ebbinghaus stages of the words studied. */
public class LsReviewTest extends LsTestSupport {

    /**
     * Today minus the given days, in the yyyy-MM-dd form that today() compares stored review times
     * with; 0 gives today, 1 yesterday.
     */
    private static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /**
     * Takes the first row whose wordId matches; a word with no review row yet makes get(0) throw,
     * so the word must be studied first.
     */
    private static LsReview review(long wordId) {
        return LsDaoManager_.getInstance_(context()).getReviewDao().queryForEq("wordId", wordId).get(0);
    }

    /**
     * Saves through the manager's saveOrUpdateReview rather than the DAO, so it serves both the
     * rows studying created and the new LsReview objects the third test builds.
     */
    private static void set(LsReview review, int stage, int daysAgo) {
        review.setStage(stage);
        review.setTime(daysAgo(daysAgo));
        LsReviewManager_.getInstance_(context()).saveOrUpdateReview(review);
    }

    @Test
    public void reviewFromHomeMovesEachWordsStageAndPostsTheCount() {
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        // The student needs an openId before post() can ask the server for this student's
        // achievement.
        LsSyncManager_.getInstance_(context()).syncStudent();
        waitFor(() -> LsStudyTest.openId() != null);
        click(home, R.id.studyBtn);
        // Four presses study the first four words of the plan, creating the review rows that set()
        // then overwrites.
        for (int i = 0; i < 4; i++) {
            next(home);
        }
        // studied some days ago: anachronism, chronological and pragmatic at stage 1, synchronous at stage 5
        for (long id : new long[] {22, 23, 25}) {
            set(review(id), 1, 1);
        }
        set(review(24), 5, 8);
        // Going back home sends the achievement to the server; the wait holds until the server
        // counts the 4 words.
        click(home, R.id.memorize_back);
        waitFor(() -> post("home/studyAchievement.do").contains("\"allRecitativeWords\":4"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.review_toast).getVisibility());
        click(home, R.id.reviewBtn);
        assertEquals("anachronism", text(home, R.id.review_word));
        assertEquals("1/4", text(home, R.id.review_progress));
        click(home, R.id.understanding); // know: the next stage, dated today
        assertEquals(2, (int) review(22).getStage());
        assertEquals(today(), review(22).getTime());
        click(home, R.id.incognizance); // don't know: the word's details under its root...
        assertEquals("chronological", text(home, R.id.review_memorize_word));
        assertTrue(text(home, R.id.review_simple_word_content).startsWith("chronic"));
        click(home, R.id.review_memorize_next_word); // ...then on, the stage moved as the code has it
        assertEquals(2, (int) review(23).getStage());
        // After two answers the counter reads 3/4, so it gives the position of the word now on
        // screen.
        assertEquals("3/4", text(home, R.id.review_progress));
        click(home, R.id.understanding); // past stage 5 the word is done
        // Synchronous was set to stage 5 eight days ago; knowing it gives stage -1, the value the
        // third test treats as never due.
        assertEquals(-1, (int) review(24).getStage());
        click(home, R.id.incognizance);
        assertTrue(text(home, R.id.review_hard_words_content).startsWith("pragmatic"));
        click(home, R.id.review_hard_next); // the last word ends the review
        assertEquals("你已经复习完了所有单词", LsTestSupport.dialogText());
        assertEquals(2, (int) review(25).getStage());
        assertTrue(shown(home) instanceof LsHomeFragment_);
        // Back on home, the review count shows all 4 words answered and the toast is hidden, as
        // nothing is due now.
        assertEquals("4", text(home, R.id.achievement_review));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.review_toast).getVisibility());
        waitFor(() -> post("home/studyAchievement.do").contains("\"allReviewWords\":4"));
    }

    @Test
    public void nothingDueAndWordBookReviewLeaveStagesAlone() {
        LsHomeActivity_ home = homeWithPlan("SAT", 10);
        click(home, R.id.studyBtn);
        click(home, R.id.memorize_wordbook);
        next(home);
        click(home, R.id.memorize_back);
        // Studying gives the word stage 1 dated today, which is not due, so the review button only
        // shows a dialog and stays on home.
        click(home, R.id.reviewBtn); // a word studied today is not due
        assertEquals("暂时没有需要复习的单词", dialogText());
        assertTrue(shown(home) instanceof LsHomeFragment_);
        click(home, R.id.word_books);
        // The word book's review lists the word added by memorize_wordbook even though it is not
        // due.
        click(home, R.id.word_book_review);
        assertEquals("anachronism", text(home, R.id.review_word));
        assertEquals("1/1", text(home, R.id.review_progress));
        click(home, R.id.understanding);
        // The word book's review returns to the word book rather than home.
        assertTrue(shown(home) instanceof LsWordBookFragment_);
        // The stage stays 1 while the achievement's review count still rises to 1: word book
        // review counts without moving stages.
        assertEquals(1, (int) review(22).getStage());
        assertEquals(1, (int) LsAchievementManager_.getInstance_(context()).getUniqueAchievement().getAllReviewWords());
    }

    @Test
    public void dueWordsFollowTheStageAndTheDaysSinceStudied() {
        LsReviewManager_ reviews = LsReviewManager_.getInstance_(context());
        // Pairs of stage and days since studied. Due rows below are indices 3, 4, 5, 7 and 8:
        // stage 1 after 1 day, 2 after 1, 3 after 2, 4 after 3, 5 after 8. Not due are stage 1
        // after 0, 3 after 1, 5 after 7, 4 after 2 and -1 after 30.
        int[][] stageAndDays = {{1, 0}, {3, 1}, {5, 7}, {1, 1}, {2, 1}, {3, 2}, {4, 2}, {4, 3}, {5, 8}, {-1, 30}};
        for (int i = 0; i < stageAndDays.length; i++) {
            LsReview review = new LsReview();
            // Ids 0 to 9 and names w0 to w9 keep these rows apart from the bundled words.
            review.setWordId((long) i);
            review.setEnglish("w" + i);
            set(review, stageAndDays[i][0], stageAndDays[i][1]);
            // Checked once the third row is saved, while only not-yet-due rows exist.
            if (i == 2) {
                assertFalse(reviews.isReviews()); // none of the first three is due yet
                assertTrue(reviews.getReviewsWord().isEmpty());
            }
        }
        assertTrue(reviews.isReviews());
        List<String> due = new ArrayList<>();
        for (LsReview review : reviews.getReviewsWord()) {
            due.add(review.getEnglish());
        }
        // Due words come back in the order the rows were saved.
        assertEquals(Arrays.asList("w3", "w4", "w5", "w7", "w8"), due);
        assertEquals(9, reviews.getStudyNum()); // all but the finished word
        assertEquals(1, reviews.getTodayNum()); // stage 1 dated today
    }
}
