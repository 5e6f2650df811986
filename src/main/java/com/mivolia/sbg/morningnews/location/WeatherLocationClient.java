/*
 * Gets a network location: either the last known one, or a single fresh update delivered on the
 * main looper. It names the location by the locality the geocoder finds, falling back to its
 * coordinates. The name and coordinates are stored in preferences, where the weather map reads
 * them, and then passed to the weather producer.
 */
package com.mivolia.sbg.morningnews.location;

import android.content.*;
import android.location.*;
import android.os.*;

import com.mivolia.sbg.morningnews.preferences.*;
import com.mivolia.sbg.morningnews.producer.*;
import com.mivolia.sbg.morningnews.weather.*;

import org.androidannotations.annotations.*;
import org.androidannotations.annotations.sharedpreferences.*;

import java.io.*;
import java.util.*;

/** Finds the device's location, names it, keeps it and hands it to the weather producer. */
@EBean
public class WeatherLocationClient implements LocationListener {

	@RootContext
	Context mContext;

	@Pref
	Prefs_ mPrefs;

	/** The last known location, or the next one when there is none or a fresh one is asked for. */
	public void requestLocation(boolean fresh) {
		LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null || fresh) {
			locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
		} else {
			onLocationChanged(location);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		// Locale.US keeps a point as the decimal mark: 51.5074, -0.1278 becomes "51.51, -0.13".
		String name = String.format(Locale.US, "%.2f, %.2f", latitude, longitude);
		try {
			List<Address> addresses = new Geocoder(mContext).getFromLocation(latitude, longitude, 1);
			// Only the first address counts, and only if it has a locality.
			if (!addresses.isEmpty() && addresses.get(0).getLocality() != null) {
				name = addresses.get(0).getLocality();
			}
		} catch (IOException e) {
			// Named by its coordinates.
		}
		// Stored as floats, so about seven significant digits survive.
		mPrefs.edit().locationName().put(name).latitude().put((float) latitude).longitude().put((float) longitude).apply();
		WeatherProducer_.getInstance_(mContext).onWeatherLocationChanged(new WeatherLocationEvent(name, latitude, longitude));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
