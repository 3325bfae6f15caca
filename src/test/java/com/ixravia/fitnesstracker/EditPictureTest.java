/*
 * Robolectric tests that drive EditPicture through the camera, crop and weight steps with native
 * graphics, so that real JPEG files are written and read back. Each test installs
 * Photos.MediaProvider before EditPicture starts, because the activity starts the camera as it
 * opens. The first test runs the flow first with no crop app, where no image row is stored, and
 * then with one, where the crop result saves the row, the photo and its framed thumbnail. The
 * second checks that cancelling the camera deletes the prepared file.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPictureTest {

	@Test
	public void takePictureCropsSavesRowThumbnailAndWeight() throws Exception {
		Photos.MediaProvider.install();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Home's take-a-picture handler starts EditPicture, which at once starts the camera with
		// an output file.
		home.takeapictureOnclick(null);
		EditPicture edit = Robolectric.buildActivity(EditPicture.class,
				shadowOf(home).getNextStartedActivity()).setup().get();

		Intent camera = shadowOf(edit).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// An 800×600 red JPEG is written where the camera would save its picture.
		Photos.writeJpeg(photo, 800, 600, Color.RED);

		// With no activity able to crop, a toast is shown and no image row is saved.
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals("No App Available to Crop", ShadowToast.getTextOfLatestToast());
		// Without a row, the weight still returns but there is no thumbnail to stamp, so the
		// activity stays open and the image table stays empty.
		edit.button1_OnClick(null); // no crop, so no row: the weight comes back with no thumbnail to stamp
		Intent noRow = shadowOf(edit).getNextStartedActivity();
		Weight unsaved = Robolectric.buildActivity(Weight.class, noRow).setup().get();
		unsaved.button1_onClick(null);
		shadowOf(edit).receiveResult(noRow, Activity.RESULT_OK, shadowOf(unsaved).getResultIntent());
		assertFalse(edit.isFinishing());
		assertEquals(0, new DataBase(edit).queryAllImages().getCount());

		Photos.registerCropApp();
		// Replaying the same camera result now leads to a crop request, since a crop app is
		// registered.
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.BLUE);
		// The crop app's 360×360 blue bitmap comes back under "data".
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		Cursor row = new DataBase(edit).queryAllImageData();
		assertTrue(row.moveToFirst());
		assertEquals(photo.getPath(), row.getString(row.getColumnIndex("image")));
		assertEquals(new SimpleDateFormat("E, MMM dd yyyy").format(new Date()), row.getString(row.getColumnIndex("date")));
		Bitmap written = BitmapFactory.decodeFile(photo.getPath());
		// The photo file is overwritten with the cropped image, so its centre is blue rather than
		// red.
		assertTrue(Color.blue(written.getPixel(180, 180)) > 200);
		// The thumbnail sits beside the photo, with ".jpg" replaced by "thumb.jpg", framed to
		// 600×700.
		File thumb = new File(photo.getPath().replace(".jpg", "thumb.jpg"));
		Bitmap framed = BitmapFactory.decodeFile(thumb.getPath());
		assertEquals(600, framed.getWidth());
		assertEquals(700, framed.getHeight());
		assertTrue(Color.blue(framed.getPixel(300, 300)) > 200);

		edit.button1_OnClick(null);
		Intent toWeight = shadowOf(edit).getNextStartedActivity();
		Weight weight = Robolectric.buildActivity(Weight.class, toWeight).setup().get();
		// Wheels 1, 8 and 5 form 185, saved in pounds.
		weight.numberpicker1.setValue(1);
		weight.numberpicker2.setValue(8);
		weight.numberpicker3.setValue(5);
		weight.button1_onClick(null);
		row = new DataBase(edit).queryAllImageData();
		row.moveToFirst();
		assertEquals("185lbs", row.getString(row.getColumnIndex("weight")));
		// The pixel near the frame's bottom is read before the weight result comes back, so the
		// change after it shows the thumbnail was stamped again.
		int bubbleBefore = framed.getPixel(400, 590);
		shadowOf(edit).receiveResult(toWeight, Activity.RESULT_OK, shadowOf(weight).getResultIntent());
		assertNotEquals(bubbleBefore, BitmapFactory.decodeFile(thumb.getPath()).getPixel(400, 590));

		edit.button2_OnClick(null);
		assertEquals(PictureComment.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
		// Saving shows the photosaved string and finishes the activity.
		edit.button3_OnClick(null);
		assertEquals(edit.getString(R.string.photosaved), ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void cancelledCameraDeletesTheFileAndCloses() {
		Photos.MediaProvider.install();
		// TAKE_PICTURE 4 opens EditPicture straight into the camera, without going through Home.
		Intent take = new Intent(RuntimeEnvironment.getApplication(), EditPicture.class).putExtra("TAKE_PICTURE", 4);
		EditPicture edit = Robolectric.buildActivity(EditPicture.class, take).setup().get();
		Intent camera = shadowOf(edit).getNextStartedActivity();
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The output file exists before the camera returns, so cancelling has something to delete.
		assertTrue(photo.exists());
		shadowOf(edit).receiveResult(camera, Activity.RESULT_CANCELED, null);
		assertFalse(photo.exists());
		assertTrue(edit.isFinishing());
		assertEquals(0, new DataBase(edit).queryAllImages().getCount());
	}
}
