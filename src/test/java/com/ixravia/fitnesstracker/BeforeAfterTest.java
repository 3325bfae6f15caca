/*
 * Robolectric test of the before-and-after screen opened from MainActivity. With no photos it
 * should forward to NeedPhoto and finish. Once two photo rows exist it should show thumbnails in
 * two strips, and a tap should open ViewPhoto for that row.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeforeAfterTest {

	/**
	 * Goes from the strip to its i-th child group, then to that group's first child, the thumbnail
	 * ImageView.
	 */
	private static ImageView thumb(BeforeAfter screen, int strip, int i) {
		return (ImageView) ((ViewGroup) ((LinearLayout) screen.findViewById(strip)).getChildAt(i)).getChildAt(0);
	}

	@Test
	public void showsThumbnailsInTwoStripsAndOpensOne() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The intent the home screen starts is reused below to open BeforeAfter both times, once
		// with no rows and once with two.
		home.beforeandafterOnclick(null);
		Intent open = shadowOf(home).getNextStartedActivity();
		BeforeAfter empty = Robolectric.buildActivity(BeforeAfter.class, open).setup().get();
		assertEquals(NeedPhoto.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
		assertTrue(empty.isFinishing());

		// The ints photoRow returns are expected back as thumbnail tags, so they serve as the
		// rows' ids.
		int first = Photos.photoRow(home, "Mon, Jan 05 2026", null, Color.RED);
		int last = Photos.photoRow(home, "Mon, Feb 02 2026", "180lbs", Color.GREEN);
		BeforeAfter screen = Robolectric.buildActivity(BeforeAfter.class, open).setup().get();
		// Each strip holds one entry per row. linearlayout3 is expected to begin with the first
		// row added and linearlayout2 with the last.
		assertEquals(2, ((LinearLayout) screen.findViewById(R.id.linearlayout3)).getChildCount());
		assertEquals(2, ((LinearLayout) screen.findViewById(R.id.linearlayout2)).getChildCount());
		assertEquals("" + first, thumb(screen, R.id.linearlayout3, 0).getTag());
		assertEquals("" + last, thumb(screen, R.id.linearlayout2, 0).getTag());
		assertNotNull(thumb(screen, R.id.linearlayout2, 0).getDrawable());

		// Tapping a thumbnail should start ViewPhoto with the row id, as a string, under "_id".
		thumb(screen, R.id.linearlayout2, 0).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(ViewPhoto.class.getName(), view.getComponent().getClassName());
		assertEquals("" + last, view.getStringExtra("_id"));
		ViewPhoto photo = Robolectric.buildActivity(ViewPhoto.class, view).setup().get();
		// Opening ViewPhoto with that intent should load the row's image into ivInfoBMI.
		assertNotNull(((ImageView) photo.findViewById(R.id.ivInfoBMI)).getDrawable());
	}
}
