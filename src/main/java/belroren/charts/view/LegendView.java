package belroren.charts.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The horizontal row of LegendItems below an XYChart.
 */
public class LegendView extends LinearLayout {

	public LegendView(Context context) {
		super(context);
	}
}
