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
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists every stored photo row with a checkbox. The launching intent's "SelectPhoto" extra changes
 * what a checkbox tap does: SelectSinglePhoto returns one _id to the caller, SelectMultiplePhoto
 * returns two, and anything else just marks the row for deletion.
 */
public class ImageManager2 extends Activity {

	Button button1;
	Uri mImageCaptureUri;
	Cursor cursor2;
	ListView listview1;
	CustomAdapter customeadapater;
	DataBase db; 
	int rowscount;
	AdView adView;
	int weightThisPic;
	Calculations Calc;
	Calculations Calc2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagemanager);

		// AdMob stuff
		this.adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		this.adView.loadAd(adRequest);
		new Calculations(this);
		new Calculations(this, weightThisPic);
	
		// Without any photo, ask for one first
		DataBase db = new DataBase(this);
		Cursor cursor = db.queryAllImages();

		// finish() does not end this method, so setupScreen and setTitle still run while NeedPhoto
		// opens.
		if(cursor.getCount() == 0 ){
			Intent needPhoto = new Intent(this, NeedPhoto.class);
			startActivity(needPhoto);
			this.finish();
		}
		setupScreen();

		setTitle("My Photos");
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Builds a new adapter over a fresh cursor every time, closing the one it replaces, and
	 * caches the row count in rowscount.
	 */
	public void setupScreen(){
		// Fill the listview
		listview1 = (ListView) findViewById(R.id.listView1);

		db = new DataBase(this);
		if (cursor2 != null) cursor2.close();
		cursor2 = db.queryAllImageData();
		listview1.setAdapter(new CustomAdapter(this, cursor2, false));
		rowscount=listview1.getCount();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the list when returning from EditPicture or NeedPhoto, so edits and deletions
		// made there show up.
		setupScreen();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.imagemanagermenu, menu);
		return true;
	}

	/**
	 * Every ticked row is visited, laid out or scrolled off screen, through the ids the adapter
	 * keeps. An id that fails to parse is skipped by the catch, and the loop moves on to the next
	 * one.
	 */
	public void dialogConfirm(){
		Log.d("tag", "Dialog Confirmed");
		listview1.getCheckedItemPositions();
		// delete records in database
		ArrayList rows = ((CustomAdapter) listview1.getAdapter())._rows;
		for (int i = 0; i < rows.size(); i++) {
			try{
				Log.d("Tag", "Checked" + rows.get(i));
				// Each id is a checkbox tag, the row's _id as text, set in bindView.
				Global.DeleteRecordsandFiles(this,Integer.parseInt((String) rows.get(i)));

			} catch (Exception e){
				e.printStackTrace();
			}
		}
		// refresh list view
		updateListView();
	}

	/**
	 * Resets rowscount along with the adapter, and closes the cursor it replaces.
	 */
	public void updateListView(){
		// Refresh the cursor
		cursor2.close();
		cursor2 = db.queryAllImageData();
		// Refresh listview
		listview1.setAdapter(new CustomAdapter(this, cursor2, false));
		rowscount = listview1.getCount();
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Handles the CLICK
		switch(item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go home
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP drops the activities above an existing MainActivity instead of stacking a
			// new copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
			break;
		default:
			if (item.getItemId() == R.id.menu_trash) {
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				DialogFragment newFragment = new DialogFragmentView();
				// set the style
				newFragment.setStyle(android.R.style.Theme_Holo_Light_Dialog,
						android.R.style.Theme_Holo_Light_Dialog);
				newFragment.show(ft, "TAG");
			}
			if (item.getItemId() == R.id.menu_upload) {
				// Index 0 opens EditPicture with TAKE_PICTURE. Index 1 opens a gallery chooser
				// under PICK_FROM_FILE, which onActivityResult handles.
				String[] items = new String[] {"Take A New Photo", "Select From Gallery"};
				ArrayAdapter<String> adapter = new ArrayAdapter<String> (this, android.R.layout.select_dialog_item, items);
				AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
				builder.setTitle("Select Option");
				builder.setAdapter( adapter, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item ) {  
						switch(item) {
						case 0:
							Bundle b = new Bundle();
							b.putInt("TAKE_PICTURE", MainActivity.TAKE_PICTURE);
							Intent intent1 = new Intent(ImageManager2.this, EditPicture.class);
							intent1.putExtras(b);
							intent1.putExtra("return-data", true);
							startActivity(intent1);
							finish();
							break;
						case 1:
							Intent intent = new Intent();
							intent.setType("image/*");
							intent.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(Intent.createChooser(intent,
									"Complete action using"), MainActivity.PICK_FROM_FILE);
							break;
						}
					}
				});

				builder.show();
			}
			break;
		}
		return true;
	}

	/**
	 * Only PICK_FROM_FILE is handled here. Results for request 0 from EditPicture fall through,
	 * and onResume refreshes the list instead.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) return;

		switch (requestCode) {
		case MainActivity.PICK_FROM_FILE:

			Bundle b = new Bundle();
			mImageCaptureUri = data.getData();
			Uri selectedImage = data.getData();
			// The DATA column gives a filesystem path, which the ExifInterface(String) constructor
			// needs.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// A provider without the DATA column, or with no path in it, gives no file to read.
			String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
			cursor.close();
			if (picturePath == null) {
				Toast.makeText(this, "Unable To Open This Photo", Toast.LENGTH_SHORT).show();
				return;
			}

			Uri output = Global.getOutputMediaFileUri(1, this, true);
			File fileToSave = new File(output.getPath());

			try {
				FileOutputStream out;
				out = new FileOutputStream(fileToSave);
				Bitmap bm = Global.scaleImage(Uri.parse(picturePath), 800, 800);
				ExifInterface exif = new ExifInterface(picturePath);
				int orientation = ExifInterface.ORIENTATION_NORMAL;

				String orient = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
				// If the image has no orientation tag, the rotation stays at ORIENTATION_NORMAL.
				if (orient != null) orientation = Integer.parseInt(orient);

				// map the EXIF orientation to a rotation angle
				int rotationAngle = 0;
				// Every other value, including the mirrored ones, leaves the angle at 0.
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
				if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

				Matrix matrix = new Matrix();
				matrix.postRotate(rotationAngle);
				// A 90° or 270° turn swaps the dimensions, so 800x600 becomes 600x800.
				Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
				// PNG is lossless, so the quality argument of 100 has no effect.
				rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The Uri in b is put under the same "uri" key as the String path. Because putExtras
			// runs afterwards, the Uri overwrites the String in the intent.
			b.putInt("PICK_FROM_FILE", MainActivity.PICK_FROM_FILE);
			b.putParcelable( "uri", output ); 

			Intent mIntent = new Intent(this, EditPicture.class );
			mIntent.putExtra( "uri", output.getPath() );
			mIntent.putExtras(b);
			startActivity(mIntent);
			finish();
			break;} 
		}

	/*
	 * Here is an adapter class for the custom listview
	 */
	public class CustomAdapter extends CursorAdapter{

		/**
		 * Holds the _id strings of ticked rows, so check state survives view recycling. bindView
		 * re-applies it to each row; a tick adds the id and an untick removes it.
		 */
		private ArrayList _rows = new ArrayList();
		private int _selectCounter = 0;
		Context _context;
		LayoutInflater inflater; 
		/**
		 * The boolean autoRequery constructor is deprecated.
		 */
		@SuppressWarnings("deprecation")
		public CustomAdapter(Context context, Cursor c, boolean autoRequery) {
			super(context, c, autoRequery);
			inflater = LayoutInflater.from(context);
			_context = context;
		}

		@Override
		public void bindView(View v, Context arg1, Cursor cursor) {
			TextView textview1 = (TextView)v.findViewById(R.id.label); // date
			TextView textview2 = (TextView)v.findViewById(R.id.label1); // weight
			TextView textview3 = (TextView)v.findViewById(R.id.label2); //_id
			ImageView imageview = (ImageView)v.findViewById(R.id.pic); //image
			CheckBox checkbox = (CheckBox)v.findViewById(R.id.checkBox1); //checkbox
			ImageView icon_BMI = (ImageView)v.findViewById(R.id.ivInfoBMI);
			ImageView icon_BMIInfo = (ImageView)v.findViewById(R.id.ImageView07);
			Button button1 = (Button)v.findViewById(R.id.button1);
			textview1.setVisibility(View.INVISIBLE);

			// Each clickable view carries the row's _id as its tag, so listeners know which record
			// was touched.
			button1.setTag(cursor.getString(cursor.getColumnIndex("_id")));
			imageview.setTag(cursor.getString(cursor.getColumnIndex("_id")));
			checkbox.setTag(cursor.getString(cursor.getColumnIndex("_id")));

			// Views are recycled, so the checkbox state has to be reset for every bound row, not
			// only the ticked ones.
			if(_rows.contains(cursor.getString(cursor.getColumnIndex("_id")))){
				checkbox.setChecked(true);
			} else{
				checkbox.setChecked(false);    
			}
			checkbox.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(_rows.contains(v.getTag())){
						_rows.remove(v.getTag());
					}else{
						_rows.add(v.getTag());
					}

				}
			});

			icon_BMIInfo.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("desc", getString(R.string.bmi));
					Intent i = new Intent(ImageManager2.this, GenericDialog.class);
					i.putExtras(b);
					startActivity(i);
				}


			});

			imageview.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					b.putString("_id", (String) v.getTag());
					b.putInt("EDIT_PIC", MainActivity.EDIT_PIC);
					Intent intent = new Intent(ImageManager2.this, EditPicture.class);
					intent.putExtras(b);
					ImageManager2.this.startActivityForResult(intent, 0);

				}

			});
			// In modes 5 and 6 these listeners replace the delete-marking listener set above.
			Bundle b = ((Activity) _context).getIntent().getExtras();
			if(b != null){
				//if 5 is returned 
				if(b.getInt("SelectPhoto") == MainActivity.SelectSinglePhoto){
					checkbox.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							//	return the intent to the edit picture activity
							Intent i = getIntent();
							i.putExtra("_id", (String) v.getTag());
							setResult(Activity.RESULT_OK, i);
							finish();
						}
					});
				} else if(b.getInt("SelectPhoto") == MainActivity.SelectMultiplePhoto){
					//if 6 is returned
					checkbox.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							Intent i = getIntent();
							CheckBox cb = (CheckBox) v;
							cb.isChecked();

							// Example: tick A sets id1=A and the counter to 1. Tick B then sets
							// id2=B and returns both. Unticking resets the counter, so the next
							// tick becomes id1 again.
							if(cb.isChecked() == false){
								i.putExtra("id1",(String) v.getTag());
								_selectCounter = 0;
							}

							if(_selectCounter == 0 && (cb.isChecked())){
								i.putExtra("id1",(String) v.getTag());
								_selectCounter ++;
							} else if(cb.isChecked()){
								i.putExtra("id2",(String) v.getTag());
								setResult(Activity.RESULT_OK, i);
								finish();
							}
							if(_rows.contains(v.getTag())){
								_rows.remove(v.getTag());
							}else{
								_rows.add(v.getTag());
							}
						}
					});

				}
			}
			button1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					Log.d("tag", "Button Clicked");
					Bundle b = new Bundle();
					b.putString("_id", (String) v.getTag());
					b.putInt("EDIT_PIC", MainActivity.EDIT_PIC);
					Intent intent = new Intent(ImageManager2.this, EditPicture.class);
					intent.putExtras(b);
					ImageManager2.this.startActivityForResult(intent, 0);

				}

			});

			//fonts stuff
			Typeface face = Typeface.createFromAsset(ImageManager2.this.getAssets(), "fonts/ArchitectsDaughter.ttf");
			textview1.setTypeface(face);
			textview2.setTypeface(face);
			textview3.setTypeface(face);
			if(!checkbox.isChecked()){
				checkbox.setChecked(false);
			}
			try{
				// The thumbnail path is derived from the image path, so "/p/a.jpg" becomes
				// "/p/athumb.jpg". Every ".jpg" in the path is replaced.
				Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex("image")).replace(".jpg", "thumb.jpg"));	
				imageview.setImageURI(uri); // image				
			}catch (Exception e){
				e.printStackTrace();
			}
			DisplayMetrics displayMetrics = new DisplayMetrics();
			ImageManager2.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			if (cursor.getString(cursor.getColumnIndex("date")) != null){
			textview1.setText(cursor.getString(cursor.getColumnIndex("date"))); // date
			}
			// A row without a weight shows the add button. A row with a weight shows the stats
			// table instead.
			if(cursor.getString(cursor.getColumnIndex("weight")) != null){
				button1.setVisibility(View.INVISIBLE);
				TableLayout tl = (TableLayout) v.findViewById(R.id.TableLayout1);
				tl.setVisibility(View.VISIBLE);
			} else {
				button1.setVisibility(View.VISIBLE);
				TableLayout tl = (TableLayout) v.findViewById(R.id.TableLayout1);
				tl.setVisibility(View.GONE);
			}
			textview2.setVisibility(View.INVISIBLE);
			textview2.setText(cursor.getString(cursor.getColumnIndex("weight"))); // weight
			textview3.setText(cursor.getString(cursor.getColumnIndex("_id"))); // _id
			// ICON STUFF
			TextView tvWeightThisPic= (TextView) v.findViewById(R.id.tvCaloriesOverOrUnder);
			TextView tvBMIThisPic= (TextView) v.findViewById(R.id.tvBMIThisPic);
			ImageView ivOverOrUnder= (ImageView) v.findViewById(R.id.ivOverOrUnder);
			tvWeightThisPic.setText(cursor.getString(cursor.getColumnIndex("weight")));
			String weightThisPicString = cursor.getString(cursor.getColumnIndex("weight"));
			setCalc1();
			int targetWeight = Calc.getTargetWeight();
			if(weightThisPicString != null){
				//get the pic weight and format it to an int
				if(weightThisPicString.length() == 6){
					weightThisPicString =  weightThisPicString.substring(0,3);
				} else{
					weightThisPicString = weightThisPicString.substring(0,2);
				}
				// setup the weight to an int
				weightThisPic = Integer.parseInt(weightThisPicString);			
				//setup the icon 
				if(weightThisPic < targetWeight){
					ivOverOrUnder.setImageResource(R.drawable.arrow_down);
				} 
				if( weightThisPic > targetWeight) {
					ivOverOrUnder.setImageResource(R.drawable.arrow_up);
				}
				if(weightThisPic == targetWeight) {
					ivOverOrUnder.setImageResource(R.drawable.on_target);
				}
			}
			// set BMI in text view
			setCalc2();
			tvBMIThisPic.setText(Double.toString(Calc2.getBMINumber()));
			db.close();

		}

		@Override
		public View newView(Context context, final Cursor cursor, final ViewGroup parent) {
			// Only inflates the layout. All data binding happens in bindView.
			View view = LayoutInflater.from(context).inflate(R.layout.imagemangeradapterlayout, parent, false);
			return view;
		}

	}
	private void setCalc2() {
		Calc2 = new Calculations(ImageManager2.this, weightThisPic);			
	}

	private void setCalc1() {
		Calc =  new Calculations(ImageManager2.this);
	}
}
