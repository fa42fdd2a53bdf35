package app.events;

/** The login page of the ticket SDK reported that the login finished. */
public class LoginFinishedEvent {
}
