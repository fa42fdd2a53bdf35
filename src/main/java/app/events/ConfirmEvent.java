package app.events;

/** The user confirmed the result of a purchase or restore. */
public class ConfirmEvent {
}
