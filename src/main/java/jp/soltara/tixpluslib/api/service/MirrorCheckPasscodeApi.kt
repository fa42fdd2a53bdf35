/*
 * Sends a ticket id and passcode to the mirrorCheckPasscode endpoint and decodes the reply into an
 * error or success response keyed by "status". getMirrorCheckPasscodeResponse copies the common
 * request fields into a MirrorPostBody. It then builds a one-off Moshi and ApiClient through
 * mirrorCheckPasscodeBaseApi and returns the parsed body or null.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeError
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeResponse
import jp.soltara.tixpluslib.api.dataclass.MirrorCheckPasscodeSuccess
import jp.soltara.tixpluslib.api.dataclass.MirrorPostBody

class MirrorCheckPasscodeApi : BaseApi() {


  /**
   * The adapter order matches the other services: status 0 maps to MirrorCheckPasscodeError and 1
   * to MirrorCheckPasscodeSuccess, with the reflective Kotlin adapter added afterwards for plain
   * classes.
   */
  private fun mirrorCheckPasscodeBaseApi(): ApiClient {
    val moshi =
      Moshi.Builder()
        .add(
          CustomPolymorphicJsonAdapterFactory.of(MirrorCheckPasscodeResponse::class.java, "status")
            .withSubtype(MirrorCheckPasscodeError::class.java, 0)
            .withSubtype(MirrorCheckPasscodeSuccess::class.java, 1)
        )
        .add(KotlinJsonAdapterFactory())
        .build()
    return createApiClient(moshi)
  }

  suspend fun getMirrorCheckPasscodeResponse(
    common: ApiCommonRequest,
    tkid: Int,
    passcode: String,
    forced: Int
  ): MirrorCheckPasscodeResponse? {
    // tkid is posted as its decimal string, so an id of 42 is sent as "42", and passcode is passed
    // through unchanged.
    val body = MirrorPostBody(
      user_id = common.user_id,
      uuid = common.uuid,
      relation_id = common.relation_id,
      deviceToken = common.deviceToken,
      app_aid = common.app_aid,
      app_uid = common.app_uid,
      lang_code = common.lang_code,
      sdk_version = common.sdk_version,
      tkid = tkid.toString(),
      passcode = passcode
    )
    return mirrorCheckPasscodeBaseApi().mirrorCheckPasscode(projectCode = projectCode, body = body).body()
  }

}
