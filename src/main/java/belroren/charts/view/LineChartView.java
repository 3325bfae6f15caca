/*
 * Draws each series as a polyline, optionally with a symbol at every point. calculateValues maps
 * data points to view pixels when new data arrives and when the view size changes. It caches the
 * results in points, one list per series in the order getSeries returns them, and onDraw only
 * reads that cache. Axis bounds come from the configuration when set there, otherwise from the
 * data.
 */
package belroren.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;

import java.util.ArrayList;

import belroren.charts.model.Data;
import belroren.charts.model.Point;
import belroren.charts.model.Series;
import belroren.charts.view.config.XYChartConfiguration;

class LineChartView extends ChartView {

    private static final String TAG = LineChartView.class.getName();
    private XYChartConfiguration configuration;
    private ArrayList<ArrayList<PointF>> points;

    LineChartView(Context context, XYChartConfiguration configuration) {
        super(context, configuration);
        this.configuration = configuration;
        this.points = new ArrayList<ArrayList<PointF>>();
    }

    @Override
    protected void onDataUpdated(Data data) {
        super.data = data;
        calculateValues();
    }

    @Override
    protected void onLegendItemSelected(String selectedLegendItem) {
        Log.d(TAG, "LineChartView detected legend item selected: " + selectedLegendItem);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing is drawn at all, not even the base class drawing.
        if(super.data != null) {
            super.onDraw(canvas);
            boolean showSymbols = configuration.getBooleanValue("showSymbols", false);
            if(showSymbols) {
                super.paint.setStrokeWidth(1.5f);
            } else {
                super.paint.setStrokeWidth(2.5f);
            }
            int seriesCounter = 0;
            // Symbol size defaults to 4 dp, and the int cast truncates the converted pixel value.
            int symbolSize = (int)configuration.getScalableValue("symbolSize", ScalableValue.Unit.dp, 4).getPixelValue(this);
            for(Series series : super.data.getSeries()) {
                // Any nonzero color counts as set on the series (opaque colors are negative ints).
                // Zero (unset) falls back to the nth configured color.
                super.paint.setColor(series.getColor() != 0 ? series.getColor() : configuration.getNthColor(seriesCounter));
                // Requires points to hold a list for every series, which calculateValues builds
                // once the view has a nonzero size.
                ArrayList<PointF> seriesPoints = points.get(seriesCounter);
                ShapeDrawable symbol = configuration.getNthSymbol(seriesCounter);
                symbol.getPaint().setColor(series.getColor() != 0 ? series.getColor() : configuration.getNthColor(seriesCounter));
                for(int i = 0; i < seriesPoints.size(); i++) {
                    PointF point = seriesPoints.get(i);
                    // Each point except the last draws a segment to its successor, so n points
                    // give n-1 segments and a single-point series draws no line.
                    if(i < seriesPoints.size() - 1) {
                        PointF nextPoint = seriesPoints.get(i + 1);
                        canvas.drawLine(point.x, point.y, nextPoint.x, nextPoint.y, super.paint);
                    }
                    if(showSymbols) {
                        // Centres the square on the point, but integer division rounds half the
                        // size down: symbolSize 5 gives an offset of 2, so the square spans x-2 to
                        // x+3.
                        int x = (int)(point.x - (symbolSize / 2));
                        int y = (int)(point.y - (symbolSize / 2));                        
                        symbol.setBounds(x, y, x + symbolSize, y + symbolSize);
                        symbol.draw(canvas);
                    }
                }
                seriesCounter++;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateValues();
    }

    private void calculateValues() {
        // A zero width or height means the view has no size yet, so the old points are left
        // untouched and the mapping is redone from onSizeChanged.
        if(getWidth() > 0 && getHeight() > 0) {
            points.clear();
            if(super.data != null) {
                float xAxisMin = (float)configuration.getDoubleValue("xAxisMin", super.data.getXAxisMin());
                float yAxisMin = (float)configuration.getDoubleValue("yAxisMin", super.data.getYAxisMin());
                float xAxisMax = (float)configuration.getDoubleValue("xAxisMax", super.data.getXAxisMax());
                float yAxisMax = (float)configuration.getDoubleValue("yAxisMax", super.data.getYAxisMax());
                // Two pixels are taken off the span. For example, width 102 with xAxisMin 0 and
                // xAxisMax 10 gives xScale 10, so x=5 maps to 50 + PADDING.
                float xScale = (getWidth() - 2) / (xAxisMax - xAxisMin);
                float yScale = (getHeight() - 2) / (yAxisMax - yAxisMin);
                for(Series series : super.data.getSeries()) {
                    ArrayList<PointF> seriesPoints = new ArrayList<PointF>();
                    for(Point point : series.getPoints()) {
                        float x = ((float) point.getX() - xAxisMin) * xScale + PADDING;
                        // The y axis is flipped because canvas y grows downward: with height 202,
                        // yAxisMin 0 and yAxisMax 100 the scale is 2, and y=50 maps to 202 - 100 -
                        // PADDING.
                        float y = getHeight() - ((float) point.getY() - yAxisMin) * yScale - PADDING;
                        seriesPoints.add(new PointF(x, y));
                    }
                    points.add(seriesPoints);
                }
            }
        }
    }
}
