package app.links;

/** The outcome of a list load, handed to the list screens. */
public final class RefreshEvents {
    private RefreshEvents() {
    }

    /** message is null on success, else the text of the error. */
    public static final class RefreshEvent {
        public final String message;
        public final Throwable error;

        RefreshEvent(Throwable error) {
            this.error = error;
            if (error == null) {
                this.message = null;
            } else if (error.getMessage() != null) {
                this.message = error.getMessage();
            } else {
                this.message = error.getClass().getSimpleName();
            }
        }
    }

    public static RefreshEvent create(Throwable error) {
        return new RefreshEvent(error);
    }
}
