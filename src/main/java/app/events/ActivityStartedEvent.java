package app.events;

/** An activity was started for a link. */
public class ActivityStartedEvent {
}
