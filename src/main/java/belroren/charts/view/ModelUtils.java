/*
 * Parses a text description of several series into NumericData. Each series is written as
 * title=[(x,y),(x,y)...] and series are separated by commas. For example,
 * "a=[(1,2),(3,4)],b=[(5,6)]" yields series "a" with two points and series "b" with one.
 */
package belroren.charts.view;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import belroren.charts.model.NumericData;
import belroren.charts.model.NumericPoint;
import belroren.charts.model.NumericSeries;

final class ModelUtils {

    private static final String REGEX_SERIES_SEPARATOR = ".*?(,)?\\[(.*?)\\]";
    private static final String REGEX_POINTS_SEPARATOR = "\\([0-9,0-9 \\.\\-]+\\)";
    private static final String REGEX_POINT_SEPARATOR = "(\\([ ]*)([0-9\\.\\-]+)([ ]*,[ ]*)([0-9\\.\\-]+)([ ]*\\))";

   
    public static NumericData fromString(String points){
        NumericData data = null;
        // Null or empty input returns null rather than empty data.
        if(points != null && points.length() > 0){
            // create a regular expression to divide the string into series
            Pattern r = Pattern.compile(REGEX_SERIES_SEPARATOR);
            Matcher m = r.matcher(points);
            NumericData.Builder ndb = new NumericData.Builder();
            while (m.find()) {
                NumericSeries.Builder nsb = new NumericSeries.Builder();
                // Each match runs from the end of the previous match to the next ']', for example
                // ",b=[(5,6)]". Splitting on '=' needs that sign to be present, and the leading
                // comma is removed from the title below.
                String[] partsInASeries = m.group().split("=");
                String seriesTitle = partsInASeries[0];
                String seriesPoints = partsInASeries[1];
                seriesPoints = seriesPoints.substring(seriesPoints.indexOf("[")+1, seriesPoints.indexOf("]")).trim();
                Matcher mp = Pattern.compile(REGEX_POINTS_SEPARATOR).matcher(seriesPoints);
                nsb.withTitle(seriesTitle.replace(",","").trim());
                while (mp.find()) {
                    String point = mp.group();
                    // Spaces are stripped so "(1, 2)" becomes "(1,2)", and groups 2 and 4 of the
                    // point pattern then hold the x and y text.
                    point = point.replace(" ", "");
                    Matcher mps = Pattern.compile(REGEX_POINT_SEPARATOR)
                            .matcher(point);
                    
                    if (mps.find()) {
                        String pointseperate1 = mps.group(2);
                        String pointseperate2 = mps.group(4);
                        NumericPoint numericPoint= new NumericPoint.Builder(Double.parseDouble(pointseperate1), Double.parseDouble(pointseperate2)).build();
                        nsb.addPoint(numericPoint);
                    }

                }
                ndb.addSeries(nsb.build());
            }
            data = ndb.build();   
        }
        return data;
    }
}
