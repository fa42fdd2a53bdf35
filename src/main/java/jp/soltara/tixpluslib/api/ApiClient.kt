/*
 * Declares the ticket server's calls as a Retrofit interface: Retrofit builds each request from
 * the annotations, puts the first argument into {project_code}, and encodes either the body object
 * or the form fields with its converter. Suspending methods return the whole Response. A non-2xx
 * status comes back as a Response rather than as an exception, so the caller checks the status and
 * the decoded body itself, while a failed connection is thrown from the call. Retrofit URL-encodes
 * the path value, so a project code cannot add path segments.
 */
package jp.soltara.tixpluslib.api

import jp.soltara.tixpluslib.api.dataclass.*
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The ticket server's endpoints, relative to the base URL (which ends in "/"). Every call names
 * the project in its path and posts JSON unless noted.
 */
interface ApiClient {

    /**
     * ListPostBody sends its token under device_token, while most other JSON bodies use
     * deviceToken, so the two spellings must stay as they are.
     */
    @POST("api/get_ticket_list/{project_code}")
    suspend fun getTicketList(
        @Path("project_code") projectCode: String,
        @Body postBody: ListPostBody
    ): Response<TicketListLoadResponse>

    /**
     * Sends only the common request fields, as checkUnopenedTickets and checkVaccineCertificate
     * do, each with its own body type.
     */
    @POST("api/login_check/{project_code}")
    suspend fun loginCheck(
        @Path("project_code") projectCode: String,
        @Body body: LoginCheckPostBody
    ): Response<LoginCheckResponse>

    @POST("api/check_unopened_tickets/{project_code}")
    suspend fun checkUnopenedTickets(
        @Path("project_code") projectCode: String,
        @Body postBody: CheckUnopenedTicketsPostBody
    ): Response<CheckUnopenedTicketsResponse>

    /**
     * tkids goes out as a JSON array of strings, and forced is an Int rather than a Boolean.
     */
    @POST("api/open_tickets/{project_code}")
    suspend fun openTickets(
        @Path("project_code") projectCode: String,
        @Body body: OpenTicketsPostBody
    ): Response<OpenTicketsResponse>

    /**
     * user_ticket_ids travels as one string, not as an array, so any list of ids has to be put
     * into that string before the call.
     */
    @POST("api/get_seats_info/{project_code}")
    suspend fun getSeatsInfo(
        @Path("project_code") projectCode: String,
        @Body body: SeatsInfoPostBody
    ): Response<SeatsInfoResponse>

    /**
     * Sends one tkid together with the passcode, not a list.
     */
    @POST("api/mirror_check_passcode/{project_code}")
    suspend fun mirrorCheckPasscode(
        @Path("project_code") projectCode: String,
        @Body body: MirrorPostBody
    ): Response<MirrorCheckPasscodeResponse>

    /**
     * Takes a list of tkids. receiveDistribution and receiveShare below each take one s_id or
     * ss_id string instead.
     */
    @POST("api/return_distribution/{project_code}")
    suspend fun returnDistribution(
        @Path("project_code") projectCode: String,
        @Body body: ReturnDistributionPostBody
    ): Response<ReturnDistributionResponse>

    @POST("api/receive_distribution/{project_code}")
    suspend fun receiveDistribution(
        @Path("project_code") projectCode: String,
        @Body body: ReceiveDistributionPostBody
    ): Response<ReceiveDistributionResponse>

    @POST("api/receive_share/{project_code}")
    suspend fun receiveShare(
        @Path("project_code") projectCode: String,
        @Body body: ReceiveSharePostBody
    ): Response<ReceiveShareResponse>

    /**
     * Like returnDistribution and openTickets, this sends tkids as a JSON array.
     */
    @POST("api/cancel_share/{project_code}")
    suspend fun cancelShare(
        @Path("project_code") projectCode: String,
        @Body body: CancelSharePostBody
    ): Response<CancelShareResponse>

    /**
     * Every field of its own in CancelTradePostBody is nullable, so the caller may leave any of
     * them unset.
     */
    @POST("api/cancel_trade/{project_code}")
    suspend fun cancelTrade(
        @Path("project_code") projectCode: String,
        @Body body: CancelTradePostBody
    ): Response<CancelTradeResponse>

    @POST("api/return_cloak/{project_code}")
    suspend fun returnCloak(
        @Path("project_code") projectCode: String,
        @Body body: ReturnCloakPostBody
    ): Response<ReturnCloakResponse>

    @POST("api/pia_cloak_login/{project_code}")
    suspend fun piaCloakLogin(
        @Path("project_code") projectCode: String,
        @Body body: PiaCloakLoginPostBody
    ): Response<PiaCloakLoginResponse>

    /**
     * Sends the same lock fields as checkEntTime, but as JSON, with qrtickets as a map.
     * checkEntTime posts them as form fields and sends user_qrtickets as one string.
     */
    @POST("api/check_data_lock/{project_code}")
    suspend fun checkDataLock(
        @Path("project_code") projectCode: String,
        @Body body: checkDataLockPostBody?
    ): Response<CheckDataLockResponse>

    @POST("api/check_face_picture/{project_code}")
    suspend fun checkFacePicture(
        @Path("project_code") projectCode: String,
        @Body body: CheckFacePicturePostBody
    ): Response<CheckFacePictureResponse>

    @POST("api/load_face_picture/{project_code}")
    suspend fun loadFacePicture(
        @Path("project_code") projectCode: String,
        @Body postBody: LoadFacePicturePostBody
    ): Response<LoadFacePictureResponse>

    /**
     * Its body carries only user_id, uuid and lang_code, not the full set of common fields.
     */
    @POST("api/get_face_auth_picture/{project_code}")
    suspend fun getFaceAuthPicture(
        @Path("project_code") projectCode: String,
        @Body postBody: GetFaceAuthPicturePostBody
    ): Response<GetFaceAuthPictureResponse>

    /**
     * Uploads the pictures as a list of strings together with a Boolean auth_result.
     */
    @POST("api/upload_face_auth_picture/{project_code}")
    suspend fun uploadFaceAuthPicture(
        @Path("project_code") projectCode: String,
        @Body postBody: UploadFaceAuthPicturePostBody
    ): Response<UploadFaceAuthPictureResponse>

    /**
     * Also repeats the project code inside the body, in addition to the path.
     */
    @POST("api/upload_face_auth_log/{project_code}")
    suspend fun uploadFaceAuthLog(
        @Path("project_code") projectCode: String,
        @Body postBody: UploadFaceAuthLogPostBody
    ): Response<UploadFaceAuthLogResponse>

    @POST("api/check_vaccine_certificate/{project_code}")
    suspend fun checkVaccineCertificate(
        @Path("project_code") projectCode: String,
        @Body postBody: CheckVaccineCertificatePostBody
    ): Response<CheckVaccineCertificateResponse>

    @POST("api/load_vaccine_certificate/{project_code}")
    suspend fun loadVaccineCertificate(
        @Path("project_code") projectCode: String,
        @Body body: LoadVaccineCertificatePostBody
    ): Response<LoadVaccineCertificateResponse>

    /**
     * Sends every stamp_logs row in a single request, whereas stampTicket is an enqueued Call.
     */
    @POST("api/stamp_ticket_delay_for_app/{project_code}")
    suspend fun delayStamps(
        @Path("project_code") projectCode: String,
        @Body DelayStampsPostBody: DelayStampsPostBody
    ): Response<DelayStampsResponse>

    /** Not suspending: the caller enqueues it and gets the answer through a callback. */
    @POST("api/stamp_ticket/{project_code}")
    fun stampTicket(
        @Path("project_code") projectCode: String,
        @Body body: StampTicketPostBody
    ): Call<StampTicketResponse>

    /** Form fields; the answer's "response" is "true" when entry is allowed at that time. */
    @FormUrlEncoded
    @POST("api/check_ent_time/{project_code}")
    suspend fun checkEntTime(
        @Path("project_code") projectCode: String,
        @Field("lock_target_date") lock_target_date: String,
        @Field("pmid") pmid: String?,
        @Field("kind") kind: String,
        @Field("emtgid") emtgid: String?,
        @Field("lock_menu") lock_menu: String?,
        @Field("not_force") not_force: String,
        @Field("user_qrtickets") user_qrtickets: String?
    ): Response<CheckEntTimeResponse>

    /**
     * Sends the common fields one by one as form fields instead of a JSON body, so user_id goes
     * out as its decimal text.
     */
    @FormUrlEncoded
    @POST("api/check_kana_name/{project_code}")
    suspend fun checkKanaName(
        @Path("project_code") projectCode: String,
        @Field("user_id") user_id: Int,
        @Field("uuid") uuid: String,
        @Field("relation_id") relation_id: String,
        @Field("device_token") deviceToken: String,
        @Field("app_aid") app_aid: String,
        @Field("app_uid") app_uid: String,
        @Field("lang_code") lang_code: String,
        @Field("sdk_version") sdk_version: String?
    ): Response<CheckKanaNameResponse>

    /**
     * This is the only GET. Retrofit appends updated_at to the URL as an encoded query parameter,
     * and the answer's payload carries its own updated_at.
     */
    @GET("api/get_project_color/{project_code}")
    suspend fun getProjectColor(
        @Path("project_code") projectCode: String,
        @Query("updated_at") updated_at: String
    ): Response<ProjectColorResponse>
}
