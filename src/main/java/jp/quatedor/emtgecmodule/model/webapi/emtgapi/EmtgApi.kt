/*
 * Declares the member API's single form-encoded POST, which returns the member's verification ids
 * as an RxJava Observable.
 */
package jp.quatedor.emtgecmodule.model.webapi.emtgapi

import io.reactivex.rxjava3.core.Observable
import jp.quatedor.emtgecmodule.model.webapi.emtgapi.entities.VerificationIdApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Member API used by the EC module.
 */
interface EmtgApi {

    /**
     * Retrofit leaves out a null tid, so that field is sent only when a value is given.
     */
    @FormUrlEncoded
    @POST("api/verification_id")
    fun postVerificationId(
        @Field("aid") aid: String,
        @Field("uid") uid: String,
        @Field("service_id") serviceId: String,
        @Field("secure_token") secureToken: String,
        @Field("tid") tid: String?
    ): Observable<VerificationIdApiResponse>
}
