/*
 * Builds a full-screen before-and-after gallery by loading image rows from DataBase and adding a
 * half-resolution thumbnail view for each into two layouts. Tapping a thumbnail opens ViewPhoto
 * with that row's _id. If no images are stored, it opens NeedPhoto and closes itself. onCreate
 * reads the screen size before filling the layouts, because insertPhoto sizes every thumbnail from
 * _width and _height.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class BeforeAfter extends Activity {
	ArrayList weights = new ArrayList();
	ArrayList pics = new ArrayList();
	
	private int _width;
	private int _height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	           
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    _width = display.getWidth();
	    // Subtracts 40 from the display height, and insertPhoto uses this reduced value for all
	    // thumbnail heights.
	    _height = display.getHeight()-40;
	    DataBase db;
	    Cursor cursor;

	    setContentView(R.layout.sidebysideportrait);

	    db = new DataBase(this);
	    cursor = db.queryAllImages();
	    // An empty image table falls through to the else branch, so neither layout is filled and
	    // the user is sent to NeedPhoto instead.
	    if(cursor.getCount()>0){
	    	Log.d("tag", "Row count=" + Integer.toString(cursor.getCount()));
	    cursor.close();
	    cursor = db.queryAllImageData();
	  	while(cursor.moveToNext()){ 
	  		String image = cursor.getString(cursor.getColumnIndex("image"));
	        // Rows with an empty image string get no view, so linearlayout3 only holds rows that
	        // have a path.
	        if(image.length()>0){ 
	        	LinearLayout layout1;
	     		layout1 = (LinearLayout) findViewById(R.id.linearlayout3);
	     		// The thumbnail file name is derived by replacing ".jpg" with "thumb.jpg", so
	     		// "before.jpg" becomes "beforethumb.jpg".
	     		layout1.addView( 
	     				insertPhoto(image.replace(".jpg","thumb.jpg"),cursor.getString(cursor.getColumnIndex("_id"))));
	        }
	  	}	
	    Cursor imageid = db.queryMaxID();
	    ArrayList wts = new ArrayList(); 
		LinearLayout layout;
		layout = (LinearLayout) findViewById(R.id.linearlayout2);
		cursor.close();
		// linearlayout2 is filled with the same images in the order queryAllImagesInReverse
		// returns them, each tagged with its own _id.
		cursor = db.queryAllImagesInReverse();
	    while(cursor.moveToNext()){    	
	      	layout.addView( 
	       		insertPhoto(cursor.getString(cursor.getColumnIndex("image")).replace(".jpg","thumb.jpg"),cursor.getString(cursor.getColumnIndex("_id"))));			
	    }
	    cursor.close();
	    imageid.close();
	    db.close();
	    
	    Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/ArchitectsDaughter.ttf");	
	    try{
	    	((TextView) findViewById(R.id.textView1)).setTypeface(tf, Typeface.BOLD);
	    	((TextView) findViewById(R.id.textView2)).setTypeface(tf, Typeface.BOLD);
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
	    
	    setTitle("Before and After");
	    } else {
	    	cursor.close();
	    	db.close();
	    	Intent i = new Intent(BeforeAfter.this,NeedPhoto.class);
	    	startActivity(i);
	    	finish();
	    }
	}
	
  View insertPhoto(String path,String id){        
      LinearLayout layout = new LinearLayout(getApplicationContext());
      ImageView imageView = new ImageView(getApplicationContext());
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
          layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
          layout.setGravity(Gravity.CENTER);
          // In portrait, a thumbnail is 150 pixels narrower than the screen and half the reduced
          // height. For example, a width of 720 and a reduced height of 1240 give a 570 by 620
          // thumbnail.
          imageView.setLayoutParams(new ViewGroup.LayoutParams(_width-150, _height/2));
          imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
       }else{
        	layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        	layout.setGravity(Gravity.LEFT);
         	// In landscape, a thumbnail takes half the screen width and the full reduced height.
         	imageView.setLayoutParams(new ViewGroup.LayoutParams(_width / 2, _height));
           imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
       }

      pics.clear();
      pics.add(path);      
  	  Uri.parse(path);
      try {           
    	  BitmapFactory.Options options = new BitmapFactory.Options();
    	  // A sample size of 2 decodes the image at half its width and half its height, which is a
    	  // quarter of the pixels, keeping memory use down. decodeFile returns null for an
    	  // unreadable file, which leaves the view empty.
    	  options.inSampleSize = 2; 
    	  Bitmap bitmapSource = BitmapFactory.decodeFile(path,options);
          imageView.setImageBitmap(bitmapSource);          
      } catch (Exception e) {
    	  e.printStackTrace();
      }
          
      // The row id is stored as the view's tag so the listener can read which photo was tapped and
      // pass it to ViewPhoto.
      imageView.setTag(id);
      //add a click listener to the image view
      imageView.setOnClickListener(new View.OnClickListener(){
      @Override
      public void onClick(View v) {
    	  Bundle extras = new Bundle();
    	  extras.putString("_id",(String) v.getTag());
    	  Intent i = new Intent(BeforeAfter.this, ViewPhoto.class);
    	  i.putExtras(extras);
          startActivity(i);
      	} });
      		layout.addView(imageView);
      return layout; 
      
  }
  

}
