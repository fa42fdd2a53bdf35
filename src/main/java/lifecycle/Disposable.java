package lifecycle;

/**
 * An entry that waits on a usage's assertion and is withdrawn once the usage is asserted.
 */
public interface Disposable {
}
