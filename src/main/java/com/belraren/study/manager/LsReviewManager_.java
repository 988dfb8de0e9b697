/*
 * Wires LsReviewManager by hand: each getInstance_ call returns a new instance holding a new
 * LsDaoManager for the given context, and rebind rewires it to another context.
 */
package com.belraren.study.manager;

import android.content.Context;

public final class LsReviewManager_
    extends LsReviewManager
{

    private Context context_;

    private LsReviewManager_(Context context) {
        context_ = context;
        init_();
    }

    public static LsReviewManager_ getInstance_(Context context) {
        return new LsReviewManager_(context);
    }

    private void init_() {
        daoManager = LsDaoManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
