package app.veldatia;

/**
 * The context an assertion or deassertion runs in. Without one (null) the work is traced in a span.
 */
public interface UsageContext {
}
