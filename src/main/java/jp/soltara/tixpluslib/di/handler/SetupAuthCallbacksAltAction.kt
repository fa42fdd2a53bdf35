/*
 * Behaves like SetupAuthCallbacksAction: invoking it calls setupAuthCallbacksAndStart with the
 * captured SDK instance.
 */
package jp.soltara.tixpluslib.di.handler

import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK

internal class SetupAuthCallbacksAltAction(
    private val impl: FaceAuthHandlerImpl,
    private val dzsdk: SingleUserAuthDZSDK
) : kotlin.Function0<Unit> {
    override fun invoke() = impl.setupAuthCallbacksAndStart(dzsdk)
}
