/*
 * Runs the UI steps of LsThesaurusManager on the main thread and its thesaurus sync on a
 * background thread, after wiring the inherited collaborator fields. init_ fills those fields from
 * the stored context, and rebind swaps the context and rebuilds them all. closeActivity, toast and
 * closeUpload are posted to a Handler on the main looper. Both syncThesaurus overloads are queued
 * on BackgroundExecutor. This lets the background sync safely call the UI-facing methods, which
 * then run later on the main thread.
 */
package com.belraren.study.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LsThesaurusManager_
    extends LsThesaurusManager
{

    private Context context_;
    /**
     * Bound to the main looper at construction, so posted work always runs on the UI thread
     * whichever thread calls in.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private LsThesaurusManager_(Context context) {
        context_ = context;
        init_();
    }

    public static LsThesaurusManager_ getInstance_(Context context) {
        return new LsThesaurusManager_(context);
    }

    /**
     * Builds a new DAO manager and new managers for each collaborator; none are shared with
     * managers created elsewhere.
     */
    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        studyPlanManager = LsStudyPlanManager_.getInstance_(context_);
        studentManager = LsStudentManager_.getInstance_(context_);
        reviewManager = LsReviewManager_.getInstance_(context_);
        daoManager = LsDaoManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void closeActivity(final Activity activity) {
        // Posting is asynchronous even when already on the main thread, so the activity closes
        // after the current message finishes, not before this method returns.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LsThesaurusManager_.super.closeActivity(activity);
            }
        }
        );
    }

    public void toast(final RelativeLayout upload) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LsThesaurusManager_.super.toast(upload);
            }
        }
        );
    }

    @SuppressLint("SimpleDateFormat")
    public void closeUpload(final Activity activity, final JSONObject json) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LsThesaurusManager_.super.closeUpload(activity, json);
            }
        }
        );
    }

    /**
     * Variant that syncs from a JSON array the caller already holds; the other overload takes only
     * the activity.
     */
    public void syncThesaurus(final JSONArray jsonArray, final Activity activity) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {

                try {
                    LsThesaurusManager_.super.syncThesaurus(jsonArray, activity);
                } catch (Throwable e) {
                    // Failures go to the default uncaught handler rather than being dropped by the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }

    public void syncThesaurus(final Activity activity) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {

                try {
                    LsThesaurusManager_.super.syncThesaurus(activity);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }
}
