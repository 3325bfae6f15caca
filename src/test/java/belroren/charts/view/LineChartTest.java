/*
 * Robolectric tests that run LineChart with native graphics at 400x300. They check the screen
 * positions the chart reports for points, the colours actually drawn into a bitmap, the redraw
 * when data arrives after layout, and the parsing of the text prototype format.
 */
package belroren.charts.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import belroren.charts.model.Point;
import belroren.charts.model.Series;
import belroren.charts.model.NumericPoint;

@RunWith(RobolectricTestRunner.class)
public class LineChartTest {

	/**
	 * Point equality and hashing use the class and x,y, so a freshly built point finds the entries
	 * the chart reported and compares equal inside lists.
	 */
	private static Point p(double x, double y) {
		return new NumericPoint.Builder(x, y).build();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void drawsOneLinePerSeriesAtTheReportedPositions() {
		LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
		chart.setColors(Color.RED, Color.BLUE);
		// Two flat series: a at y 3 and b at y 7, each from x 0 to 10. The test expects the first
		// colour, red, on a and the second, blue, on b.
		chart.setNumericDataPrototype("a=[(0,3) (10,3)],b=[(0,7) (10,7)]");
		chart.setYAxisEndpoints(0, 10);
		// putAll keeps the latest position for each point across every map the listener receives.
		final Map<Point, PointF> reported = new HashMap<Point, PointF>();
		chart.addPointsOnScreenChangedListener(new XYChart.PointsOnScreenChangedListener() {
			public void pointsOnScreenChanged(Map<Point, PointF> newMap) {
				reported.putAll(newMap);
			}
		});
		// Exact measure specs and layout give the chart its size. Idling the main looper then runs
		// any work posted to the main thread before the reported map is read.
		chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 400, 300);
		shadowOf(Looper.getMainLooper()).idle();

		// Four distinct points, two from each series.
		assertEquals(4, reported.size());
		PointF a0 = reported.get(p(0, 3)), a1 = reported.get(p(10, 3));
		PointF b0 = reported.get(p(0, 7)), b1 = reported.get(p(10, 7));
		// Screen y grows downward, so b, at the higher value 7, has the smaller pixel y.
		assertTrue(a0.x < a1.x && b0.y < a0.y);
		assertEquals(a0.y, a1.y, 1e-3);
		assertEquals(a0.x, b0.x, 1e-3);

		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(picture));
		// Samples the midpoint of each line. A channel gap over 100 accepts blended edge pixels
		// but rejects grey, black or white, whose channels are equal.
		int a = picture.getPixel((int) ((a0.x + a1.x) / 2), (int) a0.y);
		int b = picture.getPixel((int) ((b0.x + b1.x) / 2), (int) b0.y);
		assertTrue(Color.red(a) - Color.blue(a) > 100);
		assertTrue(Color.blue(b) - Color.red(b) > 100);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void dataSetAfterLayoutRedrawsLinesAndGrid() {
		LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
		// With only series a, the line takes the first default colour, blue, so strongly green
		// pixels can come only from the grid.
		chart.setGridLineColor(Color.GREEN);
		chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		chart.layout(0, 0, 400, 300);
		View lines = chart.getChildAt(0);
		// Clearing the flag first means the check below can only be satisfied by
		// setNumericDataPrototype itself invalidating the view after layout.
		shadowOf(lines).clearWasInvalidated();
		chart.setNumericDataPrototype("a=[(0,2) (10,8)]");
		assertTrue(shadowOf(lines).wasInvalidated());

		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(picture));
		// Counts pixels whose green exceeds both red and blue by over 100; more than 100 such
		// pixels means the grid was drawn.
		int grid = 0;
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				int c = picture.getPixel(x, y);
				if (Color.green(c) - Color.red(c) > 100 && Color.green(c) - Color.blue(c) > 100) grid++;
			}
		}
		assertTrue(grid > 100);
	}

	@Test
	public void parsesPrototypeTextIntoSeries() {
		LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
		// Spaces around titles, brackets, commas and numbers are expected to be accepted. The
		// three-value group (1,2,3) is expected to be dropped, leaving c with only (-1.5, 2).
		chart.setNumericDataPrototype("a=[(1,2) (3,4)],b=[(5,6)], c = [( -1.5 , 2 ) (1,2,3)]");
		List<Series> series = chart.getData().getSeries();
		assertEquals(3, series.size());
		assertEquals("a", series.get(0).getTitle());
		assertEquals(java.util.Arrays.asList(p(1, 2), p(3, 4)), series.get(0).getPoints());
		assertEquals(java.util.Arrays.asList(p(5, 6)), series.get(1).getPoints());
		assertEquals("c", series.get(2).getTitle());
		assertEquals(java.util.Arrays.asList(p(-1.5, 2)), series.get(2).getPoints());
		// An empty prototype is expected to clear the data, so getData returns null.
		chart.setNumericDataPrototype("");
		assertNull(chart.getData());
	}
}
