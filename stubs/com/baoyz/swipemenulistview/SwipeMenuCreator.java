// Stand-in for SwipeMenuListView's SwipeMenuCreator (not served): fills the menu of one list row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
