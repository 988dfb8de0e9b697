/*
 * Supplies a ViewPager with four guide pages that are built once and kept for the adapter's
 * lifetime. initAdapter runs after the context is injected, creates the list and fills it through
 * setGuideView, so getCount and the page callbacks rely on it having run first. instantiateItem
 * adds the stored page to the pager and returns that same view as the page key, which is why
 * isViewFromObject compares by identity.
 */
package com.belraren.study.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belraren.study.R;
import com.belraren.study.item.LsGuideItem;
import com.belraren.study.item.LsGuideItem_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class LsGuideAdapter extends PagerAdapter {

    @RootContext
    Context context;
    List<View> guideViews;

    @AfterInject
    void initAdapter () {
        guideViews = new ArrayList<View>();
        setGuideView();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        ((ViewPager)view).addView(guideViews.get(position), 0);
        // Returning the view itself as the key lets isViewFromObject match it with a plain ==
        // check.
        return guideViews.get(position);
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager)view).removeView(guideViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return guideViews.size();
    }

    void setGuideView(){
        LsGuideItem item1 = LsGuideItem_.build(context);
        LsGuideItem item2 = LsGuideItem_.build(context);
        LsGuideItem item3 = LsGuideItem_.build(context);
        LsGuideItem item4 = LsGuideItem_.build(context);
        // Each page is bound with its 1-based index, so page n in the list shows step n.
        item1.bind(1);
        item2.bind(2);
        item3.bind(3);
        item4.bind(4);
        guideViews.add(item1);
        guideViews.add(item2);
        guideViews.add(item3);
        guideViews.add(item4);

    }

    public View getView(){
        // Looks up the button inside the last page, the one at index 3 when all four pages are
        // present.
        return guideViews.get(guideViews.size() - 1).findViewById(R.id.guideBtn);
    }



}
