package com.mivolia.sbg.morningnews.drawer;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.bean.MyBus;
import com.mivolia.sbg.morningnews.dao.NavigationDao;
import com.mivolia.sbg.morningnews.fragment.AlarmsFragment_;
import com.mivolia.sbg.morningnews.fragment.ForecastFragment_;
import com.mivolia.sbg.morningnews.fragment.WSIWeatherFragment_;
import com.mivolia.sbg.morningnews.model.Navigation;

import java.util.List;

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
