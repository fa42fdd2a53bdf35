package jp.soltara.tixpluslib.di.initializer

import android.app.Application
import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK
import timber.log.Timber

/** Installs and initializes the face-authentication SDK for the ticket SDK and reports its start-up failures. */
object AnchorzSDKInitializerImpl {

    @JvmStatic
    fun initialize(application: Application) {
        SingleUserAuthDZSDK.install(application).initialize({ }, { onInitFailed(it) })
    }

    @JvmStatic
    fun onInitFailed(error: Throwable) {
        Timber.e(error, "face authentication SDK failed to start")
    }
}
