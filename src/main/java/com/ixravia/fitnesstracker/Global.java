package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers shared by the screens.
 */
public class Global {

	/** Launches counted before the rate prompt shows. */
	private static final int LAUNCHES_UNTIL_PROMPT = 5;

	/**
	 * Shows the activity as a popup pinned to the top over a dimmed screen. Call before setContentView.
	 */
	public static void showAsPopup(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
		Window window = activity.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP;
		params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		window.setAttributes(params);
	}

	/**
	 * Counts launches under "AppOpened"; from the fifth on, asks for a rating until "dontshowagain" is set.
	 */
	public static void app_launched(final Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final SharedPreferences.Editor editor = prefs.edit();
		int launches = prefs.getInt("AppOpened", 0) + 1;
		editor.putInt("AppOpened", launches);
		editor.commit();
		if (prefs.getBoolean("dontshowagain", false) || launches < LAUNCHES_UNTIL_PROMPT) {
			return;
		}
		new AlertDialog.Builder(context)
		.setTitle("Rate this app")
		.setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
		.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.ixravia.fitnesstracker")));
				editor.putBoolean("dontshowagain", true);
				editor.commit();
			}
		})
		.setNeutralButton("Later", null)
		.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				editor.putBoolean("dontshowagain", true);
				editor.commit();
			}
		})
		.show();
	}

	/**
	 * Sets (or with cancel removes) a repeating alarm that broadcasts extras to receiver, first at the
	 * next hourOfDay:minute. Alarms are told apart by the "key" extra, so each key has its own.
	 */
	public static void createJobByAlarmManager(Context context, int days, int hours, int minutes,
			int hourOfDay, int minute, Class<?> receiver, Bundle extras, boolean cancel) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, receiver);
		intent.putExtras(extras);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				extras.getString("key").hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (cancel) {
			alarmManager.cancel(pendingIntent);
			return;
		}
		Calendar first = Calendar.getInstance();
		first.set(Calendar.HOUR_OF_DAY, hourOfDay);
		first.set(Calendar.MINUTE, minute);
		first.set(Calendar.SECOND, 0);
		first.set(Calendar.MILLISECOND, 0);
		if (first.getTimeInMillis() <= System.currentTimeMillis()) {
			first.add(Calendar.DAY_OF_MONTH, 1);
		}
		long interval = days * AlarmManager.INTERVAL_DAY + hours * AlarmManager.INTERVAL_HOUR
				+ minutes * DateUtils.MINUTE_IN_MILLIS;
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(), interval, pendingIntent);
	}

	public static float pixelsToSp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * A file:// Uri of a new, uniquely named .jpg in the app's picture folder; type 1 (image) is the
	 * only one used. makeDir creates the folder when it is missing.
	 */
	public static Uri getOutputMediaFileUri(int type, Context context, boolean makeDir) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (makeDir && !dir.exists()) {
			dir.mkdirs();
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
		try {
			return Uri.fromFile(File.createTempFile("IMG_" + timeStamp + "_", ".jpg", dir));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes the image at the Uri's path, scaled down with its aspect kept to fit maxWidth x maxHeight.
	 * Rotation is left to the callers.
	 */
	public static Bitmap scaleImage(Uri uri, int maxWidth, int maxHeight) {
		Bitmap bm = BitmapFactory.decodeFile(uri.getPath());
		float scale = Math.min(1f, Math.min((float) maxWidth / bm.getWidth(),
				(float) maxHeight / bm.getHeight()));
		if (scale == 1f) {
			return bm;
		}
		return Bitmap.createScaledBitmap(bm, Math.round(bm.getWidth() * scale),
				Math.round(bm.getHeight() * scale), true);
	}

	/**
	 * Deletes the tbl_Main row with this id, and its image and thumbnail files when it has an image.
	 */
	public static void DeleteRecordsandFiles(Context context, int id) {
		DataBase db = new DataBase(context);
		Cursor cursor = db.queryRecordByID(id);
		while (cursor.moveToNext()) {
			String image = cursor.getString(cursor.getColumnIndex("image"));
			if (image != null) {
				new File(image).delete();
				new File(image.replace(".jpg", "thumb.jpg")).delete();
			}
		}
		cursor.close();
		db.DeleteRecord(id);
		db.close();
	}
}
