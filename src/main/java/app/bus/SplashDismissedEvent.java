package app.bus;

/** Posted when the start-up splash is closed. */
public final class SplashDismissedEvent {
}
