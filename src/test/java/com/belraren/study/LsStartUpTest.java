package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.activity.LsSplashActivity;
import com.belraren.study.fragment.LsGuideFragment_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.manager.LsDaoManager_;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LsStartUpTest extends LsTestSupport {

    @Test
    public void launcherCopiesWordsSyncsAndOpensGuide() {
        LsSplashActivity splash = Robolectric.buildActivity(LsSplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(LsHomeActivity_.class.getName(), next.getComponent().getClassName());
        LsDaoManager_ daoManager = LsDaoManager_.getInstance_(context());
        assertTrue(daoManager.getSatThesaurusDao().queryForId(21L) != null);
        assertTrue(daoManager.getSatThesaurusDao().queryForId(2L) != null);
        LsHomeActivity_ home = Robolectric.buildActivity(LsHomeActivity_.class, next).setup().get();
        assertTrue(shown(home) instanceof LsGuideFragment_);
        assertTrue(shown(homeWithPlan("SAT", 30)) instanceof LsHomeFragment_);
    }
}
