package app.registration;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.logging.Logger2;
import app.presenter.ApiResultConsumer;
import app.presenter.LogCompleteAction;
import app.presenter.WhiteListSubscribeConsumer;
import jp.co.jalmevel.emtgapp.model.EmtgDataAcquirer;
import jp.co.jalmevel.emtgapp.model.EmtgRepository;

/**
 * Registers the push (FCM) device token with the fan-club server. The token is kept on the device;
 * if the registration fails it is cleared, so the next start registers it again.
 */
public final class TokenRegistrar {

    public static void register(Context context, EmtgDataAcquirer acquirer, String token) {
        EmtgRepository repository = new EmtgRepository(context);
        repository.saveFcmDeviceToken(token);
        acquirer.getRegistrationObservable(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> Logger2.instance.d("updated fcm device token, onNext() " + response),
                        new ApiResultConsumer(repository, 5),
                        new LogCompleteAction(1),
                        new WhiteListSubscribeConsumer(1));
    }
}
