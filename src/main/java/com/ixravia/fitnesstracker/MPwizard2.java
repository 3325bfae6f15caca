/*
 * Sets up one step of a setup wizard that collects age, weight, height and waist from spinners, in
 * pounds and inches or in kilograms and centimetres. The unit choice comes from flags in the info
 * table. onCreate reads those flags first, because each addItems method checks standardString or
 * metricString to decide which table rows to remove and which spinners to fill.
 * setValuesOnSpinners then picks default positions. Next calls MoveToNext, which writes the picks
 * into the last info record, inserts a dated weight entry and opens MPwizard3. Back calls
 * DeleteInfoRecords and opens MainActivity.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MPwizard2 extends Activity {

	private Spinner spinnerAge, spinnerWeightStandard, spinnerWeightMetric,
			spinnerWaistInches, spinnerWaistMetric, spinnerHeightFeet,
			spinnerHeightMetric, spinnerHeightInches, spinnerGoalWeight;

	/**
	 * Only the adapters for the active unit system are assigned; the others stay null.
	 */
	ArrayAdapter<Integer> dataAdapterAge, dataAdapterWeightStandard,
			dataAdapterWeightMetric, dataAdapterWaistStandard,
			dataAdapterWaistMetric, dataAdapterHeightMetric,
			dataAdapterHeightFeet, dataAdapterHeightInches;

	TableLayout tableStats;
	TableRow tableRowWeightMetric, tableRowHeightMetric,
			tableRowWeightStandard, tableRowHeightStandard,
			tableRowWaistMetric, tableRowWaistStandard;

	AdView adView;
	/**
	 * Formatted once, when the activity object is built, as weekday, month, day and year, so a
	 * screen left open past midnight records the earlier day.
	 */
	String timeStamp = new SimpleDateFormat("E, MMM dd yyyy").format(new Date());

	public String weightStandardWithLbs = null, weightMetricWithKg = null;
	public int weightStandard = 0;
	public int weightMetric = 0;
	public int heightFeet = 0;
	public int heightInches = 0;
	public int heightMetric = 0;
	public int waistInches = 0;
	public int waistCm = 0;
	public int kgPerWeek = 0;
	boolean metric = false, standard = false;
	/**
	 * These keep "0" when the info table has no rows, in which case no addItems branch except age
	 * runs.
	 */
	public String standardString = "0", metricString = "0";
	public int age = 0;

	
	// This builds the spinners for the different options and handles the
	// buttons.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myplanwizardstats);

		// Loads a banner ad into the layout's AdView with a default request.
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//Find "metric" and "standard"
		getDBVariables();
		
		//find any xml resources based off their id's
		Button Next = (Button) findViewById(R.id.ButtonNext);
		tableStats = (TableLayout) findViewById(R.id.TableStats);
		tableRowWeightMetric = (TableRow) findViewById(R.id.TableRowWeightMetric);
		tableRowHeightMetric = (TableRow) findViewById(R.id.TableRowHeightMetric);
		tableRowWeightStandard = (TableRow) findViewById(R.id.TableRowWeightStandard);
		tableRowHeightStandard = (TableRow) findViewById(R.id.TableRowHeightStandard);
		tableRowWaistMetric = (TableRow) findViewById(R.id.TableRowWaistMetric);
		tableRowWaistStandard = (TableRow) findViewById(R.id.TableRowWaistStandard);

		spinnerAge = (Spinner) findViewById(R.id.spinnerAge);
		spinnerWeightStandard = (Spinner) findViewById(R.id.spinnerWeightStandard);
		spinnerWeightMetric = (Spinner) findViewById(R.id.spinnerWeightMetric);
		spinnerWaistInches = (Spinner) findViewById(R.id.spinnerWaistInches);
		spinnerWaistMetric = (Spinner) findViewById(R.id.spinnerWaistCm);
		spinnerHeightFeet = (Spinner) findViewById(R.id.spinnerHeightFeet);
		spinnerHeightMetric = (Spinner) findViewById(R.id.spinnerHeightMetric);
		spinnerHeightInches = (Spinner) findViewById(R.id.spinnerHeightInches);

		// The order matters: the unit strings and table rows must already be set, and every
		// adapter must be filled before setValuesOnSpinners selects positions by index.
		addItemsToAgeSpinner();
		addItemsToHeightSpinners();
		addItemsToWeightSpinners();
		addItemsToWaistSpinners();
		setValuesOnSpinners();

		Next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MoveToNext();
			}
		});
	}
	
	//this is for having the default values set in the spinner showing 25 years, 150 lbs, 5ft 0in, 32in waist
	//(metric: 70 kg, 175 cm, 95 cm waist)
	public void setValuesOnSpinners() {
		// Positions are list indexes, not values: age starts at 1, so index 24 is 25 years; pounds
		// start at 50, so 100 is 150; feet start at 2, so 3 is 5; waist starts at 20, so 12 is 32.
		if(standardString.equals("1")){
			spinnerAge.setSelection(24);
			spinnerWeightStandard.setSelection(100);
			spinnerHeightFeet.setSelection(3);
			spinnerHeightInches.setSelection(0);
			spinnerWaistInches.setSelection(12);
		}
		else{
			spinnerAge.setSelection(24);
			spinnerWeightMetric.setSelection(40);
			spinnerHeightMetric.setSelection(174);
			spinnerWaistMetric.setSelection(75);
		}
	}

	
	
	//grab "metric" and "standard" strings from DB
	public void getDBVariables() {

		DataBase db = new DataBase(this);
		Cursor cursor = db.queryAllTableInfoRecords();

		// Cycle through each record in the table to grab said records.
		while (cursor.moveToNext()) {
			metricString = cursor.getString(cursor.getColumnIndex("metricString"));
			standardString = cursor.getString(cursor
					.getColumnIndex("standardString"));
		}
		cursor.close();
		db.close();

		// Metric is tested first here, while the view-building methods test standardString first,
		// so a row with both flags set leads them in different directions.
		if ("1".equals(metricString)) {
			metric = true;
			standard = false;
		} 
		else if("1".equals(standardString)){
			standard = true;
			metric = false;
		}

	}

	
	//Add correct waist items, either in inches or cm
	public void addItemsToWaistSpinners() {

		// Removing the metric waist row from the table hides it, leaving only the inch spinner
		// visible.
		if (standardString.equals("1")) {
			// remove unneeded rows
			tableStats.removeView(tableRowWaistMetric);

			spinnerWaistInches = (Spinner) findViewById(R.id.spinnerWaistInches); // spinner

			List<Integer> WaistSize = new ArrayList<Integer>();

			// Produces 20 through 109, ninety entries; the centimetre list below uses the same
			// range.
			for (int count = 20; count != 110;) {
				WaistSize.add(count++);

			}

			dataAdapterWaistStandard = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, WaistSize);
			dataAdapterWaistStandard
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerWaistInches.setAdapter(dataAdapterWaistStandard);
		} else if (metricString.equals("1")) {

			// remove unneeded rows
			tableStats.removeView(tableRowWaistStandard);

			spinnerWaistMetric = (Spinner) findViewById(R.id.spinnerWaistCm); // spinner

			List<Integer> WaistSize = new ArrayList<Integer>();

			for (int count = 20; count != 110;) {
				WaistSize.add(count++);

			}

			dataAdapterWaistMetric = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, WaistSize);
			dataAdapterWaistMetric
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerWaistMetric.setAdapter(dataAdapterWaistMetric);
		}

	}

	//Add correct ht items, either in inches or cm
	public void addItemsToHeightSpinners() {

		if (standardString.equals("1")) {
			// remove unneeded rows
			tableStats.removeView(tableRowHeightMetric);

			List<Integer> heightFeetArray = new ArrayList<Integer>();
			List<Integer> heightInchesArray = new ArrayList<Integer>();

			// Feet run from 2 to 9 and inches from 0 to 11, so height is picked as two separate
			// spinners.
			for (int countFeet = 2; countFeet != 10;) {
				heightFeetArray.add(countFeet++);
			}

			for (int countInches = 0; countInches != 12;) {
				heightInchesArray.add(countInches++);
			}

			dataAdapterHeightFeet = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, heightFeetArray);
			dataAdapterHeightFeet
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerHeightFeet.setAdapter(dataAdapterHeightFeet);

			dataAdapterHeightInches = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, heightInchesArray);
			dataAdapterHeightInches
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerHeightInches.setAdapter(dataAdapterHeightInches);
		} else if (metricString.equals("1")) {

			// remove unneeded rows
			tableStats.removeView(tableRowHeightStandard);

			List<Integer> heightCmArray = new ArrayList<Integer>();

			// Centimetres run from 1 to 399.
			for (int cm = 1; cm != 400;) {
				heightCmArray.add(cm++);
			}

			dataAdapterHeightMetric = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, heightCmArray);
			dataAdapterHeightMetric
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerHeightMetric.setAdapter(dataAdapterHeightMetric);
		}

	}

	/**
	 * Saves the chosen stats, logs the current weight with today's date, then leaves for the next
	 * wizard step.
	 */
	public void MoveToNext() {

		DataBase db = new DataBase(this);
		ContentValues values = new ContentValues();
		ContentValues values2 = new ContentValues();

		Cursor cursor = db.queryAllTableInfoRecords();
		String id = null;

		// Keeps the idInfo of the last row, the same row getDBVariables took its unit strings
		// from.
		while (cursor.moveToNext()) {
			id = cursor.getString(cursor.getColumnIndex("idInfo"));
		}
		cursor.close();

		if (standardString.equals("1")) {

			// getSelectedItem returns the adapter's Integer, and the cast unboxes it to int.
			age = (int) spinnerAge.getSelectedItem();
			weightStandard = (int) spinnerWeightStandard.getSelectedItem();
			heightFeet = (int) spinnerHeightFeet.getSelectedItem();
			heightInches = (int) spinnerHeightInches.getSelectedItem();
			waistInches = (int) spinnerWaistInches.getSelectedItem();

			// The weight log stores the unit as a suffix, e.g. 150 becomes "150lbs".
			weightStandardWithLbs = (String.valueOf(weightStandard)) + "lbs";

			// The standard branch stores every stat as a string, while the metric branch below
			// puts weight, height and waist as ints.
			values.put("age", Integer.toString(age));
			values.put("weightStandard",Integer.toString(weightStandard));
			values.put("heightFeet", Integer.toString(heightFeet));
			values.put("heightInches", Integer.toString(heightInches));
			values.put("waistInches", Integer.toString(waistInches));

			db.updateInfoTable(values, id);
			
			db.queryMaxIDWithWeight();
			
			values2.put("date", timeStamp);
			values2.put("weight", weightStandardWithLbs);
			db.insert(values2);	
			db.close();

		} else if (metricString.equals("1")) {

			age = (int) spinnerAge.getSelectedItem();
			waistCm = (int) spinnerWaistMetric.getSelectedItem();
			heightMetric = (int) spinnerHeightMetric.getSelectedItem();
			weightMetric = (int) spinnerWeightMetric.getSelectedItem();

			// Same suffix scheme as the standard branch, e.g. 70 becomes "70kg".
			weightMetricWithKg = (String.valueOf(weightMetric)) + "kg";

			values.put("age", Integer.toString(age));
			values.put("weightMetric", weightMetric);
			values.put("heightMetric", heightMetric);
			values.put("waistCm", waistCm);

			db.updateInfoTable(values, id);

			db.queryMaxIDWithWeight();
			
			values2.put("date", timeStamp);
			values2.put("weight", weightMetricWithKg);
			db.insert(values2);	

		}

		// MPwizard3 is started after both unit branches; if neither flag is "1", nothing is
		// written but the wizard still advances.
		Intent intent = new Intent(this, MPwizard3.class);

		db.close();
		// Finishing before starting the next screen removes this step from the back stack, so Back
		// from MPwizard3 does not return here.
		finish();
		startActivity(intent);

	}


	// Add items into spinner dynamically
	public void addItemsToAgeSpinner() {
		spinnerAge = (Spinner) findViewById(R.id.spinnerAge); // spinner

		List<Integer> ageArray = new ArrayList<Integer>();

		// Ages 1 through 109, so a position is one less than the age it shows.
		for (int years = 1; years != 110;) {
			ageArray.add(years++);
		}

		dataAdapterAge = new ArrayAdapter<Integer>(this,
				android.R.layout.simple_spinner_item, ageArray);
		dataAdapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerAge.setAdapter(dataAdapterAge);

	}

	// Add items into spinner dynamically
	public void addItemsToWeightSpinners() {

		if (standardString.equals("1")) {
			// remove unneeded rows
			tableStats.removeView(tableRowWeightMetric);

			List<Integer> weightArray = new ArrayList<Integer>();

			// Pounds range from 50 to 900 inclusive, since the loop stops when the counter reaches
			// 901.
			for (int cheeseBurgers = 50; cheeseBurgers != 901;) {
				weightArray.add(cheeseBurgers++);
			}

			dataAdapterWeightStandard = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, weightArray);
			dataAdapterWeightStandard
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerWeightStandard.setAdapter(dataAdapterWeightStandard);

		} else if (metricString.equals("1")) {

			// remove unneeded rows
			tableStats.removeView(tableRowWeightStandard);

			List<Integer> drinkbeer = new ArrayList<Integer>();

			// Kilograms range from 30 to 900 inclusive.
			for (int beers = 30; beers != 901;) {
				drinkbeer.add(beers++);
			}

			dataAdapterWeightMetric = new ArrayAdapter<Integer>(this,
					android.R.layout.simple_spinner_item, drinkbeer);
			dataAdapterWeightMetric
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerWeightMetric.setAdapter(dataAdapterWeightMetric);
		}
	}

	// This is taking us back to mainactivity regardless
	@Override
	public void onBackPressed() {
		// The superclass call finishes this activity; deleteInfoTable then still runs and launches
		// MainActivity in its place.
		super.onBackPressed();
		deleteInfoTable();

	}

	/**
	 * Calls DeleteInfoRecords, which by its name clears the info records, then opens MainActivity
	 * from the start.
	 */
	public void deleteInfoTable() {
		DataBase db = new DataBase(this);
		db.DeleteInfoRecords();
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

}
