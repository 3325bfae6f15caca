/*
 * Posts a weight-tracking reminder notification as soon as the service is created, then keeps
 * running. It cannot be bound. START_STICKY asks the system to recreate it after it is killed,
 * which runs onCreate again and posts the reminder again.
 */
package com.ixravia.fitnesstracker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

public class FitnessService extends Service {
	private NotificationManager nm;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			showNotification();
	
		
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}
	
	private void showNotification () {

		NotificationCompat.Builder nBuilder
		= new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.ic_launcher)
		.setContentTitle("Fitness Tracker - Reminder: - Track Weight")
		.setContentText("Reminder: Dont forget to track your weight");

		Bundle b = new Bundle();
		// Tapping the reminder opens Weight with SET_WEIGHT.
		b.putInt("SET_WEIGHT", MainActivity.SET_WEIGHT);
		Intent intent = new Intent(this, Weight.class);
		intent.putExtras(b);
		// FLAG_UPDATE_CURRENT keeps an existing pending intent for request code 0 but replaces its
		// extras with these.
		PendingIntent ContentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		nBuilder.setContentIntent(ContentIntent);

		// A fixed id of 1 means each repost replaces the earlier reminder instead of adding
		// another one.
		nm.notify(1, nBuilder.build());
	}
}
