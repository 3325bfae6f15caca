package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import belroren.charts.model.Point;
import belroren.charts.model.TimeData;
import belroren.charts.model.TimePoint;
import belroren.charts.model.TimeSeries;
import belroren.charts.view.LineChart;
import belroren.charts.view.XYChart;

/**
 * Line chart of weight or workout minutes over time. Photo thumbnails are overlaid at the screen
 * positions of the weight points.
 */
public class WeightGraph extends Activity implements View.OnClickListener {

	private LineChart lineChart;
	ArrayList<String> listID;
	/**
	 * Index of the weight row behind each plotted point, in point order, so plotPics can pair
	 * coord with rows when a row could not be drawn.
	 */
	ArrayList<Integer> rowsPlotted;
	int _counter = 0;
	/**
	 * Screen pixel position of one plotted point, truncated to whole pixels.
	 */
	public class Coordinate {
		private int x;
		private int y;
		public void setX(final int X) {
			this.x = X;
		}
		public void setY(final int Y) {
			this.y = Y;
		}
		public int getX() {
			return this.x;
		}
		public int getY() {
			return this.y;
		}
	}
	boolean getWeight,getExercise;
	ArrayList<Coordinate> coord;
	boolean isStandard = false;
	/**
	 * Set after the first screen-point event, so coord is filled only once and keeps those
	 * positions from then on.
	 */
	boolean coordEntered = false;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightchart);

		coord = new ArrayList<Coordinate>();
		Calculations calc = new Calculations(this);
		// Every mode but metric (0) counts as pounds, 2 (no plan yet) too, as Weight stores them
		// with "lbs"; that choice decides which suffix setupWeight strips.
		if(calc.getStandardOrMetric() != 0){
			isStandard = true;
		}

		final Button button1 = (Button) findViewById(R.id.button1);
		final Button button2 = (Button) findViewById(R.id.button2);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);

		final LinearLayout layout = (LinearLayout) findViewById(R.id.linearlayout1);
		// create a new graph
		lineChart = new LineChart(this);
		lineChart.setGridLinesVisible(true);
		lineChart.setGridLineColor(Color.BLACK);
		lineChart.setGridLabelColor(Color.BLACK);
		lineChart.setGridLabelSize(10f);
		lineChart.setYAxisColor(Color.BLACK);
		lineChart.setXAxisColor(Color.BLACK);
		lineChart.setXAxisVisible(true);
		lineChart.setYAxisVisible(true);
		lineChart.setYAxisLabelSize(15f);
		lineChart.setXAxisLabelColor(Color.BLACK);
		lineChart.setYAxisLabelColor(Color.BLACK);
		lineChart.setXAxisLabelSize(15f);
		lineChart.setChartLabelColor(Color.BLACK);
		lineChart.setChartLabelSize(40);
		lineChart.setGridLabelTickLength(5f);
		lineChart.setGridLabelColor(Color.GRAY);
		lineChart.setShowSymbols(true);
		lineChart.setSymbolSize(10f);
		lineChart.setLegendEnabled(false);
		lineChart.setColors(new int[]{ Color.parseColor("#1675bf") });
		setupWeight();

		setTitle("Trends");
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Rebuilds the chart from workouts. The flags make the screen-point listener skip thumbnail
	 * drawing while this view is shown.
	 */
	private void setupExercise() {

		getExercise = true;
		getWeight = false;
		_counter = 0;

		lineChart.setChartLabel("Workout Trend");
		lineChart.setYAxisLabel("Minutes");
		lineChart.setXAxisLabel("Month");
		lineChart.setCustomXFormat(new SimpleDateFormat("MMM", Locale.US)); // show month names on the x axis labels
		ArrayList<String> exercises = new ArrayList<String>();
		ArrayList<Date> dates = new ArrayList<Date>();
		final DataBase db = new DataBase(this);

		Cursor cursor = db.queryAllWorkouts();

		while (cursor.moveToNext()) {
			final Calendar cal = Calendar.getInstance();
			// Workout dates are stored as e.g. "03-14-2015", a different pattern from weight
			// dates.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
			Date date = null;

			try {
				date = sdf.parse(cursor.getString(cursor.getColumnIndex("workoutDate")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			exercises.add(cursor.getString(cursor.getColumnIndex("workoutToday")));
			dates.add(date);


		}
		cursor.close();

		TimeSeries.Builder workoutSeriesBuilder = new TimeSeries.Builder();
		workoutSeriesBuilder.withTitle("Workout Trend");

		int counter = 0;
		final Calendar calendar = Calendar.getInstance();
		for(Date date: dates) {
			calendar.setTime(date);
			calendar.getTime().toString();
			// Each workoutToday value is read as whole minutes and paired by index with the date
			// from the same row.
			workoutSeriesBuilder.addPoint(new TimePoint.Builder(calendar.getTimeInMillis() , Integer.parseInt(exercises.get(counter))).build());
			counter++;
		}

		final TimeSeries workoutSeries = workoutSeriesBuilder.build();
		//create a Data.Builder
		TimeData.Builder dataBuilder = new TimeData.Builder();
		//add your series to the data builder
		dataBuilder.addSeries(workoutSeries);
		//build the data model
		TimeData timeData = dataBuilder.build();
		//set the data model into the graph's data model
		lineChart.setData(timeData);
		//set the layout params
		lineChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		final FrameLayout fl = (FrameLayout) findViewById(R.id.placeholder);
		fl.removeAllViews();
		fl.addView(lineChart);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		lineChart.setXAxisInterval(5);
		lineChart.setYAxisInterval(5);
		lineChart.refreshView();

	}

	/**
	 * Rebuilds the chart from all weight rows, then overlays photo thumbnails at the point
	 * positions.
	 */
	private void setupWeight() {

		getWeight = true;
		getExercise = false;
		_counter = 0;

		lineChart.setChartLabel("Weight Trend");
		lineChart.setYAxisLabel("Weight");
		lineChart.setXAxisLabel("Month");
		lineChart.setCustomXFormat(new SimpleDateFormat("MMM", Locale.US)); // show month names on the x axis labels
		ArrayList<String> weights = new ArrayList<String>();
		ArrayList<Date> dates = new ArrayList<Date>();
		final DataBase db = new DataBase(this);

		Cursor cursor = db.queryAllWeights();

		while (cursor.moveToNext()) {
			final Calendar cal = Calendar.getInstance();
            // Must match the pattern Weight writes, e.g. "Sat, Mar 14 2015". Both use the default
            // locale.
            SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy", Locale.getDefault());
			Date date = null;

			try {
				date = sdf.parse(cursor.getString(cursor.getColumnIndex("date")));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			try {
				// Removes the unit suffix so that e.g. "185lbs" becomes "185" before
				// Integer.parseInt.
				if (isStandard == true) {
					weights.add(cursor.getString(cursor.getColumnIndex("weight"))
							.replace("lbs", ""));
				} else {
					weights.add(cursor.getString(cursor.getColumnIndex("weight"))
							.replace("kg", ""));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dates.add(date);
		}
		cursor.close();

		//create a new lineseries Builder
		TimeSeries.Builder weightSeriesBuilder = new TimeSeries.Builder();
		weightSeriesBuilder.withTitle("Weight");
		//add timepoints to the series
		int counter = 0;
		final Calendar calendar = Calendar.getInstance();
		final FrameLayout fl2 = (FrameLayout) findViewById(R.id.placeholder);
		// Clears the old chart and thumbnails. lineChart has to be detached here before it is
		// added again.
		fl2.removeAllViewsInLayout();
		fl2.removeAllViews();
		rowsPlotted = new ArrayList<Integer>();
		for(Date date: dates) {
			// A date written in another locale does not parse; that row is left out of the chart.
			if(date == null){
				counter++;
				continue;
			}
			calendar.setTime(date);
			calendar.getTime().toString();
			try {
				weightSeriesBuilder.addPoint(new TimePoint.Builder(calendar.getTimeInMillis() , Integer.parseInt(weights.get(counter))).build());
				rowsPlotted.add(counter);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			counter++;
		}

		final TimeSeries weightSeries = weightSeriesBuilder.build();
		//create a Data.Builder
		TimeData.Builder dataBuilder = new TimeData.Builder();
		//add your series to the data builder
		dataBuilder.addSeries(weightSeries);
		//build the data model
		TimeData timeData = dataBuilder.build();
		//set the data model into the graph's data model
		lineChart.setData(timeData);
		//set the layout params
		lineChart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		fl2.addView(lineChart);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		lineChart.refreshView();
		
		//register the screen point listener only while no coords have been collected
		if(coord.size() == 0){
			lineChart.addPointsOnScreenChangedListener(new XYChart.PointsOnScreenChangedListener() {

				public void pointsOnScreenChanged(Map<Point, PointF> pointToScreenCoordinateMappings) {
					
					Log.i("MyChartActivity", "\nrecieved screen point change event...");
					if(coordEntered == false){
						for(Point p : weightSeries.getPoints()) {
							final PointF pointF = pointToScreenCoordinateMappings.get(p);
							Coordinate loc = new Coordinate();
							loc.setX((int)pointF.x);
							loc.setY((int)pointF.y);
							coord.add(loc);
							Log.i("MyChartActivity", "mapping of point is now: (" + p.getX() + "," + p.getY() + ") --> (" + pointF.x + "," + pointF.y + ")");
						} 
					}
					// From here on, later chart redraws reuse the first positions instead of
					// adding more.
					coordEntered = true;
					
					// This runs inside a layout pass, so the thumbnails are added after it, where
					// the next pass measures them.
					lineChart.post(new Runnable() {
						public void run() {
							if(getWeight){
								plotPics();
							}
						}
					});
				}
			});
		}

		try{
			// On the first run coord is still empty and nothing is drawn. Later runs place
			// thumbnails from the saved positions straight away.
			plotPics();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Pairs coord entries with weight rows through rowsPlotted, so both must follow the same row
	 * order from queryAllWeights.
	 */
	public void plotPics() {
		_counter = 0;
		final DataBase db = new DataBase(this);

		final ArrayList<String> list = new ArrayList<String>();
		listID = new ArrayList<String>();

		if(getWeight){
			Cursor cursor = db.queryAllWeights();

			while (cursor.moveToNext()) {
				if(cursor.getString(cursor.getColumnIndex("image")) != null){
					list.add(cursor.getString(cursor.getColumnIndex("image")));
				} else {
					// An empty entry keeps the indexes aligned for rows without a photo.
					list.add("");
				}
				listID.add(cursor.getString(cursor.getColumnIndex("_id")));
			}
			cursor.close();
		} 

		FrameLayout fl = (FrameLayout) findViewById(R.id.placeholder);
		// Thumbnails from an earlier call are removed; the chart stays as the first child.
		fl.removeViews(1, fl.getChildCount() - 1);
		final BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
		// The decoder rounds this down to a power of two, so thumbnails load at about 1/8 of each
		// side.
		factoryOptions.inSampleSize = 10;
		factoryOptions.inJustDecodeBounds = false;
		for(Coordinate c : coord){
			int row = rowsPlotted.get(_counter);
			if(list.get(row) != ""){
				// The thumbnail sits next to the photo, e.g. "/x/p.jpg" becomes "/x/pthumb.jpg".
				final Uri uri = Uri.parse(list.get(row).replace(".jpg", "thumb.jpg"));
				Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(),factoryOptions);
				ImageView imageView = new ImageView(this);
				imageView.setImageBitmap(bitmap);
				
				int viewHeight;
				fl = (FrameLayout) findViewById(R.id.placeholder); 
				viewHeight = fl.getHeight();
				
				// place the thumbnail above the point when it is near the bottom, below it otherwise
				if((viewHeight - c.getY()) < 120){
					imageView.setPadding(c.getX()-20, c.getY()-90, 0, 0);
				} else {
					imageView.setPadding(c.getX()-20, c.getY()+10, 0, 0);
				}
				
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The row _id is stored on the view, so a tap opens ViewPhoto for that record.
				imageView.setTag(listID.get(row));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putString("_id", v.getTag().toString());
						Intent intent = new Intent(WeightGraph.this, ViewPhoto.class);
						intent.putExtras(b);
						startActivity(intent);
					}
				});
				fl.addView(imageView);
			}
			_counter ++;
		}

	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent parentActivityIntent = new Intent(this, com.ixravia.fitnesstracker.MainActivity.class);
			// Returns to MainActivity and clears the activities above it instead of adding another
			// copy.
			parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
					Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(parentActivityIntent);
			finish();
			break;
		}
		// Reports every menu item as handled, not only home.
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
		case R.id.button1:
			setupWeight();
			break;
		case R.id.button2:
			setupExercise();
			break;
		}

	}
}
