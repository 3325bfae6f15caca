/*
 * Settings screen for reminder intervals: changing the picture or weight list preference saves the
 * interval and then asks for a start time in a TimePickerDialog. onTimeSet stores the chosen time
 * as zero-padded "HH:mm" under the selected key, then schedules or cancels a repeating alarm for
 * NotificationReceiver through Global.createJobByAlarmManager. The listeners hand state to
 * onTimeSet through fields, so _keySelected, _repeatingDays and _cancelAlarm must be set before
 * the dialog is shown or onTimeSet is called directly.
 */
package com.ixravia.fitnesstracker;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

@SuppressLint("NewApi")
public class UserSettingActivity extends PreferenceFragment implements TimePickerDialog.OnTimeSetListener

{

	SharedPreferences sharedPrefs;
	ListPreference weightPreference;
	ListPreference picPreference;
	ListPreference eatPreference;
	PreferenceManager pm;

	/**
	 * Key that the next onTimeSet writes, and that is sent to the alarm as the "key" extra.
	 */
	private String _keySelected;
	private int _repeatingDays = 0;
	private int _repeatingHours = 0;
	private boolean _cancelAlarm = false;

	public static final String PREFS_NAME = "com.example.fitnesstracker_preferences";

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		pm = this.getPreferenceManager();
		sharedPrefs = pm.getSharedPreferences();
		// findPreference below needs this XML loaded first, and both casts assume those keys name
		// ListPreferences.
		addPreferencesFromResource(R.xml.settings);

		weightPreference = (ListPreference) findPreference(getString(R.string.prefWeight));
		picPreference = (ListPreference) findPreference(getString(R.string.prefPic));

		picPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			// newValue must be integer text, or parseInt throws NumberFormatException.
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				Context context = getActivity();

				// Any value other than 100 is stored as the new interval
				if ((Integer.parseInt(newValue.toString()) != 100))
				{

					// The value is saved by hand because this listener returns false, which stops
					// the preference from saving it itself; setValueIndex then updates the shown
					// selection.
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString(preference.getKey(), newValue.toString());
					editor.commit();

					picPreference.setValueIndex(picPreference.findIndexOfValue(newValue.toString()));

					// onTimeSet reads this when the dialog returns. For example, the value "3"
					// sets _repeatingDays to 3.
					_repeatingDays = Integer.parseInt(newValue.toString());
				}

				// Otherwise keep the interval already stored for this setting
				else
				{
					// Falls back to "1" when nothing is stored. For example, a stored "7" gives 7.
					_repeatingDays = Integer.parseInt(sharedPrefs.getString(preference.getKey(), "1"));

				}

				// User selects 'None', cancel any alarms that exist
				if (Integer.parseInt(newValue.toString()) == 0)
				{
					_cancelAlarm = true;
					_keySelected = "PicTimeKey";
					// Zero skips the dialog: onTimeSet runs at once with _cancelAlarm true and
					// also stores "00:00" under PicTimeKey.
					onTimeSet(new TimePicker(context), 0, 0);
				}
				else
					_cancelAlarm = false;

				// if user selects 'None' don't display the time dialog
				if (Integer.parseInt(newValue.toString()) != 0)
					showTime("PicTimeKey");

				return false;
			}

		});

		// Same flow as the picture listener, but for WeightTimeKey. The editor is opened before
		// the branch and committed only when the value is stored.
		weightPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				Context context = getActivity();


				SharedPreferences.Editor editor = sharedPrefs.edit();

				if ((Integer.parseInt(newValue.toString()) != 100))
				{
					editor.putString(preference.getKey(), newValue.toString());
					editor.commit();

					// we need to store the value before the reminder display
					weightPreference.setValueIndex(weightPreference.findIndexOfValue(newValue.toString()));

					_repeatingDays = Integer.parseInt(newValue.toString());
				}
				else
					_repeatingDays = Integer.parseInt(sharedPrefs.getString(preference.getKey(), "1"));

				// User selects 'None', cancel any alarms that exist
				if (Integer.parseInt(newValue.toString()) == 0)
				{
					_cancelAlarm = true;
					_keySelected = "WeightTimeKey";
					onTimeSet(new TimePicker(context), 0, 0);
				}
				else
					_cancelAlarm = false;

				// if user selects 'None' don't display the time dialog
				if (Integer.parseInt(newValue.toString()) != 0)
					showTime("WeightTimeKey");

				return false;
			}
		});
	}

	public void onStop()
	{
		super.onStop();

	}

	// Retrieve time selected previously if it exists, otherwise use current system
	// time
	// Then set dialog to said value, display and then set repeating alarm based
	// on user
	// preferences
	public void showTime(String prefKey)
	{
		int hour = 0;
		int minute = 0;

		final Context context = getActivity();

		// Saved times are "HH:mm" as onTimeSet writes them; for example, "07:30" gives hour 7 and
		// minute 30. When none is saved, the dialog starts at the current time.
		String savedTime = sharedPrefs.getString(prefKey, null);

		if (savedTime == null)
		{

			Calendar c = Calendar.getInstance();

			hour = c.get(Calendar.HOUR_OF_DAY);
			minute = c.get(Calendar.MINUTE);

		}
		else
		{
			hour = Integer.parseInt(savedTime.substring(0, 2));
			minute = Integer.parseInt(savedTime.substring(3, 5));
		}



		// Set before showing the dialog so that onTimeSet, called back from it, knows which key to
		// write.
		_keySelected = prefKey;

		// The dialog calls back this fragment's onTimeSet and uses a 24-hour clock when the device
		// setting does.
		TimePickerDialog time = new TimePickerDialog(context, this, hour, minute, DateFormat.is24HourFormat(context));

		time.setTitle("Select Time To Start Reminder");
		time.show();

	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		SharedPreferences.Editor editor = sharedPrefs.edit();
		String theHour = Integer.toString(hourOfDay);
		String theMinute = Integer.toString(minute);

		// Padding keeps the "HH:mm" layout that showTime parses; for example, 7 and 5 become
		// "07:05".
		if (theHour.length() == 1)
			theHour = "0" + theHour;

		if (theMinute.length() == 1)
			theMinute = "0" + theMinute;

		// Only the three known keys are written. Any other _keySelected commits an empty edit but
		// still reaches the alarm call.
		if ("WeightTimeKey".equals(_keySelected))
		{
			editor.putString("WeightTimeKey", theHour + ":" + theMinute);
		}

		if ("PicTimeKey".equals(_keySelected))
		{
			editor.putString("PicTimeKey", theHour + ":" + theMinute);
		}

		if ("EatTimeKey".equals(_keySelected))
		{
			editor.putString("EatTimeKey", theHour + ":" + theMinute);
		}

		editor.commit();

		Bundle b = new Bundle();
		b.putString("key", _keySelected);

		// Eat reminders pass _repeatingHours as the second argument, while the other keys pass
		// _repeatingDays as the first. _cancelAlarm is passed through so the same call can cancel
		// the alarm.
		if ("EatTimeKey".equals(_keySelected))
		{
			Global.createJobByAlarmManager(getActivity(), 0, _repeatingHours, 0, hourOfDay, minute, NotificationReceiver.class, b, _cancelAlarm);
		}
		else
			Global.createJobByAlarmManager(getActivity(), _repeatingDays, 0, 0, hourOfDay, minute, NotificationReceiver.class, b, _cancelAlarm);

	}

}
