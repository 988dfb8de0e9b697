/*
 * Subclass of the word-review fragment that injects the application and four managers, binds the
 * review widgets and their buttons, and posts showDialog to the main thread. onCreate installs
 * this instance's notifier around init_ so the registration attaches to it, and onViewCreated
 * fires onViewChanged. That method fills progress, word, the two answer buttons, the content
 * layout and the wordbook image, wires four click handlers and then calls after(). Only showDialog
 * is rerouted, so the other parent methods run on whatever thread calls them.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.manager.LsWordBookManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsReviewFragment_
        extends LsReviewFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registration from init_ and fires it after view creation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, used only by showDialog.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * Root view between onCreateView and onDestroyView; lookups outside that span return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around init_ makes the registration target this instance, then
        // restores whatever was current before.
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
            // Fallback inflation when the parent returns null; attaching the view is left to the
            // fragment manager.
            contentView_ = inflater.inflate(R.layout.fragment_review, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Nulled before the parent teardown so later lookups do not reach a destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All five collaborators are set before super.onCreate, so the parent has them throughout
        // its lifecycle.
        application = LsApplication_.getInstance();
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
        reviewManager = LsReviewManager_.getInstance_(getActivity());
        wordBookManager = LsWordBookManager_.getInstance_(getActivity());
        achievementManager = LsAchievementManager_.getInstance_(getActivity());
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
        progress = ((TextView) hasViews.findViewById(R.id.review_progress));
        word = ((TextView) hasViews.findViewById(R.id.review_word));
        // The understanding and incognizance buttons are kept as the fields under and incog, and
        // the same ids are looked up again below to attach their click handlers.
        under = ((Button) hasViews.findViewById(R.id.understanding));
        incog = ((Button) hasViews.findViewById(R.id.incognizance));
        layout = ((RelativeLayout) hasViews.findViewById(R.id.review_content));
        // The wordbook image is both stored as wbImage and given a click handler that calls
        // review_wordbook.
        wbImage = ((ImageView) hasViews.findViewById(R.id.review_wordbook));
        View view_understanding = hasViews.findViewById(R.id.understanding);
        if (view_understanding!= null) {
            view_understanding.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    understanding();
                }

            });
        }
        View view_incognizance = hasViews.findViewById(R.id.incognizance);
        if (view_incognizance!= null) {
            view_incognizance.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    incognizance();
                }

            });
        }
        View view_review_back = hasViews.findViewById(R.id.review_back);
        if (view_review_back!= null) {
            view_review_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    review_back();
                }

            });
        }
        View view_review_wordbook = hasViews.findViewById(R.id.review_wordbook);
        if (view_review_wordbook!= null) {
            view_review_wordbook.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    review_wordbook();
                }

            });
        }
        // Runs after the bindings so the parent setup finds all six fields and four listeners in
        // place.
        after();
    }

    @Override
    public void showDialog(final String res) {
        // Posting lets background work in the parent request a dialog; the message string is
        // captured as final and forwarded unchanged.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsReviewFragment_.super.showDialog(res);
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsReviewFragment> {


        /**
         * Builds this subclass with the builder's arguments so injection and the posted showDialog
         * apply.
         */
        public LsReviewFragment build() {
            LsReviewFragment_ fragment_ = new LsReviewFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
