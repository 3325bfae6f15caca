/*
 * Callback that DataUpdateEvent.dispatch calls once for each registered handler.
 */
package belroren.charts.event.data;

public interface DataUpdateHandler {

	void dataUpdated(DataUpdateEvent e);
}
