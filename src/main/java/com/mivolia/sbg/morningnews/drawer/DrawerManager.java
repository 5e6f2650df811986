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

/**
 * Fills the drawer and shows the screen picked from it in the content frame.
 */
public class DrawerManager {

	SherlockFragmentActivity mSherlockFragmentActivity;
	Activity mActivity;
	SherlockActivity mSherlockActivity;
	MyBus mBus;
	NavigationDao mNavigationDao;
	DrawerLayout mDrawer;

	private ListView mDrawerList;

	void init() {
		mDrawerList = (ListView) mDrawer.findViewById(R.id.drawer_list);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showScreen((Navigation) parent.getItemAtPosition(position));
			}
		});
		loadDrawerItems();
	}

	void loadDrawerItems() {
		notifyOnUiThread(mNavigationDao.getNavigationItems());
	}

	void notifyOnUiThread(List<Navigation> drawerItems) {
		mDrawerList.setAdapter(new ArrayAdapter<Navigation>(mActivity, android.R.layout.simple_list_item_1, drawerItems));
		// At start the first screen shows; a recreated activity keeps the one it had.
		if (mSherlockFragmentActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
			showScreen(drawerItems.get(0));
		}
	}

	private void showScreen(Navigation item) {
		Fragment fragment;
		if (item.id == Navigation.FORECAST) {
			fragment = ForecastFragment_.builder().build();
		} else if (item.id == Navigation.WEATHER_MAP) {
			fragment = WSIWeatherFragment_.builder().build();
		} else {
			fragment = AlarmsFragment_.builder().build();
		}
		mSherlockFragmentActivity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		mActivity.setTitle(item.title);
		mDrawer.closeDrawer(mDrawerList);
	}

	public void toggleDrawer() {
		if (mDrawer.isDrawerOpen(mDrawerList)) {
			mDrawer.closeDrawer(mDrawerList);
		} else {
			mDrawer.openDrawer(mDrawerList);
		}
	}
}
