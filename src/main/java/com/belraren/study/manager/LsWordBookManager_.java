/*
 * Wires LsWordBookManager's DAO manager from a context, and rebind swaps the context and rebuilds
 * it.
 */
package com.belraren.study.manager;

import android.content.Context;

public final class LsWordBookManager_
    extends LsWordBookManager
{

    private Context context_;

    private LsWordBookManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Each call creates a new instance with its own new DAO manager.
     */
    public static LsWordBookManager_ getInstance_(Context context) {
        return new LsWordBookManager_(context);
    }

    private void init_() {
        daoManager = LsDaoManager_.getInstance_(context_);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }
}
