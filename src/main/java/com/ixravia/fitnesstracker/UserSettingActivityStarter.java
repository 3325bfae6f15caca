/*
 * Hosts the UserSettingActivity fragment in a dimmed, full-height window with an action bar, and
 * sends the Up button back to MainActivity.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

public class UserSettingActivityStarter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before super.onCreate and setContentView, because
		// requestWindowFeature must come before any content is added.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		setTitleColor(Color.WHITE);
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);

		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usersetting);
		// The settings fragment fills android.R.id.content, on top of the usersetting layout.
		getFragmentManager().beginTransaction().add(android.R.id.content, new UserSettingActivity()).commit();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch(item.getItemId()) 
        {
			case android.R.id.home:
                // Respond to the action bar's Up/Home button
			    Intent parentActivityIntent = new Intent(UserSettingActivityStarter.this,MainActivity.class);
			    // CLEAR_TOP returns to an existing MainActivity by closing the activities above
			    // it, and finish closes this one too.
			    parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
			    		Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(parentActivityIntent);
			    finish();
			break;
			default:
			break;
			
        }
        // Every item is reported as handled, including ones the switch ignores.
        return true;
	}	
}
