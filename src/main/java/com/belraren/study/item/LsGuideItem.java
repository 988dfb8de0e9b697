/*
 * One page of the user guide. bind picks the guide image for a page number from 1 to 4 and shows
 * the guide button only on the last page.
 */
package com.belraren.study.item;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belraren.study.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_guide)
public class LsGuideItem extends RelativeLayout {
	@ViewById 
	ImageView guideImg;
	@ViewById
	Button guideBtn;
	public LsGuideItem(Context context) {
		super(context);
	}
	/**
	 * Pages are 1-based. Any value outside 1..4 matches no case and leaves the image and button as
	 * they were: bind(0) or bind(5) changes nothing.
	 */
	public void bind(int page) {
		switch (page){
		case 1:
			guideImg.setImageResource(R.drawable.userguide1);
			guideBtn.setVisibility(View.GONE);
			break;
		case 2:
			guideImg.setImageResource(R.drawable.userguide2);
			guideBtn.setVisibility(View.GONE);
			break;
		case 3:
			guideImg.setImageResource(R.drawable.userguide3);
			guideBtn.setVisibility(View.GONE);
			break;
		case 4:
			guideImg.setImageResource(R.drawable.userguide4);
			guideBtn.setVisibility(View.VISIBLE);
			break;
		}
	}
}
