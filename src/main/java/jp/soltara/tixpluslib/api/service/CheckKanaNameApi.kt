/*
 * Checks the user's kana name. Unlike the services that send a post body, getCheckKanaNameResponse
 * passes each common field as a separate named argument. The client it uses carries a three-second
 * call timeout and decodes the reply into CheckKanaNameError or CheckKanaNameSuccess by status.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameError
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameResponse
import jp.soltara.tixpluslib.api.dataclass.CheckKanaNameSuccess
import java.util.concurrent.TimeUnit

class CheckKanaNameApi: BaseApi() {
    /**
     * Overrides the base value; it is read when building the timeout client below.
     */
    override var CONNECTION_TIMEOUT_SEC: Int = 3

    private fun checkKanaNameBaseApi(): ApiClient {
        val timeoutOkHttpCilient = builder
            .callTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()
        val moshi = Moshi.Builder().add(
            CustomPolymorphicJsonAdapterFactory.of(
                CheckKanaNameResponse::class.java,
                "status"
            )
            .withSubtype(CheckKanaNameError::class.java, 0)
            .withSubtype(CheckKanaNameSuccess::class.java, 1)
        ).add(KotlinJsonAdapterFactory()).build()
        return createApiClient(moshi, timeoutOkHttpCilient)
    }

    suspend fun getCheckKanaNameResponse(common: ApiCommonRequest): CheckKanaNameResponse? {
        // lang_code comes from prefLangCode, not common.lang_code, so the language sent can differ
        // from the one in the common request. Null is returned when body() has none.
        return checkKanaNameBaseApi().checkKanaName(
            projectCode = projectCode,
            user_id = common.user_id,
            uuid = common.uuid,
            relation_id = common.relation_id,
            deviceToken = common.deviceToken,
            app_aid = common.app_aid,
            app_uid = common.app_uid,
            lang_code = prefLangCode,
            sdk_version = common.sdk_version
        ).body()
    }
}
