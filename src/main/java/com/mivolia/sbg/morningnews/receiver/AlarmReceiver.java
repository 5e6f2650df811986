/*
 * schedule sets or cancels one system alarm per saved alarm, and onReceive handles it when it goes
 * off. The saved alarm is reloaded by id, its sound and vibration are played, and its enabled flag
 * is set from whether it repeats. Saving it runs schedule again, which sets the next matching day
 * or cancels a one-time alarm.
 */
package com.mivolia.sbg.morningnews.receiver;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.*;
import android.os.*;

import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.model.*;

/** Rings an alarm, then sets a repeating one again and turns a one-time one off. */
public class AlarmReceiver extends BroadcastReceiver {

	private static final String EXTRA_ALARM_ID = "alarm_id";

	public static void schedule(Context context, Alarm alarm) {
		Intent intent = new Intent(context, AlarmReceiver.class).putExtra(EXTRA_ALARM_ID, alarm.id);
		// The request code is the alarm id, so each alarm has its own PendingIntent and cancel
		// finds the one that set it.
		PendingIntent operation = PendingIntent.getBroadcast(context, (int) alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarm.enabled) {
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarm.getNextTime(System.currentTimeMillis()), operation);
		} else {
			alarmManager.cancel(operation);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmDao alarmDao = AlarmDao_.getInstance_(context);
		Alarm alarm = alarmDao.getAlarm(intent.getLongExtra(EXTRA_ALARM_ID, 0));
		Uri ringtone = alarm.ringtone == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM) : Uri.parse(alarm.ringtone);
		// Null when the phone has no such sound.
		Ringtone sound = RingtoneManager.getRingtone(context, ringtone);
		if (sound != null) {
			sound.play();
		}
		if (alarm.vibrate) {
			((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(2000);
		}
		alarm.enabled = alarm.isRepeating();
		alarmDao.save(alarm);
	}
}
