package belroren.charts.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Delivers each fired event, on the calling thread, to every handler added for its type.
 */
public enum EventBus {
	INSTANCE;

	private final Map<Event.Type<?>, List<Object>> handlers = new HashMap<Event.Type<?>, List<Object>>();

	public <H> void addHandler(Event.Type<H> type, H handler) {
		List<Object> list = handlers.get(type);
		if (list == null) {
			list = new ArrayList<Object>();
			handlers.put(type, list);
		}
		list.add(handler);
	}

	@SuppressWarnings("unchecked")
	public <H> void fireEvent(Event<H> event) {
		List<Object> list = handlers.get(event.getType());
		if (list != null) {
			for (Object handler : list) {
				event.dispatch((H) handler);
			}
		}
	}
}
