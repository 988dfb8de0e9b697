// Stand-in for the SlidingMenu library's SlidingMenu (not served): a small replacement without
// gestures. attachToActivity moves the activity's content into this view, above the menu; showMenu
// shows the menu and hides the content, showContent does the reverse.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
	public static final int LEFT = 0;
	public static final int SLIDING_CONTENT = 1;
	public static final int TOUCHMODE_MARGIN = 0;

	private final FrameLayout content;
	private View menu;
	private int mode = LEFT;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffsetRes;
	private final List<View> ignoredViews = new ArrayList<View>();

	public SlidingMenu(Context context) {
		super(context);
		content = new FrameLayout(context);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		this.touchModeAbove = touchModeAbove;
	}

	/** The menu leaves this much (a dimension resource) of the screen's right side uncovered. */
	public void setBehindOffsetRes(int resId) {
		behindOffsetRes = resId;
		applyBehindOffset();
	}

	public void setMenu(int layoutResId) {
		if (menu != null)
			removeView(menu);
		menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
		addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyBehindOffset();
		menu.setVisibility(content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		while (root.getChildCount() > 0) {
			View child = root.getChildAt(0);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			root.removeViewAt(0);
			content.addView(child, params);
		}
		root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		if (menu != null)
			menu.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
	}

	public void showContent() {
		if (menu != null)
			menu.setVisibility(View.GONE);
		content.setVisibility(View.VISIBLE);
	}

	public boolean isMenuShowing() {
		return menu != null && menu.getVisibility() == View.VISIBLE;
	}

	/** Views whose swipes the menu leaves alone. */
	public void addIgnoredView(View view) {
		ignoredViews.add(view);
	}

	private void applyBehindOffset() {
		if (menu == null || behindOffsetRes == 0)
			return;
		((LayoutParams) menu.getLayoutParams()).rightMargin = getResources().getDimensionPixelSize(behindOffsetRes);
		menu.requestLayout();
	}
}
