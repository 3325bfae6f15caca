/*
 * Runs the first step of the plan wizard: it asks for a unit system and a gender, and stores both
 * in the app database. If the info table's last row already holds a ranOnce value, it opens
 * FitnessPlan instead. A tap on either gender button first calls Radio, which saves the metric and
 * standard flags. Male or Female then writes the gender to the last info row and moves on to
 * MPwizard2. Back calls DeleteInfoRecords and returns to MainActivity.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MPwizard extends Activity {

	/**
	 * 0 for male and 1 for female, written to the gender column of the info table.
	 */
	public int gender;
	public RadioGroup radioMeasure;
	public RadioButton radioMetric, radioStandard;
	public boolean metric, standard;
	public String ranOnce;
	AdView adView;
	/**
	 * Unit flags kept as text: "1" once the matching radio button was checked at a gender tap,
	 * otherwise "0". Nothing in this class sets them back to "0".
	 */
	public String standardString = "0";
	public String metricString = "0";
	/**
	 * Ends up as the metricString of the last standard-table row read in Radio, or null when that
	 * table has no rows.
	 */
	String test = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is set. If it finishes the activity, the rest of onCreate still
		// runs, but FitnessPlan has already been started.
		getRanOnce();
		setContentView(R.layout.myplanwizardgender);
		this.adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		
		radioMetric = (RadioButton)findViewById(R.id.radioButtonMetric);
		radioStandard = (RadioButton)findViewById(R.id.radioButtonStandard);

		Button Male = (Button)findViewById(R.id.buttonMale);
		Button Female = (Button)findViewById(R.id.buttonFemale);
		
		Male.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Radio();
				
				Male();
			
			}
		});
		
		Female.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Radio();
				
				Female();
			
			}
		});
	}
	/**
	 * Saves the unit choice twice: a new tbl_Info row gets both flags, then the standard table has
	 * its last row updated or gets a new row. The gender buttons call it before Male or Female
	 * update the last info row.
	 */
	public void Radio() {

		
		if(radioMetric.isChecked() ){
			this.metricString = "1";
			this.metric = true;
		}
		if(radioStandard.isChecked()){
			this.standardString = "1";
			this.standard = true;
		}

		Calculations myCalculationsStandardMetric =  new Calculations(this);

		DataBase myDbStandard = new DataBase(this);

		ContentValues cv = new ContentValues();
		cv.put("metricString", metricString);
		cv.put("standardString",standardString);

		myDbStandard.insertinfo(cv, "tbl_Info");
		Cursor cursor2;
		
		try {
			cursor2 = myDbStandard.queryAllTableStandardRecords();
			while (cursor2.moveToNext()) {
				test = cursor2.getString(cursor2.getColumnIndex("standardString"));
				// Overwrites the standardString just read, so test keeps only the last row's
				// metricString.
				test = cursor2.getString(cursor2.getColumnIndex("metricString"));
			}

			cursor2.close();
			myDbStandard.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		 if(standard == true && (myCalculationsStandardMetric.getStandardOrMetric() == 0)){
			 // STANDARD IS SELECTED
				myDbStandard.DeleteRecords();
			 
		} 
		 if(metric == true && (myCalculationsStandardMetric.getStandardOrMetric() == 1)){
			// METRIC  SELECTED
				myDbStandard.DeleteRecords();
			 
		} 

		try {
			// A null test makes equals throw, so the catch inserts a new standard row instead. Any
			// value other than "1" or "0" leads to neither an update nor an insert.
			if (test.equals("1")||  test.equals("0")) {
				cursor2 = myDbStandard.queryAllTableStandardRecords();
				String _id = null;
				while (cursor2.moveToNext()) {
					// Only the last row's _idStandard survives the loop, so that row is the one
					// updated.
					_id = cursor2.getString(cursor2.getColumnIndex("_idStandard"));
				}
				cursor2.close();
				myDbStandard.updateStandardTable(cv, _id);
				myDbStandard.close();
				return;
			}
		} catch (Exception e) {
			// no stored value yet, so insert a new record
			e.printStackTrace();
			myDbStandard.insertStandard(cv, "tbl_Standard");
			myDbStandard.close();
		}

	}
	
	/**
	 * Reads ranOnce from the last info row. A non-null value sends the user straight to
	 * FitnessPlan and closes this screen.
	 */
	public void getRanOnce(){
		DataBase myDb = new DataBase(this);
		Cursor cursor2;
		
		
		cursor2 = myDb.queryAllTableInfoRecords();
		
		try {
			while(cursor2.moveToNext()){
		ranOnce = cursor2.getString(cursor2.getColumnIndex("ranOnce"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor2.close();
		myDb.close();
		if(ranOnce != null){
		
			// wizard already done, go to the fitness plan
			Intent i = new Intent(this, FitnessPlan.class);
			finish();
			startActivity(i);
			
		}
		
		
	}
	public void Male(){
		gender = 0;
		
		DataBase myDb = new DataBase(this);
		Cursor cursor2;

		ContentValues cv = new ContentValues();
		cv.put("gender", gender);
		
		// update the last info record
		cursor2 = myDb.queryAllTableInfoRecords();

		// Stays null when the info table is empty, so the update below then gets a null id.
		String _id = null;
		while (cursor2.moveToNext()) {
			_id = cursor2.getString(cursor2.getColumnIndex("idInfo"));
		}
		cursor2.close();
		
		myDb.updateInfoTable(cv, _id);
		
			
		// Intent myIntent1, to launch the next activity of info adding wise
		Intent myIntent1 = new Intent(this, MPwizard2.class);
		myDb.close();
		finish();
		startActivity(myIntent1); // tells system to actually start the new intent/activity
	}
	
	/**
	 * Same steps as Male, but with gender set to 1.
	 */
	public void Female(){
		gender =1;
		DataBase myDb = new DataBase(this);
		Cursor cursor2;

		ContentValues cv = new ContentValues();
		cv.put("gender", gender);
		
		// update the last info record
		cursor2 = myDb.queryAllTableInfoRecords();

		String _id = null;
		while (cursor2.moveToNext()) {
			_id = cursor2.getString(cursor2.getColumnIndex("idInfo"));
		}
		cursor2.close();
		
		myDb.updateInfoTable(cv, _id);
		
		
		// Intent myIntent2, to launch the next activity of info adding wise
		Intent myIntent2 = new Intent(this, MPwizard2.class);
		myDb.close();
		finish();
		startActivity(myIntent2); // tells system to actually start the new intent/activity
		
	}
	
	/**
	 * Besides closing the screen, Back calls DeleteInfoRecords and opens MainActivity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		deleteInfoTable();
		finish();
		
		
	}
	
	public void deleteInfoTable(){
		DataBase myDb = new DataBase(this);
		myDb.DeleteInfoRecords();
		Intent i = new Intent(this, MainActivity.class);
		startActivity(i);
		}
	
}
