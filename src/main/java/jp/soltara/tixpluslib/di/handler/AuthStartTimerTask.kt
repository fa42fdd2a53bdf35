/*
 * Runs when the first timer expires: it posts UNLOCK to the UI handler, cancels that first timer,
 * then hands over to the face-auth timer.
 */
package jp.soltara.tixpluslib.di.handler

import java.util.Timer
import java.util.TimerTask

/**
 * 最初のタイマーの満了時にロック解除を通知し、顔認証タイマーを開始する
 */
internal class AuthStartTimerTask(
    private val authHandler: FaceAuthHandlerImpl,
    private val firstTimer: Timer,
) : TimerTask() {
    override fun run() {
        authHandler.uiHandler.post {
            authHandler.onStateChange?.invoke(FaceAuthHandler.AuthState.UNLOCK)
        }
        firstTimer.cancel()
        authHandler.startFaceAuthTimer()
    }
}
