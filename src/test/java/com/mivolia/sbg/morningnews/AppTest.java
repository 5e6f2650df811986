/*
 * Drives the whole app under Robolectric and checks its forecast (drawer position 0), weather map
 * (1) and alarm list (2) screens, along with the alarm timing and receiver rules. Each test first
 * resets the app's static singletons. Most tests then open a screen through start, which runs
 * background work inline and drains the main looper, so results can be read right away. Weather
 * comes from a local HTTP server over the stubs/weather folder, which serveWeather starts and the
 * test must destroy. A location fix is fed in through locate.
 */
package com.mivolia.sbg.morningnews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.location.*;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.mivolia.sbg.morningnews.bean.*;
import com.mivolia.sbg.morningnews.dao.*;
import com.mivolia.sbg.morningnews.model.*;
import com.mivolia.sbg.morningnews.producer.*;
import com.mivolia.sbg.morningnews.receiver.*;

import org.androidannotations.api.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * The shadow of the system alarm manager, read to see which alarms the app scheduled and when
	 * they fire.
	 */
	private final ShadowAlarmManager mAlarmManager = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));

	/** The app's singletons are static, so they would outlive a test. */
	@Before
	public void forgetSingletons() throws Exception {
		// Each generated singleton keeps its instance in a private static field named instance_.
		// Nulling that field through reflection makes the next getInstance_ call build a new
		// instance, so no test sees another test's state.
		for (Class<?> singleton : new Class<?>[] {MyBus_.class, WeatherProducer_.class, AlarmDao_.class}) {
			java.lang.reflect.Field instance = singleton.getDeclaredField("instance_");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/**
	 * Blocks until the server has printed its first line, so requests made after this returns find
	 * it listening; the caller must destroy the returned process.
	 */
	static Process serveWeather() throws Exception {
		Process server = new ProcessBuilder("python3", "-u", "-m", "http.server", "8000", "--bind", "127.0.0.1")
						.directory(new File("stubs/weather")).start();
		// Its first line says that it serves.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		return server;
	}

	/** Starts the app as the launcher does; background tasks run at once. */
	static ActivityController<MainActivity_> start(int screen) {
		// Runs each background task on the calling thread, so loading finishes inside setup and
		// the click below rather than later.
		BackgroundExecutor.setExecutor(Runnable::run);
		ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
		((ListView) controller.get().findViewById(R.id.drawer_list)).performItemClick(null, screen, screen);
		// Drains the main looper, so the work posted by the drawer click has run before the test
		// checks views.
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void locate(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The network-provider fix goes through the location manager shadow; the idle that follows
		// delivers it to listeners.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void drawerListsTheScreensAndShowsThePickedOne() {
		MainActivity_ activity = start(1).get();
		// The drawer row shows the title of the matching navigation item, checked here at position
		// 2.
		assertEquals(NavigationDao_.getInstance_(activity).getNavigationItems().get(2).title,
						((ListView) activity.findViewById(R.id.drawer_list)).getItemAtPosition(2).toString());
		// Position 1 is the map screen, and the title and map view confirm that the click switched
		// to it.
		assertEquals("Weather map", activity.getTitle());
		assertNotNull(activity.findViewById(R.id.wsi_map_view));
	}

	@Test
	public void forecastShowsTheWeatherOfTheLocationByHourAndDay() throws Exception {
		Process server = serveWeather();
		locate(40.71, -74.01);
		Activity activity = start(0).get();
		// The server is only needed while start runs, because background loading ran inline there.
		server.destroy();
		assertEquals("40.71, -74.01", text(activity, R.id.weather_location_textview));
		assertEquals("61°", text(activity, R.id.weather_temperature_textview));
		((SeekBar) activity.findViewById(R.id.weather_hourly_seekbar)).setProgress(2);
		// Moving the hourly seekbar to 2 shows that hour's temperature from the served forecast:
		// 63° against 61° at the start.
		assertEquals("63°", text(activity, R.id.weather_temperature_textview));
		View left = activity.findViewById(R.id.daily_left_arrow);
		// On the first day nothing lies to the left, so that arrow stays hidden until the right
		// arrow moves one day on.
		assertEquals(View.INVISIBLE, left.getVisibility());
		activity.findViewById(R.id.daily_right_arrow).performClick();
		idle();
		assertEquals(View.VISIBLE, left.getVisibility());
	}

	@Test
	public void forecastOpenedLaterGetsTheProducedForecastAndWithoutHoursHidesTheSeekbar() {
		// The producer gets a forecast with no hours and no days before any screen exists; Gson
		// reads leniently, so the unquoted names parse.
		WeatherProducer_.getInstance_(mContext).onWeatherUpdated(new Gson().fromJson("{hourly: [], daily: []}", WeatherResponse.class));
		idle();
		// The forecast screen opened afterwards must still receive that forecast; with an empty
		// hourly list it hides the seekbar and shows the unavailable text instead.
		Activity activity = start(0).get();
		assertEquals(View.GONE, activity.findViewById(R.id.weather_hourly_seekbar).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.weather_hourly_unavailable_textview).getVisibility());
	}

	@Test
	public void mapMenuAndLocationButtonChangeTheMapAndRecreationKeepsItsCamera() {
		ActivityController<MainActivity_> controller = start(1);
		MainActivity_ activity = controller.get();
		// The first three items toggle the legend, alerts and looping; the last three each open a
		// list dialog.
		int[] items = {R.id.menu_map_toggle_legend, R.id.menu_alerts, R.id.menu_map_looping, R.id.menu_map_type, R.id.menu_layers, R.id.menu_overlays};
		for (int i = 0; i < items.length; i++) {
			shadowOf(activity).clickMenuItem(items[i]);
			// Only from index 3 on does an item open a dialog, and row 2 is picked in each one.
			if (i > 2) {
				((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
			}
		}
		// After the location button, the fix from locate(1, 2) becomes the camera, at zoom 8.
		activity.findViewById(R.id.wsi_location_button).performClick();
		locate(1, 2);
		ImageView legend = (ImageView) activity.findViewById(R.id.wsi_legend_imageview);
		// Toggling the legend once hides it, while its image has become legend_2.
		assertEquals(View.GONE, legend.getVisibility());
		assertEquals(R.drawable.legend_2, shadowOf(legend.getDrawable()).getCreatedFromResId());
		// The map view prints its settings sorted by key, so this order is alphabetical; member
		// and map come from its init call.
		assertEquals("{alerts=true, camera=1.00, 2.00 zoom 8, layer=2, looping=true, map=0, member=0, overlays=4, type=2}",
						text(activity, R.id.wsi_map_view));
		// The camera must survive recreation, so only that part is checked afterwards.
		controller.recreate();
		idle();
		assertTrue(text(controller.get(), R.id.wsi_map_view).contains("camera=1.00, 2.00 zoom 8"));
	}

	@Test
	public void alarmsAreAddedEditedThroughTheirRowAndDeleted() {
		// Position 2 is the alarm list; the add item creates the row whose toggle, label and
		// delete button are used below.
		MainActivity_ activity = start(2).get();
		shadowOf(activity).clickMenuItem(R.id.menu_add_alarm);
		idle();
		activity.findViewById(R.id.alarm_toggle).performClick();
		activity.findViewById(R.id.alarm_label_textview).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText("Gym");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Gym", text(activity, R.id.alarm_label_textview));
		// Enabling the alarm schedules it at the time its own getNextTime gives for now.
		assertEquals(AlarmDao_.getInstance_(activity).getAlarms().get(0).getNextTime(System.currentTimeMillis()),
						mAlarmManager.getNextScheduledAlarm().triggerAtTime);
		activity.findViewById(R.id.alarm_delete_button).performClick();
		idle();
		// Deleting removes the row and cancels the scheduled alarm.
		assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getCount());
		assertNull(mAlarmManager.getNextScheduledAlarm());
	}

	private static long december(int day, int hour) {
		// GregorianCalendar months are zero-based, hence the Calendar constant; times use the
		// default time zone.
		return new GregorianCalendar(2026, Calendar.DECEMBER, day, hour, 0).getTimeInMillis();
	}

	@Test
	public void nextTimeIsTheFirstCheckedDayAfterNow() {
		Alarm alarm = new Alarm();
		alarm.hour = 7;
		alarm.repeat = true;
		// From 8:00 with an alarm at 7, today's time has passed, so with the days as constructed
		// the next time is the following morning.
		assertEquals(december(13, 7), alarm.getNextTime(december(12, 8)));
		// Bit n - 1 marks Calendar day n, and minus binds tighter than shift: Friday 6 and
		// Saturday 7 give 1 << 5 | 1 << 6 = 96.
		alarm.days = 1 << Calendar.FRIDAY - 1 | 1 << Calendar.SATURDAY - 1;
		// The start day is a Saturday whose 7:00 has passed, so the next checked day is the Friday
		// six days on.
		assertEquals(december(18, 7), alarm.getNextTime(december(12, 8)));
		alarm.hour = 9;
		// At 9:00 the same Saturday still lies after 8:00, so that day is chosen.
		assertEquals(december(12, 9), alarm.getNextTime(december(12, 8)));
	}

	@Test
	public void receiverTurnsAOneTimeAlarmOffAndSetsARepeatingOneAgain() {
		AlarmDao alarmDao = AlarmDao_.getInstance_(mContext);
		Alarm once = new Alarm();
		Alarm weekly = new Alarm();
		once.enabled = weekly.enabled = weekly.repeat = true;
		// Bit 0 marks Calendar.SUNDAY, so the repeating alarm is for Sundays only.
		weekly.days = 1;
		alarmDao.save(once);
		alarmDao.save(weekly);
		// Saving each enabled alarm scheduled it; each saved intent is handed straight to the
		// receiver instead of waiting for it to fire.
		for (ShadowAlarmManager.ScheduledAlarm scheduled : mAlarmManager.getScheduledAlarms()) {
			new AlarmReceiver().onReceive(mContext, shadowOf(scheduled.operation).getSavedIntent());
		}
		// The one-time alarm is turned off, while the weekly one stays on and is scheduled again,
		// which leaves one scheduled alarm.
		assertFalse(alarmDao.getAlarm(once.id).enabled);
		assertTrue(alarmDao.getAlarm(weekly.id).enabled);
		assertEquals(1, mAlarmManager.getScheduledAlarms().size());
	}
}
