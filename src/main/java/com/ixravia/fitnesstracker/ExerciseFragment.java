/*
 * Shows a workout summary: total workouts, workouts this week and average minutes per workout,
 * each read from DataBase and written into a text view, under an ad banner. onCreateView inflates
 * the layout and loads the ad. onActivityCreated looks up the views, wires the click listeners and
 * then fills the three figures. onResume reruns that same setup, so the figures are re-queried
 * every time the fragment comes back to the foreground. The add and history buttons open other
 * activities, and each info row or icon opens GenericDialog with a matching description.
 */
package com.ixravia.fitnesstracker;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class ExerciseFragment extends Fragment implements View.OnClickListener{
	private View _view;
	/**
	 * Assigned in onActivityCreated; the Get methods write into these, so they must be looked up
	 * before any of those methods runs.
	 */
	TextView tvTotalWorkouts,tvAverageMinutesPerWorkout,tvWorkoutsThisWeek;
	int totalWorkouts = 0;
	String averageMinutesPerWorkout = null,workoutsThisWeek = null,averageWorkoutTime = null;
	DataBase db = new DataBase(getActivity());
	DecimalFormat df = new DecimalFormat("0");
	
	public ExerciseFragment() {
		}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
               Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.exercisefragment, container, false);
		AdView adView =(AdView) v.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		_view =v;
       return v;
       
    }
	
	public void onActivityCreated(Bundle savedInstanceState) {
	   super.onActivityCreated(savedInstanceState);
	   @SuppressWarnings("unused")
	   View view = _view;
	   tvTotalWorkouts = (TextView) getView().findViewById(R.id.tvTotalWorkouts);
	   tvWorkoutsThisWeek = (TextView) getView().findViewById(R.id.tvWorkoutsThisWeek);
	   tvAverageMinutesPerWorkout = (TextView) getView().findViewById(R.id.tvAverageMinutesPerWorkout);
	   Button addWorkout = (Button) getView().findViewById(R.id.buttonAddWorkout);
	   Button workoutHistory = (Button) getView().findViewById(R.id.buttonWorkoutHistory);
	   // The info rows and icons are found in the activity's view hierarchy, while the text views
	   // and buttons above come from the fragment's own view.
	   TableRow infoTotalWorkouts = (TableRow) getActivity().findViewById(R.id.InfoTotalWorkouts);
	   TableRow infoWorkoutsThisWeek = (TableRow) getActivity().findViewById(R.id.ivInfoWorkoutsThisWeek);
	   TableRow infoAverageMinutes = (TableRow) getActivity().findViewById(R.id.ivInfoAverageMinutes);
	   ImageView ivInfoTotalWorkoutsi = (ImageView) getActivity().findViewById(R.id.ivInfoTotalWorkoutsi);
	   ImageView ivInfoWorkoutsThisWeeki = (ImageView) getActivity().findViewById(R.id.ivInfoWorkoutsThisWeeki);
	   ImageView ivInfoAverageMinutesi = (ImageView) getActivity().findViewById(R.id.ivInfoAverageMinutesi);
	   // A row and its icon share this fragment's onClick, which picks the description by view id.
	   infoTotalWorkouts.setOnClickListener(this);
	   infoWorkoutsThisWeek.setOnClickListener(this);
	   infoAverageMinutes.setOnClickListener(this);
	   ivInfoTotalWorkoutsi.setOnClickListener(this);
	   ivInfoWorkoutsThisWeeki.setOnClickListener(this);
	   ivInfoAverageMinutesi.setOnClickListener(this);
	   // These come after the text view lookups because each one writes its figure into one of
	   // those views.
	   GetTotalWorkouts();
	   GetWorkoutsThisWeek();
	   GetAverageMinutesPerWorkout();
	   
	   
	   //gets the history of exercises 
	   workoutHistory.setOnClickListener(new View.OnClickListener(){
		   public void onClick(View v){
				workoutHistory();
		   }
	   });
	   
	   //adds an exercise to the program
	   addWorkout.setOnClickListener(new View.OnClickListener(){
		   public void onClick(View v){
				EnterWorkout();   
		   	}
	   });
	}
	
	private void EnterWorkout(){
	Intent intent = new Intent(getActivity(),EnterWorkouts.class);
	startActivity(intent);
	}

	private void workoutHistory(){
	DataBase db = new DataBase(getActivity());
	Cursor cursor = db.queryAllWorkouts();
	// Any stored workout opens the history list; with none, NeedExerciseData is opened instead.
	if (cursor.getCount() > 0){
		Intent intent = new Intent(getActivity(), WorkoutHistory.class);
		getActivity().startActivity(intent);
		} else {
    	Intent intent = new Intent(getActivity(), NeedExerciseData.class);
    	getActivity().startActivity(intent);
			 }
	}
	
	public void GetTotalWorkouts() {
		DataBase db = new DataBase(getActivity());
		Cursor cursor = db.queryAllWorkouts();
		// The total is the row count of queryAllWorkouts, so 12 stored workouts shows "12".
		totalWorkouts = cursor.getCount();
		tvTotalWorkouts.setText(Integer.toString(totalWorkouts));
		cursor.close();
		db.close();
	}
	
	public void GetWorkoutsThisWeek(){
		DataBase db = new DataBase(getActivity());
		// The count comes back as a string and is shown unchanged.
		workoutsThisWeek = db.queryWorkoutsThisWeek();
		tvWorkoutsThisWeek.setText(workoutsThisWeek);	
		db.close();
	}
	
	public void GetAverageMinutesPerWorkout(){
		DataBase db = new DataBase(getActivity());
		// The "0" default stays in place when the query throws, so the screen shows 0 instead of
		// failing.
		averageWorkoutTime = "0";
		try {
			averageWorkoutTime = db.queryAverageWorkoutTime();	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Parsed as a double and rounded half up to whole minutes: "37.5" becomes 38 and "37.4"
		// becomes 37.
		Double averageWorkoutTimeDouble = Double.valueOf(averageWorkoutTime);
		averageWorkoutTime = Long.toString(Math.round(averageWorkoutTimeDouble));
		tvAverageMinutesPerWorkout.setText(averageWorkoutTime);
		db.close();
	}
	
	@Override     
    public void onResume() {
    		super.onResume();
    		// Reruns the whole setup: views are found again, listeners are registered again and
    		// all three figures are re-queried, so workouts added while the fragment was away are
    		// counted when it returns.
    		onActivityCreated(null);
	  	} 

	@Override
	public void onClick(View v) {
		// Each case puts the matching string resource under "desc" and opens GenericDialog. A row
		// and its icon give the same text, and any id not listed does nothing.
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.InfoTotalWorkouts:
			b.putString("desc", getActivity().getString(R.string.totalWorkouts));
			Intent intent = new Intent(getActivity(), GenericDialog.class);
			intent.putExtras(b);
			getActivity().startActivity(intent);
			break;
		case R.id.ivInfoTotalWorkoutsi:
			b.putString("desc", getActivity().getString(R.string.totalWorkouts));
			Intent intent2 = new Intent(getActivity(), GenericDialog.class);
			intent2.putExtras(b);
			getActivity().startActivity(intent2);
			break;
		case R.id.ivInfoWorkoutsThisWeek:
			b.putString("desc", getActivity().getString(R.string.workoutsThisWeek));
			Intent intent3 = new Intent(getActivity(), GenericDialog.class);
			intent3.putExtras(b);
			getActivity().startActivity(intent3);
		break;
		case R.id.ivInfoWorkoutsThisWeeki:
			b.putString("desc", getActivity().getString(R.string.workoutsThisWeek));
			Intent intent9 = new Intent(getActivity(), GenericDialog.class);
			intent9.putExtras(b);
			getActivity().startActivity(intent9);
		break;
		case R.id.ivInfoAverageMinutes:
			b.putString("desc", getActivity().getString(R.string.averageMinutesPerWorkout));
			Intent intent5 = new Intent(getActivity(), GenericDialog.class);
			intent5.putExtras(b);
			getActivity().startActivity(intent5);
		break;
		case R.id.ivInfoAverageMinutesi:
			b.putString("desc", getActivity().getString(R.string.averageMinutesPerWorkout));
			Intent intent6 = new Intent(getActivity(), GenericDialog.class);
			intent6.putExtras(b);
			getActivity().startActivity(intent6);
		break;
		}
		
	}
	
}
