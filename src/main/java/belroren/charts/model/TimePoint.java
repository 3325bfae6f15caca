package belroren.charts.model;

/**
 * A value at a moment; x is the moment in epoch milliseconds.
 */
public class TimePoint extends Point {

	private TimePoint(long millis, double value) {
		super(millis, value);
	}

	public static class Builder {
		private final long millis;
		private final double value;

		public Builder(long millis, double value) {
			this.millis = millis;
			this.value = value;
		}

		public TimePoint build() {
			return new TimePoint(millis, value);
		}
	}
}
