/*
 * Robolectric tests of FitnessPlan's four tabs and of the Calculations figures they show.
 * standardPlan() writes the plan and a 180 lb first weight; the figures worked out in
 * calculationsFollowTheirFormulas assume a male, 30, 70 in tall, moderately active, losing 1 lb a
 * week toward 160 lbs. The tab tests idle the main looper after each tab change so the tab's
 * content is built before it is read. The other tests check that the chosen tab survives
 * recreation, that the BMI follows the German decimal comma and that only today's calories count
 * as today's.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Job 6 (FitnessPlan's tabs) and the Calculations rules its figures rest on. */
@RunWith(RobolectricTestRunner.class)
public class FitnessPlanTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** The plan Photos.plan writes, goal 160 lbs, with its first weight logged. */
	private void standardPlan() {
		Photos.plan(app, 160);
		// Logging 180 lbs above the 160 lb goal leaves 20 lbs to lose.
		logWeight("180lbs");
	}

	private void logWeight(String weight) {
		ContentValues w = new ContentValues();
		w.put("weight", weight);
		w.put("date", new SimpleDateFormat("E, MMM dd yyyy").format(new Date()));
		new DataBase(app).insert(w);
	}

	private static String daysFromToday(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, days);
		return new SimpleDateFormat("MM/dd/yyyy").format(cal.getTime());
	}

	private static String text(View tab, int id) {
		return ((TextView) tab.findViewById(id)).getText().toString();
	}

	private static View showTab(TabHost tabs, int index) {
		tabs.setCurrentTab(index);
		// Tab content is built on the main looper, so it must idle before getCurrentView is read.
		shadowOf(Looper.getMainLooper()).idle();
		return tabs.getCurrentView();
	}

	private static void assertOpens(Activity from, View clicked, Class<?> screen) {
		clicked.performClick();
		assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tabsShowThePlanAndOpenTheirScreens() {
		standardPlan();
		ContentValues cals = new ContentValues();
		cals.put("calories", "2000");
		cals.put("calorieDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
		new DataBase(app).insertCalories(cals, "tbl_Cals");

		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.myplan).performClick();
		// Home's My Plan opens MPwizard, which goes on to FitnessPlan because a plan already
		// exists.
		MPwizard wizard = Robolectric.buildActivity(MPwizard.class, shadowOf(home).getNextStartedActivity()).setup().get();
		FitnessPlan plan = Robolectric.buildActivity(FitnessPlan.class, shadowOf(wizard).getNextStartedActivity()).setup().get();
		TabHost tabs = (TabHost) plan.findViewById(R.id.tabsFragment);

		View myPlan = showTab(tabs, 0);
		assertEquals("180lbs", text(myPlan, R.id.tvCurrentWeight));
		assertEquals("20", text(myPlan, R.id.tvTotalLbsToDiffer));
		// About four weeks a month at 1 lb a week gives 4.
		assertEquals("4", text(myPlan, R.id.tvLbsToGainOrLoseMonthlyx));
		assertEquals("+3", text(myPlan, R.id.tvAdjustExercises));
		// RMR 66 + 1121.4 + 889 − 204 = 1872.4, × 1.55 = 2902.2, less 500 = about 2,402.
		assertEquals("+402", text(myPlan, R.id.tvAdjustCals)); // intake 2,402 less the 2,000 eaten
		// 20 lbs × 3,500 / 500 a day = 140 days.
		assertEquals(daysFromToday(140), text(myPlan, R.id.tvDateGoalAchievedFollowing));
		myPlan.findViewById(R.id.ivInfoDateToReachGoal).performClick();
		assertEquals(plan.getString(R.string.dateToReachGoal), shadowOf(plan).getNextStartedActivity().getStringExtra("desc"));

		View weight = showTab(tabs, 1);
		// 180 × 703 / 4,900 is about 25.82, shown as 25.8.
		assertEquals("25.8", text(weight, R.id.tvBMIThisPic));
		assertEquals("Over Normal Range", text(weight, R.id.tvBMIExplanation));
		// A 34 in waist over 70 in height is about 0.486, shown as "0.48".
		assertEquals("0.48", text(weight, R.id.tvWTH));
		assertEquals("20", text(weight, R.id.tvLbsLeft));
		weight.findViewById(R.id.button3).performClick();
		Intent enter = shadowOf(plan).getNextStartedActivity();
		assertEquals(Weight.class.getName(), enter.getComponent().getClassName());
		assertEquals(1, enter.getIntExtra("SET_WEIGHT", 0));
		assertOpens(plan, weight.findViewById(R.id.button4), WeightHistory.class);

		View food = showTab(tabs, 2);
		assertEquals("2,402", text(food, R.id.tvCalorieIntake));
		assertEquals("2,000", text(food, R.id.tvActualCalsToday));
		assertEquals("You are under by:", text(food, R.id.tvOverOrUnderExplanation));
		// 2,000 eaten less the 2,402 intake is −402, so the label reads under.
		assertEquals("-402", text(food, R.id.tvCaloriesOverOrUnder));
		assertOpens(plan, food.findViewById(R.id.buttonTodaysCalories), EnterCalories.class);
		assertOpens(plan, food.findViewById(R.id.buttonCalorieHistory), CalorieHistory.class);

		View exercise = showTab(tabs, 3);
		assertEquals("0", text(exercise, R.id.tvTotalWorkouts));
		assertOpens(plan, exercise.findViewById(R.id.buttonAddWorkout), EnterWorkouts.class);
		// With no workouts logged, the history button opens NeedExerciseData.
		assertOpens(plan, exercise.findViewById(R.id.buttonWorkoutHistory), NeedExerciseData.class);

		// "Start a New Plan" -> Yes: the answers are deleted and the wizard starts again.
		myPlan = showTab(tabs, 0);
		myPlan.findViewById(R.id.buttonWizardAgain).performClick();
		// The Yes button of the confirmation dialog deletes the answers; the looper is idled
		// before the started screen is checked.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MPwizard.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new DataBase(app).queryAllTableInfoRecords().moveToNext());
	}

	@Test
	public void theChosenTabStaysAfterRotation() {
		standardPlan();
		ActivityController<FitnessPlan> plan = Robolectric.buildActivity(FitnessPlan.class).setup();
		for (int index = 1; index <= 3; index++) {
			showTab((TabHost) plan.get().findViewById(R.id.tabsFragment), index);
			// Recreating the activity the way a rotation does must bring back the chosen tab,
			// checked for tabs 1 to 3.
			plan.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(index, ((TabHost) plan.get().findViewById(R.id.tabsFragment)).getCurrentTab());
		}
	}

	@Test
	@Config(qualifiers = "de")
	public void weightTabShowsTheBmiOnADeviceInGerman() {
		standardPlan();
		TabHost tabs = (TabHost) Robolectric.buildActivity(FitnessPlan.class).setup().get().findViewById(R.id.tabsFragment);
		// In German the decimal separator is a comma, so 25.8 shows as 25,8.
		assertEquals("25,8", text(showTab(tabs, 1), R.id.tvBMIThisPic));
	}

	@Test
	public void calculationsFollowTheirFormulas() {
		standardPlan();
		Calculations calc = new Calculations(app);
		double rmr = 66 + 6.23 * 180 + 12.7 * 70 - 6.8 * 30;    // Harris-Benedict, male, lbs and inches
		assertEquals(rmr, calc.getRMR(), 0.01);
		assertEquals(rmr * 1.55, calc.getBMR(), 0.01);          // moderate activity
		assertEquals(rmr * 1.55 - 500, calc.getCalorieIntake(), 0.01); // 1 lb = 3,500 calories a week
		assertEquals(180 * 703.0 / (70 * 70), calc.getBMINumber(), 0.05);
		assertEquals(34 * 100.0 / 70, calc.getWTHNumber(), 1);
		// 20 × 3,500 / 500 = 140 days from today.
		assertEquals(daysFromToday(20 * 3500 / 500), calc.getDateGoalAchievedFollowingGuidelines());
		assertEquals("Over", calc.getOverOrUnder());
		// 20 lbs over × 3,500 = 70,000.
		assertEquals(20 * 3500, calc.getOverOrUnderNumber(), 0.01);

		logWeight("150lbs"); // the latest weight counts, now below the goal
		calc = new Calculations(app);
		// A Calculations built after the new weight reads 150, the latest logged weight.
		assertEquals(150, calc.getCurrentWeight());
		assertEquals("Under", calc.getOverOrUnder());
		// 10 lbs under the goal × 3,500 = −35,000.
		assertEquals(-10 * 3500, calc.getOverOrUnderNumber(), 0.01);
		assertEquals(0, (long) calc.getAverageCalsOverOrUnderPerDay()); // no day logged is no day under

		// Averages run over every logged day: 2,000 and 1,000 eaten average 1,500.
		for (String eaten : new String[] {"2000", "1000"}) {
			ContentValues cals = new ContentValues();
			cals.put("calories", eaten);
			// These rows carry no calorieDate, yet both count toward the average.
			new DataBase(app).insertCalories(cals, "tbl_Cals");
		}
		assertEquals(1500, (long) calc.getAverageCalsPerDayEaten());

		// Metric, female: 40, 60 kg, 165 cm, waist 80, sedentary.
		DataBase db = new DataBase(app);
		ContentValues units = new ContentValues();
		units.put("metricString", "1");
		units.put("standardString", "0");
		db.insertStandard(units, "tbl_Standard");
		// The old answers are deleted first, so the new answers are the only info row.
		db.DeleteInfoRecords();
		// The new answers start from the unit values, so tbl_Info and tbl_Standard agree.
		ContentValues info = new ContentValues(units);
		String[] kv = {"gender", "1", "age", "40", "weightMetric", "60", "heightMetric", "165", "waistCm", "80",
				"weightGoal", "55", "kgPerWeek", "-1", "activity", "0", "mealsPerDay", "3"};
		for (int i = 0; i < kv.length; i += 2) info.put(kv[i], kv[i + 1]);
		db.insertinfo(info, "tbl_Info");
		logWeight("60kg");
		calc = new Calculations(app);
		// 655 + 576 + 297 − 188 = 1,340, and × 1.2 for sedentary is 1,608.
		rmr = 655 + 9.6 * 60 + 1.8 * 165 - 4.7 * 40;
		assertEquals(rmr, calc.getRMR(), 0.01);
		assertEquals(rmr * 1.2, calc.getBMR(), 0.01);
		// 60 / 2.7225 is about 22.0.
		assertEquals(60 / (1.65 * 1.65), calc.getBMINumber(), 0.05);
		assertEquals(80 * 100.0 / 165, calc.getWTHNumber(), 1);
		// The kg rate drives the plan as the lbs rate does: 1 kg a week is 2.20462262 x 3,500 / 7 a day.
		assertEquals(rmr * 1.2 - 2.20462262 * 3500 / 7, calc.getCalorieIntake(), 0.01);
		// mealsPerDay 3 splits the intake into thirds.
		assertEquals(calc.getCalorieIntake() / 3, calc.getCaloriesPerMeal(), 0.01);
		View myPlan = showTab((TabHost) Robolectric.buildActivity(FitnessPlan.class).setup().get().findViewById(R.id.tabsFragment), 0);
		// 1 kg a week is shown as 4 a month, the same figure as 1 lb a week.
		assertEquals("4", text(myPlan, R.id.tvLbsToGainOrLoseMonthlyx));
		String goalDate = text(myPlan, R.id.tvDateGoalAchievedFollowing); // 5 kg at 1 kg a week, to a day's rounding
		// 5 kg × 2.20462262 × 3,500 / (1 kg a week's 1,102.3 a day) = 35 days, and rounding can
		// make it 36.
		assertTrue(goalDate, goalDate.equals(daysFromToday(35)) || goalDate.equals(daysFromToday(36)));
		// Calories to target follow the newest weight, or the weight given, not the wizard's 60 kg.
		logWeight("58kg");
		// 58 kg is the newest weight, 3 kg over the 55 kg goal.
		assertEquals(3 * 2.20462262 * 3500, new Calculations(app).getOverOrUnderNumber(), 0.01);
		// A given weight of 53 is used instead of the log, 2 kg under the goal.
		assertEquals(-2 * 2.20462262 * 3500, new Calculations(app, 53).getOverOrUnderNumber(), 0.01);
	}

	@Test
	public void caloriesOfAnEarlierDayAreNotTodays() {
		standardPlan();
		ContentValues cals = new ContentValues();
		cals.put("calories", "2000");
		// Yesterday's date makes this row not count as today's.
		cals.put("calorieDate", daysFromToday(-1));
		new DataBase(app).insertCalories(cals, "tbl_Cals");

		TabHost tabs = (TabHost) Robolectric.buildActivity(FitnessPlan.class).setup().get().findViewById(R.id.tabsFragment);
		// With nothing eaten today, the whole 2,402 intake is still to eat.
		assertEquals("+2402", text(showTab(tabs, 0), R.id.tvAdjustCals)); // nothing eaten yet today
		View food = showTab(tabs, 2);
		assertEquals("0", text(food, R.id.tvActualCalsToday));
		// 0 eaten today against a 2,402 intake is −2,402.
		assertEquals("-2,402", text(food, R.id.tvCaloriesOverOrUnder));
	}
}
