package app.request;

/** Marker of a request whose Policy ModelAccess looks up. */
public interface Request {
}
