/*
 * Fetches vaccine certificate information by posting the common request fields plus a session key,
 * then decodes the reply into an error or success response. getLoadVaccineCertificateResponse
 * builds the post body. loadVaccineCertificateBaseApi then builds a fresh Moshi and ApiClient for
 * that one call, so nothing is cached between requests.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateError
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificatePostBody
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateResponse
import jp.soltara.tixpluslib.api.dataclass.LoadVaccineCertificateSuccess

/**
 * ワクチン証明書情報取得API
 *
 * @constructor Create empty Load vaccine certificate api
 */
class LoadVaccineCertificateApi : BaseApi() {

  /**
   * The polymorphic factory is added before KotlinJsonAdapterFactory, and Moshi consults factories
   * in the order they were added. So the response type is resolved by its "status" value before
   * the reflective adapter handles ordinary classes: 0 gives the error class and 1 the success
   * class.
   */
  private fun loadVaccineCertificateBaseApi(): ApiClient {
    val moshi =
      Moshi.Builder()
        .add(
          CustomPolymorphicJsonAdapterFactory.of(LoadVaccineCertificateResponse::class.java, "status")
            .withSubtype(LoadVaccineCertificateError::class.java, 0)
            .withSubtype(LoadVaccineCertificateSuccess::class.java, 1)
        )
        .add(KotlinJsonAdapterFactory())
        .build()

    return createApiClient(moshi)
  }

  suspend fun getLoadVaccineCertificateResponse(
    common: ApiCommonRequest,
    key: String
  ): LoadVaccineCertificateResponse? {
    // The key argument is sent as global_session_id; every other field is copied unchanged from
    // common.
    val body = LoadVaccineCertificatePostBody(
      user_id = common.user_id,
      uuid = common.uuid,
      relation_id = common.relation_id,
      deviceToken = common.deviceToken,
      app_aid = common.app_aid,
      app_uid = common.app_uid,
      lang_code = common.lang_code,
      sdk_version = common.sdk_version,
      global_session_id = key
    )

    // Null comes back whenever body() yields no parsed value, so callers must handle that as well
    // as the error subtype.
    return loadVaccineCertificateBaseApi().loadVaccineCertificate(projectCode = projectCode, body = body).body()
  }
}
