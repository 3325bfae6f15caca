/*
 * Shows one photo. If the "_id" extra parses as a number, the record's thumbnail is loaded from
 * the database; otherwise the "bitmap" byte-array extra is decoded and shown. The Up button
 * returns to MainActivity.
 */
package com.ixravia.fitnesstracker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

public class ViewPhoto extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewphoto);

		ImageView imageview1 = (ImageView) findViewById(R.id.ivInfoBMI);

		Bundle b = getIntent().getExtras();

		DataBase db = new DataBase(this);

		// Show the record's thumbnail; without a numeric id fall back to the passed bitmap
		try {
			// A missing or non-numeric "_id" throws NumberFormatException (parseInt throws it for
			// null as well), and that sends control to the byte-array path.
			int recordID = Integer.parseInt(b.getString("_id"));

			Cursor cursor = db.queryRecordByID(Integer.parseInt(b
					.getString("_id")));

			while (cursor.moveToNext()) {
				try {
					// The thumbnail path is the stored path with ".jpg" replaced by "thumb.jpg",
					// so "a/p1.jpg" becomes "a/p1thumb.jpg". If several rows match, the last one
					// set is shown, and a failing row is only logged.
					Uri uri = Uri.parse(cursor.getString(
							cursor.getColumnIndex("image")).replace(".jpg",
							"thumb.jpg"));
					imageview1.setImageURI(uri);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		} catch (NumberFormatException e) {

			byte[] bt = getIntent().getExtras().getByteArray("bitmap");
			Bitmap bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length);
			imageview1.setImageBitmap(bmp);

		}

		// The database is closed on both paths, after the image is set.
		db.close();

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch(item.getItemId()) 
        {
			case android.R.id.home:
                // Respond to the action bar's Up/Home button
			    Intent parentActivityIntent = new Intent(ViewPhoto.this,MainActivity.class);
			    parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
			    		Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(parentActivityIntent);
			    finish();
			    return true;

			default:return super.onOptionsItemSelected(item);
			
        }

	}	
}
