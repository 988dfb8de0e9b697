/*
 * Subclass of the registration fragment that installs its dependency, binds its form widgets and
 * buttons, and routes its threaded methods. onCreate swaps in this instance's notifier around
 * init_, which registers the fragment and fetches the application; onViewCreated then fires
 * onViewChanged to fill the fields, wire registered_back and registered_registered, and call
 * after(). register runs the parent request on a background executor, while showDialog and exit
 * post the parent versions to the main thread, which lets register report its result from the
 * worker thread.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.belraren.study.LsApplication_;
import com.belraren.study.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsRegisteredFragment_
        extends LsRegisteredFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Receives this fragment as a listener during init_ and is fired once the view has been
     * created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler through which showDialog and exit reach the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Holds the root view between onCreateView and onDestroyView; outside that span findViewById
     * returns null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ is what makes the registration in init_ target it;
        // the old notifier is put back afterwards so an outer one is unaffected.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent returns no view; the layout is not attached here because
            // the fragment manager adds it to the container.
            contentView_ = inflater.inflate(R.layout.fragment_registered, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference first makes later lookups return null instead of widgets from a
        // destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The application is set before super.onCreate, so register() can call checkConnect on it.
        application = LsApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this fragment as the view source, so onViewChanged resolves ids against
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Each cast assumes the layout uses the matching widget type; a different type would throw
     * ClassCastException here.
     */
    public void onViewChanged(HasViews hasViews) {
        email = ((EditText) hasViews.findViewById(R.id.registered_email));
        password = ((EditText) hasViews.findViewById(R.id.registered_password));
        confirmPassword = ((EditText) hasViews.findViewById(R.id.registered_confirm_password));
        name = ((EditText) hasViews.findViewById(R.id.registered_name));
        province = ((EditText) hasViews.findViewById(R.id.registered_province));
        city = ((EditText) hasViews.findViewById(R.id.registered_city));
        male = ((RadioButton) hasViews.findViewById(R.id.registered_sex_male));
        female = ((RadioButton) hasViews.findViewById(R.id.registered_sex_female));
        upload = ((LinearLayout) hasViews.findViewById(R.id.registered_upload));
        loadingImg = ((ImageView) hasViews.findViewById(R.id.registered_loadingImg));
        View view_registered_back = hasViews.findViewById(R.id.registered_back);
        if (view_registered_back!= null) {
            view_registered_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    registered_back();
                }

            });
        }
        // Listeners are attached only when the view exists, so a layout without the button simply
        // has no handler.
        View view_registered_registered = hasViews.findViewById(R.id.registered_registered);
        if (view_registered_registered!= null) {
            view_registered_registered.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    registered_registered();
                }

            });
        }
        // Runs the parent setup last, once every field and click handler above is in place.
        after();
    }

    @Override
    public void showDialog(final String res) {
        // Posting lets the background register path request a dialog; the post is queued even when
        // already on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsRegisteredFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void exit(final String result) {
        // result is captured as final and passed through unchanged, including null for the
        // no-connection case.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsRegisteredFragment_.super.exit(result);
            }

        }
        );
    }

    @Override
    public void register(final String email, final String password, final String nickname, final String sex, final String province, final String city) {
        // All six form values are captured and the parent request runs on a worker; a throwable
        // escaping it goes to the default uncaught-exception handler instead of vanishing.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsRegisteredFragment_.super.register(email, password, nickname, sex, province, city);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsRegisteredFragment> {


        /**
         * Returns this subclass so the built fragment gets injection and threading, with the
         * builder's arguments attached.
         */
        public LsRegisteredFragment build() {
            LsRegisteredFragment_ fragment_ = new LsRegisteredFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
