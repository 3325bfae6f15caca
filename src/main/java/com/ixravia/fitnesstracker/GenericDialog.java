package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Popup showing the text passed under the "desc" extra; OK closes it.
 */
public class GenericDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.showAsPopup(this);
		setContentView(R.layout.genericdialog);
		TextView textview1 = (TextView) findViewById(R.id.textView1);
		textview1.setText(getIntent().getStringExtra("desc"));
	}

	public void button1OnClick(View v) {
		finish();
	}
}
