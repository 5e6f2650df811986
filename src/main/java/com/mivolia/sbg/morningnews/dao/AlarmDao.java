/*
 * Stores each alarm as one row whose text column holds the alarm as JSON. Rows are read back in id
 * order, and each row's id is copied onto its object. Every save or delete goes through onChanged,
 * which first sets or cancels the system alarm and then tells each registered observer, such as
 * the alarm list, to reload.
 */
package com.mivolia.sbg.morningnews.dao;

import android.content.*;
import android.database.*;
import android.database.sqlite.*;

import com.google.gson.*;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.receiver.*;

import org.androidannotations.annotations.*;

import java.util.*;

/** Keeps the alarms in SQLite as JSON; a change sets or cancels the alarm and is told to observers. */
@EBean(scope = EBean.Scope.Singleton)
public class AlarmDao extends SQLiteOpenHelper {

	/**
	 * Observers are told after every save and delete, but not which alarm changed.
	 */
	public final DataSetObservable mObservable = new DataSetObservable();

	private final Context mContext;
	private final Gson mGson = new Gson();

	public AlarmDao(Context context) {
		super(context, "alarms.db", null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE alarms (_id INTEGER PRIMARY KEY AUTOINCREMENT, alarm TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Reads every row and scans for the id, so each lookup costs a full read. Returns null when no
	 * row has that id.
	 */
	public Alarm getAlarm(long id) {
		for (Alarm alarm : getAlarms()) {
			if (alarm.id == id) {
				return alarm;
			}
		}
		return null;
	}

	public List<Alarm> getAlarms() {
		Cursor cursor = getReadableDatabase().query("alarms", null, null, null, null, null, "_id");
		List<Alarm> alarms = new ArrayList<Alarm>();
		while (cursor.moveToNext()) {
			Alarm alarm = mGson.fromJson(cursor.getString(1), Alarm.class);
			alarm.id = cursor.getLong(0);
			alarms.add(alarm);
		}
		cursor.close();
		return alarms;
	}

	/** Adds an alarm that has no id yet, else replaces the one with its id. */
	public void save(Alarm alarm) {
		ContentValues values = new ContentValues();
		// Zero marks a new alarm. AUTOINCREMENT ids start at 1, so leaving _id out lets SQLite
		// pick the next id, e.g. 4; replace returns it and the alarm keeps it.
		if (alarm.id != 0) {
			values.put("_id", alarm.id);
		}
		values.put("alarm", mGson.toJson(alarm));
		alarm.id = getWritableDatabase().replace("alarms", null, values);
		onChanged(alarm);
	}

	public void delete(Alarm alarm) {
		getWritableDatabase().delete("alarms", "_id = ?", new String[] {String.valueOf(alarm.id)});
		// Marked disabled so that onChanged cancels its pending alarm instead of setting it.
		alarm.enabled = false;
		onChanged(alarm);
	}

	private void onChanged(Alarm alarm) {
		AlarmReceiver.schedule(mContext, alarm);
		mObservable.notifyChanged();
	}
}
