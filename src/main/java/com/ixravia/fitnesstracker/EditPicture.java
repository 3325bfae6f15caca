package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Edits one photo. Request codes: TAKE_PICTURE is the camera, PICK_FROM_FILE is a file picked
 * after its date is chosen, CROP_PHOTO is the crop, GET_WEIGHT is the weight entry. The flow is
 * capture or pick, then crop, then insert the database row, then build the stamped thumbnail.
 */
public class EditPicture extends Activity {
	Context context = this;
	ImageView mainimage, imageview2;
	TextView textview2, textview3, textview4;
	boolean allowEdit = false;
    Typeface face;
    private Uri outputFileUri;
    PhotoBuilder photobuilder;
	String timeStamp;
	Integer _dbID = 0;
	int _scaleWidth = 360;
	int _scaleHeight = 360;
	boolean isStandard = false;
	boolean pickfromfile;
	Uri mainimageURI;
	Uri thumbNail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		face = Typeface.createFromAsset(getAssets(),"fonts/ArchitectsDaughter.ttf");
		photobuilder = new PhotoBuilder(this, face);
		setContentView(R.layout.editpicture);

		mainimage = (ImageView)findViewById(R.id.ivInfoBMI);
		
		textview2 = (TextView)findViewById(R.id.textView2);
		textview3 = (TextView)findViewById(R.id.textView3);
		textview4 = (TextView)findViewById(R.id.textView4);
		imageview2 = (ImageView)findViewById(R.id.ivInfoWTH);
		
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/ArchitectsDaughter.ttf"); 

		// Shows the weekday, abbreviated month, two-digit day and year. The picked-file path
		// replaces this with the date chosen in the picker.
		timeStamp =  new SimpleDateFormat("E, MMM dd yyyy").format(new Date());
		
		//gets the extras passed by the calling activity
		Bundle b = getIntent().getExtras();
		// A picked file needs a date first. The picker's callback restarts the flow, and
		// dismissing the picker without a date finishes this activity.
		if (b.getInt("PICK_FROM_FILE") == MainActivity.PICK_FROM_FILE) {
			pickfromfile = true;
			DialogFragment newFragment = new DatePickerFragment();
			newFragment.show(getFragmentManager(), "datePicker");
		}
		if (b.getInt("EDIT_PIC") == MainActivity.EDIT_PIC) {
			//editing photo, show edit buttons
			allowEdit = true;		}
		
		//set up calculations to find if we are metric or standard
		Calculations calc = new Calculations(this);
		if (calc.getStandardOrMetric() == 1) {
			isStandard = true;
		}
		
		//if taking picture
		if (b.getInt("TAKE_PICTURE") == MainActivity.TAKE_PICTURE) {
			//set up camera intent
			if (savedInstanceState == null) {
				if (pickfromfile) {
					outputFileUri = Uri.parse(getIntent().getStringExtra("uri"));
				} else {
					// The camera writes the full image to this Uri. Later steps read and overwrite
					// the same path.
					outputFileUri = Global.getOutputMediaFileUri(1, this, true);
				}
				Log.d("FitnessTracker", outputFileUri.getPath());
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
				startActivityForResult(intent, MainActivity.TAKE_PICTURE);
			} else {
				outputFileUri = savedInstanceState.getParcelable("outputFileUri");
			}
		}
		setTitle("Edit Photo");
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
	}
	/**
	 * Called by the date picker. It feeds the picked file into the same crop path a camera shot
	 * takes, by calling onActivityResult directly with PICK_FROM_FILE.
	 */
	public void callbackFromDialog(String timestamp) {
		Bundle b = getIntent().getExtras();
	  timeStamp = timestamp;
	  outputFileUri = b.getParcelable("uri");
	 
	  onActivityResult(MainActivity.PICK_FROM_FILE, Activity.RESULT_OK, getIntent());
	}

	// This fragment displays a date picker dialog
	public static class DatePickerFragment extends DialogFragment
	  implements DatePickerDialog.OnDateSetListener {
		/**
		 * Set before callbackFromDialog runs, so the dismiss that follows a chosen date does not
		 * finish the activity.
		 */
		private boolean _dateSet = false;
	  @Override
	  public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // Use the current date as the default date in the picker
	    final Calendar c = Calendar.getInstance();
	    int year = c.get(Calendar.YEAR);
	    int month = c.get(Calendar.MONTH);
	    int day = c.get(Calendar.DAY_OF_MONTH);
	 
	    // Create a new instance of DatePickerDialog and return it
	    DatePickerDialog dp = new DatePickerDialog(getActivity(), this, year, month, day);
	    dp.setTitle("Select A Date For Photo");
	    // Back cannot close the picker. It closes only through a date or dismissal, and onDismiss
	    // finishes the activity unless a date was set.
	    setCancelable(false);
	    return dp;
	  }
	 
	  @Override
	  public void onDateSet(DatePicker view, int year, int month, int day) {
	   EditPicture ep = (EditPicture)getActivity();
	   Calendar cal = Calendar.getInstance();
	   cal.set(Calendar.YEAR, year);
	   // DatePicker months are zero-based, like Calendar.MONTH, so no adjustment is needed.
	   cal.set(Calendar.MONTH, month);
	   cal.set(Calendar.DAY_OF_MONTH, day);
	   Date d = cal.getTime();
	   String ds = cal.toString();
	   _dateSet = true;
	   ep.callbackFromDialog(new SimpleDateFormat("E, MMM dd yyyy").format(d)); 
	  }
	  @Override
	  public void onDismiss(final DialogInterface dialog) {
		  super.onDismiss(dialog);
		  if (_dateSet == false) {
			  Activity act = getActivity();
			  act.finish();
		  }
		}
	}

	
	/**
	 * Returns true for every item. Up clears the stack above the existing ImageManager2 instead of
	 * stacking a new one.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	            
	            Intent parentActivityIntent = new Intent(this, ImageManager2.class);
	            parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
	                    Intent.FLAG_ACTIVITY_NEW_TASK);
	            startActivity(parentActivityIntent);
	            finish();

	    }
	    return true;
	}
	
	/**
	 * Runs on every resume, so the thumbnail reloads after returning from Weight or ViewPhoto. An
	 * edit loads the passed "_id"; a new photo loads _dbID, which stays 0 until a crop result
	 * inserts its row.
	 */
	public void setupScreen() {
		
		Cursor cursor;
		Bundle b = getIntent().getExtras();
		DataBase db = new DataBase(this);
		
		if (b.getInt("EDIT_PIC") == MainActivity.EDIT_PIC) {
			//it's an edit so we have passed by bundle the ID
			//from the ImageManager screen
			cursor = db.queryRecordByID(Integer.parseInt(b.getString("_id")));
		} else { 
			cursor = db.queryRecordByID(_dbID);
		}
			
		while(cursor.moveToNext()) {
			//get main picture as the *thumb file
			mainimageURI = (Uri.parse((cursor.getString(cursor.getColumnIndex("image")))
					.replace(".jpg","thumb.jpg")));
			Uri uri = Uri.parse((cursor.getString(cursor.getColumnIndex("image")))
					.replace(".jpg", "thumb.jpg"));
			mainimage.setImageURI(uri);
			// The row id travels in the view tag so the click handler can pass it to ViewPhoto.
			mainimage.setTag(cursor.getString(cursor.getColumnIndex("_id")));
			mainimage.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			        Bundle b = new Bundle();
			        b.putString("_id", (String) v.getTag());
					b.putBoolean("weightforpic", true);
					Intent intent = new Intent(EditPicture.this, ViewPhoto.class);
					intent.putExtras(b);
					startActivity(intent); 
			        
			        
			    }
			});
			
						
			String weight = cursor.getString(cursor.getColumnIndex("weight"));
			
		}
		cursor.close();
		db.close();
	}
	
	
	@Override
	protected void onResume() {
	    super.onResume();
	    setupScreen();
	}

	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Camera or picked file: crop on success. Any exception from the crop request is swallowed
	    // and the activity stays open. On cancel the captured file is deleted and the activity
	    // finishes.
	    if (requestCode == MainActivity.TAKE_PICTURE || requestCode == MainActivity.PICK_FROM_FILE) {
	    	Log.d("FitnessTracker", "Scaling Picture");
	    	Log.d("FitnessTracker", Integer.toString(resultCode));
	    	if (resultCode == RESULT_OK) {
	    		 try {
	                 //call the standard crop action intent (the user device may not support it)
		    	     performCrop(outputFileUri);
		    	 } catch (Exception anfe) {
		    		 //if not let's just continue
		    	 }
	    	} else {
	    		
	    		//user cancelled photo so clean up the resulting image
	    		File filedelete = new File(outputFileUri.getPath());
	    		filedelete.delete();
	    		finish();
	    		mainimage.setVisibility(View.VISIBLE);
	    	}
	    }
	    
	     // Returning from Weight: the entered weight is stamped onto the thumbnail, overwriting
	     // that file. mainimageURI comes from an earlier setupScreen; it stays null while no crop
	     // has made a row, and then there is no thumbnail to stamp.
	     if (requestCode == MainActivity.GET_WEIGHT && data != null && mainimageURI != null){	    	
	    	 Bundle b = data.getExtras();
	    	 File file = new File(mainimageURI.getPath());
	    	 
	    	 try {
				Bitmap workingbitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(mainimageURI.getPath()));
				Bitmap bm = workingbitmap.copy(Bitmap.Config.ARGB_8888, true);
				ArrayList<String> weight = new ArrayList<String>();
				weight.add(b.getString("weight"));
				Bitmap bm3 = photobuilder.stampData(bm, weight, null, false, false);
				FileOutputStream out2 = new FileOutputStream(file);
				bm3.compress(Bitmap.CompressFormat.PNG, 100, out2);
				mainimage.setImageBitmap(bm3);
			    out2.close();
			    
		     } catch (FileNotFoundException e) {
					e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}   	 
	    }
	    

	    // Crop result. The row is inserted before setupScreen so that queryMaxID yields its id and
	    // the screen loads it. A cancelled crop falls through to finish(), saving nothing.
	    if (requestCode == MainActivity.CROP_PHOTO) {
	    if (resultCode == RESULT_OK) {
	    	DataBase dbhelper = new DataBase(this);
	    	ContentValues values = new ContentValues();
	        values.put("image", outputFileUri.getPath());
	        values.put("date", timeStamp);
	        dbhelper.insert(values);

	    	Cursor cursor2 = dbhelper.queryMaxID();
			while(cursor2.moveToNext()) {
				// If several rows come back, the last one wins.
				_dbID = Integer.parseInt(cursor2.getString(cursor2.getColumnIndex("_id")));
				
			}
			dbhelper.close();
	    
	    Log.d("tag", "CROPPING PHOTO Returned");
	    setupScreen();
	    	// With "return-data" set, the crop returns the bitmap itself under "data", sized by
	    	// outputX/outputY.
	    	Bundle extras = data.getExtras();
	            //get the cropped bitmap
	            Bitmap thePic = extras.getParcelable("data");
	            
	            File file = new File(outputFileUri.getPath());
	            
	            try {
	            	BitmapFactory.Options bounds = new BitmapFactory.Options();
					bounds.inJustDecodeBounds = true;
					
			        int orientation = 0;
			        ExifInterface exif;
	            	
				
			            exif = new ExifInterface(outputFileUri.getPath());
			            
		            String orient = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
		    		orientation = orient != null ? Integer.parseInt(orient) :  ExifInterface.ORIENTATION_NORMAL;
	            	
		    		if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
		    		}
		    		
	            	Matrix matrix = new Matrix();
	            	matrix.postRotate(0);
		            
			        Bitmap rotatedBitmap = Bitmap.createBitmap(thePic, 0, 0, thePic.getWidth(), thePic.getHeight(), matrix, true);

	            	thePic = rotatedBitmap;
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

	            try {
	            	
					// The cropped image overwrites the camera file at the same path, which the
					// database row already points to.
					FileOutputStream out = new FileOutputStream(file);
					  
					  thePic.compress(Bitmap.CompressFormat.JPEG, 100, out);
					  out.close();
				
					  Log.d("FitnessTracker", Integer.toString(mainimage.getWidth()));
				  
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
	            // Reads the file just written, so it must follow the JPEG write. The result is at
	            // most 360 by 360.
	            Bitmap thumbBitmap = Global.scaleImage(outputFileUri, _scaleWidth, _scaleHeight);
            	
            
            mainimage.setScaleType(ImageView.ScaleType.FIT_CENTER);
	            
try {
	            // For example, ".../IMG1.jpg" becomes ".../IMG1thumb.jpg". Every ".jpg" in the
	            // path is replaced.
	            thumbNail = Uri.parse(outputFileUri.getPath().replace(".jpg", "thumb.jpg"));
	            File thumbfile = new File(thumbNail.getPath());
	            Log.d("tag", "Creating Thumbnail " + thumbNail.getPath());
				// The plain scaled thumbnail must be on disk before buildPhoto, which is given its
				// path.
				FileOutputStream out2 = new FileOutputStream(thumbfile);
				  thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, out2);
				  out2.close();
				  PhotoBuilder photobuilder = new PhotoBuilder(this, face);					
					ArrayList<String> pics = new ArrayList<String>();
					String filepath = thumbNail.getPath();
					pics.add(thumbNail.getPath());
					thumbBitmap = photobuilder.buildPhoto(this, pics, null, null, false);
					Bitmap workingbitmap2 = Bitmap.createBitmap(thumbBitmap);
					 Bitmap bm2 = workingbitmap2.copy(Bitmap.Config.ARGB_8888, true);
					 ArrayList<String> date = new ArrayList<String>();
					 date.add(timeStamp);
					 // Stamps the photo date (picked or today) onto the composed thumbnail.
					 thumbBitmap = photobuilder.stampData(bm2, null, date, false, false);
					 FileOutputStream threeUp = new FileOutputStream(thumbfile);					
					 threeUp.close();
					 
					 try {
						FileOutputStream out1 = new FileOutputStream(thumbfile);
						thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, out1);
						out1.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				  
				FileOutputStream out = new FileOutputStream(thumbfile);
				
				thumbBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				final int width2 = thumbBitmap.getWidth();
				final int height2 = thumbBitmap.getHeight();
					out.close();
			  
			} catch (Exception e) {
				e.printStackTrace();
			}
	            mainimage.setImageBitmap(thumbBitmap);
	            // Skips the finish() below, keeping the screen open for weight and comments.
	            return;
	    }
	    finish();
	    }
	}

	/**
	 * The crop action is not guaranteed on every device. With no handler it only shows a toast: no
	 * crop result arrives and no database row is made.
	 */
	public void performCrop(Uri picUri){
	    //the standard crop action intent (the user device may not support it)
	    Intent cropIntent = new Intent("com.android.camera.action.CROP"); 
	    //indicate image type and Uri
	    cropIntent.setDataAndType(picUri, "image/*");
	    //check that an app can handle the crop action
	    List<ResolveInfo> list = getPackageManager().queryIntentActivities(cropIntent, 0);
	    int size = list.size();
	    if (size == 0) {
	        //display an error message
	        String errorMessage = "No App Available to Crop";
	        Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
	        toast.show();
	    } else {
	        //set crop properties
	        cropIntent.putExtra("crop", "true");
	        //indicate aspect of desired crop
	        cropIntent.putExtra("aspectX", 1);
	        cropIntent.putExtra("aspectY", 1);
	        //indicate output X and Y
	        cropIntent.putExtra("outputX", _scaleWidth);
	        cropIntent.putExtra("outputY", _scaleHeight);
	        //retrieve data on return
	        cropIntent.putExtra("scale", true); 
	        cropIntent.putExtra("return-data", true);
	        //start the activity - we handle returning in onActivityResult
	        startActivityForResult(cropIntent, MainActivity.CROP_PHOTO);
	    }
	}


	public void button1_OnClick(View v) {
		Bundle passedB = getIntent().getExtras();
		Bundle b = new Bundle();
		b.putBoolean("weightforpic", true);
		// A new photo passes its file path to Weight. For an edit, the database path is put under
		// the same key and replaces it.
		if (passedB.getInt("TAKE_PICTURE") == MainActivity.TAKE_PICTURE || passedB.getInt("PICK_FROM_FILE") == MainActivity.PICK_FROM_FILE) {
			//just taken a picture so pass the Uri
		    b.putString("image", outputFileUri.getPath());
		}
		if (passedB.getInt("EDIT_PIC") == MainActivity.EDIT_PIC)  { 
			//get the Uri of the image from the Db
			DataBase db = new DataBase(this);				
			Cursor cursor = db.queryRecordByID(Integer.parseInt(passedB.getString("_id")));
			while (cursor.moveToNext()) {
			    b.putString("image", cursor.getString(cursor.getColumnIndex("image")));
			}
			db.close();
		}
			Intent intent = new Intent(this, Weight.class);
			intent.putExtras(b);
			
			// GET_WEIGHT brings the entered weight back to onActivityResult.
			startActivityForResult(intent, MainActivity.GET_WEIGHT);
	}
	
	public void button2_OnClick(View v) {
		 Intent intent = new Intent(this, PictureComment.class);
		 
		 startActivity(intent);
		
	}
	
	public void button3_OnClick(View v) {
		Bundle b = getIntent().getExtras();
		Toast.makeText(this, R.string.photosaved, Toast.LENGTH_SHORT).show();
		finish();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	}
	
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
			// Lets onCreate restore the camera target after recreation instead of starting a new
			// capture.
			savedInstanceState.putParcelable("outputFileUri", outputFileUri);
		  }
	
}
