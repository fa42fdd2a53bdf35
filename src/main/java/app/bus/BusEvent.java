package app.bus;

/** Posted on the bus to make the contents list load its page again. */
public final class BusEvent {
}
