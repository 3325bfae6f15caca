/*
 * Draws each series as filled polygons between its line and a baseline, on top of the background
 * and grid that ChartView draws. Data updates and size changes both call calculatePaths, which
 * turns data values into pixel polygons and stores them by series position. onDraw then walks the
 * series in the same order, so that position finds the series' polygons. A series whose values
 * change sign is split into one polygon on each side of the zero line.
 */
package belroren.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import belroren.charts.model.Data;
import belroren.charts.model.Point;
import belroren.charts.model.Series;
import belroren.charts.view.config.XYChartConfiguration;

class AreaChartView extends ChartView {
	private static final String TAG = AreaChartView.class.getName();
	private XYChartConfiguration configuration;
	/**
	 * Polygons keyed by the series' position in data.getSeries(); a series has more than one entry
	 * when it crosses zero.
	 */
	SparseArray<List<Path>> paths;
	
	AreaChartView(Context context, XYChartConfiguration configuration) {
		super(context, configuration);
		this.configuration = configuration;
		this.paths = new SparseArray<List<Path>>();
	}
	
	@Override
	protected void onDataUpdated(Data data) {
		this.data = data;
		calculatePaths();
	}
	
	@Override
	protected void onLegendItemSelected(String legendItem) {
		Log.d(TAG, "AreaChartView detected legend item selected: " + legendItem);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (this.data != null) {
			super.onDraw(canvas);
			
			int seriesCount = 0;
			for (Series series : data.getSeries()) {
				// A color of 0 means unset, so the configuration's color for this series position
				// is used instead.
				paint.setColor(
						series.getColor() != 0 ? series.getColor() :
						configuration.getNthColor(seriesCount));
				for (Path path : paths.get(seriesCount)) {
					// Each polygon is filled at alpha 150 of 255, then outlined at full alpha in
					// the same color.
					paint.setAlpha(150);
					paint.setStyle(Paint.Style.FILL);
					canvas.drawPath(path, paint);
					paint.setAlpha(255);
					paint.setStyle(Paint.Style.STROKE);
					paint.setStrokeWidth(1.5f);
					canvas.drawPath(path, paint);	
				}
				seriesCount++;
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calculatePaths();
	}

	private void calculatePaths() {
		// Skipped until the view has a size, since the scale factors spread the pixel size over
		// the axis range.
		if (getWidth() > 0 && getHeight() > 0) {
			paths.clear();
			
			if (data != null) {
				float minX = (float) configuration.getDoubleValue("xAxisMin", data.getXAxisMin());
				float minY = (float) configuration.getDoubleValue("yAxisMin", data.getYAxisMin());
				
				float maxX = (float) configuration.getDoubleValue("xAxisMax", data.getXAxisMax());
				float maxY = (float) configuration.getDoubleValue("yAxisMax", data.getYAxisMax());
				
				// Pixels per data unit, with PADDING left on both sides. For example, width 202
				// and x range 0..10 give 20, so x=10 maps to 10*20+1=201.
				float hX = (getWidth() - 2) / (maxX - minX);
				float hY = (getHeight() - 2) / (maxY - minY);
				
				// The baseline is the zero line only when zero lies strictly inside the y range;
				// see createFirstPoint.
				boolean yZeroOnGraph;
				if (minY < 0 && maxY > 0) {
					yZeroOnGraph = true;
				} else {
					yZeroOnGraph = false;
				}
				
				int seriesCount = 0;
				for (Series series : data.getSeries()) {
					boolean firstPoint = true;
					ArrayList<PointF> points = new ArrayList<PointF>();
					Point lastPoint = null;
					for (Point point : series.getPoints()) {
						float x = ((float) point.getX() - minX) * hX + PADDING;
						
						// Each polygon opens with a point on the baseline under its first x, so
						// the fill reaches the baseline.
						if (firstPoint) {
							points.add(createFirstPoint(x, (float) point.getY(), minY, hY, yZeroOnGraph));	
							firstPoint = false;
						}
						
						// creates two parts of area, if there is a zero-line crossing
						if (lastPoint != null && (lastPoint.getY() * point.getY()) < 0) {
							// Finds where the segment from lastPoint to point meets y=0. For (1,2)
							// and (3,-2), m=-2, b=4 and the crossing is at x=2. The polygon so far
							// is closed there, and a new one starts on the baseline at that x.
							double m = (lastPoint.getY() - point.getY()) / (lastPoint.getX() - point.getX());
							double b = point.getY() - (point.getX() * m);
							double lastX = (0 - b) / m;
							
							Path path = closeAndCreatePath(points, ((float) lastX - minX) * hX + PADDING);
							List<Path> pathList = paths.get(seriesCount);
							if (pathList == null) pathList = new ArrayList<Path>();
							pathList.add(path);
							paths.put(seriesCount, pathList);
							points.clear();

							points.add(createFirstPoint(((float) lastX - minX) * hX + PADDING, (float) point.getY(), minY, hY, yZeroOnGraph));
						}
						
						// Pixel y grows downward, so the value is flipped against the view height.
						float y = getHeight() - ((float) point.getY() - minY) * hY - PADDING;
						lastPoint = point;
						points.add(new PointF(x, y));
					}
					
					// Closes the last polygon back to the baseline at the final point's x.
					float lastX = ((float) lastPoint.getX() - minX) * hX + PADDING;
					Path path = closeAndCreatePath(points, lastX);
					points.clear();
					List<Path> pathList = paths.get(seriesCount);
					if (pathList == null) pathList = new ArrayList<Path>();
					pathList.add(path);
					paths.put(seriesCount, pathList);
					seriesCount++;
				}
			}
		}
	}
	
	
	/**
	 * Returns the baseline point at chartX. That is the pixel row of y=0 when zero is inside the
	 * range; otherwise it is the top edge for a negative value and the bottom edge for any other
	 * value.
	 */
	private PointF createFirstPoint(float chartX, float valueY, float minY, float hy, boolean yZeroOnGraph) {
		return yZeroOnGraph ? new PointF(chartX, getHeight() - (0 - minY) * hy - PADDING) :
				valueY < 0 ? new PointF(chartX, PADDING) : new PointF(chartX, getHeight() - PADDING);
	}

	/**
	 * Adds a corner at xToClose on the same row as the first point, which is the baseline, so the
	 * outline returns along the baseline.
	 */
	private Path closeAndCreatePath(List<PointF> points, float xToClose) {
		float y = points.get(0).y;
		points.add(new PointF(xToClose, y));
		return createPath(points);
	}
	
	/**
	 * Traces the points in order and joins the last one back to the first; the list needs at least
	 * one point.
	 */
	private Path createPath(List<PointF> points) {
		Path path = new Path();
		PointF p = points.get(0);
		path.moveTo(p.x, p.y);
		for (int i=1; i < points.size(); i++) {
			p = points.get(i);
			path.lineTo(p.x, p.y);
		}
		p = points.get(0);
		path.lineTo(p.x, p.y);
		path.close();
		return path;
	}

}
