/*
 * Builds the share dialog view and moves its two share calls off the calling thread. The
 * constructor registers the view with its own notifier and injects the study-rule and student
 * managers; onFinishInflate, reached through build() for views created in code, inflates
 * dialog_share once and fires the notifier. onViewChanged binds the text, title and cancel-button
 * fields and routes the two buttons to okDialogBtn and cancelDialogBtn. shareEffect and shareRule
 * queue the superclass implementations on BackgroundExecutor and return at once.
 */
package com.belraren.study.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsStudyRuleManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShareDialogItem_
    extends ShareDialogItem
    implements OnViewChangedListener
{

    /**
     * Stops repeated onFinishInflate calls from inflating and binding a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShareDialogItem_(Context context) {
        super(context);
        init_();
    }

    public static ShareDialogItem build(Context context) {
        ShareDialogItem_ instance = new ShareDialogItem_(context);
        // Inflation and binding depend on this call, since a view created in code is not sent
        // onFinishInflate.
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
            // Inflating into this view is what lets the HasViews below search its children.
            inflate(getContext(), R.layout.dialog_share, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    return ShareDialogItem_.this.findViewById(id);
                }

            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both managers are assigned in the constructor, before any button can trigger the share
        // methods.
        studyRuleManager = LsStudyRuleManager_.getInstance_(getContext());
        studentManager = LsStudentManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        okDialogTxt = ((TextView) hasViews.findViewById(R.id.okDialogTxt));
        shareDialogTitle = ((TextView) hasViews.findViewById(R.id.shareDialogTitle));
        // The cancel button is kept as the cancel field and looked up again below for its
        // listener; both refer to the same view.
        cancel = ((Button) hasViews.findViewById(R.id.cancelDialogBtn));
        View view_okDialogBtn = hasViews.findViewById(R.id.okDialogBtn);
        if (view_okDialogBtn!= null) {
            view_okDialogBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShareDialogItem_.this.okDialogBtn();
                }

            });
        }
        View view_cancelDialogBtn = hasViews.findViewById(R.id.cancelDialogBtn);
        if (view_cancelDialogBtn!= null) {
            view_cancelDialogBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ShareDialogItem_.this.cancelDialogBtn();
                }

            });
        }
    }

    @Override
    void shareEffect(final String position, final String code) {
        // The superclass shareEffect runs on a background thread with zero delay, so this method
        // returns before any work is done and the caller gets no result or exception back.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareDialogItem_.super.shareEffect(position, code);
                } catch (Throwable e) {
                    // A failure inside the task is passed to the default uncaught-exception
                    // handler on the background thread, not thrown to the original caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void shareRule(final String code) {
        // Like shareEffect, the superclass shareRule is queued with zero delay and this method
        // returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareDialogItem_.super.shareRule(code);
                } catch (Throwable e) {
                    // Errors go to the default uncaught-exception handler of the worker thread,
                    // out of reach of the code that called shareRule.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
