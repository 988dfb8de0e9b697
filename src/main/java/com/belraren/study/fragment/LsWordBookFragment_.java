/*
 * Wires the word-book list screen to the fields and click handlers declared in LsWordBookFragment,
 * injecting the application instance and the word-book manager. onCreate registers this fragment
 * with its own notifier, onCreateView stores the root view, and onViewCreated triggers
 * onViewChanged. That method binds the review label and the swipe-menu list, routes the back,
 * review and share views to their handler methods, and then calls after().
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belraren.study.LsApplication_;
import com.belraren.study.R;
import com.belraren.study.manager.LsWordBookManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsWordBookFragment_
        extends LsWordBookFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier for the span of init_ and super.onCreate routes the
        // registration in init_ to onViewChangedNotifier_; the prior notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so callers must expect no view in
        // those periods.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is used when it returns one; otherwise fragment_word_book is
        // inflated without attaching, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_word_book, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Releasing the root here keeps a destroyed view tree from being retained by the fragment.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Application and manager are resolved in onCreate, ahead of view creation, so the click
        // handlers and after() can use them.
        application = LsApplication_.getInstance();
        wordBookManager = LsWordBookManager_.getInstance_(getActivity());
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
        // The review view is looked up twice: once for the field here and once below to attach its
        // click listener.
        review = ((TextView) hasViews.findViewById(R.id.word_book_review));
        listView = ((SwipeMenuListView) hasViews.findViewById(R.id.word_book_listview));
        View view_word_book_back = hasViews.findViewById(R.id.word_book_back);
        // Each listener is attached only if its view is present; a missing view is skipped rather
        // than dereferenced.
        if (view_word_book_back!= null) {
            view_word_book_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    word_book_back();
                }

            });
        }
        View view_word_book_review = hasViews.findViewById(R.id.word_book_review);
        if (view_word_book_review!= null) {
            view_word_book_review.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    word_book_review();
                }

            });
        }
        View view_word_book_share = hasViews.findViewById(R.id.word_book_share);
        if (view_word_book_share!= null) {
            view_word_book_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    word_book_share();
                }

            });
        }
        // Runs after all fields and listeners are set, so after() sees a fully bound screen.
        after();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsWordBookFragment> {


        public LsWordBookFragment build() {
            LsWordBookFragment_ fragment_ = new LsWordBookFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
