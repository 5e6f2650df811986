package com.mivolia.sbg.morningnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivolia.sbg.morningnews.bean.AlarmTimePickerBean_;
import com.mivolia.sbg.morningnews.bean.MyBus_;
import com.mivolia.sbg.morningnews.dao.AlarmDao;
import com.mivolia.sbg.morningnews.dao.AlarmDao_;
import com.mivolia.sbg.morningnews.dao.NavigationDao_;
import com.mivolia.sbg.morningnews.fragment.ForecastFragment_;
import com.mivolia.sbg.morningnews.fragment.WSIWeatherFragment_;
import com.mivolia.sbg.morningnews.model.Alarm;
import com.mivolia.sbg.morningnews.model.CurrentConditions;
import com.mivolia.sbg.morningnews.producer.WeatherProducer_;
import com.mivolia.sbg.morningnews.receiver.AlarmReceiver;
import com.mivolia.sbg.morningnews.weather.CurrentConditionsEvent;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;
import com.wsi.android.framework.map.WSIMapView;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	private HttpServer mServer;

	/** The app's singletons are static, and outlive a test's application. */
	@Before
	public void forgetSingletons() throws Exception {
		for (Class<?> singleton : new Class<?>[] {MyBus_.class, WeatherProducer_.class, AlarmDao_.class, AlarmTimePickerBean_.class}) {
			Field instance = singleton.getDeclaredField("instance_");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Starts the app as the launcher does; background tasks run at once, on the UI thread. */
	static ActivityController<MainActivity_> start() {
		BackgroundExecutor.setExecutor(Runnable::run);
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static void pick(MainActivity_ activity, int screen) {
		((ListView) activity.findViewById(R.id.drawer_list)).performItemClick(null, screen, screen);
		idle();
	}

	static Location location(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	private LocationManager locationManager() {
		return (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
	}

	private static String text(MainActivity_ activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Serves the sample current conditions and the given forecast where weather_base_url points. */
	private MainActivity_ startWithWeather(String forecast) throws Exception {
		URI base = URI.create(mContext.getString(R.string.weather_base_url));
		mServer = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
		mServer.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.endsWith("forecast.json") ? forecast.getBytes() : Files.readAllBytes(Paths.get("stubs/weather", path));
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		mServer.start();
		shadowOf(locationManager()).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(40.71, -74.01));
		return start().get();
	}

	@After
	public void stopServer() {
		if (mServer != null) {
			mServer.stop(0);
		}
	}

	@Test
	public void drawerListsTheScreensAndShowsThePickedOne() {
		MainActivity_ activity = start().get();
		ListView drawerList = (ListView) activity.findViewById(R.id.drawer_list);
		assertEquals(3, drawerList.getCount());
		assertEquals(NavigationDao_.getInstance_(activity).getNavigationItems().get(1).title, drawerList.getItemAtPosition(1).toString());
		assertTrue(content(activity) instanceof ForecastFragment_);
		pick(activity, 1);
		assertTrue(content(activity) instanceof WSIWeatherFragment_);
		assertEquals("Weather map", activity.getTitle());
	}

	private static Fragment content(MainActivity_ activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void forecastShowsTheWeatherOfTheLocationByHourAndDay() throws Exception {
		MainActivity_ activity = startWithWeather(new String(Files.readAllBytes(Paths.get("stubs/weather/forecast.json"))));
		assertEquals("40.71, -74.01", text(activity, R.id.weather_location_textview));
		assertEquals("61°", text(activity, R.id.weather_temperature_textview));
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.weather_hourly_seekbar);
		assertEquals(4, seekBar.getMax());
		seekBar.setProgress(2);
		assertEquals("63°", text(activity, R.id.weather_temperature_textview));
		assertEquals("9 AM", text(activity, R.id.weather_time_textview));
		View left = activity.findViewById(R.id.daily_left_arrow);
		assertEquals(View.INVISIBLE, left.getVisibility());
		activity.findViewById(R.id.daily_right_arrow).performClick();
		idle();
		assertEquals(View.VISIBLE, left.getVisibility());
	}

	@Test
	public void forecastWithoutHoursShowsThatInsteadOfTheSeekbar() throws Exception {
		MainActivity_ activity = startWithWeather("{\"hourly\":[],\"daily\":[]}");
		assertEquals("61°", text(activity, R.id.weather_temperature_textview));
		assertEquals(View.GONE, activity.findViewById(R.id.weather_hourly_seekbar).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_hourly_unavailable_textview).getVisibility());
	}

	@Test
	public void aLaterSubscriberGetsTheLatestConditions() {
		final CurrentConditions conditions = new CurrentConditions();
		WeatherProducer_.getInstance_(mContext).onCurrentConditionsUpdated(conditions);
		idle();
		final List<CurrentConditions> received = new ArrayList<CurrentConditions>();
		MyBus_.getInstance_(mContext).register(new Object() {
			@Subscribe
			public void onCurrentConditions(CurrentConditionsEvent e) {
				received.add(e.currentConditions);
			}
		});
		assertEquals(conditions, received.get(received.size() - 1));
	}

	private void choose(int item) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
	}

	@Test
	public void mapMenuAndLocationButtonChangeTheMap() {
		MainActivity_ activity = start().get();
		pick(activity, 1);
		WSIMapView map = (WSIMapView) activity.findViewById(R.id.wsi_map_view);
		ImageView legend = (ImageView) activity.findViewById(R.id.wsi_legend_imageview);
		shadowOf(activity).clickMenuItem(R.id.menu_map_toggle_legend);
		shadowOf(activity).clickMenuItem(R.id.menu_map_type);
		choose(2);
		shadowOf(activity).clickMenuItem(R.id.menu_layers);
		choose(1);
		shadowOf(activity).clickMenuItem(R.id.menu_overlays);
		choose(0);
		choose(2);
		shadowOf(activity).clickMenuItem(R.id.menu_alerts);
		shadowOf(activity).clickMenuItem(R.id.menu_map_looping);
		activity.findViewById(R.id.wsi_location_button).performClick();
		shadowOf(locationManager()).simulateLocation(location(1, 2));
		idle();
		assertEquals(View.GONE, legend.getVisibility());
		assertEquals(R.drawable.legend_clouds, shadowOf(legend.getDrawable()).getCreatedFromResId());
		assertEquals("{alerts=true, camera=1.00, 2.00 zoom 8, layer=1, looping=true, map=0, member=0, overlays=5, type=2}",
						map.mState.toString());
	}

	@Test
	public void mapKeepsItsCameraWhenRecreated() {
		ActivityController<MainActivity_> controller = start();
		pick(controller.get(), 1);
		controller.get().findViewById(R.id.wsi_location_button).performClick();
		shadowOf(locationManager()).simulateLocation(location(1, 2));
		idle();
		controller.recreate();
		idle();
		assertEquals("1.00, 2.00 zoom 8", ((WSIMapView) controller.get().findViewById(R.id.wsi_map_view)).getCameraPosition().toString());
	}

	@Test
	public void alarmsAreAddedEditedThroughTheirRowAndDeleted() {
		MainActivity_ activity = start().get();
		pick(activity, 2);
		shadowOf(activity).clickMenuItem(R.id.menu_add_alarm);
		idle();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		list.getChildAt(0).findViewById(R.id.alarm_toggle).performClick();
		list.getChildAt(0).findViewById(R.id.alarm_label_textview).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Gym");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Alarm alarm = AlarmDao_.getInstance_(activity).getAlarms().get(0);
		assertEquals("Gym", alarm.label);
		assertEquals("Gym", text(activity, R.id.alarm_label_textview));
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		assertEquals(alarm.getNextTime(System.currentTimeMillis()), alarmManager.getNextScheduledAlarm().triggerAtTime);
		list.getChildAt(0).findViewById(R.id.alarm_delete_button).performClick();
		idle();
		assertEquals(0, list.getCount());
		assertNull(alarmManager.getNextScheduledAlarm());
	}

	@Test
	public void nextTimeIsTheFirstCheckedDayAfterNow() {
		Alarm alarm = new Alarm();
		alarm.hour = 7;
		long saturday = new GregorianCalendar(2026, Calendar.DECEMBER, 12, 8, 0).getTimeInMillis();
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 13, 7, 0).getTimeInMillis(), alarm.getNextTime(saturday));
		alarm.repeat = true;
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 13, 7, 0).getTimeInMillis(), alarm.getNextTime(saturday));
		alarm.days = 1 << 5 | 1 << 6;
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 18, 7, 0).getTimeInMillis(), alarm.getNextTime(saturday));
		alarm.hour = 9;
		assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 12, 9, 0).getTimeInMillis(), alarm.getNextTime(saturday));
	}

	@Test
	public void receiverTurnsAOneTimeAlarmOffAndSetsARepeatingOneAgain() {
		AlarmDao alarmDao = AlarmDao_.getInstance_(mContext);
		Alarm once = new Alarm();
		once.enabled = true;
		alarmDao.add(once);
		Alarm weekly = new Alarm();
		weekly.enabled = weekly.repeat = true;
		weekly.days = 1;
		alarmDao.add(weekly);
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm scheduled : alarmManager.getScheduledAlarms()) {
			new AlarmReceiver().onReceive(mContext, shadowOf(scheduled.operation).getSavedIntent());
		}
		assertFalse(alarmDao.getAlarm(once.id).enabled);
		assertTrue(alarmDao.getAlarm(weekly.id).enabled);
		assertEquals(1, alarmManager.getScheduledAlarms().size());
	}
}
