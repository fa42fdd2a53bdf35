package app.core;

/** What an event is about; see app.dispatch.TaskRunnable's primary and secondary events. */
public interface EventSubject {
}
