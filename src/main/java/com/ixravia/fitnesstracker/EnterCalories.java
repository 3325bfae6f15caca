/*
 * Stores a day's calorie total, entered as four digit wheels, against today's date. It updates the
 * most recent calorie row when that row already carries today's date and inserts a new row
 * otherwise. On creation, loadLatestCalories reads the latest row into the shared fields
 * dateTodayFromDB, caloriesToday and id. The store button rebuilds caloriesToday from the wheels,
 * then caloriesToday() reads the latest row again before it chooses between update and insert.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Date;

public class EnterCalories extends Activity {
    ToggleButton toggleButton1;
	NumberPicker numberpicker1;
	NumberPicker numberpicker2;
	NumberPicker numberpicker3;
	NumberPicker numberpicker4;
	String dateTodayFromDB = null;
	/**
	 * Fixed when the activity is built, in month/day/year form; a stored calorieDate only counts
	 * as today when it holds exactly this string.
	 */
	String timeStamp =  new SimpleDateFormat("MM/dd/yyyy").format(new  Date());		
	int caloriesToday = 0;
	String id = null;
	DataBase db = new DataBase(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Global.showAsPopup(this);
		 setContentView(R.layout.entercalories);
		 
		 
		 
		 
		 numberpicker1=(NumberPicker) findViewById(R.id.numberPicker1);
	 	 numberpicker2=(NumberPicker) findViewById(R.id.numberPicker2);
		 numberpicker3=(NumberPicker) findViewById(R.id.numberPicker3);
		 numberpicker4=(NumberPicker) findViewById(R.id.numberPicker4);
		 Typeface face = Typeface.createFromAsset(getAssets(),
					"fonts/ArchitectsDaughter.ttf"); 
		 TextView textview1 = (TextView)findViewById(R.id.textView1);
		 textview1.setTypeface(face);
			
	
	
		 // Each picker is one decimal digit from 0 to 9, and wrapping lets the wheel roll from 9
		 // back to 0.
		 numberpicker1.setMinValue(0);
		 numberpicker1.setMaxValue(9);
		 
		 numberpicker2.setMinValue(0);
		 numberpicker2.setMaxValue(9);
		 
		 numberpicker3.setMinValue(0);
		 numberpicker3.setMaxValue(9);
		 
		 numberpicker4.setMinValue(0);
		 numberpicker4.setMaxValue(9);
		 
		 numberpicker1.setWrapSelectorWheel(true);
		 numberpicker2.setWrapSelectorWheel(true);
		 numberpicker3.setWrapSelectorWheel(true);
		 numberpicker4.setWrapSelectorWheel(true);
		 loadLatestCalories();
		 setTitle("Enter Calories");
		
		
	}
	
	public void button1_onClick(View v) 
	{
		// The digits are weighted 1000, 100, 10 and 1, so wheels set to 2, 1, 5 and 0 give 2150;
		// the total always falls in 0 to 9999.
		caloriesToday = (numberpicker1.getValue())*1000;
		
		caloriesToday = caloriesToday + (numberpicker2.getValue())*100;
		caloriesToday = caloriesToday + (numberpicker3.getValue())*10;
		caloriesToday = caloriesToday + numberpicker4.getValue();
			
		caloriesToday();	
	
		Toast.makeText(getApplicationContext(), "Calories Stored", Toast.LENGTH_LONG).show();
		finish();
	}

	public void caloriesToday()
	{
		ContentValues values = new ContentValues();
		try 
		{
			
	    	Cursor cursor2 = db.queryMaxIDWithCal();
	    			    	
	    	 // If the cursor holds several rows, the last one's date and id win; with no rows the
	    	 // fields keep the values loaded at creation, or null if nothing was ever loaded.
	    	 while(cursor2.moveToNext()) 
	    	 {
	    		dateTodayFromDB = cursor2.getString(cursor2.getColumnIndex("calorieDate"));
	    		id = cursor2.getString(cursor2.getColumnIndex("_id"));
	    	 }
	    	 cursor2.close();
		}
		catch (Exception e)	
		{
			e.printStackTrace();
		}
	    // A match updates row id in place, so repeated entries on one day replace that day's total
	    // rather than adding rows; a null date never matches and leads to an insert.
	    if (timeStamp.equals(dateTodayFromDB))
	    {
			values.put("calories", caloriesToday);
			values.put("calorieDate", timeStamp);
			db.updateCalTable(values, id);
	    }
	    else
	    {
	    	try
	    	{
	    	
				values.put("calories", caloriesToday);
				values.put("calorieDate", timeStamp);
				db.insertCalories(values, "tbl_Cals");
		    	
	    	}
	    	catch(Exception e)
	    	{
	    		e.printStackTrace();
	    		Toast.makeText(getApplicationContext(), "caloriesToday messed up.", Toast.LENGTH_LONG).show();
			}
	     }	
	}
	
	public void loadLatestCalories()
	{
		ContentValues values = new ContentValues();
		
		try 
		{
			
	    	Cursor cursor2 = db.queryMaxIDWithCal();
	    			    	
	    	 while(cursor2.moveToNext()) 
	    	 {
	    		dateTodayFromDB = cursor2.getString(cursor2.getColumnIndex("calorieDate"));
	    		// A calories value that is not a whole number throws here; the catch below then
	    		// leaves dateTodayFromDB set but id and caloriesToday unchanged from before.
	    		caloriesToday = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("calories")));
	    		id = cursor2.getString(cursor2.getColumnIndex("_id"));
	    	 }
	    	 cursor2.close();
		}
		catch (Exception e)	
		{
			e.printStackTrace();
		}
		
	}
}
