/*
 * Robolectric tests that build a plan straight into DataBase with plan() and then open the
 * Calories screen, which reads the plan when it is created, so plan() must run before
 * buildActivity. The first test checks the standard-unit figures and that Recalculate keeps a
 * single row for today. The second checks that a metric-only plan is shown in kilograms while its
 * macros are worked out in pounds. The last checks that three screens only inflate their layouts.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaloriesTest {

	/**
	 * Works for EditText fields too, since EditText extends TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Both fields are filled before the click because the button reads them together; the click is
	 * what recomputes the difference and stores today's row.
	 */
	private static void recalculate(Activity a, String eaten, String burned) {
		((EditText) a.findViewById(R.id.etCaloriesEatenToday)).setText(eaten);
		((EditText) a.findViewById(R.id.etCalsBurnedToday)).setText(burned);
		a.findViewById(R.id.buttonRecalculate).performClick();
	}

	@Test
	public void showsPlanFiguresAndSavesTodaysDifference() {
		// The first argument is the logged weight row; the rest are key/value pairs for tbl_Info,
		// with standard units chosen ("standardString" 1) and the metric answers left at 0.
		DataBase db = plan("180lbs", "standardString", "1", "metricString", "0", "age", "30", "gender", "1",
				"mealsPerDay", "4", "activity", "2", "weightGoal", "160", "waistCm", "0",
				"weightMetric", "0", "kgPerWeek", "0", "heightMetric", "0", "waistInches", "34",
				"heightFeet", "5", "heightInches", "10", "weightStandard", "180", "lbsPerWeek", "1");

		Calories screen = Robolectric.buildActivity(Calories.class).setup().get();
		DecimalFormat df = new DecimalFormat("0.0");
		assertEquals("180", text(screen, R.id.tvCurrentWeight));
		assertEquals("160", text(screen, R.id.tvTargetWeight));
		// 180 lbs now against a 160 lb goal leaves 20.
		assertEquals("20", text(screen, R.id.tvLbsLeft));
		// 20 lbs left × 3,500 calories a pound = 70,000.
		assertEquals(df.format(70000), text(screen, R.id.tvActualCalsToday));
		// Intake as the FOOD tab figures it: female, 180 lbs, 70 in, 30, moderate, gain 1 lb a week.
		double intake = (655 + 4.35 * 180 + 70 * 4.7 - 30 * 4.7) * 1.55 + 500;
		// Gaining 1 lb a week is 3,500 / 7 = 500 extra calories a day.
		assertEquals(df.format(500), text(screen, R.id.tvCalAdjustmentPerDay));
		// mealsPerDay 4 splits the intake into four equal meals.
		assertEquals(df.format(intake / 4), text(screen, R.id.tvCalsPerMeal));
		// Fats are half the body weight (180 / 2 = 90 g) and protein one gram per pound (180 g).
		assertEquals(df.format(90), text(screen, R.id.tvFats));
		assertEquals(df.format(180), text(screen, R.id.tvProtein));
		// Carbs take the calories left after fat at 9 a gram and protein at 4 a gram, then divide
		// by 4 calories a gram.
		assertEquals(df.format((intake - 90 * 9 - 180 * 4) / 4), text(screen, R.id.tvCarbs));

		recalculate(screen, "1800", "300");
		// The second recalculation on the same day replaces the first, so only its figures, 1500 +
		// 200 = 1700, come off the intake, and the table still holds one row.
		recalculate(screen, "1500", "200");
		assertEquals(df.format(intake - 1700), text(screen, R.id.tvCalorieDifference));
		Cursor days = db.queryAllCalories();
		assertEquals(1, days.getCount());
		days.moveToFirst();
		// Calorie rows are keyed by an MM/dd/yyyy date, unlike the weight rows in plan().
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), days.getString(days.getColumnIndex("calorieDate")));
		assertEquals(intake - 1700, days.getDouble(days.getColumnIndex("calories")), 0.001);

		// After the history button is clicked, the started intent names CalorieHistory, which is
		// what the assert checks.
		screen.findViewById(R.id.buttonCalorieHistory).performClick();
		assertEquals(CalorieHistory.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void metricPlanFromTheWizardShowsKilograms() {
		// Only the metric answers are written, as the wizard does.
		DataBase db = plan("60kg", "standardString", "0", "metricString", "1", "age", "40", "gender", "1",
				"mealsPerDay", "0", "activity", "0", "weightGoal", "55", "waistCm", "80",
				"weightMetric", "60", "kgPerWeek", "-1", "heightMetric", "165");

		// Opening the screen must not clear the plan, which is checked next.
		Calories screen = Robolectric.buildActivity(Calories.class).setup().get();
		DecimalFormat df = new DecimalFormat("0.0");
		assertTrue(db.queryAllTableInfoRecords().moveToNext()); // the plan is kept
		assertEquals("60", text(screen, R.id.tvCurrentWeight));
		// 60 kg now against a 55 kg goal leaves 5, shown in kilograms.
		assertEquals("5", text(screen, R.id.tvLbsLeft));
		// The 5 kg left are turned into pounds (× 2.20462262) before the 3,500 calories a pound
		// are applied.
		assertEquals(df.format(5 * 2.20462262 * 3500), text(screen, R.id.tvActualCalsToday));
		// Fats and protein use the pound rules, so 60 kg becomes about 132.3 lbs, giving 66.1 g of
		// fat.
		assertEquals(df.format(60 * 2.20462262 / 2), text(screen, R.id.tvFats));
		assertEquals(df.format(60 * 2.20462262), text(screen, R.id.tvProtein));
	}

	/** A plan as the wizard leaves it: the answers, the units in tbl_Standard and the first weight. */
	private static DataBase plan(String weight, String... answers) {
		ContentValues info = new ContentValues();
		// Answers are read in pairs, so an odd count would run past the end of the array.
		for (int i = 0; i < answers.length; i += 2) {
			info.put(answers[i], answers[i + 1]);
		}
		DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.insertinfo(info, "tbl_Info");
		ContentValues units = new ContentValues();
		// The unit choice is copied from the answers into tbl_Standard, where the unit setting is
		// stored apart from the other answers.
		units.put("standardString", info.getAsString("standardString"));
		units.put("metricString", info.getAsString("metricString"));
		db.insertStandard(units, "tbl_Standard");
		ContentValues w = new ContentValues();
		w.put("weight", weight);
		// Weight rows use the "E, MMM dd yyyy" date format, dated today so this weight counts as
		// the latest.
		w.put("date", new SimpleDateFormat("E, MMM dd yyyy").format(new Date()));
		db.insert(w);
		return db;
	}

	@Test
	public void layoutOnlyScreensShowTheirLayouts() {
		// ChartDemo only needs its layout found; SelectTime and PictureComment must have a
		// TimePicker and an EditText as the first child of the content view.
		assertNotNull(Robolectric.buildActivity(ChartDemo.class).setup().get().findViewById(R.id.linearlayout1));
		ViewGroup time = Robolectric.buildActivity(SelectTime.class).setup().get().findViewById(android.R.id.content);
		assertTrue(time.getChildAt(0) instanceof TimePicker);
		ViewGroup comment = Robolectric.buildActivity(PictureComment.class).setup().get().findViewById(android.R.id.content);
		assertTrue(comment.getChildAt(0) instanceof EditText);
	}
}
