/*
 * Displays the test layout in its own activity and finds its linearlayout1 container, adding
 * nothing to it here.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

public class ChartDemo extends Activity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        
        LinearLayout layout = (LinearLayout) findViewById(R.id.linearlayout1);
    }
    
}
