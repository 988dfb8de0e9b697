/*
 * Checks the home dashboard's figures, its review alert, and how achievement and plan are synced
 * with the server. The achievement and review helpers seed local rows through the DAO before the
 * home screen opens, so the screen reads them when it starts. today uses the same date form as
 * review times and the FinallyStudyTime preference. The tests cover the reset of today's count on
 * a new day, the zero achievement created on first start, and the sign-in sync that takes server
 * data only when nothing is stored locally.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.manager.LsDaoManager_;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.pojo.LsStudyPlan;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Test;

public class LsHomeDashboardTest extends LsTestSupport {

    static LsDaoManager_ dao() {
        return LsDaoManager_.getInstance_(context());
    }

    /**
     * Stores one achievement row. The dashboard shows the today value against the plan's daily
     * count, for example 3/30.
     */
    static LsAchievement achievement(int today, int all, int review, int score) {
        LsAchievement achievement = new LsAchievement();
        achievement.setTodayRecitativeWords(today);
        achievement.setAllRecitativeWords(all);
        achievement.setAllReviewWords(review);
        achievement.setFinalTestScores(score);
        dao().getAchievementDao().create(achievement);
        return achievement;
    }

    /**
     * Adds a review of word 22. In these tests a past date at stage 1 raises the alert, while
     * today's date at stage 1 and a past date at stage -1 do not.
     */
    static void review(String time, int stage) {
        LsReview review = new LsReview();
        review.setWordId(22L);
        review.setTime(time);
        review.setStage(stage);
        dao().getReviewDao().create(review);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void dashboardShowsFiguresAndReviewAlertAndSyncsAchievement() {
        signedInAs("dash-sync");
        // The server starts with 9 words and 4 reviews, while the local row holds 2 words and 12
        // reviews.
        server("studyAndReview/addRecitativeWordsNum.do", "openId", "dash-sync", "recitativeWordNum", "9");
        server("studyAndReview/addReviewWordsNum.do", "openId", "dash-sync", "reviewWordsNum", "4");
        achievement(3, 2, 12, 80);
        review("2020-01-01", 1);
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        assertEquals("3/30", text(home, R.id.achievement_today));
        assertEquals("2", text(home, R.id.achievement_recitative));
        assertEquals("12", text(home, R.id.achievement_review));
        assertEquals("80", text(home, R.id.achievement_scores));
        assertEquals(View.VISIBLE, home.findViewById(R.id.review_toast).getVisibility());
        assertEquals(R.drawable.reivision_alert_btn,
                shadowOf(((ImageView) home.findViewById(R.id.reviewBtn)).getDrawable()).getCreatedFromResId());
        // fewer words locally than on the server: the server's count is taken; more reviews: the difference is posted
        waitFor(() -> server("home/studyAchievement.do", "openId", "dash-sync").contains("\"allReviewWords\":12"));
        // The local word count rises to the server's 9. The local reviews stay at 12, and the
        // server reaches 12 when the difference of 8 is added to its 4.
        waitFor(() -> dao().getAchievementDao().queryForAll().get(0).getAllRecitativeWords() == 9);
        assertEquals(12, dao().getAchievementDao().queryForAll().get(0).getAllReviewWords().intValue());
        assertEquals(1, dao().getAchievementDao().countOf());
    }

    @Test
    public void newDayResetsTodayAndNoDueReviewHidesAlert() {
        SharedPreferences preferences = context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
        // A last study date in the past makes this start count as a new day: today's count resets
        // to 0 and today's date is stored.
        preferences.edit().putString("FinallyStudyTime", "2000-01-01").commit();
        achievement(6, 40, 7, 90);
        review(today(), 1);
        review("2020-01-01", -1);
        LsHomeActivity_ home = homeWithPlan("GMAT", 50);
        assertEquals("0/50", text(home, R.id.achievement_today));
        assertEquals("40", text(home, R.id.achievement_recitative));
        assertEquals(0, dao().getAchievementDao().queryForAll().get(0).getTodayRecitativeWords().intValue());
        assertEquals(today(), preferences.getString("FinallyStudyTime", ""));
        assertEquals(View.INVISIBLE, home.findViewById(R.id.review_toast).getVisibility());
        assertEquals(R.drawable.revisvion_btn,
                shadowOf(((ImageView) home.findViewById(R.id.reviewBtn)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void firstDashboardStartsAchievementAtZero() {
        // No achievement is seeded, so the dashboard creates a single row with zero figures.
        LsHomeActivity_ home = homeWithPlan("SAT", 100);
        assertEquals("0/100", text(home, R.id.achievement_today));
        assertEquals("0", text(home, R.id.achievement_scores));
        assertEquals(1, dao().getAchievementDao().countOf());
    }

    @Test
    public void signInSyncTakesServerPlanAndAchievementOnlyWhenNoneLocal() {
        signedInAs("dash-signin");
        server("personalCenter/editStudyPlan.do", "openId", "dash-signin", "wordCatogory", "GMAT",
                "everyDayRecitativeWords", "200");
        server("test/updateScore.do", "openId", "dash-signin", "scores", "77");
        LsSyncManager_ sync = LsSyncManager_.getInstance_(context());
        // Running background tasks inline makes each sync finish before the next line. The finally
        // block restores the default executor so other tests keep asynchronous behaviour.
        BackgroundExecutor.setExecutor(Runnable::run);
        try {
            sync.syncStudyPlan();
            sync.syncAchievement();
            LsStudyPlan plan = dao().getStudyPlanDao().queryForAll().get(0);
            assertEquals("GMAT", plan.getWordCatogory());
            assertEquals(200, plan.getEveryDayRecitativeWords().intValue());
            assertEquals(77, dao().getAchievementDao().queryForAll().get(0).getFinalTestScores().intValue());
            // The server data changes and the syncs run again, but since local rows now exist, the
            // asserts after the block still see GMAT and 77, each held in a single row.
            server("personalCenter/editStudyPlan.do", "openId", "dash-signin", "wordCatogory", "SAT",
                    "everyDayRecitativeWords", "30");
            server("test/updateScore.do", "openId", "dash-signin", "scores", "10");
            sync.syncStudyPlan();
            sync.syncAchievement();
        } finally {
            BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        }
        assertEquals(1, dao().getStudyPlanDao().countOf());
        assertEquals("GMAT", dao().getStudyPlanDao().queryForAll().get(0).getWordCatogory());
        assertEquals(1, dao().getAchievementDao().countOf());
        assertEquals(77, dao().getAchievementDao().queryForAll().get(0).getFinalTestScores().intValue());
    }
}
