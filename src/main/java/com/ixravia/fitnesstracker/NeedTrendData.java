/*
 * Shows a prompt screen with a banner ad. Tapping the enter-data area opens the Weight screen with
 * a SET_WEIGHT extra and then closes this prompt.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NeedTrendData extends Activity implements View.OnClickListener{

	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needtrenddata);
		
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		
		// The activity itself is the click listener, and onClick picks its action by the tapped
		// view's id.
		LinearLayout enterDataNow = (LinearLayout)findViewById(R.id.enterDataNow);
		enterDataNow.setOnClickListener(this);	

	}

	@Override
	public void onClick(View v) {

		Bundle b = new Bundle(); 
		switch (v.getId()) {

		case R.id.enterDataNow:
			
			// The extra goes in a new bundle that putExtras copies onto the intent, and Weight
			// reads it under the key "SET_WEIGHT".
			Bundle b2 = new Bundle();
			// SET_WEIGHT is the same extra the weight reminder sends to the Weight screen.
			b2.putInt("SET_WEIGHT", MainActivity.SET_WEIGHT);
			Intent intent4 = new Intent(this,Weight.class);
			intent4.putExtras(b2);
			startActivity(intent4);
			
			// finish() takes this prompt off the back stack, so Back from Weight does not return
			// to it.
			finish();
			break;
		}

	}
}
