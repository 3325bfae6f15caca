/*
 * Carries a chart id and the new Data, which may be null, through the EventBus. The bus finds
 * handlers by TYPE and calls dispatch, which hands the event to each handler's dataUpdated.
 */
package belroren.charts.event.data;

import belroren.charts.event.Event;
import belroren.charts.model.Data;

/**
 * New data (or null) set on the chart with the given id.
 */
public class DataUpdateEvent extends Event<DataUpdateHandler> {

	/**
	 * Every DataUpdateEvent returns this one instance as its key, so all data-update handlers
	 * share one list in the bus.
	 */
	public static final Type<DataUpdateHandler> TYPE = new Type<DataUpdateHandler>();

	private final int chartId;
	private final Data data;

	public DataUpdateEvent(int chartId, Data data) {
		this.chartId = chartId;
		this.data = data;
	}

	public int getChartId() {
		return chartId;
	}

	public Data getData() {
		return data;
	}

	@Override
	protected Type<DataUpdateHandler> getType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DataUpdateHandler handler) {
		handler.dataUpdated(this);
	}
}
