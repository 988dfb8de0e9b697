/*
 * Each getInstance_ call creates a new LsDaoManager and runs afterInject at once, which reassigns
 * the shared static DAOs; rebind repeats this for another context.
 */
package com.belraren.study.manager;

import android.content.Context;

public final class LsDaoManager_
    extends LsDaoManager
{

    private Context context_;

    private LsDaoManager_(Context context) {
        context_ = context;
        init_();
    }

    public static LsDaoManager_ getInstance_(Context context) {
        return new LsDaoManager_(context);
    }

    private void init_() {
        context = context_;
        afterInject();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
