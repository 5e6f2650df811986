package com.google.android.gms.maps.model;

import android.os.*;

/**
 * Stand-in for the Google Maps SDK's camera position, which no registry here serves: where the map
 * looks, Parcelable so that a screen can keep it.
 */
public final class CameraPosition implements Parcelable {

	public static final Creator<CameraPosition> CREATOR = new Creator<CameraPosition>() {
		@Override
		public CameraPosition createFromParcel(Parcel source) {
			return new CameraPosition(source.readDouble(), source.readDouble(), source.readFloat());
		}

		@Override
		public CameraPosition[] newArray(int size) {
			return new CameraPosition[size];
		}
	};

	/**
	 * Unlike the Maps SDK class, this keeps no LatLng target, tilt or bearing.
	 */
	public final double latitude;
	public final double longitude;
	public final float zoom;

	public CameraPosition(double latitude, double longitude, float zoom) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.zoom = zoom;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeFloat(zoom);
	}

	@Override
	public String toString() {
		return String.format("%.2f, %.2f zoom %.0f", latitude, longitude, zoom);
	}
}
