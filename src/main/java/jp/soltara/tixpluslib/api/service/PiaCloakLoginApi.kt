/*
 * Posts a code, nonce, redirect_uri and alias, together with the common request fields, through
 * the piaCloakLogin endpoint and decodes the reply into a success or error subtype.
 * getPiaCloakLoginApiResponse assembles the body. PiaCloakLoginBaseApi then creates a fresh Moshi
 * and ApiClient for that single call.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginError
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginPostBody
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginResponse
import jp.soltara.tixpluslib.api.dataclass.PiaCloakLoginSuccess

/**
 * PIAクローク連携
 *
 * @constructor Create empty Pia cloak login api
 */
class PiaCloakLoginApi : BaseApi(){

  /**
   * Status 0 decodes to PiaCloakLoginError and 1 to PiaCloakLoginSuccess. The polymorphic factory
   * is added first, so it takes precedence over the reflective Kotlin adapter for
   * PiaCloakLoginResponse.
   */
  private fun PiaCloakLoginBaseApi(): ApiClient {
    val moshi =
      Moshi.Builder()
        .add(
          CustomPolymorphicJsonAdapterFactory.of(PiaCloakLoginResponse::class.java, "status")
            .withSubtype(PiaCloakLoginError::class.java, 0)
            .withSubtype(PiaCloakLoginSuccess::class.java, 1)
        )
        .add(KotlinJsonAdapterFactory())
        .build()
    return createApiClient(moshi)
  }

  suspend fun getPiaCloakLoginApiResponse(
    common: ApiCommonRequest,
    code: String,
    nonce: String,
    redirect_uri: String,
    alias: String
  ): PiaCloakLoginResponse? {
    // The four extra parameters are passed through unchanged under the same field names.
    val body = PiaCloakLoginPostBody(
      user_id = common.user_id,
      uuid = common.uuid,
      relation_id = common.relation_id,
      deviceToken = common.deviceToken,
      app_aid = common.app_aid,
      app_uid = common.app_uid,
      lang_code = common.lang_code,
      sdk_version = common.sdk_version,
      code = code,
      nonce = nonce,
      redirect_uri = redirect_uri,
      alias = alias
    )
    return PiaCloakLoginBaseApi().piaCloakLogin(projectCode = projectCode, body = body).body()
  }
}
