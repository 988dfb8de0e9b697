/*
 * Runs the version check of LsVersionManager on a background thread and its dialogs on the main
 * thread. It also wires the application, API manager and context fields. When checkVersion runs in
 * the background and calls showAlertDialog or showForceDialog, these overrides post the real
 * method to a main-looper Handler. The dialog then appears on the UI thread after the background
 * call has moved on.
 */
package com.belraren.study.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONObject;

public final class LsVersionManager_
    extends LsVersionManager
{

    private Context context_;
    /**
     * Created with the main looper so dialog work posted from the background check always lands on
     * the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private LsVersionManager_(Context context) {
        context_ = context;
        init_();
    }

    public static LsVersionManager_ getInstance_(Context context) {
        return new LsVersionManager_(context);
    }

    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Posted, not run inline, because the caller is the background check thread and dialogs may
     * only be created on the UI thread.
     */
    public void showForceDialog(final JSONObject dataJson) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LsVersionManager_.super.showForceDialog(dataJson);
            }
        }
        );
    }

    public void showAlertDialog(final JSONObject dataJson) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LsVersionManager_.super.showAlertDialog(dataJson);
            }
        }
        );
    }

    /**
     * Returns at once; any dialog appears later through the posted methods above.
     */
    public void checkVersion() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {

                try {
                    LsVersionManager_.super.checkVersion();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }

            }

        }
        );
    }
}
