/*
 * Series of NumericPoints built through the Builder. The title stays null unless withTitle is
 * called, and the points stay in the order they were added.
 */
package belroren.charts.model;

import java.util.ArrayList;
import java.util.List;

public class NumericSeries extends Series {

	private NumericSeries(String title, List<Point> points) {
		super(title, points);
	}

	public static class Builder {
		private String title;
		private final List<Point> points = new ArrayList<Point>();

		public Builder withTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder addPoint(NumericPoint point) {
			points.add(point);
			return this;
		}

		public NumericSeries build() {
			// Copies the list, so adding points after build leaves the built series unchanged.
			return new NumericSeries(title, new ArrayList<Point>(points));
		}
	}
}
