/*
 * Adds background threading to the study-data sync calls of LsSyncManager and wires the
 * collaborator fields it inherits. The constructor stores the context, then init_ fills every
 * inherited field from that context: the application singleton, a new API manager and one new
 * instance of each other manager. Each public sync or post method queues the matching superclass
 * method on BackgroundExecutor and returns at once, so the network and database work runs off the
 * caller's thread. rebind swaps the context and runs init_ again, which replaces every
 * collaborator.
 */
package com.belraren.study.manager;

import android.content.Context;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class LsSyncManager_
    extends LsSyncManager
{

    private Context context_;

    private LsSyncManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call builds a separate instance with its own collaborators; nothing is cached, so two
     * callers never share state through this factory.
     */
    public static LsSyncManager_ getInstance_(Context context) {
        return new LsSyncManager_(context);
    }

    /**
     * Must run after context_ is set, because every collaborator is created from it; a null
     * context_ here would be passed to all of them.
     */
    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        wordBookManager = LsWordBookManager_.getInstance_(context_);
        studyRuleManager = LsStudyRuleManager_.getInstance_(context_);
        studyPlanManager = LsStudyPlanManager_.getInstance_(context_);
        reviewManager = LsReviewManager_.getInstance_(context_);
        thesaurusManager = LsThesaurusManager_.getInstance_(context_);
        achievementManager = LsAchievementManager_.getInstance_(context_);
        studentManager = LsStudentManager_.getInstance_(context_);
    }

    /**
     * Rebuilds all collaborators, not just the context, so any state held by the previous managers
     * is dropped.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void syncStudyPlan() {
        // Zero delay lets the executor start the task as soon as it can; the caller gets no result
        // and cannot wait for completion.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {

                try {
                    // Calling through super runs the real sync logic; calling this override
                    // instead would queue another task every time and never do the work.
                    LsSyncManager_.super.syncStudyPlan();
                } catch (Throwable e) {
                    // Hands any failure to the process-wide default handler so it is not silently
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }

    public void syncAchievement() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {

                try {
                    LsSyncManager_.super.syncAchievement();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }

    public void syncStudyRule() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {

                try {
                    LsSyncManager_.super.syncStudyRule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }

    /**
     * Same pattern as the other methods, but this one sends local rule data rather than fetching
     * it.
     */
    public void postStudyRule() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {

                try {
                    LsSyncManager_.super.postStudyRule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }

    public void syncStudent() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {

                try {
                    LsSyncManager_.super.syncStudent();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }
}
