/*
 * Concrete LsHomeFragment for the home screen. onCreate injects the application, a new API
 * manager, six manager and utility beans and the share utility, and onCreateView inflates
 * fragment_home. onViewChanged binds the review button, the four achievement counters, the review
 * toast, the overlay and the loading image, wires six click handlers and then calls afterViews.
 * showDialog is posted to the main thread and updateWx is posted there with a 3000 ms delay.
 * syncAchievement runs on BackgroundExecutor and passes the achievement object to the parent
 * unchanged.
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

import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsStudentManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.pojo.LsAchievement;
import com.belraren.study.util.ShareUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsHomeFragment_
        extends LsHomeFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler used for both the immediate and the delayed UI posts.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap limits the listener registration in init_ to this fragment's own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null is returned while no root view exists.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_home without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that stale lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = LsApplication_.getInstance();
        // Built with new, unlike the other beans, which come from getInstance_.
        apiManager = new LsApiManager_(getActivity());
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
        reviewManager = LsReviewManager_.getInstance_(getActivity());
        achievementManager = LsAchievementManager_.getInstance_(getActivity());
        planManager = LsStudyPlanManager_.getInstance_(getActivity());
        shareUtil = ShareUtil_.getInstance_(getActivity());
        studentManager = LsStudentManager_.getInstance_(getActivity());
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
        // reviewBtn is kept as a field and also gets a click listener further down.
        reviewBtn = ((ImageView) hasViews.findViewById(R.id.reviewBtn));
        review_toast = ((TextView) hasViews.findViewById(R.id.review_toast));
        achievement_today = ((TextView) hasViews.findViewById(R.id.achievement_today));
        achievement_recitative = ((TextView) hasViews.findViewById(R.id.achievement_recitative));
        achievement_review = ((TextView) hasViews.findViewById(R.id.achievement_review));
        achievement_scores = ((TextView) hasViews.findViewById(R.id.achievement_scores));
        upload = ((RelativeLayout) hasViews.findViewById(R.id.home_upload));
        loadingImg = ((ImageView) hasViews.findViewById(R.id.home_loadingImg));
        // Each of the six handlers is attached only if its view exists in the layout.
        View view_studyBtn = hasViews.findViewById(R.id.studyBtn);
        if (view_studyBtn!= null) {
            view_studyBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    studyBtn();
                }

            });
        }
        View view_reviewBtn = hasViews.findViewById(R.id.reviewBtn);
        if (view_reviewBtn!= null) {
            view_reviewBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    reviewBtn();
                }

            });
        }
        View view_examinationBtn = hasViews.findViewById(R.id.examinationBtn);
        if (view_examinationBtn!= null) {
            view_examinationBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    examinationBtn();
                }

            });
        }
        View view_home_menu = hasViews.findViewById(R.id.home_menu);
        if (view_home_menu!= null) {
            view_home_menu.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    home_menu();
                }

            });
        }
        View view_home_search = hasViews.findViewById(R.id.home_search);
        if (view_home_search!= null) {
            view_home_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    home_search();
                }

            });
        }
        View view_home_share = hasViews.findViewById(R.id.home_share);
        if (view_home_share!= null) {
            view_home_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    home_share();
                }

            });
        }
        // afterViews runs after every field and listener is in place.
        afterViews();
    }

    @Override
    public void showDialog(final String v) {
        // Posted even from the UI thread, so the dialog shows on a later loop pass.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsHomeFragment_.super.showDialog(v);
            }

        }
        );
    }

    @Override
    public void updateWx() {
        // Delayed by 3000 ms on the main thread. For example, a call at time t runs the parent's
        // updateWx at t plus 3 s. Each call queues its own run, because nothing here cancels
        // earlier posts.
        handler_.postDelayed(new Runnable() {

            @Override
            public void run() {
                LsHomeFragment_.super.updateWx();
            }

        }, 3000);
    }

    @Override
    public void syncAchievement(final LsAchievement achievement) {
        // Achievement sync runs off the UI thread with no delay and returns to the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsHomeFragment_.super.syncAchievement(achievement);
                } catch (Throwable e) {
                    // Failures are passed to the default uncaught handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsHomeFragment> {


        public LsHomeFragment build() {
            LsHomeFragment_ fragment_ = new LsHomeFragment_();
            // The new subclass instance receives the builder's args.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
