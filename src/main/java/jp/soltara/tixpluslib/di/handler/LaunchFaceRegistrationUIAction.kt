/*
 * Wraps launchFaceRegistrationUI with a fixed SDK instance so it can be passed as a no-argument
 * function.
 */
package jp.soltara.tixpluslib.di.handler

import jp.co.melnoria.dzsdk.wrapper.SingleUserAuthDZSDK

internal class LaunchFaceRegistrationUIAction(
    private val impl: FaceAuthHandlerImpl,
    private val dzsdk: SingleUserAuthDZSDK
) : kotlin.Function0<Unit> {
    override fun invoke() = impl.launchFaceRegistrationUI(dzsdk)
}
