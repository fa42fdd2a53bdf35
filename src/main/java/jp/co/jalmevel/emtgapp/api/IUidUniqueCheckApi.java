package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import java.util.Map;

import jp.co.jalmevel.emtgapp.api.entities.UidUniqueResponse;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * uid check interface.
 */
public interface IUidUniqueCheckApi {

    /**
     * Check uid uniqueness.
     *
     * @param headers        request headers
     * @param appId          app id
     * @param userIdentifier service id
     * @param format         returned response format
     * @return UidUniqueResponse.
     */
    @Headers("Accept: application/json")
    @GET("common/v1/authorize/is-uid-aid")
    Observable<UidUniqueResponse> uidUniqueCheck(@HeaderMap Map<String, String> headers, @Query("app_id") String appId,
                                                 @Query("service_id") String userIdentifier, @Query("format") String format);
}
