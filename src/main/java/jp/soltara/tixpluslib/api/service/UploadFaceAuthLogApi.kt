/*
 * Uploads face authentication log entries. The common request fields, ids and log items are packed
 * into one post body, which uploadFaceAuthLog sends to the given host. Unlike TicketListLoadApi,
 * which uses createApiClient, this class builds its own OkHttp stack, so every request carries an
 * authorization header derived from the host and is bounded by a whole-call timeout. A fresh
 * OkHttp client, Moshi instance and Retrofit service are made on each call, and the reply is
 * decoded into the error or success subtype by its "status" value.
 */
package jp.soltara.tixpluslib.api.service

import jp.co.jalmevel.emtgapp.ServerSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.FaceAuthLogFileItem
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthLogError
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthLogPostBody
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthLogResponse
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthLogSuccess

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class UploadFaceAuthLogApi : BaseApi() {
    private fun uploadFaceAuthLogBaseApi(host: String): ApiClient {
        // The value is computed once per client build and captured by the interceptor, so every
        // request sent through this client reuses it.
        val authValue = setAuthorization(host)
        // The interceptor copies each outgoing request and adds the header, and callTimeout caps
        // the entire call, from connecting through reading the response, at CONNECTION_TIMEOUT_SEC
        // seconds.
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(Interceptor { chain ->
                val request = chain.request()
                    .newBuilder()
                    .addHeader(HTTP_HEADER_BASIC_AUTH, authValue)
                    .build()
                chain.proceed(request)
            })
            .callTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()

        val builder = Moshi.Builder()
        // "status" 0 selects the error type, 1 the success type
        val polymorphicFactory1 = CustomPolymorphicJsonAdapterFactory
            .of(UploadFaceAuthLogResponse::class.java, "status")
            .withSubtype(UploadFaceAuthLogError::class.java, 0)
            .withSubtype(UploadFaceAuthLogSuccess::class.java, 1)
        val moshi = builder
            .add(polymorphicFactory1)
            .add(KotlinJsonAdapterFactory())
            .build()

        // withNullSerialization makes Moshi write null properties as JSON null, so an omitted
        // token is sent as "token": null instead of being dropped from the body.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(ServerSettings.resolve(host))
            .addConverterFactory(
                MoshiConverterFactory.create(moshi).withNullSerialization()
            )
            .build()
        return retrofit.create(ApiClient::class.java)
    }

    suspend fun getUploadFaceAuthLogResponse(
        common: ApiCommonRequest,
        host: String,
        projectCode: String,
        tguardId: String,
        tourId: Int,
        cid: Int,
        faceAuthLogFile: List<FaceAuthLogFileItem>,
        token: String? = null
    ): UploadFaceAuthLogResponse? {
        val body = UploadFaceAuthLogPostBody(
            user_id = common.user_id,
            uuid = common.uuid,
            relation_id = common.relation_id,
            device_token = common.deviceToken,
            app_aid = common.app_aid,
            app_uid = common.app_uid,
            lang_code = common.lang_code,
            sdk_version = common.sdk_version,
            project_code = projectCode,
            tguard_id = tguardId,
            tour_id = tourId,
            cid = cid,
            face_auth_log_file = faceAuthLogFile,
            token = token
        )
        val client = uploadFaceAuthLogBaseApi(host)
        val response = client.uploadFaceAuthLog(
            projectCode = projectCode,
            postBody = body
        )
        // A non-2xx status or an empty body makes this null, which the caller must tell apart from
        // a decoded error response.
        return response.body()
    }
}
