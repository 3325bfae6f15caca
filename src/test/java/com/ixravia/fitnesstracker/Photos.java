/*
 * Builds the shared fixtures for the photo tests: solid-colour JPEG files, a saved photo row, a
 * finished standard-unit plan, a crop activity and a fake media provider. photoRow writes an image
 * and its thumbnail beside it, inserts a row pointing at the image and returns that row's id. plan
 * writes the units row first and then an info row that copies those unit columns. registerCropApp
 * and MediaProvider.install change Robolectric's package manager and content resolver, so they
 * must run before the code under test starts a crop intent or asks the media store.
 */
package com.ixravia.fitnesstracker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test fixtures for the photo jobs: JPEG files, a plan, the crop app and the media store. */
class Photos {

	/**
	 * Any existing file is overwritten; every pixel has the one colour, saved as JPEG at quality
	 * 90.
	 */
	static void writeJpeg(File file, int w, int h, int color) throws IOException {
		Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** A tbl_Main photo row with its image and thumbnail files, as EditPicture leaves them. */
	static int photoRow(Context c, String date, String weight, int color) throws IOException {
		File image = new File(Global.getOutputMediaFileUri(1, c, true).getPath());
		writeJpeg(image, 360, 360, color);
		// The thumbnail path inserts "thumb" before ".jpg", so ".../IMG.jpg" becomes
		// ".../IMGthumb.jpg"; replace changes every ".jpg" in the path, not only the last.
		writeJpeg(new File(image.getPath().replace(".jpg", "thumb.jpg")), 600, 700, color);
		ContentValues v = new ContentValues();
		v.put("image", image.getPath());
		v.put("date", date);
		v.put("weight", weight);
		new DataBase(c).insert(v);
		// The new row's id is read back as the largest id, so this assumes no row with a higher id
		// already exists.
		Cursor max = new DataBase(c).queryMaxID();
		max.moveToFirst();
		return max.getInt(max.getColumnIndex("_id"));
	}

	/** A standard-unit plan as the wizard writes it: male, 30, 180 lbs, 5 ft 10 in, waist 34, moderate, lose 1 lb a week, goal weight goal lbs. */
	static void plan(Context c, int goal) {
		ContentValues units = new ContentValues();
		units.put("standardString", "1");
		units.put("metricString", "0");
		new DataBase(c).insertStandard(units, "tbl_Standard");
		// The info row starts as a copy of units, so it also carries standardString "1" and
		// metricString "0".
		ContentValues info = new ContentValues(units);
		// Keys and values alternate and the loop steps by two; with goal 160, weightGoal is saved
		// as "160".
		String[] answers = {"age", "30", "gender", "0", "weightStandard", "180", "activity", "2", "weightGoal", "" + goal,
				"waistInches", "34", "heightFeet", "5", "heightInches", "10", "lbsPerWeek", "-1", "mealsPerDay", "0", "ranOnce", "1"};
		for (int i = 0; i < answers.length; i += 2) {
			info.put(answers[i], answers[i + 1]);
		}
		new DataBase(c).insertinfo(info, "tbl_Info");
	}

	static void registerCropApp() throws Exception {
		ComponentName crop = new ComponentName("com.example.crop", "com.example.crop.Crop");
		IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
		filter.addDataType("image/*");
		// Robolectric adds an intent filter only for an activity it already knows, so the activity
		// is added first.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(crop);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(crop, filter);
	}

	/** Plays the device's media store: file scans keep their file Uri, a query gives picked's path. */
	static class MediaProvider extends ContentProvider {
		/**
		 * Static and shared by every provider instance; set it before the code under test queries,
		 * or the row holds null.
		 */
		static String picked;

		static void install() {
			// "media" is the authority of MediaStore Uris, so media-store calls and queries made
			// by the app reach this class.
			Robolectric.setupContentProvider(MediaProvider.class, "media");
		}

		@Override public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// The method name and extras are ignored; any call answers with a file Uri built from
			// arg.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		@Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
			// Selection and order are ignored; the single value means cols must name exactly one
			// column, or MatrixCursor.addRow throws.
			MatrixCursor c = new MatrixCursor(cols);
			c.addRow(new Object[] {picked});
			return c;
		}
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri u) { return null; }
		@Override public Uri insert(Uri u, ContentValues v) { return null; }
		@Override public int delete(Uri u, String s, String[] a) { return 0; }
		@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
