package app.events;

/** The app went to the background; web pages that listen reload when they come back. */
public class SuspendEvent extends WebReloadEvent {
}
