/*
 * Wizard screen where the user picks a goal weight, a weekly rate of change and an activity level,
 * then saves them to the info table. onCreate reads the unit flags from the last info record
 * first, because changePerWeek and setSpinnerDefaults both branch on standardString. In pounds
 * mode the kg row is removed and the lbs spinner is filled; in any other mode the lbs row is
 * removed and the kg spinner is filled. MoveToNext compares the goal with the latest stored weight
 * and shows a dialog if the rate points the wrong way; otherwise it updates the info record and
 * moves on to FitnessPlan. Backing out deletes the info records and returns to MainActivity.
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

import java.util.ArrayList;
import java.util.List;

public class MPwizard3 extends Activity {

	private Spinner spinnerGoalWeight;
	private Spinner spinnerGoalLbsChangePerWeek;
	private Spinner spinnerGoalKgChangePerWeek;
	private Spinner spinnerActivity;
	private Button button1;
	 /**
	  * Set to "1" by MoveToNext and saved in the ranOnce column together with the goals.
	  */
	 public String ranOnce = null;
	 public int waistCm = 0;
	 public int weightMetric = 0;
	 /**
	  * Whole-number part of the most recent stored weight, parsed in MoveToNext; keeps its
	  * previous value (0 at first) when the weight query returns no row.
	  */
	 public int currentWeight = 0;
	 public int heightMetric = 0;
     public int waistInches = 0;
     public int heightFeet = 0;
     public int heightInches = 0;
     public int weightStandard = 0;
     /**
      * The value of the goal-weight spinner item, not its position.
      */
     public int weightGoal = 0;
     /**
      * Holds the spinner position only briefly, then the signed weekly change from -2 to 2 pounds
      * that gets saved.
      */
     public int lbsPerWeek = 0;
     /**
      * Holds the spinner position only briefly, then the signed weekly change from -3 to 3
      * kilograms that gets saved.
      */
     public int kgPerWeek = 0;
     /**
      * Saved as the raw position of the activity spinner, so its meaning depends on the order of
      * activityLevelArray.
      */
     public int activityLevel ;
     /**
      * Unit flags copied from the last info record; the value "1" marks the unit in use, and the
      * unit branches in this class compare against it.
      */
     public String metricString;
     public String standardString;

	 /**
	  * Reset to 0 in MoveToNext just before saving, so this screen stores 0 for meals per day.
	  */
	 public int mealsPerDay = 0;
     
     ArrayAdapter<CharSequence> arrayAdapterGoalLbsPerWeek;
     ArrayAdapter<CharSequence> arrayAdapterGoalKgPerWeek;
     ArrayAdapter<CharSequence> arrayAdapterActivityLevel;
     ArrayAdapter<Integer> dataAdapterMealsPerDay;
     ArrayAdapter<Integer> dataAdapterAge;
     ArrayAdapter<Integer> dataAdapterWeightStandard;
     ArrayAdapter<Integer> dataAdapterWeightMetric;
     ArrayAdapter<Integer> dataAdapterHeightFeet;
     ArrayAdapter<Integer> dataAdapterHeightInches;
     ArrayAdapter<Integer> dataAdapterWaistStandard;
     ArrayAdapter<Integer> dataAdapterHeightMetric;
     ArrayAdapter<Integer> dataAdapterWaistMetric;
     AdView adView;
     
     /**
      * Set by getDBVariables from the flag strings; both stay false when neither string is "1".
      */
     boolean metric;
     boolean standard;
     /**
      * changePerWeek removes the row for the unit not in use from this table, so only one rate
      * spinner is visible.
      */
     TableLayout tableGoals;
     TableRow tableRowChangeKg;
     TableRow tableRowChangeLbs;
     
   
	@Override
protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.myplanwizardgoals);
	    adView = (AdView) findViewById(R.id.adView);
 	    AdRequest ar2 = 
		   	new AdRequest.Builder().build();
			    adView.loadAd(ar2);
	    Button Next = (Button) findViewById(R.id.ButtonNext3);
	    // Must run before changePerWeek and setSpinnerDefaults, which both read the standardString
	    // set here.
	    getDBVariables();
	    tableGoals = (TableLayout) findViewById(R.id.TableGoals);
	    tableRowChangeKg = (TableRow) findViewById(R.id.TableRowChangeKg);
	    tableRowChangeLbs = (TableRow) findViewById(R.id.TableRowChangeLbs);
	    spinnerGoalWeight = (Spinner) findViewById(R.id.spinnerGoalWeight);
	    spinnerActivity = (Spinner) findViewById(R.id.spinnerActivity);
	    spinnerGoalKgChangePerWeek = (Spinner) findViewById(R.id.spinnerGoalKg);
		spinnerGoalLbsChangePerWeek = (Spinner) findViewById(R.id.spinnerGoalLbs);
		// The adapters are attached before setSpinnerDefaults, so its setSelection positions fall
		// inside lists that are already filled.
		changePerWeek();
	    addActivityLevelSpinner();
		addItemsToGoalWeightSpinner();
		setSpinnerDefaults();
		
        // Click listener for the Next button
		Next.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {					
					   MoveToNext();						
						 }
	   });}
	
	/**
	 * Picks starting positions, not values: goal position 130 is 150 lbs and position 50 is 70 kg,
	 * because the goal list starts at 20. Rate position 2 in pounds mode and position 3 in kg mode
	 * both map to a change of 0 in MoveToNext.
	 */
	public void setSpinnerDefaults(){
		
		if(this.standardString.equals("1")){
			spinnerGoalWeight.setSelection(130);
			spinnerGoalLbsChangePerWeek.setSelection(2);
			spinnerActivity.setSelection(2);
		}else{
			spinnerGoalWeight.setSelection(50);
			spinnerGoalKgChangePerWeek.setSelection(3);
			spinnerActivity.setSelection(2);
		
		}
		
	}
	
	
	/**
	 * When the cursor returns several records, each pass overwrites the strings, so the last
	 * record decides the unit.
	 */
	public void getDBVariables(){
		//////////GET USER VARIABLES IF ALREADY ENTERED FROM DATABASE////////
		DataBase db = new DataBase(this);
		Cursor c = db.queryAllTableInfoRecords();
		while (c.moveToNext()){
		  this.metricString = c.getString(c.getColumnIndex("metricString"));
		  this.standardString = c.getString(c.getColumnIndex("standardString"));
		}
		c.close();
		db.close();
		if (this.metricString.equals("1")){
		   	metric = true;
		   	standard = false;
		}else if(this.standardString.equals("1")){
		   	standard = true;
		   	metric = false;
		}
		
		
	}
	
	
	/**
	 * Fills the list with every whole number from 20 up to 599, so position p holds the value p +
	 * 20, and MoveToNext reads the value directly through getSelectedItem.
	 */
	public void addItemsToGoalWeightSpinner ()
	{
	    
		List<Integer> goalWeightList = new ArrayList<Integer>();
					
			int counter = 20;
			while(counter != 600){
				
				goalWeightList.add(counter);
		   		counter++;
			}
		
		ArrayAdapter<Integer> GoalWeight = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, goalWeightList);
			GoalWeight.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerGoalWeight.setAdapter(GoalWeight);
	}
	public void addActivityLevelSpinner (){
		
		arrayAdapterActivityLevel = ArrayAdapter.createFromResource(
				this, R.array.activityLevelArray, android.R.layout.simple_spinner_item);
		arrayAdapterActivityLevel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Only the selected position of this spinner is stored, never its label text.
		spinnerActivity.setAdapter(arrayAdapterActivityLevel);
	}
	
/**
 * Loads the record id and the latest weight, turns the rate spinner position into a signed change,
 * and checks its direction against the goal before saving. Each failed check opens GenericDialog
 * with an error text, closes the database and returns, leaving this screen open with nothing
 * written.
 */
public void MoveToNext(){
		
		DataBase db = new DataBase(this);
		ContentValues values = new ContentValues();
		Cursor c ;
		String idString = null;
		ranOnce = "1";

		String currentWeightString = null;

		c = db.queryAllTableInfoRecords();
			 // The id of the last info record is the one updated at the end.
			 while (c.moveToNext()){
		    idString = c.getString(c.getColumnIndex("idInfo"));
		    }
		c.close();
		
		// If several rows come back, the last one decides currentWeight.
		c = db.queryMaxIDWithWeight();
		    while (c.moveToNext()){
			currentWeightString = c.getString(c.getColumnIndex("weight"));
				if(this.standardString.equals("1")){
				    	if(currentWeightString.length() == 6){//While in pounds the weight is stored like this example 185.10
				    		currentWeight = Integer.parseInt(currentWeightString.substring(0, 3));// 185
				    	}else{
				    		// Any other length takes the first two characters, so a two-digit
				    		// pound value such as 95.10 gives 95.
				    		currentWeight = Integer.parseInt(currentWeightString.substring(0, 2));}
				    	}else{if(currentWeightString.length() == 5){//While in kg the weight is stored like this example 85.10 
				    			currentWeight = Integer.parseInt(currentWeightString.substring(0, 3));
				    	}else{currentWeight = Integer.parseInt(currentWeightString.substring(0, 2));}
			}}
		c.close();
		
		
		
		activityLevel = spinnerActivity.getSelectedItemPosition();
		// The cast holds because the goal adapter is built from Integer items.
		weightGoal = (Integer)spinnerGoalWeight.getSelectedItem();
		mealsPerDay = 0;
		
		
		////////////////////////////////STANDARD MODE/////////////////////////
		if(this.standardString.equals("1")){
		lbsPerWeek = spinnerGoalLbsChangePerWeek.getSelectedItemPosition();
		
		// Position p maps to p - 2 pounds per week; for example, the default position 2 becomes 0
		// (maintain).
		switch (lbsPerWeek){
		                      case 0:lbsPerWeek = -2 ;//lose 2 lbs
  	                          break;
		                      case 1:lbsPerWeek = -1 ;//lose 1 lbs
		                      break;
 	                          case 2: lbsPerWeek = 0 ;//maintain
	                          break;
	                          case 3: lbsPerWeek = 1 ;//gain 1 lbs
	                          break;
	                          case 4: lbsPerWeek = 2 ;//gain 2 lbs
		}
		
			// The three checks make the rate's sign follow the goal. With a current weight of 180
			// and a goal of 170, a rate of 0 or more fails the second check, while -1 or -2
			// passes. A goal equal to the current weight only passes with 0.
			if(weightGoal > currentWeight && lbsPerWeek <= 0){
   	    	Bundle b = new Bundle();
			b.putString("desc",  getString(R.string.wizardError1));
			Intent it = new Intent(this, GenericDialog.class);
	    	it.putExtras(b);
	    	startActivity(it);
	    	db.close();
	    	return;
	    }
	    if(weightGoal < currentWeight && lbsPerWeek >= 0){
	    	Bundle b = new Bundle();
			b.putString("desc",  getString(R.string.wizardError2));
			Intent it = new Intent(this, GenericDialog.class);
	    	it.putExtras(b);
	    	startActivity(it);
	    	db.close();
	    	return;
	    }
	    if(weightGoal == currentWeight && lbsPerWeek != 0){
	    	Bundle b = new Bundle();
			b.putString("desc",  getString(R.string.wizardError3));
			Intent it = new Intent(this, GenericDialog.class);
	    	it.putExtras(b);
	    	startActivity(it);
	    	db.close();
	    	return;
	    }
			
		// Only the pound-rate column is included in this branch's values.
		values.put("mealsPerDay", mealsPerDay);
    	values.put("activity", activityLevel);
    	values.put("weightGoal", weightGoal);
    	values.put("ranOnce", ranOnce);
    	values.put("lbsPerWeek", lbsPerWeek);
		
		
    	db.updateInfoTable(values, idString);
    	db.close();
    	intentToNext();
    	
		}else if(this.metricString.equals("1")){
		
			kgPerWeek = 0;
			kgPerWeek = spinnerGoalKgChangePerWeek.getSelectedItemPosition();
			
		
			// Position p maps to p - 3 kilograms per week, so the default position 3 means
			// maintain.
			switch (kgPerWeek){
			                      case 0:kgPerWeek = -3 ;//lose 3 kg
	  	                          break;
			                      case 1:kgPerWeek = -2 ;//lose 2 kg
			                      break;
	 	                          case 2: kgPerWeek = -1 ;//lose 1 kg
		                          break;
		                          case 3: kgPerWeek = 0 ;//maintain
		                          break;
		                          case 4: kgPerWeek = 1 ;//gain 1 kg
		                          break;
		                          case 5: kgPerWeek = 2 ;//gain 2 kg
		                          break;
		                          case 6: kgPerWeek = 3 ;//gain 3 kg
			}
			
			// The same direction checks as in pounds mode, applied to the kg rate.
			if(weightGoal > currentWeight && kgPerWeek <= 0){
    		 	Bundle b = new Bundle();
				b.putString("desc",  getString(R.string.wizardError1));
				Intent it = new Intent(this, GenericDialog.class);
		    	it.putExtras(b);
		    	startActivity(it);
		    	db.close();
		    	return;
		    }
		    if(weightGoal < currentWeight && kgPerWeek >= 0){
		    	Bundle b = new Bundle();
				b.putString("desc",  getString(R.string.wizardError2));
				Intent it = new Intent(this, GenericDialog.class);
		    	it.putExtras(b);
		    	startActivity(it);
		    	db.close();
		    	return;
		    }
		    if(weightGoal == currentWeight && kgPerWeek != 0){
		    	Bundle b = new Bundle();
				b.putString("desc",  getString(R.string.wizardError3));
				Intent it = new Intent(this, GenericDialog.class);
		    	it.putExtras(b);
		    	startActivity(it);
		    	db.close();
		    	return;
		    }
			
			values.put("mealsPerDay", mealsPerDay);
	    	values.put("activity", activityLevel);
	    	values.put("weightGoal", weightGoal);
	    	values.put("ranOnce", ranOnce);
	    	values.put("kgPerWeek", kgPerWeek);
			db.updateInfoTable(values, idString);
	    	db.close();
	    	intentToNext();
	}}
	
	/**
	 * finish only marks this activity to close, so both startActivity calls still run; the plan
	 * info dialog is started last, after FitnessPlan.
	 */
	public void intentToNext(){
		
    	Intent i = new Intent(this, FitnessPlan.class);
        finish();
    	startActivity(i);
    		Bundle b = new Bundle();
    		b.putString("desc",  getString(R.string.myplaninfo));
    		   Intent it = new Intent(this, GenericDialog.class);
	    	   it.putExtras(b);
	    	   startActivity(it);
	}

public void changePerWeek(){
	
	if(this.standardString.equals("1")){
		// Removing the row also takes its spinner off the screen, while the field still refers to
		// that spinner.
		tableGoals.removeView(tableRowChangeKg);
		arrayAdapterGoalLbsPerWeek = ArrayAdapter.createFromResource(
				this, R.array.GoalLbsPerWeekArray, android.R.layout.simple_spinner_item);
		arrayAdapterGoalLbsPerWeek.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerGoalLbsChangePerWeek.setAdapter(arrayAdapterGoalLbsPerWeek);
	}else{
		
		tableGoals.removeView(tableRowChangeLbs);
		arrayAdapterGoalKgPerWeek = ArrayAdapter.createFromResource(
				this, R.array.GoalKgPerWeekArray, android.R.layout.simple_spinner_item);
					arrayAdapterGoalKgPerWeek.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerGoalKgChangePerWeek.setAdapter(arrayAdapterGoalKgPerWeek);	
	} 
}

@Override
public void onBackPressed() {
     // The default back handling finishes this screen; deleteInfoTable then clears the info
     // records and opens MainActivity, so leaving here discards the info records.
     super.onBackPressed();
     deleteInfoTable();
}

public void deleteInfoTable(){
	DataBase db = new DataBase(this);
    db.DeleteInfoRecords();
    Intent it = new Intent(this, MainActivity.class);
    startActivity(it);
       
   }}
