package com.mivolia.sbg.morningnews.dao;

import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.model.Navigation;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.res.StringArrayRes;

import java.util.ArrayList;
import java.util.List;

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
