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
 * Lists saved weight entries. Rows can be ticked and deleted through the trash dialog, and the
 * upload item opens weight entry.
 */
public class WeightHistory extends Activity {
	
	ListView listview1;
	String[] FROM = {"date", "weight", "_id"};
	int[] TO = {R.id.textView1, R.id.textView2, R.id.label2};
	DataBase db;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.weighthistory);
        
        listview1 = (ListView)findViewById(R.id.listView1);
        
        Typeface.createFromAsset(getAssets(),
		        "fonts/ArchitectsDaughter.ttf");

		//SQLite        
        db = new DataBase(this);
	    // The adapter does not requery on its own, so updateListView builds a new one whenever the
	    // list must change.
	    Cursor c = db.queryAllWeights();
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
			//create a dialog to facilitate upload
			final String[] options = {"Enter Weight"};

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, options);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setTitle("Select Option"); 
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int item) {
	            // Filter results depending on selected option
	            switch (item){
	            	case 0:
	            		Bundle b = new Bundle();
		              	b.putInt("SET_WEIGHT", MainActivity.SET_WEIGHT); //code used to differentiate between setting weight
		              	final Intent intent = new Intent(WeightHistory.this, Weight.class);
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
     * Binds one weight row into adapterlayout. Each row carries its own header views, and only the
     * first row shows them.
     */
    public class CustomAdapter extends CursorAdapter implements Adapter {
    	
    	private int _cursorCount = 0;
    	/**
    	 * Holds the _id strings of rows whose checkbox is ticked. Ids are added on tick and
    	 * removed on untick, and a new adapter starts empty.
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
			// The row's _id is stored on the image so the click handler can pass it to ViewPhoto.
			imageview1.setTag( cursor.getString(cursor.getColumnIndex("_id")));
			
		    // The tag is what the click listener records in _rows, so it must be the same _id
		    // string compared at the contains check.
		    checkBox1.setTag( cursor.getString(cursor.getColumnIndex("_id")));  //on hold for delete checkbox selection
		    
		    // Views are recycled while scrolling, so the tick must be reset from _rows on every
		    // bind. Otherwise a reused view keeps another row's state.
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
			// Stored dates are parsed as day name, month, day, year in the device's language, as
			// Weight writes them. They are shown without the day name.
			SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy", Locale.getDefault());
			try {
			    tempDate = sdf.parse(cursor.getString(cursor.getColumnIndex("date")));
			} catch (ParseException e) {

			    e.printStackTrace();
			}
			String convDate = new SimpleDateFormat("MMM dd yyyy",Locale.US).format ( tempDate );
			textview1.setText(convDate);
			
			textview2.setText(cursor.getString(cursor.getColumnIndex("weight")));
			textview3.setText(cursor.getString(cursor.getColumnIndex("_id")));
			// The hidden label keeps the _id in the row view.
			textview3.setVisibility(View.GONE);
			BitmapFactory.Options factoryOptions;
			factoryOptions = new BitmapFactory.Options();
			// The decoder rounds this down to a power of two, 8, so a 3200x2400 thumbnail is
			// decoded at 400x300.
			factoryOptions.inSampleSize = 10;
			factoryOptions.inJustDecodeBounds = false;
			
			//Replace original filename with THUMB filename
			Bitmap b = null;
			try{
				// The thumbnail sits next to the original with "thumb" before the extension, e.g.
				// a.jpg becomes athumb.jpg. A null image column throws here, and the exception is
				// caught.
				Uri fileuri = Uri.parse(cursor.getString(cursor.getColumnIndex("image")).replace(".jpg", "thumb.jpg"));
				b = BitmapFactory.decodeFile(fileuri.getPath(), factoryOptions);
				imageview1.setImageBitmap(b);
			}catch(Exception e){
				e.printStackTrace();
			}
		
			imageview1.setOnClickListener(new View.OnClickListener() {
       		  public void onClick(View v) {
              	// View selected image
       		  	Bundle b = new Bundle();
	            b.putString("_id", (String) v.getTag()); //value of ID from tag
	            final Intent ViewPhoto_Intent = new Intent(WeightHistory.this, ViewPhoto.class);
	            ViewPhoto_Intent.putExtras(b);
	            startActivity(ViewPhoto_Intent);
              }
       		});
       		  
			// Showing headers only at position 0 makes them look like a single header above the
			// list.
			if (cursor.getPosition() == 0 ){
				
				header1.setText("Date");
				header2.setText("Weight");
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
			
			// INVISIBLE rather than GONE keeps the picture column's space, so rows without an
			// image stay aligned.
			if (cursor.getString(cursor.getColumnIndex("image")) != null)
				imageview1.setVisibility(View.VISIBLE);
			else
				imageview1.setVisibility(View.INVISIBLE);
			
			String imagefilestring;
			imagefilestring = cursor.getString(cursor.getColumnIndex("image"));
			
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
     * Deletes the record and files of every ticked row, on screen or scrolled off it, then reloads
     * the list. Each row has its own try, so one failure does not stop the rest.
     */
    public void dialogConfirm(){
    	//Loop Through the ticked ids kept by the adapter; off-screen rows have no child view
    	ArrayList rows = ((CustomAdapter) listview1.getAdapter())._rows;
   	
   	
    		for (int i =0; i < rows.size(); i++){
    	
    			try{
				Log.d("Tag", "Checked" + rows.get(i));
				// The id is the checkbox tag and must parse as an int.
				Global.DeleteRecordsandFiles(this, Integer.parseInt((String) rows.get(i)));
    		
    			}catch(Exception e){
				e.printStackTrace();
    			}
    		}
            
    		//Call to update List adapter
    		updateListView();
 
    
	}
    @Override
    protected void onResume(){
    	super.onResume();
    	// Reloading here shows entries added in the Weight screen on return, and clears all ticks.
    	updateListView();
    
    }
    
    /**
     * A new adapter means a fresh cursor and an empty _rows.
     */
    public void updateListView(){
    	
  	  	Cursor c = db.queryAllWeights();
		CustomAdapter dataAdapter = new CustomAdapter(this, c, false);
		// The replaced adapter's cursor is closed first
		((CursorAdapter) listview1.getAdapter()).getCursor().close();
		listview1.setAdapter(dataAdapter);
    }
}
