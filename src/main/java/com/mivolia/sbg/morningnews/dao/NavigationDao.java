package com.mivolia.sbg.morningnews.dao;

import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.model.*;

import org.androidannotations.annotations.*;
import org.androidannotations.annotations.res.*;

import java.util.*;

/**
 * The drawer's screens, in the order of their ids.
 */
@EBean
public class NavigationDao {

	@StringArrayRes(R.array.navigation_titles)
	String[] mTitles;

	public List<Navigation> getNavigationItems() {
		List<Navigation> items = new ArrayList<Navigation>();
		for (int i = 0; i < mTitles.length; i++) {
			items.add(new Navigation(i, mTitles[i]));
		}
		return items;
	}
}
