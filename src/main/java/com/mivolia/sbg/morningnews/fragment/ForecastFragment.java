/*
 * Shows weather for the device's location. initViews asks the location client for a fix; its event
 * names the place and starts a weather fetch, and the fetched current conditions and forecast
 * arrive as further events. The seekbar picks what the top block shows: progress 0 is the current
 * conditions and progress k is the k-th hourly entry. isToday, kept in step with the seekbar,
 * decides whether new current conditions are shown or only stored.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.view.*;
import android.widget.*;

import com.actionbarsherlock.app.*;
import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.bean.*;
import com.mivolia.sbg.morningnews.location.*;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.preferences.*;
import com.mivolia.sbg.morningnews.rest.*;
import com.mivolia.sbg.morningnews.view.*;
import com.mivolia.sbg.morningnews.weather.*;

import java.util.*;

/** The forecast: the conditions now or at the hour picked on the seekbar, and a strip of days. */
public class ForecastFragment extends SherlockFragment implements SeekBar.OnSeekBarChangeListener {

	/**
	 * The label step is size / SEEK_LABELS + 1, which keeps the label count at or under
	 * SEEK_LABELS.
	 */
	private static final int SEEK_LABELS = 4;

	Prefs_ mPrefs;
	MyBus mBus;
	WeatherLocationClient mWeatherLocationClient;
	WeatherClient mWeatherClient;
	boolean isToday = true;

	TextView mLocationTextView;
	ImageView mIconImageView;
	TextView mTempTextView;
	TextView mSkyConditionsTextView;
	TextView mTimeTextView;
	TextView mFeelsLikeLabel;
	TextView mFeelsLikeTextView;
	TextView mHumidityTextView;
	TextView mWindTextView;
	TextView mPrecipTextView;
	SeekBar mSeekBar;
	ViewGroup mSeekLabelContainer;
	TextView mHourlyUnavailableTextView;
	DailyForecastScrollView mDailyForecastScrollView;
	ViewGroup mDailyForecastContainer;
	ImageView mLeftArrow;
	ImageView mRightArrow;

	private CurrentConditions mCurrentConditions;
	private List<CurrentConditions> mHourly;

	/**
	 * Uses the last known location when there is one. The arrows must be set before the strip lays
	 * out, as it shows them at each layout.
	 */
	void initViews() {
		mDailyForecastScrollView.setArrows(mLeftArrow, mRightArrow);
		mWeatherLocationClient.requestLocation(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only between onResume and onPause, so the fragment gets bus events only while
		// resumed.
		mBus.register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		mBus.unregister(this);
	}

	void onLocationClicked() {
		mWeatherLocationClient.requestLocation(true);
	}

	/**
	 * Pages the strip by its own width; the scroll then updates the arrows.
	 */
	void onLeftClicked() {
		mDailyForecastScrollView.scrollBy(-mDailyForecastScrollView.getWidth(), 0);
	}

	void onRightClicked() {
		mDailyForecastScrollView.scrollBy(mDailyForecastScrollView.getWidth(), 0);
	}

	public void onWeatherLocationChanged(WeatherLocationEvent e) {
		mLocationTextView.setText(e.name);
		mWeatherClient.getWeather(e.latitude, e.longitude);
	}

	public void onCurrentConditionsUpdated(CurrentConditionsEvent e) {
		// Stored even while an hour is picked, so moving the seekbar back to 0 shows the newest
		// conditions.
		mCurrentConditions = e.currentConditions;
		if (isToday) {
			showConditions(mCurrentConditions);
		}
	}

	public void onWeatherUpdated(WeatherEvent e) {
		mHourly = e.weatherResponse.hourly;
		int hourly = mHourly.isEmpty() ? View.GONE : View.VISIBLE;
		mSeekBar.setVisibility(hourly);
		mSeekLabelContainer.setVisibility(hourly);
		mHourlyUnavailableTextView.setVisibility(mHourly.isEmpty() ? View.VISIBLE : View.GONE);
		// With 12 hours, progress runs from 0 to 12.
		mSeekBar.setMax(mHourly.size());
		mSeekLabelContainer.removeAllViews();
		// With 12 hours the step is 12 / 4 + 1 = 4, giving labels at 0, 4, 8 and 12. With no
		// hours, only the now label at 0 is made, in a hidden container.
		for (int hour = 0; hour <= mHourly.size(); hour += mHourly.size() / SEEK_LABELS + 1) {
			TextView label = new TextView(getActivity());
			label.setText(hour == 0 ? getString(R.string.now) : mHourly.get(hour - 1).time);
			// Zero width with weight 1 shares the row evenly between the labels.
			mSeekLabelContainer.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		// Only now, as a restored hour needs the hours.
		mSeekBar.setOnSeekBarChangeListener(this);
		onProgressChanged(mSeekBar, mSeekBar.getProgress(), false);

		// Rebuilt on each update: one centred text per day, with its icon drawn above.
		mDailyForecastContainer.removeAllViews();
		for (WeatherResponse.Day day : e.weatherResponse.daily) {
			TextView dayView = new TextView(getActivity());
			dayView.setText(getString(R.string.daily_forecast, day.day, day.high, day.low));
			dayView.setGravity(Gravity.CENTER);
			dayView.setPadding(24, 8, 24, 8);
			dayView.setCompoundDrawablesWithIntrinsicBounds(0, getIcon(day.icon), 0, 0);
			mDailyForecastContainer.addView(dayView);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		isToday = progress == 0;
		showConditions(isToday ? mCurrentConditions : mHourly.get(progress - 1));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Null until the first current conditions arrive, so nothing is shown before then.
	 */
	private void showConditions(CurrentConditions conditions) {
		if (conditions == null) {
			return;
		}
		mIconImageView.setImageResource(getIcon(conditions.icon));
		mTempTextView.setText(getString(R.string.temperature, conditions.temperature));
		mSkyConditionsTextView.setText(conditions.summary);
		mTimeTextView.setText(conditions.time);
		mFeelsLikeTextView.setText(getString(R.string.temperature, conditions.feelsLike));
		mHumidityTextView.setText(getString(R.string.humidity, conditions.humidity));
		mWindTextView.setText(getString(R.string.wind, conditions.wind));
		mPrecipTextView.setText(getString(R.string.precipitation, conditions.precipitation));
	}

	/**
	 * Maps an icon name X to drawable weather_X of this package. getIdentifier gives 0 when there
	 * is none, which shows no icon.
	 */
	private int getIcon(String icon) {
		return getResources().getIdentifier("weather_" + icon, "drawable", getActivity().getPackageName());
	}
}
