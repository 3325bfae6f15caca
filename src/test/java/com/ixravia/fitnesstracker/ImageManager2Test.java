/*
 * Tests the photo manager screen reached from MainActivity. It covers the checks for a plan and
 * for photos, the icon and text each row shows against the plan's weight, editing, and deleting
 * ticked photos along with their files. It also covers upload by camera or gallery, through
 * EditPicture's date picker and crop, into a new database row. Rows come from Photos.photoRow,
 * whose returned _id is compared with list item ids and intent extras. The main looper is idled
 * before rows or fragments are read.
 */
package com.ixravia.fitnesstracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageManager2Test {

	/**
	 * Returns child i of the on-screen rows, not adapter position i.
	 */
	private static View row(ImageManager2 screen, int i) {
		return ((ListView) screen.findViewById(R.id.listView1)).getChildAt(i);
	}

	/**
	 * Returns the resource id of the drawable that row i's over-or-under image was created from.
	 */
	private static int icon(ImageManager2 screen, int i) {
		return shadowOf(((ImageView) row(screen, i).findViewById(R.id.ivOverOrUnder)).getDrawable()).getCreatedFromResId();
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void listsPhotosAgainstTheTargetAndDeletesChecked() throws Exception {
		// The h800dp qualifier makes the screen 800dp tall, and the assertions below read all
		// three rows as children 0 to 2.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without a plan, the click only shows a toast and starts nothing.
		home.managephotosOnclick(null);
		assertEquals("Please Create A Fitness Plan", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		Photos.plan(home, 180);
		// With a plan of 180 but no photos, the click goes to NeedPhoto instead.
		home.managephotosOnclick(null);
		assertEquals(NeedPhoto.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// 185lbs, 170lbs and 180lbs are above, below and on the 180 given to Photos.plan, so they
		// expect arrow_up, arrow_down and on_target, shown here in insertion order.
		int above = Photos.photoRow(home, "Mon, Jan 05 2026", "185lbs", Color.RED);
		int below = Photos.photoRow(home, "Mon, Feb 02 2026", "170lbs", Color.RED);
		Photos.photoRow(home, "Mon, Mar 02 2026", "180lbs", Color.RED);
		home.managephotosOnclick(null);
		ImageManager2 screen = Robolectric.buildActivity(ImageManager2.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.arrow_up, icon(screen, 0));
		assertEquals(R.drawable.arrow_down, icon(screen, 1));
		assertEquals(R.drawable.on_target, icon(screen, 2));
		assertEquals("185lbs", ((TextView) row(screen, 0).findViewById(R.id.tvCaloriesOverOrUnder)).getText().toString());
		assertEquals("26.5", ((TextView) row(screen, 0).findViewById(R.id.tvBMIThisPic)).getText().toString());

		// Tapping row 1's picture starts EditPicture with EDIT_PIC 2 and that row's _id as a
		// string.
		row(screen, 1).findViewById(R.id.pic).performClick();
		Intent edit = shadowOf(screen).getNextStartedActivity();
		assertEquals(EditPicture.class.getName(), edit.getComponent().getClassName());
		assertEquals(2, edit.getIntExtra("EDIT_PIC", 0));
		assertEquals("" + below, edit.getStringExtra("_id"));
		// Building EditPicture from that intent checks that it starts with these extras.
		Robolectric.buildActivity(EditPicture.class, edit).setup();

		// The image path is read before the delete, since the row it comes from is about to go.
		Cursor c = new DataBase(home).queryRecordByID(above);
		c.moveToFirst();
		File image = new File(c.getString(c.getColumnIndex("image")));
		row(screen, 0).findViewById(R.id.checkBox1).performClick();
		shadowOf(screen).clickMenuItem(R.id.menu_trash);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment confirm = (DialogFragment) screen.getFragmentManager().findFragmentByTag("TAG");
		confirm.getView().findViewById(R.id.button2).performClick();
		// Two of the three rows remain, and the deleted row's photo and its thumb.jpg companion
		// are gone from disk.
		assertEquals(2, new DataBase(home).queryAllImages().getCount());
		assertFalse(image.exists());
		assertFalse(new File(image.getPath().replace(".jpg", "thumb.jpg")).exists());
	}

	@Test
	public void deletesEveryTickedPhotoScrolledOffScreenButNotAnUntickedOne() throws Exception {
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Photos.plan(home, 180);
		// ids[i] is the _id of the photo for day i+1, weighing 180+i lbs.
		int[] ids = new int[4];
		for (int i = 0; i < 4; i++) {
			ids[i] = Photos.photoRow(home, "Mon, Jan 0" + (i + 1) + " 2026", "18" + i + "lbs", Color.RED);
		}
		ImageManager2 screen = Robolectric.buildActivity(ImageManager2.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = screen.findViewById(R.id.listView1);
		row(screen, 0).findViewById(R.id.checkBox1).performClick();
		row(screen, 1).findViewById(R.id.checkBox1).performClick();
		row(screen, 1).findViewById(R.id.checkBox1).performClick();
		// Scrolls so the fourth photo is the last laid-out child; the tick on ids[0], made before
		// the scroll, must survive it.
		list.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		row(screen, list.getChildCount() - 1).findViewById(R.id.checkBox1).performClick();
		shadowOf(screen).clickMenuItem(R.id.menu_trash);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment confirm = (DialogFragment) screen.getFragmentManager().findFragmentByTag("TAG");
		confirm.getView().findViewById(R.id.button2).performClick();
		// ids[0] and ids[3] were ticked and deleted, while ids[1], ticked and then unticked, stays
		// along with ids[2].
		assertEquals(2, list.getCount());
		assertEquals(ids[1], list.getItemIdAtPosition(0));
		assertEquals(ids[2], list.getItemIdAtPosition(1));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void uploadTakesAPhotoOrPicksOneDatedByThePicker() throws Exception {
		// Native graphics mode decodes and encodes real bitmaps, and the size checks below depend
		// on that.
		Photos.MediaProvider.install();
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Photos.plan(home, 180);
		Photos.photoRow(home, "Mon, Jan 05 2026", "185lbs", Color.RED);
		ImageManager2 screen = Robolectric.buildActivity(ImageManager2.class).setup().get();
		shadowOf(screen).clickMenuItem(R.id.menu_upload);
		// Upload item 0 takes the camera path, starting EditPicture with TAKE_PICTURE 4.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(EditPicture.class.getName(), camera.getComponent().getClassName());
		assertEquals(4, camera.getIntExtra("TAKE_PICTURE", 0));

		shadowOf(screen).clickMenuItem(R.id.menu_upload);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
		// A content URI whose cursor has only a display name and no file path must be refused with
		// a toast and must start nothing.
		RoboCursor noPath = new RoboCursor();
		noPath.setColumnNames(Arrays.asList("_display_name"));
		noPath.setResults(new Object[][] {{"cloud.jpg"}});
		Uri cloud = Uri.parse("content://com.example.cloud/photos/7");
		shadowOf(screen.getContentResolver()).setCursor(cloud, noPath);
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(cloud));
		assertEquals("Unable To Open This Photo", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		File picked = new File(screen.getCacheDir(), "picked.jpg");
		Photos.writeJpeg(picked, 1600, 1200, Color.BLUE);
		ExifInterface exif = new ExifInterface(picked.getPath());
		// The 1600x1200 picture is tagged as rotated 90 degrees, so it must come out portrait.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		Photos.MediaProvider.picked = picked.getPath();
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(8, pick.getIntExtra("PICK_FROM_FILE", 0));
		String saved = ((Uri) pick.getParcelableExtra("uri")).getPath();
		Bitmap turned = BitmapFactory.decodeFile(saved);
		// Worked: rotating 1600x1200 gives 1200x1600, and the saved copy is 600x800, half of each
		// side.
		assertEquals(600, turned.getWidth());
		assertEquals(800, turned.getHeight());

		Photos.registerCropApp();
		// When opened for a picked file, EditPicture shows its date picker fragment before
		// cropping.
		EditPicture edit = Robolectric.buildActivity(EditPicture.class, pick).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) edit.getFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		// Calendar months start at 0, so 6 is the seventh month.
		picker.updateDate(2025, 6, 4);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop step returns a 360x360 bitmap in the "data" extra, and EditPicture must not
		// finish on it.
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888)));
		assertFalse(edit.isFinishing());
		// The newest row must hold the saved copy's path and the picked day in the "E, MMM dd
		// yyyy" format.
		Cursor c = new DataBase(edit).queryMaxID();
		c.moveToFirst();
		assertEquals(saved, c.getString(c.getColumnIndex("image")));
		assertEquals(new SimpleDateFormat("E, MMM dd yyyy").format(new GregorianCalendar(2025, 6, 4).getTime()),
				c.getString(c.getColumnIndex("date")));
	}
}
