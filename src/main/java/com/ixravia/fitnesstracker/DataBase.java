/*
 * Stores a fitness log in a SQLite database of five tables: weight and image entries (the main
 * table), profile info, daily calories, workouts, and a standard/metric string pair table. Each
 * public method gets a connection from the nested helper and keeps it in the shared db field. It
 * then either returns a live Cursor, which the caller reads and closes, or runs an insert, update
 * or delete. Only queryWorkoutsThisWeek and queryAverageWorkoutTime close the database themselves;
 * close() shuts the helper. Apart from the integer keys, every column is TEXT, so dates and
 * numbers are stored and matched as strings.
 */
package com.ixravia.fitnesstracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DataBase {

	
	/**
	 * Key column shared by the main, calories and workouts tables; several queries write the
	 * literal "_id" instead of this constant, so renaming it means changing those strings too.
	 */
	public static final String _id = "_id";

	public static final String _image = "image";

	public static final String _weight = "weight";
	public static final String _date = "date";
	public static final String _DBName = "FitnessTracker.db";
	/**
	 * Many queries below write "tbl_main" directly; it reaches this table because SQLite table
	 * names are case-insensitive, but it will not follow a change to this constant.
	 */
	public static final String _Tablename = "tbl_Main";
	
	public static final String _TableInfo = "tbl_Info";

	public static final String _TableWorkouts = "tbl_Workouts";
	public static final String _workoutDate = "workoutDate";

	public static final String _workoutToday = "workoutToday";
	
	public static final String _TableCalories = "tbl_Cals";
	public static final String _calorieDate = "calorieDate";
	public static final String _calories = "calories";

	public static final String _TableStandard = "tbl_Standard";

	public static final String _standardString = "standardString";
	
	public static final String _metricString = "metricString";

	
	/**
	 * Column names of the info table, one row of profile settings; all are created as TEXT.
	 */
	public static final String _ranOnce = "ranOnce";
	public static final String _heightMetric = "heightMetric";
	public static final String _mealsPerDay = "mealsPerDay";
	public static final String _weightMetric = "weightMetric";
	public static final String _weightStandard = "weightStandard";
	public static final String _kgPerWeek = "kgPerWeek";
	public static final String _lbsPerWeek = "lbsPerWeek";
	public static final String _idInfo = "idInfo";
	public static final String _age = "age";
	public static final String _gender = "gender";
	public static final String _waistInches = "waistInches";
	public static final String _waistCm = "waistCm";
	public static final String _activity = "activity";
	public static final String _weightGoal = "weightGoal";
	
	public static final String _heightFeet = "heightFeet";
	public static final String _heightInches = "heightInches";
	
	public static final String _totalCalorieDifferenceDouble = "totalCalorieDifferenceDouble";
	public static final String _totalWeightDifferenceDouble = "totalWeightDifferenceDouble";
	
	/**
	 * Key of the standard table; updateStandardTable writes this name as a literal in its where
	 * clause.
	 */
	public static final String _idStandard = "_idStandard";

	/**
	 * Raising this makes the helper run onUpgrade, which drops every table and deletes all stored
	 * data.
	 */
	public static final int _DBVersion = 6;

	/**
	 * Reassigned by every method that touches the database, so it only ever holds the handle
	 * opened by the latest call.
	 */
	SQLiteDatabase db;
	
	DbHelper helper;
	
	public DataBase(Context context)
	{
		helper = new DbHelper(context);
	}
	/**
	 * Creates the schema on first open and rebuilds it whenever the version number changes.
	 */
	class DbHelper extends SQLiteOpenHelper {

		public DbHelper(Context context) {
			super(context, _DBName, null, _DBVersion);
			Log.d("TAG", "Database Creation method");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// Main table: integer key plus image, weight and date, all text; weight keeps its unit
			// suffix, as queryFirstWeightEverEntered shows.
			String sql = String.format("Create table %s ( %s INTEGER PRIMARY KEY, %s TEXT, %s TEXT, %s TEXT);",
					_Tablename, _id, _image, _weight, _date);
			Log.d("TAG", "Table Creation method");

			db.execSQL(sql);
			
			// Each column needs both a %s placeholder here and an argument in the list, in the
			// same order; String.format throws if there are fewer arguments than placeholders.
			String sqlInfo = String.format("Create table %s ( %s INTEGER PRIMARY KEY,  %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s TEXT);",
					_TableInfo, _idInfo, _ranOnce, _heightMetric, _mealsPerDay, _weightStandard, _weightMetric, _standardString, _metricString, _kgPerWeek, _lbsPerWeek, _age, _gender, _waistInches, _waistCm, _weightGoal, _activity, _heightFeet, _heightInches, _totalCalorieDifferenceDouble, _totalWeightDifferenceDouble);
			Log.d("TAG", "Table Info Creation");
			db.execSQL(sqlInfo);
			
			// Calories table: one row per entry, with the date text and calorie text.
			String sqlCals = String.format("Create table %s ( %s INTEGER PRIMARY KEY, %s TEXT,%s TEXT);",
					_TableCalories, _id, _calorieDate, _calories);
			Log.d("TAG", "Table Calories Creation");

			db.execSQL(sqlCals);

			String sqlWorkouts = String.format("Create table %s ( %s INTEGER PRIMARY KEY, %s TEXT, %s TEXT);",
					_TableWorkouts, _id, _workoutDate, _workoutToday);
			Log.d("TAG", "Table Workouts Creation");

			db.execSQL(sqlWorkouts);
			
			
			// Standard table keyed on _idStandard rather than _id, holding a standard string and a
			// metric string.
			String sqlStandard = String.format("Create table %s ( %s INTEGER PRIMARY KEY, %s TEXT, %s TEXT);",
					_TableStandard, _idStandard, _standardString, _metricString);
			Log.d("TAG", "Table Standard Creation");

			db.execSQL(sqlStandard);
			
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// No data is migrated: all five tables are dropped and onCreate rebuilds them empty.
			db.execSQL("DROP TABLE IF EXISTS " + _Tablename);
			db.execSQL("DROP TABLE IF EXISTS " + _TableInfo);
			db.execSQL("DROP TABLE IF EXISTS " + _TableCalories);
			db.execSQL("DROP TABLE IF EXISTS " + _TableWorkouts);
			db.execSQL("DROP TABLE IF EXISTS " + _TableStandard);
			onCreate(db);
		}
	}
	
	/**
	 * Deletes every row of the main table; the other tables are untouched.
	 */
	public void DeleteRecords() {
		db = helper.getWritableDatabase();
		db.delete(_Tablename,null,null);
	}
	
	/**
	 * Returns the column name "ranOnce", not a value read from the database.
	 */
	public String getRanOnce()
	{
		return _ranOnce;
	}
	
	public Cursor queryAllCalories() {

		//open db
		db = helper.getReadableDatabase();
		
		
		// Rows with NULL calories are also left out, because in SQL NULL != '' is not true; newest
		// id first.
		String query = "Select * from "+_TableCalories+" where "+_calories+" != '' order by _id desc";

		Cursor c = db.rawQuery(query,null);


		return c;
		
	}
	
	
	
	
	public Cursor queryAllWorkouts() {

		//open db
		db = helper.getReadableDatabase();
		
		
		// Same filter and order as queryAllCalories, applied to the workout minutes column.
		String query = "Select * from "+_TableWorkouts+" where "+_workoutToday+" != '' order by _id desc";

		Cursor c = db.rawQuery(query,null);

		if(c.getCount()>0)
		{
		}
		return c;
		
	}
	
	/**
	 * Counts workout rows whose date falls strictly between this moment seven days ago and this
	 * moment tomorrow. Parsed dates fall at midnight, so if it runs at 10:00, the row from seven
	 * days back (midnight, before the cutoff) is skipped, while rows from six days back through
	 * today are counted. The count is returned as text.
	 */
	public String queryWorkoutsThisWeek() {
		
		
		int ourWorkouts = 0;
		Date workoutDate = null;
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(new Date());
		
		//set it so date is 7 days back
		cal.add(Calendar.DAY_OF_YEAR, -7);
		
		Date resultdate = cal.getTime();
		
		// A fresh calendar set to now, so tomorrow is exactly 24 hours ahead of the current time.
		cal = GregorianCalendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, 1);
		Date tomorrow = cal.getTime();
		
		
		
		//open db
		db = helper.getReadableDatabase();
		
		
		
		// Every row is examined; the date window below decides what is counted.
		String query = "select * from "+_TableWorkouts;

		Cursor c = db.rawQuery(query,null);

		
		
		
		while (c.moveToNext()) {
			
			String calCompare = c.getString(c
					.getColumnIndex(_workoutDate));
			
			try {
				// Lenient parsing lets the stored "3-9-2015 " format work: single-digit month and
				// day are accepted, and the trailing space after the year is ignored.
				workoutDate = new SimpleDateFormat("MM-dd-yyyy").parse(calCompare);
			} catch (ParseException e) {
				//could not parse the date
				workoutDate = null;
				e.printStackTrace();
			}
			
			//skip rows whose date could not be parsed
			if(workoutDate == null)
			{
				continue;
			}
			
			//count workouts within the last seven days
			if(workoutDate.after(resultdate) && workoutDate.before(tomorrow))
			{
				ourWorkouts++;
			}
			
			if(workoutDate.before(resultdate))
			{
			}
			
			
			
		
			
		}

		//close db
		db.close();

		
		return String.valueOf(ourWorkouts);
		
	}
	
	
	
/**
 * Averages workout minutes over all rows. SQLite reads numeric-looking TEXT as numbers, skips
 * NULLs and returns NULL for an empty table, which becomes "0" below. For example, "30" and "45"
 * give "37.5".
 */
public String queryAverageWorkoutTime() {
		
		String averageTime = null;
		
		//open db
		db = helper.getReadableDatabase();
		
		
		
		// The alias "bob" is the column name read back in the loop.
		String query = "select avg("+_workoutToday+") as bob"+" from "+_TableWorkouts+"";

		Cursor c = db.rawQuery(query,null);

		
		
		
		// An aggregate with no GROUP BY returns exactly one row, so this loop runs once.
		while (c.moveToNext()) {
			
			averageTime = c.getString(c
					.getColumnIndex("bob"));
		
		
		
		
		}

		if(averageTime == null)
		{
			averageTime = "0";
		}

		//close db
		db.close();

		
		return averageTime;
		
	}
	
	
/**
 * Returns only the rows whose workout date equals today's date, newest id first.
 */
public Cursor queryAllWorkoutsThisWeek() {

	//open db
	db = helper.getReadableDatabase();
	
	// Matched as exact text against workoutDate, so it is built as EnterWorkouts stores it: dashes,
	// no leading zeros and a trailing space, e.g. "3-9-2015 ".
	SimpleDateFormat dt = new SimpleDateFormat("M-d-yyyy ");
	
	
	Date today = new Date();
	
	String date = dt.format(today);
	
	String query = "Select * from "+_TableWorkouts+" where "+_workoutDate+" = ? order by _id desc";

	Cursor c = db.rawQuery(query,new String[] {date} );

	
	return c;
	
}

/**
 * Sorting by id descending and then moving to the last row gives the row with the smallest id, the
 * first one stored. The table needs at least one row with a non-null weight.
 */
public String queryFirstWeightEverEntered() {
	
	
	String firstWeightEverEntered = null;
	
	//open db
	db = helper.getReadableDatabase();
	
	String query = "Select * from "+_Tablename+" order by _id desc";

	Cursor c = db.rawQuery(query,null);

	c.moveToLast();
	
	firstWeightEverEntered = c.getString(c
			.getColumnIndex(_weight));

	// Keeps the leading two or three digits, e.g. "185lbs" and "100kg" give "185" and "100", "72kg"
	// gives "72". A value under 3 characters throws in charAt.
	if(Character.isDigit(firstWeightEverEntered.charAt(2)))
	{
		firstWeightEverEntered = firstWeightEverEntered.substring(0, 3);
	}
	else
	{
		firstWeightEverEntered = firstWeightEverEntered.substring(0, 2);
	}
	
	return firstWeightEverEntered;
	
}




/**
 * userDate must match the stored text exactly, including the trailing space used by EnterWorkouts.
 */
public Cursor queryAllWorkoutsByDate(String userDate) {

	//open db
	db = helper.getReadableDatabase();
	
	
	
	String query = "Select * from "+_TableWorkouts+" where "+_workoutDate+" = ? order by _id desc";

	Cursor c = db.rawQuery(query,new String[] {userDate} );

	

	
	
	return c;
	
}

	
	public void DeleteInfoRecords() {
		db = helper.getWritableDatabase();
		db.delete(_TableInfo,null,null);
	}
	
	public void DeleteCalRecords() {
		db = helper.getWritableDatabase();
		db.delete(_TableCalories,null,null);
	}
	
	/**
	 * Deletes one calorie row by key, like DeleteCaloriesRecord below.
	 */
	public void DeleteCalRecord(int _id) {
		db = helper.getWritableDatabase();
		db.delete(_TableCalories,"_id=?",new String[] {Integer.toString(_id)});
	}
	
	/**
	 * Returns every info row with no limit; the caller reads the first one.
	 */
	public Cursor queryTop1InfoRecord() {

		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("Select * from "+_TableInfo,null);
		return c;
	}
	
	
	/**
	 * Writes to the info table. With CONFLICT_IGNORE, a row whose idInfo already exists is left as
	 * it was, and -1 is logged.
	 */
	public void insertinfo(ContentValues values, String tableName) {

		db = helper.getWritableDatabase();

		long x = db.insertWithOnConflict(_TableInfo, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		Log.d("SQL", "InsertInfo Method Fired and returned " + String.valueOf(x));
	}
	
	
	public void insertStandard(ContentValues values, String tableName) {

		db = helper.getWritableDatabase();

		long x = db.insertWithOnConflict(_TableStandard, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		Log.d("SQL", "InsertStandard Method Fired and returned " + String.valueOf(x));
	}
	
	
	public void insertCalories(ContentValues values, String tableName) {

		db = helper.getWritableDatabase();

		long x = db.insertWithOnConflict(_TableCalories, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		Log.d("SQL", "InsertCalories Method Fired and returned " + String.valueOf(x));
	}
	
	public void insertWorkouts(ContentValues values, String tableName) {

		db = helper.getWritableDatabase();

		long x = db.insertWithOnConflict(_TableWorkouts, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		Log.d("SQL", "InsertWorkouts Method Fired and returned " + String.valueOf(x));
	}
	

	
	public Cursor queryAllTableInfoRecords() {

		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("Select * from "+_TableInfo,null);
		return c;
	}
	
	public Cursor queryAllTableStandardRecords() {

		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("Select * from "+_TableStandard,null);
		return c;
	}
	

	public Cursor queryAllTableMainRecords() {

		db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("Select * from "+_Tablename,null);
		return c;
	}
	
	/**
	 * The id is passed as text; SQLite converts it so it matches the integer key, e.g. "1" updates
	 * the row with key 1.
	 */
	public void updateStandardTable(ContentValues values, String id) {
		
		String where = "_idStandard=?";
		
		String[]whereArgs = new String[] { String.valueOf(id) };
		db = helper.getWritableDatabase();
		db.update(_TableStandard,values, where,
				whereArgs);
		
	}
	
public void updateInfoTable(ContentValues values, String id) {
		
		String where = "idInfo=?";
		
		String[]whereArgs = new String[] { String.valueOf(id) };
		db = helper.getWritableDatabase();
		db.update(_TableInfo,values, where,
				whereArgs);
		
	}

public void updateCalTable(ContentValues values, String id) {
	
	String where = "_id=?";
	
	String[]whereArgs = new String[] { String.valueOf(id) };
	db = helper.getWritableDatabase();
	db.update(_TableCalories,values, where,
			whereArgs);
	
}




public void updateWorkoutTable(ContentValues values, String id) {
	
	String where = "_id=?";
	
	String[]whereArgs = new String[] { String.valueOf(id) };
	db = helper.getWritableDatabase();
	db.update(_TableWorkouts,values, where,
			whereArgs);
	
}




public void updateMainTable(ContentValues values, String id) {
	
	String where = "_id=?";
	
	String[]whereArgs = new String[] { String.valueOf(id) };
	db = helper.getWritableDatabase();
	db.update(_Tablename,values, where,
			whereArgs);
	
}


	
	// the method queries a calorie record by id and supplies the cursor
		public Cursor queryCalorieRecordByID(int recID) {

			db = helper.getReadableDatabase();
			// recID is an int, so joining it into the SQL text can only add a number.
			String SQL = "Select * from " + _TableCalories + " where " + "_id" + " =" + recID;
			Cursor c = db.rawQuery(SQL, null);
			return c;

		}
	

		/**
		 * Today's calorie rows, matched as the exact text of a zero-padded month/day/year with
		 * slashes, e.g. month 3 day 9 gives "03/09/" followed by the year; calorieDate must be
		 * stored in that same form.
		 */
		public Cursor queryCalorieRecordByDate() {

			SimpleDateFormat dt = new SimpleDateFormat("MM/dd/yyyy");
			
			
			Date today = new Date();
			
			String date = dt.format(today);
			
			db = helper.getReadableDatabase();
			String SQL = "Select * from " + _TableCalories + " where " + _calorieDate + " = ?";
			Cursor c = db.rawQuery(SQL, new String[] { date });
			return c;

		}
		
		
		// the method queries max ID for calories and supplies the cursor
		public Cursor queryMaxIDWithCal() {

			db = helper.getReadableDatabase();
			// In SQLite, plain columns next to max() take their values from the row that holds the
			// max. Column 0 is the max id, then come that row's own columns. On an empty result
			// there is still one row, with every value NULL.
			String SQL = "Select max(" + _id + ")," + "*" + " from " + _TableCalories
					+ " where " + _calories + " != ''";
			Cursor c = db.rawQuery(SQL, null);
			return c;

		}
		
		// the method queries the main table with the given columns
		public Cursor query(String[] projection) {

			db = helper.getReadableDatabase();
			Cursor c = db.query(_Tablename, projection, null, null, null, null,
					null);
			return c;

		}

		// the method queries the max ID of your weight and supplies the cursor
		public Cursor queryMaxIDWithWeight() {

			db = helper.getReadableDatabase();
			// Same max() pattern as queryMaxIDWithCal: the newest main row that has a non-empty
			// weight.
			String SQL = "Select max(" + _id + ")," + "*" + " from tbl_main"
					+ " where " + _weight + " != ''";
			Cursor c = db.rawQuery(SQL, null);
			return c;

		}
		
		
		// the method queries the max ID of your image and supplies the cursor
			public Cursor queryMaxID() {

				db = helper.getReadableDatabase();
				// The newest main row that has a non-empty image.
				String SQL = "Select max(" + _id + ")," + "*" + " from tbl_main"
						+ " where " + _image + " != ''";
				Cursor c = db.rawQuery(SQL, null);
				return c;

			}
		
		
		
		// the method queries a record by id and supplies the cursor
			public Cursor queryRecordByID(int recID) {

				db = helper.getReadableDatabase();
				String SQL = "Select * from tbl_main where " + _id + " =" + recID;
				Cursor c = db.rawQuery(SQL, null);
				return c;

			}

	// the method supplies the complete cursor
	public Cursor queryAllWeights() {
		

		db = helper.getReadableDatabase();
		// The column order here is id, weight, date, image; callers that read by index rely on it.
		String SQL = "Select " + _id + "," + _weight + "," + _date + "," + _image + " from tbl_main"
				+ " where " + _weight + " != ''" + " order by _id desc";
		Cursor c = db.rawQuery(SQL, null);
		
		

			
		return c;

	}
	
	public Cursor queryImagebyDate(String userDate) {

		db = helper.getReadableDatabase();
		// Weight entries on one exact date text, newest first.
		String SQL = "Select " + _id + "," + _weight + "," + _date + "," + _image + " from tbl_main"
				+ " where " + _weight + " != ''" + " and "+_date +"=?"+" order by _id desc";
		Cursor c = db.rawQuery(SQL, new String[] {userDate});
		
		

			
		return c;

	}
	
	// the method queries the min ID of your image and supplies the cursor
		public Cursor queryMinID() {

			db = helper.getReadableDatabase();
			// Same pattern with min(): the oldest main row with a non-empty image.
			String SQL = "Select min(" + _id + ")," + "*" + " from tbl_main"
					+ " where " + _image + " != ''";
			Cursor c = db.rawQuery(SQL, null);
			return c;

		}

	// the method queries all images and supplies the cursor
	public Cursor queryAllImages() {

		db = helper.getReadableDatabase();
		// No ORDER BY, so the row order is whatever SQLite returns.
		String SQL = "Select " + _id + "," + _image + " from tbl_main"
				+ " where " + _image + " != ''";
		Cursor c = db.rawQuery(SQL, null);
		return c;

	}

	// the method queries all images newest first and supplies the cursor
		public Cursor queryAllImagesInReverse() {

			db = helper.getReadableDatabase();
			String SQL = "Select " + _id + "," + _image + " from tbl_main"
					+ " where " + _image + " != ''" +" order by _id DESC";
			Cursor c = db.rawQuery(SQL, null);
			return c;

		}
		
		
		
	// the method queries all image data and supplies the cursor
	public Cursor queryAllImageData() {

		db = helper.getReadableDatabase();
		String SQL = "Select * from tbl_main where " + _image + " != ''";
		Cursor c = db.rawQuery(SQL, null);
		return c;

	}

	// the method queries a weight entered by date with no image
	public Cursor queryWeightByDateAndNoImage(String date) {

		db = helper.getReadableDatabase();
		// Finds rows whose image is NULL; a row with an empty-string image matches neither this
		// query nor the with-image query below.
		String SQL = "Select * from tbl_main where " + _weight
				+ " != ''" + " and " + _date + " = ?" + " and image is null";
		Cursor c = db.rawQuery(SQL, new String[] { date });
		return c;

	}

	// the method queries a weight entered by date with an image attached
	public Cursor queryWeightByDateWithImage(String date) {

		db = helper.getReadableDatabase();
		String SQL = "Select * from tbl_main where " + _weight + " != ''"
				+ " and " + _date + " = ?" + " and " + _image + " != ''";
		Cursor c = db.rawQuery(SQL, new String[] { date });
		return c;

	}

	
	// the method deletes a single record by ID
			public void DeleteRecord(int _id) {
				// Deletes one main-table row by its key.
				db = helper.getWritableDatabase();
				db.delete(_Tablename,"_id=?",new String[] {Integer.toString(_id)});
			}
			
			public void DeleteExerciseRecord(int _id) {
				db = helper.getWritableDatabase();
				db.delete(_TableWorkouts,"_id=?",new String[] {Integer.toString(_id)});
			}
			
			public void DeleteCaloriesRecord(int _id) {
				db = helper.getWritableDatabase();
				db.delete(_TableCalories,"_id=?",new String[] {Integer.toString(_id)});
			}
			

	// the method inserts a row into the main table
	public void insert(ContentValues values) {

		// With CONFLICT_IGNORE, an insert whose _id already exists is skipped and -1 is logged.
		db = helper.getWritableDatabase();

		long x = db.insertWithOnConflict(_Tablename, null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		Log.d("SQL", "Insert Method Fired and returned " + String.valueOf(x));


	}
	
	
	// the method updates an existing row by image
		public void update(ContentValues values) {
			
			// Matches rows by the image value inside values, so values must contain the image
			// column; if it is absent, String.valueOf gives "null" and only rows whose image is
			// that text match.
			String where = "image=?";
			
			String[]whereArgs = new String[] { String.valueOf(values.get(_image)) };
			db = helper.getWritableDatabase();
			db.update(_Tablename,values, where,
					whereArgs);
			
		}

	// the method updates an existing row without an image by ID
	public void updateWeight(ContentValues values) {

		// values must hold _id. Rows that have an image are left alone even if the id matches.
		String where = "_id=? and image is null";

		String[] whereArgs = new String[] { String.valueOf(values.get(_id)) };

		db = helper.getWritableDatabase();
		db.update(_Tablename,values, where,
				whereArgs);

	}

	/**
	 * Closes the helper's database.
	 */
	public void close() {
		helper.close();
	}
}
