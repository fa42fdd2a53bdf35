package app.contracts;

public interface BackPressable {
    /** Returns true when the back press was consumed. */
    boolean onBackPressed();
}
