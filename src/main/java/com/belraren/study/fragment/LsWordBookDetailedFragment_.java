/*
 * Binds the word-book detail layout to the view fields and back-button handler declared in
 * LsWordBookDetailedFragment, and injects its thesaurus manager. onCreate installs this instance's
 * OnViewChangedNotifier while init_ registers the fragment with it and looks up
 * LsThesaurusManager_. onCreateView keeps the root view in contentView_, which findViewById
 * searches. onViewCreated fires the notifier, which calls onViewChanged to assign each view field,
 * attach the click listener and finally call after(). builder() yields instances with their
 * argument Bundle already set.
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.manager.LsThesaurusManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsWordBookDetailedFragment_
        extends LsWordBookDetailedFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier are told
     * when onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; null before it and again after onDestroyView, which is what
     * makes findViewById return null in those periods.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier current and hands back the prior one, so the
        // registration inside init_ lands on this fragment's notifier; the prior one is restored
        // once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups before the view exists or after it is destroyed yield null instead of searching
        // a stale tree.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the superclass wins; the layout is inflated only as a fallback,
        // with attachToRoot false because the fragment manager adds the view to the container
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_word_book_detailed, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass tears down so the old view tree is not held while the
        // fragment instance lives on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved during onCreate, before any view exists, so the manager is ready by the time
        // after() runs.
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing after super.onViewCreated means contentView_ is already set, so every lookup in
        // onViewChanged resolves against the new tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves its field null, since casting null does not throw;
        // an id bound to a different widget type would throw ClassCastException.
        root = ((RelativeLayout) hasViews.findViewById(R.id.books_detailed_root));
        memorizeWord = ((TextView) hasViews.findViewById(R.id.books_detailed_memorize_word));
        simpleWord = ((TextView) hasViews.findViewById(R.id.books_detailed_simple_word));
        rootWord = ((TextView) hasViews.findViewById(R.id.books_detailed_root_word));
        otherForms = ((TextView) hasViews.findViewById(R.id.books_detailed_other_forms));
        memorizeMemoryMethod = ((TextView) hasViews.findViewById(R.id.books_detailed_memorize_memory_method));
        memorizeSynonymsDerivative = ((TextView) hasViews.findViewById(R.id.books_detailed_memorize_synonyms_derivative));
        memorizeExample = ((TextView) hasViews.findViewById(R.id.books_detailed_memorize_example));
        hard = ((ScrollView) hasViews.findViewById(R.id.books_detailed_hard));
        hardWords = ((TextView) hasViews.findViewById(R.id.books_detailed_hard_words));
        hardMemoryMethod = ((TextView) hasViews.findViewById(R.id.books_detailed_hard_memory_method));
        hardSynonym = ((TextView) hasViews.findViewById(R.id.books_detailed_hard_synonym));
        hardExample = ((TextView) hasViews.findViewById(R.id.books_detailed_hard_example));
        View view_books_detailed_back = hasViews.findViewById(R.id.books_detailed_back);
        // The listener is attached only when the back view exists in the layout.
        if (view_books_detailed_back!= null) {
            view_books_detailed_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    books_detailed_back();
                }

            });
        }
        // Called last, so after() can rely on every field above having been assigned.
        after();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsWordBookDetailedFragment> {


        public LsWordBookDetailedFragment build() {
            LsWordBookDetailedFragment_ fragment_ = new LsWordBookDetailedFragment_();
            // args is the Bundle built up by FragmentBuilder's setters; setting it here, right
            // after construction, puts it in place before the fragment is added.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
