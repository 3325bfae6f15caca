package com.ixravia.fitnesstracker;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Plan summary screen. It shows current and target weight, how much to gain or lose, and the
 * calorie, exercise and goal-date recommendations, and lets the user rerun the setup wizard.
 */
public class MyPlanFragment extends Fragment implements View.OnClickListener{
	private View _view;
	int currentWeight = 0;
	/**
	 * Set by getOverOrUnder(). Positive means the user can eat that many more calories, negative
	 * means that many fewer.
	 */
	long adjustCals = 0;   //this is the over or under you are. Either in gettin rid of the weight
							//which will show + calories or cals under you are

	double calorieIntake = 0;
	long averageCalsBurned = 0; //average of workouts to differ
	int targetWeight = 0;
	int standard = 0;
	int metric = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.myplanfragment, container, false);
		AdView adView = (AdView)v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Must be set before setTotalLbsToDiffer(), Recommendations() and
		// setLbsToGainOrLoseMonthly() run, because they look up their views through _view.
		_view = v;
		TextView tvCurrentWeight = (TextView)v.findViewById(R.id.tvCurrentWeight);
		TextView tvTargetWeight = (TextView)v.findViewById(R.id.tvTargetWeight);
		TextView tvBMIThisPic = (TextView)v.findViewById(R.id.tvBMIThisPic);
		TextView tvBMIExplanation = (TextView)v.findViewById(R.id.tvBMIExplanation);
		TextView tvWTH = (TextView)v.findViewById(R.id.tvWTH);
		TextView tvWTHExplanation = (TextView)v.findViewById(R.id.tvWTHExplanation);
		TextView tvkg1 = (TextView)v.findViewById(R.id.tvkg1);
		TextView tvkg2 = (TextView)v.findViewById(R.id.tvkg2);
		DecimalFormat formatter = new DecimalFormat("###,###,###"); 
		//sets current weight,targetweight, total lbs to grain or lose, adjust cals, and date to reachg goal text views. 
		final Calculations calc = new Calculations(getActivity());
		standard = calc.getStandardOrMetric();

		//standard vs metric
		if (standard == 1)
		{
			tvCurrentWeight.setText(Integer.toString(calc.getCurrentWeight()) + "lbs");

			tvTargetWeight.setText(Integer.toString(calc.getTargetWeight()) + "lbs");
		}
		if (standard == 0)
		{
			tvCurrentWeight.setText(Integer.toString(calc.getCurrentWeight()) + "kg");

			tvTargetWeight.setText(Integer.toString(calc.getTargetWeight()) + "kg");

			// In kilogram mode the row labels switch to their kilogram wording. Pound mode keeps
			// the labels from the layout.
			tvkg1.setText(R.string.total_kgs_to_gain_lose);
			tvkg2.setText(R.string.monthly_kgs_to_gain_lose);
		}

		setTotalLbsToDiffer();
		Recommendations();
		setLbsToGainOrLoseMonthly();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		//add an on clickl listener to button
		//when button clicked have an alert that lets user key it is 
		//ok to wipe entries in the info table. 


		Button WizardMeUp = (Button) getView().findViewById(R.id.buttonWizardAgain);
		WizardMeUp.setOnClickListener(this);
		TableRow trRecommendations = (TableRow)getActivity().findViewById(R.id.trRecommendations);
		trRecommendations.setOnClickListener(this);
		ImageView ivRecommendationsi = (ImageView)getActivity().findViewById(R.id.ivRecommendationsi);
		ivRecommendationsi.setOnClickListener(this);
		ImageView ivDatei = (ImageView)getActivity().findViewById(R.id.ivInfoDateToReachGoali);

		TableRow ivAdjustExercises = (TableRow)getActivity().findViewById(R.id.ivAdjustExercises);
		ivAdjustExercises.setOnClickListener(this);
		ImageView ivAdjustExercisesi = (ImageView)getActivity().findViewById(R.id.ivAdjustExercisesi);

		ivAdjustExercisesi.setOnClickListener(this);
		TableRow ivAdjustcal = (TableRow)getActivity().findViewById(R.id.ivAdjustcal);

		ivAdjustcal.setOnClickListener(this);
		ImageView ivAdjustcali = (ImageView)getActivity().findViewById(R.id.ivAdjustcali);

		ivAdjustcali.setOnClickListener(this);




		ivDatei.setOnClickListener(this);
		TableRow ivDate = (TableRow)getActivity().findViewById(R.id.ivInfoDateToReachGoal);

		ivDate.setOnClickListener(this);


	}
	/**
	 * Asks for confirmation before wiping the plan. Only "Yes" deletes the records and starts the
	 * wizard. "No" just closes the dialog.
	 */
	public void wizardMeUpAgain(){

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog);

		builder.setTitle("Delete entry")
		.setMessage(getActivity().getString(R.string.deleteplan))
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				//delete in table
				deleteInfoTable();
			}
		})
		.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		})
		.show();
		return;
	}
	/**
	 * Shows the monthly amount to gain or lose as a whole number, in the unit Calculations
	 * returns.
	 */
	private void setLbsToGainOrLoseMonthly(){

		TextView tvLbsToGainOrLoseMonthly = (TextView)_view.findViewById(R.id.tvLbsToGainOrLoseMonthlyx);
		Calculations Calc = new Calculations(getActivity());
		int i = Calc.getLbsOrKgToDifferMonthly();
		tvLbsToGainOrLoseMonthly.setText(String.valueOf(i));
	}



	/**
	 * Records are deleted before the wizard starts, so the wizard always opens with an empty info
	 * table. This screen's activity is not finished, so it stays on the back stack.
	 */
	public void deleteInfoTable(){
		DataBase db = new DataBase(getActivity());
		db.DeleteInfoRecords();

		//restart activity starts a new MPwizard . . 		
		Intent intent = new Intent(getActivity(),MPwizard.class);
		startActivity(intent);

	}

	/**
	 * Also stores currentWeight and targetWeight in the fields.
	 */
	public void setTotalLbsToDiffer(){ //sets the total weight to gain or lose


		TextView tvTotalLbsToDiffer = (TextView)_view.findViewById(R.id.tvTotalLbsToDiffer);
		//we get the info here from the table. 
		Calculations Calc = new Calculations(getActivity());
		currentWeight = Calc.getCurrentWeight();
		targetWeight = Calc.getTargetWeight();
		//displays the difference between the current weight and the target weight
		tvTotalLbsToDiffer.setText(Integer.toString((Math.abs(currentWeight - targetWeight))));

	}
	private void Recommendations(){
		final View v = _view;
		final Calculations Calc = new Calculations(getActivity());

		DecimalFormat formatter = new DecimalFormat("###,###,###"); 
		int i;
		TextView tvAdjustExercises = (TextView)v.findViewById(R.id.tvAdjustExercises);
		//use this variable for percentage as well. So it doesnt show +0 workouts
		i = Calc.getAdjustExercisePerWeek();
		// Zero or negative counts show as plain "0", never "+0" or a negative number. For example,
		// 2 shows as "+2" and -1 shows as "0".
		if(i>0){
			tvAdjustExercises.setText("+" + String.valueOf(i));
		}else{
			tvAdjustExercises.setText(String.valueOf(0));
		}

		//for display adjust cals
		TextView tvAdjustCals = (TextView)v.findViewById(R.id.tvAdjustCals);
		// Must run before adjustCals is read, because this call sets it.
		getOverOrUnder();
		String adjustCalsString = String.valueOf(adjustCals);

		// Only positive values get a "+". Negative values keep the minus sign from String.valueOf,
		// and zero shows as "0".
		if(adjustCals > 0)
		{
			adjustCalsString = "+" + String.valueOf(adjustCals);
		}

		tvAdjustCals.setText(adjustCalsString);

		//now get the date
		TextView tvDateGoalAchievedFollowing = (TextView)v.findViewById(R.id.tvDateGoalAchievedFollowing);
		tvDateGoalAchievedFollowing.setText(Calc.getDateGoalAchievedFollowingGuidelines());


	}

	/**
	 * Sets calorieIntake, averageCalsBurned and adjustCals. It uses the calories logged in the
	 * highest-id calorie row if it is dated today, or 0 if there is none today.
	 */
	public void getOverOrUnder(){
		/*This gets the adjust calories variable.
		 * this could be over or under so we dont know if 
		 * we need to be attempting to over eat or under eat
		 */

		String dateTodayFromDB = "0";
		Double caloriesFromDB = 0d;
		// This format must match how calorieDate is stored for the date comparison to hold.
		DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		Date date = new Date();
		String timeStamp = dateFormat.format(date);		
		Double weightToday = 0d;

		DataBase db = new DataBase(getActivity());
		ContentValues _deleter = new ContentValues();

		//get the most recent date in table and cals. 
		Calculations calc = new Calculations(getActivity());

		//calories needed to get rid of weight 
		calorieIntake = calc.getCalorieIntake();

		Cursor calCursor = db.queryMaxIDWithCal();
		try{
			if(calCursor.moveToNext()) {
				dateTodayFromDB = calCursor.getString(calCursor.getColumnIndex("calorieDate"));

				if(dateTodayFromDB != null)
				{
					calCursor.getString(calCursor.getColumnIndex("_id"));
					caloriesFromDB = Double.valueOf(calCursor.getString(calCursor.getColumnIndex("calories")));
				}
			}
		}catch(Exception ex)
		{
			// If the read fails, "" never matches a MM/dd/yyyy timestamp, and the logged calories
			// count as 0.
			ex.printStackTrace();
			dateTodayFromDB = "";
			caloriesFromDB = 0d;

		}	

		Long caloriesOverOrUnderLong;

		if(timeStamp.equals(dateTodayFromDB))  // this is the over or under (and also differed due to weight intake)
		{
			// Example: 2300 logged minus an intake of 2000 gives 300.
			caloriesOverOrUnderLong = Math.round(caloriesFromDB-calorieIntake);							
		}else{
			caloriesOverOrUnderLong = Math.round(0-calorieIntake);	
		}	

		//close db
		calCursor.close();
		db.close();

		//get average cals burned of workouts
		averageCalsBurned = calc.getAverageCalsBurnedByWorkouts();

		//need adjust cals to be "over" a certain number with a + or "under" a certain number with a - . . 
		adjustCals = caloriesOverOrUnderLong - averageCalsBurned;
		//flip sign
		if(adjustCals > 0)
		{
			// x - 2x is -x in both branches, so 200 becomes -200 and -50 becomes 50.
			adjustCals = adjustCals -(adjustCals *2);
		}
		else
		{
			adjustCals = adjustCals -(adjustCals *2);	
		}

		//adjustCals displays the value of cals/ or minus cals that you are over or under.

	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		// Each row and its info icon open GenericDialog with the same text, passed under the
		// "desc" key.
		switch(v.getId()){ 
		case R.id.buttonWizardAgain: 
			wizardMeUpAgain();
			break;
		case R.id.trRecommendations: 
			b.putString("desc", getActivity().getString(R.string.myplaninfo));
			Intent intent = new Intent(getActivity(),GenericDialog.class);
			intent.putExtras(b);
			getActivity().startActivity(intent);
			break;
		case R.id.ivRecommendationsi: 
			b.putString("desc", getActivity().getString(R.string.myplaninfo));
			Intent intent2 = new Intent(getActivity(),GenericDialog.class);
			intent2.putExtras(b);
			getActivity().startActivity(intent2);
			break;
		case R.id.ivInfoDateToReachGoal: 
			b.putString("desc", getActivity().getString(R.string.dateToReachGoal));
			Intent intent3 = new Intent(getActivity(),GenericDialog.class);
			intent3.putExtras(b);
			getActivity().startActivity(intent3);
			break;
		case R.id.ivInfoDateToReachGoali:
			b.putString("desc", getActivity().getString(R.string.dateToReachGoal));
			Intent intent4 = new Intent(getActivity(),GenericDialog.class);
			intent4.putExtras(b);
			getActivity().startActivity(intent4);
			break;
		case R.id.ivAdjustExercises:
			b.putString("desc", getActivity().getString(R.string.adjustexercise));
			Intent intent5 = new Intent(getActivity(),GenericDialog.class);
			intent5.putExtras(b);
			getActivity().startActivity(intent5);
			break;
		case R.id.ivAdjustExercisesi:
			b.putString("desc", getActivity().getString(R.string.adjustexercise));
			Intent intent6 = new Intent(getActivity(),GenericDialog.class);
			intent6.putExtras(b);
			getActivity().startActivity(intent6);
			break;
		case R.id.ivAdjustcal:
			b.putString("desc", getActivity().getString(R.string.adjustcal));
			Intent intent7 = new Intent(getActivity(),GenericDialog.class);
			intent7.putExtras(b);
			getActivity().startActivity(intent7);
			break;
		case R.id.ivAdjustcali:
			b.putString("desc", getActivity().getString(R.string.adjustcal));
			Intent intent8 = new Intent(getActivity(),GenericDialog.class);
			intent8.putExtras(b);
			getActivity().startActivity(intent8);
			break;


		}
	}

}
