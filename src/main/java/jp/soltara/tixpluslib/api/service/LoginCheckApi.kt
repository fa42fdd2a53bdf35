/*
 * Checks login state by posting only the common request fields, then decodes the reply into an
 * error or success subtype. Each call to getLoginCheckResponse builds a new Moshi and ApiClient,
 * awaits loginCheck and returns its body.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.LoginCheckError
import jp.soltara.tixpluslib.api.dataclass.LoginCheckPostBody
import jp.soltara.tixpluslib.api.dataclass.LoginCheckResponse
import jp.soltara.tixpluslib.api.dataclass.LoginCheckSuccess

/**
 * ログインAPI
 *
 * @constructor Create empty Login check api
 */
class LoginCheckApi : BaseApi() {

  /**
   * The "status" field picks the subtype: 0 gives LoginCheckError and 1 gives LoginCheckSuccess.
   * This factory sits ahead of KotlinJsonAdapterFactory, so it is consulted first for
   * LoginCheckResponse.
   */
  private fun loginCheckBaseApi(): ApiClient {
    val moshi =
      Moshi.Builder()
        .add(
          CustomPolymorphicJsonAdapterFactory.of(LoginCheckResponse::class.java, "status")
            .withSubtype(LoginCheckError::class.java, 0)
            .withSubtype(LoginCheckSuccess::class.java, 1)
        )
        .add(KotlinJsonAdapterFactory())
        .build()
    return createApiClient(moshi)
  }

  suspend fun getLoginCheckResponse(
    common: ApiCommonRequest
  ): LoginCheckResponse? {
    val body = LoginCheckPostBody(
      user_id = common.user_id,
      uuid = common.uuid,
      relation_id = common.relation_id,
      deviceToken = common.deviceToken,
      app_aid = common.app_aid,
      app_uid = common.app_uid,
      lang_code = common.lang_code,
      sdk_version = common.sdk_version
    )
    // A null result means body() produced nothing, while a reply with status 0 still arrives as a
    // LoginCheckError instance.
    return loginCheckBaseApi().loginCheck(projectCode = projectCode, body = body).body()
  }

}
