/*
 * Extends LsStudyRuleManager by filling its injected fields from a single Context. The
 * application, API manager, achievement manager and DAO manager are all built at construction time
 * and rebuilt on rebind.
 */
package com.belraren.study.manager;

import android.content.Context;

import com.belraren.study.LsApplication_;
import com.belraren.study.api.LsApiManager_;

public final class LsStudyRuleManager_
        extends LsStudyRuleManager
{

    private Context context_;

    private LsStudyRuleManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a fresh manager on each call. There is no shared instance.
     */
    public static LsStudyRuleManager_ getInstance_(Context context) {
        return new LsStudyRuleManager_(context);
    }

    private void init_() {
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(context_);
        context = context_;
        achievementManager = LsAchievementManager_.getInstance_(context_);
        daoManager = LsDaoManager_.getInstance_(context_);
    }

    /**
     * Replaces the stored Context and rebuilds every dependency so they all refer to it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
