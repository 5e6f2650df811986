package com.mivolia.sbg.morningnews.view;

import android.content.*;
import android.util.*;
import android.widget.*;

/** The strip of daily forecasts, which tells its listener when it scrolls or is laid out. */
public class DailyForecastScrollView extends HorizontalScrollView {

	public interface OnScrollListener {

		void onScrollChanged(DailyForecastScrollView scrollView);
	}

	private OnScrollListener mOnScrollListener;

	public DailyForecastScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		mOnScrollListener.onScrollChanged(this);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		mOnScrollListener.onScrollChanged(this);
	}
}
