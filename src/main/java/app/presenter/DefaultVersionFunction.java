/*
 * Maps any error to VersionResponse.getDefaultVersionResponse(). Its shape fits RxJava's
 * onErrorReturn, letting a version stream emit the default instead of failing.
 */
package app.presenter;

import io.reactivex.functions.Function;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

public final class DefaultVersionFunction implements Function<Throwable, VersionResponse> {
    @Override
    public final VersionResponse apply(Throwable throwable) {
        return VersionResponse.getDefaultVersionResponse();
    }
}
