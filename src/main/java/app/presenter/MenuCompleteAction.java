/*
 * Completion handler for MenuPresenter.fetchMenu. When the menu stream completes, it passes "p"
 * and the text "fetchMenu onCompleted()" to Logger2.debug and changes no state.
 */
package app.presenter;

import app.logging.Logger2;

import io.reactivex.functions.Action;

public final class MenuCompleteAction implements Action {
	public final MenuPresenter presenter;

	public MenuCompleteAction(final MenuPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		this.presenter.getClass();
		Logger2.logger.debug("p", new Object[] { "fetchMenu onCompleted()" });
	}
}
