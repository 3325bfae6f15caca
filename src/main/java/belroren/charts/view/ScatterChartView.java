/*
 * Draws every data point as its series' symbol, with no connecting lines. It keeps no cached pixel
 * positions, unlike the line chart. onDataUpdated only stores the data, and each onDraw recomputes
 * the axis bounds, scales and point positions from the current data, configuration and view size.
 */
package belroren.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;

import belroren.charts.model.Data;
import belroren.charts.model.Point;
import belroren.charts.model.Series;
import belroren.charts.view.config.XYChartConfiguration;

class ScatterChartView extends ChartView {

    private static final String TAG = ScatterChartView.class.getName();
    private XYChartConfiguration configuration;

    ScatterChartView(Context context, XYChartConfiguration configuration) {
        super(context, configuration);
        this.configuration = configuration;
    }

    @Override
    protected void onDataUpdated(Data data) {
        super.data = data;
    }

    @Override
    protected void onLegendItemSelected(String selectedLegendItem) {
        Log.d(TAG, "ScatterChartView detected legend item selected: " + selectedLegendItem);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(super.data != null) {
            super.onDraw(canvas);
            // Configured axis bounds take priority over the data's own minimum and maximum, so
            // setting them in the configuration fixes the plotted range whatever the data holds.
            float xAxisMin = (float)configuration.getDoubleValue("xAxisMin", super.data.getXAxisMin());
            float yAxisMin = (float)configuration.getDoubleValue("yAxisMin", super.data.getYAxisMin());
            float xAxisMax = (float)configuration.getDoubleValue("xAxisMax", super.data.getXAxisMax());
            float yAxisMax = (float)configuration.getDoubleValue("yAxisMax", super.data.getYAxisMax());
            // Uses the same mapping as the line chart: with width 102 and an x range of 0 to 10,
            // the scale is 10 pixels per unit.
            float xScale = (getWidth() - 2) / (xAxisMax - xAxisMin);
            float yScale = (getHeight() - 2) / (yAxisMax - yAxisMin);
            int seriesCounter = 0;
            // Defaults to 5 dp, one more than the line chart's symbol default.
            int symbolSize = (int)configuration.getScalableValue("symbolSize", ScalableValue.Unit.dp, 5).getPixelValue(this);
            for(Series series : super.data.getSeries()) {
                ShapeDrawable symbol = configuration.getNthSymbol(seriesCounter);
                // Any nonzero series color counts as set (opaque colors are negative ints).
                // Otherwise the nth configured color is used.
                symbol.getPaint().setColor(series.getColor() != 0 ? series.getColor() : configuration.getNthColor(seriesCounter));
                for(Point point : series.getPoints()) {
                    float x = ((float) point.getX() - xAxisMin) * xScale + PADDING;
                    float y = getHeight() - ((float) point.getY() - yAxisMin) * yScale - PADDING;                    
                    // Integer halving centres the square only to within a pixel; for a size of 5
                    // the offset is 2.
                    int drawX = (int)(x - (symbolSize / 2));
                    int drawY = (int)(y - (symbolSize / 2));
                    symbol.setBounds(drawX, drawY, drawX + symbolSize, drawY + symbolSize);
                    symbol.draw(canvas);                    
                }
                seriesCounter++;
            }
        }
        
    }
}
