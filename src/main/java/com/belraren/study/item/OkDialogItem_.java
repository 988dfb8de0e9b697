/*
 * Builds a single-button confirmation dialog view from dialog_ok. The constructor registers the
 * view with its own notifier; onFinishInflate, triggered by build() for views created in code,
 * inflates the layout once and fires the notifier, whose onViewChanged binds okDialogTxt and
 * routes the OK button to okDialogBtn().
 */
package com.belraren.study.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belraren.study.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OkDialogItem_
    extends OkDialogItem
    implements OnViewChangedListener
{

    /**
     * Flag that limits inflation and binding to the first onFinishInflate call.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OkDialogItem_(Context context) {
        super(context);
        init_();
    }

    public static OkDialogItem build(Context context) {
        OkDialogItem_ instance = new OkDialogItem_(context);
        // Manual call needed because code-created views are not passed through onFinishInflate by
        // an inflater.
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
            // Children are added under this view, so this view's findViewById can find okDialogTxt
            // and okDialogBtn.
            inflate(getContext(), R.layout.dialog_ok, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    return OkDialogItem_.this.findViewById(id);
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
        okDialogTxt = ((TextView) hasViews.findViewById(R.id.okDialogTxt));
        View view_okDialogBtn = hasViews.findViewById(R.id.okDialogBtn);
        // The listener is attached only if the OK button exists in the layout.
        if (view_okDialogBtn!= null) {
            view_okDialogBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OkDialogItem_.this.okDialogBtn();
                }

            });
        }
    }

}
