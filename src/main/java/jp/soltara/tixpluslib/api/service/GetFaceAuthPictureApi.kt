/*
 * Fetches a face-authentication picture from a caller-chosen host and returns the typed reply.
 * getResponse builds a small body from the user id, uuid and language code and then calls
 * getFaceAuthPictureBaseApi. That method builds an OkHttp client with an authorization header and
 * request logging, plus a Moshi-backed Retrofit ApiClient for that host. A new client stack is
 * created on every call.
 */
package jp.soltara.tixpluslib.api.service

import jp.co.jalmevel.emtgapp.ServerSettings
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureError
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPicturePostBody
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureResponse
import jp.soltara.tixpluslib.api.dataclass.GetFaceAuthPictureSuccess
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

internal class GetFaceAuthPictureApi: BaseApi() {
    private fun getFaceAuthPictureBaseApi(host: String): ApiClient {
        // The credential depends on the host, so it is computed each time a client is built.
        val basic = setAuthorization(host)

        // BASIC level logs only the request line and the response status, without any bodies.
        val logging = HttpLoggingInterceptor()
        // BASIC keeps the picture data in the body out of the logs.
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Keep the credentials out of the log output.
        logging.redactHeader(HTTP_HEADER_BASIC_AUTH)

        // The authorization interceptor is added before the logging one, so the logged request
        // already carries the header. That is why the header has to be redacted. callTimeout caps
        // the entire call at CONNECTION_TIMEOUT_SEC seconds.
        val client = OkHttpClient.Builder()
            .addInterceptor {
                    chain ->
                val original = chain.request()
                val requestBuilder = original.newBuilder()
                    .addHeader(HTTP_HEADER_BASIC_AUTH, basic)
                val request = requestBuilder.build()
                chain.proceed(request)
            }
            .addInterceptor(logging)
            .callTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()

        // A "status" of 0 maps to GetFaceAuthPictureError and 1 maps to GetFaceAuthPictureSuccess.
        val factory =
            CustomPolymorphicJsonAdapterFactory.of(GetFaceAuthPictureResponse::class.java, "status")
                .withSubtype(
                    GetFaceAuthPictureError::class.java,
                    0
                )
                .withSubtype(
                    GetFaceAuthPictureSuccess::class.java,
                    1
                )
        val moshi = Moshi.Builder().add(factory).add(KotlinJsonAdapterFactory()).build()
        // Both the base URL and the header follow the same host argument.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(ServerSettings.resolve(host))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiClient::class.java)
    }

    /**
     * Unlike the other services, this one takes no ApiCommonRequest, and the body holds only
     * userId, uuid and langCode. A non-successful HTTP status gives null, while I/O failures
     * throw.
     */
    suspend fun getResponse(host: String, projectCode:String, userId: Int, uuid: String, langCode: String): GetFaceAuthPictureResponse? {
        val postBody = GetFaceAuthPicturePostBody(userId, uuid, langCode)
        return getFaceAuthPictureBaseApi(host).getFaceAuthPicture(projectCode, postBody).body()
    }
}
