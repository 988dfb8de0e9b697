/*
 * Lists the user's word book entries and opens the related screens. after() loads every book
 * through the manager. If the list is empty, it hides the review button and shows a dialog.
 * Otherwise it wires the adapter, the row clicks and the swipe delete menu, and registers the
 * fragment with the application so that reflash() can reload the list. The adapter, the delete
 * handler and the row click all index the same books list by position, so they must stay aligned.
 * Tapping a row opens the detail fragment, and the review and share buttons open the review
 * fragment or the activity's share action.
 */
package com.belraren.study.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belraren.study.LsApplication;
import com.belraren.study.R;
import com.belraren.study.activity.LsHomeActivity;
import com.belraren.study.item.OkDialogItem;
import com.belraren.study.item.OkDialogItem_;
import com.belraren.study.manager.LsWordBookManager;
import com.belraren.study.pojo.LsWordBook;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_word_book)
public class LsWordBookFragment extends Fragment implements
		AdapterView.OnItemClickListener {
	@App
	LsApplication application;
	private LsHomeActivity homeActivity;
	/**
	 * The adapter reads this list directly, so any change to it must be followed by
	 * notifyDataSetChanged to redraw the rows.
	 */
	private List<LsWordBook> books;
	/**
	 * Only created when books is non-empty; reflash() calls it.
	 */
	private MyAdapter adapter;
	@Bean
	LsWordBookManager wordBookManager;
	@ViewById(R.id.word_book_review)
	TextView review;
	@ViewById(R.id.word_book_listview)
	SwipeMenuListView listView;

	@Click
	void word_book_back() {
		homeActivity.getSupportFragmentManager().popBackStack();
	}
	
	@Click
	void word_book_review(){
		// The "from" argument tells the review fragment it was opened from the word book. It is
		// added on top and pushed onto the back stack, so pressing back returns here.
		Fragment reviewFragment = new LsReviewFragment_();
		Bundle args = new Bundle();
		args.putString("from", "WordBook");
		reviewFragment.setArguments(args);
		homeActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_content, reviewFragment).addToBackStack(null).commit();
	}

	@Click
	void word_book_share() {
		// Shares only when the application reports a connection. Otherwise it shows a one-button
		// dialog that touching outside cannot dismiss.
		if (application.checkConnect()){
			homeActivity.share();		
		}else{
			Dialog dialog = new Dialog(homeActivity);
			OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
			String title = "请检查你的网络连接";
			okDialogItem.bind(title, dialog);
			dialog.setContentView(okDialogItem);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}		
	}

	@AfterViews
	void after() {
		homeActivity = (LsHomeActivity) getActivity();
		books = wordBookManager.getAllBooks();
		// For a null or empty list, none of the list wiring or the application registration below
		// happens.
		if(books==null||books.size()==0){
			review.setVisibility(View.GONE);
			Dialog dialog = new Dialog(homeActivity);
			OkDialogItem okDialogItem = OkDialogItem_.build(homeActivity);
			String title = "单词本是空的，请添加单词！！！";
			okDialogItem.bind(title, dialog);
			dialog.setContentView(okDialogItem);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		else{
		adapter = new MyAdapter(homeActivity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The sliding menu ignores the list, so horizontal swipes on its rows reach the swipe
		// delete menu instead.
		homeActivity.getSlidingMenu().addIgnoredView(listView);
		initMenuListView();
		application.setWordBookFragment(this);
		}
	}
	
	/**
	 * Replaces the list the adapter reads with a fresh load from the manager, then redraws.
	 */
	public void reflash(){
		books = wordBookManager.getAllBooks();
		adapter.notifyDataSetChanged();
	}

	private void initMenuListView() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(homeActivity);
				// Each row gets this one delete item, so the click handler only ever sees index 0.
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				deleteItem.setWidth(200);
				deleteItem.setIcon(R.drawable.delete_btn);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					// delete
					wordBookManager.deleteById(books.get(position).getId());
					books.remove(position);
					// Removing the last row hides the review button, matching the empty state in
					// after(), and shows a toast.
					if(books.size()==0){
						review.setVisibility(View.GONE);
						Toast.makeText(homeActivity, "单词本已经空了，请添加单词！！！", Toast.LENGTH_LONG).show();
					}
					adapter.notifyDataSetChanged();
					break;		
				}
				return false;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Fragment detailedFragment= new LsWordBookDetailedFragment_();
		Bundle args = new Bundle();
		// Passes the word id, which the detail fragment uses to look up the thesaurus entry.
		args.putLong("id", books.get(position).getWordId());
		detailedFragment.setArguments(args);
		homeActivity.getSupportFragmentManager().beginTransaction().add(R.id.layout_content, detailedFragment).addToBackStack(null).commit();
		// Brings the content to the front, closing the sliding menu so the newly added detail
		// fragment is visible.
		homeActivity.getSlidingMenu().showContent();
	}

	public class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return books.size();
		}

		@Override
		public Object getItem(int position) {
			return books.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position, not a book id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			ViewHolder holder = null;
			// New rows are inflated and get a ViewHolder stored in the tag. Recycled rows reuse
			// their holder, so findViewById runs once per row view.
			if (convertView == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_wordbook, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) view
						.findViewById(R.id.wordbook_item);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// Numbering starts at 1, so position 0 shows "1  " followed by the English and Chinese
			// text separated by two spaces.
			int sort = position + 1;
			holder.tv_title.setText(sort + "  " + books.get(position).getRelationEnglish() + "  " + books.get(position).getRelationChinese());
			return view;
		}

		class ViewHolder {
			TextView tv_title;
		}
	}

}
