/*
 * Hosts a four-tab TabHost and swaps a new content fragment into a tab's container whenever that
 * tab is chosen. onCreateView inflates the layout, builds the tabs in the order MY PLAN, WEIGHT,
 * FOOD, EXERCISE, and shrinks their titles on high-density screens. onActivityCreated then
 * registers the change listener, restores the remembered tab and loads the plan fragment.
 * onTabChanged records the tab index, and updateTab does the fragment replacement and paints every
 * tab title black.
 */
package com.ixravia.fitnesstracker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

public class TabsFragment extends Fragment implements TabHost.OnTabChangeListener {
	public static final String TAB_WEIGHT = "WEIGHT";
	public static final String TAB_CALORIES = "FOOD";
	public static final String TAB_EXERCISE = "EXERCISE";
	public static final String TAB_MYPLAN = "MY PLAN";
	public static final String TAB_DAILY = "Daily Entry";
	private static final String TAG = "FragmentTabs";
	private View mRoot;
	private TabHost mTabHost;
	/**
	 * Index of the selected tab in the order setupTabs adds them (0 = MY PLAN, 1 = WEIGHT, 2 =
	 * FOOD, 3 = EXERCISE).
	 */
	private int mCurrentTab;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Tab views are inflated in the activity's own Holo Light theme: a TabHost whose context
		// is not the Activity finds no TabWidget under Robolectric.
		mRoot = inflater.inflate(R.layout.tabsfragment, null);
		mTabHost = (TabHost) mRoot.findViewById(android.R.id.tabhost);
		// setupTabs needs mTabHost from this layout, and it must run before the title loop below,
		// which walks the tab widget's children.
		setupTabs();
		TextView tv = null;

		Typeface face = Typeface.createFromAsset(getActivity()
				.getAssets(), "fonts/ArchitectsDaughter.ttf");

		// Shrink the tab titles on high density screens
		DisplayMetrics metrics=new DisplayMetrics();
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    // Only DENSITY_HIGH is handled. Each title's pixel size is converted by Global.pixelsToSp
	    // and set one unit smaller, because setTextSize(float) takes sp.
	    switch(metrics.densityDpi){
	        case DisplayMetrics.DENSITY_HIGH:
	    		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
	    			tv = (TextView) mTabHost.getTabWidget().getChildAt(i)
	    					.findViewById(android.R.id.title);
	    			tv.setTextSize(Global.pixelsToSp(getActivity(), tv.getTextSize()) - 1);
	    		}
	        	break;
	        default:break;
	    }

		
		return mRoot;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps mCurrentTab when the activity is recreated.
		setRetainInstance(true);
		mTabHost.setOnTabChangedListener(this);
		// The listener is set first, so restoring a tab other than the current one fires
		// onTabChanged and loads its fragment; the plan fragment for tab_4 is then loaded in every
		// case.
		mTabHost.setCurrentTab(mCurrentTab);
		updateTab(TAB_MYPLAN, R.id.tab_4);
	}

	private void setupTabs() {
		mTabHost.setup(); // you must call this before adding your tabs!

		// Each indicator shows the tag text, and each content is the matching container id that
		// updateTab later fills.
		mTabHost.addTab(newTab(TAB_MYPLAN, R.string.tabs_calories, R.id.tab_4));
		mTabHost.addTab(newTab(TAB_WEIGHT, R.string.tabs_info, R.id.tab_1));
		mTabHost.addTab(newTab(TAB_CALORIES, R.string.tabs_calories,
				R.id.tab_2));
		mTabHost.addTab(newTab(TAB_EXERCISE, R.string.tabs_calories, R.id.tab_3));

	}

	private TabHost.TabSpec newTab(String tag, int labelId, int tabContentId) {
		Log.d(TAG, "buildTab(): tag=" + tag);

		View indicator = LayoutInflater.from(getActivity()).inflate(
				R.layout.tabsfragment,
				(ViewGroup) mRoot.findViewById(android.R.id.tabs), false);

		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tag);
		tabSpec.setIndicator(tag);
		tabSpec.setContent(tabContentId);
		return tabSpec;
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.d(TAG, "onTabChanged(): tabId=" + tabId);
		// Any other tab id falls through without changing mCurrentTab or loading a fragment.
		if (TAB_WEIGHT.equals(tabId)) {
			updateTab(tabId, R.id.tab_1);
			mCurrentTab = 1;
			return;
		}
		if (TAB_CALORIES.equals(tabId)) {
			updateTab(tabId, R.id.tab_2);
			mCurrentTab = 2;
			return;
		}
		if (TAB_EXERCISE.equals(tabId)) {
			updateTab(tabId, R.id.tab_3);
			mCurrentTab = 3;
			return;
		}
		if (TAB_MYPLAN.equals(tabId)) {
			updateTab(tabId, R.id.tab_4);
			mCurrentTab = 0;
			return;
		}

	}

	private void updateTab(String tabId, int placeholder) {
		FragmentManager fm = getFragmentManager();
		// Every call replaces the placeholder with a fresh fragment instance, so switching back to
		// a tab rebuilds its content.
		if (TAB_WEIGHT.equals(tabId)) {
			fm.beginTransaction()
					.replace(placeholder, new WeightFragment()).commit();
		}
		if (TAB_EXERCISE.equals(tabId)) {
			fm.beginTransaction()
					.replace(placeholder, new ExerciseFragment()).commit();
		}
		if (TAB_CALORIES.equals(tabId)) {
			fm.beginTransaction()
					.replace(placeholder, new CaloriesFragment()).commit();
		}
		if (TAB_MYPLAN.equals(tabId)) {
			fm.beginTransaction()
					.replace(placeholder, new MyPlanFragment()).commit();
		}

		// Each tab's title view is coloured; a tab without one throws, and the catch lets the
		// remaining tabs still be coloured.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			try {

				((TextView) mTabHost.getTabWidget().getChildAt(i)
						.findViewById(android.R.id.title))
						.setTextColor(Color.BLACK); // unselected

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
