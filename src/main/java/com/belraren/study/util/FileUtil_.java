/*
 * Fills FileUtil's application and context fields from the given context and the application
 * singleton, then runs init(). getInstance_ builds a new object on every call, and rebind swaps
 * the context and repeats the same setup.
 */
package com.belraren.study.util;

import android.content.Context;

import com.belraren.study.LsApplication_;

public final class FileUtil_ extends FileUtil
{

    private Context context_;

    private FileUtil_(Context context) {
        context_ = context;
        init_();
    }

    public static FileUtil_ getInstance_(Context context) {
        return new FileUtil_(context);
    }

    private void init_() {
        application = LsApplication_.getInstance();
        context = context_;
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
