/*
 * Home screen of the app: it starts FitnessService, handles first-launch setup, labels six buttons
 * and sends each button to another activity. On the first launch, when no firstRun preference
 * exists yet, it stores the flag and schedules a notification job through Global. Button labels
 * are built as HTML; on low, medium and high density screens they are cut down to plain titles
 * with a size chosen for that density. The click handlers first check stored data, such as saved
 * images, weights or whether a plan exists, and open either the feature or a screen that asks for
 * the missing data.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends Activity{
	/**
	 * Request codes, also sent as the values of the extras of the same names. Here only
	 * TAKE_PICTURE and RESULT_SETTINGS are passed to startActivityForResult.
	 */
	public static final int GET_WEIGHT = 0;
	public static final int SET_WEIGHT = 1;
	/**
	 * Filled by getRanOnce with the value from the last info record the cursor returns.
	 */
	private String ranOnce ;
	public static final int EDIT_PIC = 2;  
	public static final int CROP_PHOTO = 3; 
	public static final int TAKE_PICTURE = 4; 
	public static final int SelectSinglePhoto = 5;
	public static final int SelectMultiplePhoto = 6;
	public static final int RESULT_SETTINGS = 7;
	public static final int PICK_FROM_FILE = 8;
	  
	private static ImageView imageviewright;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds the content, so this
		// order is needed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//hide title BAR!  
		setContentView(R.layout.main_activity);
		
		Intent i = new Intent(this,
				FitnessService.class); 
			    // Runs on every creation of this activity, not only on the first launch.
			    startService(i);   
		
		////////FOR ALARM MANAGER FOR NOTIFICATION////////////////////////////
			     PreferenceManager.setDefaultValues(this, R.xml.settings, false);
			     SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				 String firstRun = sharedPrefs.getString("firstRun", null);
				 SharedPreferences.Editor editor = sharedPrefs.edit();
				 
			      Global.app_launched(this);
			      sharedPrefs.getInt("AppOpened", 0);	
			      
			      // firstRun is null only until the key is first written. Committing "1" here
			      // makes later launches skip the scheduling below.
			      if(firstRun == null){
				 editor.putString("firstRun", "1");
				 editor.commit();
				 
				    ///////////////FOR FIRST RUN NOTIFICATION/////////
				    Bundle b2 = new Bundle();
				    b2.putString("key", "PicTimeKey");
					 // Schedules a job for NotificationReceiver through Global, passing the key
					 // PicTimeKey in its bundle.
					 Global.createJobByAlarmManager(this, 7, 0, 0, 9, 0, NotificationReceiver.class, b2, false);
			      }
				
		///END ALARM MANAGER FOR NOTIFICATION////////////////////////////
		        
				Button takeapicture = (Button)   findViewById(R.id.takeapicture);
				Button beforeandafter = (Button)   findViewById(R.id.beforeandafter);
				Button managephoto = (Button)   findViewById(R.id.managephoto );
				Button myplan = (Button)   findViewById(R.id.myplan);
				Button trends = (Button)   findViewById(R.id.trends);
				Button facebook = (Button)   findViewById(R.id.facebook);
				// The size is in dp, because AbsoluteSizeSpan is created with dip set to true
				// below; 20 is used unless a density case changes it.
				int fontSize = 20;
				DisplayMetrics mMetrics = new DisplayMetrics();
				this.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
				
				// Each label is a bold dark-grey title, a line break, then an italic light-grey
				// description, both taken from string resources.
				String h1 = "<font color='#606060'><b>" +getString(R.string.takeapicture)  +"</style></b></font><br/>" +
					    	     "<font color='#a0a0a0'><i>"+ 
					             getString(R.string.takeapicturedes)+"</i></font>" ;
					    	          
				String h2 = "<font color='#606060'><b>"+ getString(R.string.beforeandafter)  +"</b></font><br/>"
					    		 +"<font color='#a0a0a0'><i>"+ 
					             getString(R.string.beforeandafterdes)  +"</i></font>" ;
					    	            
				String h3 = "<font color='#606060'><b>"+ getString(R.string.myphotos)   +"</b></font><br/>"
					    		 +"<font color='#a0a0a0'><i>"+ 
					             getString(R.string.myphotosdes)  +"</i></font>"; 
					    	            
				String h4 = "<font color='#606060'><b>"+ getString(R.string.myfitnessplan)  +"</b></font><br/>"
					    		 +"<font color='#a0a0a0'><i>" + 
					             getString(R.string.myfitnessplandes)  +"</i></font>";
					    	            
			    String h5 = "<font color='#606060'><b>" + getString(R.string.trends)+"</b></font><br/>"
					    		 +"<font color='#a0a0a0'><i>"+ 
				                 getString(R.string.trendsdes)  +"</small></i></font>"; 
					    	 
			    String h6 = "<font color='#606060'><b>" + getString(R.string.facebook)  +"</b></font><br/>"
					    		 +"<font color='#a0a0a0'><i>"+ 
						         getString(R.string.facebookdes)  +"</i></font>"; 
						     
				String h7 = "<br/><font color='#a0a0a0'><i>"+  "" + getString(R.string.takeapicturedes)+"</i></font>" ;
				String h8 = "<br/><font color='#a0a0a0'><i>"+ "" +  getString(R.string.beforeandafterdes)  +"</i></font>" ;
				String h9 = "<br/><font color='#a0a0a0'><i>"+    "" + getString(R.string.myphotosdes)  +"</i></font>"; 
				String h10 = "<br/><font color='#a0a0a0'><i>" + "" + getString(R.string.myfitnessplandes)+"</i></font>";
				String h11 = "<br/><font color='#a0a0a0'><i>"+ ""+ getString(R.string.trendsdes) +"</small></i></font>"; 
				String h12 = "<br/><font color='#a0a0a0'><i>"+ "" +   getString(R.string.facebookdes) +"</i></font>" ;
				
				float density = getResources().getDisplayMetrics().density;
				float dpi = mMetrics.densityDpi;
				
				// Low, medium and high densities show only the titles, each with its own text size
				switch (mMetrics.densityDpi){
				case DisplayMetrics.DENSITY_LOW:
					h1 = "<font color='#606060'><b>Take a Picture</b></font>"; 
					h2 = "<font color='#606060'><b>Before & After</b></font>";
					h3 = "<font color='#606060'><b>My Photos</b></font>";
					h4 = "<font color='#606060'><b>My Fitness Plan</b></font>";
					h5 = "<font color='#606060'><b>Trends</b></font>"; 
					h6 = "<font color='#606060'><b>Facebook</b></font>";
					fontSize = 15;
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					h1 = "<font color='#606060'><b>Take a Picture</b></font>"; 
					h2 = "<font color='#606060'><b>Before & After</b></font>";
					h3 = "<font color='#606060'><b>My Photos</b></font>";
					h4 = "<font color='#606060'><b>My Fitness Plan</b></font>";
					h5 = "<font color='#606060'><b>Trends</b></font>"; 
					h6 = "<font color='#606060'><b>Facebook</b></font>";
					fontSize = 25;
					break;
				case DisplayMetrics.DENSITY_HIGH:
					h1 = "<font color='#606060'><b>Take a Picture</b></font>"; 
					h2 = "<font color='#606060'><b>Before & After</b></font>";
					h3 = "<font color='#606060'><b>My Photos</b></font>";
					h4 = "<font color='#606060'><b>My Fitness Plan</b></font>";
					h5 = "<font color='#606060'><b>Trends</b></font>"; 
					h6 = "<font color='#606060'><b>Facebook</b></font>";
					fontSize = 20;
					break;
				// Any other density keeps the resource-based title and description built above,
				// along with the default size of 20.
				default:
					break;
					}
				
				// Html.fromHtml drops the tags, so offsets count visible characters: 0 to 14
				// covers exactly "Take a Picture", and the other ends (14, 9, 15, 6, 8) match the
				// lengths of the hard-coded titles. On the default path, the span covers the first
				// that many characters of the resource text instead.
				Spannable word = new SpannableString(Html.fromHtml(h1));
				word.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				Spannable word2 = new SpannableString(Html.fromHtml(h2));
				word2.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				Spannable word3 = new SpannableString(Html.fromHtml(h3));
				word3.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				Spannable word4 = new SpannableString(Html.fromHtml(h4));
				word4.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				Spannable word5 = new SpannableString(Html.fromHtml(h5));
				word5.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				Spannable word6 = new SpannableString(Html.fromHtml(h6));
				word6.setSpan(new AbsoluteSizeSpan(fontSize, true), 0, 8 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				takeapicture.setText(word);
				beforeandafter.setText(word2);
				managephoto.setText(word3);
				myplan.setText(word4);
				trends.setText(word5);
				facebook.setText(word6);
		
	}
	
	/**
	 * TAKE_PICTURE goes both into the extras and into the request code, and return-data is set to
	 * true for EditPicture.
	 */
	public void takeapictureOnclick(View v){
		
		Bundle b = new Bundle();
		b.putInt("TAKE_PICTURE", TAKE_PICTURE);
		Intent i = new Intent(MainActivity.this,EditPicture.class);
		i.putExtra("return-data", true);
		i.putExtras(b);
		startActivityForResult(i, TAKE_PICTURE);
		
	}
	
	public void beforeandafterOnclick(View v){
		Intent it = new Intent(MainActivity.this,BeforeAfter.class);
		startActivity(it);
	}
	public void managephotosOnclick(View v){
		
		Calculations Calc = new Calculations(this);
		Calc.getStandardOrMetric();
		// A return value of 2 means no fitness plan has been created, so the photo manager stays
		// closed until the wizard has run.
		if(Calc.getStandardOrMetric() == 2){
			
			Toast.makeText(this, "Please Create A Fitness Plan", Toast.LENGTH_LONG).show();
		}else{
		 DataBase db = new DataBase(this);
  	 	  Cursor c = db.queryAllImages();
  	 	  
  	 	  // An empty image table leads to NeedPhoto instead of the image manager.
  	 	  if(c.getCount() <= 0){
  	 		  
  	 		Intent it = new Intent(MainActivity.this,NeedPhoto.class);
  			startActivity(it);  
  	 	  }else{
  	 		  
  	 		Intent it = new Intent(MainActivity.this,ImageManager2.class);
  			startActivity(it); 
  	 		  
  	 	  }
  	 	  c.close();
  	 	  db.close();
		}
		
	}
	public void mpOnclick(View v){
	    
		Intent it = new Intent(MainActivity.this,MPwizard.class);
		startActivity(it);
		
	}
	public void button8Onclick(View v){
		Intent it = new Intent(MainActivity.this,Tracker.class);
		  startActivity(it);
	}
	/**
	 * Checks photos before the plan, the reverse of managephotosOnclick, so a user with neither
	 * sees NeedPhoto first. The cursor and database are closed after whichever branch runs.
	 */
	public void fbOnclick(View v){
		
	   DataBase db = new DataBase(this);
 	   Cursor c = db.queryAllImages();
 	  
 	   if(c.getCount() <= 0){
 		  
 		Intent it = new Intent(MainActivity.this,NeedPhoto.class);
		startActivity(it);  
 	   }else if(new Calculations(this).getStandardOrMetric() == 2){
 		Toast.makeText(this, "Please Create A Fitness Plan", Toast.LENGTH_LONG).show();
 	   }else{
	   	 		  
 		Intent it = new Intent (MainActivity.this,FacebookWizard.class);
 		startActivity(it);
	   }	
	   c.close();
	   db.close();
	}
	
	public void trendOnclick(View v){
		
	   DataBase db = new DataBase(this);
		   
	   Cursor c = db.queryAllWeights();
		
	   // Any stored weight row is enough to open the graph; otherwise NeedTrendData is shown.
	   if(c.getCount() > 0 ){   
	   Intent it = new Intent(MainActivity.this,WeightGraph.class);
	   startActivity(it);
	   }else{
		   Intent it = new Intent(MainActivity.this,NeedTrendData.class);
	   		  startActivity(it); 	   
	   }
	   c.close();
	   db.close();
	}
    
	/**
	 * Only passes the result to the superclass; the TAKE_PICTURE and RESULT_SETTINGS results are
	 * not acted on here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,  
		            Intent data) {  
		        super.onActivityResult(requestCode, resultCode, data);  
		    }  
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		   this.getMenuInflater().inflate(R.menu.activity_main, menu);
		   return true;
		  
		 }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {	
	
		// Settings and feedback are both started with the RESULT_SETTINGS request code.
		if(item.getItemId() == R.id.menu_settings){
		Intent i = new Intent(this, UserSettingActivityStarter.class);
		startActivityForResult(i, RESULT_SETTINGS);	
		}
		if(item.getItemId() == R.id.feedback){			
			Intent i = new Intent(this, Feedback.class);
			startActivityForResult(i, RESULT_SETTINGS);				
		}
		// Opens the market details page for this package, then stores dontshowagain as true in the
		// default preferences.
		if(item.getItemId() == R.id.rate){			
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		    final SharedPreferences.Editor editor = prefs.edit();
				Intent goToMarket = null;
				goToMarket = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.ixravia.fitnesstracker"));
				startActivity(goToMarket);
				
				if(editor != null){
		        editor.putBoolean("dontshowagain", true);
		        editor.commit();  
		        }
		}
			
		// Each handled item still falls through to the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);		}


	/**
	 * Reads every info record and keeps the last record's ranOnce value; any exception while
	 * reading is printed and swallowed.
	 */
	public void getRanOnce(){
		
		DataBase db = new DataBase(this);
		Cursor c = db.queryAllTableInfoRecords();
		try{
		 while(c.moveToNext()){	 
			 ranOnce = c.getString(c.getColumnIndex("ranOnce"));
		 }
		}catch(Exception E){
			E.printStackTrace();
		}
	}}
