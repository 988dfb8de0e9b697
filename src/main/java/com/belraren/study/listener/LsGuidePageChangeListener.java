/*
 * Logs the 1-based number of each guide page the ViewPager selects; the scroll callbacks do
 * nothing.
 */
package com.belraren.study.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * 引导页翻页监听
 */
public class LsGuidePageChangeListener implements ViewPager.OnPageChangeListener {
    private static final String TAG = "LsGuidePageChangeListener";
    private Context context;

    public LsGuidePageChangeListener(Context context) {
        this.context = context;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is 0-based, so selecting the first page logs "guide page 1".
        Log.i(TAG, "guide page " + (position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
