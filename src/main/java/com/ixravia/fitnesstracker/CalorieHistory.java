package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the saved calorie records, one row each, with a delete checkbox and a photo thumbnail when
 * a weight record with an image exists for the same day.
 */
public class CalorieHistory extends Activity {
	ListView listview1;
	DataBase db;
	String[] FROM = {"calorieDate", "calories", "_id"};
	int[] TO = {R.id.textView1, R.id.textView2, R.id.label2};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.caloriehistory);
		listview1 = (ListView) findViewById(R.id.listView1);
		Typeface.createFromAsset(getAssets(),"fonts/ArchitectsDaughter.ttf");

		/***DB queries***/
		db = new DataBase(CalorieHistory.this);
		// autoRequery is false, so the list does not refresh itself when the table changes;
		// updateListView sets a new adapter instead.
		Cursor cursor2 = db.queryAllCalories();

		//Cursor adapter
		CustomAdapter customadapter = new CustomAdapter(CalorieHistory.this, cursor2, false);
		//set up the listview adapter
		listview1.setAdapter(customadapter);

		getActionBar().setDisplayHomeAsUpEnabled(true);

	} 

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.historymenu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item){

		Boolean itemClicked = true;

		//Capture home button selection
		switch(item.getItemId()){
		case android.R.id.home:
			//Go to MainActivity
			Intent parentActivityIntent = new Intent(this, MainActivity.class);
			// CLEAR_TOP brings an existing MainActivity forward and drops the activities above it,
			// and finish() also removes this screen, so Back does not return here.
			parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
					Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(parentActivityIntent);
			finish();

			break;
		default:
			//This for the "trash" option of this screen's menu
			if (item.getItemId() == R.id.menu_trash){
				Log.d("Tag", "Trash selected");
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				DialogFragment newFragment = new DialogFragmentView();
				newFragment.setStyle(android.R.style.Theme_Holo_Light_Dialog, android.R.style.Theme_Holo_Light_Dialog);
				newFragment.show(ft, "TAG");
				
			}
			
			//This for the "upload" option of this screen's menu
			if (item.getItemId() == R.id.menu_upload){
				
				//Select calories total for history
				
				//I believe all this does is list an option in a pop out menu
		        final String[] items = new String[] {"Enter Calories"};
		        //This handles the visuals of the pop out menu
		        ArrayAdapter<String> adapter = new ArrayAdapter<String>(CalorieHistory.this, android.R.layout.select_dialog_item,items);
		        //The pop out menu is builder here
		        AlertDialog.Builder builder = new AlertDialog.Builder(CalorieHistory.this);
		        //Title added here
		        builder.setTitle("Select Option");
		        
		        //This handles what happens when an item, in this case, the only item, is selected
		        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

		        	// item is the position in items, so 0 is "Enter Calories", the only entry.
		        	public void onClick(DialogInterface dialog, int item) {
		            	
		            	switch (item){
		            	
		            	case 0:
		            		//Pass to EnterCalories.class
							Bundle b2 = new Bundle();
							// The bundle is empty, so EnterCalories receives no values from this
							// screen.
							Intent intent = new Intent(CalorieHistory.this, EnterCalories.class);
							intent.putExtras(b2);
							startActivity(intent);
		            		break;
		            		
						default:
		        			break;
		        		
		            	}	
		            	
		            }
		        });
		        
		        //"builder" actually builds the pop out window (I think), "show" displays it on screen (I think)
			    builder.show();
			    
			}
			// Trash and upload still fall through to the superclass, and its result is what this
			// method returns.
			itemClicked = super.onOptionsItemSelected(item);
			break;
		}
		
		return itemClicked;
	}

	/**
	 * Deletes every record whose row checkbox is ticked, on screen or scrolled off it, then reloads
	 * the list.
	 */
	public void dialogConfirm(){
		//Read the ticked ids kept by the adapter; off-screen rows have no child view to read
		ArrayList rows = ((CustomAdapter) listview1.getAdapter())._rows;
		for (int i = 0; i < rows.size(); i++){
		   try {
			   // A failure on one id, such as a non-numeric one, is logged and the loop goes on to
			   // the next index.
		    	DataBase db = new DataBase(CalorieHistory.this);
		    	// _rows holds the record's _id, as bindView tags the checkbox.
		    	db.DeleteCaloriesRecord(Integer.parseInt((String) rows.get(i)));
		      }
		   catch(Exception e){
		      e.printStackTrace();
		   }
		}
		updateListView();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This also runs right after onCreate, so on first start the records are queried twice. On
		// return from EnterCalories it picks up new entries.
		updateListView();
	}

	public void updateListView(){
		/***DB queries***/
		Cursor cursor2 = db.queryAllCalories();

		//Cursor adapter
		CustomAdapter customadapter = new CustomAdapter(CalorieHistory.this, cursor2, false);
		//close the replaced adapter's cursor, then set up the listview adapter
		((CursorAdapter) listview1.getAdapter()).getCursor().close();
		listview1.setAdapter(customadapter);

	}

	/**
	 * Binds one row per calorie record. _rows keeps the _id strings of ticked rows, because row
	 * views are recycled and cannot hold that state themselves.
	 */
	public class CustomAdapter extends CursorAdapter implements Adapter{
		private int _cursorCount = 0;
		private ArrayList _rows = new ArrayList<String>();

		public CustomAdapter(Context context, Cursor c, boolean autoRequery) {

			super(context, c, autoRequery);
		}

		@Override
		public void bindView(View v, Context context, Cursor cursor) {

			TextView textview1 = (TextView) v.findViewById(R.id.textView1);
			TextView textview2 = (TextView) v.findViewById(R.id.textView2);
			TextView textview3 = (TextView) v.findViewById(R.id.label2);
			TextView header1 = (TextView) v.findViewById(R.id.textView3);
			TextView header2 = (TextView) v.findViewById(R.id.textView4);
			TextView header3 = (TextView) v.findViewById(R.id.textView5);
			TextView header4 = (TextView) v.findViewById(R.id.textView6);
			CheckBox checkBox1 = (CheckBox) v.findViewById(R.id.checkBox1);

			header1.setTypeface(null, Typeface.BOLD);
			header2.setTypeface(null, Typeface.BOLD);
			header3.setTypeface(null, Typeface.BOLD);
			header4.setTypeface(null, Typeface.BOLD);

			ImageView imageview1 = (ImageView) v.findViewById(R.id.ivInfoBMI);
			// This tag is replaced by a weight record id further down if a weight record with a
			// photo matches the date.
			imageview1.setTag(cursor.getString(cursor.getColumnIndex("_id")));

			checkBox1.setTag(cursor.getString(cursor.getColumnIndex("_id")));
			// Restore the tick from _rows, not from whatever the recycled view showed before.
			if(_rows.contains(cursor.getString(cursor.getColumnIndex("_id")))){
				checkBox1.setChecked(true);
			}
			else {
				checkBox1.setChecked(false);
			}
			checkBox1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//Keep the checked rows in sync with the checkbox state
					if(((CheckBox) v).isChecked()){
						if(!_rows.contains( v.getTag() ))
							_rows.add(v.getTag());
					}
					else {
						_rows.remove(v.getTag());
					}
				} 

			});

			Date tempDate = null;

			// Stored dates are MM/dd/yyyy. They are shown as a month abbreviation, a two-digit day
			// and the year.
			SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);



			try{
				tempDate = sdf.parse(cursor.getString(cursor.getColumnIndex("calorieDate")));
			}
			catch (ParseException e) {e.printStackTrace();}
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy", Locale.US);
			String convDate = formatter.format( tempDate );

			textview1.setText(convDate);
			textview2.setText(cursor.getString(cursor.getColumnIndex("calories")));
			textview3.setText(cursor.getString(cursor.getColumnIndex("_id")));
			// The id stays in the row, hidden.
			textview3.setVisibility(View.GONE);

			// Every row layout carries the header labels, and only the first row shows them.
			if (cursor.getPosition() == 0){
				
				header1.setText("Date");
				header2.setText("Calories");
				header3.setText("Pic");//pic
				header4.setText("Delete");
				header1.setVisibility(View.VISIBLE);
				header2.setVisibility(View.VISIBLE);
				header3.setVisibility(View.VISIBLE);
				header4.setVisibility(View.VISIBLE);
				
			}
			else{
				header1.setVisibility(View.GONE);
				header2.setVisibility(View.GONE);
				header3.setVisibility(View.GONE);
				header4.setVisibility(View.GONE);
			}
			Date tempDate2 = null;

			SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

			try{
				tempDate2 = sdf2.parse(cursor.getString(cursor.getColumnIndex("calorieDate")));
			}
			catch (ParseException e) {e.printStackTrace();}
			// Same date with the weekday abbreviation in front, in the device's language as Weight
			// writes it. This text is the key for finding weight records of the same day.
			SimpleDateFormat formatter2 = new SimpleDateFormat("E, MMM dd yyyy", Locale.getDefault());
			String convDate2 = formatter2.format( tempDate2 );

			///////IMAGE THUMBNAIL///////////

			DataBase db = new DataBase(CalorieHistory.this);
			Cursor cursor2 = db.queryWeightByDateWithImage(convDate2);


			// INVISIBLE keeps the column's space, so rows stay aligned whether or not there is a
			// thumbnail.
			imageview1.setVisibility(View.INVISIBLE);
			// If several weight records match, the last one sets the visibility, the bitmap and
			// the tag.
			while(cursor2.moveToNext()){

				if(cursor2.getString(cursor2.getColumnIndex("image"))!= null){
					imageview1.setVisibility(View.VISIBLE);
				} 
				else {imageview1.setVisibility(View.INVISIBLE);}


				BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
				// BitmapFactory rounds the sample size down to a power of two, so 10 acts as 8.
				// For example, 3200x2400 decodes to 400x300.
				factoryOptions.inSampleSize = 10;
				factoryOptions.inJustDecodeBounds = false;

				try{
					// The thumbnail path is the image path with every ".jpg" replaced by
					// "thumb.jpg", so "a.jpg" becomes "athumb.jpg". A null image throws here and
					// is caught.
					Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(cursor2.getString(cursor2.getColumnIndex("image")).replace(".jpg", "thumb.jpg")).getPath (), factoryOptions);
					imageview1.setImageBitmap(bitmap);
				}catch(Exception e){
					e.printStackTrace();
				}

				// ViewPhoto receives the weight record's id under "_id".
				imageview1.setTag(cursor2.getString(cursor2.getColumnIndex("_id")));
				imageview1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//Send the weight based on ID
						Bundle b =new Bundle();
						b.putString("_id", (String) v.getTag());
						Intent intent = new Intent(CalorieHistory.this, ViewPhoto.class);
						intent.putExtras(b);
						startActivity(intent);
					}
				});

			}
			// A DataBase is opened and closed for each bound row.
			cursor2.close();
			db.close();
			
			_cursorCount++;

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false because the ListView adds the row itself.
			View view = inflater.inflate(R.layout.adapterlayout, parent, false);
			return view;
		}
	}

}
