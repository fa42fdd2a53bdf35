package app.navigation;

/** A page that is told when the user finished logging in. */
public interface LoginResultListener {
    void onLoginFinished();
}
