package emtg.viewmodel;

/**
 * Base template of each item
 */
public class BaseInfo {
    /**
     * loadDefaultMenu sets this on every built-in menu entry, and copyMenuInfo carries it over.
     */
    public boolean isDummy = false;
}
