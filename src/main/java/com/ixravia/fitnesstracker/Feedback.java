/*
 * Turns the feedback form into an email. When the send button is pressed it reads the name, email,
 * feedback text, selected topic and reply checkbox, then hands an ACTION_SEND intent to the system
 * chooser so the user sends it from a mail app of their choice.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

public class Feedback extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Global.showAsPopup(this);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.feedback);
		Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		Button button1 = (Button) findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				EditText Name =(EditText) findViewById(R.id.editText1);
				EditText Email =(EditText) findViewById(R.id.editText3);
				EditText feedback=(EditText) findViewById(R.id.editText2);
				Spinner spin = (Spinner) findViewById(R.id.spinner1);
				
				String theCheck;
				CheckBox replyByEmail = (CheckBox) findViewById(R.id.checkBox1);
				boolean checked = replyByEmail.isChecked();
				// The checkbox becomes "Yes" or "No" on the reply line of the body.
				if (checked) {
					theCheck = "Yes";
				} else {
					theCheck = "No";
				}  
				
				
				 Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				 emailIntent.setType("plain/text");
				 String[] recipients = {"support@feedback.example",""};
				 emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,recipients);
				 // The subject ends with the spinner's selected item, so a topic named Bug gives a
				 // subject ending in " - Bug".
				 emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Feedback for Fitness Tracker - "+spin.getSelectedItem().toString());
				 // The body lists the name, email, reply choice and feedback as sections separated
				 // by blank lines.
				 emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Name: "+ Name.getText().toString()+"\n\nEmail: "+ Email.getText().toString()+"\n\nRequest Email Reponse:\n"+ theCheck + "\n\nFeedback:\n"+feedback.getText().toString());
				 // This second setType replaces the earlier "plain/text", so the intent goes out
				 // as text/plain.
				 emailIntent.setType("text/plain");
				 startActivity(Intent.createChooser(emailIntent, "Send your email in:"));
			}
		});
	}

}
