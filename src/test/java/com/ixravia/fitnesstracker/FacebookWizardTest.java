/*
 * Robolectric tests of posting progress photos through FacebookWizard, run with native graphics so
 * the framed bitmaps can be measured. wizard() needs a plan and a photo row to open, pick() signs
 * in and chooses photos through ImageManager2, and preview() opens ViewPhotoForFacebook to read
 * back the comment and the image. The calls must run in that order, each taking the intent the
 * previous step started. One test posts a single photo with a comment; the other posts two photos
 * without one and checks the error screen.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookWizardTest {

	/** Opens the wizard from Home (with a plan, which ImageManager2's BMI needs); the host gets the
	 * package signature a device has. */
	private static FacebookWizard wizard(MainActivity home) {
		// A plan with a 180 lb goal is written so ImageManager2 can work out the BMI.
		Photos.plan(home, 180);
		// The package is given a signature, as an installed app has, before the wizard opens.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).signatures =
				new Signature[] {new Signature("0a0b0c")};
		home.fbOnclick(null);
		return Robolectric.buildActivity(FacebookWizard.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** Signs in, chooses one (item 0) or two pictures and ticks the given rows in ImageManager2. */
	private static void pick(FacebookWizard fb, int item, int... rows) {
		// button2 signs in and offers a choice of one picture (item 0, SelectPhoto 5) or two (item
		// 1, SelectPhoto 6).
		fb.button2Onclick(null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		Intent select = shadowOf(fb).getNextStartedActivity();
		assertEquals(item == 0 ? 5 : 6, select.getIntExtra("SelectPhoto", 0));
		ImageManager2 manager = Robolectric.buildActivity(ImageManager2.class, select).setup().get();
		// The list must be filled before its rows can be found with getChildAt.
		shadowOf(Looper.getMainLooper()).idle();
		for (int row : rows) {
			((ListView) manager.findViewById(R.id.listView1)).getChildAt(row).findViewById(R.id.checkBox1).performClick();
		}
		// Ticking the rows needed for the choice finishes ImageManager2 without pressing another
		// button.
		assertTrue(manager.isFinishing());
		shadowOf(fb).receiveResult(select, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
	}

	private static Bitmap preview(FacebookWizard fb, String comment) {
		fb.button3Onclick(null);
		ViewPhotoForFacebook view = Robolectric.buildActivity(ViewPhotoForFacebook.class,
				shadowOf(fb).getNextStartedActivity()).setup().get();
		assertEquals(comment, ((TextView) view.findViewById(R.id.textView1)).getText().toString());
		// The preview's image is read from the ivInfoBMI ImageView.
		return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ivInfoBMI)).getDrawable()).getBitmap();
	}

	@Test
	public void postsOneFramedPhotoWithAComment() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.fbOnclick(null);
		// With no photo rows, the wizard's button opens NeedPhoto instead.
		assertEquals(NeedPhoto.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		Photos.photoRow(home, "Mon, Jan 05 2026", "185lbs", Color.BLUE);
		// No ImageManager2 is started, which the null next intent confirms.
		home.fbOnclick(null); // no plan yet: as My Photos, a toast and no ImageManager2 with an infinite BMI
		assertEquals("Please Create A Fitness Plan", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		FacebookWizard fb = wizard(home);
		pick(fb, 0, 0);
		Intent ask = shadowOf(fb).getNextStartedActivity();
		FacebookCommentDialog comment = Robolectric.buildActivity(FacebookCommentDialog.class, ask).setup().get();
		((EditText) comment.findViewById(R.id.editText1)).setText("Week one");
		comment.button2OnClick(null);
		shadowOf(fb).receiveResult(ask, Activity.RESULT_OK, shadowOf(comment).getResultIntent());

		Bitmap framed = preview(fb, "Week one");
		assertEquals(600, framed.getWidth());
		// A single photo is framed to 600×700, and the blue centre shows it is the chosen photo.
		assertEquals(700, framed.getHeight());
		assertTrue(Color.blue(framed.getPixel(300, 300)) > 200);

		fb.button4Onclick(null);
		// The upload runs on the main looper, so the confirmation dialog only appears after
		// idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Your photo was successfully uploaded",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void postWithoutACommentShowsTheError() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Photos.photoRow(home, "Mon, Jan 05 2026", "185lbs", Color.BLUE);
		Photos.photoRow(home, "Mon, Feb 02 2026", "170lbs", Color.GREEN);
		FacebookWizard fb = wizard(home);
		// Item 1 asks for two photos, and both rows 0 and 1 are ticked.
		pick(fb, 1, 0, 1);
		Intent ask = shadowOf(fb).getNextStartedActivity();
		FacebookCommentDialog comment = Robolectric.buildActivity(FacebookCommentDialog.class, ask).setup().get();
		comment.button1OnClick(null);
		// Cancelling the comment dialog leaves the comment empty, which preview() checks as "".
		shadowOf(fb).receiveResult(ask, Activity.RESULT_CANCELED, null);

		Bitmap pair = preview(fb, "");
		// Two 600-wide frames side by side make 1200; the green pixel at x 900 lies in the right
		// half, the second photo.
		assertEquals(1200, pair.getWidth());
		assertTrue(Color.green(pair.getPixel(900, 300)) > 200);

		fb.button4Onclick(null);
		Intent error = shadowOf(fb).getNextStartedActivity();
		// Posting without a comment opens GenericDialog with the facebookerror text instead of
		// uploading.
		assertEquals(GenericDialog.class.getName(), error.getComponent().getClassName());
		assertEquals(fb.getString(R.string.facebookerror), error.getStringExtra("desc"));
	}
}
