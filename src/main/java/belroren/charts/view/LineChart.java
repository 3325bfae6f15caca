package belroren.charts.view;

import android.content.Context;

/**
 * An XYChart that draws its series as lines, through a LineChartView sharing its configuration.
 */
public class LineChart extends XYChart {

	public LineChart(Context context) {
		super(context);
		addView(new LineChartView(context, getConfiguration()));
	}
}
