package com.mivolia.sbg.morningnews;

import android.content.*;
import android.media.*;
import android.net.*;
import android.os.*;

import com.actionbarsherlock.app.*;
import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.drawer.*;
import com.mivolia.sbg.morningnews.model.*;

import org.androidannotations.annotations.*;

/** The app's one activity: the drawer beside the frame that shows the picked screen. */
@EActivity(R.layout.activity_main)
public class MainActivity extends SherlockFragmentActivity {

	@Bean
	AlarmDao mAlarmDao;

	private DrawerManager mDrawerManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made while this activity's view notifier is current, so that it binds drawer_layout.
		mDrawerManager = DrawerManager_.getInstance_(this);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@OptionsItem(android.R.id.home)
	void onHomeSelected() {
		mDrawerManager.openDrawer();
	}

	/** An alarm row starts the ringtone picker with its alarm's id as the request code. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// The request code is the alarm's id cast to int, as passed by the alarm row.
			Alarm alarm = mAlarmDao.getAlarm(requestCode);
			Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// A null URI is kept as null, which rings and shows as the default alarm sound.
			alarm.ringtone = ringtone == null ? null : ringtone.toString();
			// Saving also sets the alarm again and refreshes the alarm list.
			mAlarmDao.save(alarm);
		}
	}
}
