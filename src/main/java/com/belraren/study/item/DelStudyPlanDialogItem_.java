/*
 * Builds the delete-study-plan dialog view. The constructor registers the view with its own
 * notifier and injects the word-book, study-plan, review, thesaurus and achievement managers.
 * onFinishInflate inflates dialog_del_study_plan into the view and fires the notifier, whose call
 * to onViewChanged binds okDialogTxt and routes the OK and cancel buttons to okDialogBtn and
 * cancelDialogBtn. Code that creates it outside XML inflation should use build(), which triggers
 * onFinishInflate itself.
 */
package com.belraren.study.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.manager.LsWordBookManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DelStudyPlanDialogItem_
    extends DelStudyPlanDialogItem
    implements OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and views bound at most once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DelStudyPlanDialogItem_(Context context) {
        super(context);
        init_();
    }

    public static DelStudyPlanDialogItem build(Context context) {
        DelStudyPlanDialogItem_ instance = new DelStudyPlanDialogItem_(context);
        // A view created in code gets no onFinishInflate from a layout inflater, so build calls it
        // directly to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    /**
     * The alreadyInflated_ hack is needed because of an Android bug
     * which leads to infinite calls of onFinishInflate()
     * when inflating a layout with a parent and using
     * the <merge /> tag.
     *
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflated with this view as parent, so the layout's children become this view's
            // children and findViewById on this can reach them.
            inflate(getContext(), R.layout.dialog_del_study_plan, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    // Delegates to this view so onViewChanged searches the freshly inflated
                    // children.
                    return DelStudyPlanDialogItem_.this.findViewById(id);
                }

            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        // init_ runs from the constructor, so all five managers are assigned before
        // onFinishInflate and before any button can be clicked.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        wordBookManager = LsWordBookManager_.getInstance_(getContext());
        studyPlanManager = LsStudyPlanManager_.getInstance_(getContext());
        reviewManager = LsReviewManager_.getInstance_(getContext());
        thesaurusManager = LsThesaurusManager_.getInstance_(getContext());
        achievementManager = LsAchievementManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        okDialogTxt = ((TextView) hasViews.findViewById(R.id.okDialogTxt));
        View view_okDialogBtn = hasViews.findViewById(R.id.okDialogBtn);
        // A button missing from the layout is skipped rather than dereferenced.
        if (view_okDialogBtn!= null) {
            view_okDialogBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DelStudyPlanDialogItem_.this.okDialogBtn();
                }

            });
        }
        View view_cancelDialogBtn = hasViews.findViewById(R.id.cancelDialogBtn);
        if (view_cancelDialogBtn!= null) {
            view_cancelDialogBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DelStudyPlanDialogItem_.this.cancelDialogBtn();
                }

            });
        }
    }

}
