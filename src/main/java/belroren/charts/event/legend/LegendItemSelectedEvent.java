/*
 * Carries a chart id and the selected legend item's label through the EventBus. The bus finds
 * handlers under TYPE, and dispatch passes the event to each handler's legendItemSelected.
 */
package belroren.charts.event.legend;

import belroren.charts.event.Event;

/**
 * A legend item, named by its label, selected on the chart with the given id.
 */
public class LegendItemSelectedEvent extends Event<LegendItemSelectedHandler> {

	/**
	 * One shared key for the whole class, so every selection event reaches the same handler list
	 * whichever chart fired it.
	 */
	public static final Type<LegendItemSelectedHandler> TYPE = new Type<LegendItemSelectedHandler>();

	private final int chartId;
	private final String selectedLegendItem;

	public LegendItemSelectedEvent(int chartId, String selectedLegendItem) {
		this.chartId = chartId;
		this.selectedLegendItem = selectedLegendItem;
	}

	public int getChartId() {
		return chartId;
	}

	public String getSelectedLegendItem() {
		return selectedLegendItem;
	}

	@Override
	protected Type<LegendItemSelectedHandler> getType() {
		return TYPE;
	}

	@Override
	protected void dispatch(LegendItemSelectedHandler handler) {
		handler.legendItemSelected(this);
	}
}
