/*
 * Shows the bitmap passed in the "bitmap" byte-array extra and, when a "comment" extra is present,
 * puts that text in textView1.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewPhotoForFacebook extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewphotoforfacebook);

		ImageView imageview1 = (ImageView) findViewById(R.id.ivInfoBMI);
		Bundle b = getIntent().getExtras();

		
		byte[] bt = getIntent().getExtras().getByteArray("bitmap");
		// The "bitmap" extra must be present, because a missing array makes bt.length throw.
		Bitmap bmp = BitmapFactory.decodeByteArray(bt, 0, bt.length);
		imageview1.setImageBitmap(bmp);
		
		// add comments
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		
		if(getIntent().getCharSequenceExtra("comment") != null)
			textView1.setText(getIntent().getCharSequenceExtra("comment"));
		
	}
}
