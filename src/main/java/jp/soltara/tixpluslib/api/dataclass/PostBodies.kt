/*
 * Data classes written as the JSON bodies of ApiClient's POST calls, where property names are the
 * JSON keys, so renaming a property changes what the server receives. Most bodies repeat
 * ApiCommonRequest's eight fields inline rather than nesting it, so those values sit at the top
 * level beside the call's own fields. The token key is deviceToken in most bodies, but
 * device_token in ListPostBody, UploadFaceAuthLogPostBody and UploadFaceAuthPicturePostBody.
 * GetFaceAuthPicturePostBody carries only three common fields.
 */
package jp.soltara.tixpluslib.api.dataclass

// Request bodies: the common fields, then the fields of each call.

data class CancelSharePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val tkids: List<String>
)

/**
 * All six call fields are nullable. They mix Int ids (tourId, cid) with string ids, and use
 * camelCase keys except order_no.
 */
data class CancelTradePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val artistId: String?,
    val tourId: Int?,
    val ownerTguardId: String?,
    val cid: Int?,
    val precedeId: String?,
    val order_no: String?
)

/**
 * JSON object keys are strings, so the Int keys of qrtickets go out as decimal text; for example,
 * {1: 2} becomes {"1": 2}. kind, not_force and lock_target_date are required.
 */
data class checkDataLockPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val kind: String,
    val emtgid: String?,
    val lock_menu: String?,
    val not_force: String,
    val lock_target_date: String,
    val qrtickets: Map<Int, Int>?
)

/**
 * fpid is optional here and in LoadFacePicturePostBody.
 */
data class CheckFacePicturePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val fpid: Int?
)

/**
 * Only the common fields, with nothing added. CheckVaccineCertificatePostBody and
 * LoginCheckPostBody have the same shape.
 */
data class CheckUnopenedTicketsPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?
)

data class CheckVaccineCertificatePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?
)

/**
 * stamp_logs is sent as a JSON array of arrays, with one inner array of strings for each logged
 * row.
 */
data class DelayStampsPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val stamp_logs: List<List<String>>
)

/**
 * key is required and fpid may be null.
 */
data class LoadFacePicturePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val key: String,
    val fpid: Int?
)

/**
 * global_session_id is the only call field, and it is required.
 */
data class LoadVaccineCertificatePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val global_session_id: String
)

data class LoginCheckPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?
)

/**
 * A single tkid string plus the passcode, both required.
 */
data class MirrorPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val tkid: String,
    val passcode: String
)

/**
 * tkids is a list, sent as a JSON array; forced is a required Int.
 */
data class OpenTicketsPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val tkids: List<String>,
    val forced: Int
)

/**
 * All four call fields are required strings, so a body cannot be built while any of them is null.
 */
data class PiaCloakLoginPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val code: String,
    val nonce: String,
    val redirect_uri: String,
    val alias: String
)

/**
 * s_id here and ss_id in ReceiveSharePostBody are single required strings.
 */
data class ReceiveDistributionPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val s_id: String
)

data class ReceiveSharePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val ss_id: String
)

/**
 * order_no is required here, while CancelTradePostBody allows it to be null.
 */
data class ReturnCloakPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val order_no: String
)

/**
 * tkids is a JSON array of strings, as in CancelSharePostBody and OpenTicketsPostBody.
 */
data class ReturnDistributionPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val tkids: List<String>
)

/**
 * The ids travel as one string, not as a list.
 */
data class SeatsInfoPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val user_ticket_ids: String
)

/**
 * Unlike the list-based bodies, tkids is one string here. stamp_id and executed_at may be null,
 * but operation must be given.
 */
data class StampTicketPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val deviceToken: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val tkids: String,
    val stamp_id: Int?,
    val operation: Int,
    val executed_at: String?
)

/**
 * past_flg may be null and del_ticket_flg must be given. The token key is device_token.
 */
data class ListPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val device_token: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val past_flg: Int?,
    val del_ticket_flg: Int
)

/**
 * project_code is repeated in the body beside the path. tour_id and cid are required Ints, and
 * each FaceAuthLogFileItem becomes a nested JSON object in face_auth_log_file. token may be null.
 */
data class UploadFaceAuthLogPostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val device_token: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val project_code: String,
    val tguard_id: String,
    val tour_id: Int,
    val cid: Int,
    val face_auth_log_file: List<FaceAuthLogFileItem>,
    val token: String?
)

/**
 * face_pictures is a JSON array of strings, and auth_result goes out as JSON true or false.
 */
data class UploadFaceAuthPicturePostBody(
    val user_id: Int,
    val uuid: String,
    val relation_id: String,
    val device_token: String,
    val app_aid: String,
    val app_uid: String,
    val lang_code: String,
    val sdk_version: String?,
    val face_pictures: List<String>,
    val auth_result: Boolean
)

/**
 * Only user_id, uuid and lang_code, without the token, app or version fields the other bodies
 * carry.
 */
data class GetFaceAuthPicturePostBody(
    val user_id: Int,
    val uuid: String,
    val lang_code: String
)

/** One face-authentication result as it is logged and uploaded. */
data class FaceAuthLogFileItem(
    val face_count: Int?,
    val result: String?,
    val reason: String?,
    val score: Double?,
    val registered_face_count: Int?
)
