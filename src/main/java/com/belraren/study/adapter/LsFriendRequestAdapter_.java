/*
 * Builds a LsFriendRequestAdapter for a context, fills its injected fields, and sends each
 * annotated method to the thread its body expects. setListView, closeAnimaion, setHead and
 * startAnimaion are posted to a main-looper Handler. getHead and submitRequest are queued on
 * BackgroundExecutor. Each wrapper then runs the parent's body through super, so callers may
 * invoke them from any thread.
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

public final class LsFriendRequestAdapter_
    extends LsFriendRequestAdapter
{

    private Context context_;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread made the
     * call.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private LsFriendRequestAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call makes a new instance; no adapter state is shared between calls.
     */
    public static LsFriendRequestAdapter_ getInstance_(Context context) {
        return new LsFriendRequestAdapter_(context);
    }

    /**
     * The application comes from its singleton, apiManager is created anew, and the image cache
     * and student manager come from their per-context factories.
     */
    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        imageCacheUtil = ImageCacheUtil_.getInstance_(context_);
        studentManager = LsStudentManager_.getInstance_(context_);
    }

    /**
     * Swaps in a new context; every injected field is reassigned, not only context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void setListView(final String result, final View view, final int position) {
        // Arguments are captured as finals so the runnable can pass them to the parent body later
        // on the UI thread.
        handler_.post(new Runnable() {


            public void run() {
                LsFriendRequestAdapter_.super.setListView(result, view, position);
            }

        }
        );
    }

    public void closeAnimaion() {
        handler_.post(new Runnable() {


            public void run() {
                LsFriendRequestAdapter_.super.closeAnimaion();
            }

        }
        );
    }

    public void setHead(final ImageView head, final Bitmap bitmap) {
        handler_.post(new Runnable() {


            public void run() {
                LsFriendRequestAdapter_.super.setHead(head, bitmap);
            }

        }
        );
    }

    public void startAnimaion() {
        handler_.post(new Runnable() {


            public void run() {
                LsFriendRequestAdapter_.super.startAnimaion();
            }

        }
        );
    }

    public void getHead(final ImageView head, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                // Throwables from the parent body go to the default uncaught exception handler
                // instead of being lost on the executor thread.
                try {
                    LsFriendRequestAdapter_.super.getHead(head, url);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        }
        );
    }

    public void submitRequest(final String friendOpenId, final String reply, final View view, final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    LsFriendRequestAdapter_.super.submitRequest(friendOpenId, reply, view, position);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }

        }
        );
    }

}
