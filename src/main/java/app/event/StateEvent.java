package app.event;

/** A change of a screen's state, posted on the bus; see PresenterResultConsumer type 3. */
public final class StateEvent {
    public final int state;

    public StateEvent(int state) {
        this.state = state;
    }
}
