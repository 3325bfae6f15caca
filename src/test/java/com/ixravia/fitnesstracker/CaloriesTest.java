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

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void recalculate(Activity a, String eaten, String burned) {
		((EditText) a.findViewById(R.id.etCaloriesEatenToday)).setText(eaten);
		((EditText) a.findViewById(R.id.etCalsBurnedToday)).setText(burned);
		a.findViewById(R.id.buttonRecalculate).performClick();
	}

	@Test
	public void showsPlanFiguresAndSavesTodaysDifference() {
		ContentValues plan = new ContentValues();
		String[][] fields = {{"standardString", "1"}, {"metricString", "0"}, {"age", "30"}, {"gender", "1"},
				{"mealsPerDay", "4"}, {"activity", "2"}, {"weightGoal", "160"}, {"waistCm", "0"},
				{"weightMetric", "0"}, {"kgPerWeek", "0"}, {"heightMetric", "0"}, {"waistInches", "34"},
				{"heightFeet", "5"}, {"heightInches", "10"}, {"weightStandard", "180"}, {"lbsPerWeek", "1"}};
		for (String[] f : fields) {
			plan.put(f[0], f[1]);
		}
		DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		db.insertinfo(plan, "tbl_Info");

		Calories screen = Robolectric.buildActivity(Calories.class).setup().get();
		DecimalFormat df = new DecimalFormat("0.0");
		assertEquals("180", text(screen, R.id.tvCurrentWeight));
		assertEquals("160", text(screen, R.id.tvTargetWeight));
		assertEquals("20", text(screen, R.id.tvLbsLeft));
		assertEquals(df.format(70000), text(screen, R.id.tvActualCalsToday));
		assertEquals(df.format(90), text(screen, R.id.tvFats));
		assertEquals(df.format(180), text(screen, R.id.tvProtein));

		recalculate(screen, "1800", "300");
		recalculate(screen, "1500", "200");
		assertEquals(df.format(-1700), text(screen, R.id.tvCalorieDifference));
		Cursor days = db.queryAllCalories();
		assertEquals(1, days.getCount());
		days.moveToFirst();
		assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), days.getString(days.getColumnIndex("calorieDate")));
		assertEquals(-1700, days.getDouble(days.getColumnIndex("calories")), 0.001);

		screen.findViewById(R.id.buttonCalorieHistory).performClick();
		assertEquals(CalorieHistory.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void layoutOnlyScreensShowTheirLayouts() {
		assertNotNull(Robolectric.buildActivity(ChartDemo.class).setup().get().findViewById(R.id.linearlayout1));
		ViewGroup time = Robolectric.buildActivity(SelectTime.class).setup().get().findViewById(android.R.id.content);
		assertTrue(time.getChildAt(0) instanceof TimePicker);
		ViewGroup comment = Robolectric.buildActivity(PictureComment.class).setup().get().findViewById(android.R.id.content);
		assertTrue(comment.getChildAt(0) instanceof EditText);
	}
}
