/*
 * Guides the user through posting a progress photo to Facebook: pick one or two stored photos, let
 * PhotoBuilder compose and stamp them, add a comment, preview, then upload. button2Onclick opens a
 * Facebook session if none is open and offers a one- or two-photo choice that starts ImageManager2
 * for a result. onActivityResult turns the returned record ids into the shared bitmap fields bm
 * and bitmap, enables buttons and chains to FacebookCommentDialog, whose result fills _comment.
 * button3Onclick previews that photo and comment, and button4Onclick uploads them through
 * postPhoto. The upload shows a progress dialog until its callback reports success or error.
 */
package com.ixravia.fitnesstracker;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookWizard extends Activity {
	
	public String _test;
	private Bitmap bm;
	private Bitmap bitmap = null;
	AdView adView;
	protected Request request;
	private PhotoBuilder photobuilder;
	Typeface face;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.facebookwizard);

		adView =(AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);

	    face = Typeface.createFromAsset(getAssets(), "fonts/ArchitectsDaughter.ttf");

		//instiate single photo builder
		photobuilder = new PhotoBuilder(this,face);

	    //log the key hash values of the app signatures
	    PackageInfo info;
		try {
			// Each signing certificate of the package is hashed with the "SHA" MessageDigest and
			// written Base64-encoded to the error log; a failed lookup or digest is silently
			// ignored.
			info = getPackageManager().getPackageInfo("com.ixravia.fitnesstracker", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        Log.e("MY KEY HASH:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			
		} catch (NoSuchAlgorithmException e) {
			
		}
		
	     //set title for action bar
  	   	this.setTitle("Facebook");
  	   	
  	   ActionBar actionBar = this.getActionBar();
	   // Shows the up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home.
	   actionBar.setDisplayHomeAsUpEnabled(true);
  
	}
	/**
	 * Shared progress dialog: postPhoto shows it right after starting the upload, and the upload
	 * callback cancels it.
	 */
	ProgressDialog dialog;
	public void startDialog(){
		dialog = new ProgressDialog(this, R.style.DialogTheme);
		dialog.setTitle("Loading, Please Wait.....");
		dialog.setIndeterminate(true);
		dialog.show();
	}
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		
		return super.onCreateDialog(id, args);
	}
	Session session;

	public void button3Onclick(View v){
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		// bm is set in onActivityResult once a photo is picked. PNG is lossless, so the quality
		// argument of 100 has no effect. The bytes and the current comment go to
		// ViewPhotoForFacebook.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos); //bm is the bitmap object   
		byte[] b = baos.toByteArray(); 
		Intent intent = new Intent(this, ViewPhotoForFacebook.class);
		intent.putExtra("bitmap", b);
		intent.putExtra("comment", _comment);
		this.startActivity(intent);
	}
	@SuppressWarnings("deprecation")
	public void button2Onclick(View v) {
		// A new session, with its login UI, is opened only when none is active or the active one
		// is closed. The me-request callback does nothing with the returned user.
		if (Session.getActiveSession() == null || Session.getActiveSession().isClosed()) {
			session = Session.openActiveSession(this, true, new Session.StatusCallback() {

			    @Override
			    public void call(Session session, SessionState state, Exception exception) {
			    	 Request.executeMeRequestAsync(session, new Request.GraphUserCallback() {

			             @Override
			             public void onCompleted(GraphUser user, Response response) {
			             }
			         });
			    }
			});
	    }
		AlertDialog.Builder builder;

		builder = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Dialog);

		// Only for API 11 and above



		mSelectedItems = new ArrayList();


		// Both buttons have empty handlers; choosing a list item is what starts the picker and
		// dismisses the dialog.
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}

		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
			}
		});

		builder.setTitle(R.string.selectpicture);
		// -1 means no item is preselected. Item 0 asks ImageManager2 for one photo
		// (SelectSinglePhoto, SinglePicture); any other item asks for two (SelectMultiplePhoto,
		// MultiplePicture).
		builder.setSingleChoiceItems(R.array.picselect,-1, new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			Bundle b = new Bundle();
			if (which == 0) {
				b.putInt("SelectPhoto", MainActivity.SelectSinglePhoto);
				Intent intent = new Intent(FacebookWizard.this,ImageManager2.class);
				intent.putExtras(b);
				startActivityForResult(intent,SinglePicture);
			} else {
				b.putInt("SelectPhoto", MainActivity.SelectMultiplePhoto);
				Intent intent = new Intent(FacebookWizard.this, ImageManager2.class);
				intent.putExtras(b);
				startActivityForResult(intent, MultiplePicture);
			}
			dialog.dismiss();
		}
		});


		// Get the AlertDialog from create()
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private static ArrayList<Integer> mSelectedItems;
	/**
	 * Request codes that tell onActivityResult which child activity is returning.
	 */
	protected static final int SinglePicture = 1;
	protected static final int MultiplePicture = 2;
	protected static final int Comment = 3;
	private boolean _twoPhotos = false;
	private String _photoID;
	private String _photoID2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the active session first, so a login or permission request
		// started from this activity can complete.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		DataBase db = new DataBase(this);
		Uri uri=null;
	    Uri uri2=null;
        ArrayList<String> pics = new ArrayList<String>();
        Cursor cur;
        String theWeight2="";
        ArrayList<String> dates = new ArrayList<String>();
        ArrayList<String> weights = null;
		// The picker returns the record id as a string under "_id". Each matching row adds its
		// image path to pics, rebuilds bm from it and stamps it with the row's date, plus its
		// weight when the weight column is not null.
		if (resultCode == RESULT_OK && requestCode == SinglePicture) {
			_photoID = (String) data.getCharSequenceExtra("_id");
			cur = db.queryRecordByID(Integer.parseInt(_photoID));
			while (cur.moveToNext()) {
				uri =  Uri.parse(cur.getString(cur.getColumnIndex("image")));
				pics.add(uri.getPath());
	            uri.getPath();
				bm = photobuilder.buildPhoto(this,pics,null,null,false);
				dates.add(cur.getString(cur.getColumnIndex("date")));
				if (cur.getString(cur.getColumnIndex("weight"))!=null){
					weights = new ArrayList<String>();
					weights.add(cur.getString(cur.getColumnIndex("weight")));
				}
				if (weights!=null) {
					Bitmap b2 = Bitmap.createBitmap(bm);
					bm = photobuilder.stampData(b2, weights, dates,false,false);
				} else {
					Bitmap b2 = Bitmap.createBitmap(bm);
					bm = photobuilder.stampData(b2, null, dates,false,false);
				}
			}
			cur.close();
			bitmap = bm;
		}
		// Result from FacebookCommentDialog; a cancel leaves any earlier _comment untouched.
		if (resultCode == RESULT_OK && requestCode == Comment) {
			_comment = (String) data.getCharSequenceExtra("comment");
		}
		if (resultCode == RESULT_OK && requestCode == MultiplePicture) {
			// Two ids come back under "id1" and "id2". The first record's weight is kept only when
			// it is non-empty, and the second record's weight is read into theWeight2.
			_photoID = (String) data.getCharSequenceExtra("id1");
			_photoID2 = (String) data.getCharSequenceExtra("id2");
			_twoPhotos = true;
			if (_twoPhotos) {
				cur = db.queryRecordByID(Integer.parseInt(_photoID));
				while (cur.moveToNext()) {
					uri =  Uri.parse(cur.getString(cur.getColumnIndex("image")));
					String photoWeight = cur.getString(cur.getColumnIndex("weight"));
					if (photoWeight != null && photoWeight.length() > 0){
						weights = new ArrayList<String>();
						weights.add(cur.getString(cur.getColumnIndex("weight")));
					}
				}
				cur.close();
				cur = db.queryRecordByID(Integer.parseInt(_photoID2));

				while (cur.moveToNext()) {
					uri2=  Uri.parse(cur.getString(cur.getColumnIndex("image")));
					theWeight2 = cur.getString(cur.getColumnIndex("weight"));
				} 
				cur.close();

			// Keeps each weight in its photo's slot. With no first weight and a second of "175",
			// weights becomes ["", "175"]. With "180" and "175" it becomes ["180", "175"]. A first
			// weight with a null second leaves a one-item list.
			if (weights == null && theWeight2 != null && theWeight2.length() > 0){
				weights = new ArrayList<String>();
				weights.add("");
				weights.add(theWeight2);
			} else {
				if (theWeight2 != null && weights != null){weights.add(theWeight2);
				} 
			}
				
	            pics.add(uri.getPath());
				pics.add(uri2.getPath());
				bm = photobuilder.buildPhoto(this,pics,null,null,false);
				Bitmap b2 = Bitmap.createBitmap(bm);
				// For a pair, dates are passed as null and the last flag is true, unlike the
				// single-photo call.
				bm = photobuilder.stampData(b2,weights,null,false,true);
			}
			bitmap = bm;
		}
		db.close();
		// After either pick succeeds, button3 and Button04 are enabled and the comment dialog
		// starts; its result comes back under Comment.
		if (resultCode == RESULT_OK && (requestCode == SinglePicture || requestCode == MultiplePicture)) {
			Button button3 = (Button) findViewById(R.id.button3);
			button3.setEnabled(true);
			Button button04 = (Button) findViewById(R.id.Button04);
			button04.setEnabled(true);
			Intent intent = new Intent(this, FacebookCommentDialog.class);
		    
		    this.startActivityForResult(intent,Comment);
		}
		// Checked on every result, so button2 is enabled whenever a photo has been built,
		// including after the comment dialog returns.
		if (bm != null){
			Button button2 = (Button) findViewById(R.id.button2);
			button2.setEnabled(true);
		}
	}
	private String _comment;
	public void button4Onclick(View v){
		postPhoto();
	}
	
	/**
	 * Permission requested from the active session before an upload.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	
	private interface GraphObjectWithId extends GraphObject {
	    String getId();
	}
	
    private void postPhoto() {
        Session session = Session.getActiveSession();
        
        try{
		// If no session is active, or no photo or comment has been set yet, the resulting
		// exception lands in the catch below, which shows GenericDialog with the facebookerror
		// text instead of uploading.
		session.requestNewPublishPermissions(new Session.NewPermissionsRequest(this,PERMISSIONS));
        
        request = Request.newUploadPhotoRequest(Session.getActiveSession(), bitmap, new Request.Callback() {

            @Override
            public void onCompleted(Response response) {
            	// Cancels the progress dialog that startDialog opened right after executeAsync,
            	// then reports the outcome.
            	dialog.cancel();
            	showPublishResult("test", response.getGraphObject(), response.getError());
            }
        });
        
       

        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] data = baos.toByteArray(); 
		   
        Bundle postParams = new Bundle();
        // "message" is sent only for a non-empty comment, while "name" always carries the fixed
        // prefix followed by the comment.
        if (_comment.length() > 0){
        	postParams.putString("message",_comment);
        }
        postParams.putString("name", "Posted By Fitness Tracker: " + _comment);
        // "picture" holds the PNG bytes of the same bitmap, in the bundle passed to setParameters
        // for this request.
        postParams.putByteArray("picture", data);
        request.setParameters(postParams);
        request.executeAsync();
        startDialog();
        } catch (Exception e) {
        	e.printStackTrace();
        	Bundle b = new Bundle();
	    	b.putString("desc", this.getString(R.string.facebookerror));
		    Intent intent = new Intent(this, GenericDialog.class);
		    intent.putExtras(b);
		    this.startActivity(intent);	
        }
    }
    
    private void showPublishResult(String message, GraphObject result, FacebookRequestError error) {
        String title;
        String alertMessage;
        // A null error means success; any error gives one generic retry message.
        if (error == null) {
            title = "Fitness Tracker";
            alertMessage = "Your photo was successfully uploaded";
        } else {
            title = "Error";
            alertMessage = "You have encountered an error. Please try again.";
        }

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(alertMessage)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
    /**
     * doInBackground only publishes progress, which opens the progress dialog on the UI thread,
     * and onPostExecute cancels it when the task ends.
     */
    public class AsyncMe extends AsyncTask<String, Integer, String>{


		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			startDialog();

		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.cancel();
		}

		@Override
		protected String doInBackground(String... params) {
			publishProgress();
			return null;
		}

    }
    /**
     * Home returns to MainActivity, clearing the activities above it, and finishes this one. Every
     * item, handled or not, is reported as consumed by returning true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
            
        // Handle item selection
    	switch(item.getItemId()){
    	case android.R.id.home:
		Intent parentActivityIntent = new Intent(this, MainActivity.class);
		parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(parentActivityIntent);
		finish();
        break;

        }
 
        			
         return true;
         
    }


}
