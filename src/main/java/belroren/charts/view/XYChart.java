/*
 * Draws an XY chart frame inside a RelativeLayout: title, rotated y-axis label, x-axis label, grid
 * labels with ticks, and the two axis lines. Settings live in an XYChartConfiguration under string
 * keys, and each setter calls invalidate unless refreshOnSetter is off. calculateValues measures
 * label text and works inward from the padding to find the plot rectangle (axisX1..axisX2,
 * axisY1..axisY2). The first run of calculateValues enables calculateScreenPoints, which maps
 * every data point into that rectangle and passes a copy of the map to registered listeners when
 * it changes. A LegendView child and a ChartView child are positioned from the same rectangle in
 * onSizeChanged and onLayout.
 */
package belroren.charts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belroren.charts.R;
import belroren.charts.event.EventBus;
import belroren.charts.event.data.DataUpdateEvent;
import belroren.charts.model.Data;
import belroren.charts.model.Point;
import belroren.charts.model.Series;
import belroren.charts.view.config.XYChartConfiguration;
import belroren.charts.view.symbol.Square;

public class XYChart extends RelativeLayout {

    private static final String TAG = XYChart.class.getName();
    /**
     * Declared as a double so that ASPECT_RATIO_HEIGHT / ASPECT_RATIO_WIDTH in onMeasure is 3 /
     * 4.0 = 0.75. With two ints the division would give 0.
     */
    private static final double ASPECT_RATIO_WIDTH = 4f;
    private static final int ASPECT_RATIO_HEIGHT = 3;

    /**
     * Gap between label bands, given in dp and converted to pixels through getPixelValue(this)
     * each time calculateValues uses it.
     */
    private static final ScalableValue PADDING = new ScalableValue(ScalableValue.Unit.dp, 3);

    private static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;

    /**
     * Plot rectangle in view pixels, set by calculateValues: axisX1 is the left edge, axisX2 the
     * right edge, axisY1 the bottom edge (the larger y value) and axisY2 the top edge.
     */
    protected float axisX1;
    protected float axisX2;
    protected float axisY1;
    protected float axisY2;
    /**
     * Space reserved below the x-axis label for the legend (its measured height plus 5), set in
     * onSizeChanged before calculateValues reads it.
     */
    private float internalPaddingBottom;
    /**
     * Stays false until calculateValues has set the axis fields. Until then calculateScreenPoints
     * does nothing, so points are never mapped against a zero-sized rectangle.
     */
    private boolean screenLocationsInitialized = false;
    private Paint paint;

    /**
     * When a flag is true, calculateValues measures that text again and clears the flag. Setters
     * and setData raise the flags, but calculateValues runs only from init and onSizeChanged, so
     * new measurements take effect at the next size change.
     */
    private boolean chartLabelHeightDirty = true;
    private boolean xAxisGridLabelHeightDirty = true;
    private boolean xAxisLabelHeightDirty = true;
    private boolean yAxisGridLabelWidthDirty = true;
    private boolean yAxisLabelWidthDirty = true;

    /**
     * When false, setters only store their value and skip invalidate. refreshOnSetter(boolean)
     * turns redrawing back on and redraws once.
     */
    boolean refreshOnSetter = true;
    /**
     * Cached text extents in pixels. yAxisLabelWidth holds the label's text height, because that
     * label is drawn rotated.
     */
    private int yAxisLabelWidth;
    private int yAxisGridLabelWidth;
    private int xAxisGridLabelHeight;
    private int xAxisLabelHeight;
    private float chartLabelHeight;
    /**
     * Baseline or edge positions for each band of the layout, derived in calculateValues and read
     * by onDraw.
     */
    private float yAxisLabelXOffset;
    private float yAxisGridLabelXOffset;
    private float yAxisTickXOffset;
    private float chartLabelYOffset;
    private float xAxisLabelYOffset;
    private float xAxisGridLabelYOffset;
    private float xAxisTickYOffset;

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and everything
     * except the legend and the ChartView is drawn there.
     */
    protected XYChart(Context context) {
        super(context);
        setWillNotDraw(false);
        // These collections must exist before init(), because init -> calculateValues ->
        // calculateScreenPoints reads them.
        configuration = new XYChartConfiguration();
        screenPoints = new HashMap<Point, PointF>();
        registeredPointScreenCoordinatesChangeListeners = new ArrayList<PointsOnScreenChangedListener>();
        refreshOnSetter = true;
        init();
    }

    /**
     * Builds the chart from XML attributes. Every setter below runs before init(), while paint is
     * still null, so nothing reached from these setters may measure or draw text.
     */
    protected XYChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are created before the attribute setters because those setters write to
        // configuration, and setNumericDataPrototype reaches setData.
        configuration = new XYChartConfiguration();
        screenPoints = new HashMap<Point, PointF>();
        registeredPointScreenCoordinatesChangeListeners = new ArrayList<PointsOnScreenChangedListener>();
        boolean backgroundAttributeSet = false;
        // Scans raw attribute names case-insensitively, ignoring the namespace, so that an
        // explicit background from XML is not overwritten by the white default.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeName(i) != null) {
                String attrName = attrs.getAttributeName(i);
                if (attrName.equalsIgnoreCase("background")) {
                    backgroundAttributeSet = true;
                }
            }
        }
        if (!backgroundAttributeSet) {
            setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        }
        // Four styleable groups are read from the same AttributeSet. The finally block recycles
        // all four, even when the endpoint check throws.
        TypedArray chartAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.belroren_charts_view_Chart, 0, 0);
        TypedArray xyAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.belroren_charts_view_XYChart, 0, 0);
        TypedArray seriesAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.belroren_charts_view_XYChart_series, 0, 0);
        TypedArray gridLineAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.belroren_charts_view_XYChart_grid, 0, 0);
        try {
            String chartLabel = chartAttributes.getString(R.styleable.belroren_charts_view_Chart_chartLabel);
            setChartLabel(chartLabel);

            int chartLabelColor = chartAttributes.getColor(R.styleable.belroren_charts_view_Chart_chartLabelColor, XYChartDefaults.DEFAULT_CHART_LABEL_COLOR);
            setChartLabelColor(chartLabelColor);

            // Sizes come in as plain floats and are stored in sp (dp for tick and symbol sizes).
            // For example, 16 becomes 16sp, and the getters convert that to pixels.
            float chartLabelSize = chartAttributes.getFloat(R.styleable.belroren_charts_view_Chart_chartLabelSize, 16f);
            setChartLabelSize(chartLabelSize);

            boolean showLegend = chartAttributes.getBoolean(R.styleable.belroren_charts_view_Chart_legendEnabled, true);
            setLegendEnabled(showLegend);

            // Called even when the attribute is absent, so setData runs with whatever
            // ModelUtils.fromString returns for a null string.
            String numericData = chartAttributes.getString(R.styleable.belroren_charts_view_Chart_numericDataPrototype);
            setNumericDataPrototype(numericData);

            // Axis endpoints from XML must come in pairs. The XOR is true when exactly one of the
            // two is present, which is rejected with a RuntimeException.
            boolean isXMin = xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_xAxisMin);
            boolean isXMax = xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_xAxisMax);
            if ((isXMin ^ isXMax)) {
                throw new RuntimeException("if either xAxisMin or xAxisMax is set, both must be set");
            } else if (isXMin && isXMax) {
                float xMin = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_xAxisMin, 0f);
                float xMax = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_xAxisMax, 0f);
                // Goes through setXAxisEndpoints, so a pair with min >= max only logs a warning
                // and leaves the axis on the data-derived range.
                setXAxisEndpoints(xMin, xMax);
            }
            if (xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_xAxisInterval)) {
                // Applied only when present. setXAxisInterval ignores counts of 0 or less.
                int xInterval = xyAttributes.getInt(R.styleable.belroren_charts_view_XYChart_xAxisInterval, 0);
                setXAxisInterval(xInterval);
            }
            boolean isYMin = xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_yAxisMin);
            boolean isYMax = xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_yAxisMax);
            if ((isYMin ^ isYMax)) {
                throw new RuntimeException("if either yAxisMin or yAxisMax is set, both must be set");
            } else if (xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_yAxisMin) && xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_yAxisMax)) {
                float yMin = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_yAxisMin, 0f);
                float yMax = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_yAxisMax, 0f);
                setYAxisEndpoints(yMin, yMax);
            }
            if (xyAttributes.hasValue(R.styleable.belroren_charts_view_XYChart_yAxisInterval)) {
                int yInterval = xyAttributes.getInt(R.styleable.belroren_charts_view_XYChart_yAxisInterval, 0);
                setYAxisInterval(yInterval);
            }

            int chartAreaBackground = xyAttributes.getColor(R.styleable.belroren_charts_view_XYChart_chartAreaBackground, XYChartDefaults.DEFAULT_CHART_AREA_BACKGROUND);
            setChartAreaBackground(chartAreaBackground);

            int gridLabelColor = xyAttributes.getColor(R.styleable.belroren_charts_view_XYChart_gridLabelColor, XYChartDefaults.DEFAULT_GRID_LABEL_COLOR);
            setGridLabelColor(gridLabelColor);

            float gridLabelSize = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_gridLabelSize, 10f);
            setGridLabelSize(gridLabelSize);

            float gridLabelTickLength = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_gridLabelTickLength, 4);
            setGridLabelTickLength(gridLabelTickLength);

            int xAxisColor = xyAttributes.getColor(R.styleable.belroren_charts_view_XYChart_xAxisColor, XYChartDefaults.DEFAULT_X_AXIS_COLOR);
            setXAxisColor(xAxisColor);

            String xAxisLabel = xyAttributes.getString(R.styleable.belroren_charts_view_XYChart_xAxisLabel);
            setXAxisLabel(xAxisLabel);

            int xAxisLabelColor = xyAttributes.getColor(R.styleable.belroren_charts_view_XYChart_xAxisLabelColor, XYChartDefaults.DEFAULT_X_AXIS_LABEL_COLOR);
            setXAxisLabelColor(xAxisLabelColor);

            float xAxisLabelSize = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_xAxisLabelSize, 10f);
            setXAxisLabelSize(xAxisLabelSize);

            boolean xAxisVisible = xyAttributes.getBoolean(R.styleable.belroren_charts_view_XYChart_xAxisVisible, true);
            setXAxisVisible(xAxisVisible);

            int yAxisColor = xyAttributes.getColor(R.styleable.belroren_charts_view_XYChart_yAxisColor, XYChartDefaults.DEFAULT_Y_AXIS_COLOR);
            setYAxisColor(yAxisColor);

            String yAxisLabel = xyAttributes.getString(R.styleable.belroren_charts_view_XYChart_yAxisLabel);
            setYAxisLabel(yAxisLabel);

            int yAxisLabelColor = xyAttributes.getColor(R.styleable.belroren_charts_view_XYChart_yAxisLabelColor, XYChartDefaults.DEFAULT_Y_AXIS_LABEL_COLOR);
            setYAxisLabelColor(yAxisLabelColor);

            float yAxisLabelSize = xyAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_yAxisLabelSize, 10f);
            setYAxisLabelSize(yAxisLabelSize);

            boolean yAxisVisible = xyAttributes.getBoolean(R.styleable.belroren_charts_view_XYChart_yAxisVisible, true);
            setYAxisVisible(yAxisVisible);

            boolean showSymbols = seriesAttributes.getBoolean(R.styleable.belroren_charts_view_XYChart_series_showSymbols, false);
            setShowSymbols(showSymbols);

            float symbolSize = seriesAttributes.getFloat(R.styleable.belroren_charts_view_XYChart_series_symbolSize, 5f);
            setSymbolSize(symbolSize);

            int gridLineColor = gridLineAttributes.getColor(R.styleable.belroren_charts_view_XYChart_grid_gridLineColor, XYChartDefaults.DEFAULT_GRID_LINE_COLOR);
            setGridLineColor(gridLineColor);

            boolean gridLinesVisible = gridLineAttributes.getBoolean(R.styleable.belroren_charts_view_XYChart_grid_gridLinesVisible, true);
            setGridLinesVisible(gridLinesVisible);
        } finally {
            chartAttributes.recycle();
            xyAttributes.recycle();
            seriesAttributes.recycle();
            gridLineAttributes.recycle();
        }
        // init() runs last so that calculateValues measures the label texts and sizes just
        // configured, and so that paint exists from here on.
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Blank titles are skipped, which matches calculateValues giving them zero height. The
        // title is centred on the view width, with its baseline at chartLabelYOffset.
        if (getChartLabel().trim().length() > 0) {
            setPaintSettings(PAINT_SETTINGS.CHART_LABEL);
            canvas.drawText(getChartLabel(), getWidth() / 2, chartLabelYOffset, paint);
        }
        if (getXAxisLabel().trim().length() > 0) {
            setPaintSettings(PAINT_SETTINGS.X_AXIS_LABEL);
            // Centres the label between axisX1 and the right padding edge. For example, width 400,
            // axisX1 40 and paddingRight 0 give (400 - 40 - 0) / 2 + 40 = 220.
            float x = (getWidth() - axisX1 - getPaddingRight()) / 2f + axisX1;
            canvas.drawText(getXAxisLabel(), x, xAxisLabelYOffset, paint);
        }
        if (getYAxisLabel().trim().length() > 0) {
            setPaintSettings(PAINT_SETTINGS.Y_AXIS_LABEL);
            // After translate(0, H) and rotate(-90), a point (u, v) lands at screen (v, H - u).
            // Text then runs bottom to top, u measures height above the bottom edge, and v is the
            // screen x.
            canvas.translate(0, getHeight());
            canvas.rotate(-90f);
            float axisHeight = axisY1 - axisY2;
            // Distance of the plot's bottom edge above the view's bottom edge. Adding half the
            // plot height gives its vertical centre. For example, H 300, axisY1 250 and axisY2 20
            // give u = 50 + 115 = 165, which is screen y 135, halfway between 20 and 250.
            float axisStartRelative = getHeight() - axisY1;
            float x = axisStartRelative + axisHeight / 2f;
            // The baseline sits at screen x yAxisLabelXOffset (paddingLeft plus the text height),
            // so the rotated glyphs fill the strip just left of it.
            canvas.drawText(getYAxisLabel(), x, yAxisLabelXOffset, paint);
            // Undoes the rotation in reverse order: the translate moves the origin back to the
            // top-left corner, then rotate(90) cancels the -90. Later drawing relies on plain view
            // coordinates.
            canvas.translate(getHeight(), 0);
            canvas.rotate(90f);
        }

        if (data != null) {
            // Configured values win. Each lookup passes the data's own format, endpoint or
            // interval as the fallback argument.
            Format xnf = configuration.getXFormat(data.getXFormat());

            double xAxisMin = configuration.getDoubleValue("xAxisMin", data.getXAxisMin());
            double xAxisMax = configuration.getDoubleValue("xAxisMax", data.getXAxisMax());

            double xStep = data.getXGridInterval();
            int xAxisIntervalCount = configuration.getIntValue("xAxisGridLinesCount", -1);

            // A configured count replaces the data's interval. For example, the range 0..100 with
            // count 4 gives a step of 25, so lines fall at 0, 25, 50, 75 and 100.
            if (xAxisIntervalCount > 0) {
                xStep = (xAxisMax - xAxisMin) / xAxisIntervalCount;
            }

            // Pixels per data unit. For example, axisX1 40, axisX2 399 and range 0..100 give 3.59
            // px per unit.
            double h = (axisX2 - axisX1) / (xAxisMax - xAxisMin);

            // The step is added again on every pass, so xStep must be positive or the loop never
            // ends. The exact == tests below match only when the running sum lands exactly on an
            // endpoint.
            for (double x = xAxisMin; x <= xAxisMax; x = x + xStep) {
                double relX = x - xAxisMin;
                double lineX = relX * h + axisX1;
                String label = xnf.format(x);
                setPaintSettings(PAINT_SETTINGS.GRID_LABEL);
                // The first label is left-aligned so that it starts at the axis, and the last is
                // right-aligned so that it ends at axisX2. This overrides the RIGHT alignment that
                // GRID_LABEL sets.
                if (x == xAxisMin) {
                    paint.setTextAlign(Paint.Align.LEFT);
                } else if (x == xAxisMax) {
                    paint.setTextAlign(Paint.Align.RIGHT);
                } else {
                    paint.setTextAlign(Paint.Align.CENTER);
                }
                canvas.drawText(label, (float) lineX, xAxisGridLabelYOffset, paint);
                setPaintSettings(PAINT_SETTINGS.GRID_LINE_VERTICAL_TICKS);
                // Ticks hang down from the plot's bottom edge by the tick length.
                canvas.drawLine((float) lineX, axisY1, (float) lineX, axisY1 + getGridLabelTickLength(), paint);
            }

            double yAxisMin = configuration.getDoubleValue("yAxisMin", data.getYAxisMin());
            double yAxisMax = configuration.getDoubleValue("yAxisMax", data.getYAxisMax());

            double yStep = data.getYGridInterval();
            int yAxisIntervalCount = configuration.getIntValue("yAxisGridLinesCount", -1);
            if (yAxisIntervalCount > 0) {
                yStep = (yAxisMax - yAxisMin) / yAxisIntervalCount;
            }
            Format ynf = configuration.getYFormat(data.getYFormat());
            // h is reused for the y scale. Screen y grows downward, so values are subtracted from
            // axisY1.
            h = (axisY1 - axisY2) / (yAxisMax - yAxisMin);
            for (double y = yAxisMin; y <= yAxisMax; y = y + yStep) {
                double relY = (float) y - yAxisMin;
                double lineY = axisY1 - relY * h;
                String label = ynf.format(y);

                Rect r = new Rect();
                paint.getTextBounds(label, 0, label.length(), r);

                float yTextOffset;
                // Vertical placement of y labels: the bottom label sits on its line, the top label
                // hangs below its line by the text height, and middle labels are centred. For
                // example, a text height of 10 puts middle baselines at lineY + 5.
                if (y == yAxisMin) {
                    yTextOffset = (float) lineY;
                } else if (y == yAxisMax) {
                    yTextOffset = (float) lineY + r.height();
                } else {
                    yTextOffset = (float) lineY + r.height() / 2;
                }
                setPaintSettings(PAINT_SETTINGS.GRID_LINE_HORIZONTAL_TICKS);
                // Ticks extend left from the plot's left edge.
                canvas.drawLine(axisX1, (float) lineY, axisX1 - getGridLabelTickLength(), (float) lineY, paint);
                setPaintSettings(PAINT_SETTINGS.GRID_LABEL);
                // GRID_LABEL sets RIGHT alignment, so the labels end flush at
                // yAxisGridLabelXOffset.
                canvas.drawText(label, yAxisGridLabelXOffset, yTextOffset, paint);
            }

            if (getYAxisVisible()) {
                setPaintSettings(PAINT_SETTINGS.Y_AXIS);
                // If the x range lies on one side of zero (positive product), the y-axis goes on
                // the left edge. If max is 0 it goes on the right edge, and if min is 0 on the
                // left. A range strictly spanning zero draws no y-axis line.
                if (xAxisMin * xAxisMax > 0) {
                    canvas.drawLine(axisX1, axisY1, axisX1, axisY2, paint);
                } else if (xAxisMax == 0) {
                    canvas.drawLine(axisX2, axisY1, axisX2, axisY2, paint);
                } else if (xAxisMin == 0) {
                    canvas.drawLine(axisX1, axisY1, axisX1, axisY2, paint);
                }
            }

            if (getXAxisVisible()) {
                setPaintSettings(PAINT_SETTINGS.X_AXIS);
                // Same choice for the x-axis: bottom edge for a one-sided range or when min is 0,
                // top edge when max is 0, and no line for a range spanning zero.
                if (yAxisMin * yAxisMax > 0) {
                    canvas.drawLine(axisX1, axisY1, axisX2, axisY1, paint);
                } else if (yAxisMax == 0) {
                    canvas.drawLine(axisX1, axisY2, axisX2, axisY2, paint);
                } else if (yAxisMin == 0) {
                    canvas.drawLine(axisX1, axisY1, axisX2, axisY1, paint);
                }
            }
        }
    }

    public Data getData() {
        return data;
    }

    /**
     * Marks both grid-label extents for re-measuring, announces the new data under the chart id,
     * rebuilds the legend for the new series, and remaps points. The new extents apply at the next
     * calculateValues.
     */
    public void setData(Data data) {
        this.data = data;
        xAxisGridLabelHeightDirty = true;
        yAxisGridLabelWidthDirty = true;
        EventBus.INSTANCE.fireEvent(new DataUpdateEvent(configuration.getChartId(), data));
        refreshLegend();
        calculateScreenPoints();
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    /**
     * The formats are stored before setData so that its redraw already uses them.
     */
    public void setData(Data data, Format customXFormat, Format customYFormat) {
        this.configuration.setXFormat(customXFormat);
        this.configuration.setYFormat(customYFormat);
        this.setData(data);
    }

    /**
     * Custom formats only affect onDraw. calculateValues measures y grid label width with
     * data.getYFormat(), so no dirty flag is raised here.
     */
    public void setCustomXFormat(Format customXFormat) {
        this.configuration.setXFormat(customXFormat);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public void clearCustomXFormat() {
        this.configuration.setXFormat(null);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public void setCustomYFormat(Format customYFormat) {
        this.configuration.setYFormat(customYFormat);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public void clearCustomYFormat() {
        this.configuration.setYFormat(null);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    /**
     * Endpoints with min >= max are only logged, and the previous values stay. Valid ones trigger
     * a remap, because screen positions depend on the axis range.
     */
    public void setXAxisEndpoints(double xAxisMin, double xAxisMax) {
        if ((xAxisMin == xAxisMax) || (xAxisMin > xAxisMax)) {
            String msg = "attempt to set invalid x-axis endpoints - min=" + xAxisMin + " | max=" + xAxisMax + " -- ignoring input";
            Log.w(TAG, msg);
        } else {
            configuration.setDoubleValue("xAxisMin", xAxisMin);
            configuration.setDoubleValue("xAxisMax", xAxisMax);
            calculateScreenPoints();
            if (this.refreshOnSetter) {
                refreshView();
            }
        }
    }

    /**
     * Stored only when positive. While unset, onDraw reads -1 and keeps the data's grid interval.
     */
    public void setXAxisInterval(int xAxisGridLinesCount) {
        if (xAxisGridLinesCount > 0) {
            configuration.setIntValue("xAxisGridLinesCount", xAxisGridLinesCount);
            if (this.refreshOnSetter) {
                refreshView();
            }
        } else {
            String msg = "attempt to set invalid xAxisGridLinesCount: " + xAxisGridLinesCount + " - value must be > 0";
            Log.w(TAG, msg);
        }
    }

    public void setYAxisEndpoints(double yAxisMin, double yAxisMax) {
        if ((yAxisMin == yAxisMax) || (yAxisMin > yAxisMax)) {
            String msg = "attempt to set invalid y-axis endpoints - min=" + yAxisMin + " | max=" + yAxisMax + " -- ignoring input";
            Log.w(TAG, msg);
        } else {
            configuration.setDoubleValue("yAxisMin", yAxisMin);
            configuration.setDoubleValue("yAxisMax", yAxisMax);
            calculateScreenPoints();
            if (this.refreshOnSetter) {
                refreshView();
            }
        }
    }

    public void setYAxisInterval(int yAxisGridLinesCount) {
        if (yAxisGridLinesCount > 0) {
            configuration.setIntValue("yAxisGridLinesCount", yAxisGridLinesCount);
            if (this.refreshOnSetter) {
                refreshView();
            }
        } else {
            String msg = "attempt to set invalid yAxisGridLinesCount: " + yAxisGridLinesCount + " - value must be > 0";
            Log.w(TAG, msg);
        }
    }

    /**
     * Each PointF is copied, so callers cannot move the internal positions. The Point keys are the
     * same objects as in the data.
     */
    public Map<Point, PointF> getPointToScreenCoordinateMappings() {
        Map<Point, PointF> copy = new HashMap<Point, PointF>();
        for (Point point : screenPoints.keySet()) {
            PointF pointFTmp = screenPoints.get(point);
            PointF pointF = new PointF(pointFTmp.x, pointFTmp.y);
            copy.put(point, pointF);
        }
        return copy;
    }

    /**
     * Replaces the whole data set with one parsed from the string, through setData.
     */
    public void setNumericDataPrototype(String data) {
        setData(ModelUtils.fromString(data));
    }

    public int getChartAreaBackground() {
        return configuration.getIntValue("chartAreaBackground", XYChartDefaults.DEFAULT_CHART_AREA_BACKGROUND);
    }

    public void setChartAreaBackground(int background) {
        configuration.setIntValue("chartAreaBackground", background);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public String getChartLabel() {
        return configuration.getStringValue("chartLabel", "");
    }

    public void setChartLabel(String chartLabel) {
        configuration.setStringValue("chartLabel", chartLabel);
        chartLabelHeightDirty = true;
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int getChartLabelColor() {
        return configuration.getIntValue("chartLabelColor", XYChartDefaults.DEFAULT_CHART_LABEL_COLOR);
    }

    public void setChartLabelColor(int chartLabelColor) {
        configuration.setIntValue("chartLabelColor", chartLabelColor);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    /**
     * Returns pixels, while the setter takes sp. Passing this value back into setChartLabelSize
     * would scale it twice.
     */
    public float getChartLabelSize() {
        return configuration.getScalableValue("chartLabelSize", ScalableValue.Unit.sp, 16f).getPixelValue(this);
    }

    public void setChartLabelSize(float chartLabelSize) {
        configuration.setScalableValue("chartLabelSize", ScalableValue.Unit.sp, chartLabelSize);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int getGridLabelColor() {
        return configuration.getIntValue("gridLabelColor", XYChartDefaults.DEFAULT_GRID_LABEL_COLOR);
    }

    public void setGridLabelColor(int gridLabelColor) {
        configuration.setIntValue("gridLabelColor", gridLabelColor);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public float getGridLabelSize() {
        return configuration.getScalableValue("gridLabelSize", ScalableValue.Unit.sp, 10f).getPixelValue(this);
    }

    public void setGridLabelSize(float gridLabelSize) {
        configuration.setScalableValue("gridLabelSize", ScalableValue.Unit.sp, gridLabelSize);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    /**
     * Tick length is kept in dp, default 4, and returned in pixels. calculateValues subtracts it
     * from the bands on both axes.
     */
    public float getGridLabelTickLength() {
        return configuration.getScalableValue("gridLabelTickLength", ScalableValue.Unit.dp, 4f).getPixelValue(this);
    }

    public void setGridLabelTickLength(float gridLabelTickLength) {
        configuration.setScalableValue("gridLabelTickLength", ScalableValue.Unit.dp, gridLabelTickLength);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int getGridLineColor() {
        return getConfiguration().getIntValue("gridLineColor", XYChartDefaults.DEFAULT_GRID_LINE_COLOR);
    }

    public void setGridLineColor(int gridLineColor) {
        getConfiguration().setIntValue("gridLineColor", gridLineColor);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public boolean getGridLinesVisible() {
        return getConfiguration().getBooleanValue("gridLinesVisible", true);
    }

    public void setGridLinesVisible(boolean gridLinesVisible) {
        getConfiguration().setBooleanValue("gridLinesVisible", gridLinesVisible);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public boolean getLegendEnabled() {
        return configuration.getBooleanValue("legendEnabled", true);
    }

    public void setLegendEnabled(boolean legendEnabled) {
        configuration.setBooleanValue("legendEnabled", legendEnabled);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public boolean showSymbols() {
        return getConfiguration().getBooleanValue("showSymbols", false);
    }

    /**
     * Rebuilds the legend, because legend items use the configured symbols only while this is on,
     * and a Square otherwise.
     */
    public void setShowSymbols(boolean showSymbols) {
        getConfiguration().setBooleanValue("showSymbols", showSymbols);
        refreshLegend();
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public float getSymbolSize() {
        return getConfiguration().getScalableValue("symbolSize", ScalableValue.Unit.dp, 5f).getPixelValue(this);
    }

    public void setSymbolSize(Float symbolSize) {
        getConfiguration().setScalableValue("symbolSize", ScalableValue.Unit.dp, symbolSize);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int getXAxisColor() {
        return configuration.getIntValue("xAxisColor", XYChartDefaults.DEFAULT_X_AXIS_COLOR);
    }

    public void setXAxisColor(int xAxisColor) {
        configuration.setIntValue("xAxisColor", xAxisColor);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public String getXAxisLabel() {
        return configuration.getStringValue("xAxisLabel", "");
    }

    public void setXAxisLabel(String xAxisLabel) {
        configuration.setStringValue("xAxisLabel", xAxisLabel);
        xAxisLabelHeightDirty = true;
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int getXAxisLabelColor() {
        return configuration.getIntValue("xAxisLabelColor", XYChartDefaults.DEFAULT_X_AXIS_LABEL_COLOR);
    }

    public void setXAxisLabelColor(int xAxisLabelColor) {
        configuration.setIntValue("xAxisLabelColor", xAxisLabelColor);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public float getXAxisLabelSize() {
        return configuration.getScalableValue("xAxisLabelSize", ScalableValue.Unit.sp, 10f).getPixelValue(this);
    }

    public void setXAxisLabelSize(float xAxisLabelSize) {
        configuration.setScalableValue("xAxisLabelSize", ScalableValue.Unit.sp, xAxisLabelSize);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public boolean getXAxisVisible() {
        return configuration.getBooleanValue("xAxisVisible", true);
    }

    public void setXAxisVisible(boolean xAxisVisible) {
        configuration.setBooleanValue("xAxisVisible", xAxisVisible);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int getYAxisColor() {
        return configuration.getIntValue("yAxisColor", XYChartDefaults.DEFAULT_Y_AXIS_COLOR);
    }

    public void setYAxisColor(int yAxisColor) {
        configuration.setIntValue("yAxisColor", yAxisColor);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public String getYAxisLabel() {
        return configuration.getStringValue("yAxisLabel", "");
    }

    public void setYAxisLabel(String yAxisLabel) {
        configuration.setStringValue("yAxisLabel", yAxisLabel);
        yAxisLabelWidthDirty = true;
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int getYAxisLabelColor() {
        return configuration.getIntValue("yAxisLabelColor", XYChartDefaults.DEFAULT_Y_AXIS_LABEL_COLOR);
    }

    public void setYAxisLabelColor(int yAxisLabelColor) {
        configuration.setIntValue("yAxisLabelColor", yAxisLabelColor);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public float getYAxisLabelSize() {
        return configuration.getScalableValue("yAxisLabelSize", ScalableValue.Unit.sp, 10f).getPixelValue(this);
    }

    public void setYAxisLabelSize(float yAxisLabelSize) {
        configuration.setScalableValue("yAxisLabelSize", ScalableValue.Unit.sp, yAxisLabelSize);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public boolean getYAxisVisible() {
        return configuration.getBooleanValue("yAxisVisible", true);
    }

    public void setYAxisVisible(boolean yAxisVisible) {
        configuration.setBooleanValue("yAxisVisible", yAxisVisible);
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public List<ShapeDrawable> getSymbols() {
        return configuration.getSymbols();
    }

    /**
     * The legend picks symbols and colours by series index through getNthSymbol and getNthColor,
     * so it is rebuilt here.
     */
    public void setSymbols(ShapeDrawable... symbols) {
        configuration.setSymbols(symbols);
        refreshLegend();
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    public int[] getColors() {
        return configuration.getColors();
    }

    public void setColors(int... colors) {
        configuration.setColors(colors);
        refreshLegend();
        if (this.refreshOnSetter) {
            refreshView();
        }
    }

    protected XYChartConfiguration getConfiguration() {
        return this.configuration;
    }

    /**
     * Fits the ChartView child to the plot rectangle widened by one pixel on each side, truncating
     * the floats. For example, axisX1 40.7 gives a left edge of 39.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ChartView chartView = getChartView();
        if (chartView != null) {
            chartView.layout((int) axisX1 - 1, (int) axisY2 - 1, (int) axisX2 + 1, (int) axisY1 + 1);
        }
    }

    /**
     * Keeps the offered width and limits the height to 3/4 of it. For example, 400 by 500 offered
     * gives 400 by 300. The spec modes are ignored, and children are measured with EXACTLY specs
     * of the final size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // 4-to-3 aspect-ratio
        int aspectHeight = (int) (desiredWidth * (ASPECT_RATIO_HEIGHT / ASPECT_RATIO_WIDTH));

        width = desiredWidth;
        height = Math.min(desiredHeight, aspectHeight);
        setMeasuredDimension(desiredWidth, height);

        final int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        final int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The legend height is read before calculateValues, so the bottom bands leave room for the
        // legend.
        LegendView l = getLegend();
        if (l != null) {
            int legendHeight = l.getMeasuredHeight();
            this.internalPaddingBottom = legendHeight + 5;
        }
        calculateValues();
        if (l != null) {
            int legendHeight = l.getMeasuredHeight();
            LayoutParams legendParams = (LayoutParams) l.getLayoutParams();
            // Aligns the legend with the plot's left edge, measured from the padding, once axisX1
            // is known for this size.
            legendParams.leftMargin = (int) axisX1 - getPaddingLeft();
            legendParams.topMargin = h - legendHeight - getPaddingBottom() - getPaddingTop();
        }
    }

    /**
     * paint must exist before calculateValues measures text. The legend is built afterwards, so
     * its left margin uses the computed axisX1.
     */
    private void init() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        calculateValues();
        refreshLegend();
    }

    /**
     * Removes any legend, then adds one LegendView with one item per series when data is set and
     * the legend is enabled. The index i picks the nth colour and symbol for each series.
     */
    private void refreshLegend() {
        clearLegendItems();
        if (data != null && getLegendEnabled()) {
            LegendView legendView = new LegendView(this.getContext());
            LayoutParams legendLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            legendLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            legendLayout.leftMargin = (int) axisX1;
            legendView.setLayoutParams(legendLayout);
            int i = 0;
            for (Series s : data.getSeries()) {
                String sid = s.getTitle();
                ShapeDrawable symbol;
                if (showSymbols()) {
                    symbol = configuration.getNthSymbol(i);
                } else {
                    symbol = new Square();
                }
                // Legend symbol size (8dp) and text size (6sp) are fixed defaults read from
                // configuration keys that no setter here writes.
                int size = (int) configuration.getScalableValue("legendSymbolSize", ScalableValue.Unit.dp, 8f).getPixelValue(this);
                int color = configuration.getNthColor(i);
                LegendItem item = new LegendItem(getContext(), symbol, sid, color, size);
                item.setTextSize(configuration.getScalableValue("legendTextSize", ScalableValue.Unit.sp, 6f).getPixelValue(this));
                legendView.addView(item);
                i++;
            }
            this.addView(legendView);
        }
    }

    /**
     * Removes the first LegendView only. refreshLegend adds at most one, and the break also avoids
     * stepping over a shifted child index.
     */
    private void clearLegendItems() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v instanceof LegendView) {
                removeView(v);
                break;
            }
        }
    }

    private LegendView getLegend() {
        LegendView legend = null;
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (v instanceof LegendView) {
                legend = (LegendView) v;
                break;
            }
        }
        return legend;
    }

    /**
     * Returns the first ChartView child. When there is none, onLayout skips placing it.
     */
    private ChartView getChartView() {
        ChartView chartView = null;
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            if (ChartView.class.isInstance(v)) {
                chartView = (ChartView) v;
                break;
            }
        }
        return chartView;
    }

    /**
     * A single Paint is shared, and each case sets only some properties. Text size and stroke
     * width carry over from earlier calls, so the order of calls decides what an element inherits.
     */
    private void setPaintSettings(PAINT_SETTINGS setting) {
        switch (setting) {
            case GRID_LINE_VERTICAL_TICKS: {
                paint.setColor(getGridLabelColor());
                paint.setStrokeWidth(1f);
                paint.setPathEffect(null);
                break;
            }
            case GRID_LINE_HORIZONTAL_TICKS: {
                paint.setColor(getGridLabelColor());
                paint.setStrokeWidth(1f);
                paint.setPathEffect(null);
                break;
            }
            case GRID_LABEL: {
                paint.setColor(getGridLabelColor());
                paint.setTextSize(getGridLabelSize());
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setPathEffect(null);
                break;
            }
            case CHART_LABEL: {
                paint.setColor(getChartLabelColor());
                paint.setTextSize(getChartLabelSize());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setPathEffect(null);
                break;
            }
            case X_AXIS_LABEL: {
                paint.setColor(getXAxisLabelColor());
                paint.setTextSize(getXAxisLabelSize());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setPathEffect(null);
                break;
            }
            case Y_AXIS_LABEL: {
                paint.setColor(getYAxisLabelColor());
                paint.setTextSize(getYAxisLabelSize());
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setPathEffect(null);
                break;
            }
            case Y_AXIS: {
                paint.setColor(getYAxisColor());
                paint.setStrokeWidth(1f);
                paint.setPathEffect(null);
                break;
            }
            case X_AXIS: {
                paint.setColor(getXAxisColor());
                paint.setStrokeWidth(2f);
                paint.setPathEffect(null);
                break;
            }
        }
    }

    /**
     * Lays out bands from the left and bottom edges inward, then the top. For example, paddingLeft
     * 0, label height 12, PADDING 6px, grid label width 30 and tick 8 give offsets 12, 48 and 54,
     * and axisX1 = 63.
     */
    private void calculateValues() {

        if (yAxisLabelWidthDirty) {
            if (getYAxisLabel().trim().length() == 0) {
                yAxisLabelWidth = 0;
            } else {
                setPaintSettings(PAINT_SETTINGS.Y_AXIS_LABEL);
                Rect r = new Rect();
                paint.getTextBounds(getYAxisLabel(), 0, getYAxisLabel().length(), r);
                // The height of the rotated text is its horizontal extent on screen.
                yAxisLabelWidth = r.height();
            }
            yAxisLabelWidthDirty = false;
        }

        if (yAxisGridLabelWidthDirty) {
            if (data == null) {
                yAxisGridLabelWidth = 0;
            } else {
                // Finds the widest y grid label over the data's own range, interval and format.
                // Configured endpoints or formats are not considered, and the interval must be
                // positive for the loop to end.
                double yAxisMin = data.getYAxisMin();
                double yAxisMax = data.getYAxisMax();
                double yGridInterval = data.getYGridInterval();
                Format nf = data.getYFormat();
                setPaintSettings(PAINT_SETTINGS.GRID_LABEL);
                Rect labelRect = new Rect();
                yAxisGridLabelWidth = 0;
                for (double y = yAxisMin; y <= yAxisMax; y = y + yGridInterval) {
                    String label = nf.format(y);
                    paint.getTextBounds(label, 0, label.length(), labelRect);
                    if (labelRect.width() > yAxisGridLabelWidth) {
                        yAxisGridLabelWidth = labelRect.width();
                    }
                }

            }
            yAxisGridLabelWidthDirty = false;
        }

        if (chartLabelHeightDirty) {
            if (getChartLabel().trim().length() == 0) {
                this.chartLabelHeight = 0f;
            } else {
                setPaintSettings(PAINT_SETTINGS.CHART_LABEL);
                Rect r = new Rect();
                paint.getTextBounds(getChartLabel(), 0, getChartLabel().length(), r);
                this.chartLabelHeight = r.height();
            }
            chartLabelHeightDirty = false;
        }
        if (xAxisGridLabelHeightDirty) {
            if (data == null) {
                xAxisGridLabelHeight = 0;
            } else {
                setPaintSettings(PAINT_SETTINGS.GRID_LABEL);
                Rect r = new Rect();
                // The sample "Ay" gives a label height that spans both ascender and descender,
                // whatever the actual label texts are.
                paint.getTextBounds("Ay", 0, 2, r);
                xAxisGridLabelHeight = r.height();
            }

            xAxisGridLabelHeightDirty = false;
        }

        if (xAxisLabelHeightDirty) {
            if (getXAxisLabel().trim().length() == 0) {
                this.xAxisLabelHeight = 0;
            } else {
                setPaintSettings(PAINT_SETTINGS.X_AXIS_LABEL);
                Rect r = new Rect();
                paint.getTextBounds(getXAxisLabel(), 0, getXAxisLabel().length(), r);
                this.xAxisLabelHeight = r.height();
            }
            xAxisLabelHeightDirty = false;
        }

        yAxisLabelXOffset = getPaddingLeft() + (float) yAxisLabelWidth;
        // A gap is added only after a non-empty band, so a missing y label does not push the grid
        // labels right.
        yAxisGridLabelXOffset = yAxisLabelXOffset
                + ((yAxisLabelWidth > 0) ? (int) (PADDING.getPixelValue(this)) : 0)
                + yAxisGridLabelWidth;
        yAxisTickXOffset = yAxisGridLabelXOffset
                + ((yAxisGridLabelWidth > 0) ? (int) (PADDING.getPixelValue(this)) : 0);
        this.axisX1 = yAxisTickXOffset + getGridLabelTickLength() + 1f;
        this.axisX2 = getWidth() - 1 - getPaddingRight();

        getLegend();

        // For example, height 300, paddingBottom 0, legend reserve 25, x-label height 10, PADDING
        // 6 and grid-label height 12 give offsets 275, 253 and 235, and axisY1 = 226. The x label
        // gets a double gap.
        xAxisLabelYOffset = getHeight() - getPaddingBottom() - internalPaddingBottom;
        xAxisGridLabelYOffset = xAxisLabelYOffset
                - xAxisLabelHeight
                - ((xAxisLabelHeight > 0) ? (int) (PADDING.getPixelValue(this)) * 2 : 0);
        xAxisTickYOffset = xAxisGridLabelYOffset
                - xAxisGridLabelHeight
                - ((xAxisGridLabelHeight > 0) ? (int) (PADDING.getPixelValue(this)) : 0);
        this.axisY1 = xAxisTickYOffset - getGridLabelTickLength() - 1f;

        // The title baseline sits at padding plus text height. The plot top adds a double gap
        // after a title, then one more gap plus a pixel.
        this.chartLabelYOffset = getPaddingTop() + chartLabelHeight;
        this.axisY2 = chartLabelYOffset
                + ((chartLabelHeight > 0f) ? (int) (PADDING.getPixelValue(this)) * 2 : 0)
                + (int) (PADDING.getPixelValue(this)) + 1f;

        // The flag is set only after every axis field is final, so the remap below uses the new
        // rectangle.
        screenLocationsInitialized = true;
        calculateScreenPoints();
    }

    /**
     * Maps each series point into the plot rectangle using configured endpoints, falling back to
     * the data's. Listeners are notified only when the mapping differs from the stored one.
     * Without data nothing changes and no one is notified.
     */
    private void calculateScreenPoints() {
        if (!screenLocationsInitialized) {
            //NOOP
        } else {
            Map<Point, PointF> tmp = new HashMap<Point, PointF>();
            if (data != null) {
                float dx1 = (float) configuration.getDoubleValue("xAxisMin", data.getXAxisMin());
                float dy1 = (float) configuration.getDoubleValue("yAxisMin", data.getYAxisMin());
                float dx2 = (float) configuration.getDoubleValue("xAxisMax", data.getXAxisMax());
                float dy2 = (float) configuration.getDoubleValue("yAxisMax", data.getYAxisMax());
                // Pixels per unit on each axis. A range whose min equals max makes the divisor
                // zero.
                float hX = (axisX2 - axisX1) / (dx2 - dx1);
                float hY = (axisY1 - axisY2) / (dy2 - dy1);
                for (Series s : data.getSeries()) {
                    for (Point d : s.getPoints()) {
                        float x = (float) d.getX();
                        float y = (float) d.getY();
                        float xRel = x - dx1;
                        float sx = xRel * hX + axisX1;
                        float yRel = y - dy1;
                        // The axisY2 terms cancel, leaving axisY1 - yRel * hY. For example, range
                        // 0..10, axisY1 226 and axisY2 20 put y = 5 at 226 - 5 × 20.6 = 123.
                        float sy = axisY1 - axisY2 - yRel * hY + axisY2;
                        PointF sp = new PointF(sx, sy);
                        // Points are keys, so whether equal points from different series collapse
                        // into one entry depends on Point's equals and hashCode.
                        tmp.put(d, sp);
                    }
                }
                boolean notify = false;
                // A different size always counts as a change. With equal sizes, a key missing from
                // the old map or any exact float difference triggers notification.
                if (tmp.size() == screenPoints.size()) {
                    for (Point k : tmp.keySet()) {
                        PointF oldVal = screenPoints.get(k);
                        PointF newVal = tmp.get(k);
                        if (oldVal == null || (!((oldVal.x == newVal.x) && (oldVal.y == newVal.y)))) {
                            notify = true;
                            break;
                        } else {
                            //NOOP - keep looking
                        }
                    }
                } else {
                    notify = true;
                }
                if (notify) {
                    Log.i(TAG, "\nnotifying change listeners");
                    // The existing map is refilled in place rather than replaced, so the
                    // screenPoints field keeps the same object.
                    screenPoints.clear();
                    screenPoints.putAll(tmp);
                    // One copy is shared by every listener, so a listener that edits it changes
                    // what the later listeners receive.
                    Map<Point, PointF> copy = getPointToScreenCoordinateMappings();
                    for (PointsOnScreenChangedListener l : registeredPointScreenCoordinatesChangeListeners) {
                        l.pointsOnScreenChanged(copy);
                    }
                } else {
                    Log.i(TAG, "\nno change to data screen points - no notification needed");
                }
            }
        }
    }

    private Data data;
    private XYChartConfiguration configuration;
    private Map<Point, PointF> screenPoints;
    private List<PointsOnScreenChangedListener> registeredPointScreenCoordinatesChangeListeners;

    /**
     * Redraws only on a switch from off to on, for example after a batch of setters called with
     * refresh off.
     */
    public void refreshOnSetter(boolean refresh) {
        boolean b = !this.refreshOnSetter;
        this.refreshOnSetter = refresh;
        if (b && this.refreshOnSetter) {
            refreshView();
        }
    }

    /**
     * Only schedules onDraw. Cached layout values are not recomputed here.
     */
    public void refreshView() {
        invalidate();
    }

    /**
     * No duplicate check is made. remove drops only the first matching entry.
     */
    public void addPointsOnScreenChangedListener(PointsOnScreenChangedListener l) {
        registeredPointScreenCoordinatesChangeListeners.add(l);
    }

    public void removePointsOnScreenChangedListener(PointsOnScreenChangedListener l) {
        registeredPointScreenCoordinatesChangeListeners.remove(l);
    }

    /**
     * Receives a copy of the point-to-screen map whenever calculateScreenPoints detects a change.
     */
    public static interface PointsOnScreenChangedListener {

        void pointsOnScreenChanged(Map<Point, PointF> newMap);

    }

    /**
     * Selects which element's colours, text size and stroke setPaintSettings applies to the shared
     * Paint.
     */
    private static enum PAINT_SETTINGS {
        CHART_LABEL, GRID_LABEL, GRID_LINE_HORIZONTAL_TICKS, GRID_LINE_VERTICAL_TICKS, X_AXIS, X_AXIS_LABEL, Y_AXIS, Y_AXIS_LABEL;
    }

}
