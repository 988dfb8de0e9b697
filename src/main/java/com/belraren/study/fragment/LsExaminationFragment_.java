/*
 * Subclass of LsExaminationFragment that supplies its lifecycle wiring. During onCreate, init_
 * registers this fragment for view callbacks, creates the two answer lists and looks up the
 * achievement and thesaurus managers. onCreateView keeps the superclass view if there is one and
 * otherwise inflates fragment_examination; onViewCreated then fires the notifier so onViewChanged
 * binds the prompt, word and answer views, hooks the back button and finally calls after().
 * findViewById searches only the stored content view, which exists between onCreateView and
 * onDestroyView. Instances come from the nested builder, which attaches the builder's arguments.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsThesaurusManager_;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsExaminationFragment_
        extends LsExaminationFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in around init_ so that the static
        // registerOnViewChangedListener call inside init_ attaches this fragment to
        // onViewChangedNotifier_; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the lists and managers already exist when the
        // superclass's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no hierarchy, so lookups yield null
        // instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins; otherwise the layout is inflated with
        // attachToRoot false, because the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_examination, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so findViewById stops returning views from the hierarchy being destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        answer = new ArrayList<TextView>();
        answerLayouts = new ArrayList<LinearLayout>();
        // getActivity() is used from onCreate, when the fragment is already attached to its
        // activity.
        achievementManager = LsAchievementManager_.getInstance_(getActivity());
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires only here, once the view exists, so the lookups in onViewChanged can
        // find their views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Both lists are cleared before filling, so a recreated view does not add a second set.
        // Adds go in the order a, b, c, d, and an entry is skipped when its view is absent. With
        // all four present, index i of answer and index i of answerLayouts refer to the same
        // option; a missing view shifts every later index by one.
        answer.clear();
        answerLayouts.clear();
        prompt = ((TextView) hasViews.findViewById(R.id.examination_prompt));
        words = ((TextView) hasViews.findViewById(R.id.examination_words));
        TextView view_aChinese = ((TextView) hasViews.findViewById(R.id.examination_a_chinese));
        if (view_aChinese!= null) {
            answer.add(view_aChinese);
        }
        TextView view_bChinese = ((TextView) hasViews.findViewById(R.id.examination_b_chinese));
        if (view_bChinese!= null) {
            answer.add(view_bChinese);
        }
        TextView view_cChinese = ((TextView) hasViews.findViewById(R.id.examination_c_chinese));
        if (view_cChinese!= null) {
            answer.add(view_cChinese);
        }
        TextView view_dChinese = ((TextView) hasViews.findViewById(R.id.examination_d_chinese));
        if (view_dChinese!= null) {
            answer.add(view_dChinese);
        }
        LinearLayout view_a = ((LinearLayout) hasViews.findViewById(R.id.examination_a));
        if (view_a!= null) {
            answerLayouts.add(view_a);
        }
        LinearLayout view_b = ((LinearLayout) hasViews.findViewById(R.id.examination_b));
        if (view_b!= null) {
            answerLayouts.add(view_b);
        }
        LinearLayout view_c = ((LinearLayout) hasViews.findViewById(R.id.examination_c));
        if (view_c!= null) {
            answerLayouts.add(view_c);
        }
        LinearLayout view_d = ((LinearLayout) hasViews.findViewById(R.id.examination_d));
        if (view_d!= null) {
            answerLayouts.add(view_d);
        }
        View view_examination_back = hasViews.findViewById(R.id.examination_back);
        if (view_examination_back!= null) {
            view_examination_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    examination_back();
                }

            });
        }
        // after() is called last, once every field it may read has been bound.
        after();
    }

    @Override
    public void reduction() {
        // The superclass reduction is posted to the main looper and runs 1000 ms later instead of
        // immediately.
        handler_.postDelayed(new Runnable() {
            @Override

            public void run() {
                LsExaminationFragment_
                        .super.reduction();
            }

        } , 1000);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsExaminationFragment> {


        public LsExaminationFragment build() {
            LsExaminationFragment_ fragment_ = new LsExaminationFragment_();
            // args holds whatever the builder's setters stored, and the new fragment receives it
            // as its arguments bundle.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
