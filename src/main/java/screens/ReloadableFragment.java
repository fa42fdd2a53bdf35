package screens;

/**
 * A screen that waits for the login: when the login page reports that the login finished, the
 * screen is reset and loaded again.
 */
public interface ReloadableFragment {
    void reset();

    void reload();
}
