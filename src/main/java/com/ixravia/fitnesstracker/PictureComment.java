/*
 * Activity that only shows the picturecomment layout and adds no behaviour of its own.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.os.Bundle;

public class PictureComment extends Activity {

	@Override 
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	setContentView(R.layout.picturecomment);
	}
}
