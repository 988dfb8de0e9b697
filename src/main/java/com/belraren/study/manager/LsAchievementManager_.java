/*
 * Wires LsAchievementManager's injected fields by hand and moves submitAchievement off the calling
 * thread. Each getInstance_ call builds a new instance with the given context, the application
 * singleton, a new API client and new student and DAO managers. rebind repeats the same wiring for
 * another context.
 */
package com.belraren.study.manager;

import android.content.Context;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class LsAchievementManager_
    extends LsAchievementManager
{

    private Context context_;

    private LsAchievementManager_(Context context) {
        context_ = context;
        init_();
    }

    public static LsAchievementManager_ getInstance_(Context context) {
        return new LsAchievementManager_(context);
    }

    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        studentManager = LsStudentManager_.getInstance_(context_);
        daoManager = LsDaoManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void submitAchievement() {
        // The calling thread returns at once; any throwable from the real method is passed to the
        // default uncaught-exception handler rather than being dropped on the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsAchievementManager_.super.submitAchievement();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
