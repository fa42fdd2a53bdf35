package jp.soltara.tixpluslib.api.dataclass

/** Fields every ticket-server request carries. */
data class ApiCommonRequest(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String? = null
)
