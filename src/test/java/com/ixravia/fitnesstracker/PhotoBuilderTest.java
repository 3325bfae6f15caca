/*
 * Checks PhotoBuilder's output bitmaps by sampling pixels. It covers a single-picture frame, a
 * double-width frame for two pictures, and where stampData draws the weight bubble, the weight,
 * the date and the before/after labels. Native graphics mode draws real pixels, and the test
 * pictures are solid blue or green, so red and blue channel thresholds tell picture, frame and
 * text apart.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** PhotoBuilder: the 600x700 photobasenew frame, where pictures go in it, and where the stamps land. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoBuilderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final PhotoBuilder builder = new PhotoBuilder(context,
			Typeface.createFromAsset(context.getAssets(), "fonts/ArchitectsDaughter.ttf"));

	/**
	 * Writes a 360x360 JPEG of one colour to the cache dir and returns its path.
	 */
	private String picture(String name, int color) throws Exception {
		File f = new File(context.getCacheDir(), name);
		Photos.writeJpeg(f, 360, 360, color);
		return f.getPath();
	}

	/**
	 * The blue and green pictures have almost no red, so red under 60 marks picture pixels rather
	 * than frame.
	 */
	private static boolean isPhoto(Bitmap bm, int x, int y) {
		return Color.red(bm.getPixel(x, y)) < 60;
	}

	/** First column of x0..x1 holding white (or dark) pixels in rows y0..y1, or -1. */
	private static int firstColumn(Bitmap bm, int x0, int x1, int y0, int y1, boolean white) {
		// Scans column by column, so the result is the leftmost x holding any match; white means
		// blue above 220, dark means red below 100.
		for (int x = x0; x < x1; x++) {
			for (int y = y0; y < y1; y++) {
				int p = bm.getPixel(x, y);
				if (white ? Color.blue(p) > 220 : Color.red(p) < 100) {
					return x;
				}
			}
		}
		return -1;
	}

	@Test
	public void picturesFillTheFrameWindow() throws Exception {
		String blue = picture("a.jpg", Color.BLUE);
		Bitmap one = builder.buildPhoto(context, new ArrayList<>(Arrays.asList(blue)), null, null, false);
		assertEquals(600, one.getWidth());
		assertEquals(700, one.getHeight());
		// The picture window spans x 60..539 and y 50..539, and the pixel just past each edge is
		// frame.
		assertTrue(isPhoto(one, 60, 50) && isPhoto(one, 539, 539));
		assertFalse(isPhoto(one, 59, 300) || isPhoto(one, 300, 49) || isPhoto(one, 540, 300) || isPhoto(one, 300, 540));

		Bitmap pair = builder.buildPhoto(context,
				new ArrayList<>(Arrays.asList(blue, picture("b.jpg", Color.GREEN))), null, null, false);
		// Two pictures double the width, and the second window is the first shifted right by 600.
		assertEquals(1200, pair.getWidth());
		assertEquals(700, pair.getHeight());
		assertTrue(Color.blue(pair.getPixel(300, 300)) > 200);
		assertTrue(Color.green(pair.getPixel(660, 50)) > 200 && Color.green(pair.getPixel(1139, 539)) > 200);
		assertFalse(isPhoto(pair, 659, 300) || isPhoto(pair, 1140, 300) || isPhoto(pair, 900, 540));

		// a second picture of other dimensions fills its window from its own size
		File small = new File(context.getCacheDir(), "c.jpg");
		Photos.writeJpeg(small, 180, 120, Color.GREEN);
		Bitmap mixed = builder.buildPhoto(context, new ArrayList<>(Arrays.asList(blue, small.getPath())), null, null, false);
		assertTrue(isPhoto(mixed, 660, 50) && isPhoto(mixed, 1139, 539));
	}

	@Test
	public void stampsLandInTheBubbleAndUnderThePicture() throws Exception {
		String blue = picture("a.jpg", Color.BLUE);
		Bitmap bm = builder.buildPhoto(context, new ArrayList<>(Arrays.asList(blue)), null, null, false);
		// Stamps one weight and a date with the last flag false, which draws the weight bubble.
		builder.stampData(bm, new ArrayList<>(Arrays.asList("185lbs")), new ArrayList<>(Arrays.asList("Mon, Jan 05 2026")),
				false, false);
		int bubble = bm.getPixel(380, 570);
		assertTrue(Color.luminance(bubble) < 0.1f); // dark enough for the white weight to read
		// The colour matches at both probed corners but differs at x 374, at x 545 and at y 630,
		// so the bubble covers x 375..544 down to y 629.
		assertEquals(bubble, bm.getPixel(544, 629));
		assertFalse(bubble == bm.getPixel(374, 570) || bubble == bm.getPixel(545, 570) || bubble == bm.getPixel(380, 630));
		// weight in white from x 410 (600 - 190) when it starts with "1"
		int weightAt = firstColumn(bm, 375, 545, 565, 630, true);
		assertTrue("" + weightAt, weightAt >= 408 && weightAt < 420);
		// date in black: "Mon, Jan 05 " on the line ending at y 600, "2026" below it, from x 50
		assertTrue(firstColumn(bm, 0, 300, 560, 600, false) >= 48);
		assertTrue(firstColumn(bm, 0, 300, 560, 600, false) < 60);
		assertTrue(firstColumn(bm, 0, 300, 601, 650, false) < 60);

		Bitmap other = builder.buildPhoto(context, new ArrayList<>(Arrays.asList(blue)), null, null, false);
		// A weight starting with 9 and with no date must start further left, between x 388 and
		// 399.
		builder.stampData(other, new ArrayList<>(Arrays.asList("95lbs")), null, false, false);
		weightAt = firstColumn(other, 375, 545, 565, 630, true);
		assertTrue("" + weightAt, weightAt >= 388 && weightAt < 400);

		Bitmap pair = builder.buildPhoto(context, new ArrayList<>(Arrays.asList(blue, blue)), null, null, false);
		// With the last flag true, the two pictures get before and after labels.
		builder.stampData(pair, new ArrayList<>(Arrays.asList("185lbs", "170lbs")), null, false, true);
		// "Before" from x 75 and "After" from x 675 (1200 - 525); no weight bubble
		int before = firstColumn(pair, 0, 600, 580, 630, false);
		int after = firstColumn(pair, 600, 1200, 580, 630, false);
		assertTrue(before + " " + after, before >= 73 && before < 85 && after >= 673 && after < 685);
		assertFalse(Color.blue(pair.getPixel(380, 570)) < 200);
	}
}
