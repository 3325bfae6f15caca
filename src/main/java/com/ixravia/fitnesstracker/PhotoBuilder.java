/*
 * Composes Polaroid-style bitmaps: buildPhoto paints a frame resource, once or twice side by side
 * when two picture paths are given, and stretches each picture file into the frame's inner area,
 * and stampData then writes weight bubbles, a date or Before/After labels onto that bitmap in
 * place. Both methods share one Paint, so stampData's colour, typeface and anti-aliasing stay set
 * until buildPhoto turns anti-aliasing and filtering off again. The frame bitmap and the Canvas
 * are kept in fields and reused across calls.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;

import java.util.ArrayList;

public class PhotoBuilder extends Activity {

	/**
	 * Canvas builder
	 */
	Canvas canvas;
	/**
	 * Base Bitmap
	 */
	Bitmap bitmap, polaroid;
	/**
	 * Paint tool to vary the appearance of the Bitmap
	 */
	Paint paint;

	Uri uri;

	/**
	 * Typeface object for text styling
	 */
	Typeface face;
	/**
	 * Context object.
	 */
	Context context;

	/**
	 * Initialize the PhotoBuilder class using the activity specific context.<br>
	 */
	public PhotoBuilder(Context c, Typeface tf) {
		// buildPhoto points this one Canvas at each new output bitmap, while stampData draws
		// through its own local Canvas.
		canvas = new Canvas();
		paint = new Paint();
		context = c;
		face = tf;
	}

	/**
	 * Draw the Polaroid frame (twice when two pictures are given) and place
	 * each picture inside its frame.
	 */
	public Bitmap buildPhoto(Context context, ArrayList pics,
			ArrayList Weights, ArrayList Dates, boolean useLargePolaroid) {

		int drawable;
		
			drawable = R.drawable.photobasenew;
		

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// With inScaled off, the frame decodes at its stored pixel size, so the fixed pixel
		// margins below line up with it on every screen density.
		options.inScaled = false;

		// The frame is decoded only once and reused
		if (polaroid == null) {
			polaroid = BitmapFactory.decodeResource(context.getResources(),
					drawable, options);
		}

		int imageHeight = polaroid.getHeight();
		int imageWidth = polaroid.getWidth();

		
		Bitmap.Config config = Bitmap.Config.ARGB_8888;

		Rect r = new Rect(0, 0, imageWidth, imageHeight);
		// r2 is the frame rectangle moved one frame width right. For example, a 600x700 frame
		// gives r2 = (600,0,1200,700), the right half of the double-width bitmap.
		Rect r2 = new Rect(r.width(), 0, r.width() * 2, r.height());

		paint.setAntiAlias(false);
		paint.setFilterBitmap(false);

		if (pics.size() == 2) {
			// Each call allocates a fresh output bitmap, so bitmaps returned by earlier calls are
			// not drawn over.
			bitmap = Bitmap.createBitmap(imageWidth * 2, imageHeight, config);

			canvas.setBitmap(bitmap);

			canvas.drawBitmap(polaroid, r, r, paint);
			canvas.drawBitmap(polaroid, r, r2, paint);
		}
		else {
			bitmap = Bitmap.createBitmap(imageWidth, imageHeight, config);

			canvas.setBitmap(bitmap);

			canvas.drawBitmap(polaroid, r, r, paint);	
		}
			

		pics.get(0).toString();

		// The first element's toString() is used as a file path, so the list needs at least one
		// entry; decodeFile returns null for a file it cannot decode, and photo.getWidth() then
		// throws a NullPointerException.
		Bitmap photo = BitmapFactory.decodeFile(pics.get(0).toString());

		Rect photor = new Rect(0, 0, photo.getWidth(), photo.getHeight());

		int left, top, right, bottom;

		// Margins of the picture area inside the frame
		if (useLargePolaroid)
		{
			// Insets are in frame pixels. For example, a 600x700 frame with the large layout gives
			// the photo area (40,33,560,594), and the picture is stretched into it without keeping
			// its aspect ratio.
			left = 40;
			top = 33;
			right = polaroid.getWidth() - 40;
			bottom = polaroid.getHeight() - 106;
		}else{
			left = 60;
			top = 50;
			right = polaroid.getWidth() - 60;
			bottom = polaroid.getHeight() - 160;
		}
		
		Rect photordest = new Rect(left, top, right, bottom);
		
		canvas.drawBitmap(photo, photor, photordest, paint);

		if (pics.size() == 2) {
			Bitmap photo2 = BitmapFactory.decodeFile(pics.get(1).toString());

			// The second picture uses the same insets moved one frame width right, so it lands
			// inside the frame drawn at r2.
			Rect photordest2 = new Rect(left  + polaroid.getWidth(), top, right + polaroid.getWidth(),
					bottom);

			canvas.drawBitmap(photo2, new Rect(0, 0, photo2.getWidth(), photo2.getHeight()), photordest2, paint);

			photo2.recycle();
			photo2 = null;

		}

		// The decoded pictures are recycled once drawn, because only the composite bitmap is
		// returned.
		photo.recycle();
		photo = null;

		return bitmap;
	}

	/**
	 * Stamp the weight, date or the before/after labels on the Polaroid.
	 * 
	 * @param bitmap
	 * @param Weight
	 * @param Date
	 * @param useLargePolaroid
	 * @param writeBefore
	 * @return
	 */
	public Bitmap stampData(Bitmap bitmap, ArrayList Weight, ArrayList Date, boolean useLargePolaroid, boolean writeBefore) {
		// Drawing goes straight into the passed bitmap, which is also what is returned, so the
		// caller gets the same object back, changed.
		Canvas canvas = new Canvas(bitmap);

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTypeface(face);
		paint.setTextSize(40);

		int left = 375;
		int top = 565;
		
		// Large layout text is 25 units and otherwise 40, so this always overrides the earlier
		// setTextSize(40).
		if(useLargePolaroid){
			paint.setTextSize(25); 
		}else{
			paint.setTextSize(40);
		}

		// Weights are drawn only when writeBefore is false, so the weight bubbles and the
		// Before/After labels never appear together.
		if(writeBefore == false){
			if (Weight != null) {

				BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
				Bitmap photobm = null;
				
				photobm = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.photobubble, factoryOptions);
				Rect photordest;

				photordest = new Rect();
				if (Weight.size() == 1) {
					// With one weight there is one bubble, scaled to 170x65 and drawn at the fixed
					// point (375,565), and the text sits near the bottom right, 80 px above the
					// bottom edge.
					canvas.drawBitmap(Bitmap.createScaledBitmap(photobm, 170, 65,
							false),  left, top,
							paint);

					// A weight whose text starts with "1" is placed 20 px further right (width-190
					// instead of width-210). An empty weight string makes substring throw.
					if (Weight.get(0).toString().substring(0, 1).equals("1")) {
						canvas.drawText(Weight.get(0).toString(),
								bitmap.getWidth() - 190, bitmap.getHeight() - 80,paint);
					} else {
						canvas.drawText(Weight.get(0).toString(),
								bitmap.getWidth() - 210, bitmap.getHeight() - 80,
								paint);
					}
				} else {
					canvas.drawBitmap(Bitmap.createScaledBitmap(photobm, 170, 65,
							false),  left, top,
							paint);
					// With two weights, the second bubble sits 225 px in from the right edge, and
					// the first keeps the same fixed point as in the single case.
					canvas.drawBitmap(Bitmap.createScaledBitmap(photobm, 170, 65,
							false), (bitmap.getWidth() - 225),top,
							paint);

					// The first weight is offset from the middle of the double-width bitmap, which
					// is the right side of the left frame, using the same 190/210 shift.
					if (Weight.get(0).toString().substring(0, 1).equals("1")) {
						canvas.drawText(Weight.get(0).toString(),
								(bitmap.getWidth()  / 2)- 190, bitmap.getHeight()-80,
								paint);
					} else {
						canvas.drawText(Weight.get(0).toString(),
								(bitmap.getWidth() / 2)- 210, bitmap.getHeight()-80,
								paint);
					}

					// The second weight is placed 190 or 200 px from the right edge, a 10 px shift
					// instead of the 20 px used for the first.
					if (Weight.get(1).toString().substring(0, 1).equals("1")) {
						canvas.drawText(Weight.get(1).toString(),
								(bitmap.getWidth() )- 190, bitmap.getHeight()-80,
								paint);
					} else {
						canvas.drawText(Weight.get(1).toString(),
								(bitmap.getWidth() ) - 200, bitmap.getHeight()-80,
								paint);
					}

				}

			}
		}
		
		if (Date != null) {
			if (Date.size() == 1) {
				String tempString1 = Date.get(0).toString();
				String tempString2;


				paint.setColor(Color.BLACK);


					// A date is drawn only when exactly one is given. Its string is split at index
					// 12 into two lines, the second holding characters 12 to 15, and a string
					// shorter than 16 characters throws StringIndexOutOfBoundsException.
					tempString2 = tempString1.substring(12, 16);
					tempString1 = tempString1.substring(0, 12);


				Rect textBounds = new Rect();
				paint.getTextBounds(tempString1, 0, tempString1.length(), textBounds);
				
				canvas.drawText(tempString1, 50, bitmap.getHeight() - 100, paint);
				// The second line goes one text height below the first, taken from the first
				// line's bounds at the current text size.
				canvas.drawText(tempString2,50, bitmap.getHeight() - 100 + textBounds.height(), paint);
			}
		}
		
		// Both labels are black and sit at fixed x offsets: "Before" 75 px from the left edge and
		// "After" 525 px in from the right edge.
		if(writeBefore == true)
		{
			paint.setColor(Color.BLACK);
			canvas.drawText("Before", 75, bitmap.getHeight()-80, paint);
			canvas.drawText("After", bitmap.getWidth()-525, bitmap.getHeight()-80, paint);			
		}
		
		return bitmap;
	}
}
