/*
 * Builds the adapter for a context: the constructor and rebind both store the context, copy it
 * into the inherited field and rerun initAdapter.
 */
package com.belraren.study.adapter;

import android.content.Context;

public final class LsGuideAdapter_ extends LsGuideAdapter {
    private Context context_;
    
    private LsGuideAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static LsGuideAdapter_ getInstance_(Context context) {
        return new LsGuideAdapter_(context);
    }

    private void init_() {
        // The context must be set before initAdapter, because building the pages reads it.
        context = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
