package jp.soltara.tixpluslib.api.service

import android.net.Uri
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import jp.co.jalmevel.emtgapp.ServerSettings
import jp.soltara.tixpluslib.EmtgPreferences
import jp.soltara.tixpluslib.SoltaraSDK
import jp.soltara.tixpluslib.api.ApiClient
import okhttp3.Credentials
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Base of the ticket-server clients: the base URL (the SDK host, passed through ServerSettings),
 * the project code and language from the SDK preferences, and a fresh OkHttp builder per client.
 */
open class BaseApi {
    /** Read each time a client is built, so a subclass's override applies. */
    open var CONNECTION_TIMEOUT_SEC: Int = 30

    val HTTP_HEADER_BASIC_AUTH: String = "Authorization"

    val builder: OkHttpClient.Builder
        get() = OkHttpClient.Builder()
            .connectTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .readTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .writeTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)

    val projectCode: String
        get() = SoltaraSDK.preferences.getString(EmtgPreferences.KEY_PROJECT_CODE, "").orEmpty()

    val prefLangCode: String
        get() = SoltaraSDK.preferences.getString(EmtgPreferences.KEY_LANG_CODE, null).takeUnless { it.isNullOrEmpty() } ?: "ja"

    /** A client with plain Moshi, for the calls whose answers need no subtype choice. */
    val baseApi: ApiClient
        get() = createApiClient(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())

    val baseUrl: String
        get() = ServerSettings.resolve(EmtgPreferences.sdkHost(SoltaraSDK.preferences))

    fun createApiClient(moshi: Moshi, client: OkHttpClient = builder.build()): ApiClient {
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ApiClient::class.java)
    }

    /** Basic credentials for a host: the user information written in its URL, if any. */
    fun setAuthorization(host: String): String {
        val userInfo = Uri.parse(host).userInfo.orEmpty()
        val user = userInfo.substringBefore(":")
        val password = if (userInfo.contains(":")) userInfo.substringAfter(":") else ""
        return Credentials.basic(Uri.decode(user), Uri.decode(password))
    }
}
