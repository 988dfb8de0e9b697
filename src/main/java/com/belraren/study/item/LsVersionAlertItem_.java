/*
 * Builds a two-button alert dialog view from dialog_alert. The constructor registers the view with
 * its own notifier; onFinishInflate, reached through build() for views created in code, inflates
 * the layout once and fires the notifier. onViewChanged then binds dialogTxt and both buttons as
 * fields and routes their clicks to leftBtn() and rightBtn().
 */
package com.belraren.study.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belraren.study.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsVersionAlertItem_
    extends LsVersionAlertItem
    implements OnViewChangedListener
{

    /**
     * Prevents a second inflation and a second round of listener setup on the same instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LsVersionAlertItem_(Context context) {
        super(context);
        init_();
    }

    public static LsVersionAlertItem build(Context context) {
        LsVersionAlertItem_ instance = new LsVersionAlertItem_(context);
        // Without this call a view built in code would stay empty, since no inflater calls
        // onFinishInflate for it.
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
            // Inflated into this view, so its ids resolve through this view's findViewById.
            inflate(getContext(), R.layout.dialog_alert, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    return LsVersionAlertItem_.this.findViewById(id);
                }

            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dialogTxt = ((TextView) hasViews.findViewById(R.id.dialogTxt));
        // The buttons are kept as fields and looked up again below to attach listeners; both
        // lookups return the same view.
        leftBtn = ((Button) hasViews.findViewById(R.id.leftBtn));
        rightBtn = ((Button) hasViews.findViewById(R.id.rightBtn));
        View view_leftBtn = hasViews.findViewById(R.id.leftBtn);
        // Each listener is attached only if the button is present in the layout.
        if (view_leftBtn!= null) {
            view_leftBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LsVersionAlertItem_.this.leftBtn();
                }

            });
        }
        View view_rightBtn = hasViews.findViewById(R.id.rightBtn);
        if (view_rightBtn!= null) {
            view_rightBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LsVersionAlertItem_.this.rightBtn();
                }

            });
        }
    }

}
