/*
 * Opens a 12-hour time picker set to an alarm's hour and minute. Setting a time writes both onto
 * that alarm and saves it, which reschedules the alarm and refreshes any alarm list that is
 * showing.
 */
package com.mivolia.sbg.morningnews.bean;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.model.*;

import org.androidannotations.annotations.*;

@EBean(scope = EBean.Scope.Singleton)
public class AlarmTimePickerBean {

	@Bean
	AlarmDao mAlarmDao;

	public void pickTime(Context context, final Alarm alarm) {
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				alarm.hour = hourOfDay;
				alarm.minute = minute;
				mAlarmDao.save(alarm);
			}
		}, alarm.hour, alarm.minute, false).show();
	}
}
