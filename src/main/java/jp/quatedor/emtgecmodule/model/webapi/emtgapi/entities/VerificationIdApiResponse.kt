package jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities

import com.google.gson.annotations.SerializedName

import jp.quatedor.emtgecmodule.model.webapi.emtgapi.StoreApiResponse

/**
 * ２種類の本人確認IDを取得するレスポンス
 */
data class VerificationIdApiResponse(
    @SerializedName("status")
    override val status: Boolean?,

    @SerializedName("code")
    override val code: Int?,

    @SerializedName("message")
    override val message: String?,

    @SerializedName("verificationId01")
    val verificationId01: String?,

    @SerializedName("verificationId02")
    val verificationId02: String?
) : StoreApiResponse
