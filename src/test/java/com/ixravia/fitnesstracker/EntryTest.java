/*
 * Robolectric tests of the screens that enter a weight, the day's calories and a workout, each
 * opened from a FitnessPlan tab through open(), plus the rules Weight uses to pick which tbl_Main
 * row to write. Values are set by turning the screens' NumberPickers with spin() and pressing
 * save, and the stored rows are then read back through DataBase. Each rule is checked by saving
 * twice: a second entry for the same day or date replaces the first rather than adding a row.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TabHost;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 9, 11: entering a weight, the day's calories and a workout from the plan's tabs; Weight's row rules. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {
	private final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
	/**
	 * Today's date in the tbl_Main format, used both to write rows and to compare them.
	 */
	private final String today = new SimpleDateFormat("E, MMM dd yyyy").format(new Date());

	@Test
	public void enterWeightSavesTodaysRowAndOpensHistoryAndGraph() {
		// A plan is written first so that FitnessPlan has figures to show.
		Photos.plan(RuntimeEnvironment.getApplication(), 170);
		Intent started = open(1, R.id.button3, Weight.class);
		// The weight tab sends SET_WEIGHT 1, the daily-entry mode the later tests also use.
		assertEquals(1, started.getIntExtra("SET_WEIGHT", 0));
		Weight weight = Robolectric.buildActivity(Weight.class, started).setup().get();
		spin(weight, 1, 8, 5);
		weight.button1_onClick(null);
		assertEquals("Weight Successfully Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(weight.isFinishing());
		// A weight entered this way has no image, so the row's image column is null.
		assertEquals("[185lbs " + today + " null]", weights());
		weight.button2_onClick(null);
		assertEquals(WeightHistory.class.getName(), shadowOf(weight).getNextStartedActivity().getComponent().getClassName());
		weight.button3_onClick(null);
		assertEquals(WeightGraph.class.getName(), shadowOf(weight).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void weightUpdatesTodaysRowWithoutPhotoAndPhotoModeUpdatesThePhotosRow() {
		ContentValues photo = new ContentValues();
		photo.put("image", "/p.jpg");
		photo.put("weight", "190lbs");
		photo.put("date", today);
		// A photo row dated today is written first, so the daily weight has to leave it alone.
		db.insert(photo);
		Intent daily = new Intent(RuntimeEnvironment.getApplication(), Weight.class).putExtra("SET_WEIGHT", 1);
		// Wheels 1, 8, 5 give "185lbs" in a new row next to the photo's row.
		save(daily, 1, 8, 5);
		assertEquals("[190lbs " + today + " /p.jpg, 185lbs " + today + " null]", weights());
		// A second daily save today rewrites that row to 184 instead of adding a third.
		save(daily, 1, 8, 4);
		assertEquals("[190lbs " + today + " /p.jpg, 184lbs " + today + " null]", weights());
		// With SET_WEIGHT 0, an image path and weightforpic, the weight goes to the row holding
		// that image, and 172 comes back to the caller in the "weight" extra.
		Weight tagging = save(new Intent(daily).putExtra("SET_WEIGHT", 0).putExtra("image", "/p.jpg").putExtra("weightforpic", true), 1, 7, 2);
		assertEquals("[172lbs " + today + " /p.jpg, 184lbs " + today + " null]", weights());
		assertEquals(Activity.RESULT_OK, shadowOf(tagging).getResultCode());
		assertEquals("172lbs", shadowOf(tagging).getResultIntent().getStringExtra("weight"));
		ContentValues metric = new ContentValues();
		metric.put("standardString", "0");
		metric.put("metricString", "1");
		// Switching tbl_Standard to metric makes the next save use "kg".
		db.insertStandard(metric, "tbl_Standard");
		save(daily, 0, 7, 2);
		assertEquals("[172lbs " + today + " /p.jpg, 72kg " + today + " null]", weights());
		Weight reopened = Robolectric.buildActivity(Weight.class, daily).setup().get();
		// Reopening shows the saved 72 kg as the wheels 0, 7, 2.
		assertEquals("072", "" + reopened.numberpicker1.getValue() + reopened.numberpicker2.getValue() + reopened.numberpicker3.getValue());
		// 1, 0, 0 saves "100kg" and 0, 0, 5 saves "5kg"; both must reopen with their digits in the
		// same wheels.
		for (int[] w : new int[][] {{1, 0, 0}, {0, 0, 5}}) { // "100kg" and "5kg" reopen as saved
			save(daily, w);
			reopened = Robolectric.buildActivity(Weight.class, daily).setup().get();
			assertEquals("" + w[0] + w[1] + w[2], "" + reopened.numberpicker1.getValue() + reopened.numberpicker2.getValue() + reopened.numberpicker3.getValue());
		}
	}

	@Test
	public void enterCaloriesAddsTodaysRowThenUpdatesIt() {
		ContentValues before = new ContentValues();
		before.put("calories", "1800");
		// Yesterday's row must stay separate from today's.
		before.put("calorieDate", new SimpleDateFormat("MM/dd/yyyy").format(daysAgo(1)));
		db.insertCalories(before, "tbl_Cals");
		Intent started = open(2, R.id.buttonTodaysCalories, EnterCalories.class);
		// Four wheels give 2050, then 2100; the second save replaces today's 2050.
		for (int[] wheels : new int[][] {{2, 0, 5, 0}, {2, 1, 0, 0}}) {
			EnterCalories enter = Robolectric.buildActivity(EnterCalories.class, started).setup().get();
			spin(enter, wheels);
			enter.button1_onClick(null);
			assertEquals("Calories Stored", ShadowToast.getTextOfLatestToast());
		}
		Cursor c = db.queryAllCalories();
		// Two rows in all, yesterday's and today's, with today's returned first.
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), c.getString(c.getColumnIndex("calorieDate")));
		assertEquals("2100", c.getString(c.getColumnIndex("calories")));
	}

	@Test
	public void enterWorkoutUpdatesThePickedDatesRowElseAddsOne() {
		Intent started = open(3, R.id.buttonAddWorkout, EnterWorkouts.class);
		// Two entries for the same date two days ago, then one for today.
		Date[] days = {daysAgo(2), daysAgo(2), new Date()};
		// Three wheels read as minutes: 0, 4, 5 is 45; 0, 6, 0 is 60; 1, 2, 0 is 120.
		int[][] minutes = {{0, 4, 5}, {0, 6, 0}, {1, 2, 0}};
		for (int i = 0; i < days.length; i++) {
			EnterWorkouts enter = Robolectric.buildActivity(EnterWorkouts.class, started).setup().get();
			Calendar day = Calendar.getInstance();
			day.setTime(days[i]);
			((DatePicker) enter.findViewById(R.id.datePicker1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
			spin(enter, minutes[i]);
			enter.button1_onClick(null);
			assertEquals("Workout Stored", ShadowToast.getTextOfLatestToast());
		}
		StringBuilder rows = new StringBuilder();
		for (Cursor c = db.queryAllWorkouts(); c.moveToNext(); )
			rows.append(c.getString(c.getColumnIndex("workoutToday"))).append("@").append(c.getString(c.getColumnIndex("workoutDate"))).append(";");
		SimpleDateFormat app = new SimpleDateFormat("M-d-yyyy");
		// 60 has replaced 45 on the earlier date, and today's row comes first; each date keeps the
		// trailing space of the stored format.
		assertEquals("120@" + app.format(days[2]) + " ;60@" + app.format(days[0]) + " ;", rows.toString());
	}

	private static Intent open(int tab, int button, Class<? extends Activity> expected) {
		FitnessPlan plan = Robolectric.buildActivity(FitnessPlan.class).setup().get();
		((TabHost) plan.findViewById(R.id.tabsFragment)).setCurrentTab(tab);
		// Idling the main looper lets the chosen tab build its content before the button inside it
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		plan.findViewById(button).performClick();
		Intent started = shadowOf(plan).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return started;
	}

	private static Weight save(Intent intent, int... wheels) {
		// Each screen gets its own copy of the intent, so the same intent can be reused for the
		// next save.
		Weight weight = Robolectric.buildActivity(Weight.class, new Intent(intent)).setup().get();
		spin(weight, wheels);
		weight.button1_onClick(null);
		return weight;
	}

	/**
	 * Values fill the pickers in order; giving fewer leaves the later pickers untouched, and more
	 * than four would run past ids.
	 */
	private static void spin(Activity a, int... wheels) {
		int[] ids = {R.id.numberPicker1, R.id.numberPicker2, R.id.numberPicker3, R.id.numberPicker4};
		for (int i = 0; i < wheels.length; i++)
			((NumberPicker) a.findViewById(ids[i])).setValue(wheels[i]);
	}

	/** tbl_Main rows in _id order as "weight date image". */
	private String weights() {
		StringBuilder rows = new StringBuilder();
		for (Cursor c = db.queryAllTableMainRecords(); c.moveToNext(); )
			rows.append(rows.length() > 0 ? ", " : "").append(c.getString(c.getColumnIndex("weight"))).append(" ")
					.append(c.getString(c.getColumnIndex("date"))).append(" ").append(c.getString(c.getColumnIndex("image")));
		return "[" + rows + "]";
	}

	/**
	 * A negative count gives a future date.
	 */
	private static Date daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -days);
		return c.getTime();
	}
}
