/*
 * Persists a face registration status on the IO dispatcher, so callers suspend until the database
 * upsert finishes.
 */
package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.database.table.FaceRegistrationStatusType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 顔登録ステータスを IO スレッドで DB に保存する。 */
private suspend fun SaveFaceRegistrationStatus(type: FaceRegistrationStatusType) {
    withContext(Dispatchers.IO) {
        SaveFaceRegistrationStatusUpsert(type)
    }
}
