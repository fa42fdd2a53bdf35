package app.contract;

/** The start-up screen receives the version, the white list and the menu. */
public interface StartupView extends VersionView, WhiteListView, MenuView {
}
