package app.bus;

/** Posted when a dialog button is pressed; which tells the dialog that sent it. */
public final class DialogButtonEvent {
    public final int which;

    public DialogButtonEvent(int which) {
        this.which = which;
    }
}
