/*
 * Same wiring for the edit-password page. init_ injects the application, a new LsApiManager_ and
 * the student manager. The view from onCreateView, falling back to fragment_edit_password, backs
 * findViewById. onViewCreated triggers onViewChanged, which binds the two password fields and the
 * upload view, attaches back, cancel and confirm handlers, then calls after. login moves to a
 * background executor while showDialog and exit are posted to the main thread, so a background
 * login can report through them.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsStudentManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsEditPasswordFragment_
        extends LsEditPasswordFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler used to post showDialog and exit onto the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view; null before onCreateView and after onDestroyView, when findViewById returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap lets init_ register with this fragment's notifier; the previous one is restored
        // right after.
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
        // The superclass view wins; the fixed layout is inflated only when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_edit_password, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so stale lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = LsApplication_.getInstance();
        // Unlike the student manager, the API manager is created anew for each fragment instance
        // rather than fetched through getInstance_.
        apiManager = new LsApiManager_(getActivity());
        studentManager = LsStudentManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists so the fields below can be bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Casts fix each id to a widget type; a layout change of type would throw here.
        oldPassword = ((EditText) hasViews.findViewById(R.id.editpassword_oldpassword));
        newPassword = ((EditText) hasViews.findViewById(R.id.editpassword_newpassword));
        upload = ((RelativeLayout) hasViews.findViewById(R.id.editpassword_upload));
        // Each handler is attached only when its view is present.
        View view_editpassword_back = hasViews.findViewById(R.id.editpassword_back);
        if (view_editpassword_back!= null) {
            view_editpassword_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editpassword_back();
                }

            });
        }
        View view_editpassword_cancel = hasViews.findViewById(R.id.editpassword_cancel);
        if (view_editpassword_cancel!= null) {
            view_editpassword_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editpassword_cancel();
                }

            });
        }
        View view_editpassword_confirm = hasViews.findViewById(R.id.editpassword_confirm);
        if (view_editpassword_confirm!= null) {
            view_editpassword_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editpassword_confirm();
                }

            });
        }
        // Runs once every field and handler is in place.
        after();
    }

    @Override
    public void showDialog(final String res) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsEditPasswordFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void login() {
        // Superclass login runs off the main thread; throwables reach the default uncaught
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsEditPasswordFragment_.super.login();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void exit(final String result) {
        // Result string is passed unchanged to the superclass on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsEditPasswordFragment_.super.exit(result);
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsEditPasswordFragment> {


        /**
         * Returns the subclass with the builder's arguments, so the wiring above applies.
         */
        public LsEditPasswordFragment build() {
            LsEditPasswordFragment_ fragment_ = new LsEditPasswordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
