package com.wsi.android.framework.map;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;

import com.google.android.gms.maps.model.*;

import java.util.*;

/**
 * Stand-in for WSI's weather map view, which no registry here serves and which renders the map
 * itself: it keeps what the app sets on it and draws that as text.
 */
public class WSIMapView extends View {

	/** A background for each map type. */
	private static final int[] MAP_TYPE_COLORS = {Color.rgb(230, 226, 214), Color.rgb(150, 175, 200), Color.rgb(190, 210, 160)};

	public final Map<String, Object> mState = new TreeMap<String, Object>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WSIMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(16);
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
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(MAP_TYPE_COLORS[(Integer) mState.get("type")]);
		int y = 100;
		for (Map.Entry<String, Object> entry : mState.entrySet()) {
			canvas.drawText(entry.toString(), 16, y += 24, mPaint);
		}
	}
}
