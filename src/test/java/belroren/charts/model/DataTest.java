/*
 * Checks the axis ends and grid steps that Data derives, both for numeric points and for time
 * points stepped in days, including the case of one point or equal values.
 */
package belroren.charts.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DataTest {

	private static final double DAY = 24 * 60 * 60 * 1000;

	/**
	 * Reads its arguments as x,y pairs into one series titled "s".
	 */
	private static NumericData numeric(double... xy) {
		NumericSeries.Builder s = new NumericSeries.Builder().withTitle("s");
		for (int i = 0; i < xy.length; i += 2) {
			s.addPoint(new NumericPoint.Builder(xy[i], xy[i + 1]).build());
		}
		return new NumericData.Builder().addSeries(s.build()).build();
	}

	@Test
	public void axisEndsEncloseThePointsOnRoundSteps() {
		// x from 1 to 9: rough step 8/5 = 1.6 rounds up to 2, giving ends 0 and 10. y from 81.5 to
		// 89: rough step 7.5/5 = 1.5 rounds up to 2, giving ends 80 and 90.
		Data d = numeric(1, 81.5, 9, 89);
		assertEquals(0, d.getXAxisMin(), 1e-9);
		assertEquals(10, d.getXAxisMax(), 1e-9);
		assertEquals(2, d.getXGridInterval(), 1e-9);
		assertEquals(80, d.getYAxisMin(), 1e-9);
		assertEquals(90, d.getYAxisMax(), 1e-9);
		assertEquals(2, d.getYGridInterval(), 1e-9);
	}

	@Test
	public void singlePointAndEqualValuesStillGiveARange() {
		// For the point (3,5), x widens to 2..4: rough step 2/5 = 0.4, power 0.1, f = 4, so the
		// step is 0.5.
		for (Data d : new Data[] { numeric(3, 5), numeric(1, 5, 4, 5) }) {
			assertTrue(d.getXAxisMax() > d.getXAxisMin() && d.getXGridInterval() > 0);
			assertTrue(d.getYAxisMin() < 5 && d.getYAxisMax() > 5 && d.getYGridInterval() > 0);
		}
	}

	@Test
	public void timeAxisStepsInDays() {
		long start = 1425168000000L;
		// Thirty days apart: rough step 30/5 = 6 days, power 1, f = 6 rounds up to 10, so the
		// interval is ten days.
		TimeSeries s = new TimeSeries.Builder().withTitle("w")
				.addPoint(new TimePoint.Builder(start, 80).build())
				.addPoint(new TimePoint.Builder(start + (long) (30 * DAY), 84).build()).build();
		Data d = new TimeData.Builder().addSeries(s).build();
		assertEquals(10 * DAY, d.getXGridInterval(), 1e-3);
		assertTrue(d.getXAxisMin() <= start && d.getXAxisMax() >= start + 30 * DAY);
		// A single time point widens by one day each way, so the rough step is 0.4 day and the
		// interval half a day.
		Data one = new TimeData.Builder().addSeries(new TimeSeries.Builder()
				.addPoint(new TimePoint.Builder(start, 80).build()).build()).build();
		assertTrue(one.getXAxisMin() < start && one.getXAxisMax() > start && one.getXGridInterval() > 0);
	}
}
