/*
 * Builds a LsFriendsListAdapter for a context, fills its context and image cache, and routes its
 * two image methods to the right threads. getWechat_user_head is queued on BackgroundExecutor, and
 * setWechat_user_head is posted to a main-looper Handler, each then running the parent's body
 * through super.
 */
package com.belraren.study.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.belraren.study.util.ImageCacheUtil_;

import org.androidannotations.api.BackgroundExecutor;

public final class LsFriendsListAdapter_
    extends LsFriendsListAdapter
{

    private Context context_;
	/**
	 * Bound to the main looper, so posted bitmap updates run on the UI thread.
	 */
	private Handler handler_ = new Handler(Looper.getMainLooper());

    private LsFriendsListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call makes a new instance with its own context and handler.
     */
    public static LsFriendsListAdapter_ getInstance_(Context context) {
        return new LsFriendsListAdapter_(context);
    }

    private void init_() {
        context = context_;
        imageCacheUtil = ImageCacheUtil_.getInstance_(context_);
    }

    /**
     * Swaps in a new context and refetches the image cache for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void setWechat_user_head(final ImageView imageView, final Bitmap bitmap) {
        handler_.post(new Runnable() {

            public void run() {
                LsFriendsListAdapter_.super.setWechat_user_head(imageView, bitmap);
            }
        }
        );
    }

    public void getWechat_user_head(final ImageView imageView, final String url) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            public void execute() {
                // Throwables from the parent body go to the default uncaught exception handler
                // instead of being lost on the executor thread.
                try {
                    LsFriendsListAdapter_.super.getWechat_user_head(imageView, url);
                } catch (Throwable _e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), _e);
                }
            }
        }
        );
    }
}
