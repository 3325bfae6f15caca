/*
 * Numeric chart data: x steps in units of 1 and is printed with up to two decimals. build passes a
 * copy of the builder's list, so later addSeries calls leave built data unchanged.
 */
package belroren.charts.model;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NumericData extends Data {

	private NumericData(List<Series> series) {
		super(series, 1, new DecimalFormat("0.##"));
	}

	public static class Builder {
		private final List<Series> series = new ArrayList<Series>();

		public Builder addSeries(NumericSeries s) {
			series.add(s);
			return this;
		}

		public NumericData build() {
			return new NumericData(new ArrayList<Series>(series));
		}
	}
}
