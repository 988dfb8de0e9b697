/*
 * Assigns ShareUtil's collaborators from one context and runs shareEffect off the caller's thread.
 * getInstance_ builds a new instance on every call, and rebind replaces the context and recreates
 * every collaborator.
 */
package com.belraren.study.util;

import android.content.Context;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsStudyRuleManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class ShareUtil_ extends ShareUtil
{

    private Context context_;

    private ShareUtil_(Context context) {
        context_ = context;
        init_();
    }

    public static ShareUtil_ getInstance_(Context context) {
        return new ShareUtil_(context);
    }

    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        reviewManager = LsReviewManager_.getInstance_(context_);
        studyRuleManager = LsStudyRuleManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void shareEffect(final String effect) {
        // The task is queued with no delay, so callers return at once and the superclass report
        // runs later on the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ShareUtil_.super.shareEffect(effect);
                } catch (Throwable e) {
                    // Any throwable from the report, runtime errors included, goes to the default
                    // uncaught-exception handler instead of disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
