/*
 * Sets the map up from saved preferences and writes each menu choice back to them, so type, layer,
 * overlays and legend survive a restart; looping and alerts are toggled on the map view alone.
 * initViews must run after the map view and legend are bound. The camera goes back to its position
 * from the last onSaveInstanceState, or else centres once on the stored weather location. A
 * location request left unanswered is made again.
 */
package com.mivolia.sbg.morningnews.fragment;

import android.app.*;
import android.content.*;
import android.location.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.actionbarsherlock.app.*;
import com.google.android.gms.maps.model.*;
import com.mivolia.sbg.morningnews.*;
import com.mivolia.sbg.morningnews.preferences.*;
import com.wsi.android.framework.map.*;

/** The weather map, whose type, layer, overlays, alerts, loop and legend are picked from the menu. */
public class WSIWeatherFragment extends SherlockFragment implements LocationListener {

	private static final float ZOOM = 8;

	Prefs_ mPrefs;
	String mMapId;
	String mMemberId;
	ImageView mLegendImageView;
	WSIMapView mMapView;
	/**
	 * Set while a network fix is awaited and cleared when it arrives, so initViews can ask again
	 * if none came.
	 */
	boolean mNewLocationRequested;
	CameraPosition mSavedCameraPosition;
	/**
	 * Keeps the stored location from recentring the map more than once.
	 */
	boolean mDefaultVisibleAreaSet;

	void initViews() {
		mMapView.init(mMemberId, mMapId);
		mMapView.setMapType(mPrefs.mapType().get());
		mMapView.setOverlays(mPrefs.mapOverlays().get());
		showLayer(mPrefs.mapLayer().get());
		mLegendImageView.setVisibility(mPrefs.legendVisible().get() ? View.VISIBLE : View.GONE);
		if (mSavedCameraPosition != null) {
			mMapView.setCameraPosition(mSavedCameraPosition);
		} else if (!mDefaultVisibleAreaSet && mPrefs.locationName().exists()) {
			mDefaultVisibleAreaSet = true;
			centre(mPrefs.latitude().get(), mPrefs.longitude().get());
		}
		if (mNewLocationRequested) {
			onLocationClicked();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		mSavedCameraPosition = mMapView.getCameraPosition();
		super.onSaveInstanceState(outState);
	}

	void onLocationClicked() {
		mNewLocationRequested = true;
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// A null looper makes the callback come on the calling thread.
		locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
	}

	@Override
	public void onLocationChanged(Location location) {
		mNewLocationRequested = false;
		centre(location.getLatitude(), location.getLongitude());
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

	void onToggleLegendSelected() {
		boolean visible = !mPrefs.legendVisible().get();
		mPrefs.legendVisible().put(visible);
		mLegendImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void onMapTypeSelected() {
		pickOne(R.string.menu_map_type, R.array.map_types, mPrefs.mapType().get(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mPrefs.mapType().put(which);
				mMapView.setMapType(which);
				dialog.dismiss();
			}
		});
	}

	void onLoopingSelected() {
		mMapView.setLooping(!mMapView.isLooping());
	}

	void onAlertsClicked() {
		mMapView.setAlertsVisible(!mMapView.isAlertsVisible());
	}

	void onOverlaysClicked() {
		int overlays = mPrefs.mapOverlays().get();
		boolean[] shown = new boolean[getResources().getStringArray(R.array.map_overlays).length];
		for (int i = 0; i < shown.length; i++) {
			// Bit i of the preference says whether overlay i shows: 5 (binary 101) checks overlays
			// 0 and 2.
			shown[i] = (overlays & 1 << i) != 0;
		}
		new AlertDialog.Builder(getActivity()).setTitle(R.string.menu_overlays)
						.setMultiChoiceItems(R.array.map_overlays, shown, new DialogInterface.OnMultiChoiceClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								// Flips only the tapped bit, reading the preference afresh: with 5
								// stored, tapping overlay 1 gives 7.
								int overlays = mPrefs.mapOverlays().get() ^ 1 << which;
								mPrefs.mapOverlays().put(overlays);
								mMapView.setOverlays(overlays);
							}
						}).setPositiveButton(android.R.string.ok, null).show();
	}

	void onLayersClicked() {
		pickOne(R.string.menu_layers, R.array.map_layers, mPrefs.mapLayer().get(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mPrefs.mapLayer().put(which);
				showLayer(which);
				// Single-choice dialogs stay open after a pick, so the dialog is closed here.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows a single-choice list with the current choice checked; the listener gets the index
	 * picked.
	 */
	private void pickOne(int title, int items, int checked, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(getActivity()).setTitle(title).setSingleChoiceItems(items, checked, listener).show();
	}

	private void showLayer(int layer) {
		mMapView.setLayer(layer);
		// Layer n shows drawable legend_n, e.g. layer 2 uses legend_2.
		mLegendImageView.setImageResource(getResources().getIdentifier("legend_" + layer, "drawable", getActivity().getPackageName()));
	}

	private void centre(double latitude, double longitude) {
		mMapView.setCameraPosition(new CameraPosition(latitude, longitude, ZOOM));
	}
}
