/*
 * Reads the same status record as IsFaceRegisteredDbStatusQuery, on the caller's dispatcher.
 */
package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.database.table.FaceRegistrationStatus

internal suspend fun IsPhotoConfirmedDbStatusQuery(): FaceRegistrationStatus? =
    SoltaraSDK.database.faceRegistrationStatusDao().get()
