/*
 * Sets up the student profile screen. onCreate registers this object with its own view-change
 * notifier and injects the sync, student and image-cache helpers, and onCreateView keeps the root
 * view. onViewCreated fires the notifier, which binds the name, sex, area and head views and two
 * buttons, wires four click handlers and calls after(). getWechat_user_head runs the parent's
 * version on a background executor. setWechat_user_head posts the parent's version to the main
 * looper, so it may be called from any thread while its work runs on the UI thread.
 */
package com.belraren.study.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.util.ImageCacheUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsStudentFragment_
        extends LsStudentFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whatever
     * thread posts them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must register while this fragment's notifier is current. The previous notifier is
        // restored so that other setups are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // A null root, before onCreateView or after onDestroyView, makes every lookup return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_student, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helpers are fetched with the hosting activity as context during onCreate, before any
        // view exists.
        syncManager = LsSyncManager_.getInstance_(getActivity());
        studentManager = LsStudentManager_.getInstance_(getActivity());
        imageCacheUtil = ImageCacheUtil_.getInstance_(getActivity());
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
        name = ((TextView) hasViews.findViewById(R.id.student_name));
        sex = ((TextView) hasViews.findViewById(R.id.student_sex));
        area = ((TextView) hasViews.findViewById(R.id.student_area));
        head = ((ImageView) hasViews.findViewById(R.id.student_head));
        // The two edit buttons are kept as fields and also get click handlers below. Both lookups
        // resolve the same id against the same root.
        student_edit_student = ((Button) hasViews.findViewById(R.id.student_edit_student));
        student_edit_password = ((Button) hasViews.findViewById(R.id.student_edit_password));
        View view_student_logout = hasViews.findViewById(R.id.student_logout);
        // Each handler is attached only when its view exists in the layout.
        if (view_student_logout!= null) {
            view_student_logout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    logout();
                }

            });
        }
        View view_student_back = hasViews.findViewById(R.id.student_back);
        if (view_student_back!= null) {
            view_student_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            });
        }
        View view_student_edit_student = hasViews.findViewById(R.id.student_edit_student);
        if (view_student_edit_student!= null) {
            view_student_edit_student.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editStudent();
                }

            });
        }
        View view_student_edit_password = hasViews.findViewById(R.id.student_edit_password);
        if (view_student_edit_password!= null) {
            view_student_edit_password.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    editPassword();
                }

            });
        }
        // Runs after all the fields and handlers above are in place.
        after();
    }

    @Override
    public void getWechat_user_head() {
        // Returns at once, and the parent's method runs later on a background thread, so callers
        // must not expect its effect when this returns. Any throwable is handed to the default
        // uncaught exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsStudentFragment_.super.getWechat_user_head();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void setWechat_user_head(final Bitmap bitmap) {
        // Posted rather than run directly, so even a call from a background thread reaches the
        // parent's method on the main thread. The bitmap is captured as final for the runnable.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsStudentFragment_.super.setWechat_user_head(bitmap);
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsStudentFragment> {


        public LsStudentFragment build() {
            // Creates this subclass so that injection, view binding and thread dispatch apply.
            LsStudentFragment_ fragment_ = new LsStudentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
