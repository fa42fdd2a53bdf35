/*
 * Consumer used around white-list fetches. kind chooses between a fixed debug message for each
 * response and handing a Disposable to BillingRepository.
 */
package app.presenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.logging.Logger2;

import jp.co.jalmevel.emtgapp.api.entities.EmtgWhiteListResponse;
import jp.co.jalmevel.emtgapp.model.BillingRepository;

public final class WhiteListConsumer implements Consumer {
	public final int kind; // 0: logs the white list response, otherwise hands the disposable to BillingRepository

	public WhiteListConsumer(final int kind) {
		this.kind = kind;
	}

	@Override
	public void accept(final Object o) {
		switch (kind) {
			case 0: {
				final EmtgWhiteListResponse response = (EmtgWhiteListResponse) o;
				// The response itself is not logged. Only the fixed message is passed, with an
				// empty argument array.
				Logger2.logger.debug("fetchWhiteList doOnNext()", new Object[0]);
				return;
			}
			default: {
				// For any kind other than 0, o is cast to Disposable, so such instances belong
				// where a Disposable arrives, such as an onSubscribe handler. Any other value
				// throws a ClassCastException.
				BillingRepository.addDisposable((Disposable) o);
				return;
			}
		}
	}
}
