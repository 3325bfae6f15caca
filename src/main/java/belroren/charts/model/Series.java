package belroren.charts.model;

import java.util.List;

/**
 * A titled list of points, drawn in order.
 */
public abstract class Series {

	private final String title;
	private final List<Point> points;

	protected Series(String title, List<Point> points) {
		this.title = title;
		this.points = points;
	}

	public String getTitle() {
		return title;
	}

	public List<Point> getPoints() {
		return points;
	}

	/**
	 * No caller gives a series its own colour, so this is always 0 (unset).
	 */
	public int getColor() {
		return 0;
	}
}
