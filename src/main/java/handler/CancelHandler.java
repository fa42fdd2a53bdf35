package handler;

/** Base of the handlers told when an operation is cancelled; it adds no behaviour of its own. */
public abstract class CancelHandler {
}
