/*
 * A Robolectric test that opens Feedback from Home's menu, fills its fields and checks the email
 * intent it sends through a chooser.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void sendOpensMailChooserWithSubjectAndBody() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The feedback menu item starts the Feedback screen.
		home.onOptionsItemSelected(new RoboMenuItem(R.id.feedback));
		Feedback form = Robolectric.buildActivity(Feedback.class, shadowOf(home).getNextStartedActivity()).setup().get();

		((EditText) form.findViewById(R.id.editText1)).setText("Ann");
		((EditText) form.findViewById(R.id.editText3)).setText("ann@mail.example");
		((EditText) form.findViewById(R.id.editText2)).setText("Nice app");
		((Spinner) form.findViewById(R.id.spinner1)).setSelection(1);
		((CheckBox) form.findViewById(R.id.checkBox1)).setChecked(true);
		form.findViewById(R.id.button1).performClick();

		Intent chooser = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertEquals("support@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback for Fitness Tracker - Suggestion", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body lists name, email, the reply choice and the text, in that order, separated by
		// blank lines.
		assertEquals("Name: Ann\n\nEmail: ann@mail.example\n\nRequest Email Reponse:\nYes\n\nFeedback:\nNice app",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
