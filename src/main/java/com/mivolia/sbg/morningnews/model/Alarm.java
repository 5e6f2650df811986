package com.mivolia.sbg.morningnews.model;

import java.util.*;

/**
 * An alarm as stored in JSON. Its id comes from the row's _id, and 0 means it isn't saved yet.
 */
public class Alarm {

	public long id;
	public int hour;
	public int minute;
	public String label;
	public boolean enabled, vibrate, repeat;
	/** The days it repeats on: bit 0 for Sunday to bit 6 for Saturday. */
	public int days;
	/** The ringtone's URI, or null for the default alarm sound. */
	public String ringtone;

	/** With no day checked, an alarm goes off once. */
	public boolean isRepeating() {
		return repeat && days != 0;
	}

	/** The first time after now that the alarm goes off. */
	public long getNextTime(long now) {
		// Starts today at hour:minute.
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(now);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		// Steps a day at a time until the time is after now and, when repeating, falls on a
		// checked day. Bits count from DAY_OF_WEEK - SUNDAY, so Monday (2) is bit 1.
		while (time.getTimeInMillis() <= now
						|| isRepeating() && (days & 1 << time.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) == 0) {
			time.add(Calendar.DAY_OF_MONTH, 1);
		}
		return time.getTimeInMillis();
	}
}
