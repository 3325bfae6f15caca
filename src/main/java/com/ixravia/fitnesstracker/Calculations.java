/*
 * Turns a user's stored profile and logged records, all read through DataBase, into fitness
 * figures. These include resting and activity-adjusted metabolic rate, a daily calorie target with
 * macros, BMI and waist-to-height ratio with labels, calories and days left to a goal weight, and
 * averages of eaten and burned calories. The constructors load the profile into fields with
 * getDBVariables, compute RMR once from those fields, then read the unit choice again. The unit
 * choice lives in standardString and metricString as "1" or other text, and most methods branch on
 * it, so it must be loaded before they run. getCalorieIntake fills the shared calorieIntake and
 * calAdjustmentPerDay fields, which other methods read after calling it.
 */
package com.ixravia.fitnesstracker;

import android.content.Context;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Calculations  {

	private Context _context;                      
	/**
	 * Fixed when the object is created, in MM/dd/yyyy form; it is matched against the newest
	 * calorie entry's date to find today's intake, so an instance kept past midnight still treats
	 * the earlier day as today.
	 */
	String timeStamp = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
	/**
	 * Starts at 2 and is set by getStandardOrMetric to 1 for standard or 0 for metric;
	 * getCurrentWeight returns weightStandard only for 1, so the starting 2 reads as metric.
	 */
	int standardormetric = 2;
	private int age = 0,                   //age in years
				gender = 0,                //male = 0, female = 1
				weightStandard,            //current weight
				weightMetric,
				waistInches = 0,
				waistCm = 0,
				weightGoal,				   //target/goal weight
				heightFeet = 0, 				//height - feet portion
				heightInches = 0,               //height - inches portions
				heightMetric = 0,               //height in cm
				activityLevel = 0, 			//activity level of user (0-4)
				mealsPerDay, 				//how many meals a day does user want to eat?
			lbsPerWeek = 0, 			// which of 5 calorie options is picked
		kgPerWeek = 0,
		kgsToGoal = 0,
		heightFinal;	
	EditText caloriesEatenToday, 		// calories eaten today by user
			caloriesBurnedToday; 		// calories burned by exercise today
	TextView calorieDifference;
	/**
	 * Set by getDBVariables from the unit strings; if both strings are "1", metric wins because it
	 * is checked second.
	 */
	private boolean standard, 
				metric, 
				lbs,
				kg;
	private double kgsLeftToTarget = 0,
				activityLevelMultiplier = 1,
				caloriesPerMeal,
				calorieIntake = 0,
				calAdjustmentPerDay = 0,
				caloriesLeftToTarget = 0; 	// calories left to reach goal weight
	private String firstWeightEver,
                    overOrUnder;
	/**
	 * Signed calorie distance to the goal, kept before getCaloriesToTarget takes the absolute
	 * value.
	 */
	private Double overOrUnderNumber;
	EditText weightToday;
	public String standardString,
				metricString;
	
	// A decimal point whatever the device language: getBMINumber reads this text back with parseDouble.
	DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * RMR is computed only in the constructors, so getBMR and everything built on it use the
     * profile as it was loaded at construction.
     */
    private double RMR =0,
            BMR =0,
            BMI =0,
            WTH =0,
            averageCalsOverOrUnderPerDay =0;

    private String weightTodayString;

    private String _BMIExplanation;

    /**
     * Order matters: getDBVariables loads the unit strings and profile that getRMRPrivate reads,
     * and getStandardOrMetric then sets standardormetric for getCurrentWeight.
     */
    public Calculations(Context context) {
        _context = context;
        getDBVariables();
        getRMRPrivate();
        getStandardOrMetric();
    }

	/**
	 * The passed weight replaces the stored one in both unit fields before RMR is computed, so RMR
	 * reflects that weight rather than the last logged one.
	 */
	public Calculations(Context context, int _weight) {
		_context = context;
		getDBVariables();
		weightStandard = _weight;
		weightMetric = _weight;
		getRMRPrivate();
        getStandardOrMetric();
	}


	/**
	 * Any standardString other than "1" is treated as metric, including the "0" that
	 * getDBVariables sets when no unit row exists.
	 */
	public int getLbsorKgsPerWeekToDiffer(){                //returns lbs or kg per week depending on the selected unit system
		int returnint;
		if (standardString.equals("1"))
				returnint = lbsPerWeek;
			else
				returnint = kgPerWeek;
				
		return returnint;
	}
	
    /**
     * Levels map to 0, 1, 3, 6 and 14 workouts; an unlisted level needs 0. The result goes
     * negative once the week's count passes the requirement: level 2 with 5 workouts logged gives
     * -2.
     */
    public int getAdjustExercisePerWeek(){      //gets 2 integers - required workouts and workouts this week. returns remaining workouts for the week
    	DataBase db = new DataBase(_context);
    	String workoutsThisWeekStr = db.queryWorkoutsThisWeek();
    	int workoutsThisWeek = Integer.parseInt(workoutsThisWeekStr);
    	int workoutsRequired=0;
		switch(activityLevel){
	        case 0:
	        	workoutsRequired = 0;
	        	break;
	        case 1:
	        	workoutsRequired = 1;
	        	break;
	        case 2:
	        	workoutsRequired = 3;
	        	break;
	        case 3:
	        	workoutsRequired = 6;
	        	break;
	        case 4:
	        	workoutsRequired = 14;
	        	break;
	    }
    	return workoutsRequired - workoutsThisWeek;
    }
    
    /**
     * For example, an intake of 2200 and a running total of 300 gives 1900 to eat today; a
     * negative total raises the target.
     */
    public long getAdjustCalsPerDay(){			//gets average cals over/under and calorie intake. Subtracts and returns that difference as calories to eat per day
    	getCalorieIntake();
    	long overOrUnder = getAverageCalsOverOrUnderTotal();
    		return Math.round(calorieIntake - overOrUnder);
    	}
    
    /**
     * Estimates calories per workout from the user's age, weight, gender and a heart rate assumed
     * from activity level, scaled by the average logged workout value.
     */
    public Long getAverageCalsBurnedByWorkouts(){				//calculate average calories burned by workouts
    	Double averageCalsBurned = 0.0;
    	Double averageTime = 0.0;
    	DataBase db = new DataBase(_context);
    	int count = 0;
    	int sum = 0;
    	Cursor cursor = db.queryAllWorkouts();
    	// At least one slot, so an empty table gives a single zero entry and an average of 0 with
    	// no division by zero.
    	int[] workouts = new int[Math.max(1, cursor.getCount())];
    	if (cursor != null) 
			try {
		   		// A non-numeric entry ends the loop through the catch; the slots after it stay 0
		   		// but still count in the divisor.
		   		while (cursor.moveToNext()) {
		   			workouts[count] = Integer.parseInt(cursor.getString(cursor.
		   					getColumnIndex("workoutToday")));
		   			count ++;
		   		}
			}catch(Exception e){
				e.printStackTrace();
			}	

    	if (workouts != null){
			for(int i=0; i<workouts.length; i++)
				sum += workouts[i];
			// Integer division happens before the conversion, so the average is truncated: entries
			// 45 and 50 give 95 / 2 = 47, not 47.5.
			averageTime = Double.parseDouble(String.valueOf(sum / (workouts.length)));
		}
		
		if ((workouts == null) || (cursor == null)) 
			averageTime = 0.0;
		
		double heartRate = 0;
		// Heart rate is assumed to rise by 10 per activity level, from 130 to 170; an unlisted
		// level leaves 0.
		switch(activityLevel){
		case 0:
			heartRate = 130;
			break;
		case 1:
			heartRate = 140;
			break;
		case 2:
			heartRate = 150;
			break;
		case 3:
			heartRate = 160;
			break;
		case 4:
			heartRate = 170;
			break;
		}
		// weightStandard is used in both unit systems; 4.184 is the kilojoules-per-calorie factor.
		// A gender other than 0 or 1 matches neither formula and returns 0.
		if (gender == 0)
			averageCalsBurned = (0.2017*age - 0.09036*weightStandard + 0.6309*heartRate - 55.0969)*(averageTime/4.184);
		if (gender == 1)
			averageCalsBurned = (0.074*age - 0.05741*weightStandard + 0.4472*heartRate - 20.4022)*(averageTime/4.184);
		return Math.round(averageCalsBurned);
    	
    }

	/**
	 * Positive means the user has on average eaten below target, after subtracting the average
	 * calories burned by workouts.
	 */
	public Long getAverageCalsOverOrUnderTotal(){
		return getAverageCalsOverOrUnderPerDay() - getAverageCalsBurnedByWorkouts();
	}
	
	/**
	 * Reloads the profile first because the unit choice may have changed since construction, then
	 * refreshes calAdjustmentPerDay through getCalorieIntake.
	 */
	public String getDateGoalAchievedFollowingGuidelines(){          //estimate the date the goal weight is reached with the current daily adjustment
		getDBVariables();											//set standard and metric strings in case switch occurred
		getCalorieIntake();
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
		double caloriesToTarget = getCaloriesToTarget();
		double lbsDifference = Math.abs(weightStandard-weightGoal);
		String date;
		if (lbsDifference != 0){										//if lbs to target isn't 0 (ie: not on target)
			double caloriesLeft = caloriesToTarget;
				int daysLeft = 0;
				
				// Counts whole days, rounding up: 35000 calories at 500 a day gives 70 days, 35001
				// gives 71. With no daily adjustment the loop does not run and the date is today.
				while (caloriesLeft > 0 && calAdjustmentPerDay > 0){
					caloriesLeft -= calAdjustmentPerDay;
					daysLeft++;
				}
				Calendar cal = GregorianCalendar.getInstance();
				cal.setTime(new Date());
				cal.add(Calendar.DAY_OF_YEAR, daysLeft);
				Date dateAchieved = cal.getTime();
				date = df.format(dateAchieved);
		}
		else
			date = timeStamp;
		return date;
	}
	
	/**
	 * Same reading pattern as the workout average: an empty table averages 0, and the integer
	 * division truncates before rounding.
	 */
	public Long getAverageCalsPerDayEaten(){				//average calories eaten per day
		Double averageCalsPerDay = 0.0;
		DataBase db = new DataBase(_context);
		int count = 0;
    	int sum = 0;
    	Cursor cursor = db.queryAllCalories();
    	int[] calories = new int[Math.max(1, cursor.getCount())];
    	if (cursor != null) 
			try {
		   		while (cursor.moveToNext()) {
		   			calories[count] = Integer.parseInt(cursor.getString(cursor.
		   					getColumnIndex("calories")));
		   			count ++;
		   		}
			}catch(Exception e){
				e.printStackTrace();
			}	

    	if (calories != null){
			for(int i=0; i<calories.length; i++)
				sum += calories[i];
			averageCalsPerDay = Double.parseDouble(String.valueOf(sum / (calories.length)));
		}
		
		if (calories == null) 
			averageCalsPerDay = 0.0;
		
		return Math.round(averageCalsPerDay);
	   	
	}

    /**
     * Averages intake target minus calories eaten over all calorie entries: a target of 2000 with
     * entries 1800 and 2300 gives (200 − 300) / 2 = −50. This also stores the current target in
     * calorieIntake.
     */
    public Long getAverageCalsOverOrUnderPerDay(){				//calculate average calories over or under each day
		calorieIntake = getCalorieIntake();
		DataBase db = new DataBase(_context);
		int count = 0;
    	Cursor cursor = db.queryAllCalories();
    	int[] calories = new int[Math.max(1, cursor.getCount())];
    	if (cursor != null) 
			try {
		   		while (cursor.moveToNext()) {
		   			calories[count] = Integer.parseInt(cursor.getString(cursor.
		   					getColumnIndex("calories")));
		   			count ++;
		   		}
			}catch(Exception e){
				e.printStackTrace();
			}	

    	Double sum;
    	if (cursor != null) {
            // calories always has at least one slot, so index 0 exists even for an empty table.
            // sum is a Double, so this division is not truncated.
            sum = calorieIntake - calories[0];

            for (int i = 1; i < calories.length; i++)
                sum += calorieIntake - calories[i];

            if (calories != null) {
                averageCalsOverOrUnderPerDay = Double.parseDouble(String.valueOf(sum / (calories.length)));
            }
        }
    		
		// With no entries, the single zero slot would otherwise report the whole target as the
		// average, so count 0 forces 0.
		if (cursor == null || count == 0) 
			averageCalsOverOrUnderPerDay = 0.0;
		
		return Math.round(averageCalsOverOrUnderPerDay);
	}
	
	/**
	 * Loads the profile into fields. The last row of the unit table sets the unit strings, the
	 * last info row sets the profile, today's calorie entry is read if present, and the newest
	 * weight entry sets the current weight. A failed read is printed and skipped, keeping earlier
	 * values.
	 */
	private void getDBVariables() {
		   DataBase db = new DataBase(_context);
		   try{
			   Cursor cursor = db.queryAllTableStandardRecords();
		   		while (cursor.moveToNext()) {
		   			standardString = cursor.getString(cursor.getColumnIndex("standardString"));
		   			metricString = cursor.getString(cursor.getColumnIndex("metricString"));	
		   		}
		   		db.close();
		   } catch(Exception e){
			   e.printStackTrace();
		   }
		   
		   // No unit row means no profile: the strings become "0" so later equals calls have text
		   // to work on, and the numeric fields are zeroed.
		   if (standardString == null){ //check to see if either metricString or standardString is selected by user
			   standardString = "0";
			   metricString = "0";
               age = 0;
               waistCm = 0;
               activityLevel = 0;
               weightGoal = 0;
               waistInches = 0;
               heightFeet = 0;
               heightInches = 0;
               lbsPerWeek = 0;
               weightMetric = 0;
               kgPerWeek = 0;
               heightMetric = 0;

           } else if (standardString.equals("1")){	 //if standardString option chosen
               try{
                   Cursor cursor = db.queryAllTableInfoRecords();		//get the rest of the variables from db
                   while (cursor.moveToNext()) {
                       age = Integer.parseInt(cursor.getString(cursor.getColumnIndex("age")));
                       gender = Integer.parseInt(cursor.getString(cursor.getColumnIndex("gender")));
                       activityLevel = Integer.parseInt(cursor.getString(cursor.
                               getColumnIndex("activity")));
                       weightGoal = Integer.parseInt(cursor.getString(cursor.
                               getColumnIndex("weightGoal")));
                       waistInches = Integer.parseInt(cursor.getString(cursor.
                               getColumnIndex("waistInches")));
                       heightFeet = Integer.parseInt(cursor.getString(cursor.
                               getColumnIndex("heightFeet")));
                       heightInches = Integer.parseInt(cursor.getString(cursor.
                               getColumnIndex("heightInches")));
                       lbsPerWeek = Integer.parseInt(cursor.getString(cursor.
                               getColumnIndex("lbsPerWeek")));
                       mealsPerDay = Integer.parseInt(cursor.getString(cursor.
                               getColumnIndex("mealsPerDay")));


                   }
               } catch(Exception e){
                   e.printStackTrace();
               }
           } else 	if (metricString.equals("1")){	 //if metric option chosen
            try{
                Cursor cursor = db.queryAllTableInfoRecords();		//get the rest of the variables from db
                while (cursor.moveToNext()) {
                    age = Integer.parseInt(cursor.getString(cursor.getColumnIndex("age")));
                    gender = Integer.parseInt(cursor.getString(cursor.getColumnIndex("gender")));
                    activityLevel = Integer.parseInt(cursor.getString(cursor.
                            getColumnIndex("activity")));
                    weightGoal = Integer.parseInt(cursor.getString(cursor.
                            getColumnIndex("weightGoal")));
                    waistCm = Integer.parseInt(cursor.getString(cursor.
                            getColumnIndex("waistCm")));
                    weightMetric = Integer.parseInt(cursor.getString(cursor.
												getColumnIndex("weightMetric")));
                    kgPerWeek = Integer.parseInt(cursor.getString(cursor.
												getColumnIndex("kgPerWeek")));
                    heightMetric = Integer.parseInt(cursor.getString(cursor.
												getColumnIndex("heightMetric")));
                    mealsPerDay = Integer.parseInt(cursor.getString(cursor.
												getColumnIndex("mealsPerDay")));

                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
		   try{
			   Cursor cursor = db.queryMaxIDWithCal();									//get current max calorie list item from database
			   // Only the newest calorie entry is checked; if it is not dated today,
			   // caloriesEatenTodayString stays null and getCaloriesEatenToday reports "0".
			   if (cursor.moveToNext() && timeStamp.equals(cursor.getString(cursor.getColumnIndex("calorieDate")))){
				   caloriesEatenTodayString = cursor.getString(cursor.getColumnIndex("calories"));
			   }
		   } catch(Exception e){
			   e.printStackTrace();
		   }
		   db.close();
		   kgsToGoal = Math.abs(weightMetric - weightGoal);
		  // Total height in inches: 5 feet 10 gives 70. It stays 0 for metric users, whose height
		  // is in heightMetric.
		  heightFinal = ((heightFeet*12) + heightInches);
		   
		   if (standardString.equals("1")){
			   standard = true;
			   metric = false;	
		 }
		   if (metricString.equals("1")){
		   	   metric = true;
		   	   standard = false;
		   }
		   
		   try{
			   String tempWeight;
			   Cursor cursor = db.queryMaxIDWithWeight();					//get current max weight list item from database
			   while (cursor.moveToNext()) {
		   			tempWeight = cursor.getString(cursor.getColumnIndex("weight"));
		   			// Only the leading digits become the whole-unit weight: three when the stored
		   			// text is six characters long (five in metric), otherwise two. Text with
		   			// non-digits in those places throws, which the catch absorbs.
		   			if (standardString.equals("1")) {
		   				if (tempWeight.length() == 6){
		   					weightStandard =  Integer.parseInt(tempWeight.substring(0, 3));
		   				} else {
		   					weightStandard =  Integer.parseInt(tempWeight.substring(0, 2));
		   				}	  				
		   			} else {
		   				if (tempWeight.length() == 5){
		   					weightStandard =  Integer.parseInt(tempWeight.substring(0, 3));
		   				} else {
		   					weightStandard =  Integer.parseInt(tempWeight.substring(0, 2));
		   				}
		   				// In metric the parsed value also stays in weightStandard, so methods that
		   				// read weightStandard get the kilogram figure.
		   				weightMetric = weightStandard;
		   			}
		   		}   
		   } catch(Exception e){
			   e.printStackTrace();
		   }
	}
	
	public String getCaloriesEatenToday(){
        // Returns "0" when no calorie entry was found for today.
        if (caloriesEatenTodayString == null)
            caloriesEatenTodayString = "0";
        return caloriesEatenTodayString;
    }
	
	/**
	 * The flag is set just before the check, so the result always comes from
	 * getLbsorKgsPerWeekToDiffer.
	 */
	public int getLbsOrKgToDifferMonthly(){
		standard = true;
		int lbsOrKgDifferMonthly = 0;
		// A month is taken as 4 weeks, so a rate of -2 lbs or kg a week gives 8, in the plan's unit.
		if (standard)
			lbsOrKgDifferMonthly = Math.abs(getLbsorKgsPerWeekToDiffer() * 4);
		return lbsOrKgDifferMonthly;
	}
	
	/**
	 * Recomputes the target so the label matches the current weight and goal.
	 */
	public String getOverOrUnder(){
		getCaloriesToTarget();
		return overOrUnder;
	}

	public Double getOverOrUnderNumber(){
		getCaloriesToTarget();
		return overOrUnderNumber;
	}

	/**
	 * Uses 3500 calories per pound; kilograms are converted to pounds first. For 80 kg with a 75
	 * kg goal: 5 × 2.20462262 × 3500 ≈ 38581. If neither unit string is "1", the previous value is
	 * reused.
	 */
	public double getCaloriesToTarget(){
		
		if (standardString.equals("1"))
			caloriesLeftToTarget = (weightStandard-weightGoal)*3500;
		else if (metricString.equals("1"))
			caloriesLeftToTarget = (weightMetric-weightGoal) * 2.20462262 * 3500;
		
		overOrUnderNumber = caloriesLeftToTarget;

		if (caloriesLeftToTarget < 0) 
			overOrUnder = "Under";
		if (caloriesLeftToTarget > 0)
			overOrUnder = "Over";
		if (caloriesLeftToTarget == 0)
			overOrUnder = "On Target";
		caloriesLeftToTarget = Math.abs(caloriesLeftToTarget);
		return caloriesLeftToTarget;
	}
	
	/**
	 * For example, 2400 calories over 3 meals gives 800. A mealsPerDay of 0, as when no unit was
	 * chosen, gives an infinite or NaN result from double division.
	 */
	public double getCaloriesPerMeal(){
		getCalorieIntake();
		caloriesPerMeal = calorieIntake/(double)mealsPerDay;
		return caloriesPerMeal;
	}
	
	public int getCurrentWeight(){
		int weight;
		if (standardormetric == 1)
			weight = weightStandard;
		else 
			weight = weightMetric;
		return weight;
	}
	
	public String getBMIExplanation(){
		getBMINumber();
		return _BMIExplanation;
	}
	
	public double getBMINumber(){
		if (standardString.equals("1")){									//if using standard stats
			// 180 lb at 70 in gives 18000 / 4900 × 703 / 100 ≈ 25.8.
			int heightSquared = heightFinal*heightFinal;
			double weightTimes100 = weightStandard * 100;
			BMI = (weightTimes100 / heightSquared) * 703 / 100;		
			BMI = Double.parseDouble(df.format(BMI));
		} else{ 														//if using metric stats
			// Height in decimetres: 175 cm gives 17.5, and 70 kg then 70 / 3.0625 ≈ 22.9.
			double heightDecimetres = heightMetric/10.0;
			double heightSquared = heightDecimetres*heightDecimetres;
			BMI = weightMetric/(heightSquared/100);
			BMI = Double.parseDouble(df.format(BMI));
		}
		String BMI1 = "Under Normal Range";
		String BMI2 = "Under Normal Range";
		String BMI3 = "Under Normal Range";
		String BMI4 = "Normal";
		String BMI5 = "Over Normal Range";
		String BMI6 = "Over Normal Range";
		String BMI7 = "Over Normal Range";
		String BMI8 = "Over Normal Range";
		String BMIEmpty = "Error";
		
		// Bands are tested in ascending order; only a NaN BMI fails every test and gets "Error".
		if (BMI<15){
			_BMIExplanation = BMI1;
		}else if (BMI>=15 && BMI<16){
			_BMIExplanation = BMI2;
		}else if (BMI>=16 && BMI<18.5){
			_BMIExplanation = BMI3;
		}else if (BMI>=18.5 && BMI<25){
			_BMIExplanation = BMI4;
		}else if (BMI>=25 && BMI<30){
			_BMIExplanation = BMI5;
		}else if (BMI>=30 && BMI<35){
			_BMIExplanation = BMI6;
		}else if (BMI>=35 && BMI<40){
			_BMIExplanation = BMI7;
		}else if (BMI>=40){
			_BMIExplanation = BMI8;
		}else{
			_BMIExplanation = BMIEmpty;
		}
		
		return BMI;
	}

	/**
	 * Integer arithmetic: a 34 inch waist and 70 inch height give 3400 / 70 = 48, stored as 48.0.
	 * A height of 0 throws ArithmeticException, and with neither unit string "1" the previous
	 * value is returned.
	 */
	public double getWTHNumber(){
		if (standardString.equals("1")){
			WTH = waistInches*100/heightFinal;
		}
		else if (metricString.equals("1")){
			WTH = waistCm*100/heightMetric;	
		}					
		return WTH;
	}
	
	/**
	 * The bands differ by gender; a gender other than 0 or 1 matches neither block and returns
	 * null.
	 */
	public String getWTHExplanation(){								//identify which guideline WTH ratio fits into 
		getWTHNumber();
		String WTHExplanation = null,
			   WTH1 = "Underweight",
			   WTH2 = "Underweight",
			   WTH3 = "Healthy",
			   WTH4 = "Overweight",
			   WTH5 = "Overweight",
			   WTH6 = "Overweight";
		
		if (gender == 0){	
			if (WTH<35.0)
				WTHExplanation = WTH1;
			else if (WTH>=35.0 && WTH<43.0)
				WTHExplanation = WTH2;
			else if (WTH>=43.0 && WTH<53.0)
				WTHExplanation = WTH3;
			else if (WTH>=53.0 && WTH<58.0)
				WTHExplanation = WTH4;
			else if (WTH>=58.0 && WTH<63.0)
				WTHExplanation = WTH5;
			else if (WTH>=63.0)
				WTHExplanation = WTH6;
			else WTHExplanation = "error";
		} 
		if (gender == 1){	
			if (WTH<35.0)
				WTHExplanation = WTH1;
			else if (WTH>=35.0 && WTH<42.0)
				WTHExplanation = WTH2;
			else if (WTH>=42.0 && WTH<49.0)
				WTHExplanation = WTH3;
			else if (WTH>=49.0 && WTH<54.0)
				WTHExplanation = WTH4;
			else if (WTH>=54.0 && WTH<58.0)
				WTHExplanation = WTH5;
			else if (WTH>=58.0)
				WTHExplanation = WTH6;
			else WTHExplanation = "error";
		}
		
		return WTHExplanation;
	}
	public int getTargetWeight(){
		return weightGoal;
	}

	/**
	 * Whole kilograms, from the values loaded by getDBVariables or passed to the constructor.
	 */
	public double getKgsLeftToTarget(){
		kgsLeftToTarget = Math.abs(weightMetric-weightGoal);
		return kgsLeftToTarget;
	}
	
	public int getLbsLeftToTarget(){
		lbsLeftToTarget = Math.abs(weightStandard-weightGoal);
		return lbsLeftToTarget;
	}
	
	private int lbsLeftToTarget = 0;
	
	/**
	 * The two checks are independent; when neither string is "1", RMR stays 0 and so do BMR and
	 * the calorie target.
	 */
	private void getRMRPrivate(){    //compute RMR for the selected unit system
		
		if (standardString.equals("1"))
			getRMRStandard();
		if (metricString.equals("1"))
			getRMRMetric();

	}
	
	public double getRMR(){
		return RMR;
	}
	/**
	 * Takes weight in kilograms and height in centimetres; any gender other than 0 uses the female
	 * formula.
	 */
	private void getRMRMetric(){               //get Resting Metabolic Rate
		if (gender == 0){               //if male				
			RMR = 66 + (13.7*weightMetric) + heightMetric*5 - 6.8*age;
		} else{                        //if female
				RMR = 655 + 9.6*weightMetric + 1.8*heightMetric - 4.7*age;
		}
	} 	
	
	/**
	 * Takes pounds and total inches from heightFinal; a gender other than 0 or 1 leaves RMR
	 * unchanged.
	 */
	private void getRMRStandard(){               //get Resting Metabolic Rate
		switch(gender){
           
        case 0: 
			double tempMath = 66 + 6.23*weightStandard;
			tempMath += (12.7* heightFinal);
			tempMath -= 6.8*age;
			RMR =  tempMath;
			break;             
        case 1: 
			RMR = 655 + (4.35*weightStandard) + (heightFinal*4.7) -(age*4.7);
			break;
        }
	} 

	/**
	 * For example, an RMR of 1700 at level 2 gives 1700 × 1.55 = 2635.
	 */
	public double getBMR(){                  //get Basal Metabolic Rate
        //set activity level multiplier to choice of user
        switch(activityLevel){
            case 0:
                activityLevelMultiplier = 1.2;
                break;
            case 1:
                activityLevelMultiplier = 1.375;
                break;
            case 2:
                activityLevelMultiplier = 1.55;
                break;
            case 3:
                activityLevelMultiplier = 1.725;
                break;
            case 4:
                activityLevelMultiplier = 1.9;
                break;
            default:
                activityLevelMultiplier = 1;
        }

			BMR = RMR * activityLevelMultiplier;
		return BMR;
	}

	
	/**
	 * In pounds, each pound a week is 3500 / 7 = 500 calories a day. calAdjustmentPerDay is always
	 * non-negative and the sign of the rate decides whether it is added or subtracted. A pound
	 * rate outside −2 to 2 gives BMR and keeps the previous adjustment.
	 */
	public double getCalorieIntake(){					//gets user's lbsPerWeek or kgPerWeek choice and calculates their calorieIntake per day based on that information
		getBMR();
		// A kg rate is turned into pounds: 1 kg a week is 2.20462262 × 3500 / 7 ≈ 1102 calories a day.
		if (!standardString.equals("1")) {
			calAdjustmentPerDay = Math.abs(kgPerWeek) * 2.20462262 * 3500 / 7;
			calorieIntake = BMR + Math.signum(kgPerWeek) * calAdjustmentPerDay;
			return calorieIntake;
		}
		switch(lbsPerWeek){
			case -2:
				calAdjustmentPerDay = 1000.0;
				calorieIntake = BMR - calAdjustmentPerDay;
				break;
			case -1:
				calAdjustmentPerDay = 500.0;
				calorieIntake = BMR - calAdjustmentPerDay;
				break;
			case 0:
				calAdjustmentPerDay = 0.0;
				calorieIntake = BMR;
				break;
			case 1:
				calAdjustmentPerDay = 500.0;
				calorieIntake = BMR + calAdjustmentPerDay;
				break;
			case 2:
				calAdjustmentPerDay = 1000.0;
				calorieIntake = BMR + calAdjustmentPerDay;
				break;
			default:
				calorieIntake = BMR;
			}
		return calorieIntake;
	}
	
	private double protein = 0,
                   carbs = 0,
                   fats = 0;
	
	/**
	 * Splits the target into 25% fat at 9 calories a gram and 25% protein and 50% carbs at 4: 2000
	 * calories gives about 55.6 g fat, 125 g protein and 250 g carbs. With neither unit string
	 * "1", earlier values remain.
	 */
	public void getMacros(){    //calculate macro values based on calorieIntake and choice of metric/standard
		getCalorieIntake();
		if (standardString.equals("1")){
			fats = (calorieIntake * .25)/9;                          //.25 is 25%
			protein = (calorieIntake * .25)/4;
			carbs = (calorieIntake * .50)/4;                            //4 calories = 1 gram
		} else if (metricString.equals("1")){
			fats = (calorieIntake * .25)/9;                          //.25 is 25%
			protein = (calorieIntake * .25)/4;
			carbs = (calorieIntake * .50)/4;                            //4 calories = 1 gram
		}
	}
	
	/**
	 * Each macro getter recomputes all three from the current calorie target.
	 */
	public double getFats(){                            //return fats number
		getMacros();
		return fats;
	}

	public double getCarbs(){                            //return carbs number
		getMacros();
		return carbs;
	}
	
	public double getProtein(){                          			//return protein number
		getMacros();
		return protein;
	}
	
	private int weightDifferenceFromPassedWeight = 0;

	/**
	 * For example, 175 passed against a first entry of 190 gives −15. A first weight that is not a
	 * whole number makes Integer.valueOf throw.
	 */
	public int getWeightDifferenceFromPassedWeight(int passedWeight){				//difference between the passed weight and the first weight ever entered
		DataBase db = new DataBase(_context);
		 String firstWeightEver = db.queryFirstWeightEverEntered();
		 weightDifferenceFromPassedWeight = passedWeight - Integer.valueOf(firstWeightEver);
		return weightDifferenceFromPassedWeight;
	}
	
	/**
	 * The last unit row wins. With no row, the strings keep what getDBVariables set, and if
	 * neither is "1", standardormetric keeps its previous value.
	 */
	public int getStandardOrMetric(){
        DataBase db = new DataBase(_context);
			try{
				Cursor cursor = db.queryAllTableStandardRecords();
				while (cursor.moveToNext()) {
					standardString = cursor.getString(cursor.getColumnIndex("standardString"));
					metricString = cursor.getString(cursor.getColumnIndex("metricString"));
				}
				db.close();
			} catch(Exception e){
				e.printStackTrace();
			}
		
		if (standardString.equals("1"))
			standardormetric =  1;
		if (metricString.equals("1"))
			standardormetric =  0;
	return standardormetric;	
	}
    /**
     * Null until getDBVariables finds a calorie entry dated today.
     */
    private String caloriesEatenTodayString = null;

}
