package com.mivolia.sbg.morningnews.model;

/**
 * One screen of the navigation drawer.
 */
public class Navigation {

	public static final int FORECAST = 0;
	public static final int WEATHER_MAP = 1;

	public final int id;
	public final String title;

	public Navigation(int id, String title) {
		this.id = id;
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
