/*
 * Concrete LsLoginFragment for the login screen. onCreate injects the application, a new API
 * manager and seven manager beans, and onCreateView inflates fragment_login. onViewChanged binds
 * the email and password fields, the overlay and the loading image, wires the back, register,
 * login and wechat clicks and then calls after(). showDialog is posted to the main thread and exit
 * is posted with a 2000 ms delay. login and postLogin run on BackgroundExecutor, so the parent can
 * call them from a click without blocking the UI.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsStudyRuleManager_;
import com.belraren.study.manager.LsSyncManager_;
import com.belraren.study.manager.LsThesaurusManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsLoginFragment_
        extends LsLoginFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler for showDialog and the delayed exit.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only while init_ registers the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups without a live root view return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_login without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_login, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that later lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = LsApplication_.getInstance();
        // The API manager is built with new here, while the managers below come from getInstance_.
        apiManager = new LsApiManager_(getActivity());
        achievementManager = LsAchievementManager_.getInstance_(getActivity());
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
        studyPlanManager = LsStudyPlanManager_.getInstance_(getActivity());
        reviewManager = LsReviewManager_.getInstance_(getActivity());
        studentManager = LsStudentManager_.getInstance_(getActivity());
        studyRuleManager = LsStudyRuleManager_.getInstance_(getActivity());
        syncManager = LsSyncManager_.getInstance_(getActivity());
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
        // The two input fields are bound before after() runs.
        email = ((EditText) hasViews.findViewById(R.id.login_email));
        password = ((EditText) hasViews.findViewById(R.id.login_password));
        // The overlay and loading image ids are used here exactly as they are spelled in the
        // layout.
        upload = ((RelativeLayout) hasViews.findViewById(R.id.longin_upload));
        loadingImg = ((ImageView) hasViews.findViewById(R.id.longin_loadingImg));
        // Each of the four click handlers is attached only when its view exists.
        View view_login_back = hasViews.findViewById(R.id.login_back);
        if (view_login_back!= null) {
            view_login_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    login_back();
                }

            });
        }
        View view_login_registered = hasViews.findViewById(R.id.login_registered);
        if (view_login_registered!= null) {
            view_login_registered.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    login_registered();
                }

            });
        }
        View view_login_login = hasViews.findViewById(R.id.login_login);
        if (view_login_login!= null) {
            view_login_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    login_login();
                }

            });
        }
        View view_login_wechat = hasViews.findViewById(R.id.login_wechat);
        if (view_login_wechat!= null) {
            view_login_wechat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    login_wechat();
                }

            });
        }
        // after() runs once every field and listener is bound.
        after();
    }

    @Override
    public void showDialog(final String res) {
        // Posted to the main thread so the parent's background methods can show dialogs.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsLoginFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void login() {
        // login runs off the UI thread with no delay; any throwable goes to the default uncaught
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsLoginFragment_.super.login();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void postLogin(final String email, final String password) {
        // Email and password arrive as plain strings, so the background body never reads the
        // EditTexts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsLoginFragment_.super.postLogin(email, password);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void exit(final String result) {
        // Delayed by 2000 ms on the main thread. For example, a call made at time t runs the
        // parent's exit with the same result at t plus 2 s, so any message shown just before has
        // time to be seen.
        handler_.postDelayed(new Runnable() {

            @Override
            public void run() {
                LsLoginFragment_.super.exit(result);
            }

        }, 2000);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsLoginFragment> {


        public LsLoginFragment build() {
            LsLoginFragment_ fragment_ = new LsLoginFragment_();
            // The builder's args go to a new subclass instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
