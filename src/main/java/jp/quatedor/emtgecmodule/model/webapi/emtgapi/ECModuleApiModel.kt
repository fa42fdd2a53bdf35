package jp.quatedor.emtgecmodule.model.webapi.emtgapi

import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import jp.quatedor.emtgecmodule.configuration.ECModuleConfiguration
import jp.quatedor.emtgecmodule.utility.Logger
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Entry to the EC module's web APIs. The requests themselves are extension functions in
 * entities, one file per request.
 */
class ECModuleApiModel {

    /** Values sent with every request. */
    val configurations: ECModuleConfiguration
        get() = ECModuleConfiguration

    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SEC, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(configurations.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }

    val emtgStoreApi: EmtgStoreApi by lazy { retrofit.create(EmtgStoreApi::class.java) }

    val emtgApi: EmtgApi by lazy { retrofit.create(EmtgApi::class.java) }

    /**
     * Lets only processed responses through; a failed one is logged with its code and message.
     */
    fun filterStoreApiResponse(response: StoreApiResponse): Boolean {
        if (response.status == true && response.code == CODE_OK) {
            return true
        }
        Logger.d("store api failed: code=${response.code} message=${response.message}")
        return false
    }

    companion object {
        const val CODE_OK = 200
        private const val TIMEOUT_SEC = 30L
    }
}
