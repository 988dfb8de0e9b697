package com.belraren.study;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.dao.LsDBHelper;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StudyServer;

/** Base of the app's tests: the stand-in server, the main looper and the app's shared database helper. */
@RunWith(LsTestRunner.class)
public abstract class LsTestSupport {

    @Before
    public void startServer() {
        StudyServer.start();
    }

    @After
    public void closeDatabase() {
        pause(200);
        shadowOf(Looper.getMainLooper()).idle();
        OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), LsDBHelper.class).close();
        OpenHelperManager.setHelper(null);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            pause(20);
        }
        fail("condition not reached");
    }

    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The home activity, after the start-up's first run has copied the words. */
    protected static LsHomeActivity_ home() {
        LsHomeActivity_ activity = Robolectric.buildActivity(LsHomeActivity_.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The home activity past the guide, with a study plan saved through the app's plan manager. */
    protected static LsHomeActivity_ homeWithPlan(String category, int everyDay) {
        context().getSharedPreferences("LSFIRST", Context.MODE_PRIVATE).edit().putBoolean("GUIDE", true).commit();
        LsStudyPlanManager_.getInstance_(context()).saveOrUpdateStudyPlan(category, everyDay);
        return home();
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest dialog's okDialogTxt, once one is shown. */
    protected static String dialogText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.okDialogTxt)).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Posts to the stand-in server (what the app posted is read back this way); the answer's text. */
    protected static String server(String path, String... keysAndValues) {
        java.util.Map<String, String> params = new java.util.HashMap<String, String>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return com.belraren.study.util.ApiUitl.httpPost("http://127.0.0.1:8035/LangStudy/api/" + path, params);
    }

    /** A local student with an openId, as the start-up's student sync leaves one. */
    protected static void signedInAs(String openId) {
        com.belraren.study.pojo.LsStudent student = new com.belraren.study.pojo.LsStudent();
        student.setOpenId(openId);
        com.belraren.study.manager.LsStudentManager_.getInstance_(context()).saveOrUpdateStudent(student);
    }

    /** Like waitFor, while the main looper's clock runs on, so delayed posts (@UiThread(delay = ...)) come due. */
    protected static void waitForDelayed(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The text of the next OkDialogItem shown (delayed posts included), after closing it with its button. */
    protected static String answer() {
        waitForDelayed(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.okDialogTxt)).getText().toString();
        dialog.findViewById(R.id.okDialogBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static java.util.List<String> english(java.util.List<com.belraren.study.pojo.LsThesaurus> words) {
        java.util.List<String> english = new java.util.ArrayList<>();
        for (com.belraren.study.pojo.LsThesaurus word : words) {
            english.add(word.getRelationEnglish());
        }
        return english;
    }
}
