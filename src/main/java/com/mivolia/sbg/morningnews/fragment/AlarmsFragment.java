/*
 * Lists the alarms with one AlarmListViewItem per row. It reloads the whole list from AlarmDao
 * whenever the DAO reports a change, but only while the fragment is resumed. Adding an alarm saves
 * a blank one, and the DAO's notification then brings it into the list.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.database.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.actionbarsherlock.app.*;
import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.view.*;

import org.androidannotations.annotations.*;

/** The alarms: a row for each, following every change in AlarmDao, and an item that adds one. */
@EFragment
@OptionsMenu(R.menu.fragment_alarms)
public class AlarmsFragment extends SherlockListFragment {

	@Bean
	AlarmDao mAlarmDao;

	private ArrayAdapter<Alarm> mAdapter;

	private final DataSetObserver mAlarmsObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mAdapter.clear();
			mAdapter.addAll(mAlarmDao.getAlarms());
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Resource 0 is never used, since getView builds or reuses its own row and rebinds it to
		// the alarm at that position.
		mAdapter = new ArrayAdapter<Alarm>(getActivity(), 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				AlarmListViewItem item = convertView == null ? AlarmListViewItem_.build(getContext()) : (AlarmListViewItem) convertView;
				item.bind(getItem(position));
				return item;
			}
		};
		setListAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		mAlarmDao.mObservable.registerObserver(mAlarmsObserver);
		// Reloads at once, as changes made while paused were not observed.
		mAlarmsObserver.onChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		mAlarmDao.mObservable.unregisterObserver(mAlarmsObserver);
	}

	@OptionsItem(R.id.menu_add_alarm)
	void onAddAlarmSelected() {
		mAlarmDao.save(new Alarm());
	}
}
