package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Hub screen. Weight opens Weight, Plan opens MPwizard, and the Calorie and Exercise taps do
 * nothing.
 */
public class Tracker extends Activity {

	Button buttonWeight, buttonCalorie, buttonExercise, buttonPlan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mpmain);
		
		// button ids
		buttonWeight = (Button)findViewById(R.id.buttonMPWeight);
		buttonCalorie = (Button)findViewById(R.id.buttonMPCalorie);
		buttonExercise = (Button)findViewById(R.id.buttonMPExercise);
		buttonPlan = (Button)findViewById(R.id.buttonMPPlan);
		
		// Onclick Listeners for widgets
		
		buttonWeight.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				weight(); // call weight custom method
				
			}
			
		});
		
		// Calorie and Exercise taps are left without any action.
		buttonCalorie.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
			}
			
		});
		buttonExercise.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
			
		});
		buttonPlan.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				plan();
				
			}
			
		});
	}
	// Custom method to launch the weight activity
	public void weight(){
		Intent myIntent = new Intent(this, Weight.class);
		myIntent.putExtra("SET_WEIGHT", MainActivity.SET_WEIGHT);
		startActivity(myIntent); // tells system to actually start the new intent/activity
	}
	
	// Placeholder for the calorie screen
	public void calorie(){
	
	}
	
	// Placeholder for the exercise screen
	public void exercise(){
		
	}
	
	// Custom method to launch the plan wizard
	public void plan(){
		Intent myIntent = new Intent(this, MPwizard.class);
		startActivity(myIntent); // tells system to actually start the new intent/activity
	}
}
