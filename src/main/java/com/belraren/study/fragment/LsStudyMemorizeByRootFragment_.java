/*
 * Sets up the memorize-by-root study screen. onCreate registers this object with its own
 * view-change notifier and fills the parent's fields with the application instance, a new API
 * manager, and shared helper and manager instances. onCreateView keeps the root view.
 * onViewCreated fires the notifier, which binds the scroll view, wordbook image and word-detail
 * text views, wires six click handlers and calls afterViews(). shareEffect runs the parent's
 * version on a background executor, and showDialog posts the parent's version to the main thread,
 * so both may be called from any thread.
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
import android.widget.ScrollView;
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

public final class LsStudyMemorizeByRootFragment_
        extends LsStudyMemorizeByRootFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler; runnables posted through it run on the UI thread regardless of the
     * posting thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this object on whichever notifier is current, so this fragment's
        // notifier is swapped in first. The previous notifier is restored once onCreate's work is
        // done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups resolve against the stored root only; without one, before onCreateView or after
        // onDestroyView, they return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class is used as is; only a null result leads to inflating the
        // study layout, unattached.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_study_memorize_by_root, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent runs, so lookups cannot reach views of the destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = LsApplication_.getInstance();
        // A fresh API manager is built for each fragment, while the other helpers are obtained
        // through getInstance_ with the activity as context.
        apiManager = new LsApiManager_(getActivity());
        shareUtil = ShareUtil_.getInstance_(getActivity());
        studyRuleManager = LsStudyRuleManager_.getInstance_(getActivity());
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
        wordBookManager = LsWordBookManager_.getInstance_(getActivity());
        studyPlanManager = LsStudyPlanManager_.getInstance_(getActivity());
        achievementManager = LsAchievementManager_.getInstance_(getActivity());
        reviewManager = LsReviewManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the parent's onViewCreated, so onViewChanged resolves ids through the
        // content view stored in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // The scroll view and the content text views are bound by id. A missing id leaves its
        // field null, since a null result casts without error.
        scrollView = ((ScrollView) hasViews.findViewById(R.id.memorize_scroll));
        // The wordbook image is both a field and, below, a click target.
        wdImageView = ((ImageView) hasViews.findViewById(R.id.memorize_wordbook));
        memorizeWord = ((TextView) hasViews.findViewById(R.id.memorize_word));
        memorizeWordChinese = ((TextView) hasViews.findViewById(R.id.memorize_word_chinese));
        advancedVocabulary = ((TextView) hasViews.findViewById(R.id.memorize_advanced_vocabulary_content));
        example = ((TextView) hasViews.findViewById(R.id.memorize_example_content));
        simpleWord = ((TextView) hasViews.findViewById(R.id.memorize_simple_word_content));
        memorizeRoot = ((TextView) hasViews.findViewById(R.id.memorize_root_word_content));
        otherForms = ((TextView) hasViews.findViewById(R.id.memorize_other_forms_content));
        memoryMethod = ((TextView) hasViews.findViewById(R.id.memorize_memory_method_content));
        derivativeWords = ((TextView) hasViews.findViewById(R.id.memorize_synonyms_derivative_words_content));
        // The previous and next buttons are stored as fields and then looked up again to receive
        // click handlers.
        memorize_last_word = ((Button) hasViews.findViewById(R.id.memorize_last_word));
        memorize_next_word = ((Button) hasViews.findViewById(R.id.memorize_next_word));
        View view_memorize_next_word = hasViews.findViewById(R.id.memorize_next_word);
        // Each handler is attached only when its view exists in the layout.
        if (view_memorize_next_word!= null) {
            view_memorize_next_word.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    nextWord();
                }

            });
        }
        View view_memorize_last_word = hasViews.findViewById(R.id.memorize_last_word);
        if (view_memorize_last_word!= null) {
            view_memorize_last_word.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    lastWord();
                }

            });
        }
        View view_memorize_back = hasViews.findViewById(R.id.memorize_back);
        if (view_memorize_back!= null) {
            view_memorize_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    memorize_back();
                }

            });
        }
        View view_memorize_wordbook = hasViews.findViewById(R.id.memorize_wordbook);
        if (view_memorize_wordbook!= null) {
            view_memorize_wordbook.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    memorize_wordbook();
                }

            });
        }
        View view_memorize_share = hasViews.findViewById(R.id.memorize_share);
        if (view_memorize_share!= null) {
            view_memorize_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    memorize_share();
                }

            });
        }
        View view_memorize_search = hasViews.findViewById(R.id.memorize_search);
        if (view_memorize_search!= null) {
            view_memorize_search.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    memorize_search();
                }

            });
        }
        // Runs last, so all bindings and handlers above are ready.
        afterViews();
    }

    @Override
    public void showDialog(final String res) {
        // Posted instead of called directly, so the parent's showDialog always runs on the main
        // thread; the string is captured as final.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                LsStudyMemorizeByRootFragment_.super.showDialog(res);
            }

        }
        );
    }

    @Override
    public void shareEffect(final String effect) {
        // Returns at once, and the parent's shareEffect runs later on a background thread. Any
        // throwable is passed to the default uncaught exception handler rather than vanishing in
        // the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LsStudyMemorizeByRootFragment_.super.shareEffect(effect);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsStudyMemorizeByRootFragment> {


        public LsStudyMemorizeByRootFragment build() {
            // Creates this subclass so that injection, binding and thread dispatch apply.
            LsStudyMemorizeByRootFragment_ fragment_ = new LsStudyMemorizeByRootFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
