/*
 * Drives the weight, calorie and workout history screens from end to end. Rows go straight into
 * DataBase, each table in its own date format. Each screen is reached through a FitnessPlan tab
 * button, and the assertions read the laid-out list rows, the next started activity and the rows
 * left in the database. open builds a screen and idles the main looper, row and text read the
 * visible children, and trash and upload drive the menu and its dialogs. Expected _id values
 * follow the order of each test's insert calls, starting at 1.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 8, 10, 12: the weight, calorie and workout histories, opened from the plan's tabs. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
	/**
	 * Uses the application's database, the same one the screens under test read, so rows inserted
	 * here are the rows they list and rows they delete vanish from these queries.
	 */
	private final DataBase db = new DataBase(RuntimeEnvironment.getApplication());
	/**
	 * Taken once per test instance, so the inserted rows and the expected date strings refer to
	 * the same day.
	 */
	private final Date yesterday = daysAgo(1);

	@Test
	public void weightHistoryShowsPhotoDeletesCheckedAndAddsWeight() throws Exception {
		File photo = photo("w1");
		Photos.plan(RuntimeEnvironment.getApplication(), 170);
		// This row is _id 1, two days back and without an image; it shows as row 1 because the
		// newest day is listed first.
		weight(null, "180lbs", daysAgo(2));
		weight(photo.getPath(), "185lbs", yesterday);
		Activity history = open(1, R.id.button4, WeightHistory.class);
		// weight() stores the date as "E, MMM dd yyyy", so the screen has to reformat it without
		// the weekday.
		assertEquals(new SimpleDateFormat("MMM dd yyyy").format(yesterday), text(history, 0, R.id.textView1));
		assertEquals("185lbs", text(history, 0, R.id.textView2));
		// The photo belongs to the _id 2 row, so its thumbnail must open ViewPhoto for that id.
		assertPhotoOpens(history, 0, "2");
		assertEquals(View.INVISIBLE, row(history, 1).findViewById(R.id.ivInfoBMI).getVisibility());
		// Deleting the row must also remove its photo and the thumbnail whose name has "thumb"
		// inserted before ".jpg".
		trash(history, 0);
		assertEquals(1, db.queryAllWeights().getCount());
		assertFalse(photo.exists());
		assertFalse(new File(photo.getPath().replace(".jpg", "thumb.jpg")).exists());
		assertEquals(1, upload(history, Weight.class).getIntExtra("SET_WEIGHT", 0));
	}

	@Test
	public void calorieHistoryShowsSameDayPhotoDeletesCheckedAndAddsCalories() throws Exception {
		// Only the weight row carries a photo, so the calorie history must find it by day, even
		// though calorieDate is stored as MM/dd/yyyy.
		weight(photo("c1").getPath(), "185lbs", yesterday);
		calories("2100", daysAgo(3));
		calories("1900", yesterday);
		Activity history = open(2, R.id.buttonCalorieHistory, CalorieHistory.class);
		assertEquals(new SimpleDateFormat("MMM dd yyyy").format(yesterday), text(history, 0, R.id.textView1));
		assertEquals("1900", text(history, 0, R.id.textView2));
		// The thumbnail opens the same-day weight row's _id 1, not the calorie row's.
		assertPhotoOpens(history, 0, "1");
		assertEquals(View.INVISIBLE, row(history, 1).findViewById(R.id.ivInfoBMI).getVisibility());
		// Row 1 is the older 2100 entry, so only the 1900 row must remain.
		trash(history, 1);
		Cursor left = db.queryAllCalories();
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("1900", left.getString(left.getColumnIndex("calories")));
		upload(history, EnterCalories.class);
	}

	@Test
	public void workoutHistoryShowsSameDayPhotoDeletesCheckedAndAddsWorkout() throws Exception {
		weight(photo("x1").getPath(), "185lbs", yesterday);
		// workoutDate is written as M-d-yyyy with a trailing space, and the workout history has to
		// read it in that form.
		workout("30", daysAgo(4));
		workout("45", yesterday);
		Activity history = open(3, R.id.buttonWorkoutHistory, WorkoutHistory.class);
		assertEquals(new SimpleDateFormat("MMM dd yyyy").format(yesterday), text(history, 0, R.id.textView1));
		assertEquals("45", text(history, 0, R.id.textView2));
		assertPhotoOpens(history, 0, "1");
		trash(history, 0);
		Cursor left = db.queryAllWorkouts();
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertEquals("30", left.getString(left.getColumnIndex("workoutToday")));
		upload(history, EnterWorkouts.class);
	}

	@Test
	public void historiesDeleteEveryTickedRowScrolledOffScreenButNotAnUntickedOne() {
		Photos.plan(RuntimeEnvironment.getApplication(), 170);
		// Counting down inserts the oldest day first, so _id 1 is 15 days back and _id 15 is
		// yesterday, with one row per table per day.
		for (int i = 15; i >= 1; i--) {
			weight(null, (150 + i) + "lbs", daysAgo(i));
			calories("" + (2000 + i), daysAgo(i));
			workout("" + (30 + i), daysAgo(i));
		}
		tickScrollAndTrash(open(1, R.id.button4, WeightHistory.class));
		tickScrollAndTrash(open(2, R.id.buttonCalorieHistory, CalorieHistory.class));
		tickScrollAndTrash(open(3, R.id.buttonWorkoutHistory, WorkoutHistory.class));
	}

	/** Of 15 rows (_id 15 at the top): ticks the top one, ticks and unticks the next, scrolls down and ticks the last. */
	private static void tickScrollAndTrash(Activity history) {
		ListView list = history.findViewById(R.id.listView1);
		row(history, 0).findViewById(R.id.checkBox1).performClick();
		row(history, 1).findViewById(R.id.checkBox1).performClick();
		row(history, 1).findViewById(R.id.checkBox1).performClick();
		// Scrolls until the bottom row (_id 1) is laid out; the ticks on rows above it must stay
		// in place even though their views go off screen.
		list.setSelection(14);
		idle();
		// row() counts on-screen children, so after the scroll the last child is the bottom row;
		// trash ticks it and confirms.
		trash(history, list.getChildCount() - 1);
		// Worked: removing _id 15 and _id 1 from 15 rows leaves 13, with the unticked _id 14 on
		// top and _id 2 at position 12.
		assertEquals(13, list.getCount());
		assertEquals(14, list.getItemIdAtPosition(0));
		assertEquals(2, list.getItemIdAtPosition(12));
	}

	@Test
	@Config(qualifiers = "de")
	public void historiesReadWeightDatesWrittenInTheDeviceLanguage() throws Exception {
		// Under the German qualifier, weight() writes German day and month names, and both
		// histories must still parse them.
		weight(photo("d1").getPath(), "185lbs", yesterday);
		calories("1900", yesterday);
		Activity weights = Robolectric.buildActivity(WeightHistory.class).setup().get();
		idle();
		// The date shown is expected in US English, whatever the device language.
		assertEquals(new SimpleDateFormat("MMM dd yyyy", Locale.US).format(yesterday), text(weights, 0, R.id.textView1));
		assertPhotoOpens(open(2, R.id.buttonCalorieHistory, CalorieHistory.class), 0, "1");
	}

	/** Opens FitnessPlan, picks a tab, taps its history button and builds the screen it starts. */
	private static Activity open(int tab, int button, Class<? extends Activity> expected) {
		FitnessPlan plan = Robolectric.buildActivity(FitnessPlan.class).setup().get();
		((TabHost) plan.findViewById(R.id.tabsFragment)).setCurrentTab(tab);
		idle();
		plan.findViewById(button).performClick();
		Intent started = shadowOf(plan).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		// visible() attaches the window, so the ListView lays out the children that row() reads.
		Activity history = Robolectric.buildActivity(expected, started).setup().visible().get();
		idle();
		return history;
	}

	private static View row(Activity a, int i) {
		// getChildAt indexes on-screen children, not adapter positions; the two agree only while
		// the list is scrolled to the top.
		return ((ListView) a.findViewById(R.id.listView1)).getChildAt(i);
	}

	private static String text(Activity a, int i, int id) {
		return ((TextView) row(a, i).findViewById(id)).getText().toString();
	}

	private static void assertPhotoOpens(Activity a, int i, String weightId) {
		View thumb = row(a, i).findViewById(R.id.ivInfoBMI);
		assertEquals(View.VISIBLE, thumb.getVisibility());
		thumb.performClick();
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(ViewPhoto.class.getName(), view.getComponent().getClassName());
		assertEquals(weightId, view.getStringExtra("_id"));
	}

	/** Ticks a row, picks the trash item and answers yes in DialogFragmentView. */
	private static void trash(Activity a, int i) {
		// performClick toggles the box, so calling this on a row that is already ticked would
		// untick it.
		row(a, i).findViewById(R.id.checkBox1).performClick();
		shadowOf(a).clickMenuItem(R.id.menu_trash);
		// Runs the pending fragment transaction, so the confirmation dialog can be found under its
		// "TAG" tag.
		idle();
		DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("TAG");
		dialog.getView().findViewById(R.id.button2).performClick();
		// Lets the deletion and the list refresh finish before the caller asserts.
		idle();
	}

	private static Intent upload(Activity a, Class<?> expected) {
		shadowOf(a).clickMenuItem(R.id.menu_upload);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), started.getComponent().getClassName());
		return started;
	}

	private void weight(String image, String weight, Date day) {
		ContentValues v = new ContentValues();
		// A null image stores a row without a photo, which leaves that row's thumbnail invisible.
		v.put("image", image);
		v.put("weight", weight);
		// Uses the default locale, so the day and month names follow the test's locale qualifier.
		v.put("date", new SimpleDateFormat("E, MMM dd yyyy").format(day));
		db.insert(v);
	}

	private void calories(String calories, Date day) {
		ContentValues v = new ContentValues();
		v.put("calories", calories);
		v.put("calorieDate", new SimpleDateFormat("MM/dd/yyyy").format(day));
		db.insertCalories(v, "tbl_Cals");
	}

	private void workout(String minutes, Date day) {
		ContentValues v = new ContentValues();
		v.put("workoutToday", minutes);
		v.put("workoutDate", new SimpleDateFormat("M-d-yyyy").format(day) + " ");
		db.insertWorkouts(v, "tbl_Workouts");
	}

	/** A small JPEG photo and its thumbnail, named as the app names them. */
	private static File photo(String name) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File photo = new File(dir, name + ".jpg");
		// Writes the same 8x8 JPEG to name.jpg and namethumb.jpg, the pair that a delete must
		// remove.
		for (File f : new File[] {photo, new File(dir, name + "thumb.jpg")}) {
			try (FileOutputStream out = new FileOutputStream(f)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		return photo;
	}

	private static Date daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		// Keeps the current time of day, so only the calendar day differs between rows.
		c.add(Calendar.DAY_OF_YEAR, -days);
		return c.getTime();
	}

	private static void idle() {
		// Runs everything queued on the main looper, including fragment commits and list layout.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
