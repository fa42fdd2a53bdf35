package app.events;

/** Posted on the bus when the pages of the tabs should check whether they need a refresh. */
public class RxEvent {
}
