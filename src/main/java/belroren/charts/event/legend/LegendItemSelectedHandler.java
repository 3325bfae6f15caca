/*
 * Callback that LegendItemSelectedEvent.dispatch calls once for each registered handler.
 */
package belroren.charts.event.legend;

public interface LegendItemSelectedHandler {

	void legendItemSelected(LegendItemSelectedEvent e);
}
