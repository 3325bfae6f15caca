/*
 * Walks the plan wizard through Robolectric by following each started intent from the home screen
 * through MPwizard, MPwizard2 and MPwizard3, then reads back what was stored. The first test takes
 * the standard-unit path and checks the info row column by column, the first weight row and that a
 * later visit skips the wizard. The second takes the metric path, tries goal and rate pairs that
 * must be refused, then a valid pair, and finally checks that backing out deletes the answers.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 5: the plan wizard from the home screen's My Fitness Plan button to FitnessPlan. */
@RunWith(RobolectricTestRunner.class)
public class PlanWizardTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call moves on to the next one;
	 * the next activity is built with that intent so its extras reach it.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(expected, it).setup().get();
	}

	/**
	 * Positions are list indexes, not values; the comments beside each call give the value chosen.
	 */
	private static void pick(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
	}

	@Test
	public void wizardWritesPlanAndOpensFitnessPlan() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.myplan).performClick();
		MPwizard gender = next(home, MPwizard.class);
		gender.findViewById(R.id.buttonMale).performClick();

		MPwizard2 stats = next(gender, MPwizard2.class);
		pick(stats, R.id.spinnerAge, 29);           // 30 years
		pick(stats, R.id.spinnerWeightStandard, 130); // 180 lbs
		pick(stats, R.id.spinnerHeightFeet, 3);     // 5 ft
		pick(stats, R.id.spinnerHeightInches, 10);  // 10 in
		pick(stats, R.id.spinnerWaistInches, 14);   // 34 in
		stats.findViewById(R.id.ButtonNext).performClick();

		MPwizard3 goals = next(stats, MPwizard3.class);
		pick(goals, R.id.spinnerGoalWeight, 140);   // 160 lbs
		pick(goals, R.id.spinnerGoalLbs, 1);        // lose 1 lb a week
		pick(goals, R.id.spinnerActivity, 2);
		goals.findViewById(R.id.ButtonNext3).performClick();
		// The most recently started intent comes back first, so the dialog is read before
		// FitnessPlan.
		Intent info = shadowOf(goals).getNextStartedActivity(); // started last, over FitnessPlan
		assertEquals(GenericDialog.class.getName(), info.getComponent().getClassName());
		assertEquals(goals.getString(R.string.myplaninfo), info.getStringExtra("desc"));
		next(goals, FitnessPlan.class);

		// Expected column and value pairs; the column name is the assertion message, so a failure
		// names the column.
		String[] saved = {"standardString", "1", "gender", "0", "age", "30", "weightStandard", "180", "heightFeet", "5",
				"heightInches", "10", "waistInches", "34", "weightGoal", "160", "lbsPerWeek", "-1", "activity", "2", "ranOnce", "1"};
		for (int i = 0; i < saved.length; i += 2) assertEquals(saved[i], saved[i + 1], lastInfo(saved[i]));
		Cursor w = new DataBase(RuntimeEnvironment.getApplication()).queryAllWeights();
		assertTrue(w.moveToFirst());
		// The weight is stored as text with its unit appended.
		assertEquals("180lbs", w.getString(w.getColumnIndex("weight")));
		// Today in the default locale, e.g. "Sun, Mar 01 2015".
		assertEquals(new SimpleDateFormat("E, MMM dd yyyy").format(new Date()), w.getString(w.getColumnIndex("date")));

		// Once done, My Fitness Plan goes straight to FitnessPlan.
		home.findViewById(R.id.myplan).performClick();
		// With ranOnce saved, MPwizard finishes itself at once and starts FitnessPlan.
		MPwizard again = Robolectric.buildActivity(MPwizard.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertTrue(again.isFinishing());
		assertEquals(FitnessPlan.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Reads the newest info row; an empty table gives "no row", and a column with no value gives
	 * null.
	 */
	private static String lastInfo(String column) {
		Cursor c = new DataBase(RuntimeEnvironment.getApplication()).queryAllTableInfoRecords();
		return c.moveToLast() ? c.getString(c.getColumnIndex(column)) : "no row";
	}

	/** MPwizard3 in kg, current weight 70 (MPwizard2's defaults): a rate against the goal shows an error and saves nothing. */
	@Test
	public void goalAndRateMustAgree() {
		MPwizard gender = Robolectric.buildActivity(MPwizard.class).setup().get();
		((RadioButton) gender.findViewById(R.id.radioButtonMetric)).setChecked(true);
		gender.findViewById(R.id.buttonFemale).performClick();
		MPwizard2 stats = next(gender, MPwizard2.class);
		stats.findViewById(R.id.ButtonNext).performClick();
		MPwizard3 goals = next(stats, MPwizard3.class);
		// MPwizard2 has already saved its answers, so the row exists while the goal columns are
		// still empty.
		assertEquals("70", lastInfo("weightMetric"));

		// Each case is a goal position, a rate position and the expected error; {60, 3} is an 80
		// kg goal with maintain while the current weight is 70.
		int[][] cases = {{60, 3, R.string.wizardError1}, {40, 4, R.string.wizardError2}, {50, 2, R.string.wizardError3}};
		for (int[] c : cases) { // goal position (kg - 20), rate position (3 = maintain), error shown
			pick(goals, R.id.spinnerGoalWeight, c[0]);
			pick(goals, R.id.spinnerGoalKg, c[1]);
			goals.findViewById(R.id.ButtonNext3).performClick();
			Intent error = shadowOf(goals).getNextStartedActivity();
			assertEquals(GenericDialog.class.getName(), error.getComponent().getClassName());
			assertEquals(goals.getString(c[2]), error.getStringExtra("desc"));
			// Only the dialog was started; FitnessPlan was not.
			assertNull(shadowOf(goals).getNextStartedActivity());
			// The refused answers leave the goal and ranOnce unsaved.
			assertNull(lastInfo("weightGoal"));
			assertNull(lastInfo("ranOnce"));
		}

		pick(goals, R.id.spinnerGoalKg, 1); // 70 -> 60 kg, losing 2 kg a week
		pick(goals, R.id.spinnerGoalWeight, 40);
		goals.findViewById(R.id.ButtonNext3).performClick();
		assertEquals(GenericDialog.class.getName(), shadowOf(goals).getNextStartedActivity().getComponent().getClassName());
		assertEquals(FitnessPlan.class.getName(), shadowOf(goals).getNextStartedActivity().getComponent().getClassName());
		assertEquals("60", lastInfo("weightGoal"));
		// Rate position 1 is stored as -2 kg a week.
		assertEquals("-2", lastInfo("kgPerWeek"));
		assertEquals("1", lastInfo("gender"));

		// Back in a step deletes the answers and returns Home.
		MPwizard3 again = Robolectric.buildActivity(MPwizard3.class).setup().get();
		// Backing out of a step deletes the whole info row, so lastInfo finds no row at all.
		again.onBackPressed();
		assertEquals("no row", lastInfo("idInfo"));
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
