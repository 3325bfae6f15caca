/*
 * Launches MainActivity with the launcher's MAIN and LAUNCHER intent, makes it visible and draws
 * its whole window into a bitmap saved as target/home.png. Native graphics mode makes Robolectric
 * do the real drawing, so the file shows the rendered home screen.
 */
package com.ixravia.fitnesstracker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: MainActivity launched as the launcher does, its screen written to target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// visible() attaches the window so the decor view gets a size; at zero width or height
		// createBitmap throws.
		MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
		View screen = home.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory; if target does not exist, the stream
		// throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream(new File("target", "home.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
