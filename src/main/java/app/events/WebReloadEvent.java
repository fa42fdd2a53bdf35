package app.events;

/** Asks a web page that waits for it to load its page again. */
public class WebReloadEvent {
}
