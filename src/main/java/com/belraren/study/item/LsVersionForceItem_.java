/*
 * Builds the forced-update dialog view from dialog_force and posts data binding onto the main
 * thread. The constructor registers the view with its own notifier; onFinishInflate, called by
 * build() when created in code, inflates the layout once and fires the notifier, and onViewChanged
 * binds dialogTxt and forceBtn and routes button clicks to forceBtn(). bind() hands the superclass
 * binding to a Handler on the main looper, so it can be called from any thread.
 */
package com.belraren.study.item;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belraren.study.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONObject;

public final class LsVersionForceItem_
    extends LsVersionForceItem
    implements OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Tied to the main looper, so any Runnable posted through it runs on the UI thread whatever
     * thread posted it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public LsVersionForceItem_(Context context) {
        super(context);
        init_();
    }

    public static LsVersionForceItem build(Context context) {
        LsVersionForceItem_ instance = new LsVersionForceItem_(context);
        // Invoked manually because a view created in code receives no onFinishInflate.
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
            // The layout becomes children of this view, which is what lets the HasViews below
            // resolve its ids.
            inflate(getContext(), R.layout.dialog_force, this);
            onViewChangedNotifier_.notifyViewChanged(new HasViews() {


                @Override
                public View findViewById(int id) {
                    return LsVersionForceItem_.this.findViewById(id);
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
        forceBtn = ((Button) hasViews.findViewById(R.id.forceBtn));
        View view_forceBtn = hasViews.findViewById(R.id.forceBtn);
        // The listener is set only when forceBtn exists in the layout.
        if (view_forceBtn!= null) {
            view_forceBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LsVersionForceItem_.this.forceBtn();
                }

            });
        }
    }

    @Override
    public void bind(final JSONObject dataJson, final Context context, final Dialog dialog) {
        // The superclass bind runs later on the main thread, so this returns before any binding
        // happens; the parameters are final so the Runnable can capture them.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                LsVersionForceItem_.super.bind(dataJson, context, dialog);
            }

        });
    }

}
