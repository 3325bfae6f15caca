/*
 * Robolectric tests of DataBase's date-bound queries, writing rows a chosen number of days from
 * today through the same insert methods the app uses. Robolectric gives each test a fresh
 * application, so each test starts with empty tables; the zero counts at the start depend on that.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataBase's date-bound queries, on rows inside and outside their ranges. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseTest {
	private final DataBase db = new DataBase(RuntimeEnvironment.getApplication());

	@Test
	public void workoutsThisWeekCountTheLastSevenDaysAndAverageAllMinutes() {
		assertEquals("0", db.queryWorkoutsThisWeek());
		assertEquals("0", db.queryAverageWorkoutTime());
		// Pairs are {days ago, minutes}: 1 and 3 days ago fall inside the week, 10 days ago falls
		// outside it and -3 is three days ahead, so 2 rows count, while the average uses all four:
		// (30 + 45 + 60 + 20) / 4 = 38.75.
		int[][] rows = {{1, 30}, {3, 45}, {10, 60}, {-3, 20}};
		for (int[] row : rows)
			addWorkout(row[0], row[1]);
		assertEquals("2", db.queryWorkoutsThisWeek());
		assertEquals(38.75, Double.parseDouble(db.queryAverageWorkoutTime()), 1e-9);
		// older rows first, then today's: every row counts, not only the first seven
		for (int ago : new int[] {20, 21, 22, 23, 0})
			addWorkout(ago, 40);
		// Of all nine rows, only those 1, 3 and 0 days ago fall in the week, giving 3, although
		// the five newest rows were added after the first four.
		assertEquals("3", db.queryWorkoutsThisWeek());
		// queryAllWorkoutsThisWeek returns a cursor of a different size than the count, here 1
		// row.
		assertEquals(1, db.queryAllWorkoutsThisWeek().getCount());
	}

	@Test
	public void firstWeightEverEnteredKeepsAllThreeDigitsOfAKilogramWeight() {
		ContentValues v = new ContentValues();
		v.put("weight", "100kg");
		db.insert(v);
		// The "kg" suffix is dropped and all three digits are kept.
		assertEquals("100", db.queryFirstWeightEverEntered());
	}

	private void addWorkout(int daysAgo, int minutes) {
		ContentValues v = new ContentValues();
		// Workout dates are stored as M-d-yyyy with a trailing space, matching the rows the
		// EnterWorkouts screen writes in EntryTest.
		v.put("workoutDate", new SimpleDateFormat("M-d-yyyy").format(daysAgo(daysAgo).getTime()) + " ");
		v.put("workoutToday", minutes);
		db.insertWorkouts(v, "tbl_Workouts");
	}

	@Test
	public void calorieRecordByDateFindsOnlyTodaysRow() {
		// Yesterday's row holds 1901 and today's 1900, so the value returned shows which day was
		// matched.
		for (int ago : new int[] {1, 0}) {
			ContentValues v = new ContentValues();
			v.put("calorieDate", new SimpleDateFormat("MM/dd/yyyy").format(daysAgo(ago).getTime()));
			v.put("calories", 1900 + ago);
			db.insertCalories(v, "tbl_Cals");
		}
		Cursor c = db.queryCalorieRecordByDate();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("1900", c.getString(c.getColumnIndex("calories")));
	}

	/**
	 * A negative count moves the date forward.
	 */
	private static Calendar daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -days);
		return c;
	}
}
