/*
 * Sets up the study plan screen. onCreate registers this object with its own view-change notifier
 * and injects the study plan and thesaurus managers, and onCreateView keeps the root view.
 * onViewCreated fires the notifier, which binds the plan's image, text and button views, wires the
 * word-count, two plan-image and confirm clicks, and then calls afterViews(). No work is moved to
 * another thread here, so every handler runs on the thread that delivers the click.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsThesaurusManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsStudyPlanFragment_
        extends LsStudyPlanFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must land on this fragment's notifier, so it is made current
        // first and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no stored root, before onCreateView or after onDestroyView, lookups return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The plan layout is inflated, unattached, only when the parent class returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_study_plan, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first, so lookups stop reaching the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        studyPlanManager = LsStudyPlanManager_.getInstance_(getActivity());
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after the parent's onViewCreated, so onViewChanged sees the root stored in
        // onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        planSat = ((ImageView) hasViews.findViewById(R.id.study_plan_sat));
        planGmat = ((ImageView) hasViews.findViewById(R.id.study_plan_gmat));
        // The word-count text view is stored as a field and also receives a click handler below,
        // as do both plan images.
        everyDayWordNum = ((TextView) hasViews.findViewById(R.id.study_plan_word_num));
        plan_num = ((TextView) hasViews.findViewById(R.id.plan_num));
        plan_time = ((TextView) hasViews.findViewById(R.id.plan_time));
        lexicon = ((TextView) hasViews.findViewById(R.id.plan_lexicon));
        lexicon_num = ((TextView) hasViews.findViewById(R.id.plan_lexicon_num));
        confirmBtn = ((Button) hasViews.findViewById(R.id.confirmBtn));
        plan_category = ((TextView) hasViews.findViewById(R.id.study_plan_category));
        View view_study_plan_word_num = hasViews.findViewById(R.id.study_plan_word_num);
        // Handlers are attached only for views the layout actually contains.
        if (view_study_plan_word_num!= null) {
            view_study_plan_word_num.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    wordNum();
                }

            });
        }
        View view_study_plan_gmat = hasViews.findViewById(R.id.study_plan_gmat);
        if (view_study_plan_gmat!= null) {
            view_study_plan_gmat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    planGmat();
                }

            });
        }
        View view_study_plan_sat = hasViews.findViewById(R.id.study_plan_sat);
        if (view_study_plan_sat!= null) {
            view_study_plan_sat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    planSat();
                }

            });
        }
        View view_confirmBtn = hasViews.findViewById(R.id.confirmBtn);
        if (view_confirmBtn!= null) {
            view_confirmBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    confirmBtn();
                }

            });
        }
        // Runs last, so every field and handler above is in place.
        afterViews();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsStudyPlanFragment> {


        public LsStudyPlanFragment build() {
            // Creates this subclass so that injection and view binding apply.
            LsStudyPlanFragment_ fragment_ = new LsStudyPlanFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
