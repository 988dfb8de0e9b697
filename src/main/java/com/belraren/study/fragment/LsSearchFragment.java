/*
 * Searches the thesaurus live as the user types. Each change with non-empty text runs
 * thesaurusManager.search, stores the result in thesaurus and rebinds the list with a new
 * MyAdapter, hiding the list when there are no results. Tapping a row opens
 * LsSearchDetailedFragment_ on top of the screen with that row's id. The watcher, the adapter and
 * the click listener all read the shared thesaurus field, so row positions always index the latest
 * results.
 */
package com.belraren.study.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.manager.LsThesaurusManager;
import com.belraren.study.pojo.LsThesaurus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索
 * 
 */
@EFragment(R.layout.fragment_home_search)
public class LsSearchFragment extends Fragment {

	@ViewById
	EditText search_edit; // 搜索框
	
	@ViewById
	ListView search_listview;
	
	private LsHomeActivity homeActivity;
	@Bean
	LsThesaurusManager thesaurusManager;
	private List<LsThesaurus> thesaurus;
	
	@Click(R.id.search_btn)
	void search(){
		
	}
	@AfterViews
	void after(){
		homeActivity = (LsHomeActivity) getActivity();
		
		// Focusing the box and toggling the soft keyboard brings it up for typing as soon as the
		// screen opens.
		search_edit.requestFocus();
		InputMethodManager m = (InputMethodManager) homeActivity.getSystemService("input_method");
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		search_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				InputMethodManager imm = (InputMethodManager) homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// hideSoftInputFromWindow returns true only if the keyboard was visible and has
				// now been hidden; in that case the code shows it again and hides it through the
				// decor view's token.
				if(imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0)){
					imm.showSoftInput(search_edit, 0);
					View view = homeActivity.getWindow().peekDecorView();
		            if (view != null) {
		                    InputMethodManager inputmanger = (InputMethodManager) homeActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		            }
		        }
		        // The generated subclass is created with the tapped row's thesaurus id. It is
		        // added, not replaced, into layout_content and put on the back stack, so its back
		        // button returns to this search screen.
		        LsSearchDetailedFragment_  fragment = new LsSearchDetailedFragment_();
		        Bundle bundle=new Bundle();
		        bundle.putLong("id", thesaurus.get(arg2).getId());
		        fragment.setArguments(bundle);
		        FragmentManager fm = homeActivity.getSupportFragmentManager();
		        FragmentTransaction ft = fm.beginTransaction();
		        ft.add(R.id.layout_content, fragment);
		        ft.addToBackStack(null);
		        ft.commit();
			}
		});
		search_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text hides the list without querying, so thesaurus keeps the previous
				// results.
				if (search_edit.getText().toString() != null
						&& !(search_edit.getText().toString().equals(""))) {
					thesaurus = thesaurusManager.search(search_edit.getText().toString());
					if (thesaurus == null || thesaurus.size() == 0) {
						search_listview.setVisibility(View.GONE);
					} else {
						search_listview.setVisibility(View.VISIBLE);
					}
					// A new adapter is set on every change so the list reflects the list just
					// stored in thesaurus.
					search_listview.setAdapter(new MyAdapter());
				} else {
					search_listview.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**
	 * Reads the outer thesaurus field on each call rather than holding its own copy of the
	 * results.
	 */
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return thesaurus == null ? 0 : thesaurus.size();
		}

		@Override
		public Object getItem(int position) {
			return thesaurus.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click listener looks rows up by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is a newly built black 25-size TextView; convertView is not reused.
			TextView tv = new TextView(homeActivity);
			tv.setTextSize(25);
			tv.setPadding(10, 5, 10, 5);
			tv.setTextColor(Color.BLACK);
			// Rows with an English relation show English and Chinese joined by two spaces; all
			// others show the familiar word and its Chinese.
			if(thesaurus.get(position).getRelationEnglish()!=null){
				tv.setText(thesaurus.get(position).getRelationEnglish()+"  "+thesaurus.get(position).getRelationChinese());
			}else{
				tv.setText(thesaurus.get(position).getWordFamiliar()+"  "+thesaurus.get(position).getWordFamiliarChinese());
			}
			return tv;
		}

	}
}
