/*
 * Delivers each reminder key straight to NotificationReceiver and checks the one notification it
 * posts. The picture and weight keys open their screens, while the eat key only shows text.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers a reminder with this key; returns the one notification it posts. */
	private Notification receive(String key) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears earlier notifications, so the size check sees only this delivery's notification.
		nm.cancelAll();
		new NotificationReceiver().onReceive(app, new Intent(app, NotificationReceiver.class).putExtra("key", key));
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(1, shown.size());
		return shown.get(0);
	}

	private static Intent opens(Notification shown) {
		// Returns the intent wrapped by the notification's tap action.
		return shadowOf(shown.contentIntent).getSavedIntent();
	}

	@Test
	public void eachKeyOpensItsScreenAndEatIsAMessage() {
		Intent pic = opens(receive("PicTimeKey"));
		assertEquals(EditPicture.class.getName(), pic.getComponent().getClassName());
		assertEquals(4, pic.getIntExtra("TAKE_PICTURE", 0));

		Intent weight = opens(receive("WeightTimeKey"));
		assertEquals(Weight.class.getName(), weight.getComponent().getClassName());
		assertEquals(1, weight.getIntExtra("SET_WEIGHT", 0));

		Notification eat = receive("EatTimeKey");
		assertEquals("Reminder: Dont forget to Eat", eat.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The eat reminder has no tap action.
		assertNull(eat.contentIntent);
	}
}
