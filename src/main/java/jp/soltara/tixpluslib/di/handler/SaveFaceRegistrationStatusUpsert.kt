/*
 * Builds a status record from the enum's value and upserts it through the SDK database DAO, on the
 * caller's dispatcher.
 */
package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.database.table.FaceRegistrationStatus
import jp.soltara.tixpluslib.database.table.FaceRegistrationStatusType

internal suspend fun SaveFaceRegistrationStatusUpsert(type: FaceRegistrationStatusType) {
    SoltaraSDK.database.faceRegistrationStatusDao().upsert(
        FaceRegistrationStatus(status = type.value)
    )
}
