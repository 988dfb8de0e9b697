/*
 * Tests the first-run guide, the study plan screen and the plan actions in the home menu,
 * combining UI clicks with checks on the plan stored through the DAO and on the plan posted to the
 * server. popupClick reaches views in popup windows, which sit outside the activity's view tree.
 * inDays builds an expected finish date in the same text form the app shows, and plan reads the
 * single stored plan. The finish-date rule, whole days of words plus fifteen, is checked both
 * directly and through the screens. Emptying a plan is shown to also clear reading position,
 * reviews, word book, today's progress and word status, and to post an empty category.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.fragment.LsGuideFragment_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.fragment.LsStudyPlanFragment_;
import com.belraren.study.manager.LsDaoManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.pojo.LsReview;
import com.belraren.study.pojo.LsSatThesaurus;
import com.belraren.study.pojo.LsStudyPlan;
import com.belraren.study.pojo.LsWordBook;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LsGuideAndPlanTest extends LsTestSupport {

    /** Clicks a view of the shown popup window. */
    static void popupClick(int id) {
        // A popup has its own window, so the method searches the root of every window Robolectric
        // tracks. Only a view that is currently shown counts. After the click the main looper is
        // idled so its effects have run before the caller asserts. If no window holds a shown view
        // with this id, the test fails.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no popup shows the view");
    }

    /**
     * Shifts today by the given number of days and formats the date with the same pattern as the
     * plan's finish date, because the asserts compare the two as text. For example, inDays(15) is
     * the date fifteen days from now.
     */
    static String inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime());
    }

    static LsStudyPlan plan() {
        return LsStudyPlanManager_.getInstance_(context()).getUniqueStudyPlan();
    }

    @Test
    public void guidePagesThroughFourImagesThenOpensPlan() {
        // With no GUIDE flag the guide is shown, and it sets the flag to true at once.
        LsHomeActivity_ home = home();
        assertTrue(shown(home) instanceof LsGuideFragment_);
        assertTrue(context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).getBoolean("GUIDE", false));
        ViewPager pager = (ViewPager) home.findViewById(R.id.guideViewPager);
        assertEquals(4, pager.getAdapter().getCount());
        Set<Integer> images = new HashSet<Integer>();
        View button = null;
        // ViewPager keeps neighbouring pages as children, so all children are scanned on every
        // page. Their images are gathered in a set, and the check requires that only the
        // userguide4 page shows the button.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                View item = pager.getChildAt(i);
                int image = shadowOf(((ImageView) item.findViewById(R.id.guideImg)).getDrawable()).getCreatedFromResId();
                images.add(image);
                View guideBtn = item.findViewById(R.id.guideBtn);
                assertEquals(image == R.drawable.userguide4, guideBtn.getVisibility() == View.VISIBLE);
                if (image == R.drawable.userguide4) {
                    button = guideBtn;
                }
            }
        }
        // Paging through 0 to 3 leaves the pager on its last item.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(new HashSet<Integer>(Arrays.asList(R.drawable.userguide1, R.drawable.userguide2,
                R.drawable.userguide3, R.drawable.userguide4)), images);
        // The button is non-null here because the set check above proves the userguide4 page was
        // seen.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof LsStudyPlanFragment_);
        assertEquals("home", shown(home).getArguments().getString("from"));
        assertTrue(home.findViewById(R.id.study_plan_sat).isShown());
        assertTrue(home.findViewById(R.id.study_plan_gmat).isShown());
    }

    @Test
    public void noPlanShowsPlanScreenWhereSatAtFiftySavesAndPostsPlan() {
        signedInAs("plan-sat");
        // Marking the guide as seen skips it, so with no plan stored the plan screen comes up
        // directly.
        context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).edit().putBoolean("GUIDE", true).commit();
        LsHomeActivity_ home = home();
        assertTrue(shown(home) instanceof LsStudyPlanFragment_);
        click(home, R.id.study_plan_gmat);
        assertEquals("GMAT", text(home, R.id.plan_lexicon));
        click(home, R.id.study_plan_sat);
        assertEquals("SAT", text(home, R.id.plan_lexicon));
        click(home, R.id.study_plan_word_num);
        popupClick(R.id.word_fifty);
        assertEquals("50", text(home, R.id.study_plan_word_num));
        assertEquals("50", text(home, R.id.plan_num));
        int shownTotal = Integer.parseInt(text(home, R.id.plan_lexicon_num));
        // The expected finish date is the total divided by 50, rounded down, plus fifteen days;
        // 3000 words would give 60 + 15 = 75 days.
        assertEquals(inDays(shownTotal / 50 + 15), text(home, R.id.plan_time));
        click(home, R.id.confirmBtn);
        assertTrue(shown(home) instanceof LsHomeFragment_);
        LsStudyPlan plan = plan();
        // The plan's total must equal the number of rows in the SAT word table.
        int total = (int) LsDaoManager_.getInstance_(context()).getSatThesaurusDao().countOf();
        assertEquals("SAT", plan.getWordCatogory());
        assertEquals(50, plan.getEveryDayRecitativeWords().intValue());
        assertEquals(total, plan.getTotalWords().intValue());
        assertEquals(inDays(total / 50 + 15), plan.getFinishDate());
        // Waits until the server holds the new plan, which shows the plan was posted.
        waitFor(() -> server("personalCenter/studyPlan.do", "openId", "plan-sat")
                .contains("\"wordCatogory\":\"SAT\",\"everyDayRecitativeWords\":50"));
    }

    @Test
    public void finishDateIsWholeDaysOfWordsPlusFifteen() {
        LsStudyPlanManager_ manager = LsStudyPlanManager_.getInstance_(context());
        // Integer division drops a partial day: 100 / 30 = 3, plus 15 gives 18. With 29 / 30 = 0
        // the result is just 15.
        assertEquals(inDays(18), manager.computeFinishDate(100, 30));
        assertEquals(inDays(15), manager.computeFinishDate(29, 30));
    }

    @Test
    public void menuModifyKeepsCategoryAndUpdatesDailyWords() {
        signedInAs("plan-menu");
        LsHomeActivity_ home = homeWithPlan("GMAT", 30);
        // Waits for the initial plan to reach the server so that the later wait sees the update,
        // not the original post.
        waitFor(() -> server("personalCenter/studyPlan.do", "openId", "plan-menu").contains("GMAT"));
        click(home, R.id.modify_plan);
        assertEquals("menu", shown(home).getArguments().getString("from"));
        assertEquals("GMAT", text(home, R.id.study_plan_category));
        assertEquals("30", text(home, R.id.study_plan_word_num));
        // Opened from the menu with a plan in place, the category is fixed, so the SAT choice is
        // hidden.
        assertEquals(View.GONE, home.findViewById(R.id.study_plan_sat).getVisibility());
        click(home, R.id.study_plan_word_num);
        popupClick(R.id.word_oneHundred);
        click(home, R.id.confirmBtn);
        assertTrue(shown(home) instanceof LsHomeFragment_);
        // Modifying updates the existing plan row instead of adding a second one.
        assertEquals(1, LsDaoManager_.getInstance_(context()).getStudyPlanDao().countOf());
        LsStudyPlan plan = plan();
        assertEquals("GMAT", plan.getWordCatogory());
        assertEquals(100, plan.getEveryDayRecitativeWords().intValue());
        assertEquals(inDays(plan.getTotalWords() / 100 + 15), plan.getFinishDate());
        // Today's progress is now shown against the new daily count of 100.
        assertEquals("0/100", text(home, R.id.achievement_today));
        waitFor(() -> server("personalCenter/studyPlan.do", "openId", "plan-menu")
                .contains("\"everyDayRecitativeWords\":100"));
        // a plan saved in the other category (the plan screen's choice, after a sign-in brought a plan) takes it
        LsStudyPlanManager_.getInstance_(context()).saveOrUpdateStudyPlan("SAT", 100);
        // Saving with the other category replaces the stored category and posts it to the server
        // as well.
        assertEquals("SAT", plan().getWordCatogory());
        waitFor(() -> server("personalCenter/studyPlan.do", "openId", "plan-menu").contains("SAT"));
    }

    @Test
    public void menuModifyWithoutPlanOffersBothCategories() {
        context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).edit().putBoolean("GUIDE", true).commit();
        LsHomeActivity_ home = home();
        click(home, R.id.modify_plan);
        assertEquals("menu", shown(home).getArguments().getString("from"));
        assertTrue(home.findViewById(R.id.study_plan_sat).isShown());
        assertTrue(home.findViewById(R.id.study_plan_gmat).isShown());
        // With no plan stored, the screen offers both categories and preselects 30 words a day.
        assertEquals("30", text(home, R.id.plan_num));
    }

    @Test
    public void emptyPlanAsksThenClearsPlanAndProgress() {
        signedInAs("plan-empty");
        LsHomeActivity_ home = homeWithPlan("SAT", 30);
        waitFor(() -> server("personalCenter/studyPlan.do", "openId", "plan-empty").contains("SAT"));
        SharedPreferences preferences = context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE);
        // Seeds a reading position, a review, a word-book entry, today's progress and a studied
        // status for word 22, so the test can see each of them cleared.
        preferences.edit().putLong("WORDPAGE", 7).putInt("WORDINDEX", 2).commit();
        LsDaoManager_ dao = LsDaoManager_.getInstance_(context());
        LsReview review = new LsReview();
        review.setWordId(22L);
        review.setTime("2020-01-01");
        review.setStage(1);
        dao.getReviewDao().create(review);
        LsWordBook book = new LsWordBook();
        book.setWordId(22L);
        dao.getWordBookDao().create(book);
        LsAchievement achievement = dao.getAchievementDao().queryForAll().get(0);
        achievement.setTodayRecitativeWords(5);
        dao.getAchievementDao().update(achievement);
        LsSatThesaurus word = dao.getSatThesaurusDao().queryForId(22L);
        word.setStatus("Y");
        dao.getSatThesaurusDao().update(word);
        click(home, R.id.empty_plan);
        assertEquals("确定要清空学习计划吗？", dialogText());
        // Cancelling closes the dialog and leaves the plan untouched.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelDialogBtn).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("SAT", plan().getWordCatogory());
        click(home, R.id.empty_plan);
        ShadowDialog.getLatestDialog().findViewById(R.id.okDialogBtn).performClick();
        // Idling runs the work queued by the OK click before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(home) instanceof LsStudyPlanFragment_);
        assertEquals("home", shown(home).getArguments().getString("from"));
        assertNull(plan().getWordCatogory());
        // Emptying resets the reading position to zero, deletes all reviews and word-book rows,
        // zeroes today's count and marks word 22 as unstudied again.
        assertEquals(0, preferences.getLong("WORDPAGE", -1));
        assertEquals(0, preferences.getInt("WORDINDEX", -1));
        assertEquals(0, dao.getReviewDao().countOf());
        assertEquals(0, dao.getWordBookDao().countOf());
        assertEquals(0, dao.getAchievementDao().queryForAll().get(0).getTodayRecitativeWords().intValue());
        assertEquals("N", dao.getSatThesaurusDao().queryForId(22L).getStatus());
        // The server receives the emptied plan as an empty category string.
        waitFor(() -> server("personalCenter/studyPlan.do", "openId", "plan-empty")
                .contains("\"wordCatogory\":\"\""));
    }
}
