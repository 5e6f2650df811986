/*
 * Turns the navigation_titles array into drawer entries, one per title in array order. The drawer
 * picks a screen by that position, so the array's order must match it.
 */
package com.mivolia.sbg.morningnews.dao;

import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.model.*;

import org.androidannotations.annotations.*;
import org.androidannotations.annotations.res.*;

import java.util.*;

/** The drawer's screens: forecast, weather map and alarms. */
@EBean
public class NavigationDao {

	@StringArrayRes(R.array.navigation_titles)
	String[] mTitles;

	public List<Navigation> getNavigationItems() {
		List<Navigation> items = new ArrayList<Navigation>();
		for (String title : mTitles) {
			items.add(new Navigation(title));
		}
		return items;
	}
}
