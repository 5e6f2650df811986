/*
 * Fills the drawer list with the navigation entries and swaps the screen in content_frame when one
 * is tapped, titling the activity after it. init must run after the drawer is bound, since it
 * finds the list inside it. Loading the entries then opens the first screen unless the frame
 * already holds one.
 */
package com.mivolia.sbg.morningnews.drawer;

import android.app.Activity;
import android.support.v4.app.*;
import android.support.v4.widget.*;
import android.view.*;
import android.widget.*;

import com.actionbarsherlock.app.*;
import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.bean.*;
import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.fragment.*;
import com.mivolia.sbg.morningnews.model.*;

import java.util.*;

public class DrawerManager implements AdapterView.OnItemClickListener {

	SherlockFragmentActivity mSherlockFragmentActivity;
	Activity mActivity;
	SherlockActivity mSherlockActivity;
	MyBus mBus;
	NavigationDao mNavigationDao;
	DrawerLayout mDrawer;

	private ListView mDrawerList;

	void init() {
		mDrawerList = (ListView) mDrawer.findViewById(R.id.drawer_list);
		mDrawerList.setOnItemClickListener(this);
		loadDrawerItems();
	}

	void loadDrawerItems() {
		notifyOnUiThread(mNavigationDao.getNavigationItems());
	}

	void notifyOnUiThread(List<Navigation> drawerItems) {
		mDrawerList.setAdapter(new ArrayAdapter<Navigation>(mActivity, android.R.layout.simple_list_item_1, drawerItems));
		// At start the first screen shows; a recreated activity keeps the one it had.
		if (mSherlockFragmentActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
			// A fake tap on position 0, so the start screen goes through the same path as a real
			// tap; the null view is never read.
			onItemClick(mDrawerList, null, 0, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the forecast, 1 the weather map, and any other position the alarms.
		Fragment fragment = position == 0 ? ForecastFragment_.builder().build()
						: position == 1 ? WSIWeatherFragment_.builder().build() : AlarmsFragment_.builder().build();
		mSherlockFragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		mActivity.setTitle(mDrawerList.getItemAtPosition(position).toString());
		mDrawer.closeDrawer(mDrawerList);
	}

	public void openDrawer() {
		mDrawer.openDrawer(mDrawerList);
	}
}
