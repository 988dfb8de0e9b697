/*
 * Checks what the launcher does before home. It starts the home activity, having filled the SAT
 * word table. Home opens the guide until a study plan exists. Syncing again keeps a word's studied
 * status, and a launch with no server still reaches home.
 */
package com.belraren.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.activity.LsSplashActivity;
import com.belraren.study.fragment.LsGuideFragment_;
import com.belraren.study.fragment.LsHomeFragment_;
import com.belraren.study.manager.LsDaoManager_;
import com.belraren.study.pojo.LsSatThesaurus;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StudyServer;

public class LsStartUpTest extends LsTestSupport {

    @Test
    public void launcherCopiesWordsSyncsAndOpensGuide() {
        LsSplashActivity splash = Robolectric.buildActivity(LsSplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(LsHomeActivity_.class.getName(), next.getComponent().getClassName());
        LsDaoManager_ daoManager = LsDaoManager_.getInstance_(context());
        // The root with id 21 and the word with id 2 are both stored by the time home is started.
        assertTrue(daoManager.getSatThesaurusDao().queryForId(21L) != null);
        assertTrue(daoManager.getSatThesaurusDao().queryForId(2L) != null);
        LsHomeActivity_ home = Robolectric.buildActivity(LsHomeActivity_.class, next).setup().get();
        // With no plan yet home shows the guide; homeWithPlan saves one and home then opens on the
        // home fragment.
        assertTrue(shown(home) instanceof LsGuideFragment_);
        assertTrue(shown(homeWithPlan("SAT", 30)) instanceof LsHomeFragment_);
    }

    @Test
    public void syncKeepsStudiedWordsAndAFailedSyncStillOpensHome() {
        nextStarted(Robolectric.buildActivity(LsSplashActivity.class).setup().get());
        LsDaoManager_ daoManager = LsDaoManager_.getInstance_(context());
        LsSatThesaurus studied = daoManager.getSatThesaurusDao().queryForId(2L);
        // "Y" marks the word studied locally, the status the second sync must not reset.
        studied.setStatus("Y");
        daoManager.getSatThesaurusDao().update(studied);
        // the server sends the words again, as updated since an earlier time: the studied word stays studied
        context().getSharedPreferences("LSFIRST", 0).edit().putString("UPTIME", "2015-08-05 00:00:00").commit();
        nextStarted(Robolectric.buildActivity(LsSplashActivity.class).setup().get());
        assertEquals("Y", daoManager.getSatThesaurusDao().queryForId(2L).getStatus());
        // no answer from the server: the launcher still opens home
        StudyServer.start().stop();
        try {
            Intent next = nextStarted(Robolectric.buildActivity(LsSplashActivity.class).setup().get());
            assertEquals(LsHomeActivity_.class.getName(), next.getComponent().getClassName());
        } finally {
            StudyServer.start();
        }
    }
}
