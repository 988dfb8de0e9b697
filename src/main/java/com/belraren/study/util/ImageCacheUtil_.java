/*
 * Sets ImageCacheUtil's activity manager, application and context from a supplied context and then
 * calls init(). Every getInstance_ call creates a fresh object, and rebind repeats this setup for
 * a new context.
 */
package com.belraren.study.util;

import android.app.ActivityManager;
import android.content.Context;

import com.belraren.study.LsApplication_;

public final class ImageCacheUtil_ extends ImageCacheUtil
{

    private Context context_;

    private ImageCacheUtil_(Context context) {
        context_ = context;
        init_();
    }

    public static ImageCacheUtil_ getInstance_(Context context) {
        return new ImageCacheUtil_(context);
    }

    private void init_() {
        activityManager = (ActivityManager)context_.getSystemService(Context.ACTIVITY_SERVICE);
        application = LsApplication_.getInstance();
        context = context_;
        // init() runs last, after every field above has been assigned.
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
