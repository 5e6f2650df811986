/*
 * A drawer entry whose toString gives the title the list shows.
 */
package com.mivolia.sbg.morningnews.model;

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
