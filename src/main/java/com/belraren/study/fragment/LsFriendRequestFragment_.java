/*
 * Concrete LsFriendRequestFragment for the friend request screen. onCreate injects the
 * application, an API manager, the student manager and the request adapter, and onCreateView
 * inflates fragment_friend_request. Once the view exists, onViewChanged binds the list view, the
 * overlay and the loading image, hooks the back button and calls after(). getFriendList runs on
 * BackgroundExecutor. closeAnimaion, startAnimaion, showDialog and init are posted to the main
 * thread, so they are safe to call from that background work.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.adapter.LsFriendRequestAdapter_;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsStudentManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsFriendRequestFragment_
        extends LsFriendRequestFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler through which the four UI methods below reach the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this notifier around init_ so this fragment's registration goes to it, then
        // puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no view exists, before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The fallback inflation with attachToRoot false leaves attaching the view to the fragment
        // manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_friend_request, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that later lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = LsApplication_.getInstance();
        // Unlike the other dependencies, which come from getInstance_, the API manager is built
        // with new for each fragment instance.
        apiManager = new LsApiManager_(getActivity());
        studentManager = LsStudentManager_.getInstance_(getActivity());
        requestAdapter = LsFriendRequestAdapter_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged now that the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Bound before after() runs; a missing id leaves the field null.
        listview = ((ListView) hasViews.findViewById(R.id.friendsrequest_listview));
        upload = ((RelativeLayout) hasViews.findViewById(R.id.friendsrequest_upload));
        loadingImg = ((ImageView) hasViews.findViewById(R.id.friendsrequest_loadingImg));
        View view_friendsrequest_back = hasViews.findViewById(R.id.friendsrequest_back);
        // The back listener is attached only when the view exists.
        if (view_friendsrequest_back!= null) {
            view_friendsrequest_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            });
        }
        // Called once the fields above are set.
        after();
    }

    @Override
    public void getFriendList() {
        // Runs the parent's friend list work off the UI thread with no delay; any throwable goes
        // to the default uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsFriendRequestFragment_.super.getFriendList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void closeAnimaion() {
        // Posted so the animation is stopped on the UI thread, whichever thread called it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsFriendRequestFragment_.super.closeAnimaion();
            }

        }
        );
    }

    @Override
    public void startAnimaion() {
        // Posted on the UI thread as well, so calls in the order start then close keep that order
        // in the main queue.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsFriendRequestFragment_.super.startAnimaion();
            }

        }
        );
    }

    @Override
    public void showDialog(final String res) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsFriendRequestFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void init() {
        // init is posted too, so it runs after any runnables already queued on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsFriendRequestFragment_.super.init();
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsFriendRequestFragment> {


        public LsFriendRequestFragment build() {
            LsFriendRequestFragment_ fragment_ = new LsFriendRequestFragment_();
            // Hands the builder's args to a new subclass instance.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
