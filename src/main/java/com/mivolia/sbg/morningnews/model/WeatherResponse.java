package com.mivolia.sbg.morningnews.model;

import java.util.*;

/** The forecast of the coming hours and days, as in the server's JSON. */
public class WeatherResponse {

	/**
	 * An empty hourly list hides the forecast's seekbar.
	 */
	public List<CurrentConditions> hourly;
	public List<Day> daily;

	public static class Day {

		public String day;
		public String icon;
		public int high;
		public int low;
	}
}
