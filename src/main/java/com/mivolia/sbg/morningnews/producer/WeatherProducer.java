/*
 * Keeps one latest event of each kind: location, current conditions and forecast. Each on...
 * method stores its event and then posts it on the app's bus, so a produce method returns the
 * event last posted, or null before the first.
 */
package com.mivolia.sbg.morningnews.producer;

import com.mivolia.sbg.morningnews.bean.*;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.weather.*;

/** Posts the weather location and the weather, and keeps the latest of each for later subscribers. */
public class WeatherProducer {

	MyBus mBus;

	private WeatherLocationEvent mWeatherLocationEvent;
	private WeatherEvent mWeatherEvent;
	private CurrentConditionsEvent mCurrentConditionsEvent;

	void register() {
		mBus.register(this);
	}

	public WeatherLocationEvent produceWeatherLocationEvent() {
		return mWeatherLocationEvent;
	}

	public WeatherEvent produceWeatherEvent() {
		return mWeatherEvent;
	}

	public CurrentConditionsEvent produceCurrentConditionsEvent() {
		return mCurrentConditionsEvent;
	}

	public void onWeatherLocationChanged(WeatherLocationEvent weatherLocationEvent) {
		mWeatherLocationEvent = weatherLocationEvent;
		mBus.post(weatherLocationEvent);
	}

	public void onWeatherUpdated(WeatherResponse weatherResponse) {
		// The forecast and current conditions come as plain models and are wrapped in new events
		// here; the location arrives already wrapped.
		mWeatherEvent = new WeatherEvent(weatherResponse);
		mBus.post(mWeatherEvent);
	}

	public void onCurrentConditionsUpdated(CurrentConditions currentConditions) {
		mCurrentConditionsEvent = new CurrentConditionsEvent(currentConditions);
		mBus.post(mCurrentConditionsEvent);
	}
}
