package app.events;

/** The app came back to the foreground. */
public class ResumeEvent extends WebReloadEvent {
}
