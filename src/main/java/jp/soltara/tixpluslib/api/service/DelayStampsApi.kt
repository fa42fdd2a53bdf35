/*
 * Uploads stamp logs, together with the common request fields, to a host chosen by the caller and
 * returns the typed reply. Unlike the other services, it assembles its own OkHttp client and
 * Retrofit instance so that the base URL and the authorization header both follow the host
 * argument. Every call to getDelayStampsResponse rebuilds that whole stack.
 */
package jp.soltara.tixpluslib.api.service

import jp.co.jalmevel.emtgapp.ServerSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.DelayStampsError
import jp.soltara.tixpluslib.api.dataclass.DelayStampsPostBody
import jp.soltara.tixpluslib.api.dataclass.DelayStampsResponse
import jp.soltara.tixpluslib.api.dataclass.DelayStampsSuccess
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

internal class DelayStampsApi: BaseApi() {
    private fun delayStampsBaseApi(host: String): ApiClient {
        // The header value is derived from the host, so a different host can get different
        // credentials.
        val basic = setAuthorization(host)

        // The interceptor copies each outgoing request and attaches the authorization header.
        // addHeader appends a value rather than replacing any existing one. callTimeout bounds the
        // whole call, reading the response included, at CONNECTION_TIMEOUT_SEC seconds.
        val client = OkHttpClient.Builder()
            .addInterceptor {
                    chain ->
                val original = chain.request()
                val requestBuilder = original.newBuilder()
                    .addHeader(HTTP_HEADER_BASIC_AUTH, basic)
                val request = requestBuilder.build()
                chain.proceed(request)
            }
            .callTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()

        // A "status" of 0 decodes as DelayStampsError and 1 decodes as DelayStampsSuccess.
        val factory =
            CustomPolymorphicJsonAdapterFactory.of(DelayStampsResponse::class.java, "status")
                .withSubtype(
                    DelayStampsError::class.java,
                    0
                )
                .withSubtype(
                    DelayStampsSuccess::class.java,
                    1
                )
        val moshi = Moshi.Builder().add(factory).add(KotlinJsonAdapterFactory()).build()
        // The base URL comes from ServerSettings.resolve(host) rather than from a fixed setting,
        // which matches the host-specific header above.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(ServerSettings.resolve(host))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiClient::class.java)
    }

    /**
     * The projectCode argument is the one sent, not any value held elsewhere. stampLogs is passed
     * into the body unchanged. A null return means a non-successful HTTP status.
     */
    suspend fun getDelayStampsResponse(common: ApiCommonRequest, host: String, projectCode: String, stampLogs: List<List<String>>): DelayStampsResponse? {
        val postBody = DelayStampsPostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version,
            stampLogs
        )
        // The named arguments match the parameter names of ApiClient.delayStamps, including the
        // capitalized DelayStampsPostBody.
        return delayStampsBaseApi(host).delayStamps(projectCode = projectCode, DelayStampsPostBody = postBody).body()
    }
}
