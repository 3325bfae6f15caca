/*
 * Keeps per-chart formats, symbols and colours, each with a fallback. The formats fall back to
 * whatever the caller passes in. Symbols fall back to a single Square, and colours to a fixed list
 * of six, whenever they are unset or set empty. The Nth getters cycle through the list in use, so
 * any series index gets a symbol and a colour.
 */
package belroren.charts.view.config;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;

import java.text.Format;
import java.util.Arrays;
import java.util.List;

import belroren.charts.view.symbol.Square;

/**
 * Settings of one XY chart, shared by the chart and its ChartView. The chart id tells the
 * EventBus events of this chart from those of others.
 */
public class XYChartConfiguration extends Configuration {

	private static final int[] DEFAULT_COLORS = { Color.BLUE, Color.RED, Color.GREEN, Color.MAGENTA, Color.CYAN, Color.DKGRAY };
	/**
	 * Shared by all instances: each new configuration pre-increments it, so ids run 1, 2, 3 in
	 * order of creation.
	 */
	private static int chartCount = 0;

	private final int chartId = ++chartCount;
	private final List<ShapeDrawable> defaultSymbols = Arrays.<ShapeDrawable>asList(new Square());
	private Format xFormat;
	private Format yFormat;
	private List<ShapeDrawable> symbols;
	private int[] colors;

	public int getChartId() {
		return chartId;
	}

	public Format getXFormat(Format fallback) {
		return xFormat != null ? xFormat : fallback;
	}

	public void setXFormat(Format xFormat) {
		this.xFormat = xFormat;
	}

	public Format getYFormat(Format fallback) {
		return yFormat != null ? yFormat : fallback;
	}

	public void setYFormat(Format yFormat) {
		this.yFormat = yFormat;
	}

	public List<ShapeDrawable> getSymbols() {
		return symbols != null && symbols.size() > 0 ? symbols : defaultSymbols;
	}

	public void setSymbols(ShapeDrawable... symbols) {
		// Calling this with no arguments stores an empty list, and getSymbols then falls back to
		// the Square.
		this.symbols = Arrays.asList(symbols);
	}

	public int[] getColors() {
		return colors != null && colors.length > 0 ? colors : DEFAULT_COLORS;
	}

	public void setColors(int... colors) {
		this.colors = colors;
	}

	public ShapeDrawable getNthSymbol(int n) {
		List<ShapeDrawable> s = getSymbols();
		// Wraps by modulo: with the single default Square, every n gets that same shape.
		return s.get(n % s.size());
	}

	public int getNthColor(int n) {
		int[] c = getColors();
		// With the six defaults, n = 7 gives 7 % 6 = 1, which is red.
		return c[n % c.length];
	}
}
