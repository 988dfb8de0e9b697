/*
 * Subclass of the add-friends page. It injects collaborators and inflates fragment_add_friends
 * when the superclass returns no view. It binds widgets and click handlers and moves several
 * methods to the needed thread. onViewCreated fires the notifier, so onViewChanged assigns views,
 * attaches listeners and finally calls after. share and getFriendOpenId run on a background
 * executor; showDialog and responseToast are posted to the main looper, so background work can
 * call them without touching views off the main thread.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.adapter.LsFriendSearchAdapter_;
import com.belraren.study.manager.LsStudentManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.json.JSONObject;

public final class LsAddFriendsFragment_
        extends LsAddFriendsFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view from onCreateView; null before creation and after onDestroyView.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, so registration
        // reaches this instance's notifier, then the old one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Outside the view's lifetime lookups return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used as is; otherwise the layout is inflated with attach
        // false because the fragment system adds it to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_add_friends, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so later lookups return null rather than reaching a destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read from the static instance that LsApplication_ sets in its onCreate.
        application = LsApplication_.getInstance();
        // Uses the host activity as context; onCreate, where init_ runs, comes after the fragment
        // is attached.
        searchAdapter = LsFriendSearchAdapter_.getInstance_(getActivity());
        studentManager = LsStudentManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies only after super, once the view is in place, so onViewChanged can find the
        // widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to a fixed widget type; an id bound to another widget type would
        // throw ClassCastException here.
        name = ((EditText) hasViews.findViewById(R.id.addfriendslist_edit));
        loadingImg = ((ImageView) hasViews.findViewById(R.id.addfriendlist_loadingImg));
        upload = ((RelativeLayout) hasViews.findViewById(R.id.addfriendlist_upload));
        userList = ((ListView) hasViews.findViewById(R.id.addfriends_list));
        nullFriend = ((TextView) hasViews.findViewById(R.id.addfriend_null));
        addfriend_invitation = ((TextView) hasViews.findViewById(R.id.addfriend_invitation));
        // Listeners are attached only to views that exist, so a layout without an id quietly gets
        // no handler; addfriend_null is both kept as nullFriend and made clickable.
        View view_addfriend_null = hasViews.findViewById(R.id.addfriend_null);
        if (view_addfriend_null!= null) {
            view_addfriend_null.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addfriend_null();
                }

            });
        }
        View view_addfriend_invitation = hasViews.findViewById(R.id.addfriend_invitation);
        if (view_addfriend_invitation!= null) {
            view_addfriend_invitation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addfriend_invitation();
                }

            });
        }
        View view_addfriendslist_back = hasViews.findViewById(R.id.addfriendslist_back);
        if (view_addfriendslist_back!= null) {
            view_addfriendslist_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    addfriendslist_back();
                }

            });
        }
        View view_friendsearch_btn = hasViews.findViewById(R.id.friendsearch_btn);
        if (view_friendsearch_btn!= null) {
            view_friendsearch_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    friendsearch_btn();
                }

            });
        }
        // Called last, once every field and listener is set.
        after();
    }

    @Override
    public void share() {
        // Runs the superclass share on the background executor; a throwable goes to the default
        // uncaught handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsAddFriendsFragment_.super.share();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void showDialog(final String res) {
        // Posted to the main thread; res is final so the runnable can capture it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsAddFriendsFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void getFriendOpenId() {
        // The superclass lookup runs off the main thread, so it may block without freezing the UI.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsAddFriendsFragment_.super.getFriendOpenId();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void responseToast(final JSONObject result) {
        // Hands the JSON result to the superclass on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsAddFriendsFragment_.super.responseToast(result);
            }

        }
        );
    }

    /**
     * Builds the subclass and attaches the collected arguments, so injection and view binding
     * still happen for fragments made this way.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsAddFriendsFragment> {


        public LsAddFriendsFragment build() {
            LsAddFriendsFragment_ fragment_ = new LsAddFriendsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
