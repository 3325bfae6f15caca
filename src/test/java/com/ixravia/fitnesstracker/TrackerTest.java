/*
 * Opens the Tracker hub from the home screen's button8 and presses its four buttons: calorie and
 * exercise start nothing, weight starts Weight with SET_WEIGHT 1, and plan starts MPwizard.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

	@Test
	public void hubOpensWeightAndPlanOnly() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.button8).performClick();
		Tracker hub = Robolectric.buildActivity(Tracker.class, shadowOf(home).getNextStartedActivity()).setup().get();

		hub.findViewById(R.id.buttonMPCalorie).performClick();
		hub.findViewById(R.id.buttonMPExercise).performClick();
		// One null check covers both earlier clicks, since the queue stays empty only if neither
		// started anything.
		assertNull(shadowOf(hub).getNextStartedActivity());
		hub.findViewById(R.id.buttonMPWeight).performClick();
		Intent weight = shadowOf(hub).getNextStartedActivity();
		assertEquals(Weight.class.getName(), weight.getComponent().getClassName());
		assertEquals(1, weight.getIntExtra("SET_WEIGHT", 0));
		hub.findViewById(R.id.buttonMPPlan).performClick();
		assertEquals(MPwizard.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}
}
