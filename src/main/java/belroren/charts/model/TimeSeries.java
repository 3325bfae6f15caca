/*
 * Series that accepts only TimePoints, built through the Builder. Points keep the order they were
 * added in, and the title is null unless withTitle is called.
 */
package belroren.charts.model;

import java.util.ArrayList;
import java.util.List;

public class TimeSeries extends Series {

	private TimeSeries(String title, List<Point> points) {
		super(title, points);
	}

	public static class Builder {
		private String title;
		private final List<Point> points = new ArrayList<Point>();

		public Builder withTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder addPoint(TimePoint point) {
			points.add(point);
			return this;
		}

		public TimeSeries build() {
			// Copies the list, so a builder can keep growing without changing series it has
			// already built.
			return new TimeSeries(title, new ArrayList<Point>(points));
		}
	}
}
