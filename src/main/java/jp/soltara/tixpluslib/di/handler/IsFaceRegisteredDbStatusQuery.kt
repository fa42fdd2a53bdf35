/*
 * Reads the face registration status through the SDK database DAO, on the caller's dispatcher.
 */
package jp.soltara.tixpluslib.di.handler

import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.database.table.FaceRegistrationStatus

internal suspend fun IsFaceRegisteredDbStatusQuery(): FaceRegistrationStatus? =
    SoltaraSDK.database.faceRegistrationStatusDao().get()
