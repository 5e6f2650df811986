/*
 * One row of the alarm list: time, AM/PM, label and an on switch, over an expandable part with
 * repeat, seven weekday boxes, vibrate and ringtone. bind fills every view from one alarm and
 * keeps it as mAlarm. Each handler writes its change onto that object and saves it through
 * AlarmDao, which reschedules the alarm and makes the list rebind its rows. The views and beans
 * must be bound before onFinishInflate, which wires the day boxes.
 */
package com.mivolia.sbg.morningnews.view;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.*;
import android.view.*;
import android.widget.*;

import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.bean.*;
import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.model.*;

import java.text.*;

public class AlarmListViewItem extends LinearLayout implements View.OnClickListener {

	TextView mTimeTextView;
	TextView mMeridianTextView;
	TextView mLabelTextView;
	CompoundButton mAlarmToggle;
	View mDetailToggle;
	ImageView mExpandContractView;
	View mDetailContainer;
	CheckBox mRepeatCheckBox;
	ViewGroup mRepeatContainer;
	TextView mRepeatSummaryTextView;
	CheckBox mVibrateCheckbox;
	Button mRingtoneButton;
	AlarmDao mAlarmDao;
	AlarmTimePickerBean mAlarmTimePickerBean;

	/**
	 * Weekday and AM/PM names in the default locale.
	 */
	private final DateFormatSymbols mSymbols = new DateFormatSymbols();
	private Alarm mAlarm;

	public AlarmListViewItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mDetailToggle.setOnClickListener(this);
		// Box i of the repeat container stands for bit i of days, Sunday first. getShortWeekdays
		// starts at index 1 for Sunday, hence i + 1.
		for (int i = 0; i < 7; i++) {
			final int day = 1 << i;
			CheckBox dayCheckBox = (CheckBox) mRepeatContainer.getChildAt(i);
			dayCheckBox.setText(mSymbols.getShortWeekdays()[i + 1]);
			dayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// E.g. days 2 (Monday) becomes 34 when Friday, bit 5, is checked.
					int days = isChecked ? mAlarm.days | day : mAlarm.days & ~day;
					if (days != mAlarm.days) {
						mAlarm.days = days;
						mAlarmDao.save(mAlarm);
					}
				}
			});
		}
	}

	@Override
	public void onClick(View detailToggle) {
		// Expands when the detail part is hidden or gone, else collapses it.
		boolean expand = mDetailContainer.getVisibility() != VISIBLE;
		mDetailContainer.setVisibility(expand ? VISIBLE : GONE);
		mExpandContractView.setImageResource(expand ? R.drawable.ic_contract : R.drawable.ic_expand);
	}

	/** Shows an alarm; the check handlers then find no change to keep. */
	public void bind(Alarm alarm) {
		// Set first, as the setChecked calls below run the handlers, which must compare against
		// this alarm and not the one shown before.
		mAlarm = alarm;
		// Hour 0 shows as 12, 13 as 1 and 12 as 12; hour / 12 picks AM or PM.
		mTimeTextView.setText(String.format("%d:%02d", (alarm.hour + 11) % 12 + 1, alarm.minute));
		mMeridianTextView.setText(mSymbols.getAmPmStrings()[alarm.hour / 12]);
		mLabelTextView.setText(alarm.label);
		mAlarmToggle.setChecked(alarm.enabled);
		mVibrateCheckbox.setChecked(alarm.vibrate);
		mRepeatCheckBox.setChecked(alarm.repeat);
		StringBuilder summary = new StringBuilder();
		for (int i = 0; i < 7; i++) {
			boolean checked = (alarm.days & 1 << i) != 0;
			((CheckBox) mRepeatContainer.getChildAt(i)).setChecked(checked);
			if (checked) {
				// Days 34 give "Mon, Fri" in an English locale.
				summary.append(summary.length() == 0 ? "" : ", ").append(mSymbols.getShortWeekdays()[i + 1]);
			}
		}
		// The day summary shows only when the alarm repeats; otherwise the one-time text shows.
		mRepeatSummaryTextView.setText(alarm.isRepeating() ? summary : getContext().getString(R.string.alarm_once));
		mRingtoneButton.setText(alarm.ringtone == null ? getContext().getString(R.string.alarm_default_ringtone)
						: RingtoneManager.getRingtone(getContext(), Uri.parse(alarm.ringtone)).getTitle(getContext()));
	}

	void onTimeClicked() {
		mAlarmTimePickerBean.pickTime(getContext(), mAlarm);
	}

	void onLabelClicked() {
		final EditText labelEditText = new EditText(getContext());
		labelEditText.setText(mAlarm.label);
		new AlertDialog.Builder(getContext()).setTitle(R.string.alarm_label).setView(labelEditText)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only OK keeps the text; closing the dialog any other way changes
								// nothing.
								mAlarm.label = labelEditText.getText().toString();
								mAlarmDao.save(mAlarm);
							}
						}).show();
	}

	void onRingtoneClicked() {
		// The alarm id goes as the request code, which MainActivity's onActivityResult uses to
		// find the alarm; the context must be an Activity.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
						.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		((Activity) getContext()).startActivityForResult(intent, (int) mAlarm.id);
	}

	void onDeleteClicked() {
		mAlarmDao.delete(mAlarm);
	}

	void onEnabledChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves only on a real change, since each save rebuilds the list and rebinds this row.
		if (mAlarm.enabled != isChecked) {
			mAlarm.enabled = isChecked;
			mAlarmDao.save(mAlarm);
		}
	}

	void onVibrateChanged(CompoundButton buttonView, boolean isChecked) {
		if (mAlarm.vibrate != isChecked) {
			mAlarm.vibrate = isChecked;
			mAlarmDao.save(mAlarm);
		}
	}

	void onRepeatChanged(CompoundButton buttonView, boolean isChecked) {
		if (mAlarm.repeat != isChecked) {
			mAlarm.repeat = isChecked;
			mAlarmDao.save(mAlarm);
		}
	}
}
