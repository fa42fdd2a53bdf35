/*
 * Uploads face pictures together with the outcome of a face authentication. The common request
 * fields, the picture strings and the result flag go into one post body, which
 * uploadFaceAuthPicture sends to the given host. projectCode is passed alongside the body rather
 * than inside it. The client is built anew on each call with a header-adding interceptor, a
 * header-level logger, a whole-call timeout and a Moshi instance that chooses the error or success
 * subtype from "status".
 */
package jp.soltara.tixpluslib.api.service

import jp.co.jalmevel.emtgapp.ServerSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthPictureError
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthPicturePostBody
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthPictureResponse
import jp.soltara.tixpluslib.api.dataclass.UploadFaceAuthPictureSuccess

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class UploadFaceAuthPictureApi : BaseApi() {
    private fun uploadFaceAuthPictureBaseApi(host: String): ApiClient {
        // Captured by the interceptor below, this value is computed once per client build and
        // attached to every request that client sends.
        val authValue = setAuthorization(host)
        val okHttpClient = OkHttpClient.Builder()

            .addInterceptor(Interceptor { chain ->
                val request = chain.request()
                    .newBuilder()
                    .addHeader(HTTP_HEADER_BASIC_AUTH, authValue)
                    .build()
                chain.proceed(request)
            })
            .addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.HEADERS
                // HEADERS level prints headers only, not bodies. This header's value is printed as
                // redacted.
                redactHeader(HTTP_HEADER_BASIC_AUTH)
            })
            .callTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()

        val builder = Moshi.Builder()
        // "status" 0 selects the error type, 1 the success type
        val polymorphicFactory1 = CustomPolymorphicJsonAdapterFactory
            .of(UploadFaceAuthPictureResponse::class.java, "status")
            .withSubtype(UploadFaceAuthPictureError::class.java, 0)
            .withSubtype(UploadFaceAuthPictureSuccess::class.java, 1)
        val moshi = builder
            .add(polymorphicFactory1)
            .add(KotlinJsonAdapterFactory())
            .build()

        // Without withNullSerialization, null properties of the body are left out of the JSON
        // entirely instead of being sent as null.
        val retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(ServerSettings.resolve(host))
            .addConverterFactory(
                MoshiConverterFactory.create(moshi)
            )
            .build()
        return retrofit.create(ApiClient::class.java)
    }

    suspend fun getUploadFaceAuthPictureResponse(
        common: ApiCommonRequest,
        host: String,
        projectCode: String,
        facePictures: List<String>,
        authResult: Boolean
    ): UploadFaceAuthPictureResponse? {
        // authResult is written as a JSON boolean and facePictures as an array of strings, so an
        // empty list goes out as an empty array.
        val body = UploadFaceAuthPicturePostBody(
            user_id = common.user_id,
            uuid = common.uuid,
            relation_id = common.relation_id,
            device_token = common.deviceToken,
            app_aid = common.app_aid,
            app_uid = common.app_uid,
            lang_code = common.lang_code,
            sdk_version = common.sdk_version,
            face_pictures = facePictures,
            auth_result = authResult
        )
        val client = uploadFaceAuthPictureBaseApi(host)
        val response = client.uploadFaceAuthPicture(
            projectCode = projectCode,
            postBody = body
        )
        // Null for a non-2xx status or a missing body; only a successful reply is decoded into a
        // response subtype.
        return response.body()
    }
}
