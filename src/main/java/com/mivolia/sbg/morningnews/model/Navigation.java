package com.mivolia.sbg.morningnews.model;

/** One screen of the navigation drawer. */
public class Navigation {

	public final String title;

	public Navigation(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
