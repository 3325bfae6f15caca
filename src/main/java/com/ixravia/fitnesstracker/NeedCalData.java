/*
 * Shows a prompt screen with a banner ad. Tapping the enter-calories area opens EnterCalories and
 * then closes this prompt.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NeedCalData extends Activity implements  View.OnClickListener{	

	AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.needcaldata);
		
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// The activity itself is the click listener, and onClick picks its action by the tapped
		// view's id.
		LinearLayout enterCalsNow = (LinearLayout)findViewById(R.id.enterCalsNow);
		enterCalsNow.setOnClickListener(this);	


	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle(); 
		switch (v.getId()) {

		case R.id.enterCalsNow:
			Intent intent4 = new Intent(this,EnterCalories.class);
			startActivity(intent4);

			// finish() after startActivity takes this prompt off the back stack, so Back from
			// EnterCalories does not land here again.
			finish();
			break;
		}

	}


}
