/*
 * Opens the settings screen from the home menu, changes reminder intervals and checks both the
 * saved preferences and AlarmManager. Each reminder key gets one repeating alarm at the chosen
 * time, with an interval of that many days. Choosing another key adds a second alarm, and choosing
 * "0" cancels that key's alarm while the other key's alarm stays.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set inside the test before choose is called, which reads it.
	 */
	private UserSettingActivity settings;

	/** Picks an interval in the list; a time dialog that opens is answered with hour:minute. */
	private void choose(String pref, String days, int hour, int minute) {
		// Clears earlier dialogs so getLatestDialog returns only one opened by this change, or
		// null, as for "0".
		ShadowDialog.reset();
		Preference list = settings.findPreference(pref);
		// The listener is called directly, skipping the preference's own save, so the stored
		// "prefPic" value proves the listener wrote it.
		list.getOnPreferenceChangeListener().onPreferenceChange(list, days);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		if (time != null) {
			// Setting the time and pressing the positive button delivers hour and minute to the
			// dialog's time-set callback.
			time.updateTime(hour, minute);
			time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private static String key(ScheduledAlarm alarm) {
		// The "key" extra of the alarm's saved intent tells which reminder the alarm belongs to.
		return shadowOf(alarm.operation).getSavedIntent().getStringExtra("key");
	}

	@Test
	public void remindersAreSetReplacedAndCancelledPerKey() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
		Intent started = shadowOf(home).getNextStartedActivity();
		UserSettingActivityStarter starter =
				Robolectric.buildActivity(UserSettingActivityStarter.class, started).setup().get();
		// The settings fragment is found in the activity's content view.
		settings = (UserSettingActivity) starter.getFragmentManager().findFragmentById(android.R.id.content);

		// Every 3 days at 07:05: the time is saved zero-padded as "07:05" and the first alarm
		// fires at 7:05.
		choose("prefPic", "3", 7, 5);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		assertEquals("07:05", prefs.getString("PicTimeKey", null));
		assertEquals("3", prefs.getString("prefPic", null));
		assertEquals(1, alarms().size());
		ScheduledAlarm pic = alarms().get(0);
		assertEquals("PicTimeKey", key(pic));
		assertEquals(3 * AlarmManager.INTERVAL_DAY, pic.getIntervalMs());
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(pic.getTriggerAtMs());
		assertEquals(7, first.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, first.get(Calendar.MINUTE));

		choose("prefWeight", "1", 20, 30);
		assertEquals("20:30", prefs.getString("WeightTimeKey", null));
		assertEquals(2, alarms().size());

		// "0" opens no time dialog, so 0:00 is unused; the photo alarm is removed and the weight
		// alarm remains with its one-day interval.
		choose("prefPic", "0", 0, 0);
		assertEquals(1, alarms().size());
		assertEquals("WeightTimeKey", key(alarms().get(0)));
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).getIntervalMs());
	}
}
