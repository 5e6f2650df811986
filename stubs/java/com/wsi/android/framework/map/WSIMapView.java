package com.wsi.android.framework.map;

import android.content.*;
import android.util.*;
import android.widget.*;

import com.google.android.gms.maps.model.*;

import java.util.*;

/**
 * Stand-in for WSI's weather map view, which no registry here serves and which renders the map
 * itself: it keeps what the app sets on it and shows that as text.
 */
public class WSIMapView extends TextView {

	private final Map<String, Object> mState = new TreeMap<String, Object>();

	public WSIMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(String memberId, String mapId) {
		set("member", memberId);
		set("map", mapId);
	}

	public CameraPosition getCameraPosition() {
		return (CameraPosition) mState.get("camera");
	}

	public void setCameraPosition(CameraPosition cameraPosition) {
		set("camera", cameraPosition);
	}

	public void setMapType(int mapType) {
		set("type", mapType);
	}

	public void setLayer(int layer) {
		set("layer", layer);
	}

	public void setOverlays(int overlays) {
		set("overlays", overlays);
	}

	public boolean isAlertsVisible() {
		return mState.get("alerts") == Boolean.TRUE;
	}

	public void setAlertsVisible(boolean alertsVisible) {
		set("alerts", alertsVisible);
	}

	public boolean isLooping() {
		return mState.get("looping") == Boolean.TRUE;
	}

	public void setLooping(boolean looping) {
		set("looping", looping);
	}

	private void set(String key, Object value) {
		mState.put(key, value);
		setText(mState.toString());
	}
}
