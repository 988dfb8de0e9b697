/*
 * Sets up the hard-to-memorize study screen. onCreate registers this object with its own
 * view-change notifier and fills the parent's fields with the application instance, a new API
 * manager, and shared manager and share helpers. onCreateView keeps the root view. onViewCreated
 * fires the notifier, which binds the word, memory-method, synonym and example views, wires six
 * click handlers and calls afterViews(). shareEffect runs the parent's version on a background
 * executor, and showDialog posts the parent's version to the main thread, so both may be called
 * from any thread.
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
import android.widget.TextView;

import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.api.LsApiManager_;
import com.belraren.study.manager.LsAchievementManager_;
import com.belraren.study.manager.LsReviewManager_;
import com.belraren.study.manager.LsStudyPlanManager_;
import com.belraren.study.manager.LsStudyRuleManager_;
import com.belraren.study.manager.LsThesaurusManager_;
import com.belraren.study.manager.LsWordBookManager_;
import com.belraren.study.util.ShareUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsStudyHardToMemorizeFragment_
        extends LsStudyHardToMemorizeFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler through which showDialog's work reaches the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so the registration in init_ targets this fragment's notifier. Restoring the
        // previous notifier afterwards keeps other listeners on their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups need the stored root; before onCreateView or after onDestroyView they return
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent class may supply its own view; otherwise the study layout is inflated without
        // being attached.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_study_hard_to_memorize, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        // Cleared before the parent runs, so later lookups return null instead of reaching the old
        // hierarchy.
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = LsApplication_.getInstance();
        // Unlike the other helpers, which come from getInstance_, the API manager is constructed
        // anew for each fragment instance.
        apiManager = new LsApiManager_(getActivity());
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
        wordBookManager = LsWordBookManager_.getInstance_(getActivity());
        reviewManager = LsReviewManager_.getInstance_(getActivity());
        studyPlanManager = LsStudyPlanManager_.getInstance_(getActivity());
        achievementManager = LsAchievementManager_.getInstance_(getActivity());
        studyRuleManager = LsStudyRuleManager_.getInstance_(getActivity());
        shareUtil = ShareUtil_.getInstance_(getActivity());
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
        // The wordbook image is bound to a field here and given a click handler below. A missing
        // id leaves the field null and skips the handler.
        wbImage = ((ImageView) hasViews.findViewById(R.id.hard_wordbook));
        wordsContent = ((TextView) hasViews.findViewById(R.id.hard_words_content));
        memoryMethod = ((TextView) hasViews.findViewById(R.id.hard_memory_method));
        memoryMethodContent = ((TextView) hasViews.findViewById(R.id.hard_memory_method_content));
        derivativeWords = ((TextView) hasViews.findViewById(R.id.hard_synonym_content));
        example = ((TextView) hasViews.findViewById(R.id.hard_example_content));
        // The next and previous buttons are kept as fields as well as being wired to click
        // handlers below.
        hard_next_word = ((Button) hasViews.findViewById(R.id.hard_next_word));
        hard_last_word = ((Button) hasViews.findViewById(R.id.hard_last_word));
        View view_hard_back = hasViews.findViewById(R.id.hard_back);
        // Handlers are attached only for views present in the layout.
        if (view_hard_back!= null) {
            view_hard_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    hard_back();
                }

            });
        }
        View view_hard_wordbook = hasViews.findViewById(R.id.hard_wordbook);
        if (view_hard_wordbook!= null) {
            view_hard_wordbook.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    hard_wordbook();
                }

            });
        }
        View view_hard_next_word = hasViews.findViewById(R.id.hard_next_word);
        if (view_hard_next_word!= null) {
            view_hard_next_word.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    hard_next_word();
                }

            });
        }
        View view_hard_search = hasViews.findViewById(R.id.hard_search);
        if (view_hard_search!= null) {
            view_hard_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    hard_search();
                }

            });
        }
        View view_hard_share = hasViews.findViewById(R.id.hard_share);
        if (view_hard_share!= null) {
            view_hard_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    hard_share();
                }

            });
        }
        View view_hard_last_word = hasViews.findViewById(R.id.hard_last_word);
        if (view_hard_last_word!= null) {
            view_hard_last_word.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    hard_last_word();
                }

            });
        }
        // Runs last, so every field and handler above is in place.
        afterViews();
    }

    @Override
    public void shareEffect(final String effect) {
        // Returns immediately; the parent's shareEffect runs later on a background thread, with
        // the string captured as final. Throwables go to the default uncaught exception handler
        // rather than being dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsStudyHardToMemorizeFragment_.super.shareEffect(effect);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void showDialog(final String res) {
        // Posted to the main looper, so the dialog work runs on the UI thread even when the caller
        // is a background thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsStudyHardToMemorizeFragment_.super.showDialog(res);
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsStudyHardToMemorizeFragment> {


        public LsStudyHardToMemorizeFragment build() {
            // Creates this subclass so that its injection and thread dispatch take effect.
            LsStudyHardToMemorizeFragment_ fragment_ = new LsStudyHardToMemorizeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
