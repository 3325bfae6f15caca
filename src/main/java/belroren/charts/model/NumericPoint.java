/*
 * Numeric x,y point that is made only through its Builder; equality and hashing come from Point.
 */
package belroren.charts.model;

public class NumericPoint extends Point {

	private NumericPoint(double x, double y) {
		super(x, y);
	}

	public static class Builder {
		private final double x;
		private final double y;

		public Builder(double x, double y) {
			this.x = x;
			this.y = y;
		}

		public NumericPoint build() {
			return new NumericPoint(x, y);
		}
	}
}
