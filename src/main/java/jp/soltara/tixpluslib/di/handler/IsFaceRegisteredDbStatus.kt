/*
 * Loads the face registration status on the IO dispatcher; the result may be null.
 */
package jp.soltara.tixpluslib.di.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 顔登録ステータスを IO スレッドで DB から読み込む。
 */
internal suspend fun IsFaceRegisteredDbStatus() =
    withContext(Dispatchers.IO) {
        IsFaceRegisteredDbStatusQuery()
    }
