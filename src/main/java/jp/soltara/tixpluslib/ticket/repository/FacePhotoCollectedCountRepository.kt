/*
 * Stores the collected face photo count and the photo A flag through the SDK database's DAO,
 * always switching to the IO dispatcher. When no row exists, the readers return 0 and false. The
 * writers either change only the count, write the count with the flag set, or reset both values.
 */
package jp.soltara.tixpluslib.ticket.repository

import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.database.table.FacePhotoCollectedCount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FacePhotoCollectedCountRepository : BaseRepository() {

    suspend fun getCount(): Int =
        withContext(Dispatchers.IO) {
            SoltaraSDK.database.facePhotoCollectedCountDao().get()?.count ?: 0
        }

    suspend fun isPhotoARegistered(): Boolean =
        withContext(Dispatchers.IO) {
            SoltaraSDK.database.facePhotoCollectedCountDao().get()?.isPhotoARegistered ?: false
        }

    /**
     * 收集済み顔写真枚数を保存・更新する
     *
     * @param count 収集済み顔写真枚数
     */
    suspend fun saveCount(count: Int): Unit =
        withContext(Dispatchers.IO) {
            val dao = SoltaraSDK.database.facePhotoCollectedCountDao()
            val existingFacePhotoCollectedCount = dao.get()
            // An existing row gets only its count changed, so its isPhotoARegistered value is
            // kept.
            if (existingFacePhotoCollectedCount != null) {
                dao.updateCount(count)
            } else {
                dao.upsert(FacePhotoCollectedCount(count = count))
            }
        }

    /**
     * Upserts a whole row, so the flag ends up true whatever it was before.
     */
    suspend fun saveCountWithPhotoARegistered(count: Int): Unit =
        withContext(Dispatchers.IO) {
            SoltaraSDK.database.facePhotoCollectedCountDao().upsert(
                FacePhotoCollectedCount(
                    count = count,
                    isPhotoARegistered = true
                )
            )
        }

    suspend fun resetCount(): Unit =
        withContext(Dispatchers.IO) {
            SoltaraSDK.database.facePhotoCollectedCountDao()
                .upsert(FacePhotoCollectedCount(count = 0, isPhotoARegistered = false))
        }
}
