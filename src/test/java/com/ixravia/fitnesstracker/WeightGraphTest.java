/*
 * Fills the database with weight rows, some with thumbnail files, opens WeightGraph from the home
 * screen's trend button and checks the chart, the thumbnails and their clicks. Each row's id
 * string links it to its chart point and to the tag of its thumbnail view, which must be placed at
 * that point's screen x. Clicking a thumbnail opens ViewPhoto for that row, the workout button
 * redraws the chart from workout rows, and switching back must not add the thumbnails twice.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import belroren.charts.model.Point;
import belroren.charts.model.TimePoint;
import belroren.charts.view.LineChart;

@RunWith(RobolectricTestRunner.class)
public class WeightGraphTest {

	/** Rows dated day 1..n of March 2015 with the given weights, in "lbs" as Weight stores them
	 * before any plan exists; photos on the rows marked true. */
	private Map<String, TimePoint> addWeights(int[] lbs, boolean[] photo) throws Exception {
		DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy");
		Map<String, TimePoint> points = new HashMap<String, TimePoint>();
		for (int i = 0; i < lbs.length; i++) {
			Calendar day = Calendar.getInstance();
			// Clearing the fields sets the time to midnight, so the stored date and the expected
			// point share one timestamp.
			day.clear();
			// Calendar is lenient: for i = 4 the day is 37, which rolls over to April 6.
			day.set(2015, Calendar.MARCH, 1 + i * 9);
			ContentValues v = new ContentValues();
			// Ids are set explicitly so they match the map keys.
			v.put("_id", i + 1);
			v.put("weight", lbs[i] + "lbs");
			v.put("date", sdf.format(day.getTime()));
			if (photo[i]) {
				File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p" + i + ".jpg");
				v.put("image", f.getPath());
				// Only the thumbnail file is written; the image path is stored but no file is made
				// for it.
				try (FileOutputStream out = new FileOutputStream(f.getPath().replace(".jpg", "thumb.jpg"))) {
					Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
				}
			}
			db.insert(v);
			// Keyed by the row id as a string, the same text later read from each thumbnail's tag.
			points.put(String.valueOf(i + 1), new TimePoint.Builder(day.getTimeInMillis(), lbs[i]).build());
		}
		return points;
	}

	@Test
	public void trendsDrawWeightsWithThumbnailsAtTheirPoints() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.trendOnclick(null);
		// With no weights saved yet, the trend button opens the prompt instead of the graph.
		assertEquals(NeedTrendData.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Five weights, four of them with photos, so the graph should add four thumbnails.
		Map<String, TimePoint> points = addWeights(new int[] { 90, 84, 87, 80, 82 }, new boolean[] { true, false, true, true, true });
		DataBase db = new DataBase(RuntimeEnvironment.getApplication());
		// newest rows the chart leaves out: kilograms among pounds, a date saved in another locale
		for (String[] w : new String[][] { { "80kg", "Sun, Mar 01 2015" }, { "85lbs", "dim., mars 01 2015" } }) {
			ContentValues v = new ContentValues();
			v.put("weight", w[0]);
			v.put("date", w[1]);
			db.insert(v);
		}
		home.trendOnclick(null);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(WeightGraph.class.getName(), started.getComponent().getClassName());

		WeightGraph graph = Robolectric.buildActivity(WeightGraph.class, started).setup().visible().get();
		// Running the main looper's queued work lets the graph add and measure its thumbnails
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout frame = (FrameLayout) graph.findViewById(R.id.placeholder);
		LineChart chart = (LineChart) frame.getChildAt(0);
		// Only the five added rows become points; the two extra rows are not charted.
		assertEquals(5, chart.getData().getSeries().get(0).getPoints().size());
		Map<Point, PointF> screen = chart.getPointToScreenCoordinateMappings();
		// The chart plus four thumbnails.
		assertEquals(5, frame.getChildCount());
		ImageView last = null;
		for (int i = 1; i < frame.getChildCount(); i++) {
			last = (ImageView) frame.getChildAt(i);
			PointF at = screen.get(points.get(last.getTag()));
			// Each thumbnail's left padding is the point's screen x minus 20, e.g. x 300 gives
			// padding 280.
			assertEquals((int) at.x - 20, last.getPaddingLeft());
			assertTrue(last.getWidth() > 0 && last.getHeight() > 0); // measured on the first open
		}
		last.performClick();
		Intent view = shadowOf(graph).getNextStartedActivity();
		assertEquals(ViewPhoto.class.getName(), view.getComponent().getClassName());
		assertEquals(last.getTag(), view.getStringExtra("_id"));

		// Workout dates are written as month-day-year with a trailing space.
		for (String[] w : new String[][] { { "3-2-2015 ", "30" }, { "3-9-2015 ", "45" } }) {
			ContentValues v = new ContentValues();
			v.put("workoutDate", w[0]);
			v.put("workoutToday", w[1]);
			db.insertWorkouts(v, "tbl_Workouts");
		}
		graph.findViewById(R.id.button2).performClick();
		assertEquals("Workout Trend", chart.getChartLabel());
		List<Point> minutes = chart.getData().getSeries().get(0).getPoints();
		assertEquals(2, minutes.size());
		// The March 9 row's 45 minutes comes first and the March 2 row's 30 second.
		assertEquals(45, minutes.get(0).getY(), 1e-9);
		assertEquals(30, minutes.get(1).getY(), 1e-9);
		graph.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returning to the weight chart rebuilds it without adding the thumbnails a second time.
		assertEquals(5, frame.getChildCount()); // the chart and each thumbnail once
	}
}
