/*
 * Runs the status query on the IO dispatcher so main-thread callers avoid blocking database
 * access.
 */
package jp.soltara.tixpluslib.di.handler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 写真確認の判定に使う顔登録ステータスを IO スレッドで DB から読み込む。 */
internal suspend fun IsPhotoConfirmedDbStatus() =
    withContext(Dispatchers.IO) {
        IsPhotoConfirmedDbStatusQuery()
    }
