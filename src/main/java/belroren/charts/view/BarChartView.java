/*
 * Draws each data point as a vertical bar, on top of ChartView's background and grid.
 * calculateBars runs on data updates and on size changes. It first counts how many points across
 * all series share each x value, then sets those points side by side around that x and files each
 * bar under its series' color. onDraw sets the paint color from each key and fills that key's
 * bars.
 */
package belroren.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belroren.charts.model.Data;
import belroren.charts.model.Point;
import belroren.charts.model.Series;
import belroren.charts.view.config.XYChartConfiguration;

class BarChartView extends ChartView {
	private static final String TAG = BarChartView.class.getName();
	private XYChartConfiguration configuration;
	/**
	 * Bar rectangles keyed by color, not by series, so series that share a color share one list.
	 */
	SparseArray<List<RectF>> bars;
	
	BarChartView(Context context, XYChartConfiguration configuration) {
		super(context, configuration);
		this.configuration = configuration;
		this.bars = new SparseArray<List<RectF>>();
	}
	
	@Override
	public void onDataUpdated(Data data) {
		this.data = data;
		calculateBars();
	}
	
	@Override
	protected void onLegendItemSelected(String legendItem) {
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (data != null && bars != null) {
			super.onDraw(canvas);
			
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
	        
			for (int i=0; i < bars.size(); i++) {
				paint.setColor(bars.keyAt(i)); // where KEY is a color
				for (RectF bar : bars.get(bars.keyAt(i))) {
					canvas.drawRect(bar, paint);
				}
			}
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		calculateBars();
	}
	
	private void calculateBars() {
		if (getWidth() > 0 && getHeight() > 0) {
			bars.clear();
			
			// Bar width in raw pixels; it does not change with the axis range.
			float sizeX = 30f;			
			
			if (data != null) {
				float minX = (float) configuration.getDoubleValue("xAxisMin", data.getXAxisMin());
				float minY = (float) configuration.getDoubleValue("yAxisMin", data.getYAxisMin());
				
				float maxX = (float) configuration.getDoubleValue("xAxisMax", data.getXAxisMax());
				float maxY = (float) configuration.getDoubleValue("yAxisMax", data.getYAxisMax());
				
				// Pixels per data unit, with PADDING kept on both sides as in the other chart
				// views.
				float hX = (getWidth() - 2) / (maxX - minX);
				float hY = (getHeight() - 2) / (maxY - minY);
				
				// first of all calculate number of elements at one spot
				Map<Long, Integer> categoryPointCounter = new HashMap<Long, Integer>();
				for (Series series : data.getSeries()) {
					for (Point p : series.getPoints()) {
						// x values are matched by exact bit pattern, so 0.0 and -0.0, or values
						// that differ by rounding, count as different spots.
						Long key = Double.doubleToLongBits(p.getX());
						Integer count = categoryPointCounter.get(key);
						if (count == null) {
							count = 1;
						} else {
							count++;
						}
						categoryPointCounter.put(key, count);
					}
				}
				
				// Bars already placed at each x value, giving each its slot in the group.
				Map<Long, Integer> categoryPointPlaced = new HashMap<Long, Integer>();
				int seriesCount = 0;
				for (Series series : data.getSeries()) {					
					// A color of 0 means unset and falls back to the configuration's color for
					// this series position.
					int color = series.getColor() != 0 ? series.getColor() :
						configuration.getNthColor(seriesCount);
							
					for (Point point : series.getPoints()) {						
						long key = Double.doubleToLongBits(point.getX());
						float x = ((float) point.getX() - minX) * hX + PADDING;
						float y = getHeight() - ((float) point.getY() - minY) * hY - PADDING;

						Integer count = categoryPointCounter.get(key);
						// Points that share an x are spread into slots of width sizeX, in series
						// order. With 3 points and sizeX 30, the centers move by -30, 0 and +30.
						if (count != null && count > 1) {
							Integer placed = categoryPointPlaced.get(key);
							int slot = placed == null ? 0 : placed;
							categoryPointPlaced.put(key, slot + 1);
							x = x - (count * sizeX / 2) + slot * sizeX + sizeX / 2;
						}
						
						
						RectF bar = new RectF();
						// When zero lies strictly inside the y range, bars grow up or down from
						// the zero line. RectF wants top above bottom, so the ends swap for
						// negative values.
						if (minY < 0 && maxY > 0) {
							float zeroY = getHeight() - (0 - minY) * hY - PADDING;
							if (point.getY() > 0) {
								bar.set(x - sizeX / 2, y, x + sizeX / 2, zeroY);
							} else {
								bar.set(x - sizeX / 2, zeroY, x + sizeX / 2, y);
							}
						} else {
							// Otherwise every bar reaches down to the bottom edge.
							bar.set(x - sizeX / 2, y, x + sizeX / 2, getHeight() - PADDING);
						}
						
						List<RectF> seriesBars = bars.get(color);
						if (seriesBars == null) seriesBars = new ArrayList<RectF>();
						seriesBars.add(bar);
						bars.put(color, seriesBars);
					}
					
					seriesCount++;
				}
			}
		}
	}

}
