/*
 * Sends the common request fields to the vaccine-certificate check endpoint and returns the typed
 * reply. Each call to getCheckVaccineCertificateResponse builds a fresh Moshi and ApiClient
 * through checkVaccineCertificateBaseApi, so no client state is shared between calls.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateError
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificatePostBody
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateResponse
import jp.soltara.tixpluslib.api.dataclass.CheckVaccineCertificateSuccess

internal class CheckVaccineCertificateApi : BaseApi() {
    private fun checkVaccineCertificateBaseApi(): ApiClient {
        // Decoding branches on "status": a value of 0 yields CheckVaccineCertificateError and 1
        // yields CheckVaccineCertificateSuccess.
        val factory =
            CustomPolymorphicJsonAdapterFactory.of(CheckVaccineCertificateResponse::class.java, "status")
                .withSubtype(
                    CheckVaccineCertificateError::class.java,
                    0
                )
                .withSubtype(
                    CheckVaccineCertificateSuccess::class.java,
                    1
                )
        // Moshi consults factories in the order they were added, so the status-based factory
        // handles the response type before the reflection fallback.
        val moshi = Moshi.Builder().add(factory).add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi)
    }

    /**
     * A null result means a non-successful HTTP response. I/O errors propagate as exceptions.
     */
    suspend fun getCheckVaccineCertificateResponse(common: ApiCommonRequest): CheckVaccineCertificateResponse? {
        val postBody = CheckVaccineCertificatePostBody(
            common.user_id,
            common.uuid,
            common.relation_id,
            common.deviceToken,
            common.app_aid,
            common.app_uid,
            common.lang_code,
            common.sdk_version
        )
        // projectCode is not a parameter here, so the value comes from outside this class.
        return checkVaccineCertificateBaseApi().checkVaccineCertificate(projectCode, postBody).body()
    }
}
