/*
 * Concrete LsGuideFragment for the guide screen. onCreate injects the guide adapter and the study
 * plan manager, and onCreateView inflates fragment_guide. onViewChanged binds the view pager and
 * then calls afterViews. No Handler or executor is needed here because none of its methods switch
 * threads.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belraren.study.R;
import com.belraren.study.adapter.LsGuideAdapter_;
import com.belraren.study.manager.LsStudyPlanManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsGuideFragment_
        extends LsGuideFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Fired from onViewCreated to run onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is current only while init_ registers this fragment, then the previous one
        // is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before the view exists, or after it is destroyed, lookups give null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_guide without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_guide, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root view keeps findViewById from returning views that are gone.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Both beans take the activity as context and are set before the parent's onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        guideAdapter = LsGuideAdapter_.getInstance_(getActivity());
        studyPlanManager = LsStudyPlanManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        guideViewPager = ((ViewPager) hasViews.findViewById(R.id.guideViewPager));
        // afterViews runs only after guideViewPager is bound.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsGuideFragment> {


        public LsGuideFragment build() {
            LsGuideFragment_ fragment_ = new LsGuideFragment_();
            // The builder's args are passed on to the new instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
