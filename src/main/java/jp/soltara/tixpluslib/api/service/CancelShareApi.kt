/*
 * Cancels sharing for the tickets listed in tkids. getCancelShareResponse copies the common
 * request fields and the ids into one post body and sends it under projectCode, using a client
 * built for that call whose JSON reader chooses the response subtype from its status value.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.CustomPolymorphicJsonAdapterFactory
import jp.soltara.tixpluslib.api.dataclass.ApiCommonRequest
import jp.soltara.tixpluslib.api.dataclass.CancelShareError
import jp.soltara.tixpluslib.api.dataclass.CancelSharePostBody
import jp.soltara.tixpluslib.api.dataclass.CancelShareResponse
import jp.soltara.tixpluslib.api.dataclass.CancelShareSuccess

class CancelShareApi: BaseApi() {
	/**
	 * This is rebuilt on every request. The status-keyed factory is added before
	 * KotlinJsonAdapterFactory so that Moshi tries it first for CancelShareResponse, mapping
	 * status 0 to CancelShareError and 1 to CancelShareSuccess.
	 */
	private fun cancelShareBaseApi(): ApiClient {
		val moshi = Moshi.Builder().add(
			CustomPolymorphicJsonAdapterFactory.of(
				CancelShareResponse::class.java,
				"status"
			).withSubtype(CancelShareError::class.java, 0)
				.withSubtype(CancelShareSuccess::class.java, 1)
		).add(KotlinJsonAdapterFactory()).build()
		return createApiClient(moshi)
	}

	suspend fun getCancelShareResponse(
		common: ApiCommonRequest,
		tkids: List<String>
	): CancelShareResponse? {
		val body = CancelSharePostBody(
			user_id = common.user_id,
			uuid = common.uuid,
			relation_id = common.relation_id,
			deviceToken = common.deviceToken,
			app_aid = common.app_aid,
			app_uid = common.app_uid,
			lang_code = common.lang_code,
			sdk_version = common.sdk_version,
			tkids = tkids
		)
		return cancelShareBaseApi().cancelShare(projectCode, body).body()
	}
}
