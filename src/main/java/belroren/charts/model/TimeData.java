package belroren.charts.model;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Time series: x is epoch milliseconds, stepped in days and shown as dates unless the chart sets
 * its own x format.
 */
public class TimeData extends Data {

	private static final double DAY = 24 * 60 * 60 * 1000;

	private TimeData(List<Series> series) {
		super(series, DAY, DateFormat.getDateInstance(DateFormat.SHORT));
	}

	public static class Builder {
		private final List<Series> series = new ArrayList<Series>();

		public Builder addSeries(TimeSeries s) {
			series.add(s);
			return this;
		}

		public TimeData build() {
			return new TimeData(new ArrayList<Series>(series));
		}
	}
}
