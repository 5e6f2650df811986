package com.mivolia.sbg.morningnews.rest;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.mivolia.sbg.morningnews.R;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.model.WeatherResponse;
import com.mivolia.sbg.morningnews.producer.WeatherProducer;
import com.mivolia.sbg.morningnews.producer.WeatherProducer_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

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
