/*
 * Shows an alert dialog built from the dialogfragment layout, with two buttons. The first button
 * only dismisses it. The second dismisses it and then casts the host activity to each of four
 * history screens in turn, calling dialogConfirm on any cast that succeeds. A failed cast throws
 * an exception that is caught and printed, so only the screen type that matches the host acts.
 */
package com.ixravia.fitnesstracker;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class DialogFragmentView extends DialogFragment{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.dialogfragment, container);
		TextView view1 = (TextView) view.findViewById(R.id.textView1);
		
		getDialog().setTitle("Alert");
		
		
		Button button1 = (Button) view.findViewById(R.id.button1);
		Button button2 = (Button) view.findViewById(R.id.button2);


		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		button2.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				
				

				dismiss();
				
				// notify whichever host activity opened the dialog
				try{
					// Each cast sits in its own try so that a failed cast does not stop the later
					// ones; the order of the four blocks does not matter.
					ImageManager2 imagemanager2 = (ImageManager2)getActivity();
					imagemanager2.dialogConfirm();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				try{
					WeightHistory weighthistory = (WeightHistory) getActivity();
					weighthistory.dialogConfirm();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
				try{
					WorkoutHistory workouthistory = (WorkoutHistory) getActivity();
					workouthistory.dialogConfirm();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				try{
					CalorieHistory caloriehistory = (CalorieHistory) getActivity();
					caloriehistory.dialogConfirm();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
		});
		
		
		
		return view;
	}
	
	/**
	 * Closes the dialog without notifying the host activity, like the first button's listener.
	 */
	public void button1OnClick(View v)
	{
		
		dismiss();
        
	}
	
	
	public void button2OnClick(View v)
	{
		dismiss();
	}

}
