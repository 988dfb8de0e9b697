/*
 * Subclass of the results fragment that supplies the student and achievement managers, binds the
 * results text and two buttons, and runs score submission in the background. onCreate installs
 * this instance's notifier around init_ so the fragment registers as a view listener, and
 * onViewCreated then fires onViewChanged, which assigns results, wires results_determine and
 * results_back, and calls after(). No main-thread handler is kept here, since
 * submitFinalTestScores is the only method rerouted to another thread.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsStudentManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsResultsFragment_
        extends LsResultsFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Collects this fragment as a listener while onCreate has it installed, and notifies it after
     * view creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view between onCreateView and onDestroyView; findViewById returns null whenever it is
     * unset.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ has to run while this notifier is current so the listener registration lands on
        // it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated only when the parent supplies no view, without attaching it to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_results, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent teardown so later lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both managers are set before super.onCreate so parent code can use them from the start.
        studentManager = LsStudentManager_.getInstance_(getActivity());
        achievementManager = LsAchievementManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // results is the only view reference kept; the two buttons are looked up only to attach
        // their click handlers.
        results = ((TextView) hasViews.findViewById(R.id.results));
        View view_results_determine = hasViews.findViewById(R.id.results_determine);
        if (view_results_determine!= null) {
            view_results_determine.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    results_determine();
                }

            });
        }
        View view_results_back = hasViews.findViewById(R.id.results_back);
        if (view_results_back!= null) {
            view_results_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    results_back();
                }

            });
        }
        // Called after all bindings so the parent setup finds the text view and listeners ready.
        after();
    }

    @Override
    public void submitFinalTestScores(final Integer finalTestScores) {
        // The boxed score is captured and passed unchanged, so a null Integer reaches the parent
        // as null; the parent call runs on a worker thread and any throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsResultsFragment_.super.submitFinalTestScores(finalTestScores);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsResultsFragment> {


        /**
         * Builds this subclass and attaches the builder's arguments.
         */
        public LsResultsFragment build() {
            LsResultsFragment_ fragment_ = new LsResultsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
