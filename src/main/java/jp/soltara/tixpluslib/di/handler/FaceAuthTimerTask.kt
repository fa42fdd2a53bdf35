/*
 * Runs on each face-auth timer tick and adds one to the handler's tick count. When the lock is on
 * and the count passes the valid seconds, it clears the lock, resets the count, cancels the timer
 * and posts STARTED. Otherwise it posts the remaining share of time as a percentage.
 */
package jp.soltara.tixpluslib.di.handler

import java.util.TimerTask

/**
 * 顔認証ロック中の経過秒数を数え、状態を通知するタイマー処理
 */
internal class FaceAuthTimerTask(
    private val authHandler: FaceAuthHandlerImpl
) : TimerTask() {
    override fun run() {
        authHandler.faceAuthLockTimerCount += 1
        // ロックを解除するまでの秒数
        val cLockSeconds = authHandler.effectiveFaceAuthValidSeconds()
        if (authHandler.isFaceAuthLock &&
            authHandler.faceAuthLockTimerCount > cLockSeconds) {
            // ロックを解除してタイマーを止める
            authHandler.faceAuthLockTimerCount = 0
            authHandler.isFaceAuthLock = false
            authHandler.faceAuthLockTimer?.cancel()
            authHandler.uiHandler.post {
                authHandler.onStateChange?.invoke(FaceAuthHandler.AuthState.STARTED)
            }
        } else {
            // 残り時間の割合（%）を通知する
            val position = (100.0 - (authHandler.faceAuthLockTimerCount / cLockSeconds.toDouble() * 100.0)).toInt()
            authHandler.uiHandler.post {
                authHandler.onStateChange?.invoke(FaceAuthHandler.AuthState.PROCESSING(position))
            }
        }
    }
}
