package com.mivolia.sbg.morningnews;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.drawer.DrawerManager;
import com.mivolia.sbg.morningnews.drawer.DrawerManager_;
import com.mivolia.sbg.morningnews.model.Alarm;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

/**
 * The app's one activity: the drawer beside the frame that shows the picked screen.
 */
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			mDrawerManager.toggleDrawer();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** An alarm row starts the ringtone picker with its alarm's id as the request code. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			Alarm alarm = mAlarmDao.getAlarm(requestCode);
			Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			alarm.ringtone = ringtone == null ? null : ringtone.toString();
			mAlarmDao.update(alarm);
		}
	}
}
