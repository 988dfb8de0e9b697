/*
 * Drives the search screen's view setup. onCreate registers this object with a per-instance
 * notifier and injects the thesaurus manager, and onCreateView keeps the root view. onViewCreated
 * fires the notifier, so onViewChanged binds the search field and result list, wires the search
 * button and then calls after().
 */
package com.belraren.study.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belraren.study.R;
import com.belraren.study.manager.LsThesaurusManager_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LsSearchFragment_
        extends LsSearchFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must happen while this fragment's notifier is current; the
        // previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // There is no root view before onCreateView or after onDestroyView, so lookups return null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The search layout is inflated only when the parent class supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_home_search, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so that lookups stop reaching the destroyed view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        thesaurusManager = LsThesaurusManager_.getInstance_(getActivity());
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
        search_edit = ((EditText) hasViews.findViewById(R.id.search_edit));
        search_listview = ((ListView) hasViews.findViewById(R.id.search_listview));
        View view_search_btn = hasViews.findViewById(R.id.search_btn);
        // Clicks reach search() only if the layout contains the button.
        if (view_search_btn!= null) {
            view_search_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    search();
                }

            });
        }
        // Runs after the two fields above are bound.
        after();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, LsSearchFragment> {


        public LsSearchFragment build() {
            // Creates this subclass so that the view binding and injection apply.
            LsSearchFragment_ fragment_ = new LsSearchFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
