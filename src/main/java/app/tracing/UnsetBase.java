/*
 * Holds one shared instance of the nested UnsetImpl subclass as UNSET.
 */
package app.tracing;

public abstract class UnsetBase {
    public static final UnsetImpl UNSET = new UnsetImpl();

    public static final class UnsetImpl extends UnsetBase {
    }
}
