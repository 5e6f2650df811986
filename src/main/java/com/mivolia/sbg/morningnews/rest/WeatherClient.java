/*
 * Fetches current conditions and then the forecast for a point as JSON over HTTP, parses each with
 * Gson and hands it to the weather producer. Any failure is logged and ends the fetch, so a failed
 * current request skips the forecast.
 */
package com.mivolia.sbg.morningnews.rest;

import android.content.*;
import android.util.*;

import com.google.gson.*;
import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.producer.*;

import org.androidannotations.annotations.*;
import org.androidannotations.annotations.res.*;

import java.io.*;
import java.net.*;

@EBean
public class WeatherClient {

	@RootContext
	Context mContext;

	@StringRes(R.string.weather_base_url)
	String mBaseUrl;

	@Background
	public void getWeather(double latitude, double longitude) {
		// E.g. 51.5 and -0.12 give ?lat=51.5&lon=-0.12.
		String query = "?lat=" + latitude + "&lon=" + longitude;
		// Made already, on the UI thread, by the location that this weather is for.
		WeatherProducer producer = WeatherProducer_.getInstance_(mContext);
		try {
			producer.onCurrentConditionsUpdated(fetch("current.json" + query, CurrentConditions.class));
			producer.onWeatherUpdated(fetch("forecast.json" + query, WeatherResponse.class));
		} catch (Exception e) {
			Log.w("WeatherClient", "Could not fetch the weather", e);
		}
	}

	private <T> T fetch(String path, Class<T> type) throws Exception {
		// The path is appended to the base URL as is, so the base must end with its separator; the
		// reader is closed either way.
		try (Reader reader = new InputStreamReader(new URL(mBaseUrl + path).openStream(), "UTF-8")) {
			return new Gson().fromJson(reader, type);
		}
	}
}
