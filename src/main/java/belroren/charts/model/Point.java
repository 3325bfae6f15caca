package belroren.charts.model;

/**
 * A value pair. Points of the same kind with equal x and y are equal, as map keys too.
 */
public abstract class Point {

	private final double x;
	private final double y;

	protected Point(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		Point p = (Point) o;
		return Double.compare(x, p.x) == 0 && Double.compare(y, p.y) == 0;
	}

	@Override
	public int hashCode() {
		return 31 * Double.valueOf(x).hashCode() + Double.valueOf(y).hashCode();
	}
}
