/*
 * Wires LsStudentManager's injected fields by hand and moves post off the calling thread. Each
 * getInstance_ call creates a new instance with the given context, the application singleton, a
 * new API client and a new DAO manager. rebind repeats this for another context.
 */
package com.belraren.study.manager;

import android.content.Context;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.pojo.LsStudent;

import org.androidannotations.api.BackgroundExecutor;

public final class LsStudentManager_
    extends LsStudentManager
{

    private Context context_;

    private LsStudentManager_(Context context) {
        context_ = context;
        init_();
    }

    public static LsStudentManager_ getInstance_(Context context) {
        return new LsStudentManager_(context);
    }

    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        daoManager = LsDaoManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void post(final LsStudent student) {
        // post returns immediately; the registration runs on BackgroundExecutor, and any throwable
        // is passed to the default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsStudentManager_.super.post(student);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
