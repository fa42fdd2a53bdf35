/*
 * Maps any Throwable to VersionResponse.getDefaultVersionResponse(). The error is cast but never
 * inspected, so every failure gives the same default.
 */
package app.presenter;

import io.reactivex.functions.Function;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

public final class VersionFallbackFunction implements Function {

	@Override
	public final Object apply(Object o) {
		final Throwable result = (Throwable) o;
		return VersionResponse.getDefaultVersionResponse();
	}
}
