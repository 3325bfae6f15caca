/*
 * Shows the user's calorie targets, macronutrient grams and today's eaten total, all computed by
 * Calculations, and opens screens for calorie entry, calorie history and info dialogs.
 * onCreateView inflates the layout, loads an ad and keeps the root view in _view.
 * onActivityCreated then wires the click listeners and fills the text views by calling
 * setRMRBMRandCalorieIntake, setMacros, getCaloriesToday and caloriesOverOrUnder, in that order.
 * The order matters because caloriesOverOrUnder reads the calorieIntake field that
 * setRMRBMRandCalorieIntake sets. onResume repeats onActivityCreated, so figures entered in other
 * screens appear on return. The database methods find the newest calorie row and compare its date
 * with today's date as MM/dd/yyyy.
 */
package com.ixravia.fitnesstracker;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CaloriesFragment extends Fragment implements View.OnClickListener	{
	
	/**
	 * Supplies every figure shown here; it is created in onCreateView and replaced in
	 * getCaloriesToday.
	 */
	Calculations Calc;
	
	Button CalorieHistoryButton;
	
	EditText weightToday;
	String weightTodayString;
	int waistInches = 0;
	int waistCm = 0;
	int age = 0;
	int gender = 0;
	int heightFeet = 0;
	int heightInches = 0;
	int heightMetric = 0;
	int activityLevel = 0;
	double caloriesEatenTodayDouble = 0.0;
	EditText caloriesEatenToday;
	double caloriesBurnedTodayDouble = 0.0;
	EditText caloriesBurnedToday;
	/**
	 * Value that caloriesToday writes as the day's calorie total.
	 */
	double calorieDifferenceTodayDouble = 0.0;
	TextView calorieDifference;
	double activityLevelMultiplier = 1.0;
	int mealsPerDay = 0;
	String overOrUnder = null;
	int weightStandard = 0;
	int weightMetric = 0;
	int weightGoal = 0;
	int lbsToGoal = 0;
	int kgsToGoal = 0;
	double caloriesLeftForCarbs = 0.0;
	double protein = 0.0;
	double carbs = 0.0;
	double fats = 0.0;
	double calAdjustmentPerDay = 0.0;
	int lbsPerWeek = 0;
	int kgPerWeek = 0;
	boolean lbs;
	boolean kg;
	boolean metric;
	boolean standard;
	String standardString;
	String metricString;
	double calorieOffset = 0.0;
	int heightFinal = 0;
	double BMR = 0.0;
	double RMR = 0.0;
	double caloriesPerMeal = 0.0;
	/**
	 * Daily calorie target from Calc; set by setRMRBMRandCalorieIntake and read by
	 * caloriesOverOrUnder as the baseline for over or under.
	 */
	double calorieIntake = 0.0;
	double BMI = 0.0;
	/**
	 * Set from Calc.getCaloriesToTarget() in getCaloriesToday.
	 */
	private double caloriesLeftToTarget = 0.0;
	double WTH = 0.0;
	
	/**
	 * Groups thousands and prints no fraction digits, so 1234.6 formats as "1,235" and -200 as
	 * "-200"; used by caloriesOverOrUnder.
	 */
	DecimalFormat df = new DecimalFormat("###,###,###");
	
	/**
	 * Root view from onCreateView, kept so onActivityCreated can reach the layout after inflation.
	 */
	private View _view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 	{
		// Calculations needs the activity as its context, so it is built here, once the fragment
		// is attached.
		Calc = new Calculations(getActivity());
		View v = inflater.inflate(R.layout.caloriesfragment, container, false);
		
		// Each time the view is created, a new ad request is sent to the AdView in the layout.
		AdView adView = (AdView) v.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		_view = v;
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		View view = this._view;
		
		// These lookups go through the activity's view hierarchy, which holds this fragment's
		// attached layout, so they find the rows and icons inflated in onCreateView.
		TableRow infoTodaysCalories = (TableRow)getActivity().findViewById(R.id.ivInfoTodaysCalories);
		TableRow infoBMR = (TableRow)getActivity().findViewById(R.id.ivInfoBMR);
		TableRow infoCarbs = (TableRow)getActivity().findViewById(R.id.ivInfoCarbs);
		TableRow infoFats = (TableRow)getActivity().findViewById(R.id.ivInfoFats);
		TableRow infoOverOrUnder = (TableRow)getActivity().findViewById(R.id.ivInfoOverOrUnderCalFrag);
		TableRow infoProtein = (TableRow)getActivity().findViewById(R.id.ivInfoProtein);
		TableRow infoRMR = (TableRow)getActivity().findViewById(R.id.ivInfoRMR);
		TableRow infoTotalCaloriesToTarget = (TableRow)getActivity().findViewById(R.id.ivInfoTotalCaloriesToTarget);
		
		ImageView ivInfoBMRi = (ImageView)getActivity().findViewById(R.id.ivInfoBMRi);
		ImageView ivInfoCarbsi = (ImageView)getActivity().findViewById(R.id.ivInfoCarbsi);
		ImageView ivInfoFatsi = (ImageView)getActivity().findViewById(R.id.ivInfoFatsi);
		ImageView ivInfoOverOrUnderCalFragi = (ImageView)getActivity().findViewById(R.id.ivInfoOverOrUnderCalFragi);
		ImageView ivInfoProteini = (ImageView)getActivity().findViewById(R.id.ivInfoProteini);
		ImageView ivInfoRMRi = (ImageView)getActivity().findViewById(R.id.ivInfoRMRi);
		ImageView ivInfoTodaysCaloriesi = (ImageView)getActivity().findViewById(R.id.ivInfoTodaysCaloriesi);
		ImageView ivInfoTotalCaloriesToTargeti = (ImageView)getActivity().findViewById(R.id.ivInfoTotalCaloriesToTargeti);
		
		// Each info icon and each info row sends its clicks to this fragment's onClick, which
		// picks the help text by view ID.
		ivInfoBMRi.setOnClickListener(this);
		ivInfoCarbsi.setOnClickListener(this);
		ivInfoFatsi.setOnClickListener(this);
		ivInfoOverOrUnderCalFragi.setOnClickListener(this);
		ivInfoProteini.setOnClickListener(this);
		ivInfoRMRi.setOnClickListener(this);
		ivInfoTodaysCaloriesi.setOnClickListener(this);
		ivInfoTotalCaloriesToTargeti.setOnClickListener(this);
		
		infoTodaysCalories.setOnClickListener(this);
		infoBMR.setOnClickListener(this);
		infoCarbs.setOnClickListener(this);
		infoFats.setOnClickListener(this);
		infoOverOrUnder.setOnClickListener(this);
		infoProtein.setOnClickListener(this);
		infoRMR.setOnClickListener(this);
		infoTotalCaloriesToTarget.setOnClickListener(this);

		new Calculations(getActivity());
		// Fills the target figures first, because caloriesOverOrUnder compares against the
		// calorieIntake that this call stores.
		setRMRBMRandCalorieIntake();
		setMacros();
		getCaloriesToday();
		caloriesOverOrUnder();
		
		// getView() is non-null here because onCreateView has already returned the layout.
		Button TodaysCaloriesButton = (Button) getView().findViewById(R.id.buttonTodaysCalories);
		CalorieHistoryButton = (Button) getView().findViewById(R.id.buttonCalorieHistory);
		
		// The two buttons get their own listeners, so the shared onClick switch handles only the
		// info views.
		TodaysCaloriesButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				EnterCalories();
			}
		});
		
		CalorieHistoryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CalorieHistory();
			}
		});
	}
	
	/**
	 * Opens the calorie entry screen; when the user returns, onResume recomputes the figures shown
	 * here.
	 */
	private void EnterCalories()	{
		Intent intent = new Intent(getActivity(), EnterCalories.class);

		startActivity(intent);
	}
	
	/**
	 * Shows protein, carbs and fats from Calc as whole grams with a "g" suffix, for example 152.4
	 * becomes "152g".
	 */
	private void setMacros()	{
		carbs = Calc.getCarbs();
		protein = Calc.getProtein();
		fats = Calc.getFats();
		
		TextView TextFats = (TextView) getView().findViewById(R.id.tvFats);
		DecimalFormat df = new DecimalFormat("###,###,###");
		TextView TextProtein = (TextView) getView().findViewById(R.id.tvProtein);
		TextView TextCarbs = (TextView) getView().findViewById(R.id.tvCarbs);
		getActivity().getString(R.string.grams);
		
		TextFats.setText(df.format(fats) + "g");
		TextProtein.setText(df.format(protein) + "g");
		TextCarbs.setText(df.format(carbs) + "g");
		
	}
	
	/**
	 * Reads RMR, BMR and the daily calorie intake from Calc, keeps them in fields and shows them
	 * as whole numbers with grouping.
	 */
	private void setRMRBMRandCalorieIntake()	{
		TextView TextRMR = (TextView) getView().findViewById(R.id.tvRMR);
		TextView TextBMR = (TextView) getView().findViewById(R.id.tvBMR);
		TextView TextCalorieIntake = (TextView) getView().findViewById(R.id.tvCalorieIntake);
		DecimalFormat df = new DecimalFormat("###,###,###");
		
		RMR = Calc.getRMR();
		BMR = Calc.getBMR();
		calorieIntake = Calc.getCalorieIntake();
		
		TextRMR.setText(df.format(RMR));
		TextBMR.setText(df.format(BMR));
		TextCalorieIntake.setText(df.format(calorieIntake));
		
	}
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
	        // Only the Up (home) item is handled: it opens MainActivity with CLEAR_TOP and
	        // NEW_TASK, so an existing MainActivity is brought forward and the activities above it
	        // are cleared.
	        switch (item.getItemId())
	        {
	            case android.R.id.home:
	                Intent parentActivityIntent = new Intent(getActivity(), MainActivity.class);

	                parentActivityIntent.addFlags(
	                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
	                        Intent.FLAG_ACTIVITY_NEW_TASK);

	                getActivity().startActivity(parentActivityIntent);
	                break;
	        }

	        // Returns true for every item, including ones not matched above, so the menu event
	        // counts as handled here.
	        return true;
	    }
	 
	 public void CalorieHistory() {
		 
		 // If there is no calorie data then show NeedCalData, else go to CalorieHistory
		DataBase db = new DataBase(getActivity());
		Cursor cursor = null;
		// The row count decides the target: one or more stored calorie rows opens the history, and
		// zero opens the screen asking for data.
		cursor = db.queryAllCalories();
		if (cursor.getCount() > 0)
		{ 
		 Intent intent = new Intent(getActivity(), CalorieHistory.class);
		 getActivity().startActivity(intent);
		} 
		else    {
		Intent intent = new Intent(getActivity(), NeedCalData.class);
		 getActivity().startActivity(intent);
				 } 
		// startActivity only queues the launch, so the cursor and database can be closed right
		// after it.
		cursor.close();
		db.close();
 
	}

	/**
	 * Shows how many calories were eaten today and stores the calories-to-target value in
	 * caloriesLeftToTarget.
	 */
	public void getCaloriesToday()	{
		caloriesLeftToTarget = Calc.getCaloriesToTarget();
		TextView TextActualCalsToday = (TextView) getView().findViewById(R.id.tvActualCalsToday);
		DecimalFormat df = new DecimalFormat("###,###,###");
		// Calc is replaced before the eaten total is read, while getCaloriesToTarget above used
		// the previous instance.
		Calc = new Calculations(getActivity());
		// The value from Calc is converted with Double.valueOf so the shared number formatting can
		// round it.
		caloriesEatenTodayDouble = Double.valueOf(Calc.getCaloriesEatenToday());
		
		TextActualCalsToday.setText(df.format(caloriesEatenTodayDouble));
		
		}
	
	 /**
	  * Writes calorieDifferenceTodayDouble as today's total: if the newest row is dated today,
	  * that row is updated by its _id; otherwise a new row is inserted into tbl_Cals. For example,
	  * when the newest row is from an earlier day, a fresh row with today's date is added.
	  */
	 public void caloriesToday()	{
		 // Uses the device's default time zone and the MM/dd/yyyy pattern, which must match the
		 // format stored in calorieDate for the comparison below to match.
		 String timeStamp = new SimpleDateFormat("MM/dd/yyyy").format( new Date());
		   DataBase db = new DataBase(getActivity());
		   String dateTodayFromDB = null;
			ContentValues values = new ContentValues();
		   String id = null;
		   
		   try	{
			Cursor cursor = null;
			cursor = db.queryMaxIDWithCal();  // Selects max _id in db
						// The loop keeps the values of the last row read, which is the newest one
						// by _id.
						while( cursor.moveToNext() )	{// While there is data, repeat loop
							dateTodayFromDB = cursor.getString(cursor.getColumnIndex("calorieDate"));
							id = cursor.getString(cursor.getColumnIndex("_id"));

							}
			}
		   
				catch (Exception e)	{
					e.printStackTrace();
				}
		   
		   // If the query failed, dateTodayFromDB is still null, so this check is false and the
		   // insert branch runs.
		   if (timeStamp.equals(dateTodayFromDB))
		   {
		        values.put("calories", calorieDifferenceTodayDouble);
		        values.put("calorieDate", timeStamp);
		        db.updateCalTable(values, id);
		    } else {
		    	try	{
		        values.put("calories", calorieDifferenceTodayDouble);
		        values.put("calorieDate", timeStamp);
		        db.insertCalories(values, "tbl_Cals");
		    	}
		    	catch (Exception e)	{
				e.printStackTrace();
			}
		    }
	   db.close();
	}	
					
				 /**
				  * Every matching case puts a string resource under the "desc" key and opens
				  * GenericDialog with it. Each row and its icon with the "i" suffix show the same
				  * text. Clicks on any other view ID do nothing.
				  */
				 @Override
				public void onClick(View v) {
						Bundle b = new Bundle();		
					switch (v.getId()) {
					
					case R.id.ivInfoCaloriesPerMeal: 
						b.putString("desc", getActivity().getString(R.string.caloriesPerMeal));   // This pulls the text from strings.xml
					    Intent intent = new Intent(getActivity(), GenericDialog.class);
					    intent.putExtras(b);
					    getActivity().startActivity(intent);
					    break;
					    
					case R.id.ivInfoTodaysCalories:
						b.putString("desc", getActivity().getString(R.string.todaysCalories));   // This pulls the text from strings.xml
					    Intent intent2 = new Intent(getActivity(), GenericDialog.class);
					    intent2.putExtras(b);
					    getActivity().startActivity(intent2);
					    break;
					    
					case R.id.ivInfoProtein:
						b.putString("desc", getActivity().getString(R.string.protein));   // This pulls the text from strings.xml
					    Intent intent3 = new Intent(getActivity(), GenericDialog.class);
					    intent3.putExtras(b);
					    getActivity().startActivity(intent3);
					    break;
					    
					case R.id.ivInfoCarbs:
						b.putString("desc", getActivity().getString(R.string.carbs));   // This pulls the text from strings.xml
					    Intent intent4 = new Intent(getActivity(), GenericDialog.class);
					    intent4.putExtras(b);
					    getActivity().startActivity(intent4);
					    break;
					    
					case R.id.ivInfoFats:
						b.putString("desc", getActivity().getString(R.string.fats));   // This pulls the text from strings.xml
					    Intent intent5 = new Intent(getActivity(), GenericDialog.class);
					    intent5.putExtras(b);
					    getActivity().startActivity(intent5);
					    break;
					    
					case R.id.ivInfoTodaysCaloriesi:
						b.putString("desc", getActivity().getString(R.string.todaysCalories));   // This pulls the text from strings.xml
					    Intent intent6 = new Intent(getActivity(), GenericDialog.class);
					    intent6.putExtras(b);
					    getActivity().startActivity(intent6);
					    break;
					    
					case R.id.ivInfoTotalCaloriesToTarget:
						b.putString("desc", getActivity().getString(R.string.totalCaloriesToTarget));   // This pulls the text from strings.xml
					    Intent intent7 = new Intent(getActivity(), GenericDialog.class);
					    intent7.putExtras(b);
					    getActivity().startActivity(intent7);
					    break;
					    
					case R.id.ivInfoTotalCaloriesToTargeti:
						b.putString("desc", getActivity().getString(R.string.totalCaloriesToTarget));   // This pulls the text from strings.xml
					    Intent intent8 = new Intent(getActivity(), GenericDialog.class);
					    intent8.putExtras(b);
					    getActivity().startActivity(intent8);
					    break;
					    
					case R.id.ivInfoOverOrUnderCalFrag:
						b.putString("desc", getActivity().getString(R.string.overOrUnderCalories));   // This pulls the text from strings.xml
					    Intent intent9 = new Intent(getActivity(), GenericDialog.class);
					    intent9.putExtras(b);
					    getActivity().startActivity(intent9);
					    break;
					    
					case R.id.ivInfoOverOrUnderCalFragi:
						b.putString("desc", getActivity().getString(R.string.overOrUnderCalories));   // This pulls the text from strings.xml
					    Intent intent10 = new Intent(getActivity(), GenericDialog.class);
					    intent10.putExtras(b);
					    getActivity().startActivity(intent10);
					    break;
					    
					case R.id.ivInfoProteini:
						b.putString("desc", getActivity().getString(R.string.protein));   // This pulls the text from strings.xml
					    Intent intent11 = new Intent(getActivity(), GenericDialog.class);
					    intent11.putExtras(b);
					    getActivity().startActivity(intent11);
					    break;
					    
					case R.id.ivInfoCarbsi:
						b.putString("desc", getActivity().getString(R.string.carbs));   // This pulls the text from strings.xml
					    Intent intent12 = new Intent(getActivity(), GenericDialog.class);
					    intent12.putExtras(b);
					    getActivity().startActivity(intent12);
					    break;
					    
					case R.id.ivInfoFatsi:
						b.putString("desc", getActivity().getString(R.string.fats));   // This pulls the text from strings.xml
					    Intent intent13 = new Intent(getActivity(), GenericDialog.class);
					    intent13.putExtras(b);
					    getActivity().startActivity(intent13);
					    break;
					    
					case R.id.ivInfoRMR:
						b.putString("desc", getActivity().getString(R.string.rmr));   // This pulls the text from strings.xml
					    Intent intent14 = new Intent(getActivity(), GenericDialog.class);
					    intent14.putExtras(b);
					    getActivity().startActivity(intent14);
					    break;
					    
					case R.id.ivInfoRMRi:
						b.putString("desc", getActivity().getString(R.string.rmr));   // This pulls the text from strings.xml
					    Intent intent15 = new Intent(getActivity(), GenericDialog.class);
					    intent15.putExtras(b);
					    getActivity().startActivity(intent15);
					    break;
					    
					case R.id.ivInfoBMR:
						b.putString("desc", getActivity().getString(R.string.bmr));   // This pulls the text from strings.xml
					    Intent intent16 = new Intent(getActivity(), GenericDialog.class);
					    intent16.putExtras(b);
					    getActivity().startActivity(intent16);
					    break;
					    
					case R.id.ivInfoBMRi:
						b.putString("desc", getActivity().getString(R.string.bmr));   // This pulls the text from strings.xml
					    Intent intent17 = new Intent(getActivity(), GenericDialog.class);
					    intent17.putExtras(b);
					    getActivity().startActivity(intent17);
					    break;
					    
					}	
				    }
				 
				 @Override
				public void onResume() {
					super.onResume();
					// Runs the setup again with no saved state, which refreshes every figure after
					// the user comes back from the entry or history screens.
					onActivityCreated(null);
				}

	/**
	 * Shows today's stored daily total minus calorieIntake, rounded. For example, 2300 stored
	 * against 2000 gives "You are over by:" 300, and 1800 gives "You are under by:" -200. When the
	 * newest row is from an earlier day, nothing is eaten today and the result is -calorieIntake.
	 */
	public void caloriesOverOrUnder()	{
		
		String timeStamp = new SimpleDateFormat("MM/dd/yyyy").format( new Date());
		   Double caloriesFromDB = 0.0;
		   Double caloriesForDate = 0.0;
		   
		   DataBase db = new DataBase(getActivity());
		   String dateTodayFromDB = null;
			ContentValues values = new ContentValues();
		   String id = null;
		   
		   try	{
			Cursor cursor = null;
			cursor = db.queryMaxIDWithCal();  // Selects max _id in db
						while( cursor.moveToNext() )	{// While there is data, repeat loop
							dateTodayFromDB = cursor.getString(cursor.getColumnIndex("calorieDate"));
							id = cursor.getString(cursor.getColumnIndex("_id"));
							// The calories column is read as text and parsed. If parsing throws,
							// the catch below leaves caloriesFromDB at its last value, 0.0 if this
							// is the first row, so a row dated today then yields -calorieIntake.
							caloriesFromDB = Double.valueOf(cursor.getString(cursor.getColumnIndex("calories")));

							}
			cursor.close();
			}
		   
				catch (Exception e)	{
					e.printStackTrace();
				}
		   
		   Long caloriesOverOrUnderLong;
		   // Only a newest row dated today counts; with no rows, or a failed query,
		   // dateTodayFromDB is null and the else branch applies.
		   if (timeStamp.equals(dateTodayFromDB))
		   {
		        // Math.round returns a long, so for example 2000.4 - 2000 gives 0 and shows "On
		        // target!".
		        caloriesOverOrUnderLong = Math.round(caloriesFromDB - calorieIntake);

		    } else {
		    	 caloriesOverOrUnderLong = Math.round(0 - calorieIntake);
		   
		    }
		   db.close();
		   TextView tvOverOrUnderExp = (TextView) getView().findViewById(R.id.tvOverOrUnderExplanation);
		   TextView tvOverOrUnder = (TextView) getView().findViewById(R.id.tvCaloriesOverOrUnder);
		   
		   // Formats with the df field, so the sign is kept and large values get grouping
		   // separators.
		   String caloriesOverOrUnderString = df.format(caloriesOverOrUnderLong);

	        // At most one of these three checks is true, so exactly one label is set for any
	        // value.
	        if (caloriesOverOrUnderLong > 0){
	        	tvOverOrUnderExp.setText("You are over by:");
	            tvOverOrUnder.setText(caloriesOverOrUnderString);
	        } 
	        if (caloriesOverOrUnderLong < 0){
	        	tvOverOrUnderExp.setText("You are under by:");
	            tvOverOrUnder.setText(caloriesOverOrUnderString);
	        } 
	        if (caloriesOverOrUnderLong == 0){
	            tvOverOrUnderExp.setText("On target!");
	            tvOverOrUnder.setText(caloriesOverOrUnderString);
	        } 
	 
	        DecimalFormat df = new DecimalFormat("###,###,###");
		
	}
	
}
