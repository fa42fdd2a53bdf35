package app.navigation;

/** A page that is told which position of its tab bar became current. */
public interface TabSelectionListener {
    void onTabPositionChanged(int position);
}
