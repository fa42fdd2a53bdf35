package jp.co.jalmevel.emtgapp.api;

import io.reactivex.Observable;

import jp.co.jalmevel.emtgapp.api.entities.VersionResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface IVersionApi {
    /**
     * The app's version state. The version goes out as the X-VERSION header and, with dots turned
     * to underscores, as the query "version".
     */
    @Headers("Accept: application/json")
    @GET("common/v1/app/version")
    Observable<VersionResponse> getVersion(@Header("X-VERSION") String version,
                                           @Header("Authorization") String authorization,
                                           @Query("app_id") String appId,
                                           @Query("service_id") String serviceId,
                                           @Query("version") String versionName,
                                           @Query("format") String format);
}
