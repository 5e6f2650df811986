/*
 * Binds one alarm row's views and routes their clicks and toggles to handlers in the base class.
 * The constructor fetches the alarm DAO and time-picker bean and registers the row as a listener
 * on its own notifier. Inflation happens at most once, either through build() for rows created in
 * code or through onFinishInflate when inflated from XML. After inflation the notifier calls
 * onViewChanged, which looks up the child views and attaches the listeners.
 */
package com.mivolia.sbg.morningnews.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean_;
import com.mivolia.sbg.morningnews.dao.AlarmDao_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlarmListViewItem_
					extends AlarmListViewItem
					implements HasViews, OnViewChangedListener {

	/**
	 * Guards against inflating the layout twice if onFinishInflate runs more than once.
	 */
	private boolean alreadyInflated_ = false;
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	public AlarmListViewItem_(Context context) {
		super(context);
		init_();
	}

	/**
	 * Rows created in code get no inflation callback from the framework, so build() triggers
	 * onFinishInflate itself.
	 */
	public static AlarmListViewItem build(Context context) {
		AlarmListViewItem_ instance = new AlarmListViewItem_(context);
		instance.onFinishInflate();
		return instance;
	}

	@Override
	public void onFinishInflate() {
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			// This view is the root, so the layout's children become children of this row.
			inflate(getContext(), R.layout.view_alarm_listview_item, this);
			// Listeners registered in init_, this row included, run here, so view lookups happen
			// only after the children exist.
			onViewChangedNotifier_.notifyViewChanged(this);
		}
		super.onFinishInflate();
	}

	private void init_() {
		// Making this row's notifier current means the listener registration below lands on it.
		// Restoring the previous notifier leaves any outer binding untouched.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		mAlarmDao = AlarmDao_.getInstance_(getContext());
		mAlarmTimePickerBean = AlarmTimePickerBean_.getInstance_(getContext());
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// A lookup returns null when the layout lacks that id, and the field is then left null.
		mMeridianTextView = (TextView) hasViews.findViewById(R.id.alarm_meridian_textview);
		mRingtoneButton = (Button) hasViews.findViewById(R.id.alarm_ringtone_button);
		mTimeTextView = (TextView) hasViews.findViewById(R.id.alarm_time_textview);
		mLabelTextView = (TextView) hasViews.findViewById(R.id.alarm_label_textview);
		mExpandContractView = (ImageView) hasViews
						.findViewById(R.id.alarm_expand_contract_button);
		mRepeatCheckBox = (CheckBox) hasViews.findViewById(R.id.alarm_repeat_checkbox);
		mDetailToggle = hasViews.findViewById(R.id.alarm_detail_toggle);
		mRepeatSummaryTextView = (TextView) hasViews
						.findViewById(R.id.alarm_repeat_summary_textview);
		mVibrateCheckbox = (CheckBox) hasViews.findViewById(R.id.alarm_vibrate_checkbox);
		mRepeatContainer = (ViewGroup) hasViews.findViewById(R.id.alarm_repeat_container);
		mDetailContainer = hasViews.findViewById(R.id.alarm_detail_container);
		mAlarmToggle = (CompoundButton) hasViews.findViewById(R.id.alarm_toggle);
		// A listener is attached only when its view exists, so a missing button just goes without
		// a handler.
		View view = hasViews.findViewById(R.id.alarm_ringtone_button);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlarmListViewItem_.this.onRingtoneClicked();
				}
			});
		}
		view = hasViews.findViewById(R.id.alarm_time_textview);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlarmListViewItem_.this.onTimeClicked();
				}
			});
		}
		view = hasViews.findViewById(R.id.alarm_delete_button);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlarmListViewItem_.this.onDeleteClicked();
				}
			});
		}
		view = hasViews.findViewById(R.id.alarm_label_textview);
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AlarmListViewItem_.this.onLabelClicked();
				}
			});
		}
		// The view under this id must be a CompoundButton, or the cast throws a
		// ClassCastException. The same holds for the vibrate and repeat checkboxes below.
		CompoundButton toggleView = (CompoundButton) hasViews.findViewById(R.id.alarm_toggle);
		if (toggleView != null) {
			toggleView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					AlarmListViewItem_.this.onEnabledChanged(buttonView, isChecked);
				}
			});
		}
		// Vibrate changes pass both the button and its new checked state through to the base
		// class.
		CompoundButton vibrateView = (CompoundButton) hasViews.findViewById(R.id.alarm_vibrate_checkbox);
		if (vibrateView != null) {
			vibrateView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					AlarmListViewItem_.this.onVibrateChanged(buttonView, isChecked);
				}
			});
		}
		// Repeat changes are forwarded the same way.
		CompoundButton repeatView = (CompoundButton) hasViews.findViewById(R.id.alarm_repeat_checkbox);
		if (repeatView != null) {
			repeatView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					AlarmListViewItem_.this.onRepeatChanged(buttonView, isChecked);
				}
			});
		}
	}
}
