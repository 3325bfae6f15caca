/*
 * Screen shown in place of photo views when there are none. It loads a banner ad, then waits for a
 * tap on the enterPhotoNow area, which starts EditPicture in take-picture mode and closes this
 * screen.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Prompt shown when there is no photo. Tapping opens EditPicture to take one.
 */
public class NeedPhoto extends Activity implements View.OnClickListener{

	/**
	 * Kept as a field so the loaded banner stays reachable for the life of the activity.
	 */
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needphoto);

		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		LinearLayout enterPhotoNow = (LinearLayout)findViewById(R.id.enterPhotoNow);
		enterPhotoNow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.enterPhotoNow:
			// The same extras MainActivity.takeapictureOnclick sends.
			Intent intent = new Intent(this, EditPicture.class);
			intent.putExtra("return-data", true);
			intent.putExtra("TAKE_PICTURE", MainActivity.TAKE_PICTURE);
			startActivity(intent);
			// Finishing removes this prompt from the back stack, so backing out of EditPicture
			// skips it.
			finish();
			break;
		}
	}
}
