/*
 * Records a workout amount, entered as three digit wheels, for a date chosen in a date picker. It
 * updates the row stored for that date or inserts one when none exists. At creation the picker is
 * set to today, and loadWorkoutForDate reads any row for that date into workoutToday and id. The
 * store button rebuilds workoutToday from the wheels and reads the picker again through getDate
 * into userDate. workoutToday() then looks that date up to decide between update and insert. The
 * stored date string from getDate is the lookup key, so both steps depend on it being built the
 * same way.
 */
package com.ixravia.fitnesstracker;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EnterWorkouts extends Activity {
    ToggleButton toggleButton1;
	NumberPicker numberpicker1;
	NumberPicker numberpicker2;
	NumberPicker numberpicker3;
	String dateTodayFromDB = null;
	String userDate = null;
	String timeStamp =  new SimpleDateFormat("E, MMM dd yyyy").format(new  Date());
	SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy");
	int workoutToday = 0;
	String id = null;
	DataBase db = new DataBase(this);
	ExerciseFragment exerciseFragment;
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.showAsPopup(this);
		setContentView(R.layout.enterworkouts);
		NumberPicker np = new NumberPicker(this, null, android.R.style.Theme);

		TableRow row = (TableRow) findViewById(R.id.tableRow1);

	 	np.setValue(0);
	 	np.setMaxValue(9);

        // Minimum value to be shown.
        np.setMinValue(0);	
		
		 numberpicker1=(NumberPicker) findViewById(R.id.numberPicker1);
	 	 numberpicker2=(NumberPicker) findViewById(R.id.numberPicker2);
		 numberpicker3=(NumberPicker) findViewById(R.id.numberPicker3);
		 //date picker for the workout date
		 dpResult = (DatePicker) findViewById(R.id.datePicker1); 
		//initialise the date picker with today's date
		 setCurrentDateOnView(); 
		 
		 Typeface face = Typeface.createFromAsset(getAssets(),
					"fonts/ArchitectsDaughter.ttf"); 
		 TextView textview1 = (TextView)findViewById(R.id.textView1);
		 textview1.setTypeface(face);
		 
		 
		 numberpicker1.setMinValue(0);
		 numberpicker1.setMaxValue(9);
		 
		 numberpicker2.setMinValue(0);
		 numberpicker2.setMaxValue(9);
		 
		 numberpicker3.setMinValue(0);
		 numberpicker3.setMaxValue(9);

		 numberpicker1.setWrapSelectorWheel(true);
		 numberpicker2.setWrapSelectorWheel(true);
		 numberpicker3.setWrapSelectorWheel(true);

		 loadWorkoutForDate();
		
		
	
	}
	
	public void button1_onClick(View v) 
	{
		// The digits are weighted 100, 10 and 1, so wheels set to 0, 4 and 5 give 45; the total
		// always falls in 0 to 999.
		workoutToday = (numberpicker1.getValue())*100;
		workoutToday = workoutToday + (numberpicker2.getValue())*10;
		workoutToday = workoutToday + (numberpicker3.getValue());
		
		// Must run before workoutToday, so userDate holds the date now picked, not the one read at
		// creation.
		getDate();
		workoutToday();	
		Toast.makeText(getApplicationContext(), "Workout Stored", Toast.LENGTH_LONG).show();
		
		exerciseFragment = new ExerciseFragment();
		
		finish();
	}
	
	public void workoutToday()
	{
		ContentValues values = new ContentValues();
		
		try 
		{
			
	    	// A row already stored for userDate is updated, otherwise a new row is inserted; both
	    	// paths write the same two columns.
	    	Cursor cursor = db.queryAllWorkoutsByDate(userDate);
	    			    	
	    	if (cursor.getCount() > 0)
	    	{
	    	 // When several rows share the date, only the last one's id is kept, so only that row
	    	 // is updated.
	    	 while(cursor.moveToNext()) 
	    	 {
	    		 id = cursor.getString(cursor.getColumnIndex("_id"));
	    	 }
	    	 values.put("workoutToday", workoutToday);
	    	 values.put("workoutDate", userDate);
	    	 db.updateWorkoutTable(values, id);
	    	}
	    	else
	    	{
				values.put("workoutToday", workoutToday);
				values.put("workoutDate", userDate);
				db.insertWorkouts(values, "tbl_Workouts");
		    
			}
	    	cursor.close();
		}
		catch (Exception e)	
		{
			e.printStackTrace();
		}
		
		
	    
	}
	
	public void loadWorkoutForDate()
	{
		ContentValues values = new ContentValues();
		
		try 
		{
			
	    	// userDate is read from the date picker, which setCurrentDateOnView has set to today.
	    	getDate();
	    	Cursor cursor = db.queryAllWorkoutsByDate(userDate);
	    			    	
	    	 // The last matching row wins; with no row for the date, workoutToday stays 0 and id
	    	 // stays null.
	    	 while(cursor.moveToNext()) 
	    	 {
	    		 dateTodayFromDB = cursor.getString(cursor.getColumnIndex("workoutDate"));
	    		 workoutToday = Integer.parseInt(cursor.getString(cursor.getColumnIndex("workoutToday")));
	    		 id = cursor.getString(cursor.getColumnIndex("_id"));
	    	 }
	    	 cursor.close();
		}
		catch (Exception e)	
		{
			e.printStackTrace();
		}
		
		//make it where we can go back
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
	
	/**
	 * year, month and day are shared by setCurrentDateOnView and getDate; month is zero-based, as
	 * Calendar and DatePicker use it.
	 */
	private DatePicker dpResult;	
	private int year;
	private int month;
	private int day;
	public void setCurrentDateOnView() {
 
		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
 
		// set current date into datepicker
		dpResult.init(year, month, day, null);
 
	}
	public void getDate()
	{
		
		day = dpResult.getDayOfMonth();
		month = dpResult.getMonth();
		year = dpResult.getYear();
		// The key has no zero padding and ends with a space: month index 2 and day 5 produce
		// "3-5-" followed by the year and a space, and the queries must see exactly this form to
		// find the row.
		userDate = String.valueOf(new StringBuilder()
				// Month is 0 based, just add 1
				.append(month + 1).append("-").append(day).append("-")
				.append(year).append(" "));
	}
}
