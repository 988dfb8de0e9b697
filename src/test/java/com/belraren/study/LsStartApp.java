/*
 * Polls the splash activity until it starts another activity, then builds that intent as the home
 * activity. It lays the home window out at 480 by 800 pixels, draws it into a bitmap, and prints
 * every SAT and GMAT word row, so the output shows what the launcher's sync stored.
 */
package com.belraren.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belraren.study.activity.LsHomeActivity_;
import com.belraren.study.activity.LsSplashActivity;
import com.belraren.study.manager.LsDaoManager_;
import com.belraren.study.pojo.LsGmatThesaurus;
import com.belraren.study.pojo.LsSatThesaurus;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher activity against the stand-in server that the README's
 * server command started, follows it to the screen it reaches and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LsStartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(LsSplashActivity.class).setup().get();
        Intent next = null;
        // Up to 500 rounds of idling plus 20 ms sleeps, about 10 seconds, for the launcher to
        // finish its server calls and start home.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        if (next == null) {
            throw new IllegalStateException("the launcher did not open the home screen: is the server running?");
        }
        // visible() attaches the window, so its decor view can be measured and drawn.
        Activity home = Robolectric.buildActivity(LsHomeActivity_.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        // Exact measure specs and an explicit layout give the view tree its size before drawing
        // into the bitmap of the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream makes no directories, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LsDaoManager_ daoManager = LsDaoManager_.getInstance_(home);
        System.out.println("Screen reached: " + home.getClass().getSimpleName() + ", saved to target/screen.png");
        for (LsSatThesaurus word : daoManager.getSatThesaurusDao().queryForAll()) {
            System.out.println("SAT  " + word.getId() + " " + word.getRelationEnglish() + word.getWordFamiliar());
        }
        for (LsGmatThesaurus word : daoManager.getGmatThesaurusDao().queryForAll()) {
            System.out.println("GMAT " + word.getId() + " " + word.getRelationEnglish() + word.getWordFamiliar());
        }
    }
}
