/*
 * Posts a list of ticket ids and a force flag, together with the common request fields, to the
 * openTickets endpoint. The reply is decoded into OpenTicketsResponseError or
 * OpenTicketsResponseSuccess according to "status". Each call to getOpenTicketsResponse builds its
 * own Moshi and ApiClient in openTicketsBaseApi before calling openTickets.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsPostBody
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponse
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseError
import jp.soltara.tixpluslib.api.dataclass.OpenTicketsResponseSuccess

class OpenTicketsApi : BaseApi() {


  private fun openTicketsBaseApi(): ApiClient {
    val moshi = Moshi.Builder()
        .add(
            CustomPolymorphicJsonAdapterFactory.of(OpenTicketsResponse::class.java, "status")
                .withSubtype(OpenTicketsResponseError::class.java, 0)
                .withSubtype(OpenTicketsResponseSuccess::class.java, 1)
        )
        .add(KotlinJsonAdapterFactory())
        .build()

    return createApiClient(moshi)
  }

  suspend fun getOpenTicketsResponse(
      common: ApiCommonRequest,
      tkids: List<String>,
      force: Int
  ): OpenTicketsResponse? {
    // The force argument is sent under the field name forced. tkids is sent as the list given, so
    // an empty list is posted as-is.
    val body: OpenTicketsPostBody = OpenTicketsPostBody(
        user_id = common.user_id,
        uuid = common.uuid,
        relation_id = common.relation_id,
        deviceToken = common.deviceToken,
        app_aid = common.app_aid,
        app_uid = common.app_uid,
        lang_code = common.lang_code,
        sdk_version = common.sdk_version,
        tkids = tkids,
        forced = force
    )

    // Returns null when body() has no parsed value.
    return openTicketsBaseApi().openTickets(projectCode = projectCode, body = body).body()
  }
}
