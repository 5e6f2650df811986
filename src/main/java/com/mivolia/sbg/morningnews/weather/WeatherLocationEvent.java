package com.mivolia.sbg.morningnews.weather;

/** The place that the weather is shown for. */
public class WeatherLocationEvent {

	/**
	 * Stored as given; no range or null check is made.
	 */
	public final String name;
	public final double latitude;
	public final double longitude;

	public WeatherLocationEvent(String name, double latitude, double longitude) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
