/*
 * Typed answers of the ticket-server calls. Each call has a sealed response class with a success
 * subtype, which carries that call's own payload type, and an error subtype, which carries
 * ApiErrorResponse. Both subtypes keep the raw status and an untyped extra. Every field except
 * status defaults to null, so an answer missing either part still builds. Callers branch on the
 * subtype, for example with a when, and still have to null-check response.
 */
package jp.soltara.tixpluslib.api.dataclass

// Answers of the ticket server: "status" 1 decodes as the success type, 0 as the error type.

sealed class CancelShareResponse

/**
 * Same shape as every success type in this file: response is nullable even on success, so read it
 * with a null check rather than assuming a payload came back.
 */
data class CancelShareSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : CancelShareResponse()

/**
 * Error subtypes differ from their success twins only in the payload type. extra is Any?, so
 * whatever it holds arrives in the decoder's generic form and must be cast by the reader.
 */
data class CancelShareError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : CancelShareResponse()

/**
 * Cancel-trade answers reuse ApiMessagePayload, as cancel-share does. The payload type alone does
 * not tell which call an answer came from; only the sealed class does.
 */
sealed class CancelTradeResponse

data class CancelTradeSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : CancelTradeResponse()

data class CancelTradeError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : CancelTradeResponse()

/**
 * The data-lock, face-picture and kana-name checks each decode into a payload type of their own,
 * unlike the calls that answer with a message only.
 */
sealed class CheckDataLockResponse

data class CheckDataLockSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: CheckDataLockPayload? = null
) : CheckDataLockResponse()

data class CheckDataLockError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : CheckDataLockResponse()

sealed class CheckFacePictureResponse

data class CheckFacePictureSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: CheckFacePicturePayload? = null
) : CheckFacePictureResponse()

data class CheckFacePictureError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : CheckFacePictureResponse()

sealed class CheckKanaNameResponse

data class CheckKanaNameSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: CheckKanaNamePayload? = null
) : CheckKanaNameResponse()

data class CheckKanaNameError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : CheckKanaNameResponse()

sealed class CheckUnopenedTicketsResponse

data class CheckUnopenedTicketsSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: CheckUnopenedTicketsPayload? = null
) : CheckUnopenedTicketsResponse()

data class CheckUnopenedTicketsError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : CheckUnopenedTicketsResponse()

sealed class CheckVaccineCertificateResponse

/**
 * Checking and loading a vaccine certificate both decode into VaccineCertificatePayload, so code
 * that reads the certificate can serve either call.
 */
data class CheckVaccineCertificateSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: VaccineCertificatePayload? = null
) : CheckVaccineCertificateResponse()

data class CheckVaccineCertificateError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : CheckVaccineCertificateResponse()

sealed class DelayStampsResponse

/**
 * Answer to the delayed-stamps call, which sends the queued StampLog entries. On success, response
 * holds a DelayStampsPayload.
 */
data class DelayStampsSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: DelayStampsPayload? = null
) : DelayStampsResponse()

data class DelayStampsError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : DelayStampsResponse()

sealed class GetFaceAuthPictureResponse

data class GetFaceAuthPictureSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: GetFaceAuthPicturePayload? = null
) : GetFaceAuthPictureResponse()

data class GetFaceAuthPictureError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : GetFaceAuthPictureResponse()

sealed class LoadFacePictureResponse

data class LoadFacePictureSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: LoadFacePicturePayload? = null
) : LoadFacePictureResponse()

data class LoadFacePictureError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : LoadFacePictureResponse()

sealed class LoadVaccineCertificateResponse

data class LoadVaccineCertificateSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: VaccineCertificatePayload? = null
) : LoadVaccineCertificateResponse()

data class LoadVaccineCertificateError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : LoadVaccineCertificateResponse()

sealed class LoginCheckResponse

data class LoginCheckSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: LoginCheckPayload? = null
) : LoginCheckResponse()

data class LoginCheckError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : LoginCheckResponse()

sealed class MirrorCheckPasscodeResponse

/**
 * A passcode check that passes carries only a message payload. Because the subtype is chosen from
 * status, the result is the subtype itself.
 */
data class MirrorCheckPasscodeSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : MirrorCheckPasscodeResponse()

data class MirrorCheckPasscodeError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : MirrorCheckPasscodeResponse()

/**
 * Unlike the other calls, these subtypes keep Response in their names (OpenTicketsResponseSuccess,
 * OpenTicketsResponseError), so a search for OpenTicketsSuccess finds nothing.
 */
sealed class OpenTicketsResponse

data class OpenTicketsResponseSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : OpenTicketsResponse()

data class OpenTicketsResponseError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : OpenTicketsResponse()

/**
 * As data classes, two answers compare equal when status, extra and response are all equal, and
 * copy() can change one field while keeping the others.
 */
sealed class PiaCloakLoginResponse

data class PiaCloakLoginSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : PiaCloakLoginResponse()

data class PiaCloakLoginError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : PiaCloakLoginResponse()

sealed class ReceiveDistributionResponse

data class ReceiveDistributionSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : ReceiveDistributionResponse()

data class ReceiveDistributionError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : ReceiveDistributionResponse()

sealed class ReceiveShareResponse

data class ReceiveShareSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : ReceiveShareResponse()

data class ReceiveShareError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : ReceiveShareResponse()

sealed class ReturnCloakResponse

data class ReturnCloakSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : ReturnCloakResponse()

data class ReturnCloakError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : ReturnCloakResponse()

sealed class ReturnDistributionResponse

data class ReturnDistributionSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : ReturnDistributionResponse()

data class ReturnDistributionError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : ReturnDistributionResponse()

sealed class SeatsInfoResponse

/**
 * Seat information, stamping and ticket-list loading each have a dedicated success payload type:
 * SeatsInfoPayload, StampTicketPayload and TicketListPayload.
 */
data class SeatsInfoSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: SeatsInfoPayload? = null
) : SeatsInfoResponse()

data class SeatsInfoError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : SeatsInfoResponse()

sealed class StampTicketResponse

data class StampTicketSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: StampTicketPayload? = null
) : StampTicketResponse()

data class StampTicketError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : StampTicketResponse()

sealed class TicketListLoadResponse

data class TicketListLoadSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: TicketListPayload? = null
) : TicketListLoadResponse()

data class TicketListLoadError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : TicketListLoadResponse()

sealed class UploadFaceAuthLogResponse

/**
 * Uploads of face-authentication logs and of face-authentication pictures both answer success with
 * only an ApiMessagePayload.
 */
data class UploadFaceAuthLogSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : UploadFaceAuthLogResponse()

data class UploadFaceAuthLogError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : UploadFaceAuthLogResponse()

sealed class UploadFaceAuthPictureResponse

data class UploadFaceAuthPictureSuccess(
    val status: Int,
    val extra: Any? = null,
    val response: ApiMessagePayload? = null
) : UploadFaceAuthPictureResponse()

data class UploadFaceAuthPictureError(
    val status: Int,
    val extra: Any? = null,
    val response: ApiErrorResponse? = null
) : UploadFaceAuthPictureResponse()
