/*
 * Collects an optional comment in a small dimmed window pinned to the top of the screen and hands
 * it back to the caller. The first button finishes without setting a result, so the caller sees a
 * cancel. The second returns RESULT_OK with the text under "comment".
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class FacebookCommentDialog extends Activity {
	EditText edittext1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		// Dims the activity behind by half (dimAmount 0.5), while this window stays fully opaque
		// and only as tall as its content.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		setTitleColor(Color.WHITE);
		params.gravity = Gravity.TOP;
		params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		params.alpha = 1.0f;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);
		setContentView(R.layout.facebookcommentdialog);
		edittext1 = (EditText) findViewById(R.id.editText1);
	}
	public void button1OnClick(View v){
        finish();
	}
	public void button2OnClick(View v){
		// Reuses the launching intent as the result data, with the comment added to its extras.
		Intent intent = this.getIntent();
		 if (edittext1.getText().toString() != null){
             intent.putExtra("comment", edittext1.getText().toString());
		 }
		 setResult(RESULT_OK, intent);
	     finish();
	}
}
