/*
 * Wraps one WeatherResponse in a final public field, so that it can be passed as an event.
 */
package com.mivolia.sbg.morningnews.weather;

import com.mivolia.sbg.morningnews.model.*;

public class WeatherEvent {

	public final WeatherResponse weatherResponse;

	public WeatherEvent(WeatherResponse weatherResponse) {
		this.weatherResponse = weatherResponse;
	}
}
