/*
 * Inflates item_guide into the view and binds its image and button to guideImg and guideBtn. The
 * constructor registers the view with its own notifier, and onFinishInflate, called through
 * build() when created in code, inflates the layout once and fires the notifier. No click
 * listeners are attached, so any handling of guideBtn must be set up elsewhere.
 */
package com.belraren.study.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belraren.study.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsGuideItem_
    extends LsGuideItem
    implements OnViewChangedListener
{

    /**
     * Ensures the layout is inflated and bound at most once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LsGuideItem_(Context context) {
        super(context);
        init_();
    }

    public static LsGuideItem build(Context context) {
        LsGuideItem_ instance = new LsGuideItem_(context);
        // Triggers the one-time inflation, since a view created in code gets no onFinishInflate
        // from an inflater.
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
            // The layout's children are attached under this view, so this view's findViewById can
            // locate them.
            inflate(getContext(), R.layout.item_guide, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    return LsGuideItem_.this.findViewById(id);
                }

            });
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration happens while this notifier is current, so onFinishInflate's notification
        // reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either field is left null if its id is absent from the layout.
        guideImg = ((ImageView) hasViews.findViewById(R.id.guideImg));
        guideBtn = ((Button) hasViews.findViewById(R.id.guideBtn));
    }

}
