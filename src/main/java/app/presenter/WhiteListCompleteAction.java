/*
 * Completion action for white-list fetches. Its kind is decided by which constructor is used
 * rather than passed in, and run switches on it.
 */
package app.presenter;

import app.logging.Logger2;

import io.reactivex.functions.Action;

public final class WhiteListCompleteAction implements Action {
	public final int kind; // 0: does nothing, 1: logs that fetchWhiteList completed

	public WhiteListCompleteAction(final WhiteListPresenter2 presenter) {
		// The presenter argument is not stored; choosing this constructor only makes run do
		// nothing.
		kind = 0;
	}

    public WhiteListCompleteAction() {
        this.kind = 1;
    }

	private void doNothing() {}

	@Override
	public void run() {
		switch (kind) {
			case 1: {
				final Object[] arr = {"fetchWhiteList onCompleted()"};
				Logger2.logger.debug("B", arr);
				break;
			}
			default: {
			}
		}
	}
}
