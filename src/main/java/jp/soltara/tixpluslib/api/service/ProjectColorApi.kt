/*
 * Fetches a ProjectColorResponse for a project code and updated_at value, using its own short call
 * timeout. It applies no polymorphic decoding because the response has a single type.
 */
package jp.soltara.tixpluslib.api.service

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import jp.soltara.tixpluslib.api.ApiClient
import jp.soltara.tixpluslib.api.dataclass.ProjectColorResponse

class ProjectColorApi : BaseApi() {

  /**
   * Overrides the inherited timeout value; getProjectColorBaseApi reads it as seconds when setting
   * callTimeout.
   */
  override var CONNECTION_TIMEOUT_SEC: Int = 3

  /**
   * プロジェクトカラー用のAPIは通信タイムアウト強制3秒
   */
  private fun getProjectColorBaseApi(): ApiClient {
    val client =
      builder
        .callTimeout(CONNECTION_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
        .build()

    val moshi = Moshi.Builder()
      .add(KotlinJsonAdapterFactory()).build()

    return createApiClient(moshi, client = client)
  }

  suspend fun getProjectColorResponse(
    projectCode: String,
    updated_at: String
  ): ProjectColorResponse? {
    // projectCode here is the method parameter, not a value taken from the class, and both
    // arguments are passed positionally.
    return getProjectColorBaseApi().getProjectColor(projectCode, updated_at).body()
  }
}
