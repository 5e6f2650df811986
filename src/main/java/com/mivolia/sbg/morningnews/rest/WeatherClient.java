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

/**
 * Fetches the current conditions and the forecast of a place for the weather producer.
 */
@EBean
public class WeatherClient {

	@RootContext
	Context mContext;

	@StringRes(R.string.weather_base_url)
	String mBaseUrl;

	private WeatherProducer mWeatherProducer;

	@AfterInject
	void init() {
		// On the UI thread, where the producer registers on the bus.
		mWeatherProducer = WeatherProducer_.getInstance_(mContext);
	}

	@Background
	public void getWeather(double latitude, double longitude) {
		String query = "?lat=" + latitude + "&lon=" + longitude;
		try {
			mWeatherProducer.onCurrentConditionsUpdated(fetch("current.json" + query, CurrentConditions.class));
			mWeatherProducer.onWeatherUpdated(fetch("forecast.json" + query, WeatherResponse.class));
		} catch (Exception e) {
			Log.w("WeatherClient", "Could not fetch the weather", e);
		}
	}

	private <T> T fetch(String path, Class<T> type) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(mBaseUrl + path).openConnection();
		try {
			return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), type);
		} finally {
			connection.disconnect();
		}
	}
}
