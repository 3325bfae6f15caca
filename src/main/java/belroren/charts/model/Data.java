package belroren.charts.model;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

/**
 * Series with axis ends and grid intervals derived from their points: each axis spans its
 * points, widened to whole multiples of a round step (1, 2 or 5 times a power of ten, in units of
 * the axis) that gives about five intervals. Equal values, a single point or none are first widened
 * by one unit each way, so max is always above min and the interval positive.
 */
public abstract class Data {

	private static final int INTERVALS = 5;

	private final List<Series> series;
	private final Format xFormat;
	private final Format yFormat = new DecimalFormat("0.##");
	private final double[] xAxis;
	private final double[] yAxis;

	protected Data(List<Series> series, double xUnit, Format xFormat) {
		this.series = series;
		this.xFormat = xFormat;
		double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
		double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
		for (Series s : series) {
			for (Point p : s.getPoints()) {
				minX = Math.min(minX, p.getX());
				maxX = Math.max(maxX, p.getX());
				minY = Math.min(minY, p.getY());
				maxY = Math.max(maxY, p.getY());
			}
		}
		if (minX > maxX) {
			minX = maxX = minY = maxY = 0;
		}
		xAxis = axis(minX, maxX, xUnit);
		yAxis = axis(minY, maxY, 1);
	}

	/**
	 * Returns min, max and interval for values from lo to hi.
	 */
	private static double[] axis(double lo, double hi, double unit) {
		if (hi <= lo) {
			lo -= unit;
			hi += unit;
		}
		double rough = (hi - lo) / unit / INTERVALS;
		double power = Math.pow(10, Math.floor(Math.log10(rough)));
		double f = rough / power;
		double step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * power * unit;
		return new double[] { Math.floor(lo / step) * step, Math.ceil(hi / step) * step, step };
	}

	public List<Series> getSeries() {
		return series;
	}

	public double getXAxisMin() {
		return xAxis[0];
	}

	public double getXAxisMax() {
		return xAxis[1];
	}

	public double getXGridInterval() {
		return xAxis[2];
	}

	public double getYAxisMin() {
		return yAxis[0];
	}

	public double getYAxisMax() {
		return yAxis[1];
	}

	public double getYGridInterval() {
		return yAxis[2];
	}

	public Format getXFormat() {
		return xFormat;
	}

	public Format getYFormat() {
		return yFormat;
	}
}
