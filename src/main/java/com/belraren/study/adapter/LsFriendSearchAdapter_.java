/*
 * Builds a LsFriendSearchAdapter for a context, fills its injected fields, and sends each
 * annotated method to the thread its body expects. setHead, closeAnimaion, responseToast and
 * startAnimaion are posted to a main-looper Handler so they change views only on the UI thread.
 * sendRequest and getHead are queued on BackgroundExecutor so the HTTP call and cache lookup stay
 * off it. Each wrapper runs the parent's body through super.
 */
package com.belraren.study.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.util.ImageCacheUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONObject;

public final class LsFriendSearchAdapter_
    extends LsFriendSearchAdapter
{

    private Context context_;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread made the
     * call.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private LsFriendSearchAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * A new adapter is made on every call; callers must keep the returned instance.
     */
    public static LsFriendSearchAdapter_ getInstance_(Context context) {
        return new LsFriendSearchAdapter_(context);
    }

    /**
     * apiManager is created anew each time; the application, student manager and image cache come
     * from their own factories.
     */
    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        studentManager = LsStudentManager_.getInstance_(context_);
        imageCacheUtil = ImageCacheUtil_.getInstance_(context_);
    }

    /**
     * Swaps in a new context; every injected field is reassigned, not only context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void setHead(final ImageView head, final Bitmap bitmap) {
        handler_.post(new Runnable() {


            public void run() {
                LsFriendSearchAdapter_.super.setHead(head, bitmap);
            }
        }
        );
    }

    public void closeAnimaion() {
        handler_.post(new Runnable() {


            public void run() {
                LsFriendSearchAdapter_.super.closeAnimaion();
            }
        }
        );
    }

    public void responseToast(final JSONObject result, final View view, final int position) {
        // The parsed JSON object and row position are captured and used later on the UI thread,
        // after the background thread has moved on.
        handler_.post(new Runnable() {


            public void run() {
                LsFriendSearchAdapter_.super.responseToast(result, view, position);
            }
        }
        );
    }

    public void startAnimaion() {
        handler_.post(new Runnable() {


            public void run() {
                LsFriendSearchAdapter_.super.startAnimaion();
            }
        }
        );
    }

    public void sendRequest(final String friendOpenId, final View view, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                // Throwables escaping the parent body, such as runtime errors not caught there, go
                // to the default uncaught exception handler.
                try {
                    LsFriendSearchAdapter_.super.sendRequest(friendOpenId, view, position);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }
        }
        );
    }

    public void getHead(final ImageView head, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    LsFriendSearchAdapter_.super.getHead(head, url);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }
        }
        );
    }
}
