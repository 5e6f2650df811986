package com.mivolia.sbg.morningnews.preferences;

import org.androidannotations.annotations.sharedpreferences.*;

/** The weather location and the weather map's choices. */
@SharedPref(SharedPref.Scope.UNIQUE)
public interface Prefs {

	/**
	 * Written in one edit with latitude and longitude, so its presence shows those are set.
	 */
	String locationName();

	float latitude();

	float longitude();

	int mapType();

	/**
	 * Also picks the drawable legend_<n> shown with the map.
	 */
	int mapLayer();

	/** One bit for each of the map_overlays, set when it shows. */
	int mapOverlays();

	@DefaultBoolean(true)
	boolean legendVisible();
}
