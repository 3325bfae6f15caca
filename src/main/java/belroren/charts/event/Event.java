package belroren.charts.event;

/**
 * An event the EventBus hands to the handlers registered for its type.
 */
public abstract class Event<H> {

	public static final class Type<H> {
	}

	protected abstract Type<H> getType();

	protected abstract void dispatch(H handler);
}
