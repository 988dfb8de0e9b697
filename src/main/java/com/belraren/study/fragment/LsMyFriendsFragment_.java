/*
 * Subclass of the friends-list fragment that fills its injected fields, binds its views and click
 * handlers, and moves selected parent methods onto the right thread. During onCreate it installs
 * its own notifier so that init_ can register the fragment as a listener and fetch the
 * application, API manager, adapter and student manager. Once the view exists, onViewCreated fires
 * onViewChanged, which looks up the widgets and then calls after(). getFriendList, deleteFriend
 * and post run the parent logic on a background executor, while the animation, dialog, init and
 * deleteResponse overrides post the parent logic to the main thread.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.adapter.LsFriendsListAdapter_;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsStudentManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsMyFriendsFragment_
        extends LsMyFriendsFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it receives listener registrations only while onCreate has it
     * installed as the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whatever
     * thread the caller is on.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view kept between onCreateView and onDestroyView; findViewById reads from it and
     * returns null outside that window.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must wrap init_ so registerOnViewChangedListener attaches this fragment to its
        // own notifier; restoring the previous one afterwards leaves any outer notifier as it was.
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
        // A layout returned by the parent wins; only when it gives null is fragment_myfriends
        // inflated, and it is not attached to the container here because the fragment manager adds
        // it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_myfriends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent call so lookups after the view is torn down return null rather
        // than stale widgets.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Runs before super.onCreate, so the injected collaborators are ready by the time the parent's
     * onCreate and later lifecycle code use them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = LsApplication_.getInstance();
        apiManager = new LsApiManager_(getActivity());
        friendsListAdapter = LsFriendsListAdapter_.getInstance_(getActivity());
        studentManager = LsStudentManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged with this fragment as the HasViews source, which is why lookups
        // there search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each widget is cast directly and a missing id leaves its field null, while the click
        // bindings below skip views that are absent.
        friendsListview = ((SwipeMenuListView) hasViews.findViewById(R.id.friends_listview));
        friendsRequest = ((TextView) hasViews.findViewById(R.id.friends_request));
        upload = ((RelativeLayout) hasViews.findViewById(R.id.friends_upload));
        loadingImg = ((ImageView) hasViews.findViewById(R.id.friends_loadingImg));
        // friends_request is looked up a second time only to attach its click listener,
        // independently of the field assignment above.
        View view_friends_request = hasViews.findViewById(R.id.friends_request);
        if (view_friends_request!= null) {
            view_friends_request.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    friends_request();
                }

            });
        }
        View view_friends_back = hasViews.findViewById(R.id.friends_back);
        if (view_friends_back!= null) {
            view_friends_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    friends_back();
                }

            });
        }
        View view_friends_add = hasViews.findViewById(R.id.friends_add);
        if (view_friends_add!= null) {
            view_friends_add.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    friends_add();
                }

            });
        }
        // Called last so the parent's after() sees every view field and click handler already in
        // place.
        after();
    }

    @Override
    public void getFriendList() {
        // The task has an empty id and serial and no delay; any throwable from the parent call is
        // handed to the default uncaught-exception handler instead of being lost on the worker
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsMyFriendsFragment_.super.getFriendList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void closeAnimaion() {
        // Posted rather than run inline, so the call returns at once even on the main thread and
        // the animation change happens on a later pass of the main loop.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsMyFriendsFragment_.super.closeAnimaion();
            }

        }
        );
    }

    @Override
    public void startAnimaion() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsMyFriendsFragment_.super.startAnimaion();
            }

        }
        );
    }

    @Override
    public void showDialog(final String res) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsMyFriendsFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void init() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsMyFriendsFragment_.super.init();
            }

        }
        );
    }

    /**
     * position is captured as final for the anonymous task; the parent deletion runs off the UI
     * thread with the same error routing as getFriendList.
     */
    @Override
    public void deleteFriend(final int position) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsMyFriendsFragment_.super.deleteFriend(position);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void deleteResponse(final String status, final int position) {
        // Both arguments are captured and forwarded unchanged, so the parent's handling of the
        // delete response runs on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsMyFriendsFragment_.super.deleteResponse(status, position);
            }

        }
        );
    }

    @Override
    public void post() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsMyFriendsFragment_.super.post();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsMyFriendsFragment> {


        /**
         * Creates this subclass rather than the parent so injection and threading apply, attaching
         * whatever arguments were collected in the builder.
         */
        public LsMyFriendsFragment build() {
            LsMyFriendsFragment_ fragment_ = new LsMyFriendsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
