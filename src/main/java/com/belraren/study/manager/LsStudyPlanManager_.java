/*
 * Extends LsStudyPlanManager with dependency wiring and background dispatch. The constructor and
 * rebind fill every injected field of the parent from one Context. The two overridden network
 * methods run the parent's body as a task on BackgroundExecutor instead of on the calling thread.
 */
package com.belraren.study.manager;

import android.content.Context;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.pojo.LsStudyPlan;

import org.androidannotations.api.BackgroundExecutor;

public final class LsStudyPlanManager_
        extends LsStudyPlanManager
{

    private Context context_;

    private LsStudyPlanManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Builds a new instance on every call, so each caller gets its own manager and its own set of
     * dependencies.
     */
    public static LsStudyPlanManager_ getInstance_(Context context) {
        return new LsStudyPlanManager_(context);
    }

    /**
     * The application comes from the process-wide instance. The DAO and student managers are
     * obtained from their own factories with the same Context, so all of them share the caller's
     * Context.
     */
    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        daoManager = LsDaoManager_.getInstance_(context_);
        studentManager = LsStudentManager_.getInstance_(context_);
    }

    /**
     * Swaps in a new Context and rebuilds every dependency from it. Objects built from the old
     * Context are simply replaced.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Queues the parent's submitStudyPlan with an empty id, no delay and an empty serial group,
     * and returns at once. Any Throwable is passed to the thread's default uncaught handler, not
     * to the caller.
     */
    public void submitStudyPlan(final LsStudyPlan studyPlan) {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    LsStudyPlanManager_.super.submitStudyPlan(studyPlan);
                } catch (Throwable e) {
                    // The caller has already returned by the time this runs, so failures can only
                    // surface through the process-wide handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Same background pattern as submitStudyPlan, wrapping the parent's server-side delete.
     */
    public void deleteStudyPlan() {
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    LsStudyPlanManager_.super.deleteStudyPlan();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        ;
        BackgroundExecutor.execute(task_);
    }

}
