/*
 * Shows the tabbed fitness plan screen under the title "My Fitness Plan", with the action bar's up
 * arrow turned on.
 */
package com.ixravia.fitnesstracker;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class FitnessPlan extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mptabs);
		setTitle("My Fitness Plan");
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	

}
