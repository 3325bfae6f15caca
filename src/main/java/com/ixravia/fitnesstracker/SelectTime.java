/*
 * Activity that only shows the timeselect layout and adds no behaviour of its own.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.os.Bundle;

public class SelectTime extends Activity 
{
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.timeselect);
	}
}
