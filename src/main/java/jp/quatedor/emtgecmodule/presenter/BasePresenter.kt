package jp.quatedor.emtgecmodule.presenter

import android.net.Uri
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import jp.quatedor.emtgecmodule.configuration.ECModuleConfiguration
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.ECModuleApiModel
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.VerificationIdApiResponse
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.getVerificationId
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.hasVerificationIds
import jp.quatedor.emtgecmodule.presenter.iface.IBaseView
import jp.quatedor.emtgecmodule.utility.Logger

/**
 * Base of the EC module's presenters: the attached view, the running requests, and the actions
 * that need the member's verification ids (cart), which go through the login when the ids are
 * missing.
 */
abstract class BasePresenter<V : IBaseView>(protected val apiModel: ECModuleApiModel) {

    @JvmField
    var view: V? = null

    protected val disposables = CompositeDisposable()

    /** The action to run again once a login it asked for has succeeded. */
    private var pendingLoginAction: (() -> Unit)? = null

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
        disposables.clear()
    }

    /** Opens the cart page. */
    open fun onSelectCart() {
        requireVerificationIds { ids -> view?.helper?.toWebView(cartUrl(ids)) }
    }

    /**
     * Runs action with the member's verification ids. Without them (the member is not logged in)
     * the login page opens, and action runs again after a successful login.
     */
    protected fun requireVerificationIds(action: (VerificationIdApiResponse) -> Unit) {
        view?.showProgress(true)
        disposables.add(
            apiModel.getVerificationId()
                .timeout(VERIFICATION_TIMEOUT_SEC, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.showProgress(false)
                    if (response.hasVerificationIds()) {
                        action(response)
                    } else {
                        toLogin { requireVerificationIds(action) }
                    }
                }, { error ->
                    view?.showProgress(false)
                    Logger.d("requireVerificationIds: ${error.message}")
                    // A refused request (dropped by the response filter) means no ids for this
                    // member; anything else is a network failure.
                    if (error is NoSuchElementException) {
                        toLogin { requireVerificationIds(action) }
                    } else {
                        view?.showError(null)
                    }
                })
        )
    }

    private fun toLogin(retry: () -> Unit) {
        pendingLoginAction = retry
        view?.helper?.toUnLoggedInProcess()
    }

    fun onLoginResult(success: Boolean) {
        val action = pendingLoginAction
        pendingLoginAction = null
        if (success) {
            action?.invoke()
        }
    }

    private fun cartUrl(ids: VerificationIdApiResponse): String =
        Uri.parse(ECModuleConfiguration.baseUrl + CART_PATH).buildUpon()
            .appendQueryParameter("shop_id", apiModel.configurations.shopId)
            .appendQueryParameter("verification_id01", ids.verificationId01)
            .appendQueryParameter("verification_id02", ids.verificationId02)
            .build().toString()

    companion object {
        private const val VERIFICATION_TIMEOUT_SEC = 20L
        private const val CART_PATH = "store/cart"
    }
}
