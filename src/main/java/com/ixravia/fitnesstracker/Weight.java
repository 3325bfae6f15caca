package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Popup activity for entering a weight as three digit wheels, which saves either a dated weight
 * row or the weight of a photo's record.
 */
public class Weight extends Activity {
	private String theWeight = "";
	private int intWeight = 0;
    NumberPicker numberpicker1;
    NumberPicker numberpicker2;
    NumberPicker numberpicker3;
    ToggleButton toggleButton1;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Global.showAsPopup(Weight.this);
		setContentView(R.layout.weight);
		String dbweight = "";
		numberpicker1 = (NumberPicker) findViewById(R.id.numberPicker1);
		numberpicker2 = (NumberPicker) findViewById(R.id.numberPicker2);
		numberpicker3 = (NumberPicker) findViewById(R.id.numberPicker3);
		// Load the custom font
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/ArchitectsDaughter.ttf");
		TextView textview1 = (TextView) findViewById(R.id.textView1);
		textview1.setTypeface(face);
		// setup the number pickers
		numberpicker1.setMinValue(0);
		numberpicker1.setMaxValue(9);
		numberpicker2.setMinValue(0);
		numberpicker2.setMaxValue(9);
		numberpicker3.setMinValue(0);
		numberpicker3.setMaxValue(9);
		// wrap selector wheel
		numberpicker1.setWrapSelectorWheel(true);
		numberpicker2.setWrapSelectorWheel(true);
		// get the weight from the database if it's present
		DataBase db = new DataBase(this);
		Cursor cursor = db.queryMaxIDWithWeight();
		// If several rows come back, the last one's weight is kept; with no rows dbweight stays
		// empty and the wheels stay at 0.
		while (cursor.moveToNext()) {
			try {
				dbweight = cursor.getString(cursor.getColumnIndex("weight"));
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		db.close();

		if (dbweight != null && dbweight.length() > 0) {
			// A three-digit value such as "185lbs" or "100kg" fills all three wheels. Shorter values
			// fill only the tens and units wheels, a single digit such as "5kg" read as "05kg".
			if (!Character.isDigit(dbweight.charAt(1))) {
				dbweight = "0" + dbweight;
			}
			if (Character.isDigit(dbweight.charAt(2))) {
				numberpicker1.setValue(Integer.parseInt(dbweight.substring(0,1)));
				numberpicker2.setValue(Integer.parseInt(dbweight.substring(1,2)));
				numberpicker3.setValue(Integer.parseInt(dbweight.substring(2,3)));
			} else {
				numberpicker2.setValue(Integer.parseInt(dbweight.substring(0,1)));
				numberpicker3.setValue(Integer.parseInt(dbweight.substring(1,2)));
			}
		}

		setTitle("Enter Weight");
		setTitleColor(Color.WHITE);

	}

	public void button1_onClick(final View v) {
        String timeStamp = new SimpleDateFormat("E, MMM dd yyyy").format(new Date());
		Calculations calc = new Calculations(this);
        // The wheels are read as hundreds, tens and units, e.g. 1, 8, 5 gives 185.
        intWeight = numberpicker1.getValue()*100;
        intWeight = intWeight + (numberpicker2.getValue()*10);
        intWeight = intWeight + (numberpicker3.getValue());
		calc.getStandardOrMetric();
		// Modes 1 and 2 get the "lbs" suffix and every other mode gets "kg", e.g. "185lbs".
		// WeightGraph strips this suffix again before plotting.
		if (calc.getStandardOrMetric() == 1 || calc.getStandardOrMetric() == 2) {
			theWeight = String.valueOf(intWeight) + "lbs";
		} else {
			theWeight = String.valueOf(intWeight) + "kg";
		}

		DataBase dbhelper = new DataBase(this);

		final Bundle b = getIntent().getExtras();
		// SET_WEIGHT records today's weight. If a row without an image already exists for
		// this date, it is updated in place (the _id of the last match is used), so there is at
		// most one new row per day.
		if(b.getInt("SET_WEIGHT") == MainActivity.SET_WEIGHT){
			final ContentValues values = new ContentValues();
			values.put("weight", theWeight);
			values.put("date", timeStamp);
			final Cursor cursor = dbhelper.queryWeightByDateAndNoImage(timeStamp);
			if(cursor.getCount() > 0){
				while(cursor.moveToNext()) {
					values.put("_id", cursor.getString(cursor.getColumnIndex("_id")));
				}
                dbhelper.updateWeight(values);
			} else {
                dbhelper.insert(values);
			}
			cursor.close();
		} else {
			// set the weight of the photo's record
			final ContentValues values = new ContentValues();
			// Any other caller is tagging a photo, and the row is matched by its image path.
			values.put("image", b.getString("image"));
			values.put("weight", theWeight);
			dbhelper.update(values);
		}
		dbhelper.close();

		// The saved string goes back in the result extras so the caller can read what was stored.
		b.putString("weight", theWeight);
		final Intent intent = getIntent();
		intent.putExtras(b);
		setResult(RESULT_OK, intent);

		if (b.getBoolean("weightforpic") == true) {
			setResult(RESULT_OK, intent);
			finish();
		} else {
			Toast.makeText(this, "Weight Successfully Saved",Toast.LENGTH_LONG).show();
		}
		finish();

	}

	public void button2_onClick(final View v) {
		final Intent intent = new Intent(this, WeightHistory.class);
		startActivity(intent);
	}

	public void button3_onClick(final View v) {
		final Intent intent = new Intent(this, WeightGraph.class);
		startActivity(intent);
	}
}
