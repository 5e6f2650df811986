package com.mivolia.sbg.morningnews.model;

/** The weather now or at one hour of the forecast, as in the server's JSON. */
public class CurrentConditions {

	public String icon;
	public int temperature;
	public String summary;
	/**
	 * Shown as given, and used as the seekbar's hour labels.
	 */
	public String time;
	public int feelsLike;
	public int humidity;
	public String wind;
	public int precipitation;
}
