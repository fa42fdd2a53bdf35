package app.links;

/** Turns a failed request into the event the list screens show. */
public final class ErrorConverter {
    private ErrorConverter() {
    }

    public static RefreshEvents.RefreshEvent convert(Throwable error) {
        return RefreshEvents.create(error);
    }
}
