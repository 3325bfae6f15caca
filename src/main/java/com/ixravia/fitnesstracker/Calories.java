/*
 * Shows a calorie and macro plan built from the stored profile, and saves today's calorie balance.
 * onCreate wires the two buttons, then runs getDBVariables, which fills the profile fields, sets
 * the unit flags and takes the daily intake from Calculations. calculateWeights,
 * calculateTotalCalBox and macros read those fields to fill the screen, so they must run after it.
 * Recalculate parses the eaten and burned entries into calorieDifferenceTodayDouble, reads the
 * weight text, and then caloriesToday updates or inserts the calorie row for the current date. The
 * history button opens CalorieHistory.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Calories extends Activity {

	/**
	 * One-decimal pattern used for every computed number on screen; for example, 117.54 is shown
	 * as "117.5".
	 */
	DecimalFormat df;

	TextView calorieDifference;

	EditText weightToday;
	EditText caloriesBurnedToday;
	EditText caloriesEatenToday;

	Button Recalculate;
	Button CalorieHistoryButton;

	String weightTodayString;
	String standardString;
	String metricString;

	/**
	 * Set by getDBVariables from the profile's unit strings. If neither string is "1", both flags
	 * stay false, and the plan boxes, macros and current weight are left unfilled.
	 */
	boolean standard;
	boolean metric;
	boolean lbs;
	boolean kg;

	/**
	 * Written by BurnedEatenDifference and read by caloriesToday, which saves the difference.
	 */
	double caloriesEatenTodayDouble = 0;
	double caloriesBurnedTodayDouble = 0;
	double calorieDifferenceTodayDouble = 0;

	double activityLevelMultiplier = 1;
	/**
	 * Copied from the info table by getDBVariables. The fields of the unit not in use read as 0.
	 */
	int age, gender, mealsPerDay, activityLevel;
	int weightStandard, weightMetric, weightGoal;
	int lbsToGoal, kgsToGoal;
	int heightInches, heightFeet;
	int heightMetric, waistCm, waistInches;
	int lbsPerWeek;
	int kgPerWeek;

	int heightFinal;

	double RMR;
	double BMR;
	double BMI;
	double WTH;

	/**
	 * Daily target from Calculations; the eaten and burned figures are subtracted from it.
	 */
	double calorieIntake;
	double calAdjustmentPerDay;
	double caloriesLeftForCarbs;
	double calorieOffset;
	double protein;
	double carbs;
	double fats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calories);
		
		//Variable initializations
		age = 0;
		gender = 0;
		heightInches = 0; 
		heightFeet = 0;
		heightMetric = 0;	
		waistInches = 0;
		waistCm = 0;
		activityLevel = 0;
		calorieIntake = 0;
		calAdjustmentPerDay = 0.0;
		lbsPerWeek = 0;
		kgPerWeek = 0;
		calorieOffset = 0.0;
		heightFinal = 0;
		BMR = 0.0;
		RMR = 0.0;
		calorieIntake = 0.0;
		BMI = 0.0;
		WTH = 0.0;
		mealsPerDay = 0;
		weightStandard = 0;
		weightMetric = 0;
		weightGoal = 0;
		lbsToGoal = 0;
		kgsToGoal = 0;
		caloriesLeftForCarbs = 0.0;	
		protein = 0.0;
		carbs = 0.0;
		fats = 0.0;

		//Decimal place rounding
		df = new DecimalFormat("0.0");

		//Calorie difference text box
		caloriesBurnedToday = (EditText) findViewById(R.id.etCalsBurnedToday);
		caloriesEatenToday = (EditText) findViewById(R.id.etCaloriesEatenToday);
		calorieDifference = (TextView) findViewById(R.id.tvCalorieDifference);
		Recalculate = (Button) findViewById(R.id.buttonRecalculate);
		CalorieHistoryButton = (Button) findViewById(R.id.buttonCalorieHistory);

		//Activate buttons
		Recalculate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Order matters: the difference is computed before caloriesToday saves it. If
				// parsing fails, nothing is saved.
				if (!BurnedEatenDifference()) return;
				WeightToday();
				caloriesToday();
			}
		});

		CalorieHistoryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CalorieHistory();
			}
		});

		//Import variables from DB
		getDBVariables();
		//Calculate values
		calculateWeights();
		calculateTotalCalBox();
		macros();
		
		//Create the ActionBar
		setTitle("My Fitness Plan");
		//Enabled up button navigation
		getActionBar().setDisplayHomeAsUpEnabled(true);

	}

	/**
	 * Only the Up button is acted on, but every item returns true, so no selection is passed on to
	 * the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item){

		//Capture home button selection
		switch(item.getItemId()){
		case android.R.id.home:
			//Go to MainActivity
			Intent parentActivityIntent = new Intent(this, MainActivity.class);
			parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
					Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(parentActivityIntent);
			finish();

			break;
		}
		
		return true;
	}

	/**
	 * Each call builds a fresh GlobalDifferences; nothing from this screen is handed to it.
	 */
	public void calorieTotal(){
		GlobalDifferences obj = new GlobalDifferences();
		obj.totalCalorieDifference();
	}

	public void weightTotal(){
		GlobalDifferences obj = new GlobalDifferences();
		obj.totalWeightDifference();
	}

	public void CalorieHistory(){
		Intent intent = new Intent(this, CalorieHistory.class);
		startActivity(intent);
		
	}

	/**
	 * Both fields must hold whole numbers. Empty text or "12.5" throws, shows the toast and
	 * returns false. Example: intake 2000, eaten 1500 and burned 300 gives (2000 - 1500) - 300 =
	 * 200.0, shown as "200.0".
	 */
	public boolean BurnedEatenDifference(){
		try {
			caloriesEatenTodayDouble = Integer.parseInt(caloriesEatenToday.getText().toString());
			caloriesBurnedTodayDouble = Integer.parseInt(caloriesBurnedToday.getText().toString());
			calorieDifferenceTodayDouble = (calorieIntake - caloriesEatenTodayDouble) - caloriesBurnedTodayDouble;	
			
			calorieDifference.setText(df.format(calorieDifferenceTodayDouble));
			return true;
		}
		catch (Exception e) {e.printStackTrace();
		Toast.makeText(getApplicationContext(), "Please enter your calories eaten and burned.", Toast.LENGTH_LONG).show();} 
		return false;

	}

	/**
	 * Looks the field up again on each click and keeps the raw text without parsing it.
	 */
	public void WeightToday(){
		weightToday = (EditText) findViewById(R.id.etWeightToday);
		weightTodayString = weightToday.getText().toString();	
	}

	/**
	 * A second save on the same day overwrites the row whose date matched instead of adding one.
	 * The match is made only against the last row the cursor from queryMaxIDWithCal yields.
	 */
	public void caloriesToday(){

		String dateTodayFromDB = null;
		String id = null;

		// Get current date as string
		String timeStamp = new SimpleDateFormat("MM/dd/yyyy").format(new Date());

		// Open DB and content values
		DataBase db = new DataBase(Calories.this);
		ContentValues values = new ContentValues();

		// Try a query
		try{
			Cursor cursor = db.queryMaxIDWithCal();

			// If the query throws or returns no rows, dateTodayFromDB stays null, the equals test
			// fails and a new row is inserted.
			while(cursor.moveToNext()){
				dateTodayFromDB = cursor.getString(cursor.getColumnIndex("calorieDate"));
				id = cursor.getString(cursor.getColumnIndex("_id"));
			}
			cursor.close();
		} 
		catch (Exception e) {

			e.printStackTrace();  
		}

		// If entry has already been created today
		if (timeStamp.equals(dateTodayFromDB))
		{

			// Stores the signed difference, not the calories eaten. It is negative when eaten plus
			// burned exceeds the target.
			values.put("calories", calorieDifferenceTodayDouble);				
			values.put("calorieDate", timeStamp);	
			db.updateCalTable(values, id);	

		} 	// If not, create a new entry
		else
		{
			try{
				values.put("calories", calorieDifferenceTodayDouble);
				values.put("calorieDate", timeStamp);
				db.insertCalories(values, "tbl_Cals");
			} 
			catch (Exception e) {

				e.printStackTrace();  
				Toast.makeText(getApplicationContext(), "caloriesToday messed up.", Toast.LENGTH_LONG).show();
			}
		}
		db.close();
	}

	/**
	 * Only "Yes" clears the profile and opens the wizard; "No" just dismisses the dialog.
	 */
	public void wizardMeUpAgain(){
		new AlertDialog.Builder(this)
		.setTitle("Delete entry")
		.setMessage("Are you sure you want to delete your info and start the wizard?")
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 

				deleteInfoTable();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// do nothing

			}
		})
		.show();	

		return;
	}

	/**
	 * Clears the profile first, so the wizard starts empty. This activity is not finished and
	 * stays on the back stack.
	 */
	public void deleteInfoTable(){

		DataBase db = new DataBase(Calories.this);
		db.DeleteInfoRecords();

		Intent intent = new Intent(this, MPwizard.class);
		startActivity(intent);


	}

	public void goHome(){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	public void getDBVariables(){
		DataBase db = new DataBase(Calories.this);
		Cursor cursor2 = db.queryAllTableInfoRecords();

		try{
			// With several info rows, the last one wins. The other unit's fields are never written
			// and read as 0. Any other missing or non-numeric field throws NumberFormatException,
			// which clears the info table and restarts the wizard.
			while(cursor2.moveToNext()){
				
				standardString = cursor2.getString(cursor2.getColumnIndex("standardString"));
				metricString = cursor2.getString(cursor2.getColumnIndex("metricString"));
				age = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("age")));
				gender = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("gender")));
				mealsPerDay = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("mealsPerDay")));
				activityLevel = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("activity")));
				weightGoal = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("weightGoal")));
				waistCm = cursor2.getInt(cursor2.getColumnIndex("waistCm"));
				weightMetric = cursor2.getInt(cursor2.getColumnIndex("weightMetric"));
				kgPerWeek = cursor2.getInt(cursor2.getColumnIndex("kgPerWeek"));
				heightMetric = cursor2.getInt(cursor2.getColumnIndex("heightMetric"));
				waistInches = cursor2.getInt(cursor2.getColumnIndex("waistInches"));
				heightFeet = cursor2.getInt(cursor2.getColumnIndex("heightFeet"));
				heightInches = cursor2.getInt(cursor2.getColumnIndex("heightInches"));
				weightStandard = cursor2.getInt(cursor2.getColumnIndex("weightStandard"));
				lbsPerWeek = cursor2.getInt(cursor2.getColumnIndex("lbsPerWeek"));
				// The same weightGoal is compared with each unit's weight. Example: weightStandard
				// 200 and goal 180 gives lbsToGoal 20. Math.abs makes a goal above the current
				// weight count the same way.
				lbsToGoal = Math.abs(weightStandard - weightGoal);
				kgsToGoal = Math.abs(weightMetric - weightGoal);
			}
		}
		catch (Exception e) {

			e.printStackTrace();  
			Toast.makeText(getApplicationContext(), "Error retreiving variables. Please complete plan wizard.", Toast.LENGTH_LONG).show();
			deleteInfoTable();
		}

		// If both strings are "1", metric wins because it is tested second. If neither is, the
		// flags keep their current values, false on first run.
		if ("1".equals(standardString))
		{
			standard = true;
			metric = false;
		}
		if ("1".equals(metricString))
		{
			metric = true;
			standard = false;
		}
		Calculations calc = new Calculations(Calories.this);
		calorieIntake = calc.getCalorieIntake();
		// Absolute gap between target intake and BMR; for example, 2000 against 2300 gives 300.
		calAdjustmentPerDay = Math.abs(calorieIntake - calc.getBMR());
	}

	/**
	 * Fills the total calories to goal, the daily adjustment and the calories per meal, using the
	 * fields set by getDBVariables.
	 */
	public void calculateTotalCalBox(){

		TextView TextTotalCalLoss = (TextView) findViewById(R.id.tvActualCalsToday);
		TextView TextcalAdjustmentPerDay = (TextView) findViewById(R.id.tvCalAdjustmentPerDay);
		TextView TextCalsPerMeal = (TextView) findViewById(R.id.tvCalsPerMeal);

		double totalCalLoss;
		double calsPerMeal;

		if (standard || metric)
		{
			// 3500 calories per pound, so 20 lbs gives 70000.0, and a kilogram is 2.20462262 pounds.
			// The division is done in double, so mealsPerDay of 0 gives Infinity or NaN and does not
			// throw.
			totalCalLoss = metric ? kgsToGoal * 2.20462262 * 3500 : (lbsToGoal * 3500);
			// calorieIntake 2000 with mealsPerDay 4 gives 500.0 per meal.
			calsPerMeal = (calorieIntake / mealsPerDay);
			TextTotalCalLoss.setText(df.format(totalCalLoss));
			TextcalAdjustmentPerDay.setText(df.format(calAdjustmentPerDay));
			TextCalsPerMeal.setText(df.format(calsPerMeal));
		}
	}

	/**
	 * Starts the carb budget at the full intake, then removes fat at 9 calories a gram and protein
	 * at 4 calories a gram.
	 */
	public void macros(){

		caloriesLeftForCarbs = calorieIntake;

		if (standard || metric)
		{	
			// Half a gram of fat and a gram of protein per pound of weight, kilograms converted to
			// pounds. Integer division in pounds: a weight of 181 gives 90 g fat, not 90.5. With an
			// intake of 2000 and a weight of 180, fat is 90 (2000 - 810 = 1190), protein is 180
			// (1190 - 720 = 470), and carbs are 470 / 4 = 117.5.
			fats = metric ? weightMetric * 2.20462262 / 2 : (weightStandard / 2);
			caloriesLeftForCarbs = caloriesLeftForCarbs - (fats * 9);
			// Metric example: 80 kg gives 176.37 g protein, shown as "176.4", and half that, 88.18
			// g, as fat.
			protein = metric ? weightMetric * 2.20462262 : weightStandard;
			caloriesLeftForCarbs = caloriesLeftForCarbs - (protein * 4);
			carbs = caloriesLeftForCarbs / 4;

			TextView TextFats = (TextView) findViewById(R.id.tvFats);
			TextView TextProtein = (TextView) findViewById(R.id.tvProtein);
			TextView TextCarbs = (TextView) findViewById(R.id.tvCarbs);

			TextFats.setText(df.format(fats));
			TextProtein.setText(df.format(protein));
			TextCarbs.setText(df.format(carbs));
		}

	}

	/**
	 * The goal and remaining figures are written even with no unit set, in which case lbsToGoal is
	 * shown.
	 */
	public void calculateWeights()
	{
		TextView currentWeightText = (TextView) findViewById(R.id.tvCurrentWeight); //tvCurrentWeight
		TextView currentWeightGoalText = (TextView) findViewById(R.id.tvTargetWeight); //tvTargetWeight
		TextView currentLbsToGoal = (TextView) findViewById(R.id.tvLbsLeft);

		currentWeightGoalText.setText(String.valueOf(weightGoal));
		// Picks the remaining amount in the active unit, so with metric 90 kg and a goal of 80 it
		// shows 10.
		currentLbsToGoal.setText(String.valueOf(metric ? kgsToGoal : lbsToGoal));

		if (standard || metric){
			currentWeightText.setText(String.valueOf(metric ? weightMetric : weightStandard));
		}
	}


}
