package app.listeners;

/**
 * The web page base under the name the page classes extend; all of it lives in
 * {@link WebContentFragment}.
 */
public abstract class WebContainerFragment extends WebContentFragment {
}
