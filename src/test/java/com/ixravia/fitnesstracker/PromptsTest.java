/*
 * Checks the prompt screens: tapping a prompt's area finishes it and starts the matching entry
 * screen, with SET_WEIGHT 1 for Weight and TAKE_PICTURE 4 for EditPicture. The trend and photo
 * prompts are reached from the home screen's handlers with an empty database; the others are
 * opened directly. A second test checks that GenericDialog shows its desc extra and closes on OK.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

	/** Opens the prompt, taps its area, checks it closed and returns the screen it opened. */
	private static Intent tap(Class<? extends Activity> prompt, Intent start, int area) {
		// The prompt is built with the intent that opened it, or with none when start is null.
		Activity shown = Robolectric.buildActivity(prompt, start).setup().get();
		shown.findViewById(area).performClick();
		assertTrue(shown.isFinishing());
		return shadowOf(shown).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent started) {
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aTapOpensTheEntryScreenAndClosesThePrompt() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The handler is passed a null view; with no weights saved, it starts NeedTrendData.
		home.trendOnclick(null);
		Intent weight = tap(NeedTrendData.class, shadowOf(home).getNextStartedActivity(), R.id.enterDataNow);
		assertOpens(Weight.class, weight);
		assertEquals(1, weight.getIntExtra("SET_WEIGHT", 0));

		home.fbOnclick(null);
		Intent camera = tap(NeedPhoto.class, shadowOf(home).getNextStartedActivity(), R.id.enterPhotoNow);
		assertOpens(EditPicture.class, camera);
		assertEquals(4, camera.getIntExtra("TAKE_PICTURE", 0));

		// These prompts are opened with no intent; the test shows they need no extras to work.
		weight = tap(NeedWeightData.class, null, R.id.enterWeightNow);
		assertOpens(Weight.class, weight);
		assertEquals(1, weight.getIntExtra("SET_WEIGHT", 0));
		assertOpens(EnterCalories.class, tap(NeedCalData.class, null, R.id.enterCalsNow));
		assertOpens(EnterWorkouts.class, tap(NeedExerciseData.class, null, R.id.enterExerciseNow));
	}

	@Test
	public void genericDialogShowsDescAndOkCloses() {
		Intent start = new Intent().putExtra("desc", "Body mass index");
		GenericDialog dialog = Robolectric.buildActivity(GenericDialog.class, start).setup().get();
		assertEquals("Body mass index", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		dialog.findViewById(R.id.button1).performClick();
		assertTrue(dialog.isFinishing());
	}
}
