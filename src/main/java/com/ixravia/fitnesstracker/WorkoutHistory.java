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

/**
 * Lists saved workouts with the photo of any weight entry taken on the same day. Rows can be
 * ticked and deleted, and the upload item opens workout entry.
 */
public class WorkoutHistory extends Activity{
	
	ListView listview1;
	String[] FROM = {"workoutDate", "workoutToday", "_id"};
	int[] TO = {R.id.textView1, R.id.textView2, R.id.label2};
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.workouthistory);
        
        listview1 = (ListView)findViewById(R.id.listView1);
        
        Typeface.createFromAsset(getAssets(),
		        "fonts/ArchitectsDaughter.ttf");
		      
        // db is the field declared further down. onResume relies on this assignment, which runs
        // first.
        db = new DataBase(this);
	    Cursor c = db.queryAllWorkouts();
	    CustomAdapter dataAdapter = new CustomAdapter(this, c, false);
		listview1.setAdapter(dataAdapter);
		
		 // Enable the Up button
	    getActionBar().setDisplayHomeAsUpEnabled(true);
 
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.historymenu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item){
		
		// Trash and upload do not return here. They fall through to the switch below, which passes
		// them to super.
		if (item.getItemId() == R.id.menu_trash){
			Log.d("Tag", "Trash selected");
			FragmentTransaction ft = getFragmentManager().beginTransaction();
	        DialogFragment newFragment = new DialogFragmentView();
	        newFragment.setStyle(android.R.style.Theme_Holo_Light_Dialog, android.R.style.Theme_Holo_Light_Dialog);
	        newFragment.show(ft, "TAG");
		}
		if (item.getItemId()== R.id.menu_upload){
			
			final String[] options = {"Enter Workout"};

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, options);

			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setTitle("Select Option"); 
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
	            // Filter results depending on selected option
	            switch (item){
	            	case 0:
	            		Bundle b = new Bundle();
		              	// An empty bundle is sent, with no mode flag.
		              	final Intent intent = new Intent(WorkoutHistory.this, EnterWorkouts.class);
		        		intent.putExtras(b);
		        		startActivity(intent);
		        		break;
	             }
	          }
	      });
		builder.show();
		}
		
		switch (item.getItemId()) {
        case android.R.id.home:
            // Respond to the action bar's Up/Home button
            Intent upIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP drops any activities above an existing MainActivity in the task, and
            // finish() removes this screen too.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
            startActivity(upIntent);
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
		}
	}
	
	/**
	 * Binds one workout row into the same layout as the weight list. Only the first row shows
	 * headers.
	 */
	public class CustomAdapter extends CursorAdapter  implements Adapter{

		private int _cursorCount = 0;
		/**
		 * Holds the _id strings of ticked checkboxes. It is used to restore ticks on recycled
		 * views and is emptied whenever a new adapter is built.
		 */
		private ArrayList _rows = new ArrayList();
		
		public CustomAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
		}
  
		@Override
		public void bindView(View v, Context content, final Cursor cursor) {
			
			TextView textview1 = (TextView) v.findViewById(R.id.textView1);
			TextView textview2 = (TextView) v.findViewById(R.id.textView2);
			TextView textview3 = (TextView) v.findViewById(R.id.label2);
			TextView header1 = (TextView) v.findViewById(R.id.textView3);
			TextView header2 = (TextView) v.findViewById(R.id.textView4);
			TextView header3 = (TextView) v.findViewById(R.id.textView5);
			TextView header4 = (TextView) v.findViewById(R.id.textView6);
			final CheckBox checkBox1 = (CheckBox) v.findViewById(R.id.checkBox1);
			
			header1.setTypeface(null, Typeface.BOLD);
			header2.setTypeface(null, Typeface.BOLD);
			header3.setTypeface(null, Typeface.BOLD);
			header4.setTypeface(null, Typeface.BOLD);
			  
			ImageView imageview1 = (ImageView) v.findViewById(R.id.ivInfoBMI);
			imageview1.setTag( cursor.getString(cursor.getColumnIndex("_id")));
			
		    checkBox1.setTag( cursor.getString(cursor.getColumnIndex("_id")));  //on hold for delete checkbox selection
		    
		    // Views are recycled, so the tick must be reset from _rows on every bind.
		    if (_rows.contains(cursor.getString(cursor.getColumnIndex("_id")))) {
			     checkBox1.setChecked(true);
			   } else {
			     checkBox1.setChecked(false);
		   }
		   	
		    
		    checkBox1.setOnClickListener(new View.OnClickListener() {

			   @Override
			   public void onClick(View view) {

			    if (!_rows.contains(view.getTag())) {
			      
			     _rows.add(view.getTag());
			   } else {
			     _rows.remove(view.getTag());
			   }
			  }
		   });
		
			//Format date
			Date tempDate = null;
			// Workout dates are stored as numeric month-day-year, as picked from the calendar.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");  //Format for Calendar selected input date
			try {
			    tempDate = sdf.parse(cursor.getString(cursor.getColumnIndex("workoutDate")));  //MM-dd-yyyy
			} catch (ParseException e) {

			    e.printStackTrace();
			}
			SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy");
			String convDate = formatter.format ( tempDate );
			textview1.setText(convDate);
			
			textview2.setText(cursor.getString(cursor.getColumnIndex("workoutToday")));
			// The hidden label keeps the workout _id.
			textview3.setText(cursor.getString(cursor.getColumnIndex("_id")));
			textview3.setVisibility(View.GONE);
			
			//Hide/Show the Headers
			if (cursor.getPosition() == 0 ){
				
				header1.setText("Date");
				header2.setText("Min");
				header3.setText("Pic");
				header4.setText("Delete");
				header1.setVisibility(View.VISIBLE);
				header2.setVisibility(View.VISIBLE);
				header3.setVisibility(View.VISIBLE);
				header4.setVisibility(View.VISIBLE);
				
			}else{
				
				header1.setVisibility(View.GONE);
				header2.setVisibility(View.GONE);
				header3.setVisibility(View.GONE);
				header4.setVisibility(View.GONE);
			}
			
			//Get image for workout date that is associated to a weight
			SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd-yyyy");  //Format for Calendar selected input date
			try {
			    tempDate = sdf2.parse(cursor.getString(cursor.getColumnIndex("workoutDate")));  //MM-dd-yyyy
			} catch (ParseException e) {

			    e.printStackTrace();
			}
			// For the weight lookup to match, this text must equal the weight table's date text
			// exactly. WeightHistory reads that text as day name, month, day, year in the device's
			// language.
			SimpleDateFormat formatter2 = new SimpleDateFormat("E, MMM dd yyyy");
			String convDate2 = formatter2.format ( tempDate );
			
			//Get Image that is associated with workout that was taken from a weight image
			DataBase db =  new DataBase(WorkoutHistory.this);
			// Opens a separate database connection for each bind, closed after the loop.
			Cursor c =  db.queryWeightByDateWithImage(convDate2);
			
			// Starts hidden, so a workout with no weight on that date shows no picture. If several
			// weights match, the last row decides the bitmap and tag.
			imageview1.setVisibility(View.INVISIBLE);

			//Display Image thumbnail (if it exists)   or Hide imageview (nullify view)
			while (c.moveToNext()){
			
				if (c.getString(c.getColumnIndex("image")) != null)
					imageview1.setVisibility(View.VISIBLE);
				else
					imageview1.setVisibility(View.INVISIBLE);
				
				//SET THE THUMBNAIL 
				BitmapFactory.Options factoryOptions;
				factoryOptions = new BitmapFactory.Options();
				// The decoder rounds this down to 8, so a 3200x2400 thumbnail is decoded at
				// 400x300.
				factoryOptions.inSampleSize = 10; // lower the default
				factoryOptions.inJustDecodeBounds = false;
		
				//Replace original filename with THUMB filename
				Bitmap b = null;
				try{
					// A null image column throws here, and the exception is caught.
					Uri fileuri = Uri.parse(c.getString(c.getColumnIndex("image")).replace(".jpg", "thumb.jpg"));
					b = BitmapFactory.decodeFile(fileuri.getPath(), factoryOptions);
					imageview1.setImageBitmap(b);
				}catch(Exception e){
					e.printStackTrace();
				}
			
				// This replaces the workout id set earlier, so ViewPhoto receives the weight's
				// _id, which owns the image.
				imageview1.setTag(c.getString(c.getColumnIndex("_id")));  //set the weight ID
				
				imageview1.setOnClickListener(new View.OnClickListener() {
       		  	public void onClick(View v) {
              	// View selected image
       		  	Bundle b = new Bundle();
	            b.putString("_id", (String) v.getTag()); //value of ID from tag which is set to weight
	            final Intent ViewPhoto_Intent = new Intent(WorkoutHistory.this, ViewPhoto.class);
	            ViewPhoto_Intent.putExtras(b);
	            startActivity(ViewPhoto_Intent);
              }
       		});
			}
			c.close();
			db.close();
				
			_cursorCount++;
			
		}
		
		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			
			LayoutInflater inflater = LayoutInflater.from(context);
			View view = inflater.inflate(R.layout.adapterlayout, parent, false);
			
			return view;
		}

		
	}

    /**
     * Deletes every ticked workout record, on screen or scrolled off it, then reloads the list.
     * Each row has its own try, so one failure does not stop the rest.
     */
    public void dialogConfirm(){
    	//Loop Through the ticked ids kept by the adapter; off-screen rows have no child view
    	ArrayList rows = ((CustomAdapter) listview1.getAdapter())._rows;
   	
   	
    		for (int i =0; i < rows.size(); i++){
    	
    			try{
				DataBase db = new DataBase(this);
				// Only the workout row is removed. Weight entries and image files are left as
				// they are.
				db.DeleteExerciseRecord(Integer.parseInt((String) rows.get(i)));
    		
    			}catch(Exception e){
				e.printStackTrace();
    			}
    		}
            
    		//Call to update List adapter
    		updateListView();
 
    
	}

    DataBase db;
    @Override
    protected void onResume(){
    	super.onResume();
    	// Reloading here shows workouts added in EnterWorkouts on return, and clears all ticks.
    	updateListView();
    
    }
    
    public void updateListView(){
    	
  	  	Cursor c = db.queryAllWorkouts();
		CustomAdapter dataAdapter = new CustomAdapter(this, c, false);
		// The replaced adapter's cursor is closed first
		((CursorAdapter) listview1.getAdapter()).getCursor().close();
		listview1.setAdapter(dataAdapter);
    }
}
