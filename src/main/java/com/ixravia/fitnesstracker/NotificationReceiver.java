/*
 * Turns a reminder broadcast into a status-bar notification, taking its text and target screen
 * from the string under the "key" extra. Three key checks run in turn. A match builds nBuilder
 * and, for the picture and weight keys, sets intent2 to EditPicture or Weight with a marker extra.
 * Eat reminders are posted with no tap action, and the others get an auto-cancelling
 * PendingIntent.
 */
package com.ixravia.fitnesstracker;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {

	private NotificationManager nm;
	/**
	 * The counter supplies the notification id and goes up before each notify, because posting
	 * again under an id that is still shown replaces that notification.
	 */
	private int _counter = 0;

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent intent2 = null;
		NotificationCompat.Builder nBuilder = null;

		PendingIntent contentIntent;
		Bundle b = intent.getExtras(); 

		//We need to know which key was sent.
		nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		//for the take picture
		try{
			// Each key check has its own try, so an exception in one check does not skip the
			// checks after it.
			if("PicTimeKey".equals((b.get("key").toString())))
			{
				nBuilder = new NotificationCompat.Builder(context)	
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Fitness Tracker")
				.setContentText("Reminder: Dont forget to take a picture");

				Bundle b2 = new Bundle();
				b2.putInt("TAKE_PICTURE", MainActivity.TAKE_PICTURE);


				intent2 = new Intent(context,EditPicture.class);

				intent2.putExtra("return-data", true);

				intent2.putExtras(b2);

			}	}catch(Exception ex){
				ex.printStackTrace();
			}
		if("test".equals("test"))
		{
			Log.d("test", "test");
		}

		//for the weight reminder
		try {
			if("WeightTimeKey".equals((b.get("key").toString())))
			{
				nBuilder = new NotificationCompat.Builder(context)	
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Fitness Tracker")
				.setContentText("Reminder: Dont forget to track your weight");	

				Bundle b2 = new Bundle();
				b2.putInt("SET_WEIGHT", MainActivity.SET_WEIGHT);
				intent2 = new Intent(context,Weight.class);
				intent2.putExtras(b2);

			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		try {
			if("EatTimeKey".equals((b.get("key").toString())))
			{
				nBuilder = new NotificationCompat.Builder(context)	
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Fitness Tracker")
				.setContentText("Reminder: Dont forget to Eat");	





				Bundle b2 = new Bundle();
				b2.putInt("SET_WEIGHT", MainActivity.SET_WEIGHT);
				intent2 = new Intent(context,Weight.class);
				intent2.putExtras(b2);


			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

			// EatTimeKey posts its notification without a screen to open. Any other key posts
			// using intent2.
			if(b.get("key").toString().equals("EatTimeKey"))
			{
				//No content intent since this is just a message.
				_counter++;
				nm.notify(_counter,nBuilder.build());
			}else{
		// Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces
		// its extras with intent2's current ones.
		contentIntent = PendingIntent.getActivity(context,0,
				intent2,PendingIntent.FLAG_UPDATE_CURRENT);        
	
		
		// With auto-cancel set, tapping the notification both fires the content intent and
		// dismisses the notification.
		nBuilder.setAutoCancel(true);
		nBuilder.setContentIntent(contentIntent);
		_counter++;
		

		nm.notify(_counter,nBuilder.build());
			}


		Log.d("tag", "NOTIFICATION RECIEVED");		

	}

}
