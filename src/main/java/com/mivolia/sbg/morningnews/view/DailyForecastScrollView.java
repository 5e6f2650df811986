/*
 * Rechecks both arrows after every scroll and every layout, the latter catching new days or a new
 * width. setArrows must come first, as the check uses both arrows.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.*;
import android.util.*;
import android.view.*;
import android.widget.*;

/** The strip of daily forecasts, which shows each of its arrows only while it can scroll that way. */
public class DailyForecastScrollView extends HorizontalScrollView {

	private View mLeftArrow;
	private View mRightArrow;

	public DailyForecastScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setArrows(View leftArrow, View rightArrow) {
		mLeftArrow = leftArrow;
		mRightArrow = rightArrow;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		showArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		showArrows();
	}

	private void showArrows() {
		// INVISIBLE, not GONE, so a hidden arrow keeps its space and the layout does not shift.
		mLeftArrow.setVisibility(canScrollHorizontally(-1) ? VISIBLE : INVISIBLE);
		mRightArrow.setVisibility(canScrollHorizontally(1) ? VISIBLE : INVISIBLE);
	}
}
