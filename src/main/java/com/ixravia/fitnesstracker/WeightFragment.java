/*
 * Builds the weight summary screen, with a banner ad, the unit labels and the figures computed by
 * Calculations, and routes its taps to other screens. getDBVariables reads the unit strings before
 * onCreateView relabels units; setupScreen then wires the listeners and fills the text views.
 * setupScreen runs again in onResume, so values saved in another screen show when the user comes
 * back. onClick opens an info dialog for BMI or waist-to-height, the Weight entry screen, or the
 * weight history.
 */
package com.ixravia.fitnesstracker;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class WeightFragment extends Fragment implements View.OnClickListener {

	private View _view;
	boolean metric, standard;
	/**
	 * Both default to "0" and keep it when the table has no rows, which leaves the units shown as
	 * kg.
	 */
	String metricString = "0";
	String standardString = "0";
	int weightGoal = 0;
	int lbsToGoal = 0;
	int weightStandard = 0;
	/**
	 * The pattern shows at most one decimal place, so a BMI of 24.37 displays as "24.4".
	 */
	DecimalFormat df = new DecimalFormat("##.#");
	int weightMetric = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Load screen
		View v = inflater.inflate(R.layout.weightfragment, container, false);

        AdView adView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		_view = v;

		// Get metric / standard
		getDBVariables();
		TextView kg = (TextView) v.findViewById(R.id.kg);
		TextView kgg = (TextView) v.findViewById(R.id.kgg);
		TextView kgsLeft = (TextView) v.findViewById(R.id.kgsLeft);
		// Only the switch to kg happens here; in any other case the layout's own label text stays
		// as it is.
		if (standardString.equals("0")) {
			kg.setText("kg");
			kgg.setText("kg");
			kgsLeft.setText(R.string.kgs_left_to_hit_target);
		}
		
		// Everything else
		setupScreen();
		
		return v;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public void getDBVariables() {
		DataBase db = new DataBase(this.getActivity());
		Cursor cursor = db.queryAllTableInfoRecords();
		// Each row overwrites the two strings, so the values from the last row returned are the
		// ones used.
		while (cursor.moveToNext()) {
			metricString = cursor.getString(cursor
					.getColumnIndex("metricString"));
			standardString = cursor.getString(cursor
					.getColumnIndex("standardString"));
		}
		cursor.close();
		db.close();
	}

	private void setupScreen() {

		View v = _view;
		Button button3 = (Button) v.findViewById(R.id.button3);
		Button button4 = (Button) v.findViewById(R.id.button4);
		TableRow infoBMI = (TableRow) v.findViewById(R.id.ivInfoBMI);
		TableRow infoWTH = (TableRow) v.findViewById(R.id.ivInfoWTH);
		ImageView ivInfoOverOrUnder = (ImageView) v.findViewById(R.id.ivInfoOverOrUnder);
		TextView tvCurrentWeight = (TextView) v.findViewById(R.id.tvCurrentWeight);
		TextView tvBMI = (TextView) v.findViewById(R.id.tvBMIThisPic);
		TextView tvBMIExplanation = (TextView) v.findViewById(R.id.tvBMIExplanation);
		TextView tvWTH = (TextView) v.findViewById(R.id.tvWTH);
		TextView tvWTHExplanation = (TextView) v.findViewById(R.id.tvWTHExplanation);
		TextView tvLbsLeft = (TextView) v.findViewById(R.id.tvLbsLeft);
		TextView tvTargetWeight = (TextView) v.findViewById(R.id.tvTargetWeight);

		button3.setOnClickListener(this);
		button4.setOnClickListener(this);
		infoBMI.setOnClickListener(this);
		infoWTH.setOnClickListener(this);

		Calculations calc = new Calculations(getActivity());

		tvCurrentWeight.setText(Integer.toString(calc.getCurrentWeight()));
		tvBMI.setText(df.format(calc.getBMINumber()));
		tvBMIExplanation.setText(calc.getBMIExplanation());
		// The stored number is divided by 100.0 for display, so 85 becomes "0.85".
		tvWTH.setText(Double.toString(calc.getWTHNumber() / 100.0));
		tvWTHExplanation.setText(calc.getWTHExplanation());
		tvLbsLeft.setText(Integer.toString(calc.getLbsLeftToTarget()));
		tvTargetWeight.setText(Integer.toString(calc.getTargetWeight()));
 	}

	@Override
	public void onResume() {
		super.onResume();
		// Recomputes every figure from the database on each resume, so a weight entered in Weight
		// is reflected on return.
		setupScreen();
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();		
		int viewClicked = v.getId();
		
		switch(viewClicked){
		case R.id.ivInfoBMI:
			b.putString("desc", getActivity().getString(R.string.bmi));
			Intent intent = new Intent(getActivity(),GenericDialog.class);
			intent.putExtras(b);			
			getActivity().startActivity(intent);
			break;
		case R.id.ivInfoWTH:
			b.putString("desc", getActivity().getString(R.string.wth));
			Intent intent1 = new Intent(getActivity(),GenericDialog.class);
			intent1.putExtras(b);			
			getActivity().startActivity(intent1);
			break;
		case R.id.button3:
			Bundle b2 = new Bundle();
			// With this extra, Weight records today's weight instead of setting the weight of a
			// photo's record.
			b2.putInt("SET_WEIGHT", MainActivity.SET_WEIGHT);
			Intent intent2 = new Intent(getActivity(),Weight.class);
			intent2.putExtras(b2);
			getActivity().startActivity(intent2);
			break;
		case R.id.button4:
			DataBase db = new DataBase(getActivity());
			Cursor cursor = db.queryAllWeights();
			// History opens only when at least one weight row exists; with none, the
			// NeedWeightData screen is shown instead.
			if(cursor.getCount() > 0){
				Intent intent3 = new Intent(getActivity(), WeightHistory.class);
				startActivity(intent3);
			} else {
				Intent intent4 = new Intent(getActivity(), NeedWeightData.class);
				startActivity(intent4);
			}
			db.close();
			break;
		}
	}

}
