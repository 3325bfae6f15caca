/*
 * Package-private default colours for the XY chart's area background, labels, grid lines and axes.
 * The grid lines default to light grey, the area background to white, and every other entry here
 * to black.
 */
package belroren.charts.view;

import android.graphics.Color;

final class XYChartDefaults {

	static final int DEFAULT_CHART_AREA_BACKGROUND = Color.WHITE;
	static final int DEFAULT_CHART_LABEL_COLOR = Color.BLACK;
	static final int DEFAULT_GRID_LABEL_COLOR = Color.BLACK;
	static final int DEFAULT_GRID_LINE_COLOR = Color.LTGRAY;
	static final int DEFAULT_X_AXIS_COLOR = Color.BLACK;
	static final int DEFAULT_X_AXIS_LABEL_COLOR = Color.BLACK;
	static final int DEFAULT_Y_AXIS_COLOR = Color.BLACK;
	static final int DEFAULT_Y_AXIS_LABEL_COLOR = Color.BLACK;
}
