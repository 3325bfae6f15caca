/*
 * Base view for the chart types. It draws the chart-area background, the dashed grid lines and the
 * two axes, and leaves series drawing to subclasses, which call super.onDraw first. On
 * construction it registers with the shared EventBus and passes data updates and legend selections
 * for its chart id to onDataUpdated and onLegendItemSelected. calculatePaths works out grid and
 * axis positions from the view size and the data ranges, so it runs on size changes and on every
 * data update, and onDraw only replays the stored paths. Subclasses share the paint; onDraw
 * restores its stroke width and path effect but leaves color and style as it set them.
 */
package belroren.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

import belroren.charts.event.EventBus;
import belroren.charts.event.data.DataUpdateEvent;
import belroren.charts.event.data.DataUpdateHandler;
import belroren.charts.event.legend.LegendItemSelectedEvent;
import belroren.charts.event.legend.LegendItemSelectedHandler;
import belroren.charts.model.Data;
import belroren.charts.view.config.XYChartConfiguration;

abstract class ChartView extends View {
	private static final String TAG = ChartView.class.getName();
	
	private ArrayList<Path> horizontalGridLines;
	private ArrayList<Path> verticalGridLines;
	private RectF border;
	
	/**
	 * Set by the data-update handler. It stays null until the first update for this chart id, and
	 * subclasses skip drawing while it is null.
	 */
	protected Data data;
	private XYChartConfiguration configuration;
	/**
	 * Inset in pixels kept on every side; the scale factors in the chart views divide width-2 and
	 * height-2 so plotted values stay inside it.
	 */
	public static final int PADDING = 1;
	protected Paint paint;
	
	/**
	 * On and off dash lengths for the grid lines, passed through getPixelValue each time onDraw
	 * runs.
	 */
	private static final ScalableValue HORIZONTAL_ON = new ScalableValue(ScalableValue.Unit.dp, 3);
	private static final ScalableValue HORIZONTAL_OFF = new ScalableValue(ScalableValue.Unit.dp, 1.5f);
	
	
	private static final ScalableValue VERTICAL_ON = new ScalableValue(ScalableValue.Unit.dp, 1.5f);
	private static final ScalableValue VERTICAL_OFF = new ScalableValue(ScalableValue.Unit.dp, 1.5f);
	
	/**
	 * Pixel positions of the y axis (at x=0) and the x axis (at y=0); each is valid only while its
	 * matching OnChart flag is true.
	 */
	private float zeroX;
	private boolean zeroXOnChart;
	private float zeroY;
	private boolean zeroYOnChart;
	
	ChartView(Context context, XYChartConfiguration configuration) {
		super(context);
		this.configuration = configuration;
		init();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The background is filled inside border, which calculatePaths sets from the current size.
		paint.setColor(configuration.getIntValue("chartAreaBackground",
				XYChartDefaults.DEFAULT_CHART_AREA_BACKGROUND));
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawRect(this.border, paint);
        
        // Saved so the dash effect used for the grid lines does not carry over to the axes or to
        // subclass drawing.
        PathEffect backupPathEffect = paint.getPathEffect();
        float backupStrokeWidth = paint.getStrokeWidth();
        
		paint.setColor(configuration.getIntValue("gridLineColor",
				XYChartDefaults.DEFAULT_GRID_LINE_COLOR));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setPathEffect(new DashPathEffect(
				new float[] { HORIZONTAL_ON.getPixelValue(this),
						HORIZONTAL_OFF.getPixelValue(this) },
				0));
		for (Path path : horizontalGridLines) {
			canvas.drawPath(path, paint);
		}

		paint.setPathEffect(new DashPathEffect(
				new float[] { VERTICAL_ON.getPixelValue(this),
						VERTICAL_OFF.getPixelValue(this) },
				0));
		for (Path path : verticalGridLines) {
			canvas.drawPath(path, paint);
		}

		paint.setPathEffect(backupPathEffect);
		// The vertical axis is drawn at x=0, which exists only when the x range spans zero.
		if (zeroXOnChart && configuration.getBooleanValue("yAxisVisible", true)) {
			paint.setColor(configuration.getIntValue("yAxisColor",
					XYChartDefaults.DEFAULT_Y_AXIS_COLOR));
			paint.setStrokeWidth(2f);
			canvas.drawLine(zeroX, PADDING, zeroX, getHeight() - PADDING, paint);
		}
		
		if (zeroYOnChart && configuration.getBooleanValue("xAxisVisible", true)) {
			paint.setColor(configuration.getIntValue("xAxisColor",
					XYChartDefaults.DEFAULT_X_AXIS_COLOR));
			paint.setStrokeWidth(2f);
			canvas.drawLine(PADDING, zeroY, getWidth() - PADDING, zeroY, paint);
		}
		
		paint.setStrokeWidth(backupStrokeWidth);
	}
	
	protected abstract void onDataUpdated(Data data);
	
	protected abstract void onLegendItemSelected(String legendItem);

	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Subclasses call this through super before computing their own shapes. The private
		// calculatePaths here and the same-named private methods in subclasses do not override
		// each other, so both run.
		calculatePaths();
	}
	
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		
		horizontalGridLines = new ArrayList<Path>();
		verticalGridLines = new ArrayList<Path>();
		border = new RectF(0, 0, 0, 0);
		
		EventBus.INSTANCE.addHandler(DataUpdateEvent.TYPE, new DataUpdateHandler() {
			@Override
			public void dataUpdated(DataUpdateEvent e) {
				// Every view receives every update on the shared bus; the chart id check keeps
				// only this chart's own updates.
				if (e.getChartId() == configuration.getChartId()) {
					data = e.getData();
					// The grid and axes depend on the data's ranges, not only on the size.
					calculatePaths();
					onDataUpdated(data);
					// XYChart invalidates only itself, which does not redraw this child view.
					invalidate();
				}
			}
		});
		
		EventBus.INSTANCE.addHandler(LegendItemSelectedEvent.TYPE, new LegendItemSelectedHandler() {
			
			@Override
			public void legendItemSelected(LegendItemSelectedEvent e) {
				if (e.getChartId() == configuration.getChartId()) {
					onLegendItemSelected(e.getSelectedLegendItem());
				}
			}
		});
	}

	private void calculatePaths() {
		// Leaves one extra pixel beyond PADDING on the left and at the bottom.
		border.set(PADDING + 1, PADDING, getWidth() - PADDING, getHeight()
				- PADDING - 1);
		
		boolean drawGridLines = configuration.getBooleanValue("gridLinesVisible", true);
		
		if (drawGridLines && data != null) {		
			// Both keys default to the global switch, which is true inside this branch, so each
			// direction can be turned off on its own.
			boolean drawHorizontalGridLines = configuration.getBooleanValue("drawHorizontalGridLines", drawGridLines);
			boolean drawVerticalGridLines = configuration.getBooleanValue("drawVerticalGridLines", drawGridLines);
			
			double minX = configuration.getDoubleValue("xAxisMin", data.getXAxisMin());
			double maxX = configuration.getDoubleValue("xAxisMax", data.getXAxisMax());
			double stepX = data.getXGridInterval();
			// A positive count replaces the data's interval with an even split. For example, range
			// 0..100 with count 4 gives a step of 25 and lines at 0, 25, 50, 75 and 100.
			int numXSteps = configuration.getIntValue("xAxisGridLinesCount", -1);
			if (numXSteps > 0) {
				stepX = (maxX - minX) / numXSteps;
			}
			
			double minY = configuration.getDoubleValue("yAxisMin", data.getYAxisMin());
			double maxY = configuration.getDoubleValue("yAxisMax", data.getYAxisMax());
			double stepY = data.getYGridInterval();
			
			int numYSteps = configuration.getIntValue("yAxisGridLinesCount", -1);
			if (numYSteps > 0) {
				stepY = (maxY - minY) / numYSteps;
			}
			
			double hX = (this.getWidth() - 2) / (maxX - minX);
			double hY = (this.getHeight() - 2) / (maxY - minY);

			
			// True only when zero lies strictly between the limits. For example, -5..5 at width
			// 202 gives hX 20 and zeroX = 5*20+1 = 101.
			zeroXOnChart = minX * maxX < 0;
			if (zeroXOnChart) {
				this.zeroX = (float) ((0 - minX) * hX) + PADDING;
			}
			
			zeroYOnChart = minY * maxY < 0;
			if (zeroYOnChart) {
				zeroY = (float) (this.getHeight() - (0 - minY) * hY) - PADDING;
			}
			
			
			// horizontal grid lines
			if (drawHorizontalGridLines) {
				horizontalGridLines.clear();
				
				boolean xAxisVisible = configuration.getBooleanValue("xAxisVisible", true);
	
				// stepY must be positive, or this loop never ends.
				for (double y = minY; y <= maxY; y += stepY) { // TODO possible rounding problems here
					// The line at zero is left out when the x axis is shown, since the axis is
					// drawn there.
					if (!(xAxisVisible && y == 0)) {
						// When the whole range lies on one side of zero and the x axis is shown,
						// the line at the lower limit is left out as well.
						if (!(
								xAxisVisible && y != 0 && y == minY && (minY * maxY) > 0
								)
							) {
							float yOffset = this.getHeight() - (float) ((y - minY) * hY) - PADDING;
							Path path = new Path();
							path.moveTo(PADDING, yOffset);
							path.lineTo(
									this.getWidth() - PADDING, yOffset);
							path.close();
							horizontalGridLines.add(path);
						}
					}
				}
			}
			
			// vertical grid lines
			if (drawVerticalGridLines) {
				verticalGridLines.clear();
				
				boolean yAxisVisible = configuration.getBooleanValue("yAxisVisible", true);
				
				for (double x = minX; x <= maxX; x += stepX) {
					// Same rules as for the horizontal lines, with the y axis in place of the x
					// axis.
					if (!(yAxisVisible && x == 0)) {
						if (!(
								yAxisVisible && x != 0 && x == minX && (minX * maxX) > 0
								)
							) {
							float xOffset = (float) ((x - minX) * hX) + PADDING;
							Path path = new Path();
							path.moveTo(xOffset, PADDING);
							path.lineTo(xOffset, this.getHeight() - PADDING);					
							verticalGridLines.add(path);
						}
					}
				}
			}
		}
	}

	
}
