/*
 * Checks what launching the home screen does. It starts the reminder service, counts launches in
 * the default shared preferences and keeps a single weekly reminder alarm. It labels its buttons
 * and, from the fifth launch on, shows a rating prompt until the rate menu item is used.
 * Preferences keep their values across launch() calls within a test, so the counts build up call
 * by call.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	/**
	 * Builds a new MainActivity from a launcher intent on every call, while the shared preferences
	 * carry over between calls.
	 */
	private MainActivity launch() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void homeStartsReminderServiceSchedulesFirstRunAlarmAndShowsTitles() {
		MainActivity home = launch();

		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(FitnessService.class.getName(), service.getComponent().getClassName());
		// Starting the service by hand posts notification 1, which opens Weight with SET_WEIGHT 1.
		Robolectric.buildService(FitnessService.class, service).create().startCommand(0, 1);
		Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		Intent opens = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(Weight.class.getName(), opens.getComponent().getClassName());
		assertEquals(1, opens.getIntExtra("SET_WEIGHT", 0));

		assertEquals("1", prefs.getString("firstRun", null));
		assertEquals(1, prefs.getInt("AppOpened", 0));
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		assertEquals(1, alarms.size());
		ScheduledAlarm alarm = alarms.get(0);
		// The alarm repeats every seven days and first fires at 09:00, delivering PicTimeKey to
		// NotificationReceiver.
		assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, first.get(Calendar.MINUTE));
		Intent fires = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotificationReceiver.class.getName(), fires.getComponent().getClassName());
		assertEquals("PicTimeKey", fires.getStringExtra("key"));

		int[] ids = {R.id.takeapicture, R.id.beforeandafter, R.id.managephoto, R.id.myplan, R.id.trends, R.id.facebook};
		String[] titles = {"Take a Picture", "Before & After", "My Photos", "My Fitness Plan", "Trends", "Facebook"};
		for (int i = 0; i < ids.length; i++) {
			String shown = ((Button) home.findViewById(ids[i])).getText().toString();
			// startsWith allows extra text after each title.
			assertTrue(shown, shown.startsWith(titles[i]));
		}
		assertNotNull(home.findViewById(R.id.button8));

		// A second launch raises the count to 2 but leaves exactly one scheduled alarm.
		launch();
		assertEquals(2, prefs.getInt("AppOpened", 0));
		assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void ratePromptShowsFromFifthLaunchUntilRateMenuIsUsed() {
		// Launches one to four show no dialog, and the fifth one does.
		for (int i = 0; i < 4; i++) {
			launch();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		MainActivity home = launch();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		// Choosing rate opens the store details page and sets dontshowagain, so a later launch
		// shows no prompt.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.rate));
		assertEquals("market://details?id=com.ixravia.fitnesstracker",
				shadowOf(home).getNextStartedActivity().getDataString());
		assertTrue(prefs.getBoolean("dontshowagain", false));
		// Clears the last dialog, so the null check that follows sees only what the new launch
		// shows.
		ShadowAlertDialog.reset();
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
