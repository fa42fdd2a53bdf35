package resources;

/**
 * Something held while work runs, released when the work is done.
 */
public interface Resource {
    void release();
}
